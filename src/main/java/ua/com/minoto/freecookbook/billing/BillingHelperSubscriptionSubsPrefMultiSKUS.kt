/*
 * Wraps Google Play Billing for four subscription SKUs and records in Prefs.subscriptionPurchase
 * whether any of them is owned. Construction reads the SKU ids from string resources and connects
 * the client. When setup succeeds, it requests SKU details, which are passed to PriceInfo through
 * onSkuDetailsResponse, and queries existing subscriptions. purchaseProduct can only start a flow
 * after those details have arrived, and onPurchasesUpdated routes the results through
 * handlePurchase, which acknowledges the purchase and sets the flag. The no-argument checkPurchase
 * then merges the subscription and one-time flags into Prefs.isPurchased.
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
import com.android.billingclient.api.SkuDetailsResponseListener

import es.dmoral.toasty.Toasty

import ua.com.minoto.freecookbook.R
import ua.com.minoto.freecookbook.util.Prefs

/**
 * The instance is its own listener for purchase updates, acknowledgements and SKU details, and
 * mContext must be non-null because init dereferences it with !!.
 */
class BillingHelperSubscriptionSubsPrefMultiSKUS(private val mContext: Context?, activity: Activity, priceIno: PriceInfo) : PurchasesUpdatedListener, AcknowledgePurchaseResponseListener, SkuDetailsResponseListener {
    private val prefs: Prefs

    //All available SKUS
    private val mSkuList: MutableList<String> =  ArrayList()

    /**
     * Stays empty until a successful SKU details response arrives, and purchaseProduct does
     * nothing while it is empty.
     */
    private var mSkuDetailsList: List<SkuDetails> = ArrayList()
    private var mLastPurchaseClickTime: Long = 0
    private var context: Context?
    private var theactivity: Activity
    /**
     * Set by setupBillingClient during construction, so the later !! uses rely on init having run.
     */
    private var mBillingClient: BillingClient? = null
    private var res: Resources
    private var getthePriceInfo: PriceInfo

    init {
        context = mContext
        theactivity= activity
        prefs = Prefs(context!!)
        res = context!!.resources
        getthePriceInfo=priceIno
        initBilling()
    }

    fun initBilling() {
        //Add skus

        Log.e("MyRecipes", " Init multi subs billing ")

        // Every SKU match elsewhere compares against indices 0 to 3, so this order and these four
        // adds must stay; calling initBilling again appends duplicates and builds a second client.
        mSkuList.add(res.getString(R.string.product_id_subscribe_monthly))
        mSkuList.add(res.getString(R.string.product_id_subscribe_threemonth))
        mSkuList.add(res.getString(R.string.product_id_subscribe_yearly))
        mSkuList.add(res.getString(R.string.product_id_subscribe))
        Log.e("MyRecipes", " MKULIST Size is " + mSkuList.size)
        setupBillingClient()
        applyUpgrades()
    }

    private fun setupBillingClient() {
        mBillingClient = BillingClient
                .newBuilder(context!!)
                .enablePendingPurchases()
                .setListener(this)
                .build()
        // Setup completes asynchronously, and products and purchases are queried only when the
        // response code is OK; on any other code nothing is loaded.
        mBillingClient?.startConnection(object : BillingClientStateListener {
            override fun onBillingSetupFinished(billingResult: BillingResult) {
                if (billingResult.responseCode == BillingClient.BillingResponseCode.OK) {
                    //We have response 0k
                    getAvailableProducts()
                    queryPurchaseList()

                }
            }

            // No reconnect is attempted, so later queries run against the disconnected client.
            override fun onBillingServiceDisconnected() {
                Log.e("MyRecipes", "onBillingServiceDisconnected")


            }
        })
    }

    //Queries the existing subscription purchases and updates the stored subscription state.
    fun queryPurchaseList() {
        if (mBillingClient != null) {
            mBillingClient!!.queryPurchasesAsync(BillingClient.SkuType.SUBS) { billingResult, list ->
                checkPurchase(billingResult, list)
            }
        }
    }

    /**
     * Resets the flag to false and then sets it true for any acknowledged purchase of a known SKU;
     * for example, one acknowledged monthly purchase gives true, while an empty or null list
     * leaves false.
     */
    fun checkPurchase(bresult: BillingResult, list: List<Purchase>) {

        prefs.subscriptionPurchase = false
        if (!list.isNullOrEmpty()) {
            for (purchase in list) {

                if (purchase.isAcknowledged) {
                    for (s in purchase.skus) {
                        Log.e("MyRecipes", s)
                        if (s == mSkuList.get(0) || s == mSkuList.get(1) || s == mSkuList.get(2) || s == mSkuList.get(3)) {
                            Log.e("MyRecipes", " Product is subscribed")

                            prefs.subscriptionPurchase = true

                        }
                    }
                }

                // A purchased but unacknowledged known SKU is acknowledged and applied at once, so
                // the flag turns true before the acknowledgement result returns.
                if (purchase.purchaseState == Purchase.PurchaseState.PURCHASED) {
                    for (s in purchase.skus) {
                        Log.e("MyRecipes", s)
                        if (s == mSkuList.get(0) || s == mSkuList.get(1) || s == mSkuList.get(2) || s == mSkuList.get(3)) {
                            Log.e("MyRecipes", " Product purchasequery is purchased")

                            if (!purchase.isAcknowledged) {
                                Log.e("MyRecipes", " Product purchasequery is purchased but not acknowledged")
                                val acknowledgePurchaseParams = AcknowledgePurchaseParams.newBuilder()
                                        .setPurchaseToken(purchase.getPurchaseToken())
                                        .build()
                                mBillingClient!!.acknowledgePurchase(acknowledgePurchaseParams, this)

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
     * Repeats the acknowledgement pass of checkPurchase without first resetting the flag, so it
     * can only turn the subscription flag on.
     */
    fun acknowledgeUnacknowledgedPurchases() {
        if (mBillingClient != null) {
            mBillingClient!!.queryPurchasesAsync(BillingClient.SkuType.SUBS) { billingResult, list ->
                if (!list.isNullOrEmpty()) {
                    for (purchase in list) {

                        if (purchase.purchaseState == Purchase.PurchaseState.PURCHASED) {
                            for (s in purchase.skus) {
                                Log.e("MyRecipes", s)
                                if (s == mSkuList.get(0) || s == mSkuList.get(1) || s == mSkuList.get(2) || s == mSkuList.get(3)) {
                                    Log.e("MyRecipes", " Product purchasequery is purchased")

                                    if (!purchase.isAcknowledged) {
                                        Log.e("MyRecipes", " Product purchasequery is purchased but not acknowledged")
                                        val acknowledgePurchaseParams = AcknowledgePurchaseParams.newBuilder()
                                                .setPurchaseToken(purchase.getPurchaseToken())
                                                .build()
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
     * On OK the list is assumed non-null; the details are cached for purchaseProduct and also
     * handed to the PriceInfo callback for display.
     */
    override fun onSkuDetailsResponse(billingResult: BillingResult, skuDetails: MutableList<SkuDetails>?) {
        Log.e("MyRecipes", "SKU Details Response called ")
        if (billingResult.responseCode == BillingClient.BillingResponseCode.OK) {
            mSkuDetailsList = skuDetails!!
            //Send Price info back through Interface
            getthePriceInfo.theSKUList(skuDetails)
        }
    }

    /**
     * If the client is not ready, no query is made and none is retried, leaving mSkuDetailsList
     * empty.
     */
    private fun getAvailableProducts() {
        if (mBillingClient!!.isReady) {
            //Create SKu Querry
            val skuDetailsParams = SkuDetailsParams.newBuilder()
                    .setType(BillingClient.SkuType.SUBS).setSkusList(mSkuList)
                    .build()
            mBillingClient!!.querySkuDetailsAsync(skuDetailsParams, this)
        }
    }

    //Response callback on async purchase call
    override fun onPurchasesUpdated(billingResult: BillingResult, purchases: MutableList<Purchase>?) {

        Log.e("MyRecipes", " onPurchasesUpdated Called")
        // Any non-OK code, including the user cancelling, or a null purchase list shows the error
        // toast.
        if (billingResult.responseCode == BillingClient.BillingResponseCode.OK && purchases != null) {
            for (purchase in purchases) {
                //Get details of user purchase
                handlePurchase(purchase)
            }
        } else {
            //Transaction error
            Toasty.error(context!!, res.getString(R.string.sub_purchase_problem), Toast.LENGTH_LONG).show()
        }
    }

    private fun handlePurchase(purchase: Purchase) {
        Log.e("MyRecipes", " Handle purchase called")

        // Pending purchases are neither acknowledged nor applied here; a later queryPurchases call
        // handles them once their state becomes PURCHASED.
        if (purchase.purchaseState == Purchase.PurchaseState.PURCHASED) {

            Log.e("MyRecipes", " The subscription purchased ")

            if (!purchase.isAcknowledged) {
                val acknowledgePurchaseParams = AcknowledgePurchaseParams.newBuilder()
                        .setPurchaseToken(purchase.purchaseToken)
                        .build()
                mBillingClient!!.acknowledgePurchase(acknowledgePurchaseParams, this)
            }




            // Applied whether or not the acknowledgement later succeeds.
            applyPurchase(purchase)


        } else if (purchase.purchaseState == Purchase.PurchaseState.PENDING) {
            //The subscription is not complete
            Log.e("MyRecipes", " The subscription is pending / purchase not compleated")
        }
    }

    /**
     * Only an OK acknowledgement shows the toast, and a failed one produces no message.
     */
    override fun onAcknowledgePurchaseResponse(billingResult: BillingResult) {
        if (billingResult.responseCode == BillingClient.BillingResponseCode.OK) {

            //Acknowledgement success
            Toasty.error(context!!, res.getString(R.string.sub_purchase_success), Toast.LENGTH_LONG).show()
        }
    }

    /**
     * Only ever sets the flag to true when a SKU matches one of the four known ids; it never
     * clears it.
     */
    private fun applyPurchase(purchase: Purchase) {
        //Apply the purchase allow access to premium content



        for (s in purchase.skus) {

            Log.e("MyRecipes", s)
            if (s == mSkuList.get(0) || s == mSkuList.get(1) || s == mSkuList.get(2) || s == mSkuList.get(3)) {


                prefs.subscriptionPurchase = true

            }
        }

        prefs.subscriptionPurchase
    }

    /**
     * Delegates to acknowledgeUnacknowledgedPurchases, so it never sets the flag to false.
     */
    fun queryPurchases() {
        //Check if any unacknowledged purchase pending
        acknowledgeUnacknowledgedPurchases()
    }

    /**
     * The client reference is kept after ending, so the other calls still pass their null checks.
     */
    fun endConnection() {
        if (mBillingClient != null) {
            mBillingClient!!.endConnection()
        }
    }

    /**
     * The sku must equal one returned in the details response; an unknown sku finds no match and
     * returns silently, and only the first match launches a flow.
     */
    fun purchaseProduct(sku: String) {
        //Check if the skuDetailsList is populated or not
        if (mSkuDetailsList.isNotEmpty()) {
            for (skuDetails in mSkuDetailsList) {
                Log.e("MyRecipes", " SKUDetailsList size is " + mSkuDetailsList.size)
                if (sku == skuDetails.sku) {

                    Log.e("MyRecipes", " SKU found")
                    //Set the product info in builder
                    val billingFlowParams = BillingFlowParams.newBuilder().setSkuDetails(skuDetails).build()

                    //Launch the billing flow for the product
                    mBillingClient!!.launchBillingFlow(theactivity, billingFlowParams)
                    return
                }
            }
        } else {
            Log.e("MyRecipes", " Purchasebutton skudetails is empty")
        }
    }

    /**
     * Reads the flags synchronously, so calling it right after construction can see a value that
     * the asynchronous purchase query has not yet updated.
     */
    fun checkPurchase() {


        prefs.isPurchased = prefs.subscriptionPurchase || prefs.oneTimePurchase
    }

    private fun applyUpgrades() {
    }


}
