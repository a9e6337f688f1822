/*
 * Handles file downloads started from a WebView. mDownloadListener turns each download into a
 * DownloadManager request that saves into the public Downloads folder and carries the page's
 * cookies and user agent. On API 23 and above a download needs the static write flag to be true.
 * checkStorage records that flag and asks for WRITE_EXTERNAL_STORAGE. setContext must run before
 * any download, since the listener reads mContext for the system service and its toasts.
 */
package com.cyvotor.fingoapps.mainlibrary.api;

import android.Manifest;
import android.app.Activity;
import android.app.DownloadManager;
import android.content.Context;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.webkit.CookieManager;
import android.webkit.DownloadListener;
import android.webkit.URLUtil;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;

import com.cyvotor.fingoapps.R;

public class DownloadLib extends Activity {

    /**
     * Static, so it is shared by every instance. Only setIsWriteAllowed changes it;
     * onRequestPermissionsResult does not, so a grant made later counts only after checkStorage
     * runs again.
     */
    private static boolean isWriteAllowed;
    private String mFileName;
    private CookieManager cookieManager;
    private DownloadManager mDownloadManager;
    private DownloadManager.Request mDownloadRequest;
    private Context mContext;
    private Activity activity;
    private DialogMaker dialogMaker;


    /**
     * Below API 23 it does nothing. Above that it asks for the permission in both branches and
     * records whether it was held at check time, before the user answers.
     */
    public static void checkStorage(Activity activity, Context context) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (context.checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                grantPermission(activity);
                setIsWriteAllowed(false);
            } else {
                grantPermission(activity);
                setIsWriteAllowed(true);
            }
        }

    }

    public static void grantPermission(Activity activity) {
        // Request code 1 is the value onRequestPermissionsResult matches.
        ActivityCompat.requestPermissions(activity, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 1);
    }

    /**
     * The system calls this on the activity that made the request. On a grant for code 1 it
     * enqueues the last request built by the listener, so a download must have started and
     * mContext must be set first.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        if (requestCode == 1 && grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            mDownloadManager = (DownloadManager) mContext.getSystemService(DOWNLOAD_SERVICE);
            mDownloadManager.enqueue(mDownloadRequest);
        }
    }

    public void setActivity(Activity activity) {
        this.activity = activity;
    }

    public void setContext(Context context) {
        mContext = context;
    }

    public DownloadListener mDownloadListener = new DownloadListener() {
        @Override
        public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimeType, long contentLength) {
            try {
                cookieManager = CookieManager.getInstance();
                mDownloadRequest = new DownloadManager.Request(Uri.parse(url));
                // The file name comes from the URL, the Content-Disposition header and the MIME
                // type together.
                mFileName = URLUtil.guessFileName(url, contentDisposition, mimeType);
                // Passing the site's cookies and user agent lets DownloadManager fetch files that
                // need the WebView's session.
                String cookies = CookieManager.getInstance().getCookie(url);
                mDownloadRequest.addRequestHeader("User-Agent", userAgent);
                mDownloadRequest.addRequestHeader("cookie", cookies);
                mDownloadRequest.setMimeType(mimeType);
                mDownloadRequest.allowScanningByMediaScanner();
                // The system notification stays visible while the file downloads and after it
                // completes.
                mDownloadRequest.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
                mDownloadRequest.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOWNLOADS, mFileName);
                // On API 23 and above the request is enqueued only if the permission was recorded
                // as granted, else the permission message is shown; below 23 it is always enqueued.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    if (isIsWriteAllowed()) {
                        mDownloadManager = (DownloadManager) mContext.getSystemService(DOWNLOAD_SERVICE);
                        mDownloadManager.enqueue(mDownloadRequest);

                    } else {
                        Toast.makeText(mContext, mContext.getString(R.string.perm_mesg), Toast.LENGTH_SHORT).show();
                        return;
                    }
                } else {
                    mDownloadManager = (DownloadManager) mContext.getSystemService(DOWNLOAD_SERVICE);
                    mDownloadManager.enqueue(mDownloadRequest);
                }
                // Reached only after an enqueue, because the branch without permission returns
                // early.
                Toast.makeText(mContext, "Download File", Toast.LENGTH_SHORT).show();

            } catch (Exception e) {
                Toast.makeText(mContext, "Download Failed", Toast.LENGTH_SHORT).show();
            }
        }
    };

    public static boolean isIsWriteAllowed() {
        return isWriteAllowed;
    }

    public static void setIsWriteAllowed(boolean isWriteAllowed) {
        DownloadLib.isWriteAllowed = isWriteAllowed;
    }
}
