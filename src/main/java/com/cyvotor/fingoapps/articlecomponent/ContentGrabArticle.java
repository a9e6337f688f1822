/*
 * Loads one article's image, title and body through JsonArticle and passes them to the screen as a
 * GrabArticle. createImage, createTitle and createArticle write them into one shared Bundle.
 * createArticle then commits an ArticlesFragment with that Bundle as its arguments, and
 * createTitleSheet hands the title to MainActivity. idArticle must run after setContext and
 * setApiDomain. setFragmentTransaction is also needed before createArticle. Call createImage and
 * createTitle before createArticle so the Bundle already holds the image and title when the
 * fragment is committed.
 */
package com.cyvotor.fingoapps.articlecomponent;

import android.content.Context;
import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.cyvotor.fingoapps.MainActivity;
import com.cyvotor.fingoapps.R;
import com.cyvotor.fingoapps.activityfragment.ArticlesFragment;
import com.cyvotor.fingoapps.mainlibrary.mainapp.JsonArticle;
import com.cyvotor.fingoapps.mainlibrary.mainapp.Saver;

public class ContentGrabArticle implements GrabArticle {

    /**
     * Filled by idArticle and read by the create methods; fragmentTag is kept for loadFrag.
     */
    private String imageArticle, titleArticle, contentArticle, fragmentTag, apiDomain;

    public void setApiDomain(String apiDomain) {
        this.apiDomain = apiDomain;
    }

    /**
     * Made once in the constructor, so every create call adds its key to the same Bundle that
     * becomes the fragment's arguments.
     */
    private Bundle mBundle;
    private Context mContext;
    private FragmentTransaction mFragmentTransaction;

    public ContentGrabArticle() {
        mBundle = new Bundle();
    }

    public void setContext(Context context) {
        mContext = context;

    }

    public void setFragmentTransaction(FragmentTransaction fragmentTransaction) {
        mFragmentTransaction = fragmentTransaction;
    }

    private Saver mSaver;
    private JsonArticle mJsonArticle;

    /**
     * Builds a new JsonArticle from the current context and API domain, so those setters must
     * already have run, then copies its image, title and body into the fields.
     */
    public void idArticle(int idArticle, String fragmentTag) {

        this.fragmentTag = fragmentTag;

        mJsonArticle = new JsonArticle();
        mJsonArticle.setContext(mContext);
        mJsonArticle.setApiDomain(apiDomain);
        // An id outside 0 to 7 matches no case and leaves the three fields as they were, which is
        // null on a fresh object.
        switch (idArticle) {
            case 0: {
                mJsonArticle.getArticleData(idArticle);
                imageArticle = mJsonArticle.getImageArticle();
                titleArticle = mJsonArticle.getTitleContent();
                contentArticle = mJsonArticle.getContentArticle();
            }
            case 1: {
                mJsonArticle.getArticleData(idArticle);
                imageArticle = mJsonArticle.getImageArticle();
                titleArticle = mJsonArticle.getTitleContent();
                contentArticle = mJsonArticle.getContentArticle();
            }
            break;
            case 2: {
                mJsonArticle.getArticleData(idArticle);
                imageArticle = mJsonArticle.getImageArticle();
                titleArticle = mJsonArticle.getTitleContent();
                contentArticle = mJsonArticle.getContentArticle();
            }
            break;
            case 3: {
                mJsonArticle.getArticleData(idArticle);
                imageArticle = mJsonArticle.getImageArticle();
                titleArticle = mJsonArticle.getTitleContent();
                contentArticle = mJsonArticle.getContentArticle();
            }
            break;
            case 4: {
                mJsonArticle.getArticleData(idArticle);
                imageArticle = mJsonArticle.getImageArticle();
                titleArticle = mJsonArticle.getTitleContent();
                contentArticle = mJsonArticle.getContentArticle();
            }
            break;
            case 5: {
                mJsonArticle.getArticleData(idArticle);
                imageArticle = mJsonArticle.getImageArticle();
                titleArticle = mJsonArticle.getTitleContent();
                contentArticle = mJsonArticle.getContentArticle();
            }
            break;
            case 6: {
                mJsonArticle.getArticleData(idArticle);
                imageArticle = mJsonArticle.getImageArticle();
                titleArticle = mJsonArticle.getTitleContent();
                contentArticle = mJsonArticle.getContentArticle();
            }
            break;
            case 7: {
                mJsonArticle.getArticleData(idArticle);
                imageArticle = mJsonArticle.getImageArticle();
                titleArticle = mJsonArticle.getTitleContent();
                contentArticle = mJsonArticle.getContentArticle();
            }
            break;
        }
    }

    @Override
    public void createImage() {
        // The key "imageSource" is the name ArticlesFragment receives the image under in its
        // arguments.
        mBundle.putString("imageSource", imageArticle);

    }

    @Override
    public void createTitle() {
        mBundle.putString("titleArticle", titleArticle);
    }

    /**
     * Stores the body and shows the fragment in the same step, so anything put into the Bundle
     * later is not part of this commit.
     */
    @Override
    public void createArticle() {
        mBundle.putString("article", contentArticle);
        loadFrag(new ArticlesFragment(), fragmentTag);
    }

    @Override
    public void createTitleSheet() {
        // The cast requires mContext to be the MainActivity instance; any other context throws
        // ClassCastException here.
        MainActivity mainActivity = (MainActivity) mContext;
        mainActivity.setVersionApp(titleArticle);
    }

    /**
     * The animations are set before replace so they apply to it. The tag names both the fragment
     * and the back stack entry, so Back restores the previous fragment. A FragmentTransaction can
     * be committed only once, so each createArticle call needs a fresh transaction.
     */
    private void loadFrag(Fragment fragment, String tag) {
        mFragmentTransaction.setCustomAnimations(android.R.anim.fade_in, android.R.anim.fade_out);
        fragment.setArguments(mBundle);
        mFragmentTransaction.replace(R.id.frame_layout, fragment, tag);
        mFragmentTransaction.addToBackStack(tag);
        mFragmentTransaction.commit();

    }
}
