/*
 * Drives the bottom navigation of NewHomeActivity. Reselecting a known tab emits
 * event_retap_home_tab with its name. Selecting a tab stores the id and preferences, toggles shop
 * visibility, does per-tab bookkeeping, emits event_switch_home_tab, swaps in the tab's fragment
 * and sets the window background. An id with no TabInfo throws.
 */
package app.home2

import android.view.MenuItem
import android.view.View
import androidx.core.content.ContextCompat
import com.facebook.react.bridge.Arguments
import com.weldetra.android.baby.R
import com.weldetra.android.baby.ui.homeredesign.getColorBackground
import com.weldetra.android.baby.ui.homeredesign.isDarkMode
import com.weldetra.android.baby.ui.main.TabInfo
import com.weldetra.android.baby.ui.newhome.NewHomeActivity
import com.weldetra.android.trion.data.SimpleDate
import com.weldetra.log.Blaster
import com.google.android.material.navigation.NavigationBarView
import timber.log.Timber

class NewHomeTabListener (
  private val activity: NewHomeActivity
) : NavigationBarView.OnItemSelectedListener, NavigationBarView.OnItemReselectedListener {

  override fun onNavigationItemReselected(item: MenuItem) {
    val tabInfo = NewHomeActivity.tabInfoById[item.itemId]
    Timber.d("onNavigationItemReselected $tabInfo")
    if (tabInfo != null) {
      activity.pubSub.emitEvent(
          "event_retap_home_tab", true,
          Arguments.createMap().apply { putString("tab_name", tabInfo.tabName) })
    }
  }

  override fun onNavigationItemSelected(item: MenuItem): Boolean {
    Timber.d("select tab, id: ${item.itemId}, gpt id: 2131363433")
    // The id is stored before the lookup, so it is kept even when the lookup fails and the method
    // throws below.
    activity.selectedTabId = item.itemId
    val tabInfo = NewHomeActivity.tabInfoById[item.itemId]
    Timber.d("onNavigationItemSelected $tabInfo")
    // This flag is rewritten on every selection and is true only for the community tab.
    activity.prefs().putBoolean("last_tab_is_comminity", tabInfo == TabInfo.COMMUNITY)
    activity.setShopVisible(tabInfo == TabInfo.SHOP)

    when (tabInfo) {
      TabInfo.HOME -> {
      }
      TabInfo.SHOP -> {
        with(activity) {
          prefs().putString("com.weldetra.android.last_open_shop_date", SimpleDate.now().toString())
          binding.bottomNavigation.removeBadge(item.itemId) // not removing the red dot vie ViewModel
          Blaster.logEvent("button_click_tabbar_shop", null)
        }
      }
      TabInfo.COMMUNITY -> {
        with(activity) {
          prefs().putLong(
            System.currentTimeMillis(),
            "glow.community.last_check"
          )
          // The auto-open day is recorded only once. While the stored value is negative (the
          // default is -1), app_open_days (default 0) is copied in; later selections leave it
          // unchanged.
          if (prefs().getInt("last_tab_community_auto_open_day", -1) < 0) {
            prefs().putInt(
              activity.prefs().getInt("app_open_days", 0),
              "last_tab_community_auto_open_day"
            )
          }
          binding.bottomNavigation.removeBadge(
            item.itemId
          ) // not removing the red dot vie ViewModel
        }
      }
      // By the time this throws, the selected id, the community flag and shop visibility are
      // already updated. Past this point tabInfo is known to be non-null.
      null -> throw Exception("Unreachable state, check if tab menu configured correctly")
      else -> {
        // Reached for any TabInfo other than HOME, SHOP or COMMUNITY.
        Blaster.logEvent("button_click_tabbar_inbox", null)
      }
    }

    activity.pubSub.emitEvent(
        "event_switch_home_tab", true,
        Arguments.createMap().apply { putString("tab_name", tabInfo.tabName) })

    val fragmentManager = activity.supportFragmentManager
    // Committing after the state is saved would throw IllegalStateException, so the fragment swap
    // is skipped then. The events and the background are still applied.
    if (!fragmentManager.isStateSaved) {
      // Pending transactions are flushed first, so this replace runs after any that were already
      // queued.
      fragmentManager.executePendingTransactions()
      // A new fragment instance is made on every selection, built from the tab's class name.
      val fragment =
          fragmentManager.fragmentFactory.instantiate(
              activity.classLoader, tabInfo.fragmentClass.name)
      fragmentManager.beginTransaction().run {
        // The new fragment fades in; 0 means no exit animation.
        setCustomAnimations(android.R.anim.fade_in, 0)

        replace(R.id.fragment_container, fragment)
        commit()
      }
    }

    val backgroundColor: Int
    // HOME always uses getColorBackground. Other tabs use colorPrimary in light mode and
    // getColorBackground in dark mode, and they also hide contentLayout, which this listener never
    // shows again.
    if (tabInfo == TabInfo.HOME) {
      backgroundColor = activity.getColorBackground()
    } else {
      backgroundColor =
          if (activity.isDarkMode()) {
            activity.getColorBackground()
          } else {
            ContextCompat.getColor(activity, R.color.colorPrimary)
          }

      activity.binding.contentLayout.visibility = View.GONE
    }
    activity.window.decorView.setBackgroundColor(backgroundColor)
    return true
  }
}
