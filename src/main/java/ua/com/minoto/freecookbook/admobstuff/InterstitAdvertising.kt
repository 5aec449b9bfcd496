/*
 * Keeps at most one preloaded interstitial for an Activity and shows it on demand unless Prefs
 * records a purchase. Construction starts the first asynchronous load. On success the ad is stored
 * and loadCallback attaches full-screen callbacks, so dismissing the ad requests the next one and
 * showing it clears the stored reference. showInterstitial does nothing while no ad is held, for
 * example before a load completes. Only construction and dismissal start a load, so after a failed
 * load the reference stays null until an ad is dismissed.
 */
package ua.com.minoto.freecookbook.admobstuff

import android.app.Activity
import android.util.Log

import com.google.android.gms.ads.AdError
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.FullScreenContentCallback
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.interstitial.InterstitialAd
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback

import ua.com.minoto.freecookbook.R
import ua.com.minoto.freecookbook.util.Prefs

class InterstitAdvertising(private val _activity: Activity) {
    private var mActivity = _activity
    private val prefs = Prefs(mActivity)
    private  var mInterstitialAd : com.google.android.gms.ads.interstitial.InterstitialAd? = null

    init{
        requestNewInterstitial()
    }

    /**
     * Called from onAdLoaded, so each newly loaded ad receives these callbacks before it can be
     * shown. Nothing is attached when no ad is held.
     */
    fun loadCallback() {
        if(!prefs.isPurchased) {
            if (mInterstitialAd != null) {
                mInterstitialAd?.fullScreenContentCallback = object : FullScreenContentCallback() {
                    // Dismissal is the only callback that requests a replacement ad.
                    override fun onAdDismissedFullScreenContent() {
                        Log.e("MyRecipes", "Ad dismissed closed?")
                        // Called when fullscreen content is dismissed.
                        requestNewInterstitial()
                    }

                    // The reference is kept on this path, so a later showInterstitial tries the
                    // same ad again.
                    override fun onAdFailedToShowFullScreenContent(adError: AdError) {
                        // Called when fullscreen content failed to show.
                        Log.e("MyRecipes", "Ad failed to show.")
                    }

                    override fun onAdShowedFullScreenContent() {
                        // Called when fullscreen content is shown.
                        // Make sure to set your reference to null so you don't
                        // show it a second time.
                        Log.e("MyRecipes", "Ad showed fullscreen content.")
                        mInterstitialAd = null
                    }
                }
            }
        }
    }

    fun showInterstitial() {
        if(!prefs.isPurchased) {
            if (mInterstitialAd != null) {
                mInterstitialAd?.show(mActivity)
            }
        }
    }

    private fun requestNewInterstitial() {
        if(!prefs.isPurchased) {
            var adRequest = AdRequest.Builder().build()
            // The load completes later on a callback, which writes mInterstitialAd; until then
            // showInterstitial skips.
            InterstitialAd.load(mActivity,
                mActivity.resources.getString(R.string.interstitial_ad_unit_id), adRequest,
                object : InterstitialAdLoadCallback() {
                    override fun onAdFailedToLoad(adError: LoadAdError) {
                        Log.e("MyRecipes", adError.message)
                        mInterstitialAd = null
                    }

                    override fun onAdLoaded(interstitialAd: InterstitialAd) {
                        mInterstitialAd = interstitialAd
                        loadCallback()
                        Log.e("MyRecipes", "onAdLoaded")
                    }
                })
        }

    }
}
