/*
 * Wraps one private SharedPreferences file behind typed static getters and setters, each naming
 * its own key and default, so every screen that passes a Context reads the same values. Writes use
 * apply(), so they take effect in memory at once and reach disk later without blocking the caller.
 * Recently viewed products are kept as a single string that the add and remove methods rebuild on
 * each change, newest first. Getters never create a key: a missing key gives the default written
 * in that getter.
 */
package com.jaldeza.prestashopgenericapp.classes;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;
import com.jaldeza.prestashopgenericapp.models.home.Products;

import java.util.ArrayList;

/**
 * The app's stored settings and session values, kept in one SharedPreferences file. Colors are
 * stored as six hex digits without '#'.
 */
public class ActionHelper {

    /**
     * Public so other code can open the same file by name; renaming it leaves earlier values
     * behind in the old file.
     */
    public static final String PREFERENCES = "app_settings";
    /**
     * Every recent product entry starts with this text; it also goes to String.split as a regex,
     * which matches it literally because it holds no regex metacharacters.
     */
    private static final String RECENT_PRODUCT_SEPARATOR = ";recent;product;";

    /**
     * MODE_PRIVATE keeps the file readable only by this app.
     */
    private static SharedPreferences preferences(Context context) {
        return context.getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE);
    }

    private static String getString(Context context, String key, String defaultValue) {
        return preferences(context).getString(key, defaultValue);
    }

    private static void putString(Context context, String key, String value) {
        // apply() returns before the disk write, so a read right after sees the new value, but a
        // process kill before the write can lose it.
        preferences(context).edit().putString(key, value).apply();
    }

    private static boolean getBoolean(Context context, String key, boolean defaultValue) {
        return preferences(context).getBoolean(key, defaultValue);
    }

    private static void putBoolean(Context context, String key, boolean value) {
        preferences(context).edit().putBoolean(key, value).apply();
    }

    private static void putInt(Context context, String key, int value) {
        preferences(context).edit().putInt(key, value).apply();
    }

    // Store and language

    /**
     * Defaults to the first store of CommonMethods.getStoreItems.
     */
    public static String getStoreUrl(Context context) {
        String storeUrl = getString(context, "store_url", null);
        // With no stored URL the first store item is used, so getStoreItems must return at least
        // one item.
        return storeUrl != null ? storeUrl : CommonMethods.getStoreItems(context).get(0).getStoreURL();
    }

    public static void setStoreUrl(Context context, String storeUrl) {
        putString(context, "store_url", storeUrl);
    }

    public static String getLanguageCode(Context context) {
        // Falls back to DEFAULT_LANGUAGE, "en", until a language code is stored.
        return getString(context, "language_code", AppConstants.DEFAULT_LANGUAGE);
    }

    /**
     * translations is the store's JSON object of entry names to texts for languageCode.
     */
    public static void setTranslations(Context context, String languageCode, String translations) {
        // Each language gets its own key, e.g. "fr" goes to "translations_fr", so storing one
        // language keeps the others.
        putString(context, "translations_" + languageCode, translations);
    }

    public static String getTranslations(Context context, String languageCode) {
        // Returns an empty string, not null, when nothing is stored for that language.
        return getString(context, "translations_" + languageCode, "");
    }

    // Look

    public static String getAppTheme(Context context) {
        return getString(context, "app_theme", AppConstants.THEME_ORANGE);
    }

    public static String getThemeColor(Context context) {
        // Theme and primary color share the same default, so they match until one of them is
        // stored.
        return getString(context, "theme_color", "ef6c00");
    }

    public static String getPrimaryColor(Context context) {
        return getString(context, "primary_color", "ef6c00");
    }

    public static String getBackgroundColor(Context context) {
        return getString(context, "background_color", "f5f5f5");
    }

    public static String getTextColor(Context context) {
        // The text and button text defaults are the same value, as are the theme, primary and
        // action button defaults.
        return getString(context, "text_color", "ffffff");
    }

    public static String getActionButtonColor(Context context) {
        return getString(context, "action_button_color", "ef6c00");
    }

    public static String getButtonTextColor(Context context) {
        return getString(context, "button_text_color", "ffffff");
    }

    /**
     * An asset path such as "fonts/DejaVuSans.ttf".
     */
    public static String getAppFont(Context context) {
        return getString(context, "app_font", "fonts/DejaVuSans.ttf");
    }

    public static void setAppFont(Context context, String fontPath) {
        putString(context, "app_font", fontPath);
    }

    // Features

    public static boolean isFingerprintSupported(Context context) {
        // Both flags default to true, so they stay on until false is stored.
        return getBoolean(context, "fingerprint_supported", true);
    }

    public static boolean isLoggingEnabled(Context context) {
        return getBoolean(context, "logging_enabled", true);
    }

    public static String getWishlistStatus(Context context) {
        // Kept as text with the default "1", not as a boolean.
        return getString(context, "wishlist_status", "1");
    }

    // Sign-in

    public static boolean isLoggedIn(Context context) {
        // Sign-in flags default to false and sign-in strings to empty, which is what a fresh
        // install reads.
        return getBoolean(context, "logged_in", false);
    }

    public static void setLoggedIn(Context context, boolean loggedIn) {
        putBoolean(context, "logged_in", loggedIn);
    }

    public static boolean isGuestUser(Context context) {
        return getBoolean(context, "guest_user", false);
    }

    public static void setGuestUser(Context context, boolean guestUser) {
        putBoolean(context, "guest_user", guestUser);
    }

    public static String getEmail(Context context) {
        return getString(context, "email", "");
    }

    public static void setEmail(Context context, String email) {
        putString(context, "email", email);
    }

    public static boolean isPhoneLogin(Context context) {
        return getBoolean(context, "phone_login", false);
    }

    public static void setPhoneLogin(Context context, boolean phoneLogin) {
        putBoolean(context, "phone_login", phoneLogin);
    }

    public static boolean isGoogleLogin(Context context) {
        return getBoolean(context, "google_login", false);
    }

    public static void setGoogleLogin(Context context, boolean googleLogin) {
        putBoolean(context, "google_login", googleLogin);
    }

    public static boolean isFacebookLogin(Context context) {
        return getBoolean(context, "facebook_login", false);
    }

    public static void setFacebookLogin(Context context, boolean facebookLogin) {
        putBoolean(context, "facebook_login", facebookLogin);
    }

    /**
     * Stored under its own key, separate from the google and facebook flags.
     */
    public static void setSocialLogin(Context context, boolean socialLogin) {
        putBoolean(context, "social_login", socialLogin);
    }

    /**
     * The email registered for fingerprint sign-in.
     */
    public static String getStoredEmail(Context context) {
        // Kept under a key of its own, so it can differ from what getEmail returns.
        return getString(context, "fingerprint_email", "");
    }

    public static String getProfileImageUrl(Context context) {
        return getString(context, "profile_image_url", "");
    }

    public static String getPhoneNumber(Context context) {
        return getString(context, "phone_number", "");
    }

    public static String getCountryCode(Context context) {
        return getString(context, "country_code", "");
    }

    /**
     * The numbers joined by ";verified;phone;number;".
     */
    public static String getVerifiedPhoneNumbers(Context context) {
        return getString(context, "verified_phone_numbers", "");
    }

    // Cart, wishlist and checkout

    public static void setSessionData(Context context, String sessionData) {
        putString(context, "session_data", sessionData);
    }

    public static void setCartId(Activity activity, Context context, String cartId) {
        putString(context, "cart_id", cartId);
    }

    public static void setCartProducts(Context context, ArrayList<Products> cartProducts) {
        // Stored as Gson JSON text: an empty list becomes "[]" and a null list becomes "null".
        putString(context, "cart_products", new Gson().toJson(cartProducts));
    }

    public static void setCartCount(Context context, int cartCount) {
        putInt(context, "cart_count", cartCount);
    }

    public static int getWishlistCount(Context context) {
        // Reads zero until a count is stored; WishlistActivity shows this value when it opens.
        return preferences(context).getInt("wishlist_count", 0);
    }

    public static void setWishlistCount(Context context, int wishlistCount) {
        putInt(context, "wishlist_count", wishlistCount);
    }

    public static void setCheckoutInProgress(Context context, boolean inProgress) {
        putBoolean(context, "checkout_in_progress", inProgress);
    }

    public static void setCheckoutToken(Context context, String checkoutToken) {
        putString(context, "checkout_token", checkoutToken);
    }

    public static String getFcmId(Context context) {
        return getString(context, "fcm_id", "");
    }

    public static void setFcmRegistered(Context context, boolean registered) {
        putBoolean(context, "fcm_registered", registered);
    }

    // Recently viewed products: one string of RECENT_PRODUCT_SEPARATOR + json parts, newest first

    public static String getRecentProducts(Context context) {
        return getString(context, "recent_products", "");
    }

    public static void addRecentProduct(Context context, String productJson) {
        // New entries go in front: starting from "", adding A gives ";recent;product;A", and
        // adding B then gives ";recent;product;B;recent;product;A". No size limit applies here;
        // removeOldestRecentProduct trims from the end.
        putString(context, "recent_products", RECENT_PRODUCT_SEPARATOR + productJson + getRecentProducts(context));
    }

    /**
     * index is the position in CommonMethods.getRecentProducts, newest first.
     */
    public static void removeRecentProduct(Context context, int index) {
        // The leading separator makes parts[0] empty, so entries start at 1 and entry i sits at
        // position i - 1. For ";recent;product;B;recent;product;A", parts is ["", "B", "A"], and
        // index 0 drops B.
        String[] parts = getRecentProducts(context).split(RECENT_PRODUCT_SEPARATOR);
        StringBuilder kept = new StringBuilder();
        for (int i = 1; i < parts.length; i++) {
            // An index out of range matches no entry, so the same text is written back; an empty
            // store splits to [""] and stays empty.
            if (i - 1 != index) {
                kept.append(RECENT_PRODUCT_SEPARATOR).append(parts[i]);
            }
        }
        putString(context, "recent_products", kept.toString());
    }

    public static void removeOldestRecentProduct(Context context) {
        String recentProducts = getRecentProducts(context);
        // The oldest entry is the last one. For ";recent;product;B;recent;product;A" the last
        // separator starts at 17, and the substring keeps ";recent;product;B". With one entry the
        // result is "", and with none (-1) nothing is written.
        int last = recentProducts.lastIndexOf(RECENT_PRODUCT_SEPARATOR);
        if (last >= 0) {
            putString(context, "recent_products", recentProducts.substring(0, last));
        }
    }

    /**
     * Stores the text as given, such as epoch milliseconds in decimal.
     */
    public static void recordTimestamp(Context context, String timestamp) {
        putString(context, "dismiss_timestamp", timestamp);
    }
}
