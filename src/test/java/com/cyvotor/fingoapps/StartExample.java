/*
 * Runs the app the way a user would and prints what appears, asserting nothing. It prints the
 * number of config items and the api_domain string, the activity the enter button opens, and the
 * dashboard's card ids. It then prints whether the bottom bar and FAB show, and the action bar
 * title after the first article card is opened.
 */
package com.cyvotor.fingoapps;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;

import com.cyvotor.fingoapps.activityfragment.SplashActivity;
import com.cyvotor.fingoapps.mainlibrary.mainapp.Saver;

import org.json.JSONArray;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The README's start example: the app in its host here, Robolectric, as a person would start it. */
@RunWith(RobolectricTestRunner.class)
public class StartExample {

    @Test
    public void start() throws Exception {
        AppHost.start();
        SplashActivity splash = AppHost.splash(new Intent(Intent.ACTION_MAIN));
        Saver saver = new Saver();
        saver.setContext(splash);
        JSONArray config = new JSONArray(saver.getDataConfig("json"));
        System.out.println("Splash: config of " + config.length() + " articles from " + splash.getString(R.string.api_domain));
        // 2500 ms of looper time lets the enter button's delayed show run before the click.
        AppHost.idle(2500);
        splash.findViewById(R.id.id_button_enter).performClick();
        Intent next = shadowOf(splash).getNextStartedActivity();
        System.out.println("Enter: opens " + next.getComponent().getShortClassName());

        MainActivity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
        AppHost.idle(2000);
        // Treats parent_content's first child as a column of rows, each row holding cards, and
        // collects each card's resource entry name.
        ViewGroup rows = (ViewGroup) ((ViewGroup) main.findViewById(R.id.parent_content)).getChildAt(0);
        StringBuilder cards = new StringBuilder();
        for (int r = 0; r < rows.getChildCount(); r++) {
            ViewGroup row = (ViewGroup) rows.getChildAt(r);
            for (int c = 0; c < row.getChildCount(); c++) {
                // substring(3) drops the first three characters, so id_column_1_row_1 prints as
                // column_1_row_1.
                cards.append(' ').append(main.getResources().getResourceEntryName(row.getChildAt(c).getId()).substring(3));
            }
        }
        System.out.println("Dashboard cards:" + cards);
        System.out.println("Bottom bar: " + (main.findViewById(R.id.bar).getVisibility() == View.VISIBLE ? "shown" : "hidden")
                + ", FAB " + (main.findViewById(R.id.fab).isShown() ? "shown" : "hidden"));
        main.findViewById(R.id.id_column_1_row_1).performClick();
        AppHost.idle(500);
        // After 500 ms, the opened article has set its title on the action bar.
        System.out.println("Card column_1_row_1 opens the article \"" + main.getSupportActionBar().getTitle() + "\"");
    }
}
