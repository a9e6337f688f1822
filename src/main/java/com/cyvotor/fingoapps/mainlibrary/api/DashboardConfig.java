/*
 * Downloads a configuration document over HTTPS on a background thread and stores it through Saver
 * under the key "json". The URL is the first argument to execute. doInBackground reads the whole
 * response as text, and onPostExecute saves it on the main thread. setContext must be called
 * before execute because onPostExecute hands mContext to Saver. The result field is changed only
 * through setResult and never by the task itself.
 */
package com.cyvotor.fingoapps.mainlibrary.api;

import android.content.Context;
import android.os.AsyncTask;

import com.cyvotor.fingoapps.mainlibrary.mainapp.Saver;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.MalformedURLException;
import java.net.URL;

import javax.net.ssl.HttpsURLConnection;

public class DashboardConfig extends AsyncTask<String, String, String> {
    private Context mContext;
    private String result;
    private Saver mSaver;



    public void setContext(Context context) {
        mContext = context;
    }

    public void setResult(String result) {
        this.result = result;
    }

    @Override
    protected String doInBackground(String... strings) {

        HttpsURLConnection connection = null;
        BufferedReader reader = null;


        try {

            // Only strings[0] is used. An http URL makes the HttpsURLConnection cast throw
            // ClassCastException, which neither catch block handles.
            URL url = new URL(strings[0]);
            connection = (HttpsURLConnection) url.openConnection();
            connection.connect();

            InputStream stream = connection.getInputStream();
            reader = new BufferedReader(new InputStreamReader(stream));

            StringBuffer buffer = new StringBuffer();
            String line;

            // readLine drops line endings, so each line gets "\n" back. A response of "a\r\nb" is
            // stored as "a\nb\n".
            while ((line = reader.readLine()) != null) {
                buffer.append(line + "\n");

            }
            return buffer.toString();

        } catch (MalformedURLException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();

        } finally {
            // The finally block runs on success too, after the return value is built, so the
            // connection and reader are closed either way.
            if (connection != null) connection.disconnect();
            if (reader != null) {
                try {
                    reader.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    // Reached only after a failure; onPostExecute then keeps the stored config.
    return null;
    }

    @Override
    protected void onPostExecute(String s) {
        super.onPostExecute(s);
        mSaver = new Saver();
        mSaver.setContext(mContext);
        // Every non-null body is saved, including an empty string from an empty response.
        if (s != null) {
            mSaver.saveDataConfig("json", s);
        }
    }

    @Override
    protected void onPreExecute() {

        super.onPreExecute();
    }

    public String getResult() {
        return result;
    }
}
