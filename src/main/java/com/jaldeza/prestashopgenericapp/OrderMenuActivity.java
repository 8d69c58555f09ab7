/*
 * Runs the signed-in customer's account screen. It fetches the account details from the server,
 * fills the name fields, the title radio buttons and the profile picture, and lets the customer
 * edit name, title and password in a slide-up panel. A popup menu offers logout, fingerprint
 * registration and a GDPR dialog that downloads or deletes the customer's personal data. Every
 * network call goes through NetworkRequester with a callback that parses the JSON reply, checking
 * install_module before status, then updates views bound once in onCreate. onCreate must run
 * first: it binds the views, builds the fingerprint helper when the device allows it and registers
 * the download receiver that onDestroy removes.
 */
package com.jaldeza.prestashopgenericapp;

import android.Manifest;
import android.app.ActionBar;
import android.app.AlertDialog;
import android.app.DownloadManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.hardware.fingerprint.FingerprintManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupMenu;
import android.widget.ProgressBar;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentActivity;

import com.afollestad.materialdialogs.MaterialDialog;
import com.android.volley.VolleyError;
import com.facebook.w;
import com.google.gson.Gson;
import com.materna.androidapp.R;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;
import com.jaldeza.prestashopgenericapp.classes.GlobalClass;
import com.jaldeza.prestashopgenericapp.classes.CommonMethods;
import com.jaldeza.prestashopgenericapp.classes.AppConstants;
import com.jaldeza.prestashopgenericapp.classes.ActionHelper;
import com.jaldeza.prestashopgenericapp.classes.ProfileImageTransform;
import com.jaldeza.prestashopgenericapp.customs.GdprView;
import com.jaldeza.prestashopgenericapp.models.NetworkModel;
import com.jaldeza.prestashopgenericapp.models.SignUp.Titles;
import com.jaldeza.prestashopgenericapp.models.gdpr.GdprInformation;
import com.jaldeza.prestashopgenericapp.models.order_history.Main_Order_History;
import com.jaldeza.prestashopgenericapp.models.order_history.Personal_info;
import com.jaldeza.prestashopgenericapp.helpers.NetworkRequester;


import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * View fields are bound once in onCreate and are then read by the click listeners and network
 * callbacks. The context field holds the application context, not the activity, so the dialogs
 * below that need a window are built with OrderMenuActivity.this instead.
 */
public class OrderMenuActivity extends FragmentActivity {


    TextView emptyOrderLabel, userNameLabel, userEmailLabel, passwordLabel, personalDetailsLabel;
    TextView ordersLabel,addressLabel,settingsLabel;
    Button cancelButton, saveButton;
    EditText firstNameField, lastNameField, currentPasswordField, newPasswordField, confirmPasswordField;
    ImageView menuIcon, profileImage;
    ProgressBar progressBar;
    RelativeLayout updateDetailsLayout, ordersLayout, settingsLayout, addressLayout ;
    LinearLayout orderProductLayout, userDetailsLayout, titlesLayout;

    GlobalClass appState;
    private Context context;

    /**
     * Sent as order_id by fetchOrderDetails; it starts empty and nothing in this class assigns it.
     */
    public String orderId = "";
    /**
     * Filled from the orderPlaced extra. handleOrderResponse compares it case-insensitively with
     * "success" and resets it to "", so the congratulations dialog appears at most once per value.
     */
    public String orderPlaced = "";

    /**
     * Recomputed in onCreate and set to false by the helper callbacks. The popup menu reads it
     * each time it opens to decide whether the fingerprint item is shown.
     */
    boolean fingerprintEnabled = true;
    /**
     * Stays null unless both fingerprint checks in onCreate pass; the menu shows the fingerprint
     * item only under those same checks, so showFingerprintDialog is reached only with a built
     * helper.
     */
    d.h.a.b_2 fingerprintHelper;
    /**
     * Set to true just after the fingerprint dialog is shown and back to false by its Cancel
     * button. The first helper callback acts only while this is true.
     */
    boolean fingerprintDialogShowing = false;
    AlertDialog fingerprintDialog;
    /**
     * Inflated fresh by each showFingerprintDialog call; the first helper callback looks up
     * fingerprint_iv inside it to swap the icon.
     */
    View fingerprintView;

    /**
     * Layout view whose acceptance state the save button checks before any update is sent.
     */
    private GdprView gdprView;
    /**
     * Both GDPR buttons are reassigned every time showGdprDialog inflates its layout and stay null
     * before that. The download path and the download receiver restore this button's colour, text
     * and enabled state.
     */
    public Button gdprDownloadButton;
    public Button gdprDeleteButton;
    MaterialDialog gdprDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The locale is applied before setContentView and every localized lookup below; onResume
        // applies it again.
        CommonMethods.setAppLocale(this, ActionHelper.getLanguageCode(this.getApplicationContext()));


        setContentView(R.layout.activity_order_menu);

        context = getApplicationContext();
        // The cast needs the app's Application class to be GlobalClass, or it throws
        // ClassCastException here.
        appState = (GlobalClass) context;

        ActionBar actionBar = getActionBar();
        CommonMethods.setActionBarTitleWithFallback(actionBar, this, CommonMethods.getLocalizedString(context, R.string.app_text_account));
        CommonMethods.applyActionBarBackground(context, actionBar);
        // Stored colours are hex digits without a leading '#', so one is prepended;
        // Color.parseColor throws IllegalArgumentException on a malformed value.
        findViewById(R.id.order_history_activity_top_main_layout).setBackgroundColor(Color.parseColor("#"+ActionHelper.getBackgroundColor(context)));
        CommonMethods.addBottomNavigation(this, (ViewGroup) findViewById(R.id.bottom_navigation_view_order_history_activity), "My Account");
        CommonMethods.adjustPaddingForBottomNav(this, R.id.bottom_navigation_view_order_history_activity, R.id.relativeLayoutAboveBottomNavigationViewContainer);


        // getExtras() is null when the activity was started without extras, so both keys are
        // checked only inside this guard.
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            if (extras.containsKey("orderPlaced")) {
                orderPlaced = extras.getString("orderPlaced");
                // Reports the raw orderPlaced value to appState's event tracker under the "Order"
                // category.
                appState.trackEvent("Order", orderPlaced, "Order label");
            }

            if (extras.containsKey("activityFragment")) {
                String fragmentName = extras.getString("activityFragment");

            }

        }

        ScrollView scrollView = (ScrollView) findViewById(R.id.scrollViewProductInfo);


        progressBar = (ProgressBar) findViewById(R.id.progressBar);
        updateDetailsLayout = (RelativeLayout) findViewById(R.id.relativeLayoutUpdateUserDetail);
        userDetailsLayout = (LinearLayout) findViewById(R.id.linearLayoutUserDetails);


        orderProductLayout = (LinearLayout) findViewById(R.id.linearLayoutAddFragmentOrderProduct);
        titlesLayout = (LinearLayout) findViewById(R.id.linearLayoutTitles);
        LinearLayout orderLayout = (LinearLayout) findViewById(R.id.linearLayoutEmptyOrder);
        LinearLayout addressAddLayout = (LinearLayout) findViewById(R.id.linearLayoutAddFragmentShippingAddress);
        LinearLayout newAddressLayout = (LinearLayout) findViewById(R.id.linearLayoutAddNewAddressButton);

        menuIcon = (ImageView) findViewById(R.id.iconMenu);
        profileImage = (ImageView) findViewById(R.id.imageViewProfileImage);

        cancelButton = (Button) findViewById(R.id.buttonCancelUserDetails);
        saveButton = (Button) findViewById(R.id.buttonSaveUserDetails);
        ImageButton addAddressButton = (ImageButton) findViewById(R.id.buttonAddNewAddress);

        firstNameField = (EditText) findViewById(R.id.editTextUpdateFirstName);
        lastNameField = (EditText) findViewById(R.id.editTextUpdateLastName);
        currentPasswordField = (EditText) findViewById(R.id.editTextCurrentPassword);
        newPasswordField = (EditText) findViewById(R.id.editTextNewPassword);
        confirmPasswordField = (EditText) findViewById(R.id.editTextConfirmPassword);

        userNameLabel = (TextView) findViewById(R.id.textViewUserName);
        userEmailLabel = (TextView) findViewById(R.id.textViewUserEmail);
        personalDetailsLabel = (TextView) findViewById(R.id.textViewUpdatePersonalDetail);
        passwordLabel = (TextView) findViewById(R.id.textViewUpdatePassword);
        emptyOrderLabel = (TextView) findViewById(R.id.textViewEmptyOrder);

        userEmailLabel.setText(CommonMethods.getUserEmail(context));

        ordersLayout = (RelativeLayout) findViewById(R.id.relativeLayoutOrders);
        settingsLayout = (RelativeLayout) findViewById(R.id.relativeLayoutSettings);
        addressLayout = (RelativeLayout) findViewById(R.id.relativeLayoutAddress);

        ordersLabel = (TextView) findViewById(R.id.textViewOrders);
        addressLabel = (TextView) findViewById(R.id.textViewAddress);
        settingsLabel = (TextView) findViewById(R.id.textViewSettings);

        personalDetailsLabel.setText(CommonMethods.getLocalizedString(context, R.string.app_text_msg_personal_details));
        firstNameField.setHint(CommonMethods.getLocalizedString(context, R.string.app_text_msg_first_name));
        lastNameField.setHint(CommonMethods.getLocalizedString(context, R.string.app_text_msg_last_name));
        currentPasswordField.setHint(CommonMethods.getLocalizedString(context, R.string.app_text_current_password));
        passwordLabel.setText(CommonMethods.getLocalizedString(context, R.string.app_text_update_password));
        newPasswordField.setHint(CommonMethods.getLocalizedString(context, R.string.app_text_new_password));
        confirmPasswordField.setHint(CommonMethods.getLocalizedString(context, R.string.app_text_msg_confirm_password));
        emptyOrderLabel.setText(CommonMethods.getLocalizedString(context, R.string.app_text_no_order_found));
        cancelButton.setText(CommonMethods.getLocalizedString(context, R.string.app_text_cancel));
        saveButton.setText(CommonMethods.getLocalizedString(context, R.string.app_text_save));
        addressLabel.setText(CommonMethods.getLocalizedString(context, R.string.app_text_addresses));
        ordersLabel.setText(CommonMethods.getLocalizedString(context, R.string.app_text_order_detail));
        settingsLabel.setText(CommonMethods.getLocalizedString(context, R.string.app_text_msg_personal_details));

        CommonMethods.resetTextViewStyle(context, personalDetailsLabel);
        CommonMethods.resetTextViewStyle(context, passwordLabel);
        CommonMethods.applyTouchFeedback(cancelButton);
        CommonMethods.applyTouchFeedback(saveButton);
        CommonMethods.applyActionButtonStyle(context, saveButton);
        CommonMethods.applyButtonBackgroundColor(context, userDetailsLayout);
        saveButton.setTextColor(Color.parseColor("#" + ActionHelper.getTextColor(context)));


        // The order area stays hidden until handleOrderResponse makes it visible; the fetch error
        // path hides it again.
        orderProductLayout.setVisibility(View.GONE);
        progressBar.setVisibility(View.GONE);


        //Initialize fingerprint helper
        fingerprintEnabled = CommonMethods.isFingerprintAuthAvailable(context);

        // The helper is created only when both checks pass. Otherwise it stays null, which is why
        // onPause tests it before use.
        if (ActionHelper.isFingerprintSupported(context) && fingerprintEnabled) {
            fingerprintHelper = d.h.a.b_2.f(context, new d.h.a.a() {
                // Runs the shown override: when this screen's fingerprint dialog is up, the icon
                // turns green and the dialog closes 500 ms later so the change stays visible for a
                // moment. With no dialog showing it does nothing.
                @Override
                public void a(FingerprintManager.CryptoObject cryptoObject) {

                    if (fingerprintDialogShowing) {
                        ImageView iv = (ImageView) fingerprintView.findViewById(R.id.fingerprint_iv);
                        iv.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.fingerprint_green));
                        Handler handler = new Handler();
                        handler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                fingerprintDialog.dismiss();
                            }
                        }, 500);
                    }

                }

                // Shows the not-available toast and sets fingerprintEnabled to false, so the next
                // menu opening hides the register item. It then calls the helper and closes any
                // open fingerprint dialog.
                @Override
                public void b() {

                    Toast.makeText(context, CommonMethods.getLocalizedString(context, R.string.app_text_fingerprint_not_available), Toast.LENGTH_SHORT).show();
                    fingerprintEnabled = false;
                    // The helper call runs only on API level 16 or higher; the same guard appears
                    // at every helper call in this class.
                    if (Build.VERSION.SDK_INT >= 16)
                        fingerprintHelper.h();
                    if (fingerprintDialog != null && fingerprintDialog.isShowing())
                        fingerprintDialog.dismiss();
                }

                // Maps only two codes to toasts: 843 shows the wipe-sensor message and 456 shows
                // the not-recognized message. Every other code, and errorString, is ignored, and
                // the dialog stays open.
                @Override
                public void c(int errorCode, String errorString) {

                    switch (errorCode) {
                        case 843:
                            Toast.makeText(context, CommonMethods.getLocalizedString(context, R.string.app_text_fingerprint_wipe_sensor_try_again), Toast.LENGTH_SHORT).show();
                            break;
                        case 456:
                            Toast.makeText(context, CommonMethods.getLocalizedString(context, R.string.app_text_fingerprint_not_recognized), Toast.LENGTH_SHORT).show();
                            break;
                        default:
                            break;
                    }
                }

                // Same shape as the not-available callback above, but the toast reports that no
                // fingerprint is enrolled.
                @Override
                public void d() {
                    Toast.makeText(context, CommonMethods.getLocalizedString(context, R.string.app_text_fingerprint_not_enrolled), Toast.LENGTH_SHORT).show();
                    fingerprintEnabled = false;
                    if (Build.VERSION.SDK_INT >= 16)
                        fingerprintHelper.h();
                    if (fingerprintDialog != null && fingerprintDialog.isShowing())
                        fingerprintDialog.dismiss();
                }

                // Same steps as the first not-available callback: toast, disable the menu item,
                // call the helper and close an open dialog.
                @Override
                public void e() {
                    Toast.makeText(context, CommonMethods.getLocalizedString(context, R.string.app_text_fingerprint_not_available), Toast.LENGTH_SHORT).show();
                    fingerprintEnabled = false;
                    if (Build.VERSION.SDK_INT >= 16)
                        fingerprintHelper.h();
                    if (fingerprintDialog != null && fingerprintDialog.isShowing())
                        fingerprintDialog.dismiss();
                }
            });

        }

        // The fetch is asynchronous, so the listeners below are attached before any reply can
        // touch the views.
        fetchOrderDetails();
        setMenuClickListener();
        setSettingsClickListener();
        setHideClickListener();
        setCancelClickListener();
        setSaveClickListener();
        setOrdersClickListener();
        setAddressClickListener();

        gdprView = (GdprView) findViewById(R.id.gdprView);
        // CommonMethods decides whether the GDPR consent view shows for the personal-details page;
        // setSaveClickListener reads it later through isGdprAccepted.
        CommonMethods.updateGdprViewVisibility(this, gdprView, AppConstants.GdprPageType.PERSONAL_DETAILS_PAGE);

        // Listens for DownloadManager completion broadcasts so the GDPR download button can be
        // restored; unregistered in onDestroy.
        registerReceiver(downloadCompleteReceiver, new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE));
    }

    /**
     * Returns true without inflating anything, so this activity adds no options-menu items of its
     * own.
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {

        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        int id = item.getItemId();
        // The home button goes to MainActivity with FLAG_ACTIVITY_CLEAR_TOP, so an existing
        // MainActivity in the task is reused and the screens above it close.
        if (id == android.R.id.home) {
            Intent intent = new Intent(OrderMenuActivity.this, MainActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(intent);
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onBackPressed() {
        // When the update panel is open, back only closes it; a second back press leaves the
        // screen.
        if (updateDetailsLayout.getVisibility() == View.VISIBLE) {
            hideUpdateDetails();
        } else {
            Intent intent = new Intent(OrderMenuActivity.this, MainActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP); //IF Set, and the activity being launched is already running in the current task,then instead of launching a new instance of that activity, all of the other activities on top of it will be closed and this Intent will be delivered to the (now on top) old activity as a new Intent.
            startActivity(intent);
            // After MainActivity is started, the default back handling finishes this activity.
            super.onBackPressed();
        }

    }

    @Override
    protected void onResume() {
        super.onResume();

        // Applies the locale again, since it may have changed while another screen was in front.
        CommonMethods.setAppLocale(this, ActionHelper.getLanguageCode(this.getApplicationContext()));
    }

    @Override
    protected void onPause() {
        super.onPause();

        // Only acts when onCreate built the helper; a null helper means fingerprint auth was
        // unavailable or unsupported.
        if (fingerprintHelper != null) {
            if (android.os.Build.VERSION.SDK_INT >= 16)
                fingerprintHelper.h();
        }

    }

    @Override
    protected void onDestroy() {
        // Registered in onCreate; released here so a closed screen gets no later downloads.
        unregisterReceiver(downloadCompleteReceiver);
        super.onDestroy();
    }

    /**
     * Reached only from the menu's fingerprint item. It calls the helper first, then builds and
     * shows the dialog whose view the helper callbacks update.
     */
    private void showFingerprintDialog() {

        if (android.os.Build.VERSION.SDK_INT >= 16)
            fingerprintHelper.g();

        fingerprintView = LayoutInflater.from(context).inflate(R.layout.fingerprint_dialog, null);
        TextView fingerPrintTitle = fingerprintView.findViewById(R.id.fingerprint_dialog_title_tv);
        fingerPrintTitle.setText(CommonMethods.getLocalizedString(context, R.string.app_text_place_your_finger_on_sensor));
        // The title takes the primary colour as its background and the configured text colour,
        // both stored without '#'.
        fingerPrintTitle.setBackgroundColor(Color.parseColor("#" + ActionHelper.getPrimaryColor(context)));
        fingerPrintTitle.setTextColor(Color.parseColor("#" + ActionHelper.getTextColor(context)));


        fingerprintDialog = new AlertDialog.Builder(OrderMenuActivity.this).setView(fingerprintView)
                .setNegativeButton(CommonMethods.getLocalizedString(context, R.string.app_text_cancel), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Cancel calls the helper and clears fingerprintDialogShowing, so a later
                        // success callback no longer touches the closed dialog.
                        if (android.os.Build.VERSION.SDK_INT >= 16)
                            fingerprintHelper.h();
                        fingerprintDialogShowing = false;
                    }

                })
                .create();

        fingerprintDialog.show();


        // Set only after show(), so a success callback that arrives earlier finds the flag false
        // and leaves the dialog alone.
        fingerprintDialogShowing = true;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           String permissions[], int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Code 1001 matches the storage permission request made from the GDPR download button.
        // grantResults can be empty when the request is interrupted, hence the length check. A
        // denial does nothing and leaves the button as it was.
        switch (requestCode) {
            case 1001: {
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    downloadGdprData();
                }
                return;
            }

        }
    }

    /**
     * Posts user_type "registered" and the empty order_id to the order-details endpoint; the reply
     * goes to handleOrderResponse on success.
     */
    private void fetchOrderDetails() {


        HashMap<String, String> parameters = new HashMap<>();
        parameters.put("user_type", "registered");
        parameters.put("order_id", orderId);

        NetworkModel req = new NetworkModel(getApplicationContext()).setActivity(this).setContext(getApplicationContext()).setURL(AppConstants.ORDER_DETAILS_URL).setMessage("OrderHistoryActivity.java - showOrderDetails - Fetch the history of the order for the user").setHeaderParams(null).setParams(parameters).setVolleyCallback(new NetworkRequester.VolleyCallback() {
            @Override
            public void onSuccess(String result) {

                handleOrderResponse(result);
            }

            @Override
            public void onError(VolleyError error) {

                // On a network error the order area stays hidden and no message is shown.
                orderProductLayout.setVisibility(View.GONE);
                progressBar.setVisibility(View.GONE);
            }
        });

        NetworkRequester.getInstance(context).addToRequestQueue(req);

    }

    /**
     * Reads install_module first: a non-empty value shows a warning dialog and skips everything
     * else, leaving the order area hidden. Otherwise status picks the path. For example,
     * {"install_module":"","status":"success","message":"ok",...} fills the account, while
     * "failure" shows the server message. A missing key throws JSONException, which goes to
     * handleException.
     */
    private void handleOrderResponse(String result) {

        try {
            JSONObject response = new JSONObject(result);
            String module = response.getString("install_module");

            if (!module.toString().trim().isEmpty()) {
                CommonMethods.showWarningDialog(OrderMenuActivity.this, module.toString().trim());
            } else {

                String status = response.getString("status");
                String message = response.getString("message");
                if (status.equalsIgnoreCase("success")) {
                    // Shown before the account is filled; clearing orderPlaced keeps a later
                    // success reply from showing the dialog again.
                    if (orderPlaced.equalsIgnoreCase("success")) {
                        showOrderPlacedDialog();
                        orderPlaced = "";
                    }

                    populateOrderHistory(result.toString());

                } else if (status.equalsIgnoreCase("failure")) {
                    CommonMethods.showFailureDialog(this, context, message);
                } else {
                    Toast.makeText(context, CommonMethods.getLocalizedString(context, R.string.app_text_msg_went_wrong), Toast.LENGTH_SHORT).show();
                }

                // Reached for success, failure and any other status alike, so the order area
                // becomes visible whenever install_module is empty.
                orderProductLayout.setVisibility(View.VISIBLE);
                progressBar.setVisibility(View.GONE);
            }
        } catch (Exception e) {
            CommonMethods.handleException(OrderMenuActivity.this, e);
        }


    }

    /**
     * Parses the whole reply into Main_Order_History with Gson, then fills the title choices and
     * the personal details. Any parse error, or a missing personal_info object, is passed to
     * handleException.
     */
    public void populateOrderHistory(String orderResult) {

        try {

            // HTML entities in the server text are replaced before parsing. For example, "Tom
            // &amp; Co" becomes "Tom & Co", and &quot; an escaped quote that parses as '"'.
            String cleanJSON = orderResult.replaceAll("&quot;", "\\\\\"").replaceAll("&amp;", "&");

            // The string goes through JSONObject and back to text before Gson reads it, so invalid
            // JSON fails here with JSONException.
            JSONObject response = new JSONObject(cleanJSON);
            Gson gson = new Gson();
            Main_Order_History mainOrderHistoryObject = gson.fromJson(response.toString(), Main_Order_History.class);


            // Titles are built only when the array is non-empty; the gender value acts as the id
            // of the title to preselect.
            if (mainOrderHistoryObject.getPersonal_info().getTitles() != null && mainOrderHistoryObject.getPersonal_info().getTitles().length > 0) {
                populateTitles(mainOrderHistoryObject.getPersonal_info().getTitles(), mainOrderHistoryObject.getPersonal_info().getGender());
            }
            showPersonalInfo(mainOrderHistoryObject.getPersonal_info()); //show the customer's personal info

        } catch (Exception ex) {
            CommonMethods.handleException(OrderMenuActivity.this, ex);
        }
    }

    /**
     * Writes the first and last names to the header label and to both edit fields, then loads the
     * profile picture.
     */
    private void showPersonalInfo(Personal_info personal_info) {

        userNameLabel.setText(personal_info.getFirstname() + " " + personal_info.getLastname());
        firstNameField.setText(personal_info.getFirstname());
        lastNameField.setText(personal_info.getLastname());

        RequestCreator requestCreator;
        ProfileImageTransform profileImageTransform;

        // Picks the image source: the stored profile URL when appState has a profile image and the
        // URL is non-blank, appState's default profile URL when it is blank, and the bundled
        // default drawable otherwise. All three branches use the same ProfileImageTransform(10,
        // 0).
        if (appState.hasProfileImage()) {
            w.c();
            if (ActionHelper.getProfileImageUrl(context) != null && !ActionHelper.getProfileImageUrl(context).trim().isEmpty()) {
                requestCreator = Picasso.with(context).load(ActionHelper.getProfileImageUrl(context).trim());
                profileImageTransform = new ProfileImageTransform(10, 0);
            } else {
                requestCreator = Picasso.with(context).load(appState.getDefaultProfileUrl());
                profileImageTransform = new ProfileImageTransform(10, 0);
            }
        } else {
            requestCreator = Picasso.with(context).load(R.drawable.default_profile);
            profileImageTransform = new ProfileImageTransform(10, 0);
        }

        // Picasso shows default_profile while loading and on failure. fit() scales the image to
        // the ImageView's measured size, and tag(context) groups the request so it can be paused
        // or cancelled by that tag.
        requestCreator.transform(profileImageTransform).
                placeholder(R.drawable.default_profile).
                error(R.drawable.default_profile).
                fit().
                tag(context).
                into(profileImage);
    }


    /**
     * Builds one horizontal radio group with a button per title and appends it to titlesLayout.
     * For example, titles [{id "1", label "Mr"}, {id "2", label "Mrs"}] with selectedId "2" give
     * buttons with ids 0 and 1 and tags "1" and "2"; the second is checked, and getSelectedTitle
     * then returns "2".
     */
    private void populateTitles(Titles[] titles, String selectedId) {

        RadioGroup radioGroup = new RadioGroup(context);
        // getSelectedTitle finds the group through this tag, so both must use the same string.
        radioGroup.setTag("titles");
        radioGroup.setOrientation(RadioGroup.HORIZONTAL);
        radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {

            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // When a new id is checked, every child is compared with it, and only the matching
                // button stays checked.
                if (checkedId > -1) {
                    for (int i = 0; i < group.getChildCount(); i++) {
                        RadioButton rb = (RadioButton) group.getChildAt(i);
                        if (rb != null) {
                            if (checkedId == rb.getId())
                                rb.setChecked(true);
                            else
                                rb.setChecked(false);
                        }
                    }
                }
            }
        });


        // Button ids are counted up from 0 in array order; the title id itself travels in the
        // button's tag.
        int radioButtonId = 0;
        for (Titles titleItem : titles) {

            RadioButton radioButton = new RadioButton(context);
            // The match ignores case. The button is checked before addView, so the group adopts it
            // as its current selection when it is added.
            if (titleItem.getId().equalsIgnoreCase(selectedId))
                radioButton.setChecked(true);
            radioButton.setPadding(5, 5, 5, 5);
            radioButton.setId(radioButtonId);
            radioButton.setText(titleItem.getLabel());
            radioButton.setTextColor(ContextCompat.getColor(context, R.color.dark_black));
            radioButton.setTag(titleItem.getId());

            radioGroup.addView(radioButton);
            radioButtonId++;

        }

        titlesLayout.addView(radioGroup);
    }

    /**
     * Returns the tag (title id) of the checked button, or "" when no titles group was built or
     * nothing is checked; saveUserDetails sends that value as title.
     */
    private String getSelectedTitle() {

        String selectedTitle = "";

        RadioGroup radioGroup = (RadioGroup) getWindow().getDecorView().findViewWithTag("titles");
        if (radioGroup != null) {
            RadioButton button = (RadioButton) radioGroup.findViewById(radioGroup.getCheckedRadioButtonId());
            if (button != null)
                selectedTitle = button.getTag().toString();
        }
        return selectedTitle;
    }

    private void hideKeyboard() {
        // Without a focused view there is no window token to pass, so nothing is hidden.
        View view = this.getCurrentFocus();
        if (view != null) {
            InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }
    private void showOrderPlacedDialog() {

        MaterialDialog.Builder builder = new MaterialDialog.Builder(this);

        // The configured font is a path starting with "fonts/"; the prefix is removed and the same
        // name is used for both the title and the content typeface.
        builder.typeface(ActionHelper.getAppFont(context).replace("fonts/", ""), ActionHelper.getAppFont(context).replace("fonts/", ""));
        builder.title(CommonMethods.getLocalizedString(context, R.string.app_text_congratulations));
        builder.titleColorRes(R.color.intro_social_color);
        builder.content(CommonMethods.getLocalizedString(context, R.string.app_text_msg_order_placed_email));
        builder.contentColorRes(R.color.dark_black);
        builder.positiveText(CommonMethods.getLocalizedString(context, R.string.app_text_text_okay));


        builder.show();

    }

    public void showUpdateDetails() {

        // The panel is made visible before the bottom_up animation starts on it.
        updateDetailsLayout.setVisibility(View.VISIBLE);
        Animation bottomUp = AnimationUtils.loadAnimation(context, R.anim.bottom_up);
        updateDetailsLayout.startAnimation(bottomUp);
        bottomUp.setDuration(AppConstants.ANIMATION_DURATION);
    }

    /**
     * Builds a JSON object with six keys and posts it as text under the single form field
     * personal_info. A JSONException while building it shows a toast with the exception message.
     */
    private void saveUserDetails() {

        JSONObject userDetails = new JSONObject();
        JSONObject personalInfo = new JSONObject();

        try {
            personalInfo.put("first_name", firstNameField.getText().toString().trim());
            personalInfo.put("last_name", lastNameField.getText().toString().trim());
            // The current password travels under "password"; new_password and cnfrm_password may
            // both be empty when the password is not being changed.
            personalInfo.put("password", currentPasswordField.getText().toString().trim());
            personalInfo.put("title", getSelectedTitle());
            personalInfo.put("new_password", newPasswordField.getText().toString().trim());
            personalInfo.put("cnfrm_password", confirmPasswordField.getText().toString().trim());


            String userData = personalInfo.toString();
            String url = ActionHelper.getStoreUrl(context) + AppConstants.UPDATE_PERSONAL_INFO_PATH + CommonMethods.getDefaultLocale(context);

            HashMap<String, String> parameters = new HashMap<>();
            parameters.put("personal_info", userData);

            NetworkModel req = new NetworkModel(getApplicationContext()).setActivity(this).setContext(getApplicationContext()).setURL(AppConstants.UPDATE_PERSONAL_INFO_URL).setMessage("OrderHistoryActivity.java - saveUserDetails - Register user").setHeaderParams(null).setParams(parameters).setVolleyCallback(new NetworkRequester.VolleyCallback() {
                @Override
                public void onSuccess(String result) {

                    // The reply is handled by handleUpdateResponse; a network error only hides the
                    // progress bar and leaves the panel open.
                    handleUpdateResponse(result);
                }

                @Override
                public void onError(VolleyError error) {

                    progressBar.setVisibility(View.GONE);

                }
            });

            NetworkRequester.getInstance(context).addToRequestQueue(req);

        } catch (Exception ex) {
            Toast.makeText(context, CommonMethods.getLocalizedString(context, R.string.app_text_text_exception) + " " + ex.getMessage(), Toast.LENGTH_SHORT).show();
            ex.printStackTrace();
        }
    }

    /**
     * Uses the same install_module-then-status check as the order reply. On success the header
     * name is rebuilt from the edit fields rather than from the reply, a toast shows the server
     * message, and the panel closes.
     */
    private void handleUpdateResponse(String result) {

        try {

            JSONObject response = new JSONObject(result);

            String module = response.getString("install_module");

            if (!module.toString().trim().isEmpty()) {
                CommonMethods.showWarningDialog(OrderMenuActivity.this, module.toString().trim());
            } else {

                String resultStatus = response.getString("status");
                String message = response.getString("message");

                if (resultStatus.equalsIgnoreCase("success")) {
                    userNameLabel.setText(firstNameField.getText().toString().trim() + " " + lastNameField.getText().toString().trim());
                    Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
                    hideUpdateDetails();
                } else if (resultStatus.equalsIgnoreCase("failure")) {
                    Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
                } else {
                    Toast.makeText(context, CommonMethods.getLocalizedString(context, R.string.app_text_msg_went_wrong), Toast.LENGTH_SHORT).show();
                }

                // All three password fields are cleared after every status, failure included, so a
                // retry needs the current password typed again.
                currentPasswordField.setText("");
                newPasswordField.setText("");
                confirmPasswordField.setText("");
            }
        } catch (Exception e) {
            CommonMethods.handleException(OrderMenuActivity.this, e);
        }


    }

    /**
     * The keyboard is hidden first, while the focused field is still in the visible panel; then
     * the panel is hidden and bottom_down is started on it.
     */
    public void hideUpdateDetails() {

        hideKeyboard();

        updateDetailsLayout.setVisibility(View.GONE);
        Animation bottomDown = AnimationUtils.loadAnimation(context, R.anim.bottom_down);
        updateDetailsLayout.startAnimation(bottomDown);
        bottomDown.setDuration(AppConstants.ANIMATION_DURATION);

    }

    /**
     * Both values are trimmed. Both empty counts as a match, so the password change is optional.
     * New "abc" with an empty confirmation marks the confirmation required and returns false;
     * "abc" against "abd" marks the confirmation as mismatched, shows a toast and returns false.
     */
    private boolean passwordsMatch(EditText password1, EditText password2) {

        String password1Str = password1.getText().toString().trim();
        String password2Str = password2.getText().toString().trim();


        if (!password1Str.isEmpty() && password2Str.isEmpty()) {
            password2.setError(CommonMethods.getLocalizedString(context, R.string.app_text_required));
            return false;
        }

        if (password1Str.isEmpty() && !password2Str.isEmpty()) {
            password1.setError(CommonMethods.getLocalizedString(context, R.string.app_text_required));
            return false;
        }

        if (!password1Str.equals(password2Str)) {
            password2.setError(CommonMethods.getLocalizedString(context, R.string.app_text_msg_pass_not_matched));
            Toast.makeText(context, CommonMethods.getLocalizedString(context, R.string.app_text_msg_pass_not_matched), Toast.LENGTH_SHORT).show();
            return false;
        }

        // Both error markers are cleared, so messages from an earlier failed attempt disappear.
        password2.setError(null);
        password1.setError(null);

        return true;
    }

    private void setCancelClickListener() {
        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                hideUpdateDetails();
            }
        });
    }

    /**
     * The popup menu is inflated again on every tap, so the GDPR and fingerprint items follow the
     * current settings.
     */
    private void setMenuClickListener() {

        menuIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                final PopupMenu popupMenu = new PopupMenu(context, menuIcon);
                MenuInflater inflater = popupMenu.getMenuInflater();
                inflater.inflate(R.menu.popup_menu_my_account, popupMenu.getMenu());
                popupMenu.getMenu().findItem(R.id.action_register_for_fingerprint).setTitle(CommonMethods.getLocalizedString(context, R.string.app_text_register_for_fingerprint));

                popupMenu.getMenu().findItem(R.id.action_gdpr).setTitle(CommonMethods.getLocalizedString(context, R.string.app_text_gdpr));
                popupMenu.getMenu().findItem(R.id.action_logout).setTitle(CommonMethods.getLocalizedString(context, R.string.app_text_logout));

                // A GDPR status of "0" hides the GDPR item.
                if (appState.getGdprSettings().getStatus().equalsIgnoreCase("0")) {
                    popupMenu.getMenu().findItem(R.id.action_gdpr).setVisible(false);
                }
                // The register item is hidden when the signed-in email equals the stored email, or
                // when fingerprint auth is disabled or unsupported; it is shown only when all
                // those checks allow it.
                if (CommonMethods.getUserEmail(context).equalsIgnoreCase(ActionHelper.getStoredEmail(context)) ||
                        !(fingerprintEnabled && ActionHelper.isFingerprintSupported(context))) {
                    popupMenu.getMenu().findItem(R.id.action_register_for_fingerprint).setVisible(false);
                } else if (fingerprintEnabled) {
                    popupMenu.getMenu().findItem(R.id.action_register_for_fingerprint).setVisible(true);
                }
                popupMenu.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
                    @Override
                    public boolean onMenuItemClick(MenuItem menuItem) {

                        switch (menuItem.getItemId()) {
                            case R.id.action_logout:
                                // Signs out of the social accounts, then clears the session
                                // through clearUserSession, and finally reuses the back-press path
                                // to leave the screen.
                                CommonMethods.signOutSocialAccounts(OrderMenuActivity.this, appState);
                                CommonMethods.clearUserSession(context, appState, true);
                                Toast.makeText(context, CommonMethods.getLocalizedString(context, R.string.app_text_msg_logout), Toast.LENGTH_SHORT).show();
                                OrderMenuActivity.this.onBackPressed();
                                break;


                            case R.id.action_register_for_fingerprint:
                                showFingerprintDialog();
                                break;

                            case R.id.action_gdpr:
                                showGdprDialog();
                                break;
                        }

                        return true;
                    }
                });
                popupMenu.show();
            }
        });
    }

    /**
     * Called from the download button, or from onRequestPermissionsResult once storage permission
     * is granted. The button is disabled and shaded while the request runs, so repeated taps send
     * nothing.
     */
    public void downloadGdprData() {

        gdprDownloadButton.setClickable(false);
        gdprDownloadButton.setEnabled(false);
        // Uses index 8 of the shade array built from the primary colour.
        gdprDownloadButton.setBackgroundColor(CommonMethods.generateColorShades(context, ActionHelper.getPrimaryColor(context))[8]);
        gdprDownloadButton.setText(CommonMethods.getLocalizedString(context, R.string.app_text_gdpr_downloading));

        HashMap<String, String> params = new HashMap<>();
        params.put("email", CommonMethods.getUserEmail(context));

        NetworkModel req = new NetworkModel(getApplicationContext()).setActivity(this).setContext(getApplicationContext()).setURL(AppConstants.GET_GDPR_DATA_URL).setMessage("OrderHistoryActivity.java - get gdpr information - download gdpr information").setHeaderParams(null).setParams(params).setVolleyCallback(new NetworkRequester.VolleyCallback() {
            @Override
            public void onSuccess(String response) {

                // The reply is read as GdprInformation, and its file name and URL go straight to
                // downloadGdprFile.
                GdprInformation gdprInformation = new Gson().fromJson(response, GdprInformation.class);
                downloadGdprFile(gdprInformation.getFileName(), gdprInformation.getFileUrl());
            }

            @Override
            public void onError(VolleyError error) {

                // A network error restores the button's primary colour, label and enabled state
                // before the error toast.
                gdprDownloadButton.setBackgroundColor(CommonMethods.parseColorSafe(ActionHelper.getPrimaryColor(context)));
                gdprDownloadButton.setText(CommonMethods.getLocalizedString(context, R.string.app_text_gdpr_data));
                gdprDownloadButton.setClickable(true);
                gdprDownloadButton.setEnabled(true);
                Toast.makeText(context, CommonMethods.getLocalizedString(context, R.string.app_text_msg_went_wrong), Toast.LENGTH_SHORT).show();

            }
        });

        NetworkRequester.getInstance(this.context).addToRequestQueue(req);
    }

    /**
     * Registered in onCreate for DownloadManager.ACTION_DOWNLOAD_COMPLETE. It restores the
     * download button and shows a long toast; the intent's download id is not read.
     */
    private BroadcastReceiver downloadCompleteReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {

            gdprDownloadButton.setBackgroundColor(CommonMethods.parseColorSafe(ActionHelper.getPrimaryColor(OrderMenuActivity.this.context)));
            gdprDownloadButton.setText(CommonMethods.getLocalizedString(OrderMenuActivity.this.context, R.string.app_text_gdpr_data));
            gdprDownloadButton.setClickable(true);
            gdprDownloadButton.setEnabled(true);
            Toast.makeText(getApplicationContext(), CommonMethods.getLocalizedString(OrderMenuActivity.this.context, R.string.app_text_gdpr_download_completed), Toast.LENGTH_LONG).show();

        }
    };


    /**
     * Disables the given button and shows the deleting label while the delete request runs. Both
     * callbacks restore the button first, so it becomes usable again whatever the reply.
     */
    public void deleteGdprData(final Button deleteButton) {

        deleteButton.setClickable(false);
        deleteButton.setEnabled(false);
        // The disabled shade comes from index 8 of the shades of the fixed hex colour.
        deleteButton.setBackgroundColor(CommonMethods.generateColorShades(context, "c92d2d")[8]);
        deleteButton.setText(CommonMethods.getLocalizedString(context, R.string.app_text_gdpr_deleting));

        HashMap<String, String> params = new HashMap<>();
        params.put("email", CommonMethods.getUserEmail(context));

        NetworkModel req = new NetworkModel(getApplicationContext()).setActivity(this).setContext(getApplicationContext()).setURL(AppConstants.DELETE_GDPR_DATA_URL).setMessage("OrderHistoryActivity.java - delete gdpr information - delete gdpr information").setHeaderParams(null).setParams(params).setVolleyCallback(new NetworkRequester.VolleyCallback() {
            @Override
            public void onSuccess(String result) {

                deleteButton.setBackgroundColor(CommonMethods.parseColorSafe(getString(R.color.bpDarker_red)));
                deleteButton.setText(CommonMethods.getLocalizedString(context, R.string.app_text_delete_gdpr_data));
                deleteButton.setClickable(true);
                deleteButton.setEnabled(true);

                try {

                    // Only status "success" shows the server's message; any other status, or a
                    // reply that is not valid JSON, shows the generic error toast.
                    JSONObject response = new JSONObject(result);
                    if (response.getString("status").equalsIgnoreCase("success"))
                        Toast.makeText(context, response.getString("message"), Toast.LENGTH_SHORT).show();
                    else
                        Toast.makeText(OrderMenuActivity.this, CommonMethods.getLocalizedString(context, R.string.app_text_msg_went_wrong), Toast.LENGTH_SHORT).show();
                } catch (JSONException e) {
                    Toast.makeText(OrderMenuActivity.this, CommonMethods.getLocalizedString(context, R.string.app_text_msg_went_wrong), Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onError(VolleyError error) {

                deleteButton.setBackgroundColor(CommonMethods.parseColorSafe(getString(R.color.bpDarker_red)));
                deleteButton.setText(CommonMethods.getLocalizedString(context, R.string.app_text_delete_gdpr_data));
                deleteButton.setClickable(true);
                deleteButton.setEnabled(true);
                Toast.makeText(context, CommonMethods.getLocalizedString(context, R.string.app_text_msg_went_wrong), Toast.LENGTH_SHORT).show();
            }
        });

        NetworkRequester.getInstance(context).addToRequestQueue(req);

    }

    /**
     * Queues the file with Android's DownloadManager into the public Downloads directory under
     * fileName, with a notification that stays visible after completion. The completion broadcast
     * reaches downloadCompleteReceiver. Any exception while building or queueing the request
     * restores the button and shows the error toast.
     */
    public void downloadGdprFile(String fileName, String fileUrl) {

        try {

            DownloadManager.Request request = new DownloadManager.Request(Uri.parse(fileUrl));
            request.setDescription(fileName);
            request.setTitle(CommonMethods.getLocalizedString(this.context, R.string.app_text_gdpr));
            // The media-scanner and notification calls run only from API level 11 upward.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
                request.allowScanningByMediaScanner();
                request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
            }
            request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOWNLOADS, fileName);

            DownloadManager manager = (DownloadManager) getSystemService(Context.DOWNLOAD_SERVICE);
            manager.enqueue(request);
        } catch (Exception e) {
            e.printStackTrace();
            gdprDownloadButton.setBackgroundColor(CommonMethods.parseColorSafe(ActionHelper.getPrimaryColor(OrderMenuActivity.this.context)));
            gdprDownloadButton.setText(CommonMethods.getLocalizedString(OrderMenuActivity.this.context, R.string.app_text_gdpr_data));
            gdprDownloadButton.setClickable(true);
            gdprDownloadButton.setEnabled(true);
            Toast.makeText(context, CommonMethods.getLocalizedString(context, R.string.app_text_msg_went_wrong), Toast.LENGTH_SHORT).show();
        }

    }

    public void showGdprDialog() {

        // This local gdprView shadows the field of the same name, so inside this method it refers
        // to the dialog layout, not the consent view.
        View gdprView = LayoutInflater.from(context).inflate(R.layout.get_delete_gdpr_layout, null);
        gdprDownloadButton = gdprView.findViewById(R.id.getGdprData);
        gdprDeleteButton = gdprView.findViewById(R.id.deleteGdprData);

        TextView gdprHeading = gdprView.findViewById(R.id.gdprHeading);
        gdprHeading.setText(CommonMethods.getLocalizedString(context, R.string.app_text_gdpr));

        gdprDownloadButton.setBackgroundColor(CommonMethods.parseColorSafe(ActionHelper.getPrimaryColor(context)));
        gdprDownloadButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With the storage permission already granted, the download starts at once;
                // otherwise the request with code 1001 is answered in onRequestPermissionsResult.
                if (context.getPackageManager().checkPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE, context.getPackageName()) == PackageManager.PERMISSION_GRANTED) {
                    downloadGdprData();
                } else {
                    ActivityCompat.requestPermissions(OrderMenuActivity.this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 1001);
                }
            }
        });

        gdprDeleteButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(OrderMenuActivity.this);

                alertDialogBuilder.setTitle(CommonMethods.getLocalizedString(context, R.string.app_text_delete_gdpr_data));
                alertDialogBuilder.setMessage(CommonMethods.getLocalizedString(context, R.string.app_text_delete_gdpr_confirm));

                // Not cancelable, so only Yes or No closes the confirmation; No does nothing, and
                // Yes sends the delete request.
                alertDialogBuilder.setCancelable(false);

                alertDialogBuilder.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                        deleteGdprData(gdprDeleteButton);
                    }
                });
                alertDialogBuilder.setNegativeButton("No", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                    }
                });

                alertDialogBuilder.show();
            }
        });

        gdprDownloadButton.setText(CommonMethods.getLocalizedString(context, R.string.app_text_gdpr_data));
        gdprDeleteButton.setText(CommonMethods.getLocalizedString(context, R.string.app_text_delete_gdpr_data));

        MaterialDialog.Builder builder = new MaterialDialog.Builder(this);

        // The false argument keeps MaterialDialogs from wrapping the custom view in a scroll view.
        builder.customView(gdprView, false);
        gdprDialog = builder.build();

        gdprDialog.show();

    }

    /**
     * Checks run in order: GDPR acceptance, first name, last name, current password, then the
     * password pair. The && chain stops at the first failure, so only that field shows an error.
     */
    private void setSaveClickListener() {

        saveButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                hideKeyboard();

                if (CommonMethods.isGdprAccepted(OrderMenuActivity.this, gdprView)) {
                    if (validateRequiredField(firstNameField) && validateRequiredField(lastNameField) && validateRequiredField(currentPasswordField) && passwordsMatch(newPasswordField, confirmPasswordField))
                        saveUserDetails();
                } else
                    Toast.makeText(context,CommonMethods.getLocalizedString(context, R.string.app_text_gdpr_please_select_terms_and_conditions),Toast.LENGTH_LONG).show();
            }
        });
    }

    /**
     * Trims before testing, so a field with only spaces counts as empty and gets the required
     * error; a non-empty field has its error cleared.
     */
    private boolean validateRequiredField(EditText field) {

        String value = field.getText().toString().trim();
        if (value.isEmpty()) {
            field.setError(CommonMethods.getLocalizedString(getApplicationContext(), R.string.app_text_required));
            return false;
        }

        field.setError(null);
        return true;
    }

    private void setHideClickListener() {

        // A tap on the panel itself closes it, like the Cancel button.
        updateDetailsLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                hideUpdateDetails();
            }
        });
    }

    private void setSettingsClickListener() {

        settingsLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showUpdateDetails();
            }
        });
    }


    private void setAddressClickListener() {

        addressLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Opens OrderHistoryActivity with forAddress set to true; finishAffinity then
                // closes this activity and the ones below it in the task.
                Intent orderHistory = new Intent(OrderMenuActivity.this, OrderHistoryActivity.class);
                Bundle extras = new Bundle();
                extras.putBoolean("forAddress",true);
                orderHistory.putExtras(extras);
                startActivity(orderHistory);
                finishAffinity();
            }
        });
    }

    private void setOrdersClickListener() {

        ordersLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Unlike the address entry, this opens the order history without finishing this
                // screen, so back returns here.
                Intent orderHistory = new Intent(OrderMenuActivity.this, OrderHistoryActivity.class);
                startActivity(orderHistory);
            }
        });
    }

}
