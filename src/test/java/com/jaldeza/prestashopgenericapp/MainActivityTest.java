/*
 * Robolectric tests that start MainActivity on the test store from StoreTest and check what its
 * start produces. They cover the bottom bar built from the loaded settings, the GDPR status, the
 * popup and the time recorded when it closes, and whether tab labels fit whole on a narrow screen.
 */
package com.jaldeza.prestashopgenericapp;

import static com.jaldeza.prestashopgenericapp.StoreTest.*;
import static org.junit.Assert.*;

import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;
import android.text.Layout;
import android.view.ViewGroup;
import android.widget.TextView;

import com.jaldeza.prestashopgenericapp.classes.ActionHelper;
import com.materna.androidapp.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest extends StoreTest {

    @Test
    public void startLoadsSettingsBuildsBottomBarAndShowsPopup() throws Exception {
        MainActivity activity = Robolectric.setupActivity(MainActivity.class);
        ViewGroup holder = activity.findViewById(R.id.main_bottom_navigation_holder);
        // The bar is filled only after the settings reply arrives, so the test polls until the
        // holder has a child instead of asserting right after setup.
        waitFor(() -> holder.getChildCount() > 0);
        ViewGroup tabs = activity.findViewById(R.id.bottom_navigation_view_container_ll);
        assertEquals(6, tabs.getChildCount());
        // The status arrives as the string "1", from the same load that builds the bar.
        assertEquals("1", app().getGdprSettings().getStatus());
        Dialog popup = ShadowDialog.getLatestDialog();
        assertTrue(popup.isShowing());
    }

    @Test
    public void closingThePopupDismissesItAndRecordsTheTime() throws Exception {
        loadSettings();
        Dialog popup = ShadowDialog.getLatestDialog();
        long before = System.currentTimeMillis();
        popup.findViewById(R.id.spin_win_webview_popup_close_btn).performClick();
        assertFalse(popup.isShowing());
        // The close button saves the time as a string of milliseconds under dismiss_timestamp. The
        // value is compared with the clock read just before the click, which shows that this click
        // wrote it.
        String recorded = app().getSharedPreferences(ActionHelper.PREFERENCES, 0).getString("dismiss_timestamp", "");
        assertTrue(Long.parseLong(recorded) >= before);
    }

    /**
     * The 360dp width and native graphics make text get measured, so wrapping and ellipsizing
     * happen as they would on a phone.
     */
    @Test
    @Config(qualifiers = "w360dp-h640dp")
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void sixTabLabelsShowWholeOnANarrowScreen() throws Exception {
        signIn(JANE);
        MainActivity activity = Robolectric.setupActivity(MainActivity.class);
        ViewGroup holder = activity.findViewById(R.id.main_bottom_navigation_holder);
        waitFor(() -> holder.getChildCount() > 0);
        // Runs the pending main-looper tasks so the labels finish layout and getLayout() is not
        // null.
        shadowOf(Looper.getMainLooper()).idle();
        ViewGroup tabs = activity.findViewById(R.id.bottom_navigation_view_container_ll);
        for (int i = 0; i < tabs.getChildCount(); i++) {
            TextView label = tabs.getChildAt(i).findViewById(R.id.bottom_navigation_single_item_tv);
            Layout text = label.getLayout();
            // A label passes only if its whole text fits on the first line with nothing
            // ellipsized. For "Wishlist", 8 characters, lineEnd 8 minus 0 ellipsized gives 8 and
            // passes; 3 ellipsized gives 5 and fails, as does text wrapping onto a second line.
            assertEquals(label.getText().length(), text.getLineEnd(0) - text.getEllipsisCount(0));
        }
    }
}
