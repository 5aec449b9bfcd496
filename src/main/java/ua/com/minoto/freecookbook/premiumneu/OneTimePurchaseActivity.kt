/*
 * Full-screen screen offering a one-time premium purchase. onCreate builds a BillingHelperOneTime
 * for the product id from resources and registers the activity as its PriceInfo receiver. The
 * helper reports the price through ThePurchaseInfo, which writes it into the layout. The button
 * starts a purchase only while prefs.isPurchased is false. onResume recomputes that flag from both
 * the one-time and the subscription purchase flags.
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
import ua.com.minoto.freecookbook.billing.BillingHelperOneTime
import ua.com.minoto.freecookbook.billing.PriceInfo
import ua.com.minoto.freecookbook.databinding.ActivityPremiumOnetimeBinding
import ua.com.minoto.freecookbook.util.Prefs

class OneTimePurchaseActivity : AppCompatActivity(), PriceInfo {

    private var preferences: SharedPreferences? = null
    private lateinit var activityPremiumOnetimeBinding: ActivityPremiumOnetimeBinding
    private lateinit var mContext: Context
    private lateinit var prefs: Prefs
    private lateinit var billingHelperOneTime: BillingHelperOneTime
    private lateinit var priceInfo: PriceInfo

    companion object {


    }

    override fun onCreate(savedInstanceState: Bundle?) {

        super.onCreate(savedInstanceState)
        // Must come before setContentView; Android rejects window features requested after content
        // is added.
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        this.window.setFlags(WindowManager
                .LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN)

        val decor = window.decorView
        mContext = this
        prefs = Prefs(mContext)
        // The activity itself receives the price callbacks from the billing helper.
        priceInfo = this

        decor.systemUiVisibility = View.SYSTEM_UI_FLAG_FULLSCREEN


        activityPremiumOnetimeBinding = ActivityPremiumOnetimeBinding.inflate(layoutInflater)
        setContentView(activityPremiumOnetimeBinding.root)

        // The binding is already inflated at this point, so a price callback from the helper can
        // safely write to priceinfo.
        billingHelperOneTime = BillingHelperOneTime(mContext, this,  resources.getString(R.string.product_id_purchase),false, priceInfo)

        activityPremiumOnetimeBinding.premiumbutton.setOnClickListener {

            // Reads the flag as last set in onResume, which runs after onCreate and before the
            // user can tap.
            if (!prefs.isPurchased) {
                billingHelperOneTime.purchaseProduct(resources.getString(R.string.product_id_purchase))

            } else {
                Toasty.info(mContext, "You have already bought the premium version !", Toast.LENGTH_LONG).show()
            }
        }

    }

    override fun ThePurchaseInfo(sku: String?, price: String?) {
            // The price sits between two resource strings, each separated by one space.
            activityPremiumOnetimeBinding.priceinfo.text = "${resources.getString(R.string.title_the_price_is)} $price ${resources.getString(R.string.title_the_price_is_info_two)}"
    }

    /**
     * The SKU list is ignored; only the single price callback updates the screen.
     */
    override fun theSKUList(skulist: List<SkuDetails>?) {

    }
    override fun onResume() {
        super.onResume()

            // A purchase of either kind unlocks premium here; for example, oneTimePurchase false
            // and subscriptionPurchase true gives isPurchased true, so the button shows the toast.
            if (prefs.oneTimePurchase || prefs.subscriptionPurchase) {
                prefs.isPurchased = true
            } else {
                prefs.isPurchased = false
            }

    }


}
