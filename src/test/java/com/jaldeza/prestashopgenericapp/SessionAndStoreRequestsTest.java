/*
 * Exercises the session, cart, wishlist, recently-viewed, checkout, push-token and category
 * helpers of CommonMethods against the store from StoreTest, with a SearchActivity as host
 * context. Asynchronous helpers report through Recorder, which appends success, failure or
 * submitted input to the shared results list in call order. Tests wait for a given list size, then
 * compare the whole list. Session state lives both on the GlobalClass instance and in
 * ActionHelper's preferences, and several assertions check which of the two a helper clears.
 */
package com.jaldeza.prestashopgenericapp;

import static com.jaldeza.prestashopgenericapp.StoreTest.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.gson.Gson;
import com.jaldeza.prestashopgenericapp.callbacks.WishlistAddCallback;
import com.jaldeza.prestashopgenericapp.callbacks.WishlistRemoveCallback;
import com.jaldeza.prestashopgenericapp.classes.ActionCallback;
import com.jaldeza.prestashopgenericapp.classes.ActionHelper;
import com.jaldeza.prestashopgenericapp.classes.CommonMethods;
import com.jaldeza.prestashopgenericapp.classes.GlobalClass;
import com.jaldeza.prestashopgenericapp.models.home.Menu_Categories;
import com.jaldeza.prestashopgenericapp.models.home.Products;
import com.jaldeza.prestashopgenericapp.models.home.RecursiveCategoryItem;
import com.jaldeza.prestashopgenericapp.models.product.Product;
import com.materna.androidapp.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.fakes.RoboMenu;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class SessionAndStoreRequestsTest extends StoreTest {

    Activity activity;
    /**
     * JUnit builds a new test instance per test, so this list starts empty each time; every
     * callback adds exactly one entry, so its size counts finished requests.
     */
    final List<String> results = new ArrayList<>();

    @Before
    public void setUp() throws Exception {
        // setupActivity creates, starts and resumes the activity; the helpers below use it as
        // their context and dialog host.
        activity = Robolectric.setupActivity(SearchActivity.class);
    }

    /**
     * A single class implements all three callback interfaces, so the same recorder type can be
     * passed to the cart, wishlist-add and wishlist-remove helpers.
     */
    class Recorder implements ActionCallback, WishlistAddCallback, WishlistRemoveCallback {
        public void onSuccess() {
            results.add("success");
        }

        public void onFailure() {
            results.add("failure");
        }

        public void onInputSubmitted(String input) {
            results.add(input);
        }
    }

    /**
     * Waits on equality, so an extra unexpected callback would make the size skip past the target.
     */
    private void waitForResult(int count) throws InterruptedException {
        waitFor(() -> results.size() == count);
    }

    /**
     * Assumes the action view holds the count TextView as its second child; returns null when that
     * badge is hidden, which is how a zero count shows.
     */
    private static String badge(View actionView) {
        TextView badge = (TextView) ((ViewGroup) actionView).getChildAt(1);
        return badge.getVisibility() == View.VISIBLE ? badge.getText().toString() : null;
    }

    @Test
    public void sessionRules() {
        GlobalClass app = app();
        app.setEmail(JANE);
        app.setLoggedIn(true);
        // A logged-in user with no social-login flag yields an empty email; after
        // setGoogleLogin(true) the stored email is returned.
        assertEquals("", CommonMethods.getUserEmail(app));
        app.setGoogleLogin(true);
        assertEquals(JANE, CommonMethods.getUserEmail(app));
        // attachBaseContext is protected, so it is called through ReflectionHelpers. A fresh
        // GlobalClass on the same base context reads the email back after onCreate, so the email
        // outlives the instance.
        GlobalClass restarted = new GlobalClass();
        ReflectionHelpers.callInstanceMethod(restarted, "attachBaseContext", ReflectionHelpers.ClassParameter.from(Context.class, app().getBaseContext()));
        restarted.onCreate();
        assertEquals(JANE, CommonMethods.getUserEmail(restarted));
        app.setFacebookLogin(true);
        app.setPhoneLogin(true);
        // Clears the Google, Facebook and phone flags on the app as well as the Google flag held
        // by ActionHelper.
        CommonMethods.signOutSocialAccounts(activity, app);
        assertFalse(app.isGoogleLogin() || app.isFacebookLogin() || app.isPhoneLogin() || ActionHelper.isGoogleLogin(app));
        // A guest who is not logged in also gets the stored email.
        app.setLoggedIn(false);
        app.setGuestUser(true);
        assertEquals(JANE, CommonMethods.getUserEmail(app));

        CommonMethods.updateCartCount(app, 3);
        app.setWishlistCount(2);
        ActionHelper.setWishlistCount(app, 2);
        // Passing false ends guest and logged-in state, empties the email and zeroes the cart
        // count, but leaves the wishlist count at 2; resetCart with true is what zeroes the
        // wishlist count.
        CommonMethods.clearUserSession(app, app, false);
        assertFalse(app.isGuestUser() || ActionHelper.isLoggedIn(app));
        assertEquals("", CommonMethods.getUserEmail(app));
        assertEquals(0, app.getCartCount());
        assertEquals(2, ActionHelper.getWishlistCount(app));
        CommonMethods.resetCart(app, app, true);
        assertEquals(0, ActionHelper.getWishlistCount(app));

        // Verification holds while the phone verification status is unset. With status "1" it
        // needs both the phone_number and the country_code setting.
        assertTrue(CommonMethods.isVerificationSatisfied(app));
        app.setPhoneVerificationStatus("1");
        setting("phone_number", "5550100");
        assertFalse(CommonMethods.isVerificationSatisfied(app));
        setting("country_code", "+1");
        assertTrue(CommonMethods.isVerificationSatisfied(app));
        // Entries are separated by semicolons and matched whole: 5550199 is found, while the
        // prefix 555 is not.
        setting("verified_phone_numbers", "5550100;verified;phone;number;5550199");
        assertTrue(CommonMethods.isPhoneVerified(app, "5550199"));
        assertFalse(CommonMethods.isPhoneVerified(app, "555"));
        // The cases shown: a non-empty first argument with "1" gives true, "0" gives false, and an
        // empty first argument gives false even with "1".
        assertTrue(CommonMethods.toFlagBoolean("en", "1"));
        assertFalse(CommonMethods.toFlagBoolean("en", "0"));
        assertFalse(CommonMethods.toFlagBoolean("", "1"));
    }

    @Test
    public void addToCartKeepsTheStoresSessionAndCountsOnTheBadge() throws Exception {
        // A one-item menu gives the helper a cart item whose action view carries the count badge.
        RoboMenu menu = new RoboMenu(activity);
        menu.add(0, R.id.action_cart, 0, "Cart");
        CommonMethods.addSingleProductToCart(app(), activity, "3", menu, new Recorder());
        // A ProgressDialog shows while the request runs and is dismissed once the callback has
        // fired.
        Dialog progress = ShadowDialog.getLatestDialog();
        assertTrue(progress instanceof ProgressDialog && progress.isShowing());
        waitForResult(1);
        assertFalse(progress.isShowing());
        // The first add stores a session from the store's reply; the second add must reuse it
        // unchanged while the count and the badge reach 2.
        String session = app().getSessionData();
        assertFalse(session.isEmpty());
        CommonMethods.addSingleProductToCart(app(), activity, "4", menu, new Recorder());
        waitForResult(2);
        assertEquals(session, app().getSessionData());
        assertEquals(2, app().getCartCount());
        assertEquals("2", badge(menu.findItem(R.id.action_cart).getActionView()));
        // The store does not know product 99, so the recorder gets failure and the store's message
        // is toasted.
        CommonMethods.addSingleProductToCart(app(), activity, "99", menu, new Recorder());
        waitForResult(3);
        assertEquals("[success, success, failure]", results.toString());
        assertEquals("Product not found", ShadowToast.getTextOfLatestToast());
        // Once resetCart has zeroed the count, refreshing the badges hides the cart badge.
        CommonMethods.resetCart(app(), app(), false);
        CommonMethods.updateCartAndWishlistBadges(app(), menu, activity);
        assertNull(badge(menu.findItem(R.id.action_cart).getActionView()));
    }

    @Test
    public void wishlistAddAndRemoveUpdateCountsAndTheWishlistScreen() throws Exception {
        signIn(JANE);
        WishlistActivity wishlist = Robolectric.setupActivity(WishlistActivity.class);
        // The first child of the content view is used as the list container; a row tagged "5-0" is
        // added so that removal can be checked by tag.
        ViewGroup list = (ViewGroup) ((ViewGroup) wishlist.findViewById(android.R.id.content)).getChildAt(0);
        TextView row = new TextView(wishlist);
        row.setTag("5-0");
        list.addView(row);
        CommonMethods.addProductToWishlist(app(), wishlist, "5", new Recorder());
        waitForResult(1);
        assertEquals(1, ActionHelper.getWishlistCount(app()));
        RoboMenu menu = new RoboMenu(activity);
        menu.add(0, R.id.action_wishlist, 0, "Wishlist");
        CommonMethods.updateCartAndWishlistBadges(app(), menu, activity);
        assertEquals("1", badge(menu.findItem(R.id.action_wishlist).getActionView()));
        // Adding product 5 a second time ends in failure with the already-in-wishlist toast, and
        // the count stays at 1.
        CommonMethods.addProductToWishlist(app(), wishlist, "5", new Recorder());
        waitForResult(2);
        assertEquals("Product is already in your wishlist", ShadowToast.getTextOfLatestToast());
        // Removing with tag "5-0" detaches the tagged row; the list's first child then reads "0"
        // and the stored wishlist count drops to 0.
        CommonMethods.removeProductFromWishlist(app(), wishlist, "5", "0", "5-0", new Recorder());
        waitForResult(3);
        assertEquals("[success, failure, success]", results.toString());
        assertNull(row.getParent());
        assertEquals("0", ((TextView) list.getChildAt(0)).getText().toString());
        assertEquals(0, ActionHelper.getWishlistCount(app()));

        // With the server stopped, both the add and the remove end in failure with the generic
        // error toast.
        server.stop(0);
        CommonMethods.addProductToWishlist(app(), wishlist, "5", new Recorder());
        waitForResult(4);
        CommonMethods.removeProductFromWishlist(app(), wishlist, "5", "0", "", new Recorder());
        waitForResult(5);
        assertEquals("[success, failure, success, failure, failure]", results.toString());
        assertEquals("Something went wrong", ShadowToast.getTextOfLatestToast());
    }

    /**
     * Builds a Product through Gson from hand-written JSON; withImage false gives an empty images
     * array, and numberOfReviews is a non-numeric string.
     */
    private static Product product(int id, boolean withImage) {
        String images = withImage ? ",\"images\":[{\"src\":\"/p" + id + ".png\"}]" : ",\"images\":[]";
        return new Gson().fromJson("{\"id_product\":\"" + id + "\",\"name\":\"P" + id + "\",\"numberOfReviews\":\"x\"" + images + "}", Product.class);
    }

    /**
     * Joins ids newest first with single spaces and trims the trailing one, e.g. "11 10 9".
     */
    private static String recentIds() {
        StringBuilder ids = new StringBuilder();
        for (Products products : CommonMethods.getRecentProducts(app())) {
            ids.append(products.getId()).append(' ');
        }
        return ids.toString().trim();
    }

    @Test
    public void recentProductsKeepTheTenNewestWithoutRepeats() {
        // Eleven adds keep ten items, dropping id 1, the oldest. Re-adding 5 moves it to the front
        // instead of duplicating it, and re-adding the item already in front changes nothing.
        for (int id = 1; id <= 11; id++) {
            CommonMethods.addToRecentProducts(app(), product(id, true));
        }
        assertEquals("11 10 9 8 7 6 5 4 3 2", recentIds());
        CommonMethods.addToRecentProducts(app(), product(5, true));
        assertEquals("5 11 10 9 8 7 6 4 3 2", recentIds());
        CommonMethods.addToRecentProducts(app(), product(5, true));
        assertEquals("5 11 10 9 8 7 6 4 3 2", recentIds());
        CommonMethods.addToRecentProducts(app(), product(12, false));
        assertEquals("5 11 10 9 8 7 6 4 3", recentIds());
    }

    /**
     * getNextStartedActivity also removes the intent from the shadow's queue, so the next call
     * waits for a new start rather than seeing this one.
     */
    private Intent checkoutFor(String email) throws InterruptedException {
        signIn(email);
        CommonMethods.getShippingAddresses(app(), activity);
        waitFor(() -> shadowOf(activity).peekNextStartedActivity() != null);
        return shadowOf(activity).getNextStartedActivity();
    }

    /**
     * Each customer lands on a different screen: JANE on review checkout, JOHN on choosing a
     * shipping address, and ALEX on adding a new address with an empty fragmentActivity extra.
     */
    @Test
    public void checkoutGoesWhereTheStoresAddressesSay() throws Exception {
        assertEquals(ReviewCheckoutActivity.class.getName(), checkoutFor(JANE).getComponent().getClassName());
        assertEquals(ShippingAddressActivity.class.getName(), checkoutFor(JOHN).getComponent().getClassName());
        Intent add = checkoutFor(ALEX);
        assertEquals(AddNewShippingAddress.class.getName(), add.getComponent().getClassName());
        assertEquals("", add.getStringExtra("fragmentActivity"));
    }

    @Test
    public void pushTokenRegistration() throws Exception {
        // With fcm_registered true but no fcm_id, registration resets the flag to false; once a
        // token is stored, the same call sets it true.
        setting("fcm_registered", true);
        CommonMethods.registerFcmToken(activity, app(), "cart-1");
        // Each wait reads with a default opposite to the expected value, so a missing key cannot
        // satisfy it.
        waitFor(() -> !app().getSharedPreferences(ActionHelper.PREFERENCES, 0).getBoolean("fcm_registered", true));
        setting("fcm_id", "token-1");
        CommonMethods.registerFcmToken(activity, app(), "cart-1");
        waitFor(() -> app().getSharedPreferences(ActionHelper.PREFERENCES, 0).getBoolean("fcm_registered", false));
        assertFalse(CommonMethods.isFirebaseInitialized());
    }

    @Test
    public void categoriesAreFlattenedWithAnAllEntryPerLevel() {
        // Gson parses leniently by default, so single-quoted JSON is accepted.
        String json = "[{'id':'3','name':'Shoes','second_children':[{'id':'5','name':'Boots','third_children':[]},"
                + "{'id':'6','name':'Sandals','third_children':[{'id':'8','name':'Flat','fourth_children':[{'id':'9','name':'Kids'}]}]}]},"
                + "{'id':'4','name':'Bags','second_children':[]}]";
        // Each level that has children gets an "All" entry first, carrying the parent's id; a leaf
        // such as Boots or a childless top category such as Bags gets an empty list. For example,
        // Sandals (6) with child Flat (8) becomes "All 6, Flat 8", and Flat's child Kids (9)
        // becomes "All 8, Kids 9".
        CommonMethods.prepareRecursiveCategories(activity, new Gson().fromJson(json, Menu_Categories[].class));
        List<RecursiveCategoryItem> top = app().getRecursiveCategories();
        assertEquals(2, top.size());
        assertTrue(top.get(1).getCategoryItemList().isEmpty());
        List<RecursiveCategoryItem> shoes = top.get(0).getCategoryItemList();
        assertEquals("All 3, Boots 5, Sandals 6", names(shoes));
        assertTrue(shoes.get(1).getCategoryItemList().isEmpty());
        assertEquals("All 6, Flat 8", names(shoes.get(2).getCategoryItemList()));
        assertEquals("All 8, Kids 9", names(shoes.get(2).getCategoryItemList().get(1).getCategoryItemList()));
    }

    /**
     * Formats each item as name then id, comma-joined, so a whole level compares as one string.
     */
    private static String names(List<RecursiveCategoryItem> items) {
        List<String> names = new ArrayList<>();
        for (RecursiveCategoryItem item : items) {
            names.add(item.getName() + " " + item.getId());
        }
        return String.join(", ", names);
    }
}
