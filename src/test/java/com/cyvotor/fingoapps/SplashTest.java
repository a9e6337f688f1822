package com.cyvotor.fingoapps;

import static org.junit.Assert.*;

import android.content.Intent;
import android.view.View;

import org.robolectric.RuntimeEnvironment;

import com.cyvotor.fingoapps.activityfragment.SplashActivity;
import com.google.firebase.FirebaseApp;

import configserver.ConfigServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowLooper;

import java.nio.file.Paths;
import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class SplashTest {

    @Test
    public void enterOpensDashboard() throws Exception {
        org.robolectric.shadows.ShadowLog.stream = System.out;
        ConfigServer.start(Paths.get("stubs"));
        FirebaseApp.initializeApp(RuntimeEnvironment.getApplication());
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        ShadowLooper.idleMainLooper(2500, java.util.concurrent.TimeUnit.MILLISECONDS);
        View enter = splash.findViewById(R.id.id_button_enter);
        assertEquals(View.VISIBLE, enter.getVisibility());
        enter.performClick();
        Intent next = Shadows.shadowOf(splash).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        MainActivity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
        assertNotNull(main.findViewById(R.id.id_column_1_row_1));
    }
}
