/*
 * Hosts the app's main window: a navigation drawer beside a toolbar, and a content frame where the
 * drawer's choices swap in screens, starting with the shopping list. The running activity puts
 * itself in a static slot in onCreate and leaves it in onDestroy. The two static calls act on that
 * slot, so screens can retitle the bar and hide the add buttons; with no window open they do
 * nothing. Banner and interstitial ads are set up only without a purchase and when consent allows,
 * and the banner follows the activity's resume and pause.
 */
package ua.com.minoto.freecookbook

import android.content.Intent
import android.os.Bundle
import android.view.MenuItem
import android.view.View
import android.widget.FrameLayout
import androidx.appcompat.app.ActionBarDrawerToggle
import androidx.appcompat.app.AppCompatActivity
import androidx.core.view.GravityCompat
import androidx.drawerlayout.widget.DrawerLayout
import androidx.fragment.app.Fragment
import com.google.android.material.navigation.NavigationView
import ua.com.minoto.freecookbook.admobstuff.AdmobAdsAdaptive
import ua.com.minoto.freecookbook.admobstuff.InterstitAdvertising
import ua.com.minoto.freecookbook.constentstuff.CheckConsentJava
import ua.com.minoto.freecookbook.databinding.AppBarMainBinding
import ua.com.minoto.freecookbook.fragments.AboutFragment
import ua.com.minoto.freecookbook.fragments.FragBackup
import ua.com.minoto.freecookbook.fragments.ShopingListFragment
import ua.com.minoto.freecookbook.premiumneu.SubscriptionActivityMulti
import ua.com.minoto.freecookbook.util.Prefs

/**
 * Main window: the drawer over app_bar_main, whose content_frame hosts the screens, the shopping
 * list first. Screens set the bar's title and hide the FABs through the static calls.
 */
class MainActivity : AppCompatActivity(), NavigationView.OnNavigationItemSelectedListener {
    /**
     * Bound to the app bar included under the coordinator view, so the toolbar and the add buttons
     * are reached through this binding.
     */
    private lateinit var appBarMainBinding: AppBarMainBinding
    private lateinit var drawer: DrawerLayout
    private lateinit var prefs: Prefs
    /**
     * Both stay null when onCreate skips the ads, which is why the lifecycle methods below use
     * safe calls.
     */
    private var admobAdsAdaptive: AdmobAdsAdaptive? = null
    private var interstitAdvertising: InterstitAdvertising? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_main)
        // Stored before the rest of setup, so the static calls reach this window as soon as its
        // screens start.
        instance = this
        prefs = Prefs(this)
        appBarMainBinding = AppBarMainBinding.bind(findViewById(R.id.coordinator))
        setSupportActionBar(appBarMainBinding.toolbar)
        supportActionBar!!.title = getString(R.string.app_name)

        drawer = findViewById(R.id.drawer_layout)
        // The toggle draws the drawer icon on the toolbar; syncState makes the icon match the
        // drawer's state at start.
        val toggle = ActionBarDrawerToggle(this, drawer, appBarMainBinding.toolbar,
            R.string.navigation_drawer_open, R.string.navigation_drawer_close)
        drawer.addDrawerListener(toggle)
        toggle.syncState()
        findViewById<NavigationView>(R.id.nav_view).setNavigationItemSelectedListener(this)

        // On recreation the fragment manager restores the screen that was shown, so adding the
        // shopping list again would stack a second one.
        if (savedInstanceState == null) {
            supportFragmentManager.beginTransaction().replace(R.id.content_frame, ShopingListFragment()).commit()
        }

        // Ads only for users who have not bought premium, and only when the stored consent allows them.
        val checkConsent = CheckConsentJava(this)
        checkConsent.initConsentCheck()
        if (!prefs.isPurchased && checkConsent.AdsAreServing()) {
            prepareAdmobBanner()
            prepareinterstitial()
        }
    }

    override fun onNavigationItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            R.id.nav_shoppinglist -> showFragment(ShopingListFragment())
            R.id.nav_backup -> showFragment(FragBackup())
            R.id.nav_settings -> startActivity(Intent(this, SetPreferenceActivity::class.java))
            R.id.nav_premium -> startActivity(Intent(this, SubscriptionActivityMulti::class.java))
            R.id.nav_about -> showFragment(AboutFragment.newInstance())
        }
        // The drawer closes for every item, including those that open another activity and ids no
        // branch matches; returning true marks the item as selected.
        drawer.closeDrawer(GravityCompat.START)
        return true
    }

    private fun showFragment(fragment: Fragment) {
        // Kept on the back stack so Back returns to the previous screen;
        // executePendingTransactions runs the swap now instead of later in the message loop.
        supportFragmentManager.beginTransaction().replace(R.id.content_frame, fragment).addToBackStack(null).commit()
        supportFragmentManager.executePendingTransactions()
    }

    @Deprecated("Deprecated in Java")
    override fun onBackPressed() {
        // Back first closes an open drawer and only otherwise leaves the screen.
        if (drawer.isDrawerOpen(GravityCompat.START)) {
            drawer.closeDrawer(GravityCompat.START)
        } else {
            super.onBackPressed()
        }
    }

    fun prepareAdmobBanner() {
        admobAdsAdaptive = AdmobAdsAdaptive(this, findViewById<FrameLayout>(R.id.ad_view_container_main))
        admobAdsAdaptive!!.prepareAdmobBanner()
    }

    fun prepareinterstitial() {
        interstitAdvertising = InterstitAdvertising(this)
    }

    override fun onResume() {
        super.onResume()
        admobAdsAdaptive?.resume()
    }

    override fun onPause() {
        super.onPause()
        admobAdsAdaptive?.pause()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Cleared only while the slot still holds this activity, so an older window destroyed late
        // does not erase a newer one that already took the slot.
        if (instance === this) instance = null
    }

    companion object {
        private var instance: MainActivity? = null

        /** Sets the bar's title and subtitle of the open main window. */
        @JvmStatic
        fun overrideActionBar(title: String?, subtitle: String?) {
            instance?.supportActionBar?.let {
                it.title = title
                it.subtitle = subtitle
            }
        }

        /** Hides the add buttons of app_bar_main; the screens of this window add nothing. */
        @JvmStatic
        fun hideAllFloatButtons() {
            instance?.appBarMainBinding?.let {
                it.fabAddTopCategory.visibility = View.GONE
                it.fabAddRecipeListRecipe.visibility = View.GONE
                it.fabMenuSubCategory.visibility = View.GONE
            }
        }
    }
}
