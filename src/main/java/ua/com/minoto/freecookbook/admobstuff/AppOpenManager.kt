/*
 * Keeps one app-open ad loaded and shows it when the app comes back to the foreground.
 * Construction registers the lifecycle callbacks and starts the first load. A counter raised on
 * each activity start and lowered on each stop tells a foreground entry from a move between the
 * app's own screens. A dismissed ad, or one that fails to show, is dropped and a new one
 * requested.
 */
package ua.com.minoto.freecookbook.admobstuff

import android.app.Activity
import android.app.Application
import android.os.Bundle
import android.util.Log
import com.google.android.gms.ads.AdError
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.FullScreenContentCallback
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.appopen.AppOpenAd
import ua.com.minoto.freecookbook.R

/**
 * Keeps one app-open ad ready and shows it when the app comes to the foreground, that is when an
 * activity starts while none of the app's was started; a shown or failed ad is replaced by a new
 * request.
 */
class AppOpenManager(private val application: Application) : Application.ActivityLifecycleCallbacks {
    private var appOpenAd: AppOpenAd? = null
    private var isShowingAd = false
    /**
     * Counts the app's started activities, e.g. A starts (1), B starts (2), A stops (1); only a
     * start that finds 0 shows the ad.
     */
    private var startedActivities = 0

    init {
        application.registerActivityLifecycleCallbacks(this)
        fetchAd()
    }

    private fun fetchAd() {
        AppOpenAd.load(application, application.getString(R.string.app_open_ad_unit_id), AdRequest.Builder().build(),
            object : AppOpenAd.AppOpenAdLoadCallback() {
                override fun onAdLoaded(ad: AppOpenAd) {
                    appOpenAd = ad
                }

                override fun onAdFailedToLoad(loadAdError: LoadAdError) {
                    Log.e("MyRecipes", loadAdError.message)
                }
            })
    }

    override fun onActivityStarted(activity: Activity) {
        // Post-increment: the count grows on every start, even when no ad is shown, so the
        // matching stop keeps it balanced.
        if (startedActivities++ > 0) return
        // With no ad held, nothing is shown until fetchAd's callback fills appOpenAd.
        val ad = appOpenAd ?: return
        if (isShowingAd) return
        ad.setFullScreenContentCallback(object : FullScreenContentCallback() {
            override fun onAdDismissedFullScreenContent() {
                appOpenAd = null
                isShowingAd = false
                fetchAd()
            }

            override fun onAdFailedToShowFullScreenContent(adError: AdError) {
                appOpenAd = null
                fetchAd()
            }

            override fun onAdShowedFullScreenContent() {
                isShowingAd = true
            }
        })
        ad.show(activity)
    }

    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {}
    override fun onActivityResumed(activity: Activity) {}
    override fun onActivityPaused(activity: Activity) {}
    override fun onActivityStopped(activity: Activity) {
        startedActivities--
    }
    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {}
    override fun onActivityDestroyed(activity: Activity) {}
}
