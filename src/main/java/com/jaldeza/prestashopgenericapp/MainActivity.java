/*
 * Starts the app by posting one request for the store's settings. On success it stores the parsed
 * parts in the shared GlobalClass application object and stores the translations in ActionHelper
 * under the current language. Only after those values are stored does it attach the bottom bar and
 * adjust the content padding for it. It then opens a title-less dialog with a web view when the
 * reply carries popup HTML. A network failure shows a toast with the error text, and a malformed
 * reply goes to CommonMethods.handleException, which skips every later step.
 */
package com.jaldeza.prestashopgenericapp;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.webkit.WebView;

import com.android.volley.VolleyError;
import com.google.gson.Gson;
import com.jaldeza.prestashopgenericapp.classes.ActionHelper;
import com.jaldeza.prestashopgenericapp.classes.AppConstants;
import com.jaldeza.prestashopgenericapp.classes.CommonMethods;
import com.jaldeza.prestashopgenericapp.classes.GlobalClass;
import com.jaldeza.prestashopgenericapp.helpers.NetworkRequester;
import com.jaldeza.prestashopgenericapp.models.NetworkModel;
import com.jaldeza.prestashopgenericapp.models.gdpr.GdprSettings;
import com.jaldeza.prestashopgenericapp.models.home.BottomNavigation;
import com.materna.androidapp.R;

import org.json.JSONObject;

import java.util.HashMap;

/**
 * The start screen. It loads the store's settings once, hands them to GlobalClass and
 * ActionHelper, builds the bottom bar and shows the store's popup page when there is one.
 */
public class MainActivity extends Activity {

    /**
     * Holds the application context rather than this activity, so keeping it does not keep the
     * screen alive.
     */
    public Context context;
    GlobalClass appState;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        context = getApplicationContext();
        // The cast succeeds only when the app's Application class is GlobalClass; otherwise it
        // throws ClassCastException here.
        appState = (GlobalClass) context;
        loadAppSettings();
    }

    private void loadAppSettings() {
        // Params start empty because NetworkRequester adds the user's email and language code to
        // every request; the null headers become an empty map there.
        NetworkModel req = new NetworkModel(context).setActivity(this).setContext(context).setURL(AppConstants.URL_APP_SETTINGS)
                .setMessage("MainActivity.java - loadAppSettings - Fetch the store's app settings").setHeaderParams(null)
                .setParams(new HashMap<String, String>()).setVolleyCallback(new NetworkRequester.VolleyCallback() {
                    @Override
                    public void onSuccess(String result) {
                        handleAppSettings(result);
                    }

                    @Override
                    public void onError(VolleyError error) {
                        // Shows the VolleyError's string form, so the toast text is whatever that
                        // error reports.
                        CommonMethods.showErrorToast(MainActivity.this, String.valueOf(error));
                    }
                });
        NetworkRequester.getInstance(context).addToRequestQueue(req);
    }

    private void handleAppSettings(String result) {
        try {
            JSONObject response = new JSONObject(result);
            Gson gson = new Gson();
            // Each getString or getJSONObject throws JSONException when its key is missing, which
            // jumps to the catch and leaves the later values, the bottom bar and the popup undone.
            appState.setBottomNavigationStatus(response.getString("bottom_navigation_status"));
            appState.setBottomNavigation(gson.fromJson(response.getJSONObject("bottom_navigation").toString(), BottomNavigation.class));
            appState.setGdprSettings(gson.fromJson(response.getJSONObject("gdpr_settings").toString(), GdprSettings.class));
            appState.setPhoneVerificationStatus(response.getString("phone_verification_status"));
            appState.setDefaultProfileUrl(response.getString("default_profile_image"));
            // Stored under the language code read at this moment, e.g. "translations_en" by
            // default, so a later language change needs its own stored set.
            ActionHelper.setTranslations(context, ActionHelper.getLanguageCode(context), response.getJSONObject("translations").toString());

            // Runs only after the settings above are in appState, so the bar is built once the
            // values have arrived.
            CommonMethods.addBottomNavigation(this, (ViewGroup) findViewById(R.id.main_bottom_navigation_holder), "Home");
            CommonMethods.adjustPaddingForBottomNav(this, R.id.main_bottom_navigation_holder, R.id.main_content_layout);

            String popupHtml = response.getString("popup_html");
            // An empty popup_html means no popup is shown, but the key itself must still be
            // present or getString throws.
            if (!popupHtml.isEmpty()) {
                showPopup(popupHtml);
            }
        } catch (Exception e) {
            CommonMethods.handleException(this, e);
        }
    }

    private void showPopup(String html) {
        View layout = LayoutInflater.from(this).inflate(R.layout.spin_win_webview_popup, null);
        Dialog dialog = new Dialog(this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(layout);
        ((WebView) layout.findViewById(R.id.spin_win_webview)).loadData(html, "text/html; charset=utf-8", "UTF-8");
        // The close button's listener receives both the dialog and this activity.
        layout.findViewById(R.id.spin_win_webview_popup_close_btn).setOnClickListener(new DismissClickListener(dialog, this));
        dialog.show();
    }
}
