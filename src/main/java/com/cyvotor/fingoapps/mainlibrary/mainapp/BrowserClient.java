/*
 * Holds the state of a WebView screen in static fields and supplies two callback classes that read
 * it. WebviewClient shows a progress bar while a page loads and records the URL being loaded. On
 * load errors, and on non-http pages whose URL holds a tg: link, it closes the article view and
 * resets five image views. ChromeClient sends new-window links outside the configured site to an
 * external app and routes file-chooser requests to an image picker. The setters must run before
 * any page loads, because the callbacks use the activity, the progress bar and the image views
 * directly, and they cast the activity to MainActivity.
 */
package com.cyvotor.fingoapps.mainlibrary.mainapp;

import android.app.Activity;
import android.app.FragmentManager;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.Toast;

import com.cyvotor.fingoapps.MainActivity;

public class BrowserClient {

    /**
     * Shown on every page start and hidden on every page finish; it must be set through
     * setmProgressBar before the first load.
     */
    private static ProgressBar mProgressBar;
    /**
     * Held in the form EncryptTool.decrypt expects; ChromeClient decrypts it again on every
     * new-window request before comparing.
     */
    private static String mySite;
    private static boolean errorReceive;
    private static FrameLayout frameLayout;
    private static Activity activity;
    private static ImageView bot, bot1, bot2, bot3, bot4;
    /**
     * Updated on each page start from view.getUrl() rather than from the url argument of the
     * callback.
     */
    private static String currentUrl;

    public static String getCurrentUrl() {
        return currentUrl;
    }

    public static void setmProgressBar(ProgressBar progressBar) {
        mProgressBar = progressBar;
    }

    public static String getMySite() {
        return mySite;
    }

    public static void setMySite(String mySite) {
        BrowserClient.mySite = mySite;
    }

    public static boolean isErrorReceive() {
        return errorReceive;
    }

    public static void setErrorReceive(boolean errorReceive) {
        BrowserClient.errorReceive = errorReceive;
    }

    public static FrameLayout getFrameLayout() {
        return frameLayout;
    }

    public static void setFrameLayout(FrameLayout frameLayout) {
        BrowserClient.frameLayout = frameLayout;
    }

    public static Activity getActivity() {
        return activity;
    }

    public static void setActivity(Activity activity) {
        BrowserClient.activity = activity;
    }

    public static ImageView getBot() {
        return bot;
    }

    public static void setBot(ImageView bot) {
        BrowserClient.bot = bot;
    }

    public static ImageView getBot1() {
        return bot1;
    }

    public static void setBot1(ImageView bot1) {
        BrowserClient.bot1 = bot1;
    }

    public static ImageView getBot2() {
        return bot2;
    }

    public static void setBot2(ImageView bot2) {
        BrowserClient.bot2 = bot2;
    }

    public static ImageView getBot3() {
        return bot3;
    }

    public static void setBot3(ImageView bot3) {
        BrowserClient.bot3 = bot3;
    }

    public static ImageView getBot4() {
        return bot4;
    }

    public static void setBot4(ImageView bot4) {
        BrowserClient.bot4 = bot4;
    }

    /**
     * Page-lifecycle callbacks for the WebView; they all work on the static state of the enclosing
     * class rather than on fields of their own.
     */
    public static class WebviewClient extends WebViewClient {
        private FragmentManager fragmentManager;

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            Log.d("DATA", "URL IMAGE IS: " + view.getUrl());

            // Any URL beginning with http, https included, skips this block. Only other schemes,
            // such as tg:, reach the Telegram handling.
            if (!url.startsWith("http")) {
                // Telegram links are handed over to the Telegram app
                if (view.getUrl().contains("tg:")) {
                    // If the app is missing, the else branch below runs the same view reset and
                    // also shows a toast.
                    if (ContactMenu.teleInstalled(getActivity().getApplicationContext())) {
                        String myLink = EncryptTool.decrypt("");
                        String[] s = myLink.split("/");
                        Log.d("DATA", s[3]);
                        // The handoff only happens when the page URL contains the whole decrypted
                        // link; other tg: pages fall through with no action.
                        if (view.getUrl().contains(myLink)) {

                            Intent intent = new Intent(Intent.ACTION_VIEW);
                            // Builds a resolve deep link from the extracted path segment so the
                            // installed app opens that name.
                            intent.setData(Uri.parse("tg://resolve?domain=" + s[3]));
                            getActivity().startActivity(intent);

                            ((MainActivity) getActivity()).closeArticle();

                            // The same reset is used in all three exit paths: the first two images
                            // are shown and the other three are hidden.
                            getBot().setVisibility(View.VISIBLE);
                            getBot1().setVisibility(View.VISIBLE);
                            getBot2().setVisibility(View.GONE);
                            getBot3().setVisibility(View.GONE);
                            getBot4().setVisibility(View.GONE);
                        }
                    } else {
                        ((MainActivity) getActivity()).closeArticle();

                        getBot().setVisibility(View.VISIBLE);
                        getBot1().setVisibility(View.VISIBLE);
                        getBot2().setVisibility(View.GONE);
                        getBot3().setVisibility(View.GONE);
                        getBot4().setVisibility(View.GONE);

                        Toast.makeText(getActivity().getApplicationContext(), "App not installed!", Toast.LENGTH_SHORT).show();
                    }
                }
            }
            // Runs after every branch, so the progress bar is hidden even when the page is handed
            // off or ignored.
            mProgressBar.setVisibility(View.GONE);
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
            mProgressBar.setVisibility(View.VISIBLE);
            // Recorded here so getCurrentUrl reflects the load in progress, before onPageFinished
            // runs.
            currentUrl = view.getUrl();
        }

        /**
         * This overload fires for failed subresources as well as for the main page, so any failed
         * request closes the article and resets the image views.
         */
        @Override
        public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
            super.onReceivedError(view, request, error);

            ((MainActivity) getActivity()).closeArticle();

            getBot().setVisibility(View.VISIBLE);
            getBot1().setVisibility(View.VISIBLE);
            getBot2().setVisibility(View.GONE);
            getBot3().setVisibility(View.GONE);
            getBot4().setVisibility(View.GONE);
        }
    }

    /**
     * Window and file-upload callbacks. Both read static state, the configured site and the
     * activity, from the enclosing class.
     */
    public static class ChromeClient extends WebChromeClient {

        @Override
        public boolean onCreateWindow(WebView view, boolean isDialog, boolean isUserGesture, Message resultMsg) {

            // For a tapped link, the hit test result holds the link URL in getExtra; for other
            // targets it may be null, and then nothing is launched.
            WebView.HitTestResult result = view.getHitTestResult();
            Context context = view.getContext();

            Log.d("DATA", "test3333");

            // Links leaving the own site are opened in an external app
            if (result.getExtra() != null && !result.getExtra().contains(EncryptTool.decrypt(getMySite()))) {
                // The check is a substring test, so any URL that contains the decrypted site
                // string counts as internal and is not launched.
                Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(result.getExtra()));
                context.startActivity(browserIntent);
            }

            // Returning false means no new window is created, so resultMsg is never sent back to
            // the WebView.
            return false;
        }

        @Override
        public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback, FileChooserParams fileChooserParams) {
            // A callback left from an earlier request is answered with null first, because WebView
            // expects each callback to be invoked once before it accepts another.
            if (MainActivity.valueCallback != null) {
                MainActivity.valueCallback.onReceiveValue(null);
                MainActivity.valueCallback = null;
            }
            // Stored on MainActivity so that its activity-result handling for
            // FILECHOOSER_RESULTCODE can deliver the picked URIs.
            MainActivity.valueCallback = filePathCallback;
            boolean openFile = false;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
                intent.addCategory(Intent.CATEGORY_OPENABLE);
                // Only image content is offered, whatever types the page's file input accepts.
                intent.setType("image/*");


                try {
                    getActivity().startActivityForResult(Intent.createChooser(intent, "Choose"), MainActivity.FILECHOOSER_RESULTCODE);
                    // Set only after the chooser has launched; true tells WebView that the stored
                    // callback will be answered.
                    openFile = true;

                } catch (ActivityNotFoundException e) {

                    Toast.makeText(webView.getContext(), "FAILED OPEN FILE", Toast.LENGTH_SHORT).show();

                    // Cleared because no picker will answer it. Returning false then leaves the
                    // request to WebView's default handling.
                    MainActivity.valueCallback = null;
                }
            }
            return openFile;
        }
    }
}
