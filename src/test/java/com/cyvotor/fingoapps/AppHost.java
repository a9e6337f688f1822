/*
 * Shared setup for the Robolectric tests, with a fixed order of use. start launches ConfigServer
 * on the stubs directory the first time and gives each test a freshly initialized default
 * FirebaseApp, so tests call it before anything else. splash builds SplashActivity and blocks
 * until its fetched config has been saved, and dashboard builds MainActivity. idle moves the
 * paused main looper forward in virtual time, while waitUntil combines looper idling with real
 * sleeps so background work can post its results.
 */
package com.cyvotor.fingoapps;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import com.cyvotor.fingoapps.activityfragment.SplashActivity;
import com.cyvotor.fingoapps.mainlibrary.mainapp.Saver;
import com.google.firebase.FirebaseApp;

import configserver.ConfigServer;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.nio.file.Paths;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

/** The host's part for the tests: the config server stand-in, Firebase's init provider, time. */
final class AppHost {

    /**
     * The flag is static and never reset, so the server is started at most once while this class
     * stays loaded.
     */
    private static boolean serverStarted;

    static Application start() throws Exception {
        if (!serverStarted) {
            ConfigServer.start(Paths.get("stubs"));
            serverStarted = true;
        }
        Application app = RuntimeEnvironment.getApplication();
        // Drops any FirebaseApp left from an earlier test, so the default app is bound to this
        // test's Application.
        FirebaseApp.clearInstancesForTest();
        FirebaseApp.initializeApp(app);
        return app;
    }

    /** Starts the splash screen, as the launcher does, and waits for its config fetch. */
    static SplashActivity splash(Intent intent) {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class, intent).setup().get();
        Saver saver = new Saver();
        saver.setContext(splash);
        // The splash saves the config under key "json" through Saver. A new Saver on the same
        // context reads that value, so the wait ends once the fetch has been stored.
        waitUntil(() -> saver.getDataConfig("json") != null);
        return splash;
    }

    static MainActivity dashboard() {
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    /**
     * Advances the main looper's clock by millis and runs the tasks due by then. For example,
     * idle(2500) runs a task posted with a 2000 ms delay.
     */
    static void idle(long millis) {
        ShadowLooper.idleMainLooper(millis, TimeUnit.MILLISECONDS);
    }

    static void waitUntil(BooleanSupplier condition) {
        // Up to 200 rounds with 25 ms sleeps, about 5 s of real time. Each round first runs
        // pending main-looper tasks, so results posted back from background threads get delivered.
        for (int i = 0; i < 200; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            try {
                Thread.sleep(25);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        fail("condition not met in 5 s");
    }
}
