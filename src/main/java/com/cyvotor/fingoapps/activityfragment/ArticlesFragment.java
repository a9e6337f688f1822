/*
 * Shows one article passed in through fragment arguments. onCreateView inflates the layout and
 * installs its toolbar as the activity's action bar, titled with the "titleArticle" argument. It
 * loads the "imageSource" argument into the thumbnail with Glide, fills the title and body text,
 * and hands the "article" text to the hosting MainActivity. Tapping the toolbar's navigation icon
 * asks MainActivity to close the article. An interstitial ad load starts each time the view is
 * created.
 */
package com.cyvotor.fingoapps.activityfragment;

import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;

import com.bumptech.glide.Glide;
import com.cyvotor.fingoapps.MainActivity;
import com.cyvotor.fingoapps.R;
import com.cyvotor.fingoapps.mainlibrary.api.ImageDownloader;
import com.cyvotor.fingoapps.mainlibrary.mainapp.MobileAdsSetup;

public class ArticlesFragment extends Fragment {

    private OnFragmentInteractionListener mListener;

    private ImageDownloader mImageDownloader;

    private View mView;

    private TextView contentArticle;
    private TextView titleArticle;

    private ImageView mImageView;

    private Toolbar mToolbar;

    public ArticlesFragment() {
        // Required empty public constructor
    }

    /**
     * The activity is cast to AppCompatActivity and MainActivity, so hosting this fragment in any
     * other activity type throws ClassCastException. getArguments() is used without a null check,
     * so the fragment must be given its arguments before it is shown.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        mView                   = inflater.inflate(R.layout.article_layout, container, false);
        contentArticle         = mView.findViewById(R.id.id_textview_article);
        titleArticle            = mView.findViewById(R.id.title_article);
        mToolbar                = mView.findViewById(R.id.id_toolbar);
        ((AppCompatActivity) getActivity()).setSupportActionBar(mToolbar);
        ((AppCompatActivity) getActivity()).getSupportActionBar().setTitle(getArguments().getString("titleArticle"));
        mToolbar.setNavigationOnClickListener(v -> ((MainActivity)getActivity()).closeArticle());

        mImageView              = mView.findViewById(R.id.id_thumbnail_article);
        Glide.with(this).load(getArguments().getString("imageSource")).into(mImageView);
        contentArticle.setText(getArguments().getString("article"));
        titleArticle.setText(getArguments().getString("titleArticle"));
        ((MainActivity)getActivity()).setArticle(getArguments().getString("article"));
        /* START INTERSTITIAL */
        MobileAdsSetup.loadInterstitial(getContext(), getString(R.string.id_ads_interstitial), getString(R.string.id_app_test));
        /* END INTERSTITIAL */
        return mView;
    }

    /**
     * The uri is forwarded only while mListener is non-null. onDetach sets it back to null, so no
     * callback reaches a host that is no longer attached.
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
