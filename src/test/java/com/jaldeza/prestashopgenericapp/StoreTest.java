package com.jaldeza.prestashopgenericapp;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import org.junit.After;
import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import com.jaldeza.prestashopgenericapp.classes.ActionHelper;
import com.jaldeza.prestashopgenericapp.classes.GlobalClass;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.time.Duration;
import java.util.Properties;
import java.util.function.BooleanSupplier;

import store.StoreServer;

/**
 * Starts the store stand-in on a free local port for each test and points the app at it.
 */
public abstract class StoreTest {

    HttpServer server;

    @Before
    public void startStoreStandIn() throws Exception {
        server = startStore();
    }

    @After
    public void stopStoreStandIn() {
        server.stop(0);
    }

    /** overrides are property pairs: key, value, key, value... */
    void restartStore(String... overrides) throws Exception {
        server.stop(0);
        server = startStore(overrides);
    }

    static final String JANE = "jane@shop.example";
    static final String JOHN = "john@shop.example";
    static final String ALEX = "alex@shop.example";

    static GlobalClass app() {
        return (GlobalClass) RuntimeEnvironment.getApplication();
    }

    static HttpServer startStore(String... overrides) throws Exception {
        File dir = new File("stubs/store");
        Properties data = StoreServer.load(dir);
        for (int i = 0; i < overrides.length; i += 2) {
            data.setProperty(overrides[i], overrides[i + 1]);
        }
        HttpServer server = StoreServer.start(0, data, dir);
        ActionHelper.setStoreUrl(app(), "http://127.0.0.1:" + server.getAddress().getPort() + "/");
        return server;
    }

    /** Starts MainActivity and waits until it has handed the store's settings on. */
    static MainActivity loadSettings() throws InterruptedException {
        MainActivity activity = Robolectric.setupActivity(MainActivity.class);
        waitFor(() -> app().getBottomNavigation() != null);
        return activity;
    }

    /** A stored setting the store or another screen would have written. */
    static void setting(String key, Object value) {
        android.content.SharedPreferences.Editor editor = app().getSharedPreferences(ActionHelper.PREFERENCES, 0).edit();
        if (value instanceof Boolean) {
            editor.putBoolean(key, (Boolean) value).commit();
        } else {
            editor.putString(key, (String) value).commit();
        }
    }

    static void signIn(String email) {
        app().setLoggedIn(true);
        app().setPhoneLogin(true);
        app().setEmail(email);
    }

    /** Runs the main looper until the store's reply has been handled. */
    static void waitFor(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 500 && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            Thread.sleep(10);
        }
        if (!condition.getAsBoolean()) {
            throw new AssertionError("timed out waiting for the store");
        }
    }
}
