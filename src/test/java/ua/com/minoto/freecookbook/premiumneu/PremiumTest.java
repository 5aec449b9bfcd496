/*
 * Robolectric tests check the premium screens and the billing helpers. An unpaid user must see no
 * purchase flow start and no toast. A purchase flag stored in Prefs must be picked up when a
 * screen starts, and buying again must be refused with a toast. Up and back must finish the
 * multi-subscription screens and close their billing connection. Price texts must be filled from
 * product details. Each helper must set its flag only for an acknowledged, purchased item of its
 * own product. Purchases and product details are built from JSON, and private helper and client
 * fields are read by reflection.
 */
package ua.com.minoto.freecookbook.premiumneu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.view.MenuItem;
import android.widget.TextView;

import androidx.test.core.app.ApplicationProvider;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.SkuDetails;

import java.lang.reflect.Field;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowToast;

import ua.com.minoto.freecookbook.R;
import ua.com.minoto.freecookbook.billing.BillingHelperOneTime;
import ua.com.minoto.freecookbook.billing.BillingHelperSubscription;
import ua.com.minoto.freecookbook.billing.BillingHelperSubscriptionSubsPref;
import ua.com.minoto.freecookbook.billing.BillingHelperSubscriptionSubsPrefMultiSKUS;
import ua.com.minoto.freecookbook.util.Prefs;

@RunWith(RobolectricTestRunner.class)
public class PremiumTest {
    private final Application app = ApplicationProvider.getApplicationContext();
    /**
     * Prefs over the test application; Robolectric resets shared preferences between tests, so
     * flags set in one test do not carry into another.
     */
    private final Prefs prefs = new Prefs(app);

    /**
     * Buy button ids from all the screens; not every screen has all of them, so
     * clickEveryBuyButton skips the ids it cannot find.
     */
    private static final int[] BUY_BUTTONS = {R.id.premiumbutton, R.id.premiumbuttonmonthly, R.id.premiumbuttonthreemonths, R.id.premiumbuttonyearly};

    private void clickEveryBuyButton(Activity activity) {
        for (int id : BUY_BUTTONS) {
            if (activity.findViewById(id) != null) activity.findViewById(id).performClick();
        }
    }

    @Test
    public void unpaidUserGetsEveryScreenAndNoPurchaseStarts() {
        for (Class<? extends Activity> screen : Arrays.asList(OneTimePurchaseActivity.class, SubscriptionActivity.class,
                SubscriptionActivityMulti.class, SubscriptionActivityMultiAlt.class)) {
            // setup runs create, start and resume, so anything a screen checks on resume has
            // already happened.
            Activity activity = Robolectric.buildActivity(screen).setup().get();
            clickEveryBuyButton(activity);
            // Nothing is launched, no toast appears and the purchased flag stays false.
            assertNull(shadowOf(activity).getNextStartedActivity());
            assertNull(ShadowToast.getTextOfLatestToast());
            assertFalse(prefs.isPurchased());
        }
    }

    @Test
    public void recordedPurchaseIsSeenOnResumeAndBuyingAgainIsRefused() {
        prefs.setOneTimePurchase(true);
        Activity oneTime = Robolectric.buildActivity(OneTimePurchaseActivity.class).setup().get();
        // isPurchased reads true once the one-time flag has been stored before the screen starts.
        assertTrue(prefs.isPurchased());
        oneTime.findViewById(R.id.premiumbutton).performClick();
        // The one-time screen refuses with this literal text, while the subscription screens use
        // the premium_already_bought resource.
        assertEquals("You have already bought the premium version !", ShadowToast.getTextOfLatestToast());

        prefs.setOneTimePurchase(false);
        prefs.setSubscriptionPurchase(true);
        for (Class<? extends Activity> screen : Arrays.asList(SubscriptionActivity.class, SubscriptionActivityMulti.class,
                SubscriptionActivityMultiAlt.class)) {
            // Clearing the toasts makes sure the asserted toast comes from this screen and not
            // from the one before it.
            ShadowToast.reset();
            Activity activity = Robolectric.buildActivity(screen).setup().get();
            clickEveryBuyButton(activity);
            assertEquals(app.getString(R.string.premium_already_bought), ShadowToast.getTextOfLatestToast());
        }

        prefs.setSubscriptionPurchase(false);
        // Starting a screen after the subscription flag is cleared leaves isPurchased false.
        Robolectric.buildActivity(SubscriptionActivityMulti.class).setup();
        assertFalse(prefs.isPurchased());
    }

    /**
     * Reads the holder's private helper field, then that helper's private mBillingClient.
     * getDeclaredField throws if either name no longer matches.
     */
    private BillingClient client(Object holder, String helperField) throws Exception {
        Field f = holder.getClass().getDeclaredField(helperField);
        f.setAccessible(true);
        Object helper = f.get(holder);
        Field c = helper.getClass().getDeclaredField("mBillingClient");
        c.setAccessible(true);
        return (BillingClient) c.get(helper);
    }

    @Test
    public void upAndBackCloseTheScreensAndEndTheConnection() throws Exception {
        SubscriptionActivityMulti multi = Robolectric.buildActivity(SubscriptionActivityMulti.class).setup().get();
        // Home is handled and returns true, finishes the screen and leaves the billing client
        // CLOSED.
        assertTrue(multi.onOptionsItemSelected(new RoboMenuItem(android.R.id.home)));
        assertTrue(multi.isFinishing());
        assertEquals(BillingClient.ConnectionState.CLOSED, client(multi, "billingHelperSubscriptionSubsPrefMultiSKUS").getConnectionState());

        SubscriptionActivityMulti back = Robolectric.buildActivity(SubscriptionActivityMulti.class).setup().get();
        // Back must do the same as home.
        back.onBackPressed();
        assertTrue(back.isFinishing());
        assertEquals(BillingClient.ConnectionState.CLOSED, client(back, "billingHelperSubscriptionSubsPrefMultiSKUS").getConnectionState());

        SubscriptionActivityMultiAlt alt = Robolectric.buildActivity(SubscriptionActivityMultiAlt.class).setup().get();
        MenuItem home = new RoboMenuItem(android.R.id.home);
        // For the alt screen, only the handling of home and the finishing are checked.
        assertTrue(alt.onOptionsItemSelected(home));
        assertTrue(alt.isFinishing());
    }

    private static SkuDetails sku(String id, String price) throws Exception {
        // SkuDetails parses its JSON, and only productId, type and price are set here.
        return new SkuDetails("{\"productId\":\"" + id + "\",\"type\":\"subs\",\"price\":\"" + price + "\"}");
    }

    private String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void pricesFillTheTextsTheScreensName() throws Exception {
        OneTimePurchaseActivity oneTime = Robolectric.buildActivity(OneTimePurchaseActivity.class).setup().get();
        oneTime.ThePurchaseInfo("premium_onetime", "€2.99");
        // Each screen puts the price into its own sentence; the yearly text has two spaces before
        // "for".
        assertEquals("The price is €2.99 for the premium version.", text(oneTime, R.id.priceinfo));
        SubscriptionActivity yearly = Robolectric.buildActivity(SubscriptionActivity.class).setup().get();
        yearly.ThePurchaseInfo("premium_subscribe", "€9.99");
        assertEquals("The price is €9.99  for the premium version. Billed yearly.", text(yearly, R.id.priceinfo));

        SubscriptionActivityMulti multi = Robolectric.buildActivity(SubscriptionActivityMulti.class).setup().get();
        // Each known id fills its own button with a label and the price, and the unknown
        // "something_else" changes nothing the test checks.
        multi.theSKUList(Arrays.asList(sku("premium_monthly", "€1.99"), sku("premium_threemonth", "€4.99"),
                sku("premium_yearly", "€14.99"), sku("something_else", "€0.99")));
        assertEquals("Monthly €1.99", text(multi, R.id.premiumbuttonmonthly));
        assertEquals("Three months €4.99", text(multi, R.id.premiumbuttonthreemonths));
        assertEquals("Yearly €14.99", text(multi, R.id.premiumbuttonyearly));

        SubscriptionActivityMultiAlt alt = Robolectric.buildActivity(SubscriptionActivityMultiAlt.class).setup().get();
        alt.ThePurchaseInfo("premium_yearly", "€14.99");
        // Only the yearly text is filled, with one space on each side; the monthly text stays
        // empty.
        assertEquals(" €14.99 ", text(alt, R.id.priceyearly));
        assertEquals("", text(alt, R.id.pricemonthly));
    }

    private static Purchase purchase(String id, boolean acknowledged, int state) throws Exception {
        // The token is built from the id, and state is written unchanged as purchaseState.
        return new Purchase("{\"productId\":\"" + id + "\",\"purchaseToken\":\"token-" + id + "\",\"purchaseState\":" + state
                + ",\"acknowledged\":" + acknowledged + "}", "signature");
    }

    private static final BillingResult OK = BillingResult.newBuilder().setResponseCode(BillingClient.BillingResponseCode.OK).build();
    private static final int PURCHASED = 1;
    private static final int PENDING = 4;

    /** Runs the four cases through a helper's check and returns the flag after each. */
    private interface Check { void run(List<Purchase> purchases) throws Exception; }

    /**
     * The own product's acknowledged purchase must set the flag, and another product's purchase
     * must clear it. A pending, unacknowledged purchase and an empty list must also clear it.
     * Before each of those two, a valid purchase is run again, so the clearing is shown to come
     * from that case.
     */
    private void assertRules(Check check, String productId, java.util.function.BooleanSupplier flag) throws Exception {
        check.run(Collections.singletonList(purchase(productId, true, PURCHASED)));
        assertTrue(flag.getAsBoolean());
        check.run(Collections.singletonList(purchase("another_product", true, PURCHASED)));
        assertFalse(flag.getAsBoolean());
        check.run(Collections.singletonList(purchase(productId, true, PURCHASED)));
        check.run(Collections.singletonList(purchase(productId, false, PENDING)));
        assertFalse(flag.getAsBoolean());
        check.run(Collections.singletonList(purchase(productId, true, PURCHASED)));
        check.run(Collections.emptyList());
        assertFalse(flag.getAsBoolean());
    }

    @Test
    public void helpersSetTheirFlagOnlyForAnAcknowledgedPurchaseOfTheirProduct() throws Exception {
        Activity activity = Robolectric.buildActivity(OneTimePurchaseActivity.class).setup().get();
        BillingHelperOneTime oneTime = new BillingHelperOneTime(activity, activity, "premium_onetime", false, (OneTimePurchaseActivity) activity);
        // BillingHelperOneTime is given a mutable ArrayList copy of the list, while the other
        // helpers take the list as it is.
        assertRules(p -> oneTime.checkPurchase(OK, new java.util.ArrayList<>(p)), "premium_onetime", prefs::getOneTimePurchase);

        BillingHelperSubscriptionSubsPref subs = new BillingHelperSubscriptionSubsPref(activity, activity, "premium_subscription", (OneTimePurchaseActivity) activity);
        assertRules(p -> subs.checkPurchase(OK, p), "premium_subscription", prefs::getSubscriptionPurchase);

        BillingHelperSubscriptionSubsPrefMultiSKUS multi = new BillingHelperSubscriptionSubsPrefMultiSKUS(activity, activity, (OneTimePurchaseActivity) activity);
        // The multi-product helper is checked with the three-month id, against the shared
        // subscription flag.
        assertRules(p -> multi.checkPurchase(OK, p), "premium_threemonth", prefs::getSubscriptionPurchase);

        BillingHelperSubscription plain = new BillingHelperSubscription(activity, activity, "premium_subscription");
        // The plain subscription helper has no flag of its own here, so it is judged by
        // isPurchased.
        assertRules(p -> plain.checkPurchase(OK, p), "premium_subscription", prefs::isPurchased);
    }
}
