/*
 * Full-screen screen offering a premium subscription. onCreate builds a
 * BillingHelperSubscriptionSubsPref for the subscription product id from resources and registers
 * the activity as its PriceInfo receiver. The helper's price report fills the price text through
 * ThePurchaseInfo. The button starts the subscription flow only while prefs.isPurchased is false.
 * onResume refreshes that flag from either purchase kind each time the screen comes to the
 * foreground.
 */
package ua.com.minoto.freecookbook.premiumneu

import android.content.Context
import android.content.SharedPreferences
import android.os.Bundle
import android.view.View
import android.view.Window
import android.view.WindowManager
import android.widget.Toast

import androidx.appcompat.app.AppCompatActivity

import com.android.billingclient.api.SkuDetails

import es.dmoral.toasty.Toasty

import ua.com.minoto.freecookbook.R
import ua.com.minoto.freecookbook.billing.BillingHelperSubscriptionSubsPref
import ua.com.minoto.freecookbook.billing.PriceInfo
import ua.com.minoto.freecookbook.databinding.ActivityPremiumSubscriptionBinding
import ua.com.minoto.freecookbook.util.Prefs

class SubscriptionActivity : AppCompatActivity(), PriceInfo  {

    private var preferences: SharedPreferences? = null
    private lateinit var activityPremiumSubscriptionBinding: ActivityPremiumSubscriptionBinding
    private lateinit var mContext: Context
    private lateinit var prefs: Prefs
    private lateinit var billingHelperSubscriptionSubsPref: BillingHelperSubscriptionSubsPref
    private lateinit var priceInfo: PriceInfo

    companion object {


    }

    override fun onCreate(savedInstanceState: Bundle?) {

        super.onCreate(savedInstanceState)
        // Must be called before setContentView; Android rejects window features requested after
        // content is added.
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        this.window.setFlags(WindowManager
                .LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN)

        val decor = window.decorView
        mContext = this
        prefs = Prefs(mContext)
        // The activity itself is the PriceInfo callback passed to the billing helper.
        priceInfo = this

        decor.systemUiVisibility = View.SYSTEM_UI_FLAG_FULLSCREEN


        activityPremiumSubscriptionBinding = ActivityPremiumSubscriptionBinding.inflate(layoutInflater)
        setContentView(activityPremiumSubscriptionBinding.root)

        // Built after the binding is inflated, so a price callback from the helper can write to
        // priceinfo.
        billingHelperSubscriptionSubsPref = BillingHelperSubscriptionSubsPref(mContext, this, resources.getString(R.string.product_id_subscribe), priceInfo)

        activityPremiumSubscriptionBinding.premiumbutton.setOnClickListener {

            // Uses the value set in onResume, which always runs before the first tap.
            if (!prefs.isPurchased) {

                billingHelperSubscriptionSubsPref.purchaseProduct(resources.getString(R.string.product_id_subscribe))

            } else {
                // Shown instead of a second purchase when either kind of premium is already owned.
                Toasty.info(mContext, getString(R.string.premium_already_bought), Toast.LENGTH_LONG).show()
            }
        }

    }

    override fun ThePurchaseInfo(sku: String?, price: String?) {
        // Two spaces follow the price, and the yearly note is appended with no separator after the
        // second string.
        activityPremiumSubscriptionBinding.priceinfo.text = "${resources.getString(R.string.title_the_price_is)} $price  ${resources.getString(R.string.title_the_price_is_info_two)}${resources.getString(R.string.info_subscription_yearly)}"
    }

    /**
     * The SKU list is not used on this screen.
     */
    override fun theSKUList(skulist: List<SkuDetails>?) {

    }
    override fun onResume() {
        super.onResume()

        // Either flag sets isPurchased; for example, oneTimePurchase true and subscriptionPurchase
        // false still gives true, so a one-time buyer also sees the already-bought toast here.
        if (prefs.oneTimePurchase || prefs.subscriptionPurchase) {
            prefs.isPurchased = true
        } else {
            prefs.isPurchased = false
        }

    }


}
