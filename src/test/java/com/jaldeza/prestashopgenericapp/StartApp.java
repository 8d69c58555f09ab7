/*
 * Launches whatever activity the manifest names as launcher and waits until the app reports its
 * bottom navigation. It then prints the window title and walks the decor view tree depth-first,
 * printing every TextView that is shown.
 */
package com.jaldeza.prestashopgenericapp;

import static com.jaldeza.prestashopgenericapp.StoreTest.*;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * Starts the app the way Android does, against the store stand-in on a free local port, and
 * prints the texts its first screen shows. Run: mvn -q test -Dtest=StartApp
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp extends StoreTest {

    @Test
    public void start() throws Exception {
        Intent launch = app().getPackageManager().getLaunchIntentForPackage(app().getPackageName());
        // The class comes from the package's launch intent, so the run follows the manifest rather
        // than a fixed activity.
        Class<? extends Activity> launcher = Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class);
        Activity activity = Robolectric.buildActivity(launcher, launch).setup().get();
        waitFor(() -> app().getBottomNavigation() != null);
        waitFor(() -> true);
        System.out.println("Title: " + activity.getTitle());
        print(activity.getWindow().getDecorView());
    }

    private static void print(View view) {
        // isShown is false when the view or any ancestor is not visible, so texts inside hidden
        // containers are skipped.
        if (view instanceof TextView && view.isShown()) {
            System.out.println("Text: " + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
