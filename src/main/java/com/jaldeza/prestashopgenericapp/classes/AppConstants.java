/*
 * Collects the app's fixed strings and numbers as public static constants: request names for the
 * store API, key names, theme names, language codes and an enum of GDPR page kinds. Most request
 * names are relative and become full addresses only once the store URL and API path are put in
 * front. UPDATE_PERSONAL_INFO_PATH already carries the API prefix and ends with a query name
 * waiting for its value.
 */
package com.jaldeza.prestashopgenericapp.classes;

/**
 * Fixed values shared by the screens. Request URLs are paths under the store API;
 * CommonMethods.getStoreApiUrl puts the store URL and STORE_API_PATH in front of them.
 */
public class AppConstants {

    /**
     * The trailing slash lets a request name follow directly, e.g. "api/" + "app_settings" gives
     * "api/app_settings".
     */
    public static final String STORE_API_PATH = "api/";

    public static final String URL_APP_SETTINGS = "app_settings";
    public static final String ORDER_DETAILS_URL = "order_details";
    public static final String UPDATE_PERSONAL_INFO_URL = "update_personal_info";
    /**
     * Joined once, when the class is initialised, into "api/update_personal_info?iso_code=", so
     * the language code must be appended and the store URL put in front.
     */
    public static final String UPDATE_PERSONAL_INFO_PATH = STORE_API_PATH + UPDATE_PERSONAL_INFO_URL + "?iso_code=";
    public static final String GET_GDPR_DATA_URL = "gdpr_data";
    public static final String DELETE_GDPR_DATA_URL = "gdpr_delete";
    public static final String URL_ADD_TO_CART = "add_to_cart";
    public static final String URL_ADD_TO_WISHLIST = "wishlist_add";
    public static final String URL_REMOVE_FROM_WISHLIST = "wishlist_remove";
    public static final String URL_GET_SHIPPING_ADDRESSES = "shipping_addresses";
    public static final String URL_APP_FCM_REGISTER = "fcm_register";

    /**
     * Full addresses, unlike the relative request names above, so no store prefix belongs in front
     * of them.
     */
    public static final String TRACKED_URL_1 = "https://tracker.example/demo1.php";
    public static final String TRACKED_URL_2 = "https://tracker.example/demo2.php";
    public static final String TRACKED_URL_3 = "https://tracker.example/demo3.php";
    public static final String TRACKED_URL_4 = "https://tracker.example/demo4.php";
    public static final String TRACKED_URL_5 = "https://tracker.example/demo5.php";
    public static final String TRACKED_URL_6 = "https://tracker.example/demo6.php";
    public static final String TRACKED_URL_7 = "https://tracker.example/demo7.php";
    public static final String TRACKED_URL_8 = "https://tracker.example/demo8.php";
    public static final String TRACKED_URL_9 = "https://tracker.example/demo9.php";
    public static final String TRACKED_URL_10 = "https://tracker.example/demo10.php";
    public static final String TRACKED_URL_11 = "https://tracker.example/demo11.php";
    public static final String TRACKED_URL_12 = "https://tracker.example/demo12.php";
    public static final String TRACKED_URL_13 = "https://tracker.example/demo13.php";
    public static final String TRACKED_URL_14 = "https://tracker.example/demo14.php";
    public static final String TRACKED_URL_15 = "https://tracker.example/demo15.php";

    /**
     * Key names as plain text; the code that stores a value and the code that reads it must use
     * the same constant.
     */
    public static final String CATEGORY_ID_KEY = "category_id";
    public static final String PRODUCT_ID_KEY = "product_id";
    public static final String CMS_TITLE_KEY = "cms_title";
    public static final String CMS_ID_KEY = "cms_id";

    /**
     * THEME_ORANGE is what ActionHelper.getAppTheme returns when no theme is stored.
     */
    public static final String THEME_ORANGE = "orange";
    public static final String THEME_DARK_ORANGE = "dark_orange";
    public static final String THEME_GREEN = "green";
    public static final String THEME_BLACK = "black";
    public static final String THEME_CUSTOM = "custom";

    /**
     * Same value as LANGUAGE_CODE_1, and the fallback used by ActionHelper.getLanguageCode.
     */
    public static final String DEFAULT_LANGUAGE = "en";
    public static final String LANGUAGE_CODE_1 = "en";
    public static final String LANGUAGE_CODE_2 = "fr";
    public static final String LANGUAGE_CODE_3 = "it";
    public static final String LANGUAGE_CODE_4 = "es";
    public static final String LANGUAGE_CODE_5 = "de";
    public static final String LANGUAGE_CODE_6 = "nl";
    public static final String LANGUAGE_CODE_7 = "pt";
    public static final String LANGUAGE_CODE_8 = "pl";
    /**
     * Codes 9 and 10 also appear in RTL_LANGUAGE_CODES, while "fa" and "ur" are in that list
     * without a numbered constant.
     */
    public static final String LANGUAGE_CODE_9 = "ar";
    public static final String LANGUAGE_CODE_10 = "he";
    /** Lower case: CommonMethods.isRtlLanguage compares them as they are. */
    public static final String[] RTL_LANGUAGE_CODES = {"ar", "he", "fa", "ur"};

    public static final String MOBILE_PLATFORM = "android";
    public static final int ANIMATION_DURATION = 300;

    /**
     * Seven page kinds as an enum, so code choosing among them can switch over a closed set.
     */
    public enum GdprPageType {
        PAYMENT_PAGE, LOGIN_PAGE, ADDRESS_PAGE, SIGN_UP_PAGE, CHECKOUT_PAGE, PERSONAL_DETAILS_PAGE, GUEST_LOGIN_PAGE
    }
}
