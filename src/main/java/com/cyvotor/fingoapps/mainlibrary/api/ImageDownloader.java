/*
 * Downloads an image from a URL on a background thread and shows it in the ImageView given to the
 * constructor. Any failure returns a null bitmap, so the view ends up with no image.
 */
package com.cyvotor.fingoapps.mainlibrary.api;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.widget.ImageView;

import java.io.InputStream;
import java.net.URL;

public class ImageDownloader extends AsyncTask<String, Void, Bitmap> {

    ImageView mImageView;

    public ImageDownloader(ImageView imageView) {
        this.mImageView = imageView;
    }

    @Override
    protected Bitmap doInBackground(String... strings) {
        Bitmap icon = null;
        // The stream closes automatically. decodeStream returns null when the data is not an
        // image.
        try (InputStream in = new URL(strings[0]).openStream()) {
            icon = BitmapFactory.decodeStream(in);
        } catch (Exception e){}
        return icon;
    }

    @Override
    protected void onPostExecute(Bitmap bitmap) {
        mImageView.setImageBitmap(bitmap);
    }
}
