/*
 * Builds a ContentGrabArticle loaded with one article's data and returns it as a GrabArticle.
 * Callers first hand the factory a context, a fragment transaction and an API domain. getArticle
 * copies all three into a fresh ContentGrabArticle. getTitleSheet copies only the context. Each
 * call replaces mContentArticle with a new object, so earlier results are not reused.
 */
package com.cyvotor.fingoapps.articlecomponent;

import android.content.Context;

import androidx.fragment.app.FragmentTransaction;

public class ArticleFactory {

    private Context mContext;
    private FragmentTransaction mFragmentTransaction;
    private String apidomain;

    public void setApidomain(String apidomain) {
        this.apidomain = apidomain;
    }

    /**
     * This class function to create product caning different article
     */
    private ContentGrabArticle mContentArticle;

    public void setContext(Context context) {
        mContext = context;
    }

    /**
     * param fragment manager to call createArticle() method from interface class GrabArticle
     *
     * @see GrabArticle
     */
    public void setFragmentTransaction(FragmentTransaction fragmentTransaction) {
        mFragmentTransaction = fragmentTransaction;
    }

    /**
     * The setters run before idArticle because idArticle passes the context and API domain on to
     * JsonArticle as it builds it.
     */
    public GrabArticle getArticle(int idArticle, String fragmentTag) {
        mContentArticle = new ContentGrabArticle();
        mContentArticle.setApiDomain(apidomain);
        mContentArticle.setContext(mContext);
        mContentArticle.setFragmentTransaction(mFragmentTransaction);
        mContentArticle.idArticle(idArticle, fragmentTag);
        return mContentArticle;
    }

    /**
     * Only the context is copied, which is all createTitleSheet reads; the API domain and the
     * fragment transaction stay unset on the returned object.
     */
    public GrabArticle getTitleSheet(int idContent, String fragmentTag) {
        mContentArticle = new ContentGrabArticle();
        mContentArticle.setContext(mContext);
        mContentArticle.idArticle(idContent, fragmentTag);
        return mContentArticle;
    }
}
