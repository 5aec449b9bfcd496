/*
 * Shows a premium screen with monthly, three-month and yearly subscription buttons. A tap starts a
 * purchase through BillingHelperSubscriptionSubsPrefMultiSKUS using that button's product id. The
 * activity passes itself to the helper as the PriceInfo listener, so prices come back through
 * ThePurchaseInfo and fill the matching label. Purchase state lives in Prefs: onResume combines
 * the one-time and subscription flags into isPurchased, and each button reads that flag at tap
 * time to either buy or show an already-bought notice.
 */
package ua.com.minoto.freecookbook.premiumneu

import android.content.Context
import android.content.SharedPreferences
import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import android.widget.Toast

import com.android.billingclient.api.SkuDetails

import es.dmoral.toasty.Toasty

import ua.com.minoto.freecookbook.R
import ua.com.minoto.freecookbook.billing.BillingHelperSubscriptionSubsPref
import ua.com.minoto.freecookbook.billing.BillingHelperSubscriptionSubsPrefMultiSKUS
import ua.com.minoto.freecookbook.billing.PriceInfo
import ua.com.minoto.freecookbook.databinding.ActivityPremiumSubscriptionMultiBinding
import ua.com.minoto.freecookbook.util.Prefs

import androidx.appcompat.app.AppCompatActivity

class SubscriptionActivityMultiAlt : AppCompatActivity(), PriceInfo {
    private var menu: Menu? = null
    private lateinit var binding: ActivityPremiumSubscriptionMultiBinding

    /**
     * Holds the activity itself and is set in onCreate before Prefs and the billing helper are
     * built from it.
     */
    private lateinit var mContext: Context
    private var preferences: SharedPreferences? = null
    private var billingHelperSubscriptionSubsPref: BillingHelperSubscriptionSubsPref? = null
    private var billingHelperSubscriptionSubsPrefMultiSKUS: BillingHelperSubscriptionSubsPrefMultiSKUS? =
        null
    /**
     * Points at this same activity, so the helper's price callbacks land in ThePurchaseInfo below.
     */
    private lateinit var priceInfo: PriceInfo

    private lateinit var prefs: Prefs


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Assigned first because binding is lateinit, and ThePurchaseInfo would throw if it wrote
        // to the views before this.
        binding = ActivityPremiumSubscriptionMultiBinding.inflate(layoutInflater)
        val view = binding.root
        setContentView(view)

        mContext = this


        prefs = Prefs(mContext)

        priceInfo = this

        setSupportActionBar(binding.toolbar)
        // The up arrow enabled here is handled in onOptionsItemSelected, which finishes the
        // activity.
        supportActionBar!!.setDisplayHomeAsUpEnabled(true)


        // Built after binding and prefs exist, and given the context, this activity and the
        // PriceInfo listener.
        billingHelperSubscriptionSubsPrefMultiSKUS =
            BillingHelperSubscriptionSubsPrefMultiSKUS(mContext, this, priceInfo)


        // The flag is read on every tap, so it reflects the value stored in Prefs at that moment,
        // such as the one onResume wrote.
        binding.premiumbuttonmonthly.setOnClickListener {
            if (!prefs.isPurchased) {
                billingHelperSubscriptionSubsPrefMultiSKUS!!.purchaseProduct(
                    resources.getString(
                        R.string.product_id_subscribe_monthly
                    )
                )

            } else {
                Toasty.info(mContext, getString(R.string.premium_already_bought), Toast.LENGTH_LONG)
                    .show()
            }
        }
        binding.premiumbuttonthreemonths.setOnClickListener {
            if (!prefs.isPurchased) {
                billingHelperSubscriptionSubsPrefMultiSKUS!!.purchaseProduct(
                    resources.getString(
                        R.string.product_id_subscribe_threemonth
                    )
                )

            } else {
                Toasty.info(mContext, getString(R.string.premium_already_bought), Toast.LENGTH_LONG)
                    .show()
            }
        }
        binding.premiumbuttonyearly.setOnClickListener {
            if (!prefs.isPurchased) {
                billingHelperSubscriptionSubsPrefMultiSKUS!!.purchaseProduct(
                    resources.getString(
                        R.string.product_id_subscribe_yearly
                    )
                )

            } else {
                Toasty.info(mContext, getString(R.string.premium_already_bought), Toast.LENGTH_LONG)
                    .show()
            }
        }

    }

    override fun theSKUList(skulist: List<SkuDetails>?) {


    }

    /**
     * Compares the reported sku with the three product id resources, and an sku matching none of
     * them, or a null sku, changes no label. For example, an sku equal to
     * product_id_subscribe_yearly with price "9.99" sets priceyearly to " 9.99 ".
     */
    override fun ThePurchaseInfo(sku: String?, price: String?) {
        if (sku == resources.getString(R.string.product_id_subscribe_monthly)) {
            binding.pricemonthly.text = " " + price + " "
        } else if (sku == resources.getString(R.string.product_id_subscribe_threemonth)) {
            binding.pricethreemonth.text = " " + price + " "
        } else if (sku == resources.getString(R.string.product_id_subscribe_yearly)) {
            binding.priceyearly.text = " " + price + " "
        }
    }

    override fun onResume() {
        super.onResume()
        // Recomputed on every resume: isPurchased is true if either flag is set and false only
        // when both are false.
        if (prefs.oneTimePurchase || prefs.subscriptionPurchase) {
            prefs.isPurchased = true

        } else {
            prefs.isPurchased = false

        }
    }


    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        // Inflate the menu; this adds items to the action bar if it is present.
        val menuInflater = menuInflater
        menuInflater.inflate(R.menu.menu_premium_subs, menu)
        this.menu = menu


        return true
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == android.R.id.home) {
            finish()
            return true
        }
        return super.onOptionsItemSelected(item)
    }

    companion object {
    }
}
