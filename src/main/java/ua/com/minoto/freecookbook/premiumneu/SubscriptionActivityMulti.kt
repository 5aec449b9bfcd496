/*
 * An activity that offers monthly, three-month and yearly subscriptions, starts each purchase
 * through a multi-product billing helper and writes store prices onto its buttons. The activity
 * hands itself to the helper as the PriceInfo callback, so product details come back through
 * theSKUList, which matches each product ID against string resources and relabels the matching
 * button. Every click first reads the purchased flag from Prefs, and checkPurchase recomputes that
 * flag from the subscription and one-time flags on each resume and on back. Leaving through the up
 * arrow or back calls endConnection on the helper.
 */
package ua.com.minoto.freecookbook.premiumneu

import android.content.Context
import android.content.SharedPreferences
import android.os.Bundle
import android.util.Log
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import com.android.billingclient.api.SkuDetails
import es.dmoral.toasty.Toasty
import ua.com.minoto.freecookbook.R
import ua.com.minoto.freecookbook.billing.BillingHelperSubscriptionSubsPref
import ua.com.minoto.freecookbook.billing.BillingHelperSubscriptionSubsPrefMultiSKUS
import ua.com.minoto.freecookbook.billing.PriceInfo
import ua.com.minoto.freecookbook.databinding.ActivityPremiumSubscriptionMultiNeuBinding
import ua.com.minoto.freecookbook.util.Prefs

class SubscriptionActivityMulti : AppCompatActivity(), PriceInfo {
    private lateinit var mContext: Context
    private lateinit var prefs: Prefs
    private var preferences: SharedPreferences? = null

    private lateinit var binding: ActivityPremiumSubscriptionMultiNeuBinding
    private lateinit var priceInfo: PriceInfo


    private var billingHelperSubscriptionSubsPref: BillingHelperSubscriptionSubsPref? = null
    /**
     * Nullable and replaced on every onResume; each click handler and each exit path checks it for
     * null before using it.
     */
    private var billingHelperSubscriptionSubsPrefMultiSKUS: BillingHelperSubscriptionSubsPrefMultiSKUS? = null


    private var menu: Menu? = null
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityPremiumSubscriptionMultiNeuBinding.inflate(layoutInflater)
        setContentView(binding.root)



        Log.e("MyRecipes", " Activity multisubs started")
        mContext = this@SubscriptionActivityMulti
        prefs = Prefs(mContext)
        // The activity itself is the callback, so the helper's PriceInfo calls land in
        // ThePurchaseInfo and theSKUList below.
        priceInfo = this

            // onResume runs right after onCreate and builds another helper, so after the first
            // start the field holds the one built there.
            billingHelperSubscriptionSubsPrefMultiSKUS = BillingHelperSubscriptionSubsPrefMultiSKUS(mContext, this@SubscriptionActivityMulti, priceInfo)


        setSupportActionBar(binding.toolbar)
        // The up arrow shows as android.R.id.home and is handled in onOptionsItemSelected.
        supportActionBar!!.setDisplayHomeAsUpEnabled(true)


            binding.premiumbuttonmonthly.setOnClickListener(View.OnClickListener {
                // A purchase starts only when Prefs reports nothing bought; otherwise a Toasty
                // info message is shown and no billing call is made.
                if (!prefs.isPurchased) {
                    // theSKUList compares against this same resource string to put the monthly
                    // price on this button.
                    var productID1: String = resources.getString(R.string.product_id_subscribe_monthly)
                    if (billingHelperSubscriptionSubsPrefMultiSKUS != null) {
                        billingHelperSubscriptionSubsPrefMultiSKUS!!.purchaseProduct(productID1)
                    }
                } else {
                    Toasty.info(mContext, getString(R.string.premium_already_bought), Toast.LENGTH_LONG).show()
                }
            })

            // Same flow as the monthly button, but with the three-month product ID.
            binding.premiumbuttonthreemonths.setOnClickListener {
                if (!prefs.isPurchased) {
                    var productID1: String = resources.getString(R.string.product_id_subscribe_threemonth)
                    if (billingHelperSubscriptionSubsPrefMultiSKUS != null) {
                        billingHelperSubscriptionSubsPrefMultiSKUS!!.purchaseProduct(productID1)
                    }
                } else {
                    Toasty.info(mContext, getString(R.string.premium_already_bought), Toast.LENGTH_LONG).show()
                }
            }
            // Same flow again, with the yearly product ID.
            binding.premiumbuttonyearly.setOnClickListener {
                if (!prefs.isPurchased) {
                    var productID1: String = resources.getString(R.string.product_id_subscribe_yearly)
                    if (billingHelperSubscriptionSubsPrefMultiSKUS != null) {
                        billingHelperSubscriptionSubsPrefMultiSKUS!!.purchaseProduct(productID1)
                    }
                } else {
                    Toasty.info(mContext, getString(R.string.premium_already_bought), Toast.LENGTH_LONG).show()
                }
            }
        }








    /**
     * Only logs; sku and price are not used.
     */
    override fun ThePurchaseInfo(sku: String?, price: String?) {
        Log.e("MyRecipes", " The PurchaseInfo is called ")

    }


    /**
     * Each SkuDetails is compared with the three product ID resources, and the first one that
     * matches sets its button to the label string, a space and the price. For example, a yearly
     * entry priced "$9.99" turns the yearly button into the yearly label followed by " $9.99".
     * Entries that match no ID leave every button as it is.
     */
    override fun theSKUList(skulist: List<SkuDetails>?) {
        Log.e("MyRecipes", " theSKUList called")
        // A null or empty list is only logged, here and again in the else branch at the end, and
        // no button is changed.
        if (skulist == null || skulist.isEmpty()) {
            Log.e (
                "MyRecipes", " theSKUList is empty or null")

        }
        if (skulist != null && !skulist.isEmpty()) {
            Log.e ( "MyRecipes", " theSKUList is not null and size is " + skulist.size)
            for (s in skulist.indices) {

                Log.e("MyRecipes", " S is $s")



                Log.e("MyRecipes",
                        "When SKU called  and SKU is " + skulist[s].sku)


                                    // Put the store price on the button of the matching product
                                    val SKU = skulist[s].sku
                                    if (SKU.equals(resources.getString(R.string.product_id_subscribe_monthly))) {
                                        Log.e("MyRecipes"," The price monthly is " + skulist[s].price)
                                        binding.premiumbuttonmonthly.text = resources.getString(R.string.subscription_multi_monthly) + " " + skulist[s].price
                                    } else if (SKU.equals(resources.getString(R.string.product_id_subscribe_threemonth))) {
                                        Log.e("MyRecipes"," The price threemonth is " + skulist[s].price)
                                        binding.premiumbuttonthreemonths.text = resources.getString(R.string.subscription_multi_threemonth) + " " + skulist[s].price
                                    } else if (SKU.equals(resources.getString(R.string.product_id_subscribe_yearly))) {
                                        Log.e("MyRecipes"," The price yearly is " + skulist[s].price)
                                        binding.premiumbuttonyearly.text = resources.getString(R.string.subscription_multi_yearly) + " " + skulist[s].price
                                    }




            }
        } else {
            Log.e("MyRecipes", " SKU Detailist is emptry")
        }
    }

    override fun onResume() {
        super.onResume()

            // Each resume swaps in a new helper built with this activity as its PriceInfo.
            billingHelperSubscriptionSubsPrefMultiSKUS = BillingHelperSubscriptionSubsPrefMultiSKUS(mContext, this@SubscriptionActivityMulti, priceInfo)

        // Recomputes isPurchased before the user can tap, so the click checks see purchase flags
        // that changed in Prefs while the screen was away.
        checkPurchase()
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        val inflater = menuInflater
        inflater.inflate(R.menu.menu_premium_subs, menu)
        this.menu = menu
        // Returning true makes the inflated menu show.
        return true
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        val id = item.itemId
        // The connection is ended before finish; returning true marks the up event as handled.
        if (id == android.R.id.home) {
            Log.e("MyRecipes",  " home button called")

                if (billingHelperSubscriptionSubsPrefMultiSKUS != null) {
                    if (billingHelperSubscriptionSubsPrefMultiSKUS != null) {
                        billingHelperSubscriptionSubsPrefMultiSKUS!!.endConnection()
                    }
                }


            finish()
            return true
        }
        return super.onOptionsItemSelected(item)
    }

    override fun onBackPressed() {
        // super.onBackPressed comes first and normally finishes the activity, but checkPurchase
        // and endConnection still run later in this same call.
        super.onBackPressed()
        checkPurchase()
        Log.e("MyRecipes",  " OnBackPressed called")

            if (billingHelperSubscriptionSubsPrefMultiSKUS != null) {
                if (billingHelperSubscriptionSubsPrefMultiSKUS != null) {
                    billingHelperSubscriptionSubsPrefMultiSKUS!!.endConnection()
                }
            }

    }

    // Premium counts as bought when either a subscription or a one-time purchase exists
    fun checkPurchase() {
        // Either flag being true sets isPurchased to true. Both false sets it to false, so
        // clearing both purchase flags in Prefs also clears premium.
        if (prefs.subscriptionPurchase || prefs.oneTimePurchase) {
            prefs.isPurchased = true
        } else {prefs.isPurchased = false}
    }
    companion object {

    }
}
