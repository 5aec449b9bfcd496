/*
 * Shows an anchored adaptive banner inside the given FrameLayout unless Prefs records a purchase.
 * Construction adds one AdView to the container and sets its unit id and size once. After that,
 * prepareAdmobBanner either hides the container or loads a fresh ad request. resume and pause pass
 * lifecycle events to the AdView only while the container is visible and no purchase is recorded.
 */
package ua.com.minoto.freecookbook.admobstuff

import android.content.Context
import android.util.DisplayMetrics
import android.util.Log
import android.view.View
import android.view.WindowManager
import android.widget.FrameLayout

import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.AdSize
import com.google.android.gms.ads.AdView

import ua.com.minoto.freecookbook.R
import ua.com.minoto.freecookbook.util.Prefs

class AdmobAdsAdaptive(private val mContext : Context, private val ad_view_container : FrameLayout) {
   private val prefs = Prefs(mContext)
   private val adView = AdView(mContext)

    init {
        ad_view_container.addView(adView)
        adView.adUnitId = mContext.resources.getString(R.string.banner_ad_unit_id)
        // The size is computed once, here, so the container's width at construction time decides
        // it for the rest of this object's life.
        adView.adSize = getAdSize()
    }

    fun prepareAdmobBanner(){
        Log.e("Prepare admob","called")
        if(prefs.isPurchased){
            ad_view_container.visibility = View.GONE
        }else {
            ad_view_container.visibility = View.VISIBLE
            val adRequest = AdRequest.Builder().build()
            adView.loadAd(adRequest)
        }
    }
    private fun getAdSize(): AdSize {
        val outMetrics = DisplayMetrics()
        val wm = mContext.getSystemService(Context.WINDOW_SERVICE) as WindowManager
        val display = wm.defaultDisplay
        display.getMetrics(outMetrics)
        val density = outMetrics.density
        // fall back to the screen width while the container is not laid out yet
        var adWidthPixels = ad_view_container.width.toFloat()
        if (adWidthPixels == 0f) {
            adWidthPixels = outMetrics.widthPixels.toFloat()
        }
        // Pixels are converted to dp, truncating. For example, 1080 px at density 2.75 gives 392
        // dp.
        val adWidth = (adWidthPixels / density).toInt()
        return AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(mContext, adWidth)
    }
    fun resume() {
        // Both checks are needed: a purchase made after the banner was shown still stops lifecycle
        // calls reaching the AdView.
        if(ad_view_container.visibility == View.VISIBLE && !prefs.isPurchased) {
            adView.resume()
        }
    }
    fun pause() {
        if (ad_view_container.visibility == View.VISIBLE && !prefs.isPurchased) {
            adView.pause()
        }
    }
}
