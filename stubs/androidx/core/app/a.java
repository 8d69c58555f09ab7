package androidx.core.app;

import android.app.Activity;

/**
 * Stand-in for an obfuscated activity helper the app calls: l(activity) finishes the activity
 * and the ones below it in its task.
 */
public class a {

    public static void l(Activity activity) {
        ActivityCompat.finishAffinity(activity);
    }
}
