/*
 * Splash screen that starts a config download, shows a background and an animated logo, and then
 * hands off to MainActivity. onCreate builds the config URL from the api_domain string, sets up
 * the ad component with the test-device id, and starts DashboardConfig on that URL before choosing
 * how to leave. If the launching intent carries a "notif_fcm" extra, MainActivity opens at once
 * with "yes". Otherwise an enter button appears after 2.5 seconds and opens it with "null".
 * loadActivity starts a cleared task, so this screen does not stay on the back stack.
 */
package com.cyvotor.fingoapps.activityfragment;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.cyvotor.fingoapps.MainActivity;
import com.cyvotor.fingoapps.R;
import com.cyvotor.fingoapps.mainlibrary.api.DashboardConfig;
import com.cyvotor.fingoapps.mainlibrary.mainapp.EncryptTool;
import com.cyvotor.fingoapps.mainlibrary.mainapp.MobileAdsSetup;
import com.cyvotor.fingoapps.mainlibrary.mainapp.Saver;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.circularreveal.CircularRevealRelativeLayout;

public class SplashActivity extends AppCompatActivity {

    private Handler mHandler;
    private Animation mAnimation;
    private CircularRevealRelativeLayout mCircularRevealRelativeLayout;
    private ImageView splashIcon;

    private Saver mSaver;
    private String apiServer;
    private String apiDomain;

    private DashboardConfig mDashboardConfig;
    private String btnEnter;
    private MaterialButton mMaterialButton;

    private MobileAdsSetup mMobileAdsSetup;

    private String mUrlMain;
    private String mFcmUrl;
    private String mTeleUrl;

    private String mTestDevice;

    private String mobileAdsInterstitial;

    private int countOpen;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash_screen);
        mUrlMain            = "https://site.example/4.php";
        mFcmUrl             = "#";
        mTeleUrl            = "#";
        mTestDevice              = getString(R.string.id_app_test);
        mobileAdsInterstitial   = getString(R.string.id_ads_interstitial);
        mMobileAdsSetup         = new MobileAdsSetup();
        apiDomain                    = getString(R.string.api_domain);
        // The path is appended with no separator, so api_domain must end in "/". A domain ending
        // in "/" gives "<domain>json/jsonconfig.json".
        apiServer                    = apiDomain+ "json/jsonconfig.json";
        mMobileAdsSetup.setComponent(mTestDevice, getApplicationContext());
        mCircularRevealRelativeLayout = findViewById(R.id.splash_relative);
        // A SimpleTarget is used because the drawable becomes the layout's background rather than
        // the content of an ImageView. It is applied once Glide reports the resource as ready.
        Glide.with(this).load(R.drawable.bg_splash).into(new SimpleTarget<Drawable>(){
            @Override
            public void onResourceReady(Drawable resource, Transition<? super Drawable> transition) {
                mCircularRevealRelativeLayout.setBackground(resource);
            }
        });
        mMaterialButton                 = findViewById(R.id.id_button_enter);
        splashIcon = findViewById(R.id.id_logo_splash);
        Glide.with(this).load(R.drawable.iconsplash).into(splashIcon);
        Animation animation  = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.slide_down);
        startHideme();
        splashIcon.setAnimation(animation);
        mDashboardConfig = new DashboardConfig();
        mSaver           = new Saver();
        mHandler         = new Handler();
        mSaver.setContext(getApplicationContext());
        // DashboardConfig gets the application context before execute is called on the config URL.
        // Keep this order when changing the setup.
        mDashboardConfig.setContext(getApplicationContext());
        mDashboardConfig.execute(apiServer);
        countOpen = 0;
        // Any non-null "notif_fcm" extra, whatever its value, skips the button and opens
        // MainActivity immediately with "yes".
        if (getIntent().getStringExtra("notif_fcm") != null) {
            loadActivity("yes");
        } else {
            // The handler is replaced here, so the one created above is kept only on the
            // notification path. After 2500 ms the button is made visible, and only then is its
            // click listener set, so early taps do nothing.
            mHandler                        = new Handler();
            mHandler.postDelayed(() -> {
                mMaterialButton.setVisibility(View.VISIBLE);
                mMaterialButton.setOnClickListener(v -> loadActivity("null"));
            }, 2500);
        }
    }

    /**
     * fcm is passed on as the "notif_fcm" extra. NEW_TASK together with CLEAR_TASK starts
     * MainActivity in a fresh task, dropping this activity and everything beneath it. finish()
     * ends this instance as well.
     */
    private void loadActivity(String fcm) {
        Intent intent = new Intent(getApplicationContext(), MainActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK |
                Intent.FLAG_ACTIVITY_SINGLE_TOP |
                Intent.FLAG_ACTIVITY_CLEAR_TASK);
        intent.putExtra("notif_fcm", fcm);
        startActivity(intent);
        finish();
    }

    /**
     * Encrypts the three URL fields with EncryptTool and writes each result to the debug log under
     * the "DATA" tag; nothing is stored or returned. It reads mUrlMain, mFcmUrl and mTeleUrl, so
     * it must run after they are assigned at the top of onCreate.
     */
    private void startHideme() {
        String urlMain  = EncryptTool.encrypt(mUrlMain);
        String fcmUrl   = EncryptTool.encrypt(mFcmUrl);
        String teleUrl  = EncryptTool.encrypt(mTeleUrl);

        Log.d("DATA", "urlMain: "+urlMain);
        Log.d("DATA", "fcmUrl: "+fcmUrl);
        Log.d("DATA", "teleUrl: "+teleUrl);
    }
}
