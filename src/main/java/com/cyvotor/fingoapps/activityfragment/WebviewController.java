/*
 * Fragment that hosts a WebView browser for the URL given in its "url" argument. onCreateView sets
 * the shared BrowserClient state (progress bar, site, activity), then attaches DownloadLib's
 * download listener and BrowserClient's page and chrome clients. It sets a fixed mobile user agent
 * and enables JavaScript, DOM storage, multiple windows, and file and content access before
 * loading the URL. Back, Forward and Refresh let the host drive navigation. An interstitial ad
 * loads on each view creation unless ModelHelper's one-shot disable flag is set.
 */
package com.cyvotor.fingoapps.activityfragment;

import android.app.Activity;
import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ProgressBar;

import androidx.fragment.app.Fragment;

import com.cyvotor.fingoapps.R;
import com.cyvotor.fingoapps.mainlibrary.api.DownloadLib;
import com.cyvotor.fingoapps.mainlibrary.mainapp.BrowserClient;
import com.cyvotor.fingoapps.mainlibrary.mainapp.EncryptTool;
import com.cyvotor.fingoapps.mainlibrary.mainapp.MobileAdsSetup;
import com.cyvotor.fingoapps.mainlibrary.mainapp.ModelHelper;

public class WebviewController extends Fragment {

    private OnFragmentInteractionListener mListener;

    private View mView;

    private WebView mWebView;
    private ProgressBar mProgressBar;
    private String userAgent;
    private DownloadLib downloadListener;
    /**
     * This field is static, so other code can reach the hosting activity without a fragment
     * reference. It is set in onCreate and cleared in onDestroy.
     */
    public static Activity activity;

    /**
     * Back and Forward move only when the WebView reports history in that direction; otherwise
     * they do nothing.
     */
    public void Back() {
        if (mWebView.canGoBack()) mWebView.goBack();
    }

    /**
     * Despite its name, this method navigates back unconditionally, unlike Back, and returns
     * nothing.
     */
    public void canGoBack() {
        mWebView.goBack();
    }

    public void Forward(){
        if (mWebView.canGoForward()) mWebView.goForward();
    }

    /**
     * Reloads the current URL recorded by BrowserClient instead of calling reload(). It does
     * nothing until a URL has been recorded.
     */
    public void Refresh() {
        if (BrowserClient.getCurrentUrl() != null) mWebView.loadUrl(BrowserClient.getCurrentUrl());
    }

    public WebView getWebView() {
        return mWebView;
    }

    public WebviewController() {
        // Required empty public constructor
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        activity = getActivity();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        mView               = inflater.inflate(R.layout.fragment_webview_load, container, false);
        mWebView            = mView.findViewById(R.id.id_webview);
        mProgressBar        = mView.findViewById(R.id.id_progress);
        // These BrowserClient setters are called before the clients are attached and before
        // loadUrl, so the first page callbacks already see the progress bar, the site and the
        // activity.
        BrowserClient.setmProgressBar(mProgressBar);
        BrowserClient.setMySite(EncryptTool.decrypt(""));
        BrowserClient.setActivity(getActivity());
        userAgent           = "Mozilla/5.0 (Linux; Android 7.0; SAMSUNG SM-G610M Build/NRD90M) AppleWebKit/537.36 (KHTML, like Gecko) SamsungBrowser/7.4 Chrome/59.0.3071.125 Mobile Safari/537.36";
        downloadListener    = new DownloadLib();
        downloadListener.setContext(getActivity().getApplicationContext());
        downloadListener.setActivity(getActivity());
        mWebView.setDownloadListener(downloadListener.mDownloadListener);
        mWebView.setWebViewClient(new BrowserClient.WebviewClient());
        mWebView.setWebChromeClient(new BrowserClient.ChromeClient());
        // Sites see the fixed mobile browser string in userAgent rather than the default WebView
        // agent.
        mWebView.getSettings().setUserAgentString(userAgent);
        mWebView.getSettings().setJavaScriptEnabled(true);
        mWebView.getSettings().setSupportMultipleWindows(true);
        mWebView.getSettings().setBlockNetworkImage(false);
        mWebView.getSettings().setDomStorageEnabled(true);
        mWebView.getSettings().setAllowContentAccess(true);
        mWebView.getSettings().setAllowFileAccess(true);
        // Loading starts only after every listener, client and setting above is in place, so the
        // first page uses all of them.
        mWebView.loadUrl(getArguments().getString("url"));
        /* skip the interstitial once when it has been disabled */
        if (!ModelHelper.isDisableIntersWebview()) {
            Log.d("DEVTAG", "ads is active");
            /* START INTERSTITIAL */
            MobileAdsSetup.loadInterstitial(getContext(), getString(R.string.id_ads_interstitial), getString(R.string.id_app_test));
            /* END INTERSTITIAL */
        } else {
            // The disable flag is reset once it has been honored, so the next view creation loads
            // an ad again.
            Log.d("DEVTAG", "ads is disabled");
            ModelHelper.setDisableIntersWebview(false);
        }
        // ModelHelper is given the current activity on every view creation, after the ad decision
        // has been made.
        ModelHelper.setActivity(getActivity());
        return mView;
    }

    /**
     * Clears the static reference so it does not outlive this fragment.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        activity = null;
    }

    /**
     * The uri is forwarded only while mListener is non-null. onDetach sets it to null, so a
     * detached fragment sends no callbacks.
     */
    public void onButtonPressed(Uri uri) {
        if (mListener != null) {
            mListener.onFragmentInteraction(uri);
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    @Override
    public void onDetach() {
        super.onDetach();
        mListener = null;
    }

    public interface OnFragmentInteractionListener {
        void onFragmentInteraction(Uri uri);
    }
}
