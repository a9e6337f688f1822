/*
 * Unit checks of three helpers. DialogMaker shows an AlertDialog whose positive button runs the
 * given listener and whose negative button only closes it. ImageDownloader sets an image fetched
 * in the background on an ImageView, or an empty bitmap when the fetch finds nothing.
 * EncryptTool's decrypt undoes its encrypt.
 */
package com.cyvotor.fingoapps;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.graphics.drawable.BitmapDrawable;
import android.widget.ImageView;

import com.cyvotor.fingoapps.mainlibrary.api.DialogMaker;
import com.cyvotor.fingoapps.mainlibrary.api.ImageDownloader;
import com.cyvotor.fingoapps.mainlibrary.mainapp.EncryptTool;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class HelpersTest {

    @Test
    public void dialogYesRunsListenerAndNoCloses() {
        DialogMaker dialogMaker = new DialogMaker();
        dialogMaker.setActivity(Robolectric.setupActivity(Activity.class));
        dialogMaker.setupDialog("Keluar?", "Ya", "Tidak");
        // A one-slot array lets the lambda count clicks, since a lambda can only capture
        // effectively final locals.
        int[] yes = new int[1];
        dialogMaker.setDialogClick((dialog, which) -> yes[0]++);
        // The test relies on getBuilder showing the dialog, which ShadowAlertDialog then returns
        // as the latest.
        dialogMaker.getBuilder();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Keluar?", shadowOf(dialog).getMessage());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        AppHost.idle(0);
        assertEquals(1, yes[0]);

        // Shows the dialog again. The negative button must close it without running the listener,
        // so the count stays at 1.
        dialogMaker.getBuilder();
        dialog = ShadowAlertDialog.getLatestAlertDialog();
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        AppHost.idle(0);
        assertFalse(dialog.isShowing());
        assertEquals(1, yes[0]);
    }

    @Test
    public void imageDownloaderShowsServedBitmapOrNothing() throws Exception {
        AppHost.start();
        ImageView image = new ImageView(Robolectric.setupActivity(Activity.class));
        // The download runs off the main thread, so waitUntil idles the looper until a
        // BitmapDrawable has been set.
        new ImageDownloader(image).execute("https://localhost:47443/images/article0.png");
        AppHost.waitUntil(() -> image.getDrawable() instanceof BitmapDrawable);
        new ImageDownloader(image).execute("https://localhost:47443/images/missing.png");
        // For a missing image, the view still holds a BitmapDrawable but with a null bitmap; the
        // cast in the condition relies on this.
        AppHost.waitUntil(() -> ((BitmapDrawable) image.getDrawable()).getBitmap() == null);
    }

    @Test
    public void encryptThenDecryptGivesTextBack() {
        // Checks only that decrypt reverses encrypt, not the form of the encrypted text.
        assertEquals("https://localhost:47443/", EncryptTool.decrypt(EncryptTool.encrypt("https://localhost:47443/")));
    }
}
