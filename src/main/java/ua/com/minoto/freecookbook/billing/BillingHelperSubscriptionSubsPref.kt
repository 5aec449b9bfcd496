/*
 * Connects to Google Play Billing for one subscription sku, keeps Prefs.subscriptionPurchase in
 * step with whether the user owns it, and launches the purchase flow. The init block requires a
 * non-null context and calls initBilling. That queues the sku, builds the client with this object
 * as listener, and opens the connection. Once setup reports OK, sku details are fetched, which
 * feeds the price to PriceInfo and fills the list purchaseProduct reads, and owned subscriptions
 * are checked. New purchases come back through onPurchasesUpdated, get acknowledged if needed and
 * raise the flag, while endConnection releases the client.
 */
package ua.com.minoto.freecookbook.billing

import android.app.Activity
import android.content.Context
import android.content.res.Resources
import android.util.Log
import android.widget.Toast

import com.android.billingclient.api.AcknowledgePurchaseParams
import com.android.billingclient.api.AcknowledgePurchaseResponseListener
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingClientStateListener
import com.android.billingclient.api.BillingFlowParams
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.PurchasesUpdatedListener
import com.android.billingclient.api.SkuDetails
import com.android.billingclient.api.SkuDetailsParams

import es.dmoral.toasty.Toasty

import ua.com.minoto.freecookbook.R
import ua.com.minoto.freecookbook.util.Prefs

/**
 * Implements both listener interfaces, so this instance receives purchase updates from the client
 * it builds and the result of every acknowledgePurchase call it makes.
 */
class BillingHelperSubscriptionSubsPref(
    private val mContext: Context?,
    activity: Activity,
    sku: String,
    priceIno: PriceInfo) : PurchasesUpdatedListener, AcknowledgePurchaseResponseListener {
    private var theactivity: Activity = activity
    /**
     * The product id that every purchase check compares against.
     */
    private var skuname: String = sku
    private var getthePriceInfo: PriceInfo = priceIno
    private val context: Context
    private val prefs: Prefs
    private val res: Resources
    private var mLastPurchaseClickTime: Long = 0


    /**
     * Stays null until setupBillingClient runs; the later uses of the !! operator rely on init
     * having built it.
     */
    private var mBillingClient: BillingClient? = null

    /**
     * Sent as the sku list to querySkuDetailsAsync; each initBilling call appends skuname once
     * more.
     */
    private val mSkuList: MutableList<String> = ArrayList()
    /**
     * Empty until a sku details query succeeds, and purchaseProduct only logs while it is empty.
     */
    private var mSkuDetailsList: List<SkuDetails> = ArrayList()

    /**
     * Besides the init call, any further call appends skuname again and builds a fresh client into
     * mBillingClient.
     */
    fun initBilling() {
        mSkuList.add(skuname)
        setupBillingClient()
        applyUpgrades()
    }

    private fun setupBillingClient() {
        // The library requires pending purchases to be enabled before build.
        mBillingClient = BillingClient.newBuilder(context)
            .enablePendingPurchases()
            .setListener(this)
            .build()
        mBillingClient?.startConnection(object : BillingClientStateListener {
            override fun onBillingSetupFinished(billingResult: BillingResult) {
                // Products and purchases are queried only on OK; any other setup result leaves the
                // details list empty and the flag unchanged, with no retry.
                if (billingResult.responseCode == BillingClient.BillingResponseCode.OK) {
                    getAvailableProducts()
                    queryPurchaseList()
                }
            }

            // Only logged: nothing reconnects, so later calls act on the disconnected client.
            override fun onBillingServiceDisconnected() {
                Log.e("MyRecipes", "onBillingServiceDisconnected")
            }
        })
    }




    fun queryPurchaseList() {
        // The callback passes the result to checkPurchase whatever its response code.
        mBillingClient?.queryPurchasesAsync(
            BillingClient.SkuType.SUBS
        ) { billingResult: BillingResult, list: List<Purchase> ->
            checkPurchase(
                billingResult,
                list
            )
        }


    }

    // Clears the stored flag, then sets it again for every owned purchase of our sku
    fun checkPurchase(bresult: BillingResult, list: List<Purchase>) {
        // For example, an empty list leaves it false. One acknowledged purchase of skuname sets it
        // true in the first loop. A purchased but unacknowledged one skips the first loop, gets
        // acknowledged in the second and is set true by applyPurchase.
        prefs.subscriptionPurchase = false
        if (!list.isEmpty()) {
            for (purchase in list) {
                // Sets the flag for an acknowledged purchase of skuname regardless of its purchase
                // state.
                if (purchase.isAcknowledged) {
                    for (s in purchase.skus) {
                        Log.e("MyRecipes", s)
                        if (s == skuname) {
                            Log.e("MyRecipes", " Product is subscribed")
                            prefs.subscriptionPurchase = true
                        }
                    }
                }
                if (purchase.purchaseState == Purchase.PurchaseState.PURCHASED) {
                    for (s in purchase.skus) {
                        Log.e("MyRecipes", s)
                        if (s == skuname) {
                            Log.e("MyRecipes", " Product purchasequery is purchased")
                            if (!purchase.isAcknowledged) {
                                Log.e("MyRecipes", " Product purchasequery is purchased but not acknowledged")
                                val acknowledgePurchaseParams =
                                    AcknowledgePurchaseParams.newBuilder()
                                        .setPurchaseToken(purchase.purchaseToken)
                                        .build()
                                // The acknowledgement result arrives later in
                                // onAcknowledgePurchaseResponse; the flag is raised right away
                                // without waiting for it.
                                mBillingClient!!.acknowledgePurchase(
                                    acknowledgePurchaseParams, this
                                )
                                applyPurchase(purchase)
                            }
                        }
                    }
                }
            }
            prefs.subscriptionPurchase
        }
    }



    /**
     * Runs the same acknowledgement pass as checkPurchase but never clears the flag first, so it
     * can only raise it to true.
     */
    fun acknowledgeUnacknowledgedPurchases() {
        mBillingClient?.queryPurchasesAsync(
            BillingClient.SkuType.SUBS
        ) { billingResult: BillingResult, list: List<Purchase> ->
            if (!list.isEmpty()) {
                for (purchase in list) {
                    if (purchase.purchaseState == Purchase.PurchaseState.PURCHASED) {
                        for (s in purchase.skus) {
                            Log.e("MyRecipes", s)
                            if (s == skuname) {
                                Log.e("MyRecipes", " Product purchasequery is purchased")
                                if (!purchase.isAcknowledged) {
                                    Log.e("MyRecipes", " Product purchasequery is purchased but not acknowledged")
                                    val acknowledgePurchaseParams =
                                        AcknowledgePurchaseParams.newBuilder()
                                            .setPurchaseToken(purchase.purchaseToken)
                                            .build()
                                    mBillingClient!!.acknowledgePurchase(
                                        acknowledgePurchaseParams, this
                                    )
                                    applyPurchase(purchase)
                                }
                            }
                        }
                    }
                }
            }
        }
    }



    private fun getAvailableProducts() {
        // If the client is not ready, no query is sent and no callback follows.
        if (mBillingClient!!.isReady) {
            val params = SkuDetailsParams.newBuilder()
                .setSkusList(mSkuList)
                .setType(BillingClient.SkuType.SUBS)
                .build()
            mBillingClient!!.querySkuDetailsAsync(
                params
            ) { billingResult, skuDetailsList ->
                if (billingResult.responseCode == BillingClient.BillingResponseCode.OK) {
                    mSkuDetailsList = skuDetailsList!!
                    if (skuDetailsList != null && !skuDetailsList.isEmpty()) {
                        for (skuDetails in skuDetailsList) {
                            val sku = skuDetails.sku
                            val price = skuDetails.price
                            // Matches against the string resource rather than skuname, so a price
                            // is reported only for that resource's product.
                            if (res.getString(R.string.product_id_subscribe) == sku) {
                                Log.e("MyRecipes", " The price is $price")
                                // Exceptions from the PriceInfo callback are caught and printed,
                                // so they do not propagate out of the billing callback.
                                try {
                                    getthePriceInfo.ThePurchaseInfo(sku, price)
                                } catch (e: Exception) {
                                    e.printStackTrace()
                                }
                            }
                        }
                        Log.e("MyRecipes", " SKU Detailist is not emptry")
                    }



                }
            }
        }
    }


    override fun onPurchasesUpdated(billingResult: BillingResult, purchases: List<Purchase>?) {
        Log.e("MyRecipes", " onPurchasesUpdated Called")
        // Any other response, including a user cancel, shows the problem toast, as does OK with a
        // null list.
        if (billingResult.responseCode == BillingClient.BillingResponseCode.OK && purchases != null) {
            for (purchase in purchases) {
                handlePurchase(purchase)
            }
        } else {
            Toasty.error(context, res.getString(R.string.sub_purchase_problem), Toast.LENGTH_LONG).show()
        }
    }

    private fun handlePurchase(purchase: Purchase) {
        Log.e("MyRecipes", " Handle purchase called")
        // A purchased item is acknowledged if needed and always applied; the acknowledge result is
        // not awaited.
        if (purchase.purchaseState == Purchase.PurchaseState.PURCHASED) {
            Log.e("MyRecipes", " The subscription purchased ")
            if (!purchase.isAcknowledged) {
                val acknowledgePurchaseParams = AcknowledgePurchaseParams.newBuilder()
                    .setPurchaseToken(purchase.purchaseToken)
                    .build()
                mBillingClient!!.acknowledgePurchase(acknowledgePurchaseParams, this)
            }
            applyPurchase(purchase)
        }
        // Pending purchases are only logged, so the flag stays as it was until a later update or
        // query reports them as purchased.
        if (purchase.purchaseState == Purchase.PurchaseState.PENDING) {
            Log.e("MyRecipes", " The subscription is pending / purchase not compleated")
        }
    }

    override fun onAcknowledgePurchaseResponse(billingResult: BillingResult) {
        // Only OK shows the success message; failed acknowledgements produce no message.
        if (billingResult.responseCode == BillingClient.BillingResponseCode.OK) {
            Toasty.error(
                context,
                res.getString(R.string.sub_purchase_success),
                Toast.LENGTH_LONG
            ).show()
        }
    }

    private fun applyPurchase(purchase: Purchase) {
        for (s in purchase.skus) {
            Log.e("MyRecipes", s)
            // Any of the purchase's skus matching skuname sets the flag; this method never sets it
            // to false.
            if (s == skuname) {
                prefs.subscriptionPurchase = true
            }
        }
        prefs.subscriptionPurchase
    }

    private fun applyUpgrades() {
    }

    fun queryPurchases() {

        // Unlike queryPurchaseList, this path does not reset the flag before checking.
        acknowledgeUnacknowledgedPurchases()
    }

    fun endConnection() {

        // Does nothing if the client was never built.
        if (mBillingClient != null) {
            mBillingClient!!.endConnection()
        }
    }

    fun purchaseProduct(sku: String) {
        // Only details cached by getAvailableProducts can start a flow, so calls made before that
        // query returns only log.
        if (!mSkuDetailsList.isEmpty()) {
            for (skuDetails in mSkuDetailsList) {
                Log.e("MyRecipes", " SKUDetailsList size is " + mSkuDetailsList.size)
                // Launches for the first matching sku and stops; if nothing matches, nothing
                // happens and nothing is logged. The outcome comes back through
                // onPurchasesUpdated.
                if (sku == skuDetails.sku) {
                    Log.e("MyRecipes", " SKU found")
                    val billingFlowParams = BillingFlowParams.newBuilder()
                        .setSkuDetails(skuDetails)
                        .build()
                    mBillingClient!!.launchBillingFlow(theactivity, billingFlowParams)

                    break
                }
            }
        } else {
            Log.e("MyRecipes", " Purchasebutton skudetails is empty")
        }
    }

    /**
     * This block must stay after the field initializers, because initBilling uses mSkuList, which
     * would still be null if this ran earlier.
     */
    init {
        // A null mContext throws here, so the constructor needs a real context.
        context = mContext!!
        prefs = Prefs(context)
        res = context.resources
        initBilling()
    }
}
