/*
 * Connects to Google Play Billing for one in-app product (sku) and records in Prefs whether that
 * product is owned. The constructor assigns the fields and immediately starts the client. Once
 * setup reports OK, the product details are fetched, with the price handed to PriceInfo, and
 * existing purchases are checked. purchaseProduct launches the flow from the cached details.
 * onPurchasesUpdated then acknowledges non-consumable purchases or consumes consumable ones.
 * Prefs.oneTimePurchase is the shared state: it is changed only for non-consumable products, and
 * it is reset to false before purchases are checked.
 */
package ua.com.minoto.freecookbook.billing

import android.annotation.SuppressLint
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
import com.android.billingclient.api.ConsumeParams
import com.android.billingclient.api.ConsumeResponseListener
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.PurchasesUpdatedListener
import com.android.billingclient.api.SkuDetails
import com.android.billingclient.api.SkuDetailsParams
import es.dmoral.toasty.Toasty
import ua.com.minoto.freecookbook.R
import ua.com.minoto.freecookbook.util.Prefs

class BillingHelperOneTime(
    private val mContext: Context?,
    activity: Activity,
    sku: String,
    consumable: Boolean,
    priceIno: PriceInfo
) : PurchasesUpdatedListener, AcknowledgePurchaseResponseListener, ConsumeResponseListener {
    /**
     * Filled only by a successful querySkuDetailsAsync. Until then, purchaseProduct finds nothing
     * and only logs.
     */
    private var mSkuDetailsList: List<SkuDetails> = ArrayList()
    private val mSkuList = mutableListOf<String>()
    /**
     * Set from mContext in init. A null context makes init throw at Prefs(context!!).
     */
    private var context: Context? = null
    private var mBillingClient: BillingClient? = null
    private var getthePriceInfo: PriceInfo? = null
    private var theactivity: Activity
    private val prefs: Prefs
    private var res: Resources? = null
    private var skuname: String

    /**
     * Chooses between acknowledging (false) and consuming (true) a matching purchase, and decides
     * whether Prefs are touched at all.
     */
    private var isconsumable = false
    private var mLastPurchaseClickTime: Long = 0

    @SuppressLint("ShowToast")
    fun initBilling() {
        // Each call appends skuname again and builds a new client.
        mSkuList.add(skuname!!)
        setupBillingClient()
        applyUpgrades()
    }

    @SuppressLint("ShowToast")
    private fun setupBillingClient() {
        // No client is built when context is null, and every later mBillingClient?. call then does
        // nothing.
        mBillingClient = context?.let {
            BillingClient.newBuilder(it)
                .enablePendingPurchases()
                .setListener(this@BillingHelperOneTime)
                .build()
        }
        mBillingClient?.startConnection(object : BillingClientStateListener {
            override fun onBillingSetupFinished(billingResult: BillingResult) {
                // The product and purchase queries run only after a successful connection. Any
                // other response code leaves mSkuDetailsList empty.
                if (billingResult.responseCode == BillingClient.BillingResponseCode.OK) {
                    // The billing client is ready. You can query purchases here.
                    getAvailableProducts()
                    queryPurchaseList()
                }
            }

            override fun onBillingServiceDisconnected() {
                // Only logs; nothing in this class reconnects.
                Log.e("MyRecipes","onBillingServiceDisconnected")
            }
        })
    }

    fun queryPurchaseList() {
        mBillingClient?.queryPurchasesAsync(BillingClient.SkuType.INAPP) {
                billingResult,
                purchases ->

            checkPurchase(billingResult, purchases)

        }
    }

    fun checkPurchase(bresult: BillingResult, list: MutableList<Purchase>){

        // Ownership is first cleared and then set back only if an acknowledged purchase of skuname
        // is listed. An empty list, or a failed query (billingResult is not checked), leaves it
        // false.
        if(isconsumable ==false){
            prefs.oneTimePurchase = false
        }
        if(list.isEmpty() ==false){
            for (purchase in list) {
                // Unacknowledged purchases do not count here; acknowledgeUnacknowledgedPurchases
                // handles them.
                if(purchase.isAcknowledged){
                    for(s in purchase.skus!!){
                        Log.e("MyRecipes", s)
                        if(s.equals(skuname)) {
                            Log.e(
                                "MyRecipes",
                                " Product one time purchase is found and purchased"
                            )
                            if(isconsumable ==false){
                                prefs.oneTimePurchase = true

                            }
                        }
                    }
                }
            }
            if(isconsumable ==false){
                val onetimePurchase = prefs.oneTimePurchase
            }
        }
    }

    //enables auto acknowledgement of purchase
    fun acknowledgeUnacknowledgedPurchases() {
        mBillingClient?.queryPurchasesAsync(BillingClient.SkuType.INAPP) { billingResult, puchases ->
            if(puchases.isEmpty() ==false){
                for (purchase in puchases) {
                    // Only PURCHASED entries matching skuname are handled here, so pending
                    // purchases are skipped.
                    if(purchase.getPurchaseState()  == Purchase.PurchaseState.PURCHASED){
                        for(s in purchase.skus!!){
                            Log.e("MyRecipes", s)
                            if(s.equals(skuname) ){
                                if(isconsumable ==false){
                                    Log.e("MyRecipes", " Product onetimepurchase is purchased")
                                    if (!purchase.isAcknowledged) {
                                        Log.e("MyRecipes", " Product purchaseonetime is purchased but not acknowledged")
                                        val acknowledgePurchaseParams = AcknowledgePurchaseParams.newBuilder()
                                            .setPurchaseToken(purchase.purchaseToken)
                                            .build()
                                        // The acknowledgement result arrives later in
                                        // onAcknowledgePurchaseResponse, while applyPurchase sets
                                        // the Prefs flag right away without waiting for it.
                                        mBillingClient!!.acknowledgePurchase(
                                            acknowledgePurchaseParams, this@BillingHelperOneTime)
                                        applyPurchase(purchase)
                                    }
                                }else{
                                    // For consumable products every matching PURCHASED purchase is
                                    // consumed, whether acknowledged or not, and Prefs stay
                                    // unchanged.
                                    this@BillingHelperOneTime.consumePurchase(purchase)
                                }
                            }
                        }
                    }
                }
            }
        }
    }


    //get skudetails from play console based on product id
    private fun getAvailableProducts() {
        // Reached from the setup callback once the response is OK. The isReady check skips the
        // query if the client is no longer connected.
        if (mBillingClient!!.isReady) {
            val params = SkuDetailsParams.newBuilder()
                .setSkusList(mSkuList)
                .setType(BillingClient.SkuType.INAPP) //SkuType.INAPP
                .build()

            mBillingClient!!.querySkuDetailsAsync(
                params
            ) { billingResult, skuDetailsList ->
                if (billingResult.responseCode == BillingClient.BillingResponseCode.OK) {
                    mSkuDetailsList = skuDetailsList!!
                    for (skuDetails in skuDetailsList) {
                        val sku = skuDetails.sku
                        val price = skuDetails.price
                        // Only the SKU equal to the product_id_purchase string resource is passed
                        // to PriceInfo, and this can differ from skuname. price is the formatted
                        // price string returned by Play.
                        if(res!!.getString(R.string.product_id_purchase).equals(sku)){
                            Log.e("MyRecipes"," The price is " + price)
                            try{
                                // Exceptions from the PriceInfo callback are logged and swallowed,
                                // so the remaining details are still processed.
                                getthePriceInfo!!.ThePurchaseInfo(sku, price)
                            }catch (e: java.lang.Exception){
                                e.printStackTrace()
                            }
                        }
                    }
                }
            }

        }
    }


    //callback after calling purchaseproduct to launch billing flow
    override fun onPurchasesUpdated(billingResult: BillingResult, purchases: MutableList<Purchase>?) {
        Log.e("MyRecipes","on purchase updated called")
        // Any other outcome, including the user cancelling, shows the error toast.
        if (billingResult.responseCode == BillingClient.BillingResponseCode.OK && purchases != null) {
            for (purchase in purchases) {
                handlePurchase(purchase)

            }
        } else {
            Toasty.error(context!!, res!!.getString(R.string.inapp_purchase_problem), Toast.LENGTH_LONG).show()
        }
    }

    private fun handlePurchase(purchase: Purchase) {
        Log.e("MyRecipes", " Handle purchase called")
        // Pending purchases get no action here. They are handled only after they reach PURCHASED
        // and a later update or query sees them.
        if (purchase.getPurchaseState()  == Purchase.PurchaseState.PURCHASED){
            if(isconsumable ==false){
                // Grant entitlement to the user if item is not consumable.
                if (!purchase.isAcknowledged) {
                    val acknowledgePurchaseParams = AcknowledgePurchaseParams.newBuilder()
                        .setPurchaseToken(purchase.purchaseToken)
                        .build()
                    mBillingClient!!.acknowledgePurchase(
                        acknowledgePurchaseParams, this@BillingHelperOneTime)
                }
                // Applied even when the purchase was already acknowledged, so a repeated update
                // just sets the flag again.
                applyPurchase(purchase)
            }else{
                this@BillingHelperOneTime.consumePurchase(purchase)
            }
        }
        purchase.getPurchaseState()
    }

    override fun onAcknowledgePurchaseResponse(billingResult: BillingResult) {
        if(billingResult.responseCode  == BillingClient.BillingResponseCode.OK){
            Toasty.error(context!!, res!!.getString(R.string.inapp_purchase_success), Toast.LENGTH_LONG).show()
        }

    }

    private fun applyPurchase(purchase: Purchase) {

        // The flag is set only if skuname appears among the purchase's skus; other products leave
        // it unchanged.
        for(s in purchase.skus!!){
            Log.e("MyRecipes", s)
            if(s.equals(skuname)){
                prefs.oneTimePurchase = true
            }
        }

        val islowerpurchase = prefs.oneTimePurchase
    }

    //Consume the given purchase
    fun consumePurchase(purchase: Purchase) {
        val params = ConsumeParams.newBuilder()
            .setPurchaseToken(purchase.purchaseToken)
            .build()

        // The result goes to onConsumeResponse, which only logs success.
        mBillingClient?.consumeAsync(params, this@BillingHelperOneTime)
    }


    override fun onConsumeResponse(billingResult: BillingResult, p1: String) {
        if(billingResult.responseCode  == BillingClient.BillingResponseCode.OK ){
            Log.e("MyRecipes", " Purchase sucessfully consumed ")
        }
    }

    //initiate query of purchases
    fun queryPurchases() {
        // Assumes that mBillingClient is an initialized BillingClient.
        acknowledgeUnacknowledgedPurchases()
        //based on the result from acknowledgeUnacknowledgedPurchases it either consumes or acknowledges it
    }

    fun endConnection() {
        if (mBillingClient != null) {
            mBillingClient!!.endConnection()
        }
    }

    fun purchaseProduct(sku: String) {
        // Requires getAvailableProducts to have succeeded first; otherwise this only logs and no
        // flow is launched.
        if (mSkuDetailsList.isEmpty() == false) {
            for (skuDetails in mSkuDetailsList) {

                Log.e("MyRecipes", " SKUDetailsList size is " + mSkuDetailsList.size )
                val id = skuDetails.sku
                // The argument must match a fetched SKU exactly. If nothing matches, the loop ends
                // without launching anything.
                if (sku == id) {
                    Log.e("MyRecipes", " SKU found")
                    val billingFlowParams = BillingFlowParams.newBuilder()
                        .setSkuDetails(skuDetails)
                        .build()

                    // The outcome comes back through onPurchasesUpdated, because this helper was
                    // registered as the listener in setupBillingClient.
                    mBillingClient!!.launchBillingFlow(theactivity, billingFlowParams)
                    break
                }

            }
        } else {
            Log.e("MyRecipes", " Purchasebutton skudetails is empty")
        }

    }


    private fun applyUpgrades(){



    }

    /**
     * Runs after the property initializers. prefs, theactivity, skuname and the other fields are
     * assigned before initBilling, which reads them.
     */
    init {
        context = mContext
        prefs = Prefs(context!!)
        theactivity = activity
        skuname = sku
        isconsumable = consumable
        getthePriceInfo = priceIno
        res = context!!.resources
        // The billing connection starts as soon as the helper is constructed, and endConnection
        // releases it.
        initBilling()

    }
}
