/*
 * Robolectric tests for where the app navigates and how it picks language and direction. They
 * check which screen navigateByType opens for each redirect type, what the bottom bar's tabs start
 * and how the content is padded below it. They also cover the no-internet screen, activity restart
 * and class lookup, the store's translated strings and the RTL and language-code rules.
 */
package com.jaldeza.prestashopgenericapp;

import static com.jaldeza.prestashopgenericapp.StoreTest.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.jaldeza.prestashopgenericapp.classes.AppConstants;
import com.jaldeza.prestashopgenericapp.classes.CommonMethods;
import com.materna.androidapp.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Locale;

@RunWith(RobolectricTestRunner.class)
public class NavigationAndLanguageTest extends StoreTest {

    /**
     * Pops the next intent the activity started, or null if there is none, so each call checks one
     * navigation.
     */
    private static Intent next(Activity activity) {
        return shadowOf(activity).getNextStartedActivity();
    }

    @Test
    public void navigateByTypeOpensTheScreenForEachRedirect() {
        Activity activity = Robolectric.setupActivity(SearchActivity.class);
        CommonMethods.navigateByType(activity, "Category", "3", "Shoes");
        // A category redirect passes its id under CATEGORY_ID_KEY.
        assertEquals("3", next(activity).getStringExtra(AppConstants.CATEGORY_ID_KEY));
        CommonMethods.navigateByType(activity, "product", "7", "");
        assertEquals(ProductActivity.class.getName(), next(activity).getComponent().getClassName());
        CommonMethods.navigateByType(activity, "cms", "4", "About us");
        // A CMS redirect passes the title under CMS_TITLE_KEY.
        assertEquals("About us", next(activity).getStringExtra(AppConstants.CMS_TITLE_KEY));
        CommonMethods.navigateByType(activity, "url", " https://shop.example/sale ", "");
        // URL targets are trimmed before becoming the intent data.
        assertEquals("https://shop.example/sale", next(activity).getData().toString());
        CommonMethods.navigateByType(activity, "login", "", "");
        // login opens LoginSignupActivity while signed out.
        assertEquals(LoginSignupActivity.class.getName(), next(activity).getComponent().getClassName());
        signIn(JANE);
        CommonMethods.navigateByType(activity, "login", "", "");
        // Once signed in, the same login type opens OrderMenuActivity instead.
        assertEquals(OrderMenuActivity.class.getName(), next(activity).getComponent().getClassName());
        CommonMethods.navigateByType(activity, "layout", "9", "Summer");
        // A layout redirect passes its id under the plain key layout-id.
        assertEquals("9", next(activity).getStringExtra("layout-id"));
        CommonMethods.navigateByType(activity, "unknown", "1", "");
        CommonMethods.navigateByType(app(), "search", "", "");
        // Neither the unknown type from the activity nor search from the application context
        // started anything.
        assertNull(next(activity));
        assertNull(shadowOf(app()).getNextStartedActivity());
    }

    @Test
    public void bottomBarTabsOpenTheirScreensAndPadTheContent() throws Exception {
        MainActivity activity = loadSettings();
        ViewGroup tabs = activity.findViewById(R.id.bottom_navigation_view_container_ll);
        // Tab 4 is labelled Login while nobody is signed in.
        assertEquals("Login", ((TextView) tabs.getChildAt(4).findViewById(R.id.bottom_navigation_single_item_tv)).getText().toString());
        int holderHeight = activity.findViewById(R.id.main_bottom_navigation_holder).getLayoutParams().height;
        // The content gets bottom padding equal to the bar holder's height, so the bar does not
        // cover it.
        assertEquals(holderHeight, activity.findViewById(R.id.main_content_layout).getPaddingBottom());
        ((ViewGroup) tabs.getChildAt(2)).getChildAt(0).performClick();
        // Tapping Search starts SearchActivity and keeps MainActivity open.
        assertEquals(SearchActivity.class.getName(), next(activity).getComponent().getClassName());
        assertFalse(activity.isFinishing());
        ((ViewGroup) tabs.getChildAt(4)).getChildAt(0).performClick();
        assertEquals(LoginSignupActivity.class.getName(), next(activity).getComponent().getClassName());
        // Tapping Login starts LoginSignupActivity and finishes MainActivity.
        assertTrue(activity.isFinishing());
    }

    @Test
    public void bottomBarIsHiddenWhenTheStoreTurnsItOff() throws Exception {
        restartStore("nav.status", "0");
        MainActivity activity = loadSettings();
        // With nav.status 0 the holder is GONE and no bottom padding is kept for it.
        assertEquals(View.GONE, activity.findViewById(R.id.main_bottom_navigation_holder).getVisibility());
        assertEquals(0, activity.findViewById(R.id.main_content_layout).getPaddingBottom());
    }

    @Test
    public void noInternetRestartAndClassLookup() {
        Activity activity = Robolectric.setupActivity(SearchActivity.class);
        CommonMethods.showNoInternetScreen(activity);
        // The previous activity is passed as Class.toString() text, "class " followed by the full
        // name.
        assertEquals("class " + SearchActivity.class.getName(), next(activity).getStringExtra("ClassNameOfPreviousActivity"));
        CommonMethods.restartActivity(activity);
        assertEquals(activity.getIntent(), next(activity));
        // restartActivity starts the same intent again and finishes the current activity.
        assertTrue(activity.isFinishing());
        assertEquals(MainActivity.class, CommonMethods.loadClassByName(MainActivity.class.getName()));
        // Lookup needs the fully qualified name; a simple name gives null rather than an
        // exception.
        assertNull(CommonMethods.loadClassByName("MainActivity"));
    }

    @Test
    public void localizedStringsPreferTheStoresTranslation() throws Exception {
        loadSettings();
        // loadSettings runs first so the store's translations are saved before these lookups.
        assertEquals("Your account", CommonMethods.getLocalizedString(app(), R.string.app_text_account));
        assertEquals("Logout", CommonMethods.getLocalizedString(app(), R.string.app_text_logout));
    }

    @Test
    public void languageRules() {
        Activity activity = Robolectric.setupActivity(SearchActivity.class);
        CommonMethods.setAppLocale(activity, "ar");
        assertEquals("ar", Locale.getDefault().getLanguage());
        assertEquals(View.LAYOUT_DIRECTION_RTL, app().getResources().getConfiguration().getLayoutDirection());
        // Arabic sets the default locale and switches both the app resources and the activity
        // window to right-to-left.
        assertEquals(View.LAYOUT_DIRECTION_RTL, activity.getWindow().getDecorView().getLayoutDirection());
        assertTrue(CommonMethods.isRtlLanguage(" AR-eg"));
        assertTrue(CommonMethods.isRtlLanguage("he_IL"));
        // The check trims and ignores case and compares only the part before - or _, so " AR-eg"
        // and "he_IL" count but the three-letter "arz" does not.
        assertFalse(CommonMethods.isRtlLanguage("arz"));
        // This reads the saved language_code setting, not the locale set above, so it is false
        // after Arabic and true only once he is saved.
        assertFalse(CommonMethods.isRtlLayoutDirection(app()));
        setting("language_code", "he");
        assertTrue(CommonMethods.isRtlLayoutDirection(app()));
        assertTrue(CommonMethods.isKnownLanguageCode("FR"));
        // Known codes ignore case but reject region variants such as fr-CA.
        assertFalse(CommonMethods.isKnownLanguageCode("fr-CA"));
        // The default locale here is en.
        assertEquals("en", CommonMethods.getDefaultLocale(app()));
    }
}
