/*
 * Checks the cards that open web pages in a WebviewController placed in web_linear_layout, and how
 * the bottom bar drives them. While a page is open, menu1 and menu2 are hidden and menu3, menu4
 * and menu_5 are shown. The bottom menu button closes the page and switches them back. Other tests
 * cover back-key history, and the WebViewClient's progress bar, current URL and exits on an
 * unhandled scheme or a load error. The rest cover downloads gated on storage permission, the file
 * chooser, new-window requests, and a promo card whose page opens after its ad fails.
 */
package com.cyvotor.fingoapps;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.DownloadManager;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.view.View;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.cyvotor.fingoapps.activityfragment.WebviewController;
import com.cyvotor.fingoapps.mainlibrary.api.DownloadLib;
import com.cyvotor.fingoapps.mainlibrary.mainapp.BrowserClient;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDownloadManager;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWebView;

import java.util.Collections;
import java.util.List;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class WebTest {

    private Application app;
    private MainActivity main;

    @Before
    public void setUp() throws Exception {
        app = AppHost.start();
        main = AppHost.dashboard();
    }

    /**
     * Clicks the card and runs pending main-looper tasks so the page fragment is attached, then
     * returns that page's WebView.
     */
    private WebView open(int card) {
        main.findViewById(card).performClick();
        AppHost.idle(0);
        return page().getWebView();
    }

    /** Opens the card's page and follows a link in it. */
    private WebView browse(int card) {
        // Pushes the card's URL and then a followed link onto the WebView's history, giving the
        // page one entry to go back to.
        WebView web = open(card);
        shadowOf(web).pushEntryToHistory(web.getUrl());
        web.loadUrl("https://localhost:47443/web/index.html?page=next");
        shadowOf(web).pushEntryToHistory(web.getUrl());
        return web;
    }

    private WebviewController page() {
        return (WebviewController) main.getSupportFragmentManager().findFragmentById(R.id.web_linear_layout);
    }

    /**
     * Checks the dashboard-side buttons (menu1, menu2) against the first value and the page-side
     * buttons (menu3, menu4, menu_5) against the second. For example, assertBar(GONE, VISIBLE)
     * holds while a page is open.
     */
    private void assertBar(int dashboard, int page) {
        for (int id : new int[]{R.id.id_bottomapp_menu1, R.id.id_bottomapp_menu2}) {
            assertEquals(dashboard, main.findViewById(id).getVisibility());
        }
        for (int id : new int[]{R.id.id_bottomapp_menu3, R.id.id_bottomapp_menu4, R.id.id_bottomapp_menu_5}) {
            assertEquals(page, main.findViewById(id).getVisibility());
        }
    }

    @Test
    public void cardsOpenTheirPagesAndTheBarDrivesThem() {
        // The four cards map, in order, to the web_satu, web_tentang_kami, web_dua and web_tiga
        // URLs. Each page is opened, checked and closed with the bottom menu button.
        int[] cards = {R.id.id_column_3_row_1, R.id.id_column_3_row_2, R.id.id_column_3_row_3, R.id.id_column_1_row_4};
        int[] urls = {R.string.web_satu, R.string.web_tentang_kami, R.string.web_dua, R.string.web_tiga};
        for (int i = 0; i < cards.length; i++) {
            WebView web = open(cards[i]);
            assertEquals(app.getString(urls[i]), shadowOf(web).getLastLoadedUrl());
            assertBar(View.GONE, View.VISIBLE);
            main.findViewById(R.id.id_bottomapp_menu).performClick();
            AppHost.idle(100);
            assertNull(page());
            assertBar(View.VISIBLE, View.GONE);
        }

        WebView web = browse(R.id.id_column_1_row_4);
        shadowOf(web).performSuccessfulPageLoadClientCallbacks();
        // With the followed link loaded, menu3 goes back to the card's own URL.
        main.findViewById(R.id.id_bottomapp_menu3).performClick();
        assertEquals(app.getString(R.string.web_tiga), web.getUrl());
        main.findViewById(R.id.id_bottomapp_menu_5).performClick();
        // menu_5 calls goForward exactly once.
        assertEquals(1, shadowOf(web).getGoForwardInvocations());
        main.findViewById(R.id.id_bottomapp_menu3).performClick();
        main.findViewById(R.id.id_bottomapp_menu4).performClick();
        // After menu3 and then menu4, the last URL passed to loadUrl must be the followed link.
        assertEquals("https://localhost:47443/web/index.html?page=next", shadowOf(web).getLastLoadedUrl());
    }

    @Test
    public void backKeyGoesBackThenClosesPage() {
        WebView web = browse(R.id.id_column_3_row_3);
        // With one history entry, the first back press goes back inside the WebView and keeps the
        // page. The second, with no history left, closes the page but does not finish the
        // activity.
        main.onBackPressed();
        assertEquals(app.getString(R.string.web_dua), web.getUrl());
        assertNotNull(page());
        main.onBackPressed();
        AppHost.idle(0);
        assertNull(page());
        assertFalse(main.isFinishing());
    }

    @Test
    public void clientShowsProgressKeepsUrlAndLeavesOnErrors() {
        WebView web = open(R.id.id_column_3_row_1);
        WebViewClient client = shadowOf(web).getWebViewClient();
        View progress = page().getView().findViewById(R.id.id_progress);
        // Calls the client's callbacks directly. onPageStarted shows id_progress and stores the
        // URL in BrowserClient's static current URL, and onPageFinished hides the progress again.
        client.onPageStarted(web, web.getUrl(), null);
        assertEquals(View.VISIBLE, progress.getVisibility());
        assertEquals(app.getString(R.string.web_satu), BrowserClient.getCurrentUrl());
        client.onPageFinished(web, web.getUrl());
        assertEquals(View.GONE, progress.getVisibility());

        // A tg: link that no installed app handles shows a toast and, after 100 ms, closes the
        // page.
        web.loadUrl("tg://resolve?domain=example");
        client.onPageFinished(web, web.getUrl());
        assertEquals("App not installed!", ShadowToast.getTextOfLatestToast());
        AppHost.idle(100);
        assertNull(page());

        web = open(R.id.id_column_3_row_1);
        // Anonymous WebResourceRequest and WebResourceError objects report a host-lookup failure
        // on the main frame. The page must close and the dashboard buttons return.
        shadowOf(web).getWebViewClient().onReceivedError(web, new WebResourceRequest() {
            public Uri getUrl() { return Uri.parse(app.getString(R.string.web_satu)); }
            public boolean isForMainFrame() { return true; }
            public boolean isRedirect() { return false; }
            public boolean hasGesture() { return false; }
            public String getMethod() { return "GET"; }
            public Map<String, String> getRequestHeaders() { return Collections.emptyMap(); }
        }, new WebResourceError() {
            public int getErrorCode() { return WebViewClient.ERROR_HOST_LOOKUP; }
            public CharSequence getDescription() { return "net::ERR_NAME_NOT_RESOLVED"; }
        });
        AppHost.idle(100);
        assertNull(page());
        assertBar(View.VISIBLE, View.GONE);
    }

    @Test
    public void downloadsGoToDownloadManagerWhenWritingIsAllowed() {
        WebView web = open(R.id.id_column_3_row_2);
        DownloadManager manager = app.getSystemService(DownloadManager.class);
        ShadowDownloadManager downloads = shadowOf(manager);
        // checkStorage runs while the permission is denied. A download from the page then enqueues
        // nothing and shows perm_mesg.
        shadowOf(app).denyPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        DownloadLib.checkStorage(main, main);
        shadowOf(web).getDownloadListener().onDownloadStart("https://localhost:47443/images/article0.png", "agent", "", "image/png", 100);
        assertEquals(0, downloads.getRequestCount());
        assertEquals(app.getString(R.string.perm_mesg), ShadowToast.getTextOfLatestToast());

        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // After the grant is reported with request code 1, the same download reaches
        // DownloadManager as one request, with a Download File toast.
        main.onRequestPermissionsResult(1, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                new int[]{PackageManager.PERMISSION_GRANTED});
        shadowOf(web).getDownloadListener().onDownloadStart("https://localhost:47443/images/article0.png", "agent", "", "image/png", 100);
        assertEquals(1, downloads.getRequestCount());
        assertEquals("Download File", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void fileChooserHandsPickedFileToPage() {
        WebView web = open(R.id.id_column_3_row_2);
        // One-slot holder for the array the page's ValueCallback receives.
        Uri[][] picked = new Uri[1][];
        // onShowFileChooser must return true and start a chooser for result. An OK result carrying
        // a data URI comes back as a one-element array.
        assertTrue(shadowOf(web).getWebChromeClient().onShowFileChooser(web, value -> picked[0] = value, null));
        Intent chooser = shadowOf(main).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Uri image = Uri.parse("content://media/image/1");
        shadowOf(main).receiveResult(chooser, Activity.RESULT_OK, new Intent().setData(image));
        assertArrayEquals(new Uri[]{image}, picked[0]);

        shadowOf(web).getWebChromeClient().onShowFileChooser(web, value -> picked[0] = value, null);
        chooser = shadowOf(main).getNextStartedActivityForResult().intent;
        // A cancelled pick must still answer the callback, with null.
        shadowOf(main).receiveResult(chooser, Activity.RESULT_CANCELED, null);
        assertNull(picked[0]);
    }

    @Test
    public void newWindowWithoutLinkIsIgnored() {
        WebView web = open(R.id.id_column_3_row_2);
        // A hit test of unknown type with no extra gives onCreateWindow nothing to open, so it
        // returns false.
        shadowOf(web).setHitTestResult(ShadowWebView.createHitTestResult(WebView.HitTestResult.UNKNOWN_TYPE, null));
        assertFalse(shadowOf(web).getWebChromeClient().onCreateWindow(web, false, false, null));
    }

    @Test
    public void promoOpensPageWhenRewardedAdFailsAndSkipsItsInterstitialOnce() {
        main.findViewById(R.id.id_column_2_row_4).performClick();
        // The promo card loads a rewarded ad first. No ad fills in these tests, so waitUntil lets
        // the failure arrive on the main looper, after which the card opens web_empat.
        AppHost.waitUntil(() -> page() != null);
        assertEquals(app.getString(R.string.web_empat), shadowOf(page().getWebView()).getLastLoadedUrl());
        // The DEVTAG log shows the interstitial being skipped after the promo. The next card
        // opened logs "ads is active" again, so the skip lasts for one open.
        assertEquals("ads is disabled", lastAdsLog());
        main.findViewById(R.id.id_bottomapp_menu).performClick();
        AppHost.idle(100);
        open(R.id.id_column_3_row_1);
        assertEquals("ads is active", lastAdsLog());
    }

    /**
     * Returns the newest DEVTAG message; with none logged, get(-1) throws.
     */
    private static String lastAdsLog() {
        List<ShadowLog.LogItem> logs = ShadowLog.getLogsForTag("DEVTAG");
        return logs.get(logs.size() - 1).msg;
    }
}
