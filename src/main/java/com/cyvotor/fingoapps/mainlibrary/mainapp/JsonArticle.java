/*
 * Reads a JSON array of article objects saved under the "json" key in Saver's preferences and
 * exposes one entry's image URL, body and title through getters. Callers set the context and API
 * domain, call getArticleData with an index, then read the getters; the load itself returns
 * nothing.
 */
package com.cyvotor.fingoapps.mainlibrary.mainapp;

import android.content.Context;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class JsonArticle {

    private Saver mSaver;
    private String dataJson, imageArticle, contentArticle, titleContent, apiDomain;
    private Context mContext;

    public String getImageArticle() {
        return imageArticle;
    }

    public void setApiDomain(String apiDomain) {
        this.apiDomain = apiDomain;
    }

    public String getTitleContent() {
        return titleContent;
    }

    public String getContentArticle() {
        return contentArticle;
    }

    public void setContext(Context context) {
        mContext = context;
    }

    /**
     * Indexes 0 to 7 each load that entry. Any other number leaves the fields from the previous
     * load unchanged.
     */
    public void getArticleData(int articleNumber) {
        mSaver = new Saver();
        mSaver.setContext(mContext);

        // When the preference is absent, dataJson keeps its earlier value, which is null on a
        // fresh instance; parsing null then fails and is caught below.
        if (mSaver.getDataConfig("json") != null) {
            dataJson = mSaver.getDataConfig("json");
        }

        switch (articleNumber) {
            case 0:
                loadArticleJson(articleNumber);
                break;
            case 1:
                loadArticleJson(articleNumber);
                break;
            case 2:
                loadArticleJson(articleNumber);
                break;
            case 3:
                loadArticleJson(articleNumber);
                break;
            case 4:
                loadArticleJson(articleNumber);
                break;
            case 5:
                loadArticleJson(articleNumber);
                break;
            case 6:
                loadArticleJson(articleNumber);
                break;
            case 7:
                loadArticleJson(articleNumber);
                break;
        }
    }

    private void loadArticleJson(int number) {
        JSONArray jsonArray;
        JSONObject jsonObject;

        try {
            // The whole stored string is parsed again on every load; nothing is cached between
            // calls.
            jsonArray = new JSONArray(dataJson);
            // An index past the end of the array throws JSONException, which the empty catch
            // absorbs, so the getters keep returning the old values.
            jsonObject = jsonArray.getJSONObject(number);

            // apiDomain "base/" plus image "pic.png" gives "base/pic.png". If no domain was set,
            // string concatenation puts "null" in front.
            imageArticle = apiDomain + jsonObject.getString("image");
            contentArticle = jsonObject.getString("article");
            // The fields are assigned one by one, so a missing "title" key leaves the new image
            // and article paired with the previous title.
            titleContent = jsonObject.getString("title");
        } catch (JSONException e) {

        }
    }

}
