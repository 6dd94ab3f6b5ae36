/*
 * Hosts the pumping log screen: a Compose top bar above a two-page pager, the smart pump page and
 * the manual log page, with a tab strip to switch between them. Every tab change goes through
 * showTab, which writes the tab into a view model Compose state and into the "LAST_SEEN_PUMP_TAB"
 * preference. The top bar reads that state, so its info and setting icons appear only on the smart
 * pump tab, and createIntent reads the preference to reopen the last tab. The activity also
 * watches both pump devices and shows a low battery dialog at most once.
 */
package com.weldetra.android.baby.ui.dailyLog.newpump

import android.app.Application
import android.content.Context
import android.content.Intent
import android.content.res.Configuration
import android.os.Bundle
import androidx.activity.viewModels
import androidx.appcompat.app.AlertDialog
import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.isSystemInDarkTheme
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material.Text
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.lifecycle.AndroidViewModel
import androidx.viewpager2.adapter.FragmentStateAdapter
import androidx.viewpager2.widget.ViewPager2
import com.weldetra.android.baby.R
import com.weldetra.android.baby.databinding.ActivityNewPumpLogBinding
import com.weldetra.android.baby.event.JumpToSmartPumpTabEvent
import com.weldetra.android.baby.storage.db.BabyFeedData
import com.weldetra.android.baby.storage.pref.LocalUserPref
import com.weldetra.android.baby.ui.dailyLog.OldPumpLogActivity
import com.weldetra.android.baby.ui.dailyLog.PumpManualLogFragment
import com.weldetra.android.ble.dearbaby.DearBabyDeviceManager
import com.weldetra.android.ble.dearbaby.PumpState
import com.weldetra.android.trion.base.BaseActivity
import com.weldetra.log.Blaster
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import timber.log.Timber

class NewPumpLogActivity : BaseActivity() {

  /**
   * Holds the selected tab as Compose state, so writes from showTab recompose the top bar; it
   * lives in a view model and so survives configuration changes.
   */
  class NewPumpLogViewModel(app : Application) : AndroidViewModel(app) {
    val selectedTab: MutableState<Int> = mutableStateOf(0)
  }

  private val viewModel: NewPumpLogViewModel by viewModels()

  override fun onCreate(savedInstanceState: Bundle?) {
    // Extras are read before super.onCreate, so pageSource is set before the adapter, top bar and
    // showTab use it; a missing tab extra means 0, the smart pump page.
    val currentTab = intent.getIntExtra(KEY_TAB, 0)
    pageSource = intent.getStringExtra(KEY_PAGE_SOURCE).orEmpty()
    super.onCreate(savedInstanceState)
    showTab(currentTab)

    // A missing extra, or one of another type, falls back to NORMAL; feedData may be null and is
    // passed to the manual fragment as is.
    val pumpLaunchMode =
      intent.getSerializableExtra("com.weldetra.android.baby.baby_pump_launch_mode") as? PumpManualLogFragment.LaunchMode
        ?: PumpManualLogFragment.LaunchMode.NORMAL
    val feedData = intent.getParcelableExtra<android.os.Parcelable>("com.weldetra.android.baby.baby_pump_data") as? BabyFeedData

    binding = ActivityNewPumpLogBinding.inflate(layoutInflater).also {
      it.c.setContent {
        val isDarkTheme = isSystemInDarkTheme()
        // One tint is shared by the close icon, the title and both action icons, so they all
        // follow the system theme.
        val textColor = if (isDarkTheme) Color.White else Color(0xFF333333)
        Column(
          modifier = Modifier,
          verticalArrangement = Arrangement.Top,
          horizontalAlignment = Alignment.Start
        ) {
          Box(
            modifier = Modifier
              .fillMaxWidth()
              .height(44.dp)
              .padding(horizontal = 16.dp, vertical = 12.dp),
            contentAlignment = Alignment.TopStart
          ) {
            Image(
              painter = painterResource(id = R.drawable.ic_cross_small),
              contentDescription = "close",
              modifier = Modifier
                .size(24.dp)
                .align(Alignment.CenterStart)
                .clickable {
                  onBackPressed()
                },
              colorFilter = ColorFilter.tint(textColor)
            )

            Text(
              text = "Pumping",
              modifier = Modifier.align(Alignment.Center),
              style = TextStyle(
                fontSize = 15.sp,
                lineHeight = 19.sp,
                fontWeight = FontWeight(600),
                textAlign = TextAlign.Center,
                color = textColor
              )
            )
            // Reading the state here subscribes this block to it, so switching to tab 1 removes
            // the icons and switching back to 0 restores them.
            if (viewModel.selectedTab.value == 0) {
              // The composition's context is captured once and handed to both click listeners
              // together with the current pageSource.
              val mContext = LocalContext.current
              Row(
                modifier = Modifier
                  .align(Alignment.CenterEnd),
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.Top
              ) {
                Image(
                  painter = painterResource(id = R.drawable.ic_info_stroke),
                  contentDescription = "info",
                  modifier = Modifier
                    .padding(horizontal = 10.dp)
                    .size(24.dp)
                    .clickable(
                      onClick = PumpIconClickListener(
                        context =
                        mContext,
                        targetType =
                        PumpIconClickListener.TargetType.INFO,
                        pageSource = pageSource
                      )
                    ),
                  colorFilter = ColorFilter.tint(textColor)
                )
                Spacer(modifier = Modifier.width(8.dp))
                Image(
                  painter = painterResource(id = R.drawable.ic_setting_stroke),
                  contentDescription = "setting",
                  modifier = Modifier
                    .padding(horizontal = 10.dp)
                    .size(24.dp)
                    .clickable(
                      onClick = PumpIconClickListener(
                        context =
                        mContext,
                        targetType =
                        PumpIconClickListener.TargetType.SETTING,
                        pageSource = pageSource
                      )
                    ),
                  colorFilter = ColorFilter.tint(textColor)
                )
              }
            }
          }
        }
      }

      with(it.d) {
        orientation = ViewPager2.ORIENTATION_HORIZONTAL
        // The item count comes from tabTitles, so there are two pages; position 0 builds the smart
        // pump page and any other position builds the manual log page.
        adapter = object : FragmentStateAdapter(this@NewPumpLogActivity) {
          override fun getItemCount(): Int {
            return tabTitles.size
          }

          override fun createFragment(position: Int): Fragment {
            if (position == 0) {
              return SmartPumpFragment().apply {
                arguments = Bundle().apply {
                  putString("smart.pump.fragment.page.source", pageSource)
                }
              }
            } else {
              return PumpManualLogFragment.newInstance(
                pumpLaunchMode,
                feedData,
                pageSource
              )
            }
          }
        }
      }
      // attach needs the pager's adapter to be set already, so this must come after the adapter is
      // assigned; each tab's text is taken from tabTitles at the same index.
      TabLayoutMediator(it.e, it.d) { tab, position ->
        tab.text = tabTitles[position]
      }.attach()
      // ViewPager2 clamps the index to the page range, so an out-of-range tab extra still lands on
      // a valid page.
      it.d.setCurrentItem(currentTab, true)

      val uiMode = resources.configuration.uiMode
      // Night mode is read from the configuration's night bits, so the tab strip uses the deep
      // blue colour in dark mode and the regular blue otherwise.
      val isDarkMode = (uiMode and Configuration.UI_MODE_NIGHT_MASK) == Configuration.UI_MODE_NIGHT_YES
      val color = if (isDarkMode) R.color.ms_deep_blue else R.color.ms_blue
      it.e.setBackgroundColor(ContextCompat.getColor(this, color))
      it.e.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
        override fun onTabReselected(tab: TabLayout.Tab) {

        }

        override fun onTabUnselected(tab: TabLayout.Tab) {
        }

        override fun onTabSelected(tab: TabLayout.Tab) {
          // Keeps the view model state, the saved preference and the impression log in step with
          // the user's tab choice; reselecting the current tab does nothing.
          showTab(tab.position)
        }
      })
    }
    setContentView(binding.root)

    // Both pump devices are watched. A low battery reported by either one raises the same
    // warning.
    DearBabyDeviceManager.device1PumpState.observe(this) {
      state: PumpState? ->
      if (state?.isBatteryLow == true) {
        showLowBatteryWarning()
      }
    }
    DearBabyDeviceManager.device2PumpState.observe(this) {
      state: PumpState? ->
      if (state?.isBatteryLow == true) {
        showLowBatteryWarning()
      }
    }
  }

  /**
   * Tab 1 is the manual page, so only it logs a page impression, tagged with pageSource.
   */
  private fun showTab(tabPosition: Int) {
    Timber.d("pump log page, on show tab $tabPosition")
    if (tabPosition == 1) {
      Blaster.logWithParams("page_impression_baby_log_pumping", "page_source", pageSource)
    }
    viewModel.selectedTab.value = tabPosition
    LocalUserPref(this).putInt(tabPosition, "LAST_SEEN_PUMP_TAB")
  }

  private fun showLowBatteryWarning() {
    // Both device observers can fire repeatedly, so this flag limits the dialog to once per
    // activity instance; a recreated activity starts with the flag false again.
    if (lowBatteryDialogShown) {
      return
    }
    lowBatteryDialogShown = true
    AlertDialog.Builder(this).setTitle("Low Batter")
      .setMessage("Your pump may power off. Please charge soon.")
      .setPositiveButton("OK") { dialog, _ -> dialog.dismiss() }
      .show()
  }

  /**
   * Assigned in onCreate; onEventMainThread reads it, so an event that arrives before onCreate
   * throws UninitializedPropertyAccessException.
   */
  private lateinit var binding: ActivityNewPumpLogBinding

  /**
   * The order must match createFragment: index 0 is the smart pump page and index 1 the manual
   * page.
   */
  private val tabTitles = listOf(
    "Smart Pump",
    "Manual"
  )

  /**
   * Stays empty when the extra is missing; it is passed on to both fragments, the icon listeners
   * and the impression log.
   */
  private var pageSource: String = ""

  private var lowBatteryDialogShown = false

  companion object {
    const val KEY_TAB = "com.new.pump.key.tab"
    const val KEY_PAGE_SOURCE = "com.new.pump.key.page.source"

    /**
     * When the "HIDE_SMART_PUMP_ENTRANCE" flag is true, the intent opens OldPumpLogActivity and
     * carries only the page source, so tab is ignored. Otherwise a null tab falls back to the last
     * tab saved by showTab, or 0 if none was saved. For example, tab = null with 1 saved opens the
     * manual page.
     */
    fun createIntent(context: Context, tab: Int?, pageSource: String): Intent {
      return if (LocalUserPref(context).getBoolean(
          "HIDE_SMART_PUMP_ENTRANCE",
          false
        )
      ) {
        Intent(context, OldPumpLogActivity::class.java).apply {
          putExtra("com.old.pump.key.page.source", pageSource)
        }
      } else {
        Intent(context, NewPumpLogActivity::class.java).apply {
          putExtra(
            KEY_TAB,
            tab ?: LocalUserPref(context).getInt(
              "LAST_SEEN_PUMP_TAB",
              0
            )
          )
          putExtra(KEY_PAGE_SOURCE, pageSource)
        }
      }
    }
  }

  /**
   * Moving the pager to page 0 makes the mediator select tab 0, which runs showTab(0) through the
   * tab listener.
   */
  fun onEventMainThread(evt: JumpToSmartPumpTabEvent) {
    binding.d.setCurrentItem(0, true)
  }
}
