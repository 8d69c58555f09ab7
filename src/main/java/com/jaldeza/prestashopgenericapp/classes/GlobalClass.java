/*
 * Acts as the process-wide store that the screens reach by casting the application context. It
 * holds the sign-in flags, cart and checkout choices, and the store settings that MainActivity
 * fills in. Sign-in setters write through to ActionHelper, and onCreate reads those values back,
 * so they survive a restart. Cart, session, coupon and settings fields live only in memory and
 * reset when the process ends. It also owns at most one blocking progress dialog at a time.
 */
package com.jaldeza.prestashopgenericapp.classes;

import android.app.Activity;
import android.app.Application;
import android.app.ProgressDialog;

import com.jaldeza.prestashopgenericapp.models.gdpr.GdprSettings;
import com.jaldeza.prestashopgenericapp.models.home.BottomNavigation;
import com.jaldeza.prestashopgenericapp.models.home.Products;
import com.jaldeza.prestashopgenericapp.models.home.RecursiveCategoryItem;

import java.util.ArrayList;

/**
 * The application: the session state the screens share and the store's settings that
 * MainActivity loads. The sign-in state is kept in ActionHelper too, and read back from it when
 * the app starts.
 */
public class GlobalClass extends Application {

    /**
     * These five flags and email mirror ActionHelper keys; change them only through the setters so
     * the stored copies stay in step.
     */
    private boolean loggedIn, guestUser, phoneLogin, googleLogin, facebookLogin;
    /**
     * googleEmail and googleUserName live only in memory and start empty at each launch.
     */
    private String email = "", googleEmail = "", googleUserName = "";

    /**
     * Memory only: ActionHelper has its own session_data, cart_id and cart_count keys, and the
     * setters below leave those keys alone.
     */
    private String sessionId = "", sessionData = "", cartId = "", voucherCode = "", couponCode = "";
    private String selectedAddressId = "", selectedPaymentMethod = "";
    private Object selectedShippingAddress;
    private boolean couponApplied;
    private int cartCount, wishlistCount;
    /**
     * Start as empty lists, so their getters return non-null until a caller stores null.
     */
    private ArrayList<Products> cartProducts = new ArrayList<>();
    private ArrayList<RecursiveCategoryItem> recursiveCategories = new ArrayList<>();

    /**
     * The first two stay null until MainActivity stores the settings; defaultProfileUrl starts as
     * "", so hasProfileImage is false before then.
     */
    private String bottomNavigationStatus, phoneVerificationStatus, defaultProfileUrl = "";
    private BottomNavigation bottomNavigation;
    private GdprSettings gdprSettings;

    /**
     * Holds the dialog that showProgressDialog opened, so hideProgressDialog can close it from any
     * screen.
     */
    private ProgressDialog progressDialog;

    @Override
    public void onCreate() {
        super.onCreate();
        // Restores the sign-in state that the setters below stored, before any activity runs.
        loggedIn = ActionHelper.isLoggedIn(this);
        guestUser = ActionHelper.isGuestUser(this);
        email = ActionHelper.getEmail(this);
        phoneLogin = ActionHelper.isPhoneLogin(this);
        googleLogin = ActionHelper.isGoogleLogin(this);
        facebookLogin = ActionHelper.isFacebookLogin(this);
    }

    /**
     * Redirects need a screen to start from; the application object itself is not one.
     */
    public static boolean canNavigateFrom(String screenName) {
        // False only for "GlobalClass", the simple name of this class; any other name, null
        // included, gives true.
        return !GlobalClass.class.getSimpleName().equals(screenName);
    }

    /**
     * Writes the event to the app's log file.
     */
    public void trackEvent(String category, String action, String label) {
        // Joins category, action and label with tabs after the "Event:" marker, so each value must
        // be free of tabs to keep the fields apart.
        CommonMethods.writeLog("Event:\t" + category + "\t" + action + "\t" + label, this);
    }

    public void showProgressDialog(Activity activity) {
        // Closing any earlier dialog first keeps at most one on screen, so a second call does not
        // leave the first one open.
        hideProgressDialog();
        progressDialog = new ProgressDialog(activity);
        // Not cancelable, so back does not close it, and every path that shows it must end with
        // hideProgressDialog.
        progressDialog.setCancelable(false);
        progressDialog.show();
    }

    public void hideProgressDialog() {
        // Leaves the view alone when no dialog exists or it is already closed; the field is
        // cleared either way.
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
        progressDialog = null;
    }

    public boolean isLoggedIn() {
        return loggedIn;
    }

    public void setLoggedIn(boolean loggedIn) {
        this.loggedIn = loggedIn;
        // Memory and the preferences file change together, so onCreate restores this value at the
        // next launch.
        ActionHelper.setLoggedIn(this, loggedIn);
    }

    public boolean isGuestUser() {
        return guestUser;
    }

    public void setGuestUser(boolean guestUser) {
        this.guestUser = guestUser;
        ActionHelper.setGuestUser(this, guestUser);
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
        ActionHelper.setEmail(this, email);
    }

    public boolean isPhoneLogin() {
        return phoneLogin;
    }

    public void setPhoneLogin(boolean phoneLogin) {
        this.phoneLogin = phoneLogin;
        ActionHelper.setPhoneLogin(this, phoneLogin);
    }

    public boolean isGoogleLogin() {
        return googleLogin;
    }

    public void setGoogleLogin(boolean googleLogin) {
        this.googleLogin = googleLogin;
        ActionHelper.setGoogleLogin(this, googleLogin);
    }

    public boolean isFacebookLogin() {
        return facebookLogin;
    }

    public void setFacebookLogin(boolean facebookLogin) {
        this.facebookLogin = facebookLogin;
        ActionHelper.setFacebookLogin(this, facebookLogin);
    }

    public void setSocialLogin(boolean socialLogin) {
        // Only persisted: no field holds it, so nothing in this class reads it back.
        ActionHelper.setSocialLogin(this, socialLogin);
    }

    public void setGoogleEmail(String googleEmail) {
        this.googleEmail = googleEmail;
    }

    public void setGoogleUserName(String googleUserName) {
        this.googleUserName = googleUserName;
    }

    public String getSessionId() {
        return sessionId;
    }

    public String getSessionData() {
        return sessionData;
    }

    public void setSessionData(String sessionData) {
        // Memory only; ActionHelper.setSessionData is a separate store that this setter does not
        // call.
        this.sessionData = sessionData;
    }

    public void setCartId(String cartId) {
        this.cartId = cartId;
    }

    public int getCartCount() {
        return cartCount;
    }

    public void setCartCount(int cartCount) {
        this.cartCount = cartCount;
    }

    public void setCartProducts(ArrayList<Products> cartProducts) {
        // Keeps the caller's list itself, so later changes to that list show through here.
        this.cartProducts = cartProducts;
    }

    public void setWishlistCount(int wishlistCount) {
        this.wishlistCount = wishlistCount;
    }

    public void setVoucherCode(String voucherCode) {
        this.voucherCode = voucherCode;
    }

    public void setCouponCode(String couponCode) {
        this.couponCode = couponCode;
    }

    public void setCouponApplied(boolean couponApplied) {
        this.couponApplied = couponApplied;
    }

    public void setSelectedAddressId(String selectedAddressId) {
        this.selectedAddressId = selectedAddressId;
    }

    public void setSelectedPaymentMethod(String selectedPaymentMethod) {
        this.selectedPaymentMethod = selectedPaymentMethod;
    }

    public void setSelectedShippingAddress(Object selectedShippingAddress) {
        this.selectedShippingAddress = selectedShippingAddress;
    }

    public ArrayList<RecursiveCategoryItem> getRecursiveCategories() {
        return recursiveCategories;
    }

    public void setRecursiveCategories(ArrayList<RecursiveCategoryItem> recursiveCategories) {
        // Keeps the caller's list itself, like setCartProducts.
        this.recursiveCategories = recursiveCategories;
    }

    // The store's settings

    public String getBottomNavigationStatus() {
        return bottomNavigationStatus;
    }

    public void setBottomNavigationStatus(String bottomNavigationStatus) {
        this.bottomNavigationStatus = bottomNavigationStatus;
    }

    public BottomNavigation getBottomNavigation() {
        return bottomNavigation;
    }

    public void setBottomNavigation(BottomNavigation bottomNavigation) {
        this.bottomNavigation = bottomNavigation;
    }

    public GdprSettings getGdprSettings() {
        return gdprSettings;
    }

    public void setGdprSettings(GdprSettings gdprSettings) {
        this.gdprSettings = gdprSettings;
    }

    public String getPhoneVerificationStatus() {
        return phoneVerificationStatus;
    }

    public void setPhoneVerificationStatus(String phoneVerificationStatus) {
        this.phoneVerificationStatus = phoneVerificationStatus;
    }

    public String getDefaultProfileUrl() {
        return defaultProfileUrl;
    }

    public void setDefaultProfileUrl(String defaultProfileUrl) {
        // Must not be null, or hasProfileImage throws NullPointerException.
        this.defaultProfileUrl = defaultProfileUrl;
    }

    /**
     * True when the store serves profile pictures.
     */
    public boolean hasProfileImage() {
        return !defaultProfileUrl.isEmpty();
    }
}
