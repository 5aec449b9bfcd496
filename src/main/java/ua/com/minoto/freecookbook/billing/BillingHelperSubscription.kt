/*
 * Wraps a Play Billing client for one subscription product and mirrors whether it is owned into
 * Prefs.isPurchased. Building the object creates the client and connects. When setup reports OK,
 * it loads the product's details, clears the flag and then recomputes it from acknowledged
 * subscriptions. purchaseProduct opens the purchase sheet only after those details have arrived,
 * and results return through onPurchasesUpdated, which acknowledges new purchases and sets the
 * flag. queryPurchases acknowledges leftover purchased subscriptions, and endConnection releases
 * the client.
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
import com.android.billingclient.api.BillingClient.BillingResponseCode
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
 * The class is registered as both the purchase listener and the acknowledgement listener, so every
 * purchase and acknowledgement result the client reports arrives here. mContext must be non-null,
 * because init dereferences it with !!.
 */
class BillingHelperSubscription(private val mContext: Context?, activity: Activity, sku: String) : PurchasesUpdatedListener, AcknowledgePurchaseResponseListener {

    private var mBillingClient: BillingClient? = null
    private var mLastPurchaseClickTime: Long = 0
    private val mSkuList: MutableList<String> = ArrayList()
    /**
     * This list is filled only by the details query after a successful connection. Until then it
     * is empty, and purchaseProduct only logs.
     */
    private var mSkuDetailsList: List<SkuDetails> = ArrayList()
    private var context: Context? = mContext
    private var theactivity: Activity = activity
    private val prefs: Prefs
    private var skuname:String = sku
    private var res: Resources


    /**
     * Field initializers run first, so context already holds mContext here. A null context throws
     * at this point.
     */
    init {
        prefs = Prefs(context!!)

        res = context!!.resources

        initBilling()

    }

    /**
     * Each call appends skuname to mSkuList again and builds a new client that replaces the stored
     * reference.
     */
    fun initBilling() {

        mSkuList.add(skuname)
        setupBillingClient()
        applyUpgrades()

    }

    private fun setupBillingClient() {
        mBillingClient = BillingClient.newBuilder(context!!)
            .enablePendingPurchases()
            .setListener(this).build()

        if (mBillingClient != null) {
            // The connection is asynchronous and nothing waits for it, so work that needs a ready
            // client happens only inside onBillingSetupFinished.
            mBillingClient!!.startConnection(object : BillingClientStateListener {
                override fun onBillingSetupFinished(billingResult: BillingResult) {
                    val responseCode = billingResult.responseCode
                    // Any non-OK setup result leaves the stored flag unchanged and loads no
                    // details.
                    if (responseCode == BillingResponseCode.OK) {
                        getAvailableProducts()
                        // The flag is cleared before the asynchronous query so that a lapsed
                        // subscription reads as not purchased. Until checkPurchase runs, even a
                        // subscriber reads false.
                        prefs.isPurchased = false
                        queryPurchaseList()
                    }
                }

                override fun onBillingServiceDisconnected() {
                    Log.e("MyRecipes", "onBillingServiceDisconnected")
                }
            })
        }
    }

    fun queryPurchaseList(){
        if (mBillingClient != null) {
            mBillingClient!!.queryPurchasesAsync(BillingClient.SkuType.SUBS
            ) { billingResult, list -> checkPurchase(billingResult, list) }
        }
    }

    /**
     * The result code is not checked, and an empty list leaves the flag false. For example, an
     * acknowledged purchase whose skus include skuname sets true, but the same purchase
     * unacknowledged leaves it false.
     */
    fun checkPurchase( bresult: BillingResult, list: List<Purchase> ) {

         prefs.isPurchased = false

        if (!list.isEmpty()) {
            for (purchase in list) {
                if (purchase.isAcknowledged) {
                    for (s in purchase.skus) {
                        Log.e("MyRecipes", s)
                        if (s == skuname) {
                            Log.e("MyRecipes", " Product is found and subscribed")
                            prefs.isPurchased = true

                        }
                    }
                }
            }
            prefs.isPurchased
        }

    }





    /**
     * Unlike checkPurchase, this acts only on purchases in the PURCHASED state that are not yet
     * acknowledged and that contain skuname.
     */
    fun acknowledgeUnacknowledgedPurchases() {
        if (mBillingClient != null) {
            mBillingClient!!.queryPurchasesAsync(BillingClient.SkuType.SUBS
            ) { billingResult, list ->
                if (!list.isEmpty()) {
                    for (purchase in list) {
                        if (purchase.purchaseState == Purchase.PurchaseState.PURCHASED) {
                            for (s in purchase.skus) {

                                Log.e("MyRecipes", s)
                                if (s == skuname) {
                                    Log.e("MyRecipes", " Product purchasequery is purchased")

                                    if (!purchase.isAcknowledged) {

                                        Log.e("MyRecipes", " Product purchasequery is purchased but not acknowledged")
                                        val acknowledgePurchaseParams = AcknowledgePurchaseParams.newBuilder()
                                            .setPurchaseToken(purchase.purchaseToken)
                                            .build()
                                        // Acknowledgement is asynchronous, and the flag is set
                                        // immediately by applyPurchase without waiting for
                                        // onAcknowledgePurchaseResponse.
                                        mBillingClient!!.acknowledgePurchase(acknowledgePurchaseParams, this)
                                        applyPurchase(purchase)

                                    }


                                }
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * The client is dereferenced with !!. This is called only from the OK setup callback, where
     * the client exists.
     */
    private fun getAvailableProducts() {

        if (mBillingClient!!.isReady) {

            val params = SkuDetailsParams.newBuilder()
                .setSkusList(mSkuList)
                .setType(BillingClient.SkuType.SUBS)
                .build()

            mBillingClient!!.querySkuDetailsAsync(params
            ) { billingResult, mSkuDetailsList ->
                if (billingResult.responseCode == BillingResponseCode.OK) {
                    // The lambda parameter shadows the field, so this. is what stores the list. A
                    // null list delivered with an OK code throws here.
                    this.mSkuDetailsList = mSkuDetailsList!!
                    if (mSkuDetailsList != null && !mSkuDetailsList.isEmpty()) {
                        Log.e("MyRecipes", " SKU Detailist is not emptry")
                    }
                }
            }
        }
    }

    /**
     * Any non-OK code, including a user cancel, or a null purchase list shows the failure toast.
     */
    override fun onPurchasesUpdated(billingResult: BillingResult, purchases: List<Purchase>?) {
        if (billingResult.responseCode == BillingResponseCode.OK && purchases != null) {
            for (purchase in purchases) {
                handlePurchase(purchase)
            }
        } else {
            Toasty.error(context!!, res.getString(R.string.sub_purchase_problem), Toast.LENGTH_LONG).show()
        }
    }

    /**
     * Purchases in any state other than PURCHASED, such as pending ones, leave the flag untouched
     * here.
     */
    private fun handlePurchase(purchase: Purchase) {

        Log.e("MyRecipes", " Handle purchase called")

        if (purchase.purchaseState == Purchase.PurchaseState.PURCHASED) {
            if (!purchase.isAcknowledged) {
                val acknowledgePurchaseParams = AcknowledgePurchaseParams.newBuilder()
                    .setPurchaseToken(purchase.purchaseToken)
                    .build()
                mBillingClient!!.acknowledgePurchase(acknowledgePurchaseParams, this)
            }
            // The flag is set right after the acknowledgement request, so it stays true even if
            // that acknowledgement later fails.
            applyPurchase(purchase)
        }
        purchase.purchaseState
    }

    /**
     * Only an OK result shows a message; failed acknowledgements produce no feedback.
     */
    override fun onAcknowledgePurchaseResponse(billingResult: BillingResult) {


        if (billingResult.responseCode == BillingResponseCode.OK) {

            Toasty.error(context!!, res.getString(R.string.sub_purchase_success), Toast.LENGTH_LONG).show()

        }
    }

    /**
     * This sets the flag when any of the purchase's skus equals skuname. It never clears the flag,
     * so a purchase for another product keeps the prior value.
     */
    private fun applyPurchase(purchase: Purchase) {

        for (s in purchase.skus) {

            Log.e("MyRecipes", s)
            if (s == skuname) {

                prefs.isPurchased = true

            }
        }

        prefs.isPurchased
    }

    /**
     * This delegates to acknowledgeUnacknowledgedPurchases and, unlike the setup path, does not
     * reset the flag first.
     */
    fun queryPurchases() {

        acknowledgeUnacknowledgedPurchases()

    }

    private fun applyUpgrades() {

    }

    /**
     * Does nothing if no client was built.
     */
    fun endConnection() {
        if (mBillingClient != null) {
            mBillingClient!!.endConnection()
        }
    }

    /**
     * The sku argument is matched against the loaded details rather than against skuname. The flow
     * opens on theactivity, and its outcome comes back through onPurchasesUpdated.
     */
    fun purchaseProduct(sku: String) {

        // An empty details list means setup has not finished, failed, or did not return the
        // product, so the call only logs.
        if (!mSkuDetailsList.isEmpty()) {
            for (skuDetails in mSkuDetailsList) {
                Log.e("MyRecipes", " SKUDetailsList size is " + mSkuDetailsList.size)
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
}
