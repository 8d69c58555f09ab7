/*
 * Gathers static helpers shared by the shop screens: routing from server-sent redirect types and
 * bottom-navigation tabs to activities, theming views from the stored app theme, fonts, localized
 * strings, dialogs, a file log, and network calls for cart, wishlist, shipping addresses and
 * push-token registration. The network helpers build a NetworkModel and queue it on the
 * NetworkRequester singleton. Their callbacks copy server results such as cart and wishlist counts
 * into both GlobalClass and ActionHelper, then refresh toolbar badges or start the next screen.
 * Most theme helpers read ActionHelper.getAppTheme and choose between four named themes backed by
 * colour resources and a custom hex colour. The log helpers share one log.txt in the app's
 * external files directory; writeLog appends to it and truncates it once it passes 5 MB.
 */
package com.jaldeza.prestashopgenericapp.classes;

import android.annotation.TargetApi;
import android.app.ActionBar;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.res.ColorStateList;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.PaintDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.util.DisplayMetrics;
import android.util.Log;
import android.util.Patterns;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;
import androidx.core.hardware.fingerprint.FingerprintManagerCompat;

import com.afollestad.materialdialogs.MaterialDialog;
import com.android.volley.VolleyError;
import com.balysv.materialripple.MaterialRippleLayout;
import com.astuetz.PagerSlidingTabStrip;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.google.android.material.textfield.TextInputLayout;
import com.google.gson.Gson;
import com.materna.androidapp.R;
import com.mikepenz.actionitembadge.library.ActionItemBadge;
import com.mikepenz.actionitembadge.library.utils.BadgeStyle;
import com.squareup.picasso.Callback;
import com.squareup.picasso.NetworkPolicy;
import com.squareup.picasso.Picasso;
import com.jaldeza.prestashopgenericapp.AboutUsActivity;
import com.jaldeza.prestashopgenericapp.AddNewShippingAddress;
import com.jaldeza.prestashopgenericapp.CategoryProductsActivity;
import com.jaldeza.prestashopgenericapp.LoginSignupActivity;
import com.jaldeza.prestashopgenericapp.MainActivity;
import com.jaldeza.prestashopgenericapp.NoInternetActivity;
import com.jaldeza.prestashopgenericapp.OrderMenuActivity;
import com.jaldeza.prestashopgenericapp.ProductActivity;
import com.jaldeza.prestashopgenericapp.RecursiveCategoryActivity;
import com.jaldeza.prestashopgenericapp.ReviewCheckoutActivity;
import com.jaldeza.prestashopgenericapp.SearchActivity;
import com.jaldeza.prestashopgenericapp.ShippingAddressActivity;
import com.jaldeza.prestashopgenericapp.ShoppingBagActivity;
import com.jaldeza.prestashopgenericapp.SubLayoutActivity;
import com.jaldeza.prestashopgenericapp.WishlistActivity;
import com.jaldeza.prestashopgenericapp.callbacks.WishlistAddCallback;
import com.jaldeza.prestashopgenericapp.callbacks.WishlistRemoveCallback;
import com.jaldeza.prestashopgenericapp.customs.GdprView;
import com.jaldeza.prestashopgenericapp.helpers.FontOverride;
import com.jaldeza.prestashopgenericapp.helpers.NetworkRequester;
import com.jaldeza.prestashopgenericapp.localization.TranslationHelper;
import com.jaldeza.prestashopgenericapp.models.NetworkModel;
import com.jaldeza.prestashopgenericapp.models.home.BottomNavigationTab;
import com.jaldeza.prestashopgenericapp.models.home.Fourth_children;
import com.jaldeza.prestashopgenericapp.models.home.Menu_Categories;
import com.jaldeza.prestashopgenericapp.models.home.Products;
import com.jaldeza.prestashopgenericapp.models.home.RecursiveCategoryItem;
import com.jaldeza.prestashopgenericapp.models.home.Second_children;
import com.jaldeza.prestashopgenericapp.models.home.Third_children;
import com.jaldeza.prestashopgenericapp.models.product.Product;
import com.jaldeza.prestashopgenericapp.models.shipping_address.Main_Shipping_Address;
import com.jaldeza.prestashopgenericapp.models.splash.StoreItem;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.PrintWriter;
import java.io.RandomAccessFile;
import java.io.StringWriter;
import java.net.URL;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Random;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Holds no state of its own. Helpers that cast their Context argument straight to GlobalClass
 * (getUserEmail, the cart, wishlist and shipping-address calls, updateCartCount,
 * updateCartAndWishlistBadges) must be given the application object. The ones that go through
 * getApplicationContext accept an Activity. Passing the wrong kind throws ClassCastException.
 */
public class CommonMethods {

    /**
     * Starts the screen for a bottom-navigation tab. redirectTo is trimmed and compared ignoring
     * case, so ' cart ' matches Cart, and a null or unrecognised value starts nothing. context
     * must be an Activity, because every branch except Search casts it and calls finishAffinity.
     */
    private static void navigateToTab(Context context, String screen, String redirectTo) {

        Intent intent;
        if (redirectTo != null) {

            if (redirectTo.trim().equalsIgnoreCase("Home")) {

                intent = new Intent(context, MainActivity.class);
                context.startActivity(intent);
                Activity activity = (Activity) context;
                // Finishing the whole task right after the start leaves the new tab screen alone
                // on the back stack, so Back from it does not return to the screens that were open
                // before.
                ActivityCompat.finishAffinity(activity);
            } else if (redirectTo.trim().equalsIgnoreCase("Category")) {

                intent = new Intent(context, RecursiveCategoryActivity.class);
                context.startActivity(intent);
                Activity activity = (Activity) context;
                ActivityCompat.finishAffinity(activity);
            } else if (redirectTo.trim().equalsIgnoreCase("Search")) {

                // Search is the only tab that keeps the current task, so Back from it returns to
                // the screen it was opened from.
                intent = new Intent(context, SearchActivity.class);
                context.startActivity(intent);
            } else if (redirectTo.trim().equalsIgnoreCase("Cart")) {

                intent = new Intent(context, ShoppingBagActivity.class);
                context.startActivity(intent);
                Activity activity = (Activity) context;
                ActivityCompat.finishAffinity(activity);
            } else if (redirectTo.trim().equalsIgnoreCase("My Account")) {

                // My Account goes to the order menu for a signed-in user and to the login screen
                // otherwise; both branches clear the task the same way.
                if (((GlobalClass) context.getApplicationContext()).isLoggedIn()) {
                    intent = new Intent(context, OrderMenuActivity.class);
                    context.startActivity(intent);
                    Activity activity = (Activity) context;
                    ActivityCompat.finishAffinity(activity);
                } else {
                    intent = new Intent(context, LoginSignupActivity.class);
                    context.startActivity(intent);
                    Activity activity = (Activity) context;
                    ActivityCompat.finishAffinity(activity);
                }
            } else if (redirectTo.trim().equalsIgnoreCase("Wishlist")) {

                intent = new Intent(context, WishlistActivity.class);
                context.startActivity(intent);

                Activity activity = (Activity) context;
                ActivityCompat.finishAffinity(activity);
            }
        }
    }

    /**
     * Opens the target of a server-sent redirect, but only when GlobalClass.canNavigateFrom allows
     * the caller's simple class name. redirectType is matched ignoring case and must not be null.
     * For example ('Product', '42', name) starts ProductActivity with PRODUCT_ID_KEY set to '42'.
     * An unknown type leaves intent null and returns without doing anything.
     */
    public static void navigateByType(Context context, String redirectType, String redirectId, String redirectName) {
        if (GlobalClass.canNavigateFrom(context.getClass().getSimpleName())) {
            Bundle bundle = null;
            Intent intent = null;
            if (redirectType.equalsIgnoreCase("category")) {

                intent = new Intent(context, CategoryProductsActivity.class);
                bundle   = new Bundle();
                bundle.putString(AppConstants.CATEGORY_ID_KEY, redirectId);

            } else if (redirectType.equalsIgnoreCase("product")) {

                intent = new Intent(context, ProductActivity.class);
                bundle   = new Bundle();
                bundle.putString(AppConstants.PRODUCT_ID_KEY, redirectId);

            } else if (redirectType.equalsIgnoreCase("cms")) {

                // cms pages open in AboutUsActivity, which receives both the page title from
                // redirectName and the page id.
                intent = new Intent(context, AboutUsActivity.class);
                bundle = new Bundle();
                bundle.putString(AppConstants.CMS_TITLE_KEY, redirectName);
                bundle.putString(AppConstants.CMS_ID_KEY, redirectId);

            } else if (redirectType.equalsIgnoreCase("url")) {
                // The url type hands redirectId to whatever app can view it and never sets intent,
                // so the method returns at the null check below. An unparseable value, or no app
                // able to open it, ends in the generic error toast.
                try {
                    // redirectId is trimmed first, so spaces around the address do not end up in
                    // the Uri.
                    Intent intent1 = new Intent(android.content.Intent.ACTION_VIEW, Uri.parse(redirectId.trim()));
                        context.startActivity(intent1);
                } catch (Exception e) {
                    Toast.makeText(context, getLocalizedString(context, R.string.app_text_msg_went_wrong), Toast.LENGTH_SHORT).show();
                }
            } else if(redirectType.equalsIgnoreCase("login")){
                    // login routes a signed-in user to the order menu instead of the login screen;
                    // neither target gets extras.
                    if(((GlobalClass) context.getApplicationContext()).isLoggedIn()){
                        intent = new Intent(context, OrderMenuActivity.class);
                    }
                    else{
                        intent = new Intent(context, LoginSignupActivity.class);
                    }
            }
            else if (redirectType.equalsIgnoreCase("search")) {

                intent = new Intent(context, SearchActivity.class);
            }
            else if(redirectType.equalsIgnoreCase("layout")){
                // These two keys are literals rather than AppConstants entries, so the receiving
                // screen must read exactly 'layout-name' and 'layout-id'.
                intent = new Intent(context,SubLayoutActivity.class);
                bundle = new Bundle();
                bundle.putString("layout-name",redirectName);
                bundle.putString("layout-id",redirectId);

            }
            // Reached for url and for unknown types; both have already done everything they will
            // do.
            if(intent == null){
                return;
            }
            if (bundle != null) {
                intent.putExtras(bundle);
            }
            context.startActivity(intent);
        }
    }

    /**
     * Returns the string for id in the user's chosen language when a translation exists, otherwise
     * the bundled resource text. The lookup key is the resource entry name, so
     * R.string.app_text_all is looked up as 'app_text_all'. With no stored language code an empty
     * code is passed. TranslationHelper.getTranslation must return a non-null value, since its
     * result is tested with isEmpty.
     */
    public static String getLocalizedString(Context context, int id) {
        // getResourceEntryName throws Resources.NotFoundException for an id that is not a
        // resource, before any fallback is reached.
        String resEntryName = context.getResources().getResourceEntryName(id);
        String defaultVal = context.getResources().getString(id);
        String selectedLanguageCode = ActionHelper.getLanguageCode(context);
        String certainLanguageVal = "";
        if (selectedLanguageCode != null && !selectedLanguageCode.isEmpty()) {
            certainLanguageVal = selectedLanguageCode;
        }
        if(resEntryName != null && defaultVal != null){
            String val = TranslationHelper.getTranslation(context, resEntryName, certainLanguageVal);
            // An empty translation counts as missing and falls back to defaultVal.
            if(!val.isEmpty()){

                return val;
            }
        }
        return defaultVal;
    }

    /**
     * Replaces the view's background with a solid rounded shape; cornerRadius is in pixels, not
     * dp.
     */
    public static void setRoundedBackground(View view, int colorCode, float cornerRadius){

        PaintDrawable shape = new PaintDrawable(colorCode);
        shape.setCornerRadius(cornerRadius);
        view.setBackground(shape);
    }

    /**
     * Colours the action bar from the stored theme. The four named themes map to colour resources,
     * and THEME_CUSTOM parses the stored theme colour as hex without its '#'. A null or unknown
     * theme leaves the bar unchanged. Color.parseColor throws IllegalArgumentException if the
     * custom value is not a valid colour.
     */
    public static void applyActionBarBackground(Context context, ActionBar actionBar){
        if(ActionHelper.getAppTheme(context) == null){
            return;
        }

        if(ActionHelper.getAppTheme(context).toString().equalsIgnoreCase(AppConstants.THEME_ORANGE)){

            ColorDrawable colorDrawable = new ColorDrawable(ContextCompat.getColor(context, R.color.buttonBackgroundColor_Orange));
            actionBar.setBackgroundDrawable(colorDrawable);

        }
        else if(ActionHelper.getAppTheme(context).toString().equalsIgnoreCase(AppConstants.THEME_DARK_ORANGE)){


            ColorDrawable colorDrawable = new ColorDrawable(ContextCompat.getColor(context, R.color.buttonBackgroundColor_Dark_Orange));
            actionBar.setBackgroundDrawable(colorDrawable);
        }
        else if(ActionHelper.getAppTheme(context).toString().equalsIgnoreCase(AppConstants.THEME_GREEN)){


            ColorDrawable colorDrawable = new ColorDrawable(ContextCompat.getColor(context, R.color.buttonBackgroundColor_Green));
            actionBar.setBackgroundDrawable(colorDrawable);
        }
        else if(ActionHelper.getAppTheme(context).toString().equalsIgnoreCase(AppConstants.THEME_BLACK)){


            ColorDrawable colorDrawable = new ColorDrawable(ContextCompat.getColor(context, R.color.buttonBackgroundColor_Black));
            actionBar.setBackgroundDrawable(colorDrawable);
        }
        else if(ActionHelper.getAppTheme(context).toString().equalsIgnoreCase(AppConstants.THEME_CUSTOM)){

            ColorDrawable colorDrawable = new ColorDrawable(Color.parseColor("#" + ActionHelper.getThemeColor(context)));
            actionBar.setBackgroundDrawable(colorDrawable);
        }

     }
     /**
      * Shows the activity's manifest label in the custom title layout instead of the built-in
      * title. If the component is not found, the title stays empty. action_bar_title must contain
      * a TextView with android.R.id.text1, which is found through the activity because the custom
      * view sits in its window.
      */
     public static void setActionBarTitleFromActivity(ActionBar actionBar, Activity activity){
         PackageManager pm = activity.getPackageManager();
     String title =  "";
        try {
            ComponentName componentName = activity.getComponentName();
            ActivityInfo activityInfo = pm.getActivityInfo(componentName, PackageManager.GET_META_DATA);
            // loadLabel falls back to the application label when the activity declares none of its
            // own.
            title = activityInfo.loadLabel(activity.getPackageManager()).toString();
        }  catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

        // Turning off the built-in title keeps it from showing next to the custom one.
        actionBar.setHomeButtonEnabled(true);
        actionBar.setDisplayShowTitleEnabled(false);
        actionBar.setDisplayShowCustomEnabled(true);
        actionBar.setCustomView(R.layout.action_bar_title);
        TextView txtTitle  = (TextView)activity.findViewById(android.R.id.text1);
        txtTitle.setText(title);
     }

     /**
      * Same custom-title setup with a second line for a step label. The layout must contain
      * android.R.id.text1 for the title and android.R.id.text2 for the step.
      */
     public static void setActionBarTitleWithSteps(ActionBar actionBar, Activity activity, String title, String step){

        actionBar.setHomeButtonEnabled(true);
         actionBar.setDisplayShowTitleEnabled(false);
         actionBar.setDisplayShowCustomEnabled(true);
         actionBar.setCustomView(R.layout.action_bar_title_with_steps);
         TextView txtTitle  = (TextView)activity.findViewById(android.R.id.text1);
         TextView txtStep  = (TextView)activity.findViewById(android.R.id.text2);

         txtTitle.setText(title);
         txtStep.setText(step);
     }

    /**
     * Shows title, or the activity's manifest label when title is empty; title must not be null.
     * Unlike the other title helpers, this one also hides the up arrow.
     */
    public static void setActionBarTitleWithFallback(ActionBar actionBar, Activity activity, String title){

        PackageManager pm = activity.getPackageManager();
        String defaultTitle =  "";
        try {
            ComponentName componentName = activity.getComponentName();
            ActivityInfo activityInfo = pm.getActivityInfo(componentName, PackageManager.GET_META_DATA);
            defaultTitle = activityInfo.loadLabel(activity.getPackageManager()).toString();
        }  catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

        actionBar.setHomeButtonEnabled(true);
        actionBar.setDisplayShowTitleEnabled(false);
        actionBar.setDisplayShowCustomEnabled(true);
        actionBar.setDisplayHomeAsUpEnabled(false);
        actionBar.setCustomView(R.layout.action_bar_title);
        TextView txtTitle  = (TextView)activity.findViewById(android.R.id.text1);
        if(title.isEmpty()){
            txtTitle.setText(defaultTitle);
        }
        else{
            txtTitle.setText(title);
        }

    }

    /**
     * Returns the stored email for a signed-in user whose isPhoneLogin, isGoogleLogin or
     * isFacebookLogin flag is set, or for a guest. It returns '' in every other case, including a
     * signed-in user with none of those three flags. context must be the GlobalClass instance.
     */
    public static String getUserEmail(Context context){
        String email = "";
        GlobalClass globalClass = (GlobalClass) context;
        if(globalClass.isLoggedIn() && globalClass.isPhoneLogin()){
            email = globalClass.getEmail();
        }
        else if(globalClass.isLoggedIn() && globalClass.isGoogleLogin()){
            email = globalClass.getEmail();
        }
        else if(globalClass.isLoggedIn() && globalClass.isFacebookLogin()){
            email = globalClass.getEmail();
        }
        else if(globalClass.isGuestUser()){
           email = globalClass.getEmail();
        }
        return email;
    }

    /**
     * Rebuilds the recently viewed list from the single stored string, in stored order. For
     * example ';recent;product;{A};recent;product;{B}' splits into '', '{A}' and '{B}', which
     * gives two Products. A blank stored value gives an empty list, and a malformed entry makes
     * Gson throw out of this method.
     */
    public static ArrayList<Products> getRecentProducts(Context context) {
        String recentProducts = ActionHelper.getRecentProducts(context);
        ArrayList<Products> productsList = new ArrayList<>();
        if (!recentProducts.trim().isEmpty()) {
            String[] productJsons = recentProducts.split(";recent;product;");
            // the stored value starts with the separator, so the first part is skipped
            for (int i = 1; i < productJsons.length; i++) {
                productsList.add(new Gson().fromJson(productJsons[i], Products.class));
            }
        }
        return productsList;
    }

    /**
     * Fetches the registered user's addresses and, through handleShippingAddressResponse, starts
     * the next checkout screen. A network error is ignored, so the user stays on the current
     * screen with no message.
     */
    public static void getShippingAddresses(final Context context, final Activity activity) {
        HashMap<String, String> params = new HashMap<>();
        params.put("user_type", "registered");
        NetworkModel networkModel = new NetworkModel(context).setURL(AppConstants.URL_GET_SHIPPING_ADDRESSES).setActivity(activity)
                .setHeaderParams(null).setParams(params)
                .setMessage("CommonMethods.java - getShippingAddresses - Fetch all Shipping Address")
                .setVolleyCallback(new NetworkRequester.VolleyCallback() {
                    @Override
                    public void onSuccess(String response) {
                        // The handler starts its activity from activity, the screen that made the
                        // request, rather than from the application context.
                        CommonMethods.handleShippingAddressResponse(response, context, activity);
                    }

                    @Override
                    public void onError(VolleyError error) {
                    }
                });
        NetworkRequester.getInstance(context).addToRequestQueue(networkModel);
    }

    /**
     * Picks the next checkout screen. With at least one address and default_address '1' it goes
     * straight to ReviewCheckoutActivity. With addresses but no default it goes to
     * ShippingAddressActivity to choose one, and with none to AddNewShippingAddress. Any failure,
     * including a missing shipping_address array, ends in a toast that carries the exception
     * message. context is cast to GlobalClass, so a non-application context also lands in that
     * toast.
     */
    private static void handleShippingAddressResponse(String response, Context context, Context activityContext) {
        try {
            JSONObject jsonObject = new JSONObject(response);
            Main_Shipping_Address shippingAddress = new Gson().fromJson(jsonObject.toString(), Main_Shipping_Address.class);
            GlobalClass globalClass = (GlobalClass) context;
            Intent intent;
            // default_address is compared as the string '1'; any other value, including '0', sends
            // the user to pick an address.
            if (shippingAddress.getShipping_address().length >= 1) {
                if (shippingAddress.getDefault_address().equalsIgnoreCase("1")) {
                    intent = new Intent(activityContext, ReviewCheckoutActivity.class);
                } else {
                    intent = new Intent(activityContext, ShippingAddressActivity.class);
                }
            } else {
                intent = new Intent(activityContext, AddNewShippingAddress.class);
                Bundle bundle = new Bundle();
                bundle.putString("fragmentActivity", "");
                intent.putExtras(bundle);
            }
            // Starting from an activity context means no FLAG_ACTIVITY_NEW_TASK is needed.
            activityContext.startActivity(intent);
        } catch (Exception e) {
            Toast.makeText(context, getLocalizedString(context, R.string.app_text_text_exception) + " " + e.getMessage(), Toast.LENGTH_LONG).show();
            e.printStackTrace();
        }
    }

    /**
     * Returns the asset's text read as UTF-8 with the line breaks dropped, so 'a\nb' comes back as
     * 'ab'. On any error it returns whatever was read before the failure, which is '' if the file
     * could not be opened.
     */
    public static String readAssetFile(Context context, String fileName) {
        StringBuilder builder = new StringBuilder();
        try {
            InputStream inputStream = context.getAssets().open(fileName);
            BufferedReader reader = new BufferedReader(new InputStreamReader(inputStream, "UTF-8"));
            String line;
            while ((line = reader.readLine()) != null) {
                builder.append(line);
            }
            reader.close();
        } catch (Exception e) {
        }
        return builder.toString();
    }

    /**
     * Tells the server which FCM id belongs to cartId and records the outcome with
     * ActionHelper.setFcmRegistered. When offline it returns at once and leaves the flag as it
     * was. A 'failure' status or a network error stores false, and any other status stores true. A
     * reply that is not JSON with a status leaves the flag unchanged.
     */
    public static void registerFcmToken(Activity activity, final Context context, String cartId) {
        if (!isNetworkConnected(context)) {
            return;
        }
        HashMap<String, String> params = new HashMap<>();
        params.put("cart_id", cartId);
        params.put("fcm_id", ActionHelper.getFcmId(context));
        params.put("mobile_platform", AppConstants.MOBILE_PLATFORM);
        NetworkModel networkModel = new NetworkModel(context).setActivity(activity).setContext(context).setURL(AppConstants.URL_APP_FCM_REGISTER)
                .setMessage("CommonMethods.java - appFCMregister - map FCM Token and cartID on the server")
                .setHeaderParams(null).setParams(params).setVolleyCallback(new NetworkRequester.VolleyCallback() {
                    @Override
                    public void onSuccess(String response) {
                        try {
                            if (new JSONObject(response).getString("status").equalsIgnoreCase("failure")) {
                                ActionHelper.setFcmRegistered(context, false);
                            } else {
                                ActionHelper.setFcmRegistered(context, true);
                            }
                        } catch (Exception e) {
                        }
                    }

                    @Override
                    public void onError(VolleyError error) {
                        ActionHelper.setFcmRegistered(context, false);
                    }
                });
        NetworkRequester.getInstance(context).addToRequestQueue(networkModel);
    }

    /**
     * Asks the server to remove one product variant from the wishlist. On 'success', the new
     * wishlist_count goes to GlobalClass and ActionHelper before callback.onSuccess. On 'failure'
     * the server message is shown. Any other status, a parse error or a network error calls
     * onFailure and shows a generic error message.
     */
    public static void removeProductFromWishlist(final Context context, final Activity activity, String productId, String productAttributeId,
                                                 final String removedItemKey, final WishlistRemoveCallback callback) {
        HashMap<String, String> params = new HashMap<>();
        params.put("product_id", productId);
        params.put("id_product_attribute", productAttributeId);
        params.put("request_type", "remove");
        NetworkModel networkModel = new NetworkModel(context).setActivity(activity).setURL(AppConstants.URL_REMOVE_FROM_WISHLIST)
                .setMessage("CommonMethods.java - removeProductFromWishlist - Remove products from wishlist")
                .setHeaderParams(null).setParams(params).setVolleyCallback(new NetworkRequester.VolleyCallback() {
                    @Override
                    public void onSuccess(String response) {
                        try {
                            JSONObject jsonObject = new JSONObject(response);
                            String status = jsonObject.getString("status");
                            // message is read before status is checked, so a reply without a
                            // message field goes to the catch block even when its status is
                            // 'success'.
                            String message = jsonObject.getString("message");
                            if (status.equalsIgnoreCase("success")) {
                                int wishlistCount = jsonObject.getInt("wishlist_count");
                                // A non-empty key casts activity to WishlistActivity to update the
                                // open list, so other screens must pass '' here.
                                if (!removedItemKey.isEmpty()) {
                                    ((WishlistActivity) activity).updateWishlistAfterRemoval(removedItemKey, wishlistCount);
                                }
                                ((GlobalClass) context).setWishlistCount(wishlistCount);
                                ActionHelper.setWishlistCount(context, wishlistCount);
                                callback.onSuccess();
                            } else if (status.equalsIgnoreCase("failure")) {
                                callback.onFailure();
                                Toast.makeText(context, message, Toast.LENGTH_LONG).show();
                            } else {
                                callback.onFailure();
                                Toast.makeText(context, getLocalizedString(context, R.string.app_text_msg_went_wrong), Toast.LENGTH_LONG).show();
                            }
                        } catch (Exception e) {
                            callback.onFailure();
                            handleException(activity, e);
                        }
                    }

                    @Override
                    public void onError(VolleyError error) {
                        callback.onFailure();
                        Toast.makeText(context, getLocalizedString(context, R.string.app_text_msg_went_wrong), Toast.LENGTH_LONG).show();
                    }
                });
        NetworkRequester.getInstance(context).addToRequestQueue(networkModel);
    }

    /**
     * Empties the cart in both places that hold it, ActionHelper and GlobalClass. This covers the
     * checkout token, session data, coupon and voucher codes, and the chosen address and payment
     * method. The wishlist count is zeroed only when resetWishlist is true. Clearing only one of
     * the two would leave the other reporting the old cart.
     */
    public static void resetCart(Context context, GlobalClass globalClass, boolean resetWishlist) {
        if (resetWishlist) {
            ActionHelper.setWishlistCount(context, 0);
            globalClass.setWishlistCount(0);
        }
        ActionHelper.setCartId(null, context, "");
        ActionHelper.setCartProducts(context, new ArrayList<>());
        ActionHelper.setCartCount(context, 0);
        ActionHelper.setCheckoutInProgress(context, false);
        ActionHelper.setCheckoutToken(context, "");
        globalClass.setCartCount(0);
        globalClass.setCartProducts(new ArrayList<>());
        globalClass.setSessionData("");
        globalClass.setCartId("");
        globalClass.setVoucherCode("");
        globalClass.setCouponCode("");
        globalClass.setSelectedAddressId("");
        globalClass.setSelectedPaymentMethod("");
        globalClass.setCouponApplied(false);
        globalClass.setSelectedShippingAddress(null);
    }

    public static void logException(Context context, Exception e) {
    }

    /**
     * Signs the user out: clears the sign-in state, which GlobalClass also keeps in ActionHelper,
     * then the cart through resetCart, the wishlist count too when resetWishlist is true.
     */
    public static void clearUserSession(Context context, GlobalClass globalClass, boolean resetWishlist) {
        globalClass.setLoggedIn(false);
        globalClass.setGuestUser(false);
        globalClass.setEmail("");
        globalClass.setPhoneLogin(false);
        globalClass.setGoogleLogin(false);
        globalClass.setFacebookLogin(false);
        globalClass.setSocialLogin(false);
        resetCart(context, globalClass, resetWishlist);
    }

    /**
     * Sends a prepared cart_products payload together with the current session_data. On 'success'
     * it toasts the server message, stores the returned session_data in GlobalClass and
     * ActionHelper, updates the cart count from total_cart_items and redraws the menu badges.
     * Otherwise it shows the server message when there is one. callback may be null. The progress
     * dialog is hidden once the reply is handled and on network errors, so the caller is expected
     * to have shown it, as addSingleProductToCart does.
     */
    public static void addProductToCart(final Context context, final Activity activity, String cartProducts, final Menu menu, final ActionCallback callback) {
        final GlobalClass globalClass = (GlobalClass) context;
        HashMap<String, String> params = new HashMap<>();
        params.put("cart_products", cartProducts);
        params.put("session_data", globalClass.getSessionData());
        NetworkModel networkModel = new NetworkModel(context).setActivity(activity).setContext(context).setURL(AppConstants.URL_ADD_TO_CART)
                .setMessage("ProductActivity.java - addProductToCart - Adding product to cart").setHeaderParams(null)
                .setParams(params).setVolleyCallback(new NetworkRequester.VolleyCallback() {
                    @Override
                    public void onSuccess(String response) {
                        try {
                            JSONObject jsonObject = new JSONObject(response);
                            if (jsonObject.getString("status").equalsIgnoreCase("success")) {
                                String message = jsonObject.getString("message");
                                Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
                                String sessionData = jsonObject.getString("session_data");
                                globalClass.setSessionData(sessionData);
                                ActionHelper.setSessionData(context, sessionData);
                                int totalCartItems = Integer.parseInt(jsonObject.getString("total_cart_items"));
                                // The badge redraw reads the count just stored in GlobalClass, so
                                // updateCartCount has to run first.
                                CommonMethods.updateCartCount(context, totalCartItems);
                                CommonMethods.updateCartAndWishlistBadges(context, menu, activity);
                                if (callback != null) {
                                    callback.onSuccess();
                                }
                            } else {
                                // A failure reply without a message shows nothing, but
                                // callback.onFailure still runs.
                                if (jsonObject.has("message")) {
                                    String message = jsonObject.getString("message");
                                    Toast.makeText(context, message, Toast.LENGTH_LONG).show();
                                }
                                if (callback != null) {
                                    callback.onFailure();
                                }
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                            if (callback != null) {
                                callback.onFailure();
                            }
                        }
                        // Runs whatever the status was; JSON errors reach this line as well
                        // because the catch block does not return.
                        globalClass.hideProgressDialog();
                    }

                    @Override
                    public void onError(VolleyError error) {
                        globalClass.hideProgressDialog();
                        if (callback != null) {
                            callback.onFailure();
                        }
                    }
                });
        NetworkRequester.getInstance(context).addToRequestQueue(networkModel);
    }

    /**
     * Moves product to the recently viewed list so each id appears only once. If the product is
     * already at index 0, nothing changes. If it is found further down, that entry is removed
     * before the new copy is added. A product with no images makes building the copy fail, and
     * nothing is added.
     */
    public static void addToRecentProducts(Context context, Product product) {
        ArrayList<Products> recentProducts = getRecentProducts(context);
        for (int i = 0; i < recentProducts.size(); i++) {
            // Ids are compared ignoring case.
            if (recentProducts.get(i).getId().equalsIgnoreCase(product.getId_product())) {
                if (i == 0) {
                    return;
                }
                ActionHelper.removeRecentProduct(context, i);
                break;
            }
        }
        // The list is read again because the removal above may have shortened it. As a result, a
        // product viewed again never pushes out an older entry, while a new one at ten or more
        // entries drops the oldest first.
        if (getRecentProducts(context).size() >= 10) {
            ActionHelper.removeOldestRecentProduct(context);
        }
        try {
            Products products = new Products();
            products.setId(product.getId_product());
            products.setIs_in_wishlist(product.getIs_in_wishlist());
            products.setName(product.getName());
            products.setAvailable_for_order(product.getAvailable_for_order());
            products.setShow_price(product.getShow_price());
            products.setNew_products(product.getNew_products());
            products.setOn_sale_products(product.getOn_sale_products());
            products.setPrice(product.getPrice());
            products.setSrc(product.getImages()[0].getSrc());
            products.setImageContentMode("scaleAspectFit");
            products.setDiscount_price(product.getDiscount_price());
            products.setDiscount_percentage(product.getDiscount_percentage());
            products.setHasAttributes(product.getHasAttributes());
            products.setCartQuantity(product.getCartQuantity());
            products.setAveragecomments(product.getAveragecomments());
            try {
                // numberOfReviews arrives as text; anything that is not a whole number, including
                // null, is stored as 0.
                products.setNumberOfReviews(Integer.parseInt(product.getNumberOfReviews()));
            } catch (Exception e) {
                products.setNumberOfReviews(0);
            }
            // The entry is stored as JSON, which getRecentProducts later parses back into Products
            // with Gson.
            ActionHelper.addRecentProduct(context, products.toJson());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Adds one unit of productId with no combination or options and shows the progress dialog. It
     * passes the serialized JSON object as the cart_products string to addProductToCart, which
     * hides the dialog when the reply is handled. The email comes from getUserEmail, so a
     * signed-out user who is not a guest sends ''.
     */
    public static void addSingleProductToCart(Context context, Activity activity, String productId, Menu menu, ActionCallback callback) {
        GlobalClass globalClass = (GlobalClass) context;
        globalClass.showProgressDialog(activity);
        try {
            JSONObject requestObject = new JSONObject();
            JSONArray cartProducts = new JSONArray();
            JSONObject productObject = new JSONObject();
            productObject.put("product_id", productId);
            productObject.put("quantity", "1");
            JSONArray options = new JSONArray();
            productObject.put("minimal_quantity", "");
            productObject.put("id_product_attribute", "");
            productObject.put("option", options);
            cartProducts.put(productObject);
            requestObject.put("cart_products", cartProducts);
            // session_id comes from GlobalClass; addProductToCart sends session_data separately as
            // its own parameter.
            requestObject.put("session_id", globalClass.getSessionId());
            requestObject.put("coupon", "");
            requestObject.put("voucher", "");
            requestObject.put("email", getUserEmail(context));
            requestObject.put("user_type", "");
            requestObject.put("request_type", "add");
            addProductToCart(context, activity, requestObject.toString(), menu, callback);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Opens NoInternetActivity and passes the calling activity's Class.toString, which has the
     * form 'class ' followed by the full class name.
     */
    public static void showNoInternetScreen(Activity activity) {
        Intent intent = new Intent(activity, NoInternetActivity.class);
        intent.putExtra("ClassNameOfPreviousActivity", activity.getClass().toString());
        activity.startActivity(intent);
    }

    /**
     * Same reply handling as removeProductFromWishlist, without the open-list update. The new
     * wishlist_count is copied to GlobalClass and ActionHelper before callback.onSuccess, and
     * every other outcome calls onFailure with a toast.
     */
    public static void addProductToWishlist(final Context context, final Activity activity, String productId, final WishlistAddCallback callback) {
        HashMap<String, String> params = new HashMap<>();
        params.put("product_id", productId);
        params.put("request_type", "add");
        NetworkModel networkModel = new NetworkModel(context).setActivity(activity).setURL(AppConstants.URL_ADD_TO_WISHLIST)
                .setMessage("CommonMethods.java - addProductToWishlist - Add products to wishlist")
                .setHeaderParams(null).setParams(params).setVolleyCallback(new NetworkRequester.VolleyCallback() {
                    @Override
                    public void onSuccess(String response) {
                        try {
                            JSONObject jsonObject = new JSONObject(response);
                            String status = jsonObject.getString("status");
                            String message = jsonObject.getString("message");
                            if (status.equalsIgnoreCase("success")) {
                                int wishlistCount = jsonObject.getInt("wishlist_count");
                                ((GlobalClass) context).setWishlistCount(wishlistCount);
                                ActionHelper.setWishlistCount(context, wishlistCount);
                                callback.onSuccess();
                            } else if (status.equalsIgnoreCase("failure")) {
                                callback.onFailure();
                                Toast.makeText(context, message, Toast.LENGTH_LONG).show();
                            } else {
                                callback.onFailure();
                                Toast.makeText(context, getLocalizedString(context, R.string.app_text_msg_went_wrong), Toast.LENGTH_LONG).show();
                            }
                        } catch (Exception e) {
                            callback.onFailure();
                            handleException(activity, e);
                        }
                    }

                    @Override
                    public void onError(VolleyError error) {
                        callback.onFailure();
                        Toast.makeText(context, getLocalizedString(context, R.string.app_text_msg_went_wrong), Toast.LENGTH_LONG).show();
                    }
                });
        NetworkRequester.getInstance(context).addToRequestQueue(networkModel);
    }

    /**
     * Turns the four-level home menu into RecursiveCategoryItem trees and stores them on
     * GlobalClass, replacing any earlier list. Every item that has children gets a leading 'All'
     * entry with its own id and no image, so choosing it selects the parent's id. For example
     * Shoes (id 3) with children Men (5) and Women (6) gets the list All (3), Men (5), Women (6).
     * Every children array must be non-null, since its length is read.
     */
    public static void prepareRecursiveCategories(Context context, Menu_Categories[] menuCategories) {
        GlobalClass globalClass = (GlobalClass) context.getApplicationContext();
        ArrayList<RecursiveCategoryItem> categoryItems = new ArrayList<>();
        for (Menu_Categories category : menuCategories) {
            RecursiveCategoryItem firstLevelItem = new RecursiveCategoryItem();
            firstLevelItem.setId(category.getId());
            firstLevelItem.setName(category.getName());
            firstLevelItem.setImageUrl(category.getImageUrl());
            if (category.getSecond_children().length > 0) {
                RecursiveCategoryItem allItem = new RecursiveCategoryItem();
                allItem.setId(category.getId());
                allItem.setName(getLocalizedString(context, R.string.app_text_all));
                allItem.setImageUrl(null);
                // The 'All' entry is added before any child, so it is always first in a list that
                // has it.
                firstLevelItem.getCategoryItemList().add(allItem);
            }
            for (Second_children secondChild : category.getSecond_children()) {
                RecursiveCategoryItem secondLevelItem = new RecursiveCategoryItem();
                secondLevelItem.setId(secondChild.getId());
                secondLevelItem.setName(secondChild.getName());
                secondLevelItem.setImageUrl(secondChild.getImageUrl());
                if (secondChild.getThird_children().length > 0) {
                    RecursiveCategoryItem allItem = new RecursiveCategoryItem();
                    allItem.setId(secondChild.getId());
                    allItem.setName(getLocalizedString(context, R.string.app_text_all));
                    allItem.setImageUrl(null);
                    secondLevelItem.getCategoryItemList().add(allItem);
                }
                for (Third_children thirdChild : secondChild.getThird_children()) {
                    RecursiveCategoryItem thirdLevelItem = new RecursiveCategoryItem();
                    thirdLevelItem.setId(thirdChild.getId());
                    thirdLevelItem.setName(thirdChild.getName());
                    thirdLevelItem.setImageUrl(thirdChild.getImageUrl());
                    if (thirdChild.getFourth_children().length > 0) {
                        RecursiveCategoryItem allItem = new RecursiveCategoryItem();
                        allItem.setId(thirdChild.getId());
                        allItem.setName(getLocalizedString(context, R.string.app_text_all));
                        allItem.setImageUrl(null);
                        thirdLevelItem.getCategoryItemList().add(allItem);
                    }
                    for (Fourth_children fourthChild : thirdChild.getFourth_children()) {
                        RecursiveCategoryItem fourthLevelItem = new RecursiveCategoryItem();
                        fourthLevelItem.setId(fourthChild.getId());
                        fourthLevelItem.setName(fourthChild.getName());
                        fourthLevelItem.setImageUrl(fourthChild.getImageUrl());
                        // Fourth-level items are leaves: they get no 'All' entry and no children.
                        thirdLevelItem.getCategoryItemList().add(fourthLevelItem);
                    }
                    secondLevelItem.getCategoryItemList().add(thirdLevelItem);
                }
                firstLevelItem.getCategoryItemList().add(secondLevelItem);
            }
            categoryItems.add(firstLevelItem);
        }
        globalClass.setRecursiveCategories(categoryItems);
    }

    /**
     * fontName is a file under assets/fonts. The stored setting and the SERIF override change only
     * when the path differs, and the setting only once the font has loaded. MainActivity is started
     * again unless the font fails to load. context must be an Activity.
     */
    public static void changeAppFont(Context context, String fontName) {
        try {
            String fontPath = "fonts/" + fontName;
            // The comparison ignores case, so a name that differs from the stored one only in case
            // counts as the current font and skips the reset.
            if (!fontPath.equalsIgnoreCase(ActionHelper.getAppFont(context))) {
                FontOverride.setDefaultFont(context.getApplicationContext(), "SERIF", fontPath);
                ActionHelper.setAppFont(context.getApplicationContext(), fontPath);
            }
            // Finishing the task before starting MainActivity leaves MainActivity as the only
            // screen after the font switch.
            ActivityCompat.finishAffinity((Activity) context);
            context.startActivity(new Intent(context, MainActivity.class));
        } catch (Exception e) {
            e.printStackTrace();
            Toast.makeText(context, getLocalizedString(context, R.string.app_text_msg_went_wrong), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Writes the count to GlobalClass and ActionHelper together so both copies agree; context must
     * be the GlobalClass instance.
     */
    public static void updateCartCount(Context context, int cartCount) {
        ((GlobalClass) context).setCartCount(cartCount);
        ActionHelper.setCartCount(context, cartCount);
    }

    /**
     * Plain concatenation of the stored store URL, STORE_API_PATH and path, with no separator
     * added or removed, so the slashes must already line up between the parts.
     */
    public static String getStoreApiUrl(Context context, String path) {
        return ActionHelper.getStoreUrl(context) + AppConstants.STORE_API_PATH + path;
    }

    /**
     * Loads url into imageView with Picasso told neither to read from nor write to its disk cache;
     * the two networkPolicy calls combine. errorResId is shown if the load fails, and callback
     * reports the outcome.
     */
    public static void loadImageWithoutCache(Context context, String url, int errorResId, ImageView imageView, Callback callback) {
        Picasso.with(context).load(url).networkPolicy(NetworkPolicy.NO_STORE).networkPolicy(NetworkPolicy.NO_CACHE)
                .error(errorResId).into(imageView, callback);
    }

    /**
     * Returns true when the lookup with '[DEFAULT]' gives a non-null value, and false when it
     * gives null or throws IllegalStateException.
     */
    public static boolean isFirebaseInitialized() {
        boolean initialized = false;
        try {
            if (com.google.firebase.d_2.j("[DEFAULT]") != null) {
                initialized = true;
            }
        } catch (IllegalStateException e) {
        }
        return initialized;
    }

    /**
     * Shows a modal OTP prompt that Back cannot close. Pressing Verify with an empty or blank
     * entry marks the field as required and keeps the dialog open. Otherwise the dialog closes and
     * the trimmed code goes to callback.onInputSubmitted. Cancel closes it and calls
     * callback.onFailure. Button colours go through parseColorSafe, so a bad stored colour falls
     * back to grey instead of throwing.
     */
    public static void showOtpVerificationDialog(final Activity activity, final ActionCallback callback) {
        View dialogView = LayoutInflater.from(activity).inflate(R.layout.otp_verification_dialog_layout, null);
        final EditText otpEditText = (EditText) dialogView.findViewById(R.id.verify_otp_et);
        otpEditText.setHint(getLocalizedString(activity, R.string.app_text_enter_otp));
        Button verifyButton = (Button) dialogView.findViewById(R.id.buttonVerify);
        verifyButton.setBackgroundColor(parseColorSafe(ActionHelper.getActionButtonColor(activity)));
        verifyButton.setTextColor(parseColorSafe(ActionHelper.getButtonTextColor(activity)));
        verifyButton.setText(getLocalizedString(activity, R.string.app_text_verify));
        Button cancelButton = (Button) dialogView.findViewById(R.id.buttonCancel);
        cancelButton.setText(getLocalizedString(activity, R.string.app_text_cancel));
        final AlertDialog dialog = new AlertDialog.Builder(activity)
                .setTitle(getLocalizedString(activity, R.string.app_text_enter_otp)).setView(dialogView)
                .setCancelable(false).create();
        // The listeners capture the dialog built above, which is why the dialog is created before
        // they are attached.
        verifyButton.setOnClickListener(v -> {
            String otp = otpEditText.getText().toString().trim();
            if (otp.isEmpty()) {
                otpEditText.setError(getLocalizedString(activity, R.string.app_text_required));
            } else {
                dialog.dismiss();
                callback.onInputSubmitted(otp);
            }
        });
        cancelButton.setOnClickListener(v -> {
            dialog.dismiss();
            callback.onFailure();
        });
        dialog.show();
    }

    public static void resetButtonStyle(Context context, Button addToCartButton){

    }

    /**
     * Resets only the typeface, to the stored app font; other text styling is left as it is.
     */
    public static void resetTextViewStyle(Context context, TextView textView){
        applyFontToTextView(context, textView);
    }

    public static void prepareTextView(Context context,TextView textView){

    }

    public static void applyTextViewStyle(Context context, TextView textView){

    }

    /**
     * Tints the view's background from the stored theme on Lollipop and later. Older versions, a
     * null theme and an unknown theme leave it unchanged. The named themes use their colour
     * resources as colour state lists.
     */
    public static void applyButtonBackgroundTint(Context context,View view){
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP){
            if(ActionHelper.getAppTheme(context) == null){
                return;
            }
            if(ActionHelper.getAppTheme(context).toString().equalsIgnoreCase(AppConstants.THEME_ORANGE)){
                ColorStateList colorStateList = context.getResources().getColorStateList(R.color.buttonBackgroundColor_Orange);
                view.setBackgroundTintList(colorStateList);
            }
            else if(ActionHelper.getAppTheme(context).toString().equalsIgnoreCase(AppConstants.THEME_DARK_ORANGE)){
                ColorStateList colorStateList = context.getResources().getColorStateList(R.color.buttonBackgroundColor_Dark_Orange);

                view.setBackgroundTintList(colorStateList);
            }
            else if(ActionHelper.getAppTheme(context).toString().equalsIgnoreCase(AppConstants.THEME_GREEN)){
                ColorStateList colorStateList = context.getResources().getColorStateList(R.color.buttonBackgroundColor_Green);

                view.setBackgroundTintList(colorStateList);
            }
            else if(ActionHelper.getAppTheme(context).toString().equalsIgnoreCase(AppConstants.THEME_BLACK)){
                ColorStateList colorStateList = context.getResources().getColorStateList(R.color.buttonBackgroundColor_Black);

                view.setBackgroundTintList(colorStateList);
            }

            else if(ActionHelper.getAppTheme(context).toString().equalsIgnoreCase(AppConstants.THEME_CUSTOM)){

                // The custom theme gives every state the same colour, so the first-match order of
                // these state sets does not change the result.
                int[][] states = new int[][]{
                        new int[]{android.R.attr.state_enabled}, // enabled
                        new int[]{-android.R.attr.state_enabled}, // disabled
                        new int[]{-android.R.attr.state_checked}, // unchecked
                        new int[]{android.R.attr.state_pressed}  // pressed
                };

                int[] colors = new int[]{

                        Color.parseColor("#" + ActionHelper.getThemeColor(context)),
                        Color.parseColor("#" + ActionHelper.getThemeColor(context)),
                        Color.parseColor("#" + ActionHelper.getThemeColor(context)),
                        Color.parseColor("#" + ActionHelper.getThemeColor(context))
                };
                ColorStateList colorStateList = new ColorStateList(states, colors);
                view.setBackgroundTintList(colorStateList);
            }
        }
    }

    /**
     * Gives action buttons a theme-specific background. The named themes swap in their own
     * drawable resources, and the black one is then recoloured, so action_button_shape_black must
     * be a shape that inflates to a GradientDrawable. The custom theme recolours the current
     * background in place, so that background must be a GradientDrawable or null; with none, the
     * view falls back to a flat colour.
     */
    public static void applyActionButtonStyle(Context context,View view){
        if(ActionHelper.getAppTheme(context) == null){
            return;
        }

        if(ActionHelper.getAppTheme(context).toString().equalsIgnoreCase(AppConstants.THEME_ORANGE)){

           view.setBackgroundResource(R.drawable.action_button_shape);

        }
        else if(ActionHelper.getAppTheme(context).toString().equalsIgnoreCase(AppConstants.THEME_DARK_ORANGE)){

            view.setBackgroundResource(R.drawable.action_button_shape_orange);

        }
        else if(ActionHelper.getAppTheme(context).toString().equalsIgnoreCase(AppConstants.THEME_GREEN)){

            view.setBackgroundResource(R.drawable.action_button_shape_green);

        }
        else if(ActionHelper.getAppTheme(context).toString().equalsIgnoreCase(AppConstants.THEME_BLACK)){

            view.setBackgroundResource(R.drawable.action_button_shape_black);

            ((GradientDrawable)view.getBackground()).setColor(ContextCompat.getColor(context, R.color.action_button_color_black));
        }
        else if(ActionHelper.getAppTheme(context).toString().equalsIgnoreCase(AppConstants.THEME_CUSTOM)){

            GradientDrawable gradientDrawable = (GradientDrawable) view.getBackground();
            if(gradientDrawable != null){
                gradientDrawable.setColor(Color.parseColor("#" + ActionHelper.getActionButtonColor(context)));
            }
            else{
                view.setBackgroundColor(Color.parseColor("#" + ActionHelper.getActionButtonColor(context)));
            }

        }

    }

    /**
     * Builds the bottom bar from the tabs held in GlobalClass and adds it to parentView. The bar
     * is hidden when the status is null or '0', or when there are no tabs. The tab whose redirect
     * equals redirectTo, ignoring case, gets the tint colour for its text and icon, and the rest
     * use the disabled colour. All colours go through parseColorSafe, and icons download in the
     * background.
     */
    public static void addBottomNavigation(final Activity activity, final ViewGroup parentView, final String redirectTo) {
        GlobalClass globalClass = (GlobalClass) activity.getApplicationContext();
        if (globalClass.getBottomNavigationStatus() != null && !globalClass.getBottomNavigationStatus().equalsIgnoreCase("0")) {
            if (globalClass.getBottomNavigation().getTabs().length == 0) {
                parentView.setVisibility(View.GONE);
            } else {

                LayoutInflater inflater = LayoutInflater.from(activity);
                // Inflated with attachToRoot false, so the bar takes parentView's layout params
                // but is only added after all its tabs are built.
                View bottomNavigationView = inflater.inflate(R.layout.bottom_navigation_view_layout, parentView, false);

                LinearLayout bottomNavigationLayout = (LinearLayout) bottomNavigationView.findViewById(R.id.bottom_navigation_view_container_ll);
                bottomNavigationLayout.setBackgroundColor(parseColorSafe(globalClass.getBottomNavigation().getBackgroundColor()));
                for (final BottomNavigationTab tab : globalClass.getBottomNavigation().getTabs()) {
                    LinearLayout view = (LinearLayout) inflater.inflate(R.layout.bottom_navigation_view_single_item_layout, bottomNavigationLayout, false);
                    final ImageView bottomNavigationItemIv = (ImageView) view.findViewById(R.id.bottom_navigation_single_item_iv);
                    TextView bottomNavigationItemTv = (TextView) view.findViewById(R.id.bottom_navigation_single_item_tv);
                    if (tab.getRedirectTo().equalsIgnoreCase(redirectTo)) {
                        bottomNavigationItemTv.setTextColor(parseColorSafe(globalClass.getBottomNavigation().getTintColor()));
                        loadTintedImage(bottomNavigationItemIv, tab.getImageSrc(), parseColorSafe(globalClass.getBottomNavigation().getTintColor()));
                    } else {
                        bottomNavigationItemTv.setTextColor(parseColorSafe(globalClass.getBottomNavigation().getBackgroundColorDisabled()));
                        loadTintedImage(bottomNavigationItemIv, tab.getImageSrc(), parseColorSafe(globalClass.getBottomNavigation().getBackgroundColorDisabled()));
                    }
                    String displayText =  tab.getTitle();
                    // Signed-out users see the localized login label instead of the My Account
                    // title; navigateToTab still sends them to the login screen.
                    if(tab.getRedirectTo().equalsIgnoreCase("My Account")){
                    if(!globalClass.isLoggedIn()){
                        displayText = CommonMethods.getLocalizedString(activity, R.string.app_text_login);
                    }
                    }
                    bottomNavigationItemTv.setText(displayText);
                    view.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            // The clicked tab's own redirect value decides which screen opens.
                            navigateToTab(activity, redirectTo, tab.getRedirectTo());
                        }
                    });
                    bottomNavigationLayout.addView(view);
                    CommonMethods.applyTouchFeedback(view);
                }
                parentView.addView(bottomNavigationView);

            }
        } else {
            parentView.setVisibility(View.GONE);
        }
    }


    /**
     * Downloads the image at url on a background thread, then sets it on view and tints it with
     * tintColor on the main thread. A failed download leaves a null drawable, tinting it throws,
     * and the catch logs the error. The view is then left with no image. Nothing is cached, so
     * each call downloads the image again.
     */
    private static void loadTintedImage(final ImageView view, String url, final int tintColor){

        new AsyncTask<String, Void, Drawable>() {
            @Override
            protected Drawable doInBackground(String... params) {
                Drawable drawable = null;
                try {
                    InputStream is = new URL(params[0]).openStream();
                    drawable = Drawable.createFromStream(is, null);
                    is.close();
                }
                catch (Exception e){
                    e.printStackTrace();
                }

                return drawable;
            }
            @Override
            protected void onPostExecute(Drawable result) {
                super.onPostExecute(result);
                try {
                    view.setImageDrawable(result);
                    CommonMethods.tintImageView(view, tintColor);

                }
                catch (Exception ex){
                    Log.d("TAG", ex.toString());
                    ex.printStackTrace();

                }
            }
        }.execute(url);
    }

    /**
     * Recolours the current drawable with SRC_IN, which keeps its shape and transparency but
     * paints every visible pixel tintColor. The view must already hold a drawable; otherwise
     * getDrawable returns null and this throws.
     */
    public static void tintImageView(final ImageView view, int tintColor){

        Drawable drawable = view.getDrawable();
        drawable.setColorFilter(new PorterDuffColorFilter(tintColor, PorterDuff.Mode.SRC_IN ));
        view.setImageDrawable(drawable);
    }

    /**
     * Clears the sign-in flags for whichever login kinds are set on a signed-in user. The
     * isGoogleLogin branch clears its flags in ActionHelper and GlobalClass only inside the
     * callback it registers, so they change later rather than at once. The isFacebookLogin and
     * isPhoneLogin branches clear theirs immediately. isLoggedIn itself is not changed here.
     */
    public static void signOutSocialAccounts(final Activity activity, final GlobalClass globalClass){
        if(globalClass.isLoggedIn() && globalClass.isGoogleLogin()) {


            GoogleSignInOptions.a gso = new GoogleSignInOptions.a(GoogleSignInOptions.r);
            gso.b();
            GoogleSignInOptions gs = gso.a();

            com.google.android.gms.common.api.f_2.a builder = new com.google.android.gms.common.api.f_2.a(activity);
            builder.a(d.e.a.c.b.a.a.e, gs);
            com.google.android.gms.common.api.f_2 googleApiClient = builder.b();

            d.e.a.c.b.a.a.f.a(googleApiClient).e(
                    new com.google.android.gms.common.api.o<com.google.android.gms.common.api.Status>() {
                        @Override
                        public void a(com.google.android.gms.common.api.Status status) {


                            ActionHelper.setSocialLogin(activity, false);
                            ActionHelper.setGoogleLogin(activity, false);

                            globalClass.setGoogleUserName("");
                            globalClass.setGoogleEmail("");
                            globalClass.setGoogleLogin(false);
                            globalClass.setSocialLogin(false);
                        }
                    });

        }
        if(globalClass.isLoggedIn() && globalClass.isFacebookLogin()){

            com.facebook.login.n.e().l();
            ActionHelper.setSocialLogin(activity, false);
            ActionHelper.setFacebookLogin(activity, false);

            globalClass.setFacebookLogin(false);
            globalClass.setSocialLogin(false);

        }
        if(globalClass.isLoggedIn() && globalClass.isPhoneLogin()){
            ActionHelper.setSocialLogin(activity, false);
            ActionHelper.setPhoneLogin(activity, false);
            globalClass.setPhoneLogin(false);
            globalClass.setSocialLogin(false);
        }
    }

     /**
      * With a non-null activity, passes ex to logException and shows the generic error toast; a
      * null activity means nothing is shown. The stack trace text is built first, and
      * getStackTraceString also prints it to standard output.
      */
     public static void handleException(final Activity activity,Exception ex){
         String stackTrace = getStackTraceString(ex);
         if(activity != null){
             logException(activity.getApplicationContext(), ex);
             showErrorToast(activity, stackTrace);
         }
     }

    /**
     * Returns false only when phone verification is required (status '1') and either the stored
     * phone number or the country code is empty. A null status, any other status, or both values
     * present give true.
     */
    public static Boolean isVerificationSatisfied(Context context) {

        GlobalClass globalClass = (GlobalClass)context.getApplicationContext();
        if(globalClass.getPhoneVerificationStatus()!= null){
        if(globalClass.getPhoneVerificationStatus().equalsIgnoreCase("1")){
            if(!ActionHelper.getPhoneNumber(context).isEmpty() && !ActionHelper.getCountryCode(context).isEmpty()){

                return true;
            }
            else{

                return false;
            }
        }
            return true;
        }
        return true;
    }

    /**
     * Reads a '0'/'1' style flag. It returns false when either argument is empty or flag is '0',
     * and true for any other non-empty flag. For example ('en', '1') and ('en', 'yes') give true,
     * while ('en', '0') and ('', '1') give false. Neither argument may be null.
     */
    public static Boolean toFlagBoolean(String language,String flag) {
        if(!language.isEmpty() && !flag.isEmpty()){
            if(flag.equalsIgnoreCase("0")){
                return false;
            }
            else{
                return true;
            }
        }
        return false;
    }

    /**
     * Redraws the cart and wishlist badges on menu; a null menu is ignored, as is a menu without
     * the matching item. The cart count comes from GlobalClass and the wishlist count from
     * ActionHelper, so each must be updated before this runs. The black theme gets white badges
     * with black text, other themes black badges with white text. A zero count passes null in
     * place of the number.
     */
    public static void updateCartAndWishlistBadges(Context context,Menu menu,Activity activity) {
        GlobalClass globalClass = (GlobalClass) context;
        if (menu != null) {
            int cartItems = globalClass.getCartCount();
            if (menu.findItem(R.id.action_cart) != null) {
                if (cartItems > 0) {
                    MenuItem cart;
                    Drawable drawable;
                    BadgeStyle badgeParams;
                    if (ActionHelper.getAppTheme(context) != null && ActionHelper.getAppTheme(context).toString().equalsIgnoreCase(AppConstants.THEME_BLACK)) {
                        cart = menu.findItem(R.id.action_cart);
                        drawable = context.getResources().getDrawable(R.drawable.ic_shopping_cart_white_24dp);
                        badgeParams = new BadgeStyle(BadgeStyle.Style.DEFAULT,
                                R.layout.menu_badge,
                                Color.parseColor("#ffffff"),
                                Color.parseColor("#ffffff"),
                                Color.parseColor("#000000"));
                    } else {
                        cart = menu.findItem(R.id.action_cart);
                        drawable = context.getResources().getDrawable(R.drawable.ic_shopping_cart_white_24dp);
                        badgeParams = new BadgeStyle(BadgeStyle.Style.DEFAULT,
                                R.layout.menu_badge,
                                Color.parseColor("#000000"),
                                Color.parseColor("#000000"),
                                Color.parseColor("#ffffff"));
                    }
                    ActionItemBadge.update(activity,
                            cart,
                            drawable,
                            badgeParams,
                            cartItems);

                } else {

                    ActionItemBadge.update(
                            activity,
                            menu.findItem(R.id.action_cart),
                            context.getResources().getDrawable(R.drawable.ic_shopping_cart_white_24dp),
                            new BadgeStyle(BadgeStyle.Style.DEFAULT,
                                    R.layout.menu_badge,
                                    Color.parseColor("#ffffff"),
                                    Color.parseColor("#ffffff"),
                                    Color.parseColor("#000000")),

                            null);
                }
            }
            if (menu.findItem(R.id.action_wishlist) != null) {

                MenuItem wishlist = menu.findItem(R.id.action_wishlist);
                String wishlistEnabled = ActionHelper.getWishlistStatus(context);
                // The wishlist item is shown only to signed-in users when the stored wishlist
                // status is '1'; otherwise it is hidden.
                if (globalClass.isLoggedIn() && wishlistEnabled.equalsIgnoreCase("1")) {
                    wishlist.setVisible(true);
                    // This is ActionHelper's copy of the count, which the wishlist add and remove
                    // calls update together with GlobalClass's.
                    int wishlistCount = ActionHelper.getWishlistCount(context);
                    if (wishlistCount > 0) {

                        MenuItem item;
                        Drawable drawable;
                        BadgeStyle params;
                        if (ActionHelper.getAppTheme(context) != null && ActionHelper.getAppTheme(context).toString().equalsIgnoreCase(AppConstants.THEME_BLACK)) {
                            item = menu.findItem(R.id.action_wishlist);
                            drawable = context.getResources().getDrawable(R.drawable.ic_favorite_border_white_24dp);
                            params = new BadgeStyle(BadgeStyle.Style.DEFAULT,
                                    R.layout.menu_badge,
                                    Color.parseColor("#ffffff"),
                                    Color.parseColor("#ffffff"),
                                    Color.parseColor("#000000"));
                        } else {

                            item = menu.findItem(R.id.action_wishlist);
                            drawable = context.getResources().getDrawable(R.drawable.ic_favorite_border_white_24dp);
                            params = new BadgeStyle(BadgeStyle.Style.DEFAULT,
                                    R.layout.menu_badge,
                                    Color.parseColor("#000000"),
                                    Color.parseColor("#000000"),
                                    Color.parseColor("#ffffff"));
                        }
                        ActionItemBadge.update(
                                activity,
                                item,
                                drawable,
                                params,
                                wishlistCount);
                    } else {

                        ActionItemBadge.update(
                                activity,
                                menu.findItem(R.id.action_wishlist),
                                context.getResources().getDrawable(R.drawable.ic_favorite_border_white_24dp),
                                new BadgeStyle(BadgeStyle.Style.DEFAULT,
                                        R.layout.menu_badge,
                                        Color.parseColor("#000000"),
                                        Color.parseColor("#000000"),
                                        Color.parseColor("#ffffff")),
                                null);
                    }
                } else {
                    wishlist.setVisible(false);
                }
            }
        }
    }

    /**
     * font is a path inside assets, such as the 'fonts/' path that changeAppFont stores; a missing
     * file makes createFromAsset throw.
     */
    public static void applyFontFromAsset(Context context,TextView textView,String font){
        Typeface typeface =
                Typeface.createFromAsset(context.getAssets(), font);

        textView.setTypeface(typeface);
    }

//    Font Section starts

    public static void applyFontToTextView(Context context, TextView textView){
        // Each of these font helpers loads the stored app font from assets again on every call, so
        // the stored value must be an existing asset path.
        String appFont = ActionHelper.getAppFont(context);
        Typeface typeface =
                Typeface.createFromAsset(context.getAssets(), appFont);

        textView.setTypeface(typeface);
    }

    public static void applyFontToEditText(Context context, EditText editText){
        String appFont = ActionHelper.getAppFont(context);
        Typeface typeface =
                Typeface.createFromAsset(context.getAssets(), appFont);

        editText.setTypeface(typeface);
    }


    public static void applyFontToInputLayout(Context context, TextInputLayout editText){
        String appFont = ActionHelper.getAppFont(context);
        Typeface typeface =
                Typeface.createFromAsset(context.getAssets(), appFont);

        editText.setTypeface(typeface);
    }

    public static void applyFontToTabStrip(Context context, PagerSlidingTabStrip tabStrip){
        String appFont = ActionHelper.getAppFont(context);
        Typeface typeface =
                Typeface.createFromAsset(context.getAssets(), appFont);
        tabStrip.setTypeface(typeface, R.style.TextViewStyle);

    }
    /**
     * Only direct TextView children get the font; text nested deeper inside the toolbar keeps its
     * typeface.
     */
    public static void applyFontToToolbar(Toolbar toolbar,Context context) {
        for (int i = 0; i < toolbar.getChildCount(); i++) {
            View view = toolbar.getChildAt(i);
            if (view instanceof TextView) {
                TextView tv = (TextView) view;
               applyFontFromAsset(context,tv,ActionHelper.getAppFont(context));
            }
        }
    }


    /**
     * Sets the GDPR view's text and terms link, then shows the view only when GDPR settings exist,
     * their status is '1' and the flag for gdprPageType is '1'. A page flag other than '1' leaves
     * visibility untouched, so the view must start hidden to stay hidden on such pages. Missing
     * settings, a status other than '1', or a page type not listed hide it.
     */
    public static void updateGdprViewVisibility(Context context, GdprView rootView, AppConstants.GdprPageType gdprPageType){
        GlobalClass globalClass = (GlobalClass) context.getApplicationContext();
        TextView textView = (TextView) rootView.findViewById(R.id.gdprViewTextView);
        textView.setText(getLocalizedString(context, R.string.app_text_gdpr_terms_and_conditions));
        setClickableTermsLink(getLocalizedString(context, R.string.app_text_clickable_terms_and_conditions),getLocalizedString(context, R.string.app_text_gdpr_terms_and_conditions),textView, context);
        if(globalClass.getGdprSettings() != null){
            // For a listed page type the switch only ever makes the view visible; it never hides
            // it.
            if (globalClass.getGdprSettings().getStatus().equalsIgnoreCase("1")) {
                switch (gdprPageType) {
                    case PAYMENT_PAGE:
                        if (globalClass.getGdprSettings().getShowCheckboxData().getPaymentPage().equalsIgnoreCase("1")) {
                            rootView.setVisibility(View.VISIBLE);
                        }
                        break;
                    case LOGIN_PAGE:
                        if (globalClass.getGdprSettings().getShowCheckboxData().getLoginPage().equalsIgnoreCase("1")) {
                            rootView.setVisibility(View.VISIBLE);
                        }
                        break;
                    case ADDRESS_PAGE:
                        if (globalClass.getGdprSettings().getShowCheckboxData().getAddressPage().equalsIgnoreCase("1")) {
                            rootView.setVisibility(View.VISIBLE);
                        }
                        break;
                    case SIGN_UP_PAGE:
                        if (globalClass.getGdprSettings().getShowCheckboxData().getSignupPage().equalsIgnoreCase("1")) {
                            rootView.setVisibility(View.VISIBLE);
                        }
                        break;
                    case CHECKOUT_PAGE:
                        if (globalClass.getGdprSettings().getShowCheckboxData().getCheckoutPage().equalsIgnoreCase("1")) {
                            rootView.setVisibility(View.VISIBLE);
                        }
                        break;
                    case PERSONAL_DETAILS_PAGE:
                        if (globalClass.getGdprSettings().getShowCheckboxData().getPersonalDetailsPage().equalsIgnoreCase("1")) {
                            rootView.setVisibility(View.VISIBLE);
                        }
                        break;
                    case GUEST_LOGIN_PAGE:
                        if (globalClass.getGdprSettings().getShowCheckboxData().getGuestLoginPage().equalsIgnoreCase("1")) {
                            rootView.setVisibility(View.VISIBLE);
                        }
                        break;
                    default:
                        rootView.setVisibility(View.GONE);
                }

            } else {
                rootView.setVisibility(View.GONE);
            }
        }else {
            rootView.setVisibility(View.GONE);
        }
    }

    /**
     * A missing or hidden GDPR view counts as accepted; a visible one counts only when its
     * checkbox is checked.
     */
    public static boolean isGdprAccepted(Context context, GdprView rootView){
        if(rootView != null && rootView.getVisibility() == View.VISIBLE){
            if(rootView.isChecked()){
                return true;
            }
            return false;
        }
        return true;
    }

    /**
     * On Lollipop and later, lets content draw under a translucent status bar and pushes the
     * toolbar down by the status bar height so it stays below the bar. The other three paddings
     * are set to 0.
     */
    public static void applyTranslucentStatusBar(Toolbar toolbar,Window window,Resources resources) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            window.setFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS,
                    WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            toolbar.setPadding(0,getStatusBarHeight(resources),0, 0);
        }

    }

         /**
          * Same theme-to-colour mapping as applyActionBarBackground, applied as the collapsing
          * toolbar's background.
          */
         public static void applyToolbarBackgroundColor(Context context,CollapsingToolbarLayout toolbar){
             if(ActionHelper.getAppTheme(context) == null){
                 return;
             }
             if(ActionHelper.getAppTheme(context).toString().equalsIgnoreCase(AppConstants.THEME_ORANGE)){


                 toolbar.setBackgroundColor(ContextCompat.getColor(context,R.color.buttonBackgroundColor_Orange));

             }
             else if(ActionHelper.getAppTheme(context).toString().equalsIgnoreCase(AppConstants.THEME_DARK_ORANGE)){

                 toolbar.setBackgroundColor(ContextCompat.getColor(context,R.color.buttonBackgroundColor_Dark_Orange));
             }
             else if(ActionHelper.getAppTheme(context).toString().equalsIgnoreCase(AppConstants.THEME_GREEN)){

                 toolbar.setBackgroundColor(ContextCompat.getColor(context,R.color.buttonBackgroundColor_Green));
             }
             else if(ActionHelper.getAppTheme(context).toString().equalsIgnoreCase(AppConstants.THEME_BLACK)){
                 toolbar.setBackgroundColor(ContextCompat.getColor(context,R.color.buttonBackgroundColor_Black));
             }
             else if(ActionHelper.getAppTheme(context).toString().equalsIgnoreCase(AppConstants.THEME_CUSTOM)){
                toolbar.setBackgroundColor(Color.parseColor("#" + ActionHelper.getThemeColor(context)));
             }
         }

    /**
     * Same mapping, used as the scrim colour the collapsing toolbar shows once it is collapsed.
     */
    public static void applyToolbarScrimColor(Context context,CollapsingToolbarLayout toolbar){
        if(ActionHelper.getAppTheme(context) == null){
            return;
        }
        if(ActionHelper.getAppTheme(context).toString().equalsIgnoreCase(AppConstants.THEME_ORANGE)){

            toolbar.setContentScrimColor(ContextCompat.getColor(context,R.color.buttonBackgroundColor_Orange));

        }
        else if(ActionHelper.getAppTheme(context).toString().equalsIgnoreCase(AppConstants.THEME_DARK_ORANGE)){

            toolbar.setContentScrimColor(ContextCompat.getColor(context,R.color.buttonBackgroundColor_Dark_Orange));
        }
        else if(ActionHelper.getAppTheme(context).toString().equalsIgnoreCase(AppConstants.THEME_GREEN)){


            toolbar.setContentScrimColor(ContextCompat.getColor(context,R.color.buttonBackgroundColor_Green));
        }
        else if(ActionHelper.getAppTheme(context).toString().equalsIgnoreCase(AppConstants.THEME_BLACK)){

            toolbar.setContentScrimColor(ContextCompat.getColor(context,R.color.buttonBackgroundColor_Black));
        }
        else if(ActionHelper.getAppTheme(context).toString().equalsIgnoreCase(AppConstants.THEME_CUSTOM)){

            toolbar.setContentScrimColor(Color.parseColor("#" + ActionHelper.getThemeColor(context)));
        }

    }

    /**
     * Same mapping; the named themes set their colour resource as the background, and the custom
     * theme sets a flat colour.
     */
    public static void applyButtonBackgroundColor(Context context,View view){
        if(ActionHelper.getAppTheme(context) == null){
            return;
        }

        if(ActionHelper.getAppTheme(context).toString().equalsIgnoreCase(AppConstants.THEME_ORANGE)){

            view.setBackgroundResource(R.color.buttonBackgroundColor_Orange);
        }
        else if(ActionHelper.getAppTheme(context).toString().equalsIgnoreCase(AppConstants.THEME_DARK_ORANGE)){

            view.setBackgroundResource(R.color.buttonBackgroundColor_Dark_Orange);
        }
        else if(ActionHelper.getAppTheme(context).toString().equalsIgnoreCase(AppConstants.THEME_GREEN)){

            view.setBackgroundResource(R.color.buttonBackgroundColor_Green);
        }
        else if(ActionHelper.getAppTheme(context).toString().equalsIgnoreCase(AppConstants.THEME_BLACK)){

            view.setBackgroundResource(R.color.buttonBackgroundColor_Black);
        }
        else if(ActionHelper.getAppTheme(context).toString().equalsIgnoreCase(AppConstants.THEME_CUSTOM)){
            view.setBackgroundColor(Color.parseColor("#" + ActionHelper.getThemeColor(context)));

        }

    }

    /**
     * Scales dp by the screen's horizontal dpi over the 160 dpi baseline and rounds the result.
     * For example, 10 dp at an xdpi of 320 gives 20 px.
     */
    public static int convertDpToPixels(int dp, Context context){
        int px = Math.round(dp*((float)context.getResources().getDisplayMetrics().xdpi / (float) DisplayMetrics.DENSITY_DEFAULT));
        return px;
    }

    /**
     * Shows the localized generic error text, and only while the activity is neither finishing nor
     * destroyed, so a late callback does not toast over a closed screen.
     */
    public static void showErrorToast(Activity activity,String message) {
        if(!activity.isFinishing() && !activity.isDestroyed()){
            Toast.makeText(activity.getApplicationContext(),getLocalizedString(activity.getApplicationContext(), R.string.app_text_msg_went_wrong), Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Shows message, parsed as HTML, in a warning dialog with one OK button. The stored font path
     * loses its 'fonts/' prefix because the builder takes a bare font file name for both its
     * medium and regular typefaces.
     */
    public static void showWarningDialog(Activity activity,String message){
        MaterialDialog.Builder dialog = new MaterialDialog.Builder(activity);
        dialog.typeface(ActionHelper.getAppFont(activity).replace("fonts/",""), ActionHelper.getAppFont(activity).replace("fonts/",""));
        dialog.title(getLocalizedString(activity, R.string.app_text_text_warning));
        dialog.titleColorRes(R.color.gplus_color_2);
        dialog.content(Html.fromHtml(message));
        dialog.contentColorRes(R.color.dark_black);
        dialog.positiveText(getLocalizedString(activity, R.string.app_text_text_okay));
        dialog.show();
    }


    /**
     * Same as showWarningDialog with a failure title. The font setting is read through context,
     * and the texts through the activity's application context.
     */
    public static void showFailureDialog(Activity activity,Context context,String message){
        MaterialDialog.Builder dialog = new MaterialDialog.Builder(activity);
        dialog.typeface(ActionHelper.getAppFont(context).replace("fonts/",""), ActionHelper.getAppFont(context).replace("fonts/",""));
        dialog.title(getLocalizedString(activity.getApplicationContext(), R.string.app_text_msg_failure));
        dialog.titleColorRes(R.color.gplus_color_2);
        dialog.content(Html.fromHtml(message));
        dialog.contentColorRes(R.color.dark_black);
        dialog.positiveText(getLocalizedString(activity.getApplicationContext(), R.string.app_text_text_okay));
        dialog.show();
    }

    /**
     * Reads the platform's status_bar_height dimension in pixels, or 0 when that resource is not
     * found.
     */
    public static int getStatusBarHeight(Resources resources) {
        int result = 0;
        int resourceId = resources.getIdentifier("status_bar_height", "dimen", "android");
        if (resourceId > 0) {
            result = resources.getDimensionPixelSize(resourceId);
        }
        return result;
    }

    /**
     * Appends a timestamped line to log.txt when logging is enabled, after first truncating the
     * file if it has grown past 5 MB. Exceptions go to logException and do not reach the caller.
     */
    public static void writeLog(final String loghistory,final Context context) {
        try {
            // Rotation runs before the enabled check, so an oversized file is cleared even while
            // logging is off.
            rotateLogIfTooLarge(context);
        if (ActionHelper.isLoggingEnabled(context)) {
            String time = getCurrentTimestamp();
            // The body starts with CRLF, so each entry begins on a new line of its own.
            appendToFile(context, "log.txt", "\r\n" + time + "\t" + loghistory);
        }
        } catch (Exception e) {
            logException(context, e);
        }
    }

    /**
     * Truncates log.txt to zero length instead of deleting it, so the file keeps existing. A
     * missing file is left missing, and I/O errors are ignored.
     */
    public static void clearLogFile(final Context context) {
        File sdCard = new File(context.getExternalFilesDir(null).getPath());
        File file = new File(sdCard, "log.txt");
        if (file.exists()) {
            // try-with-resources closes the file even when setLength fails.
            try (RandomAccessFile raf = new RandomAccessFile(file, "rw")) {
                raf.setLength(0);


            } catch (IOException e) {

            }
        }
    }


    /**
     * Clears log.txt once it exceeds 5,242,880 bytes and writes a note saying so. The note goes
     * through writeLog, which calls this method again; the file is empty by then, so the recursion
     * stops after one level.
     */
    public static void rotateLogIfTooLarge(final Context context) {
        File sdCard = new File(context.getExternalFilesDir(null).getPath());
        File file = new File(sdCard, "log.txt");
        if (file.exists()) {

            long length = file.length();

            /* 5MB */
            if(length > 5242880)
            {

                clearLogFile(context);
                // The note is written only when logging is enabled, because writeLog checks that
                // setting.
                writeLog("Message:" + "\tPrevious Log Deleted!", context);

            }

        }
    }

    public static void sendLogFileByEmail(Context context,Activity activity){
        File sdCard = new File(context.getExternalFilesDir(null).getAbsolutePath());
        File file = new File(sdCard, "log.txt");

        Uri path = null;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                 path = FileProvider.getUriForFile(activity, "com.materna.androidapp.fileprovider", file);
            } else{

                path = Uri.fromFile(file);
            }

        Intent emailIntent = new Intent(android.content.Intent.ACTION_SEND);
        emailIntent.setType("text/plain");
        String to[] = {"support@mail.example"};
        emailIntent.putExtra(Intent.EXTRA_EMAIL, to);
        // the attachment
        emailIntent.putExtra(android.content.Intent.EXTRA_STREAM, path);
        // the mail subject
        emailIntent.putExtra(Intent.EXTRA_SUBJECT, "Storefront PrestaShop Log File -" + getAndroidId(context));
        activity.startActivity(Intent.createChooser(emailIntent, getLocalizedString(context, R.string.app_text_send_email)));

    }

    /**
     * Appends sBody plus a newline to the named file and passes any I/O failure to logException.
     * With writeLog's body, each entry therefore reads CRLF, time, tab, message, LF.
     */
    public static void appendToFile(Context context, String sFileName, String sBody) {


        try {
            File root = new File(context.getExternalFilesDir(null).getPath());
            File file = new File(root, sFileName);
            // The true argument opens the file in append mode; without it each write would replace
            // the whole file.
            try (FileWriter writer = new FileWriter(file, true)) {
                writer.append(sBody + "\n");
                writer.flush();
            }

        } catch (IOException e) {
            logException(context, e);
        }

    }

    /**
     * Formats the current time as 'yyyy-MM-dd HH:mm:ss' in the default time zone and locale, with
     * a 24-hour clock, and also prints the raw time to standard output.
     */
    public static String getCurrentTimestamp() {
        Calendar calendar = Calendar.getInstance();
        System.out.println("Current time => " + calendar.getTime());
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(calendar.getTime());
    }

    /**
     * Returns Settings.Secure.ANDROID_ID, or '' if the lookup throws.
     */
    public static String getAndroidId(Context context) {
        String androidId = "";
        try {
            androidId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        } catch (Exception e) {
        }
        return androidId;
    }

    /**
     * True when the stored language code's locale lays text out right to left; 1 is the value of
     * View.LAYOUT_DIRECTION_RTL.
     */
    @TargetApi(Build.VERSION_CODES.JELLY_BEAN_MR1)
    public static boolean isRtlLayoutDirection(Context context){
        String languageCode = ActionHelper.getLanguageCode(context);
        int layoutDirection = TextUtils.getLayoutDirectionFromLocale(new Locale(languageCode));
        if(layoutDirection == 1){

            return true;
        }
        return false;

    }



    /**
     * True only on Android M and later, with fingerprint hardware present and at least one
     * fingerprint enrolled.
     */
    public static boolean isFingerprintAuthAvailable(Context context) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {

            FingerprintManagerCompat fingerprintManager = FingerprintManagerCompat.from(context);

            if (!fingerprintManager.isHardwareDetected()) {
                return  false;
            }
            if (!fingerprintManager.hasEnrolledFingerprints()) {
                return false;
            }
            return true;
        }
        return false;
    }

    /**
     * Underlines the first case-insensitive match of tagString inside fullString and makes it open
     * the GDPR terms HTML in a full-screen dialog. For example, tag 'terms' in 'I accept the
     * Terms' links characters 13 to 18. When the tag is missing, indexOf gives -1 and setSpan
     * throws. The catch then retries with the whole text as the tag, which always matches at index
     * 0.
     */
    public static void setClickableTermsLink(final String tagString, String fullString, TextView textView,final Context context){

        try {
            String lowerFullString = fullString.toLowerCase();
            SpannableString spannableString = new SpannableString(fullString);
            ClickableSpan clickableSpan = new ClickableSpan() {
                @Override
                public void onClick(View widget) {

                    // The terms HTML is read at click time, so GDPR settings must be loaded by
                    // then, and context must be an activity for the Dialog to show.
                    final GlobalClass globalClass = (GlobalClass) context.getApplicationContext();
                    LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                    View layout = inflater.inflate(R.layout.spin_win_webview_popup,null);
                    final Dialog dialog = new Dialog(context);
                    dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                    dialog.setContentView(layout);
                    // The dialog is not cancelable, so only the close icon dismisses it.
                    dialog.setCancelable(false);
                    dialog.show();
                    WebView webView = (WebView) layout.findViewById(R.id.spin_win_webview);
                    webView.getSettings().setLoadsImagesAutomatically(true);
                    webView.getSettings().setJavaScriptEnabled(true);
                    webView.loadData(globalClass.getGdprSettings().getTermsAndConditionsHtml(), "text/html; charset=utf-8","UTF-8");
                    webView.setWebViewClient(new WebViewClient(){
                        @Override
                        public void onPageFinished(WebView view, String url) {
                            super.onPageFinished(view, url);
                        }

                        @Override
                        public void onPageStarted(WebView view, String url, Bitmap favicon) {
                            super.onPageStarted(view, url, favicon);
                        }
                    });
                    dialog.getWindow().setLayout(ActionBar.LayoutParams.MATCH_PARENT, ActionBar.LayoutParams.MATCH_PARENT);
                    ImageView ivClose = (ImageView) layout.findViewById(R.id.spin_win_webview_popup_close_btn);
                    ivClose.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {

                            dialog.dismiss();
                        }
                    });



                }

                @Override
                public void updateDrawState(TextPaint ds) {
                    super.updateDrawState(ds);
                    ds.setUnderlineText(true);

                }
            };
            // Both ends come from the lower-cased copy, so the match ignores case while the span
            // is placed on the original text.
            spannableString.setSpan(clickableSpan, lowerFullString.indexOf(tagString.toLowerCase()), tagString.length() + lowerFullString.indexOf(tagString.toLowerCase()), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            textView.setText(spannableString);
            textView.setMovementMethod(LinkMovementMethod.getInstance());


        }
        catch (Exception e){
            // the tag was not found, so the whole text becomes the link
            setClickableTermsLink(fullString,fullString,textView,context);
        }

    }

    /**
     * True when any network reported by ConnectivityManager is in the CONNECTED state; false
     * otherwise, or when the service is missing.
     */
    public static boolean isNetworkConnected(Context context){
        boolean networkStatus = false;
        ConnectivityManager conMgr = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (conMgr != null) {
            NetworkInfo netInfo[] = conMgr.getAllNetworkInfo();
            if (netInfo != null) {
                for (int i = 0; i < netInfo.length; i++) {
                    if (netInfo[i].getState() == NetworkInfo.State.CONNECTED) {
                        networkStatus = true;
                        break;
                    }
                }
            }
        }

        return networkStatus;
    }

    /**
     * When the bottom bar is enabled and has tabs, sets the bottom padding of each view in
     * paddingViews to the holder's height so content is not hidden behind the bar. The height
     * comes from the holder's layout params, so it must be a fixed size. The other three paddings
     * are reset to 0, and context must be an Activity.
     */
    public static void adjustPaddingForBottomNav(Context context, int bottomViewHolderId, int... paddingViews){
        GlobalClass globalClass = (GlobalClass) context.getApplicationContext();
        if (globalClass.getBottomNavigationStatus() != null && !globalClass.getBottomNavigationStatus().equalsIgnoreCase("0")) {
            if (globalClass.getBottomNavigation().getTabs().length == 0) {
            } else{
                Activity activity = (Activity) context;
                int innerLayoutHeight = activity.findViewById(bottomViewHolderId).getLayoutParams().height;

                for(int id : paddingViews){
                    View view = activity.findViewById(id);
                    view.setPadding(0, 0, 0, innerLayoutHeight);
                    view.requestLayout();
                }

            }
        }
    }



    /**
     * True when languageCode equals one of the ten configured codes, ignoring case; a null
     * languageCode gives false.
     */
    public static boolean isKnownLanguageCode(String languageCode){
        String[] languageList = new String[10];
        languageList[0] = AppConstants.LANGUAGE_CODE_1;
        languageList[1] = AppConstants.LANGUAGE_CODE_2;
        languageList[2] = AppConstants.LANGUAGE_CODE_3;
        languageList[3] = AppConstants.LANGUAGE_CODE_4;
        languageList[4] = AppConstants.LANGUAGE_CODE_5;
        languageList[5] = AppConstants.LANGUAGE_CODE_6;
        languageList[6] = AppConstants.LANGUAGE_CODE_7;
        languageList[7] = AppConstants.LANGUAGE_CODE_8;
        languageList[8] = AppConstants.LANGUAGE_CODE_9;
        languageList[9] = AppConstants.LANGUAGE_CODE_10;

        for(String code : languageList){

            if(code.equalsIgnoreCase(languageCode)){
                return true;
            }
        }

        return false;
    }

    /**
     * Matches after trimming and lower-casing the input. With a list entry 'xx', the inputs 'XX',
     * 'xx-YY' and ' xx_yy ' match, while 'xxx' does not. The entries in RTL_LANGUAGE_CODES must
     * therefore already be lower case.
     */
    public static boolean isRtlLanguage(String languageCode){

        for(String code : AppConstants.RTL_LANGUAGE_CODES){

            if(languageCode.trim().toLowerCase().equals(code) || languageCode.trim().toLowerCase().startsWith(code + "-") || languageCode.trim().toLowerCase().startsWith(code + "_")){
                return true;
            }
        }

        return false;
    }

    /**
     * True when path equals one of the seventeen listed endpoints, ignoring case; only whole
     * strings match, not prefixes.
     */
    public static boolean isTrackedUrl(String path){
        String[] urlList = new String[17];
        urlList[0] = "https://tracker.example/demo.php";
        urlList[1] = AppConstants.TRACKED_URL_1;
        urlList[2] = AppConstants.TRACKED_URL_2;
        urlList[3] = AppConstants.TRACKED_URL_3;
        urlList[4] = AppConstants.TRACKED_URL_4;
        urlList[5] = AppConstants.TRACKED_URL_5;
        urlList[6] = AppConstants.TRACKED_URL_6;
        urlList[7] = AppConstants.TRACKED_URL_7;
        urlList[8] = AppConstants.TRACKED_URL_8;
        urlList[9] = AppConstants.TRACKED_URL_9;
        urlList[10] = AppConstants.TRACKED_URL_10;
        urlList[11] = AppConstants.TRACKED_URL_11;
        urlList[12] = AppConstants.URL_GET_SHIPPING_ADDRESSES;
        urlList[13] = AppConstants.TRACKED_URL_12;
        urlList[14] = AppConstants.TRACKED_URL_13;
        urlList[15] = AppConstants.TRACKED_URL_14;
        urlList[16] = AppConstants.TRACKED_URL_15;

        for(String url : urlList){

            if(url.equalsIgnoreCase(path)){
                return true;
            }
        }

        return false;
    }

    /**
     * Returns the class for a fully qualified name, or null for a null or unknown name.
     */
    public static Class<?> loadClassByName(String screenName) {

        if(screenName != null) {
            try {
                return Class.forName(screenName);

            } catch (ClassNotFoundException e) {
                e.printStackTrace();
            }
        }
        return null;
    }
    /**
     * Builds the four fixed store choices in display order, each with a localized label, a store
     * URL, a privacy-policy URL and a flag drawable. A new list is made on every call.
     */
    public static List<StoreItem> getStoreItems(Context context){
        List<StoreItem> storeItems  =  new ArrayList<>();
        storeItems.add(new StoreItem(getLocalizedString(context, R.string.app_text_en),"https://psm1.example/mobileapp/16/","https://psm1.example/mobileapp/16/en/content/6-privacy-policy?content_only=1", R.drawable.en));
        storeItems.add(new StoreItem(getLocalizedString(context, R.string.app_text_fr),"https://psmfr.example/mobileapp/16/","https://psmfr.example/mobileapp/16/fr/content/6-privacy-policy?content_only=1", R.drawable.fr));
        storeItems.add(new StoreItem(getLocalizedString(context, R.string.app_text_it),"https://psmit.example/mobileapp/16/","https://psmit.example/mobileapp/16/it/content/6-privacy-policy?content_only=1", R.drawable.it));
        storeItems.add(new StoreItem(getLocalizedString(context, R.string.app_text_es),"https://psmes.example/mobileapp/16/","https://psmes.example/mobileapp/16/es/content/6-privacy-policy?content_only=1", R.drawable.es));

        return storeItems;

    }

    /**
     * Finds the entry whose store URL equals the stored one, ignoring case, or returns null when
     * none matches.
     */
    public static StoreItem getSelectedStoreItem(Context context){
        String selectedUrl = ActionHelper.getStoreUrl(context);
        List<StoreItem> storeItems = CommonMethods.getStoreItems(context);
        for(StoreItem storeItem:storeItems){
            if(storeItem.getStoreURL().equalsIgnoreCase(selectedUrl)){
                return storeItem;
            }
        }
        return null;
    }

    /**
     * Accepts colours with or without '#', so 'ff0000' and '#ff0000' both give red. A value that
     * Color.parseColor rejects gives the fallback grey #888888. colorCode must not be null.
     */
    public static int parseColorSafe(String colorCode){

        String prefix = "#";
        if(!colorCode.startsWith("#")){
            colorCode = prefix+colorCode;
        }
        try {
         Color.parseColor(colorCode);
         return Color.parseColor(colorCode);

        }
        catch (Exception ex){
            return Color.parseColor("#888888");
        }

    }

    /**
     * Switches the app's resources to languageCode by updating the application Configuration in
     * place, and sets the JVM default locale. On Android O and later, an RTL language also flips
     * the decor view of context when it is an Activity. With any other context the cast fails,
     * which is logged and skipped.
     */
    @TargetApi(17)
    public static void setAppLocale(Context context, String languageCode) {

        Configuration config = context.getApplicationContext().getResources().getConfiguration();
        Locale currentLocale = new Locale(languageCode);
        // The layout direction is set from the new locale before that locale is assigned to
        // config.
        config.setLayoutDirection(currentLocale);
        try{
            if(isRtlLanguage(languageCode) && Build.VERSION.SDK_INT >= Build.VERSION_CODES.O ){
            ((Activity)context).getWindow().getDecorView().setLayoutDirection(View.LAYOUT_DIRECTION_RTL);
            }
        }
        catch (Exception ex){
            Log.d("TAG", ex.toString());
        }


        // Locale.setDefault affects formatting for the whole process, including date formats that
        // use the default locale, such as getCurrentTimestamp's.
        Locale.setDefault(currentLocale);
        config.locale = currentLocale;
        context.getApplicationContext().getResources().updateConfiguration(config, context.getApplicationContext().getResources().getDisplayMetrics());
    }

    /**
     * Returns 16 shades running from near white to just above baseColor. Each channel steps by
     * (255 - value) / 16, rounded down. For 336699 the steps are 12, 9 and 6, so index 0 is f3f6f9
     * and index 15 is 3f6f9f. Because step times 16 never exceeds 255 - value, no channel goes
     * past ff. baseColor needs six hex digits, with or without '#'.
     */
    public static int[] generateColorShades(Context context,String baseColor){

        String prefix = "#";
        if(baseColor.startsWith("#")){
            baseColor = baseColor.substring(1);
        }


        int r = Integer.parseInt(baseColor.substring(0,2),16);
        int g = Integer.parseInt(baseColor.substring(2,4),16);
        int b = Integer.parseInt(baseColor.substring(4,6),16);

        int stepCount = 16;

        int r_step = (255-r) / stepCount;
        int g_step = (255-g) / stepCount;
        int b_step = (255-b) / stepCount;

        int[] colors = new int[16];

        for (int i = stepCount; i >= 1; i--) {

            int new_r = r_step*i + r;
            int new_g = g_step*i + g;
            int new_b = b_step*i + b;

            String new_rS = Integer.toHexString(new_r);
            String new_gS = Integer.toHexString(new_g);
            String new_bS = Integer.toHexString(new_b);

            // Integer.toHexString drops leading zeros, so single digits are padded to keep each
            // channel two characters wide; 10 becomes '0a'.
            if(new_rS.length() == 1){
                new_rS = "0" + new_rS;
            }

            if(new_gS.length() == 1){
                new_gS = "0" + new_gS;
            }
            if(new_bS.length() == 1){
                new_bS = "0" + new_bS;
            }

            String new_col = new_rS+new_gS+new_bS;

            // i counts down from 16 while colors fills from index 0, so the lightest shade comes
            // first.
            colors[stepCount-i] = Color.parseColor(prefix+new_col);
        }

        return colors;
    }

    /**
     * Returns ex's full stack trace as text and also prints it to standard output.
     */
    public static String getStackTraceString(Exception ex){
        StringWriter errors = new StringWriter();
        ex.printStackTrace(new PrintWriter(errors));
        String exceptionAsString = errors.toString();
        System.out.println(exceptionAsString);
        return exceptionAsString;
    }


    /**
     * Checks the whole string against the platform's Patterns.EMAIL_ADDRESS; null gives false.
     */
    public static boolean isValidEmail(String target) {
        return target != null && Patterns.EMAIL_ADDRESS.matcher(target).matches();
    }

    /**
     * Returns 10 characters drawn with java.util.Random from 62 letters and digits. nextFloat is
     * always below 1, so the index stays within 0 to 61.
     */
    public static String generateRandomString(){

        String randomCode = "";
        String allChars = "ABCDEFGHIJKLMNOPQRSTUVWXYZ1234567890"  + "abcdefghijklmnopqrstuvwxyz" ;

        Random rnd = new Random();
        StringBuilder sb = new StringBuilder(10);
        while (sb.length() < 10) { // length of the random string.
            int index = (int) (rnd.nextFloat() * allChars.length());
            sb.append(allChars.charAt(index));
        }
        randomCode = sb.toString();
        return randomCode;

    }

    /**
     * True when the text parses as a java.net.URL and also converts to a URI. A string without a
     * scheme, such as 'shop', fails the first step and gives false.
     */
    public static boolean isValidUrl(String url){
        try
        {
             new URL(url).toURI();
            return true;
        }
        catch(Exception exception)
        {
            return false;
        }
    }

    /**
     * Adds a ripple drawn over the view's content, lasting 200 ms at 20% opacity and also shown on
     * hover.
     */
    public static void applyTouchFeedback(View view){
        MaterialRippleLayout.RippleBuilder viewAnimations= MaterialRippleLayout.on(view);
        viewAnimations.rippleOverlay(true);
        viewAnimations.rippleDuration(200);
        viewAnimations.rippleAlpha(0.2f);
        viewAnimations.rippleHover(true);
        viewAnimations.create();
    }

    /**
     * Finishes the activity and starts it again with the same intent; startActivity still works
     * here because finish only marks the activity for closing.
     */
    public static void restartActivity(Activity activity){
        activity.finish();
        activity.startActivity(activity.getIntent());
    }

    /**
     * Splits the stored verified numbers on their separator and compares each one to phoneNumber
     * ignoring case; only whole-string matches count.
     */
    public static boolean isPhoneVerified(Context context, String phoneNumber){

        String[] numbers = ActionHelper.getVerifiedPhoneNumbers(context).split(";verified;phone;number;");
        boolean result = false;
        for (String verifiedPhone: numbers) {
            if(verifiedPhone.equalsIgnoreCase(phoneNumber)){
                result = true;
                break;
            }
        }

        return result;
    }

    /**
     * Returns AppConstants.DEFAULT_LANGUAGE whatever context is passed.
     */
    public static String getDefaultLocale(Context context){
        String defaultCode = "";
        defaultCode = AppConstants.DEFAULT_LANGUAGE;
        return defaultCode;
    }

    /**
     * Tints the button's start icon with tintColor, given as hex without '#'. The drawables are
     * set again with null for top, end and bottom, so only the start icon remains. A button
     * without a start icon is left as it is.
     */
    public static void tintButtonIcon(Context context,Button button,String tintColor){
        // getCompoundDrawablesRelative returns start, top, end and bottom in that order, so index
        // 0 is the start icon, which sits on the right in RTL layouts.
        Drawable drawable = button.getCompoundDrawablesRelative()[0];
        if(drawable != null){
            drawable.setColorFilter(new PorterDuffColorFilter(Color.parseColor("#" + tintColor), PorterDuff.Mode.SRC_IN ));
            button.setCompoundDrawablesRelative(drawable, null, null, null);
        }

    }
}
