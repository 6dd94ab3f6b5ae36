package com.weldetra.android.baby.ui.newhome.tabs

import android.view.View
import android.widget.PopupWindow
import androidx.lifecycle.Observer
import com.weldetra.android.baby.storage.db.Baby
import com.weldetra.android.baby.ui.landing.CreateBabyActivity
import com.weldetra.android.baby.ui.newhome.cards.BaseCard
import com.weldetra.android.baby.ui.newhome.datamanager.BabyInfoDataManager
import kotlinx.android.synthetic.main.time_line_tab_fragment.*

// The handlers TimeLineTabFragment sets, written from its calls.

/** Scrolls the timeline back to its first card. */
class ScrollToTopRunnable(private val fragment: TimeLineTabFragment) : Runnable {
  override fun run() {
    fragment.dailyList?.scrollToPosition(0)
  }
}

/** Shows the selected filter's name on the filter button, which opens the filter popup for it. */
class FilterChangeObserver(private val fragment: TimeLineTabFragment) : Observer<TimeLineFilter?> {
  override fun onChanged(value: TimeLineFilter?) {
    val filter = value ?: return
    fragment.btnFilter?.text = fragment.getString(filter.getTitleRes())
    fragment.btnFilter?.setOnClickListener(TimeLineTabFragment.FilterClickListener(fragment, filter))
  }
}

/** Opens the add-baby screen, as the home header's add-baby entry does. */
class AddBabyClickListener(private val fragment: TimeLineTabFragment) : View.OnClickListener {
  override fun onClick(v: View?) {
    val activity = fragment.activity ?: return
    activity.startActivity(CreateBabyActivity.createIntent(activity, false))
  }
}

/** Offers the add-baby button only while the user has no baby. */
class BabyInfoObserver(private val fragment: TimeLineTabFragment) : Observer<Baby?> {
  override fun onChanged(value: Baby?) {
    fragment.addMyBabyButton?.visibility = if (value == null) View.VISIBLE else View.GONE
  }
}

/** Shows the composed cards. */
class TimelineObserver(private val fragment: TimeLineTabFragment) : Observer<List<BaseCard.CardItem>> {
  override fun onChanged(value: List<BaseCard.CardItem>) {
    fragment.adapter.updateData(value)
  }
}

/** Rebinds the cards when the babies' names or caregivers change (cards show the baby's name). */
class HeaderUpdateObserver(private val fragment: TimeLineTabFragment) :
  Observer<Map<Long, BabyInfoDataManager.BabyAndRelation>> {
  override fun onChanged(value: Map<Long, BabyInfoDataManager.BabyAndRelation>) {
    fragment.adapter.notifyDataSetChanged()
  }
}

/** Points the filter button's arrow down again when the filter popup closes. */
class FilterPopupDismissListener(private val fragment: TimeLineTabFragment) : PopupWindow.OnDismissListener {
  override fun onDismiss() {
    fragment.btnFilter?.setCompoundDrawablesWithIntrinsicBounds(null, null, fragment.arrowDownDrawable, null)
  }
}

/** The timeline filter of the popup's [TMLFilter]: the kinds of health data pick the health filter. */
internal fun TMLFilter.toTimeLineFilter(): TimeLineFilter =
  TimeLineFilter.filters.find { type.name == it.type.name || type.name == it.type.name + "S" }
    ?: if (type == TMLFilter.FilterType.ALL) TimeLineFilter.allFilter else TimeLineFilter.filters[1]

/** The popup's filter for this timeline filter. */
internal fun TimeLineFilter.toTMLFilter(): TMLFilter =
  TMLFilter.ALL_FILTERS.first { it.type.name == type.name || it.type.name == type.name + "S" }
