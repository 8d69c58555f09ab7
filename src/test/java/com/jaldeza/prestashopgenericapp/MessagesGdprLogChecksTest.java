/*
 * Robolectric tests of the CommonMethods helpers, run on a SearchActivity made before each test.
 * They cover message dialogs and toasts, the OTP dialog's input check and callbacks, GDPR consent
 * visibility and acceptance, and the log file's writing, rotation, clearing and mailing. They also
 * cover store selection and API URLs, plus checks on input, the device and image loading. Settings
 * the helpers read are changed between steps through StoreTest's setting, restartStore and
 * loadSettings.
 */
package com.jaldeza.prestashopgenericapp;

import static com.jaldeza.prestashopgenericapp.StoreTest.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.hardware.fingerprint.FingerprintManager;
import android.net.Uri;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.afollestad.materialdialogs.MaterialDialog;
import com.jaldeza.prestashopgenericapp.classes.ActionCallback;
import com.jaldeza.prestashopgenericapp.classes.AppConstants;
import com.jaldeza.prestashopgenericapp.classes.CommonMethods;
import com.jaldeza.prestashopgenericapp.customs.GdprView;
import com.materna.androidapp.R;
import com.squareup.picasso.Callback;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowFingerprintManager;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.RandomAccessFile;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class MessagesGdprLogChecksTest extends StoreTest {

    /**
     * A fresh SearchActivity per test gives the helpers a live window for dialogs and toasts.
     */
    Activity activity;

    @Before
    public void setUp() throws Exception {
        activity = Robolectric.setupActivity(SearchActivity.class);
    }

    @Test
    public void dialogsAndToasts() {
        CommonMethods.showWarningDialog(activity, "Install the <b>account</b> module");
        MaterialDialog warning = (MaterialDialog) ShadowDialog.getLatestDialog();
        assertEquals("Warning", warning.getTitleView().getText().toString());
        // The message is HTML, so the bold tags are rendered and the content read back has them
        // stripped.
        assertEquals("Install the account module", warning.getContentView().getText().toString());
        CommonMethods.showFailureDialog(activity, app(), "Customer not found");
        assertEquals("Failure", ((MaterialDialog) ShadowDialog.getLatestDialog()).getTitleView().getText().toString());
        // With a null activity, handleException shows no toast at all.
        CommonMethods.handleException(null, new RuntimeException("unseen"));
        assertNull(ShadowToast.getLatestToast());
        CommonMethods.handleException(activity, new RuntimeException("details"));
        // With an activity it shows a generic message, not the exception text, while
        // getStackTraceString keeps the class and message line.
        assertEquals("Something went wrong", ShadowToast.getTextOfLatestToast());
        assertTrue(CommonMethods.getStackTraceString(new RuntimeException("details")).contains("RuntimeException: details"));
    }

    @Test
    public void otpDialogNeedsInputAndReportsTheChoice() {
        // Records the callback calls in order, so the final check proves that the trimmed input
        // and the cancel each arrived once.
        List<String> results = new ArrayList<>();
        ActionCallback callback = new ActionCallback() {
            public void onSuccess() {
            }

            public void onFailure() {
                results.add("cancelled");
            }

            public void onInputSubmitted(String input) {
                results.add(input);
            }
        };
        CommonMethods.showOtpVerificationDialog(activity, callback);
        Dialog dialog = ShadowDialog.getLatestDialog();
        EditText otp = dialog.findViewById(R.id.verify_otp_et);
        otp.setText("  ");
        dialog.findViewById(R.id.buttonVerify).performClick();
        // Whitespace-only input counts as empty: the field gets the Required error and the dialog
        // stays open.
        assertEquals("Required", otp.getError().toString());
        assertTrue(dialog.isShowing());
        otp.setText(" 4711 ");
        dialog.findViewById(R.id.buttonVerify).performClick();
        // Valid input closes the dialog and reaches onInputSubmitted trimmed, as "4711".
        assertFalse(dialog.isShowing());
        CommonMethods.showOtpVerificationDialog(activity, callback);
        ShadowDialog.getLatestDialog().findViewById(R.id.buttonCancel).performClick();
        // Cancel in the second dialog calls onFailure, which adds "cancelled" after the earlier
        // input.
        assertEquals("[4711, cancelled]", results.toString());
    }

    /**
     * Starts the view as GONE, so a VISIBLE result can only come from updateGdprViewVisibility.
     */
    private GdprView gdprViewOn(AppConstants.GdprPageType page) {
        GdprView view = new GdprView(activity, null);
        view.setVisibility(View.GONE);
        CommonMethods.updateGdprViewVisibility(activity, view, page);
        return view;
    }

    @Test
    public void gdprConsentFollowsTheStoresPageFlags() throws Exception {
        // Before any settings are loaded, the view stays hidden even on the login page.
        assertEquals(View.GONE, gdprViewOn(AppConstants.GdprPageType.LOGIN_PAGE).getVisibility());
        // Restarts the test store with the page flag set for the login page, then reloads settings
        // so the app sees it.
        restartStore("gdpr.pages", "loginPage");
        loadSettings();
        // The address page is not flagged, so it stays hidden while the login page shows the view.
        assertEquals(View.GONE, gdprViewOn(AppConstants.GdprPageType.ADDRESS_PAGE).getVisibility());
        GdprView view = gdprViewOn(AppConstants.GdprPageType.LOGIN_PAGE);
        assertEquals(View.VISIBLE, view.getVisibility());
        // Acceptance is false until the view's first child checkbox is ticked, and a null view
        // counts as accepted.
        assertFalse(CommonMethods.isGdprAccepted(activity, view));
        ((CheckBox) view.getChildAt(0)).setChecked(true);
        assertTrue(CommonMethods.isGdprAccepted(activity, view));
        assertTrue(CommonMethods.isGdprAccepted(activity, null));

        TextView terms = view.findViewById(R.id.gdprViewTextView);
        Spanned text = (Spanned) terms.getText();
        ClickableSpan[] links = text.getSpans(0, text.length(), ClickableSpan.class);
        // The terms sentence carries a clickable span over exactly "terms and conditions".
        assertEquals("terms and conditions", text.subSequence(text.getSpanStart(links[0]), text.getSpanEnd(links[0])).toString());
        links[0].onClick(terms);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        // Clicking the link opens a dialog that closes through the same popup close button id used
        // by the start popup.
        dialog.findViewById(R.id.spin_win_webview_popup_close_btn).performClick();
        assertFalse(dialog.isShowing());
    }

    @Test
    public void logFileWritesRotatesClearsAndIsSent() throws Exception {
        // The log is log.txt in the app's external files directory.
        File log = new File(app().getExternalFilesDir(null), "log.txt");
        CommonMethods.writeLog("first entry", app());
        setting("logging_enabled", false);
        CommonMethods.writeLog("hidden entry", app());
        String written = new String(Files.readAllBytes(log.toPath()));
        // The hidden entry was written while logging was off, so the file holds exactly one entry:
        // CRLF, a yyyy-MM-dd HH:mm:ss time, a tab, the text and LF.
        assertTrue(written.matches("(?s)\r\n\\d{4}-\\d\\d-\\d\\d \\d\\d:\\d\\d:\\d\\d\tfirst entry\n"));
        setting("logging_enabled", true);
        try (RandomAccessFile file = new RandomAccessFile(log, "rw")) {
            // Grows the file to the size the test expects the next write to treat as too large.
            // The padding is zeros, not entries.
            file.setLength(5242881);
        }
        CommonMethods.writeLog("after rotation", app());
        written = new String(Files.readAllBytes(log.toPath()));
        // After rotation the old content is gone: the file is short, holds a Previous Log Deleted!
        // note and ends with the new entry.
        assertTrue(written.length() < 200 && written.contains("Previous Log Deleted!") && written.endsWith("after rotation\n"));
        CommonMethods.clearLogFile(app());
        // clearLogFile leaves a length of 0.
        assertEquals(0, log.length());

        CommonMethods.sendLogFileByEmail(app(), activity);
        // The mail goes through a chooser, so the started intent wraps the real one in
        // EXTRA_INTENT.
        Intent email = shadowOf(activity).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        Uri attachment = email.getParcelableExtra(Intent.EXTRA_STREAM);
        // The attachment is a content URI under the app's FileProvider authority rather than a
        // file path.
        assertEquals("com.materna.androidapp.fileprovider", attachment.getAuthority());
    }

    @Test
    public void storesAndTheirApiUrl() {
        // Four stores are built in, and none counts as selected until store_url is set.
        assertEquals(4, CommonMethods.getStoreItems(app()).size());
        assertNull(CommonMethods.getSelectedStoreItem(app()));
        setting("store_url", "HTTPS://psmfr.example/mobileapp/16/");
        // The store is found although the saved scheme is upper case, and the item returned
        // carries its own lower-case URL.
        assertEquals("https://psmfr.example/mobileapp/16/", CommonMethods.getSelectedStoreItem(app()).getStoreURL());
        assertEquals("HTTPS://psmfr.example/mobileapp/16/api/cart", CommonMethods.getStoreApiUrl(app(), "cart"));
    }

    @Test
    public void checksAndDeviceFacts() throws Exception {
        assertTrue(CommonMethods.isValidEmail("jane@shop.example"));
        assertFalse(CommonMethods.isValidEmail("jane@"));
        assertTrue(CommonMethods.isValidUrl("https://shop.example/a"));
        // A URL without a scheme is rejected.
        assertFalse(CommonMethods.isValidUrl("shop.example/a"));
        // The random string is always 10 letters or digits.
        assertTrue(CommonMethods.generateRandomString().matches("[A-Za-z0-9]{10}"));
        assertFalse(CommonMethods.readAssetFile(app(), "fonts/DejaVuSans.ttf").isEmpty());
        // A missing asset gives an empty string instead of an exception.
        assertEquals("", CommonMethods.readAssetFile(app(), "missing.txt"));
        android.provider.Settings.Secure.putString(app().getContentResolver(), android.provider.Settings.Secure.ANDROID_ID, "a1b2");
        assertEquals("a1b2", CommonMethods.getAndroidId(app()));
        float xdpi = app().getResources().getDisplayMetrics().xdpi;
        // Scales by xdpi/160 and rounds; at an xdpi of 320, 10 dp gives 20 pixels.
        assertEquals(Math.round(10 * xdpi / 160), CommonMethods.convertDpToPixels(10, app()));
        assertTrue(CommonMethods.getStatusBarHeight(app().getResources()) > 0);
        assertTrue(CommonMethods.isNetworkConnected(app()));
        assertTrue(CommonMethods.isTrackedUrl("HTTPS://tracker.example/demo.php"));
        assertTrue(CommonMethods.isTrackedUrl(AppConstants.URL_GET_SHIPPING_ADDRESSES));
        // Tracking ignores the scheme's case and includes the API constant, but the same path with
        // a query string is not tracked.
        assertFalse(CommonMethods.isTrackedUrl("https://tracker.example/demo.php?x=1"));

        ShadowFingerprintManager fingerprints = Shadow.extract(app().getSystemService(FingerprintManager.class));
        shadowOf(app().getPackageManager()).setSystemFeature(PackageManager.FEATURE_FINGERPRINT, true);
        assertFalse(CommonMethods.isFingerprintAuthAvailable(app()));
        fingerprints.setIsHardwareDetected(true);
        assertFalse(CommonMethods.isFingerprintAuthAvailable(app()));
        fingerprints.setDefaultFingerprints(1);
        // Fingerprint auth needs all three: the system feature, detected hardware and at least one
        // enrolled fingerprint. Each step adds one, and only the last assert passes.
        assertTrue(CommonMethods.isFingerprintAuthAvailable(app()));

        List<String> loaded = new ArrayList<>();
        ImageView image = new ImageView(activity);
        // The image comes from the local test server on whatever port it was given.
        String url = "http://127.0.0.1:" + server.getAddress().getPort() + "/icons/home.png";
        CommonMethods.loadImageWithoutCache(app(), url, R.drawable.default_profile, image, new Callback() {
            public void onSuccess() {
                loaded.add("ok");
            }

            public void onError() {
                loaded.add("error");
            }
        });
        // Loading is asynchronous, so the test waits for the Picasso callback and then expects
        // exactly one success.
        waitFor(() -> !loaded.isEmpty());
        assertEquals("[ok]", loaded.toString());
    }
}
