/*
 * Runs the dashboard screen: a grid of tiles and a bottom app bar whose taps all go through one
 * listener, which opens article fragments, web pages in a shared WebviewController, the store
 * page, a contact message, a rewarded ad or closes the app. The static tagFragment names the
 * content currently shown; existFragment, closeArticle and onBackPressed use it to remove that
 * fragment and then bring back the dashboard and its background. The bottom bar switches between a
 * dashboard set of buttons and a back, refresh and forward set whenever a web page opens or
 * closes. A bottom sheet and the floating copy button are set up two seconds after onCreate.
 * Permission results are stored through Saver, and file chooser results are passed to the static
 * valueCallback.
 */
package com.cyvotor.fingoapps;

import android.content.ActivityNotFoundException;
import android.content.BroadcastReceiver;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.webkit.ValueCallback;
import android.webkit.WebView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.cardview.widget.CardView;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.app.ActivityCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.cyvotor.fingoapps.activityfragment.WebviewController;
import com.cyvotor.fingoapps.articlecomponent.ArticleFactory;
import com.cyvotor.fingoapps.articlecomponent.GrabArticle;
import com.cyvotor.fingoapps.mainlibrary.api.DashboardConfig;
import com.cyvotor.fingoapps.mainlibrary.api.DownloadLib;
import com.cyvotor.fingoapps.mainlibrary.mainapp.BrowserClient;
import com.cyvotor.fingoapps.mainlibrary.mainapp.ContactMenu;
import com.cyvotor.fingoapps.mainlibrary.mainapp.EncryptTool;
import com.cyvotor.fingoapps.mainlibrary.mainapp.MobileAdsSetup;
import com.cyvotor.fingoapps.mainlibrary.mainapp.ModelHelper;
import com.cyvotor.fingoapps.mainlibrary.mainapp.NetworkDetection;
import com.cyvotor.fingoapps.mainlibrary.mainapp.PermissionHelper;
import com.cyvotor.fingoapps.mainlibrary.mainapp.Saver;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.rewarded.RewardItem;
import com.google.android.gms.ads.rewarded.RewardedAdCallback;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.android.material.bottomappbar.BottomAppBar;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.android.material.circularreveal.CircularRevealRelativeLayout;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.firebase.iid.FirebaseInstanceId;
import com.google.firebase.iid.InstanceIdResult;


public class MainActivity extends AppCompatActivity
{
  //Adds Variable
  public static int FILECHOOSER_RESULTCODE = 100;
  /**
   * Holds the pending callback of a file chooser request; it is public and static so it can be set
   * without this instance, and onActivityResult answers it once for FILECHOOSER_RESULTCODE and
   * then sets it back to null.
   */
  public static ValueCallback<Uri[]> valueCallback;
  private CardView menu, menu1, menu2, menu3, menu4, menu5, menu6, menu7, menu8, menu9, menu10, menu11;
  private ImageView menuBottom, menuBottom1, menuBottom2, menuBottom3, menuBottom4, menuBottom5, imageMenu, imageMenu1, imageMenu2, closeButtonSheet;
  private ImageView imageMenu3, imageMenu4, imageMenu5, imageMenu6, imageMenu7, imageMenu8, imageMenu9, imageMenuSheet, imageMenuSheet1, imageMenuSheet2, imageMenuSheet3, imageMenu10, imageMenu11;
  private String waNumber, mobileAdsTest, waMessage, mWebviewFcm, mobileAdsBanner, mobileAdsInterstitial, article, versionApp;
  private String urlWebThree, urlWebFour, webAddress, addresTele;
  private Context mContext;
  private TextView menuSheetTextview;
  private Bundle mBundle;
  /**
   * buttonClicked counts taps on the help entries since the last reset; only the tap that raises
   * it from 0 to 1 opens the article, and onBackPressed and closeArticle put it back to 0.
   */
  private int buttonClicked, menuId;
  /**
   * Key under which Saver stores "allowed" once the request with code myRequest is granted;
   * onCreate asks for permissions only while this key has no stored value.
   */
  private String permissionKey = "permissionOk";
  private ActivityCompat activityCompat;
  //Project Class Object Variable
  private Saver mSaver;
  private NetworkDetection mNetworkDetection;
  private WebView mWebView;
  private MobileAdsSetup mMobileAdsSetup;
  private DashboardConfig mDashboardConfig;
  private ArticleFactory mArticleFactory;
  private GrabArticle mGrabArticle;
  //Ads Variable
  private AdView mAdView;
  //Layout Object Variable
  private GridView mGridView;
  private View mView;
  private CoordinatorLayout mCoordinatorLayout;
  /**
   * Holds the dashboard tiles; it is hidden while an article is shown and made visible again when
   * the tagged fragment is removed.
   */
  private CircularRevealRelativeLayout parentContent;
  /**
   * Receives the background drawable through Glide; it is cleared to null whenever an article or a
   * web page opens.
   */
  CircularRevealRelativeLayout containerLayout;
  private FloatingActionButton mFloatingActionButton;
  //library related
  private BottomAppBar mBottomAppBar;
  /**
   * Created on the first call of loadBottomDialog only; the null checks before dismiss cover
   * dashboard taps that can arrive before it exists, since it is built two seconds after onCreate.
   */
  private BottomSheetDialog mBottomSheetDialog;

  /**
   * Builds the screen in a fixed order: views and settings first, then ads, click wiring, Glide
   * images, storage and permission checks, the optional notification page, and last a delayed
   * bottom sheet setup. Views must be looked up before the listeners and BrowserClient setters use
   * them, and webFragment must exist before any tap reaches mDashboardListener.
   */
  @Override
  protected void onCreate(Bundle savedInstanceState)
  {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_main);
    mContext = this;
    mNetworkDetection = new NetworkDetection();
    // One WebviewController instance is reused for every web page; loadWebview puts it in the
    // container each time, and the back, refresh and forward buttons call into it.
    webFragment = new WebviewController();
    ModelHelper.setMainActivity(MainActivity.this);
    // Static, so getDrawableFcm can return it without an activity instance; until onCreate has run
    // once the getter returns 0, the default for an int field.
    drawableFcm = R.drawable.baseline_thumb_up_24;

    mBottomAppBar = findViewById(R.id.bar);
    parentContent = findViewById(R.id.parent_content);
    containerLayout = findViewById(R.id.id_container);
    mCoordinatorLayout = findViewById(R.id.id_bottom_coordinate);
    mFloatingActionButton = findViewById(R.id.fab);
    waMessage = getString(R.string.wa_messages);
    urlWebThree = EncryptTool.decrypt("");
    urlWebFour = EncryptTool.decrypt("");
    webAddress = EncryptTool.decrypt("");
    article = null;
    mobileAdsTest = getString(R.string.id_app_test);
    buttonClicked = 0;
    mobileAdsBanner = getString(R.string.id_ads_banner);
    mobileAdsInterstitial = getString(R.string.id_ads_interstitial);
    mWebviewFcm = EncryptTool.decrypt("");
    mAdView = findViewById(R.id.banner_ads);
    // Ads are initialised with the app id before MobileAdsSetup loads the rewarded and banner ads
    // further down.
    MobileAds.initialize(this, getString(R.string.id_appid));

    mMobileAdsSetup = new MobileAdsSetup();
    mMobileAdsSetup.setComponent(mobileAdsTest, this.getApplicationContext());
    waNumber = getString(R.string.wa_number);
    // Starts loading the rewarded ad now, so it can be ready when the tile in column 2, row 4 is
    // tapped; that tile starts a new load when it is not ready.
    MobileAdsSetup.loadRewardAds(this, getString(R.string.id_rewarded_ads));

    //layout
    menu = findViewById(R.id.id_column_1_row_1);
    menu1 = findViewById(R.id.id_column_1_row_2);
    menu2 = findViewById(R.id.id_column_1_row_3);
    menu3 = findViewById(R.id.id_column_2_row_1);
    menu4 = findViewById(R.id.id_column_2_row_2);
    menu5 = findViewById(R.id.id_column_2_row_3);
    menu6 = findViewById(R.id.id_column_3_row_1);
    menu7 = findViewById(R.id.id_column_3_row_2);
    menu8 = findViewById(R.id.id_column_3_row_3);
    menu9 = findViewById(R.id.id_column_1_row_4);
    menu10 = findViewById(R.id.id_column_2_row_4);
    menu11 = findViewById(R.id.id_column_3_row_4);
    imageMenu = findViewById(R.id.image_column_1_row_1);
    imageMenu1 = findViewById(R.id.image_column_1_row_2);
    imageMenu2 = findViewById(R.id.image_column_1_row_3);
    imageMenu3 = findViewById(R.id.image_column_2_row_1);
    imageMenu4 = findViewById(R.id.image_column_2_row_2);
    imageMenu5 = findViewById(R.id.image_column_2_row_3);
    imageMenu6 = findViewById(R.id.image_column_3_row_1);
    imageMenu7 = findViewById(R.id.image_column_3_row_2);
    imageMenu8 = findViewById(R.id.image_column_3_row_3);
    imageMenu9 = findViewById(R.id.image_column_1_row_4);
    imageMenu10 = findViewById(R.id.image_column_2_row_4);
    imageMenu11 = findViewById(R.id.image_column_3_row_4);
    menuBottom = findViewById(R.id.id_bottomapp_menu);
    menuBottom1 = findViewById(R.id.id_bottomapp_menu1);
    menuBottom2 = findViewById(R.id.id_bottomapp_menu2);
    menuBottom3 = findViewById(R.id.id_bottomapp_menu3);
    menuBottom4 = findViewById(R.id.id_bottomapp_menu4);
    menuBottom5 = findViewById(R.id.id_bottomapp_menu_5);
    //bottomnav on clicklistener
    menuBottom.setOnClickListener(mDashboardListener);
    menuBottom1.setOnClickListener(mDashboardListener);
    menuBottom2.setOnClickListener(mDashboardListener);
    menuBottom3.setOnClickListener(mDashboardListener);
    menuBottom4.setOnClickListener(mDashboardListener);
    menuBottom5.setOnClickListener(mDashboardListener);
    //set bottom nav for webviewClient
    BrowserClient.setBot(menuBottom1);
    BrowserClient.setBot1(menuBottom2);
    BrowserClient.setBot2(menuBottom3);
    BrowserClient.setBot3(menuBottom4);
    BrowserClient.setBot4(menuBottom5);
    //onclicklistener
    menu.setOnClickListener(mDashboardListener);
    menu1.setOnClickListener(mDashboardListener);
    menu2.setOnClickListener(mDashboardListener);
    menu3.setOnClickListener(mDashboardListener);
    menu4.setOnClickListener(mDashboardListener);
    menu5.setOnClickListener(mDashboardListener);
    menu6.setOnClickListener(mDashboardListener);
    menu7.setOnClickListener(mDashboardListener);
    menu8.setOnClickListener(mDashboardListener);
    menu9.setOnClickListener(mDashboardListener);
    menu10.setOnClickListener(mDashboardListener);
    menu11.setOnClickListener(mDashboardListener);
    //load ads
    mMobileAdsSetup.loadAdView(mAdView);
    //bottom appbar load
    setSupportActionBar(mBottomAppBar);

    // The factory needs the activity and the API domain before loadArticle or loadBotSheet ask it
    // for content.
    mArticleFactory = new ArticleFactory();
    mArticleFactory.setContext(MainActivity.this);
    mArticleFactory.setApidomain(getString(R.string.api_domain));

    //load image background
    Glide.with(this)
        .load(R.drawable.background)
        .into(new SimpleTarget<Drawable>()
        {
          // The decoded drawable is set as the layout background instead of an ImageView source;
          // the same load runs again in onResume, onBackPressed and closeArticle to restore a
          // background that articles and web pages clear.
          @Override
          public void onResourceReady(Drawable resource, Transition<? super Drawable> transition)
          {
            containerLayout.setBackground(resource);
          }
        });

    //load img menu
    glideImg(imageMenu, R.drawable.information);
    glideImg(imageMenu1, R.drawable.iklan);
    glideImg(imageMenu2, R.drawable.baseline_thumb_up_white_24);
    glideImg(imageMenu3, R.drawable.accept);
    glideImg(imageMenu4, R.drawable.truck);
    glideImg(imageMenu5, R.drawable.phone);
    glideImg(imageMenu6, R.drawable.rateus);
    glideImg(imageMenu7, R.drawable.reg);
    glideImg(imageMenu8, R.drawable.katalog);
    glideImg(imageMenu9, R.drawable.peluang);
    glideImg(imageMenu10, R.drawable.team);
    glideImg(menuBottom3, R.drawable.baseline_arrow_back_24);
    glideImg(menuBottom4, R.drawable.baseline_refresh_24);
    glideImg(menuBottom5, R.drawable.baseline_arrow_forward_24);
    glideImg(imageMenu11, R.drawable.signout);

    //download
    DownloadLib.checkStorage(MainActivity.this, MainActivity.this);
    // Saver gets its context before the permission flag is read below.
    mSaver = new Saver();
    PermissionHelper mPermissionHelper = new PermissionHelper(MainActivity.this, MainActivity.this);
    mSaver.setContext(MainActivity.this);
    // Fetches the Firebase instance ID asynchronously; nothing in onCreate waits for it.
    testMessage();

    // Comparing from the literal side means a missing "notif_fcm" extra, which comes back as null,
    // cannot throw; only the exact value "yes" opens the fixed page.
    if ("yes".equals(getIntent().getStringExtra("notif_fcm")))
    {
      loadWebview("https://google.com");
    }

    // A null value means no grant has been recorded yet, so the user is told why and asked again
    // on every launch until one is.
    if (mSaver.getDataConfig(permissionKey) == null)
    {
      Toast.makeText(this, getString(R.string.perm_mesg), Toast.LENGTH_LONG).show();
      mPermissionHelper.requestPermission();
    }

    // The Handler is created on the main thread, so loadSheet runs on the UI thread about two
    // seconds later; until then the bar's navigation button and the floating action button have no
    // listener.
    new Handler().postDelayed(new Runnable()
    {
      @Override
      public void run()
      {
        loadSheet();
      }
    }, 2000);

  }

  /**
   * Static getter for the notification icon resource stored in onCreate.
   */
  public static int getDrawableFcm()
  {
    return drawableFcm;
  }

  //for firebase cloud messaging
  private static int drawableFcm;

  /**
   * Stores the text the floating action button copies; while it is null, as it is after onCreate,
   * taps on that button do nothing.
   */
  public void setArticle(String article)
  {
    this.article = article;
  }

  /**
   * loadBottomDialog must run before loadBotSheet, because the latter sets a listener on
   * closeButtonSheet, which the former assigns.
   */
  private void loadSheet()
  {
    loadBottomDialog();
    loadBotSheet();
    Log.d("DATA", "loadSheet()");
    mFloatingActionButton.setOnClickListener(new View.OnClickListener()
    {

      @Override
      public void onClick(View view)
      {
        if (article != null)
        {
          copyArticle(article);
        }
      }
    });
  }

  /**
   * Inflates the drawer layout and binds its four menu rows, their icons and the close button to
   * mDrawerListener. The dialog and the navigation listener are created only while
   * mBottomSheetDialog is null, so repeated calls do not make a second dialog.
   */
  private void loadBottomDialog()
  {
    getLayoutInflater();
    // A null parent gives a detached view, which the dialog then takes as its content.
    View v = LayoutInflater.from(this).inflate(R.layout.bottom_drawer, null);
    menuSheet = v.findViewById(R.id.id_menu_item_1);
    menuSheet1 = v.findViewById(R.id.id_menu_item_2);
    menuSheet2 = v.findViewById(R.id.id_menu_item_3);
    menuSheet3 = v.findViewById(R.id.id_menu_item_4);

    //image menu sheet
    imageMenuSheet = v.findViewById(R.id.image_menu_sheet);
    imageMenuSheet1 = v.findViewById(R.id.image_menu_sheet_1);
    imageMenuSheet2 = v.findViewById(R.id.image_menu_sheet_2);
    imageMenuSheet3 = v.findViewById(R.id.image_menu_sheet_3);

    //load image menu sheet
    glideImg(imageMenuSheet, R.drawable.information);
    glideImg(imageMenuSheet1, R.drawable.rateus);
    glideImg(imageMenuSheet2, R.drawable.phone);
    glideImg(imageMenuSheet3, R.drawable.baseline_refresh_24);

    menuSheetTextview = v.findViewById(R.id.id_textview_updatepp);
    closeButtonSheet = v.findViewById(R.id.id_close_button);

    menuSheet.setOnClickListener(mDrawerListener);
    menuSheet1.setOnClickListener(mDrawerListener);
    menuSheet2.setOnClickListener(mDrawerListener);
    menuSheet3.setOnClickListener(mDrawerListener);
    closeButtonSheet.setOnClickListener(mDrawerListener);
    if (mBottomSheetDialog == null)
    {
      Log.d("DATA", "sheet null");
      mBottomSheetDialog = new BottomSheetDialog(this);
      mBottomSheetDialog.setContentView(v);
      // The bottom app bar's navigation icon opens the sheet; this listener is attached once,
      // together with the dialog.
      mBottomAppBar.setNavigationOnClickListener(new View.OnClickListener()
      {
        @Override
        public void onClick(View view)
        {
          mBottomSheetDialog.show();
          Log.d("DATA", "clicked bottom bar");
        }
      });

    }

  }

  private void testMessage()
  {
    FirebaseInstanceId.getInstance().getInstanceId()
        .addOnCompleteListener(new OnCompleteListener<InstanceIdResult>()
        {
          @Override
          public void onComplete(@NonNull Task<InstanceIdResult> task)
          {
            // Returns early on a failed task, because getResult on a failed task throws.
            if (!task.isSuccessful())
            {
              return;
            }

            task.getResult().getToken();

          }
        });
  }

  /**
   * Inflates a second drawer layout and, when online, asks the factory for title sheet 2 with an
   * empty tag and builds it. Any exception, including one from the network check or the factory,
   * ends the method without a message.
   */
  private void loadBotSheet()
  {
    try
    {
      Log.d("DATA", "try load bootsheet");
      getLayoutInflater();
      LayoutInflater mLayoutInflater = LayoutInflater.from(this.getApplicationContext());
      mLayoutInflater.inflate(R.layout.new_bottom_drawer, null);

      if (mNetworkDetection.isConnectionOnline(mContext))
      {
        mGrabArticle = mArticleFactory.getTitleSheet(2, "");
        mGrabArticle.createTitleSheet();
      }

      closeButtonSheet.setOnClickListener(mDrawerListener);
    }
    catch (Exception e)
    {

    }

  }

  /**
   * Handles the bottom sheet rows: the help article, the store page, a contact message, an update
   * check and the close button.
   */
  private View.OnClickListener mDrawerListener = new View.OnClickListener()
  {
    @Override
    public void onClick(View view)
    {
      switch (view.getId())
      {
        case R.id.id_menu_item_1:
          MainActivity.tagFragment = "helpdesk";

          // The first tap takes buttonClicked from 0 to 1 and, if online, opens article 7 under
          // the "helpdesk" tag. A second tap before a reset reaches 2 and only shows the toast and
          // closes the sheet. An offline first tap still raises the counter to 1, so later taps
          // land in the else branch until a back press or closeArticle resets it.
          buttonClicked++;
          if (buttonClicked == 1)
          {
            if (mNetworkDetection.isConnectionOnline(mContext))
            {
              loadArticle(7, MainActivity.tagFragment);
              if (mBottomSheetDialog != null)
              {
                mBottomSheetDialog.dismiss();
              }
            }
            else
            {
              Toast.makeText(getApplicationContext(), "Please Check Internet!", Toast.LENGTH_SHORT).show();
            }
          }
          else
          {
            Toast.makeText(getApplicationContext(), "Please Check Internet!", Toast.LENGTH_SHORT).show();
            if (mBottomSheetDialog != null)
            {
              mBottomSheetDialog.dismiss();
            }
          }
          break;
        case R.id.id_menu_item_2:
          loadMarket(getPackageName());
          break;
        case R.id.id_menu_item_3:
          if (mNetworkDetection.isConnectionOnline(mContext))
          {
            ContactMenu.loadWhatsapp(MainActivity.this.getApplicationContext(), MainActivity.this, waNumber, waMessage);
          }
          else
          {
            Toast.makeText(getApplicationContext(), "Please Check Internet!", Toast.LENGTH_SHORT).show();
          }

          break;
        case R.id.id_menu_item_4:
          if (versionApp != null)
          {
            // The second piece of versionApp split on colons is compared with "19.3.0". For
            // "v:19.3.0" they match and the no-update toast shows; for "v:19.4.0" the update toast
            // shows and the store page opens two seconds later. A null versionApp is reported as a
            // connection problem.
            if (!"19.3.0".equals(versionApp.split(":")[1]))
            {
              new Handler().postDelayed(new Runnable()
              {
                @Override
                public void run()
                {
                  loadMarket(getPackageName());
                }
              }, 2000);
              Toast.makeText(getApplicationContext(), "Update Tersedia", Toast.LENGTH_SHORT).show();
            }
            else
            {
              Toast.makeText(getApplicationContext(), "Update Belum Tersedia", Toast.LENGTH_SHORT).show();
            }
          }
          else
          {
            Toast.makeText(getApplicationContext(), "Please Check Internet!", Toast.LENGTH_SHORT).show();
          }
          break;
        case R.id.id_close_button:
          if (mBottomSheetDialog != null)
          {
            mBottomSheetDialog.dismiss();
          }
          break;
      }
    }
  };

  /**
   * Tiles that open articles set tagFragment and pass the same tag to loadArticle; existFragment
   * later looks a fragment up by that tag when content is closed.
   */
  private View.OnClickListener mDashboardListener = new View.OnClickListener()
  {
    @Override
    public void onClick(View view)
    {
      switch (view.getId())
      {
        // Home button: closes any article and switches the bar back to its dashboard set, showing
        // buttons 1 and 2 and hiding back, refresh and forward; loadWebview does the reverse.
        case R.id.id_bottomapp_menu:
          closeArticle();
          menuBottom1.setVisibility(View.VISIBLE);
          menuBottom2.setVisibility(View.VISIBLE);
          menuBottom3.setVisibility(View.GONE);
          menuBottom4.setVisibility(View.GONE);
          menuBottom5.setVisibility(View.GONE);
          break;
        case R.id.id_bottomapp_menu1:
          MainActivity.tagFragment = "helpdesk";
          menuId = 7;
          // Same once-only rule as the drawer's help entry, but a repeated tap does nothing at
          // all. The online check happens later, inside loadArticle, so an offline first tap still
          // raises the counter.
          buttonClicked++;
          if (buttonClicked == 1)
          {
            loadArticle(7, MainActivity.tagFragment);
            if (mBottomSheetDialog != null)
            {
              mBottomSheetDialog.dismiss();
            }
          }
          break;
        case R.id.id_bottomapp_menu2:
          loadMarket(getPackageName());
          break;
        // These three act on webFragment's page and are visible only after loadWebview has shown
        // them.
        case R.id.id_bottomapp_menu3:
          webFragment.Back();
          break;
        case R.id.id_bottomapp_menu4:
          webFragment.Refresh();
          break;
        case R.id.id_bottomapp_menu_5:
          webFragment.Forward();
          break;
        case R.id.id_column_1_row_1:
          MainActivity.tagFragment = "frag1";
          menuId = 0;
          loadArticle(0, MainActivity.tagFragment);
          break;
        case R.id.id_column_1_row_2:
          MainActivity.tagFragment = "frag2";
          menuId = 1;
          loadArticle(1, MainActivity.tagFragment);
          break;
        case R.id.id_column_1_row_3:
          loadMarket(getPackageName());
          break;
        case R.id.id_column_1_row_4:
          loadWebview(getString(R.string.web_tiga));
          break;
        case R.id.id_column_2_row_1:
          MainActivity.tagFragment = "frag4";
          menuId = 3;
          loadArticle(3, MainActivity.tagFragment);
          break;
        case R.id.id_column_2_row_2:
          MainActivity.tagFragment = "frag5";
          menuId = 4;
          loadArticle(4, MainActivity.tagFragment);
          break;
        case R.id.id_column_2_row_3:
          ContactMenu.loadWhatsapp(MainActivity.this.getApplicationContext(), MainActivity.this, waNumber, waMessage);
          break;
        case R.id.id_column_2_row_4:
          // The ModelHelper flags are set before the ad is checked. A loaded ad is shown with the
          // callback below; otherwise a new load starts and the tap has no other effect.
          ModelHelper.setClickedPromo(true);
          ModelHelper.setDisableIntersWebview(true);
          if (MobileAdsSetup.getRewardedAd().isLoaded())
          {
            RewardedAdCallback adCallback = new RewardedAdCallback()
            {
              @Override
              public void onRewardedAdFailedToShow(int i)
              {
                super.onRewardedAdFailedToShow(i);
              }

              // After the ad is closed, the web_empat page opens 1.5 seconds later, whether or not
              // a reward was earned.
              @Override
              public void onRewardedAdClosed()
              {
                super.onRewardedAdClosed();
                Log.d("DATA", "rewarded closed");
                new Handler().postDelayed(new Runnable()
                {
                  @Override
                  public void run()
                  {
                    loadWebview(getString(R.string.web_empat));
                  }
                }, 1500);
              }

              @Override
              public void onUserEarnedReward(RewardItem rewardItem)
              {

              }
            };
            MobileAdsSetup.getRewardedAd().show(MainActivity.this, adCallback);
          }
          else
          {
            MobileAdsSetup.loadRewardAds(MainActivity.this, getString(R.string.id_rewarded_ads));
          }
          break;
        case R.id.id_column_3_row_3:
          loadWebview(getString(R.string.web_dua));
          break;
        case R.id.id_column_3_row_4:
          closeApp();
          break;
        case R.id.id_column_3_row_2:
          MainActivity.tagFragment = "frag7";
          menuId = 6;
          loadWebview(getString(R.string.web_tentang_kami));
          break;
        case R.id.id_column_3_row_1:
          MainActivity.tagFragment = "frag7";
          menuId = 5;
          loadWebview(getString(R.string.web_satu));
          break;
        default:
      }
    }
  };

  private LinearLayoutCompat menuSheet, menuSheet1, menuSheet2, menuSheet3;
  private WebviewController webFragment;
  /**
   * Request code matched in onRequestPermissionsResult; a grant with this code is recorded through
   * Saver.
   */
  private static final int myRequest = 123;
  /**
   * Static tag of the content currently shown. loadWebview sets it to "", the same tag loadWeb
   * gives the web fragment, so existFragment then finds that fragment. The removal paths set it to
   * the text "null", which is none of the tags assigned here, so existFragment finds nothing until
   * a tile sets a new tag.
   */
  private static String tagFragment;

  /**
   * Opens url in webFragment only when online: the url goes into the argument bundle under "url",
   * the bar switches to back, refresh and forward, the background is cleared and the container is
   * replaced. Offline it only shows a toast and leaves the screen as it is.
   */
  public void loadWebview(String url)
  {
    if (mNetworkDetection.isConnectionOnline(MainActivity.this))
    {
      tagFragment = "";
      mBundle = new Bundle();
      mBundle.putString("url", url);
      menuBottom1.setVisibility(View.GONE);
      menuBottom2.setVisibility(View.GONE);
      menuBottom3.setVisibility(View.VISIBLE);
      menuBottom4.setVisibility(View.VISIBLE);
      menuBottom5.setVisibility(View.VISIBLE);
      containerLayout.setBackground(null);
      loadWeb(webFragment, tagFragment, mBundle);
    }
    else
    {
      Toast.makeText(getApplicationContext(), "Check your internet!", Toast.LENGTH_SHORT).show();
    }

  }

  @Override
  public void onAttachFragment(Fragment fragment)
  {
    super.onAttachFragment(fragment);
  }

  /**
   * The drawer's update entry reads the piece after the first colon, so this value needs at least
   * one colon.
   */
  public void setVersionApp(String versionApp)
  {
    this.versionApp = versionApp;
  }

  //method for load article
  private void loadArticle(int mId, String tag)
  {
    if (mNetworkDetection.isConnectionOnline(MainActivity.this))
    {
      // The connection is checked before the 500 ms delay and not again afterwards. After the
      // delay the factory gets a fresh FragmentTransaction, returns article mId for tag, and
      // image, title and body are built in that order before the dashboard is hidden.
      new Handler().postDelayed(new Runnable()
      {
        @Override
        public void run()
        {
          mArticleFactory.setFragmentTransaction(getSupportFragmentManager().beginTransaction());
          mGrabArticle = mArticleFactory.getArticle(mId, tag);
          mGrabArticle.createImage();
          mGrabArticle.createTitle();
          mGrabArticle.createArticle();

          parentContent.setVisibility(View.GONE);
          containerLayout.setBackground(null);

        }
      }, 500);

    }
    else
    {
      Toast.makeText(getApplicationContext(), "Please check internet!", Toast.LENGTH_SHORT).show();
    }
  }

  /**
   * Replaces whatever sits in web_linear_layout with mFragment, with fade animations, and adds the
   * step to the back stack under the same tag. The arguments are set before commit.
   */
  private void loadWeb(Fragment mFragment, String mTag, Bundle mBundle)
  {
    FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
    fragmentTransaction.setCustomAnimations(android.R.anim.fade_in, android.R.anim.fade_out);
    mFragment.setArguments(mBundle);
    fragmentTransaction.replace(R.id.web_linear_layout, mFragment, mTag);
    fragmentTransaction.addToBackStack(mTag);
    fragmentTransaction.commit();
  }

  /**
   * True when the fragment manager holds a fragment with the current tagFragment.
   */
  private boolean existFragment()
  {
    Fragment checkFragment = getSupportFragmentManager().findFragmentByTag(tagFragment);
    return (checkFragment != null);
  }

  /**
   * Loads a drawable resource into the view through Glide, tied to this activity's lifecycle.
   */
  private void glideImg(ImageView imageMenu, int resource)
  {
    Glide.with(MainActivity.this).load(resource).into(imageMenu);
  }

  /**
   * Back presses are handled in order: first the WebView's own history, then removal of the tagged
   * fragment with the dashboard restored, and only then the default behaviour, which can finish
   * the activity.
   */
  @Override
  public void onBackPressed()
  {
    if (webFragment.getWebView() != null)
    {
      WebView mWebView = webFragment.getWebView();
      if (mWebView.canGoBack())
      {
        mWebView.goBack();

      }
      else if (existFragment())
      {
        // Removes the fragment, resets the tag to "null" and the help counter to 0, pops the back
        // stack entry, shows the dashboard and reloads the background that was cleared when the
        // content opened.
        Fragment checkFragment = getSupportFragmentManager().findFragmentByTag(tagFragment);
        getSupportFragmentManager().beginTransaction().remove(checkFragment).commit();
        tagFragment = "null";
        buttonClicked = 0;
        getSupportFragmentManager().popBackStack();
        parentContent.setVisibility(View.VISIBLE);
        Glide.with(this).load(R.drawable.background).into(new SimpleTarget<Drawable>()
        {
          @Override
          public void onResourceReady(Drawable resource, Transition<? super Drawable> transition)
          {
            containerLayout.setBackground(resource);
          }
        });
      }
      else
      {
        super.onBackPressed();
      }
    }
    else
    {
      // Same removal path, used when webFragment reports no WebView.
      if (existFragment())
      {

        Fragment checkFragment = getSupportFragmentManager().findFragmentByTag(tagFragment);
        getSupportFragmentManager().beginTransaction().remove(checkFragment).commit();
        tagFragment = "null";
        buttonClicked = 0;
        getSupportFragmentManager().popBackStack();
        parentContent.setVisibility(View.VISIBLE);
        Glide.with(this).load(R.drawable.background).into(new SimpleTarget<Drawable>()
        {
          @Override
          public void onResourceReady(Drawable resource, Transition<? super Drawable> transition)
          {
            containerLayout.setBackground(resource);
          }
        });

      }
      else
      {
        super.onBackPressed();
      }
    }

  }

  /**
   * Puts the article text on the system clipboard as plain text with the label "label", replacing
   * the current primary clip.
   */
  private void copyArticle(String article)
  {
    ClipboardManager clipboardManager = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
    ClipData clipData = ClipData.newPlainText("label", article);
    clipboardManager.setPrimaryClip(clipData);
  }

  public void closeArticle()
  {
    // The help counter is reset even when no tagged fragment exists; otherwise the fragment is
    // removed as in onBackPressed.
    buttonClicked = 0;
    if (existFragment())
    {
      Fragment checkFragment = getSupportFragmentManager().findFragmentByTag(tagFragment);
      getSupportFragmentManager().beginTransaction().remove(checkFragment).commit();
      tagFragment = "null";
      getSupportFragmentManager().popBackStack();
      // Commits and pops run asynchronously, so the dashboard is shown and its background reloaded
      // 100 ms later.
      new Handler().postDelayed(new Runnable()
      {
        @Override
        public void run()
        {
          parentContent.setVisibility(View.VISIBLE);
          Glide.with(MainActivity.this).load(R.drawable.background).into(new SimpleTarget<Drawable>()
          {
            @Override
            public void onResourceReady(Drawable resource, Transition<? super Drawable> transition)
            {
              containerLayout.setBackground(resource);
            }
          });
        }
      }, 100);

    }
  }

  private void loadMarket(String packageName)
  {
    Intent marketIntent = new Intent(Intent.ACTION_VIEW);
    marketIntent.setData(Uri.parse("market://details?id=" + packageName));
    try
    {
      startActivity(marketIntent);
    }
    catch (ActivityNotFoundException e)
    {
      Toast.makeText(getApplicationContext(), "App not installed!", Toast.LENGTH_SHORT).show();
    }
  }

  @Override
  protected void onPause()
  {
    super.onPause();
    Log.d("DATA", "onpause mainactivity");
  }

  @Override
  protected void onResume()
  {
    super.onResume();
    // Reloads the background on every resume, which also replaces a background that an open
    // article or web page cleared.
    Glide.with(this).load(R.drawable.background).into(new SimpleTarget<Drawable>()
    {
      @Override
      public void onResourceReady(Drawable resource, Transition<? super Drawable> transition)
      {
        containerLayout.setBackground(resource);
      }
    });
    Log.d("DATA", "onresume mainactivity");
  }

  /**
   * Logs the "notif_key" extra of local broadcasts; it receives nothing until loadBroadcast
   * registers it for the "notif_action" action.
   */
  private BroadcastReceiver mFcmBroadcast = new BroadcastReceiver()
  {
    @Override
    public void onReceive(Context context, Intent intent)
    {
      Log.d("DATA", "msg main: " + intent.getStringExtra("notif_key"));
    }
  };

  private void loadBroadcast()
  {
    LocalBroadcastManager.getInstance(getApplicationContext()).registerReceiver(mFcmBroadcast, new IntentFilter("notif_action"));
  }

  private void closeApp()
  {
    // On API 21 and above, finishAndRemoveTask also removes the task from the recent apps list;
    // older versions only finish the activity.
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP)
    {
      finishAndRemoveTask();
    }
    else
    {
      finish();
    }

  }

  @Override
  public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults)
  {
    switch (requestCode)
    {
      case myRequest:
        // Only the first permission's result is checked. An empty grantResults, which the platform
        // delivers when a request is interrupted, counts as denied here and for code 1.
        if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED)
        {
          mSaver.saveDataConfig(permissionKey, "allowed");

        }
        break;
      // Request code 1 passes the write permission result to DownloadLib.
      case 1:
        DownloadLib.setIsWriteAllowed(grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED);
        break;
    }
  }

  /**
   * Other request codes go to the superclass. For FILECHOOSER_RESULTCODE, the picked item's URI,
   * or null when nothing came back, is delivered to valueCallback.
   */
  @Override
  protected void onActivityResult(int requestCode, int resultCode, Intent intent)
  {
    super.onActivityResult(requestCode, resultCode, intent);

    if (requestCode != MainActivity.FILECHOOSER_RESULTCODE)
    {
      super.onActivityResult(requestCode, resultCode, intent);

      return;
    }

    Uri[] results = null;
    Log.wtf("DATA", "resutl oke request");

    // a cancelled chooser returns no intent
    String dataString = intent != null ? intent.getDataString() : null;
    // A picked item arrives as the intent's data string and becomes a one-element array, so one
    // content URI string turns into an array holding that single Uri.
    if (dataString != null)
    {
      results = new Uri[]{Uri.parse(dataString)};
    }
    // A null value tells the caller nothing was picked; the callback is cleared afterwards so it
    // is answered only once.
    valueCallback.onReceiveValue(results);
    valueCallback = null;
  }
}
