/*
 * Drives the OrderMenuActivity account screen under Robolectric, against the store that StoreTest
 * sets up. Each test starts signed in as JANE, opens the screen, then clicks views, picks
 * popup-menu items or drives shadow services. It then checks texts, visibility, toasts, dialogs
 * and started intents. The private helpers all read the activity field, which open sets, so open
 * must run before any helper that looks up views. Store replies arrive asynchronously, so tests
 * wait on a visible result such as a label, toast or request count rather than asserting at once.
 */
package com.jaldeza.prestashopgenericapp;

import static com.jaldeza.prestashopgenericapp.StoreTest.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.DownloadManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.drawable.ColorDrawable;
import android.hardware.fingerprint.FingerprintManager;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.PopupMenu;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.afollestad.materialdialogs.MaterialDialog;
import com.jaldeza.prestashopgenericapp.classes.ActionHelper;
import com.jaldeza.prestashopgenericapp.classes.CommonMethods;
import com.materna.androidapp.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowFingerprintManager;
import org.robolectric.shadows.ShadowPopupMenu;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;


@RunWith(RobolectricTestRunner.class)
public class OrderMenuActivityTest extends StoreTest {

    /**
     * Set by open and read by every view helper; a second open replaces it with a fresh instance,
     * which the font test relies on.
     */
    OrderMenuActivity activity;

    /**
     * Every test starts with settings loaded and JANE signed in; tests that change store settings
     * call loadSettings again after restartStore.
     */
    @Before
    public void setUp() throws Exception {
        loadSettings();
        signIn(JANE);
    }

    private OrderMenuActivity open(Intent intent) throws InterruptedException {
        // Captured before the build so the wait below can tell a dialog raised by the new screen
        // from whatever dialog was latest before it.
        Dialog mainPopup = ShadowDialog.getLatestDialog();
        // setup() runs create, start, post-create, resume and visible, so a request the screen
        // sends while starting is already under way when this returns.
        activity = Robolectric.buildActivity(OrderMenuActivity.class, intent).setup().get();
        TextView name = activity.findViewById(R.id.textViewUserName);
        // The store's reply shows in the name label or in one of this screen's own dialogs.
        waitFor(() -> name.getText().length() > 0 || ShadowDialog.getLatestDialog() != mainPopup && ShadowDialog.getLatestDialog().isShowing());
        return activity;
    }

    /**
     * A bare intent carries no orderPlaced extra, so no congratulation dialog is expected.
     */
    private OrderMenuActivity open() throws InterruptedException {
        return open(new Intent(app(), OrderMenuActivity.class));
    }

    /**
     * Fails the test if the latest dialog is no longer showing, and throws ClassCastException if
     * it is not a MaterialDialog.
     */
    private static String dialogTitle() {
        MaterialDialog dialog = (MaterialDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        return dialog.getTitleView().getText().toString();
    }

    /**
     * The cast assumes the id names a TextView or a subclass such as EditText.
     */
    private String text(int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private void type(int id, String value) {
        ((EditText) activity.findViewById(id)).setText(value);
    }

    /**
     * Clicking the icon builds and shows a popup; ShadowPopupMenu keeps the latest one so the test
     * can inspect and drive it.
     */
    private PopupMenu openMenu() {
        activity.findViewById(R.id.iconMenu).performClick();
        return ShadowPopupMenu.getLatestPopupMenu();
    }

    /**
     * Calls the screen's own listener directly instead of clicking a row, then dismisses so the
     * next openMenu starts from a fresh popup.
     */
    private void choose(PopupMenu menu, int itemId) {
        shadowOf(menu).getOnMenuItemClickListener().onMenuItemClick(menu.getMenu().findItem(itemId));
        menu.dismiss();
    }

    /**
     * Builds a fresh popup on each call, so the answer reflects the screen's current state; item
     * visibility is still readable after dismiss.
     */
    private boolean shownInMenu(int itemId) {
        PopupMenu menu = openMenu();
        menu.dismiss();
        return menu.getMenu().findItem(itemId).isVisible();
    }

    /**
     * Clicks the settings row first so the details panel is open, fills all five fields, then taps
     * save; empty strings leave a field blank to trigger validation errors.
     */
    private void save(String first, String last, String current, String newPassword, String confirm) {
        activity.findViewById(R.id.relativeLayoutSettings).performClick();
        type(R.id.editTextUpdateFirstName, first);
        type(R.id.editTextUpdateLastName, last);
        type(R.id.editTextCurrentPassword, current);
        type(R.id.editTextNewPassword, newPassword);
        type(R.id.editTextConfirmPassword, confirm);
        activity.findViewById(R.id.buttonSaveUserDetails).performClick();
    }

    /**
     * Assumes the consent checkbox is the first child of gdprView; checking it passes the consent
     * check that save runs before field validation.
     */
    private void acceptGdpr() {
        ((CheckBox) ((ViewGroup) activity.findViewById(R.id.gdprView)).getChildAt(0)).setChecked(true);
    }

    /**
     * The expected values are the store's record for the JANE account: the name, the last name
     * prefilled in the edit field, the email, a two-option title group with the second option
     * selected, and a visible GDPR area and order area.
     */
    @Test
    public void openShowsTheCustomersDetailsFromTheStore() throws Exception {
        open();
        assertEquals("Jane Doe", text(R.id.textViewUserName));
        assertEquals("Doe", text(R.id.editTextUpdateLastName));
        assertEquals(JANE, text(R.id.textViewUserEmail));
        assertEquals("Your account", text(android.R.id.text1));
        assertEquals("Personal details", text(R.id.textViewSettings));
        RadioGroup titles = (RadioGroup) ((ViewGroup) activity.findViewById(R.id.linearLayoutTitles)).getChildAt(0);
        assertEquals(2, titles.getChildCount());
        assertTrue(((RadioButton) titles.getChildAt(1)).isChecked());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.gdprView).getVisibility());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.linearLayoutAddFragmentOrderProduct).getVisibility());
        assertTrue(((ViewGroup) activity.findViewById(R.id.bottom_navigation_view_order_history_activity)).getChildCount() > 0);
        ImageView picture = activity.findViewById(R.id.imageViewProfileImage);
        // Picasso loads the profile picture asynchronously; its drawable class is matched by
        // simple name rather than by type.
        waitFor(() -> picture.getDrawable().getClass().getSimpleName().equals("PicassoDrawable"));
        // The background is compared as an ARGB int on a ColorDrawable, so any other drawable type
        // fails the cast.
        assertEquals(0xfff5f5f5, ((ColorDrawable) activity.findViewById(R.id.order_history_activity_top_main_layout).getBackground()).getColor());
    }

    /**
     * After restartStore with install_module, the reply shows a Warning dialog, leaves the name
     * empty and hides the order area. An unknown email instead gives a Failure dialog but keeps
     * the order area visible, so the two branches differ in more than the title.
     */
    @Test
    public void storeWarningAndFailureRepliesShowTheirDialogs() throws Exception {
        restartStore("install_module", "Please install the account module");
        open();
        assertEquals("Warning", dialogTitle());
        assertEquals("", text(R.id.textViewUserName));
        assertEquals(View.GONE, activity.findViewById(R.id.linearLayoutAddFragmentOrderProduct).getVisibility());

        // Dismissed so that only the new screen's dialog is showing when its title is read.
        ShadowDialog.getLatestDialog().dismiss();
        restartStore();
        signIn("nobody@shop.example");
        open();
        assertEquals("Failure", dialogTitle());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.linearLayoutAddFragmentOrderProduct).getVisibility());
    }

    /**
     * The orderPlaced extra "success" shows the Congratulations dialog, and the screen then
     * empties its orderPlaced field. It also appends a tab-separated Order event line to log.txt
     * in the app's external files directory.
     */
    @Test
    public void placedOrderIsTrackedAndCongratulatedOnce() throws Exception {
        open(new Intent(app(), OrderMenuActivity.class).putExtra("orderPlaced", "success"));
        assertEquals("Congratulations", dialogTitle());
        assertEquals("", activity.orderPlaced);
        String log = new String(Files.readAllBytes(new File(app().getExternalFilesDir(null), "log.txt").toPath()));
        assertTrue(log.contains("Event:\tOrder\tsuccess\tOrder label"));
    }

    /**
     * A successful save sets the header to the new first name plus last name, hides the panel and
     * clears the current-password field. The second save reuses secret1, and the store replies
     * that it is incorrect. The panel then stays open, while the password field is still cleared.
     */
    @Test
    public void saveSendsTheDetailsAndHidesThePanel() throws Exception {
        open();
        acceptGdpr();
        save("Janet", "Doe", "secret1", "newpass", "newpass");
        waitFor(() -> "Your personal details have been updated".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("Janet Doe", text(R.id.textViewUserName));
        assertEquals(View.GONE, activity.findViewById(R.id.relativeLayoutUpdateUserDetail).getVisibility());
        assertEquals("", text(R.id.editTextCurrentPassword));

        save("Janet", "Doe", "secret1", "", "");
        waitFor(() -> "The current password is incorrect".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(View.VISIBLE, activity.findViewById(R.id.relativeLayoutUpdateUserDetail).getVisibility());
        assertEquals("", text(R.id.editTextCurrentPassword));
    }

    /**
     * The checks run in order: consent first (toast only), then the required names, then the
     * current password, then new versus confirm. With both names empty only the first name gets an
     * error, so only the first failing field is marked. A new password with an empty confirmation
     * also marks the confirm field, and the panel stays open throughout.
     */
    @Test
    public void saveChecksConsentThenFieldsThenPasswords() throws Exception {
        open();
        save("Jane", "Doe", "secret1", "", "");
        assertEquals("Please accept the terms and conditions", ShadowToast.getTextOfLatestToast());
        acceptGdpr();
        save("", "", "", "", "");
        assertNotNull(((EditText) activity.findViewById(R.id.editTextUpdateFirstName)).getError());
        assertNull(((EditText) activity.findViewById(R.id.editTextUpdateLastName)).getError());
        save("Jane", "Doe", "", "", "");
        assertNotNull(((EditText) activity.findViewById(R.id.editTextCurrentPassword)).getError());
        save("Jane", "Doe", "secret1", "abc", "abd");
        assertEquals("Passwords do not match", ShadowToast.getTextOfLatestToast());
        assertNotNull(((EditText) activity.findViewById(R.id.editTextConfirmPassword)).getError());
        save("Jane", "Doe", "secret1", "abc", "");
        assertNotNull(((EditText) activity.findViewById(R.id.editTextConfirmPassword)).getError());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.relativeLayoutUpdateUserDetail).getVisibility());
    }

    /**
     * The cancel button, a tap on the panel's own background and back each hide the panel. While
     * the panel is open, back only closes it and does not finish the activity.
     */
    @Test
    public void cancelBackgroundTapAndBackHideThePanel() throws Exception {
        open();
        View panel = activity.findViewById(R.id.relativeLayoutUpdateUserDetail);
        activity.findViewById(R.id.relativeLayoutSettings).performClick();
        activity.findViewById(R.id.buttonCancelUserDetails).performClick();
        assertEquals(View.GONE, panel.getVisibility());
        activity.findViewById(R.id.relativeLayoutSettings).performClick();
        panel.performClick();
        assertEquals(View.GONE, panel.getVisibility());
        activity.findViewById(R.id.relativeLayoutSettings).performClick();
        activity.onBackPressed();
        assertEquals(View.GONE, panel.getVisibility());
        assertFalse(activity.isFinishing());
    }

    /**
     * The logout item clears the login flag and the stored email, shows a toast, starts
     * MainActivity and finishes this screen.
     */
    @Test
    public void logoutClearsTheSessionAndReturnsHome() throws Exception {
        open();
        choose(openMenu(), R.id.action_logout);
        assertFalse(app().isLoggedIn());
        assertEquals("", ActionHelper.getEmail(app()));
        assertEquals("You have been logged out", ShadowToast.getTextOfLatestToast());
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void fingerprintRegistrationTurnsGreenAndCloses() throws Exception {
        // The register item only becomes visible when the package manager reports the fingerprint
        // feature and the shadow manager reports hardware and at least one enrolled fingerprint,
        // so all three are set before opening.
        ShadowFingerprintManager fingerprints = Shadow.extract(app().getSystemService(FingerprintManager.class));
        shadowOf(app().getPackageManager()).setSystemFeature(PackageManager.FEATURE_FINGERPRINT, true);
        fingerprints.setIsHardwareDetected(true);
        fingerprints.setDefaultFingerprints(1);
        open();
        PopupMenu menu = openMenu();
        assertTrue(menu.getMenu().findItem(R.id.action_register_for_fingerprint).isVisible());
        choose(menu, R.id.action_register_for_fingerprint);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        // A failed match only toasts and keeps the dialog up; a success swaps the icon to the
        // green drawable, identified through getCreatedFromResId.
        fingerprints.authenticationFails();
        assertEquals("Fingerprint not recognized", ShadowToast.getTextOfLatestToast());
        fingerprints.authenticationSucceeds();
        assertEquals(R.drawable.fingerprint_green, shadowOf(((ImageView) activity.fingerprintView.findViewById(R.id.fingerprint_iv)).getDrawable()).getCreatedFromResId());
        assertTrue(dialog.isShowing());
        // The dialog closes after a delay; advancing the main looper's clock by 500 ms runs the
        // pending close.
        shadowOf(android.os.Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        assertFalse(dialog.isShowing());

        // With zero enrolled fingerprints the same item only toasts and shows no new dialog, and
        // the next popup hides the item.
        fingerprints.setDefaultFingerprints(0);
        choose(openMenu(), R.id.action_register_for_fingerprint);
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertEquals("No fingerprint is enrolled on this device", ShadowToast.getTextOfLatestToast());
        assertFalse(ShadowAlertDialog.getLatestAlertDialog().isShowing());
        assertFalse(shownInMenu(R.id.action_register_for_fingerprint));
    }

    @Test
    public void gdprDownloadEnqueuesTheStoresFileAndRestoresTheButton() throws Exception {
        open();
        choose(openMenu(), R.id.action_gdpr);
        // Opening the GDPR item creates the dialog whose buttons the activity exposes as fields.
        Button download = activity.gdprDownloadButton;
        download.performClick();
        // The button disables itself as soon as it is clicked, before the store replies.
        assertFalse(download.isEnabled());
        DownloadManager downloads = (DownloadManager) app().getSystemService(Context.DOWNLOAD_SERVICE);
        waitFor(() -> shadowOf(downloads).getRequestCount() == 1);
        Uri uri = shadowOf(shadowOf(downloads).getRequest(0)).getUri();
        // The queued request targets the store's file path ending /files/personal-data-1.txt.
        assertTrue(uri.toString().endsWith("/files/personal-data-1.txt"));
        String[] permission = {Manifest.permission.WRITE_EXTERNAL_STORAGE};
        // Request code 1001: the denied result adds no request, and only the granted one queues
        // the second download.
        activity.onRequestPermissionsResult(1001, permission, new int[]{PackageManager.PERMISSION_DENIED});
        activity.onRequestPermissionsResult(1001, permission, new int[]{PackageManager.PERMISSION_GRANTED});
        waitFor(() -> shadowOf(downloads).getRequestCount() == 2);
        // The completion broadcast is delivered when the main looper idles; it re-enables the
        // button and restores its label.
        app().sendBroadcast(new Intent(DownloadManager.ACTION_DOWNLOAD_COMPLETE));
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertTrue(download.isEnabled());
        assertEquals("Download my data", download.getText().toString());
    }

    /**
     * The negative button sends nothing and leaves the button enabled. The positive button sends
     * the delete, the store's confirmation toast appears, and the button ends enabled again.
     */
    @Test
    public void gdprDeleteAsksAndSendsOnlyOnYes() throws Exception {
        open();
        choose(openMenu(), R.id.action_gdpr);
        activity.gdprDeleteButton.performClick();
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        assertTrue(activity.gdprDeleteButton.isEnabled());
        activity.gdprDeleteButton.performClick();
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        waitFor(() -> "Your personal data has been deleted".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(activity.gdprDeleteButton.isEnabled());
    }

    @Test
    public void gdprItemIsHiddenWhenTheStoreTurnsGdprOff() throws Exception {
        // loadSettings runs again after restartStore so the app picks up gdpr.status 0 before the
        // screen opens; the menu item and the consent area are then both hidden.
        restartStore("gdpr.status", "0");
        loadSettings();
        open();
        assertFalse(shownInMenu(R.id.action_gdpr));
        assertEquals(View.GONE, activity.findViewById(R.id.gdprView).getVisibility());
    }

    /**
     * Both rows start OrderHistoryActivity, and only the address row sets forAddress to true;
     * after both clicks the screen is finishing.
     */
    @Test
    public void ordersAndAddressRowsOpenOrderHistory() throws Exception {
        open();
        activity.findViewById(R.id.relativeLayoutOrders).performClick();
        Intent orders = shadowOf(activity).getNextStartedActivity();
        assertEquals(OrderHistoryActivity.class.getName(), orders.getComponent().getClassName());
        assertFalse(orders.hasExtra("forAddress"));
        activity.findViewById(R.id.relativeLayoutAddress).performClick();
        Intent addresses = shadowOf(activity).getNextStartedActivity();
        assertTrue(addresses.getBooleanExtra("forAddress", false));
        assertTrue(activity.isFinishing());
    }

    /**
     * Up and back both start MainActivity with FLAG_ACTIVITY_CLEAR_TOP set, and the screen is
     * finishing afterwards.
     */
    @Test
    public void backAndUpReturnToMainActivity() throws Exception {
        open();
        activity.onOptionsItemSelected(new RoboMenuItem(android.R.id.home));
        Intent up = shadowOf(activity).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), up.getComponent().getClassName());
        assertTrue((up.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0);
        activity.onBackPressed();
        Intent back = shadowOf(activity).getNextStartedActivity();
        assertTrue((back.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0);
        assertTrue(activity.isFinishing());
    }

    /**
     * A font file that does not exist in the assets makes changeAppFont toast an error and keep
     * the stored font path; reopening shows the screen still loads the customer's details.
     */
    @Test
    public void wrongFontNameKeepsTheStoredFontAndTheScreenOpens() throws Exception {
        open();
        CommonMethods.changeAppFont(activity, "Missing.ttf");
        assertEquals("Something went wrong", ShadowToast.getTextOfLatestToast());
        assertEquals("fonts/DejaVuSans.ttf", ActionHelper.getAppFont(app()));
        open();
        assertEquals("Jane Doe", text(R.id.textViewUserName));
    }
}
