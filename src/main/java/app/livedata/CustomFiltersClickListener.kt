/*
 * Click handler that opens the custom filters popup below the clicked view on the new pattern
 * chart screen. It builds a CustomFilters popup, seeds it with the view model's current tab list,
 * inflates the custom_filters layout as its content, then shows it and hides the screen title.
 * After showing, it sets the customized_filters_new preference to false, so that flag stays false
 * from then on.
 */
package app.livedata

import android.graphics.drawable.ColorDrawable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.cardview.widget.CardView
import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.viewbinding.ViewBindings
import app.dashboard.PopupDismissHandler
import com.weldetra.android.baby.R
import com.weldetra.android.baby.ui.newpatternchart.NewPatternChartCustomFilterListener
import com.weldetra.android.baby.ui.newpatternchart.NewPatternChartActivity
import com.weldetra.android.baby.ui.newpatternchart.chartui.CustomFilters
import com.weldetra.android.baby.ui.newpatternchart.chartui.PatternChartTab
import com.weldetra.android.swerve.util.PixelUtils

class CustomFiltersClickListener(
    private val kind: Boolean,
    private val activityNewPatternChart: NewPatternChartActivity
) : View.OnClickListener {

    override fun onClick(view: View) {
        val activity = this.activityNewPatternChart
        val filters = CustomFilters(
            NewPatternChartCustomFilterListener(activity),
            !this.kind
        )
        val tabs: SnapshotStateList<PatternChartTab> = activity.viewModel.tabList
        val root = LayoutInflater.from(activity).inflate(R.layout.custom_filters, null, false)
        val filterList = ViewBindings.findChildViewById<LinearLayout>(root, R.id.filterList)
        if (filterList == null) {
            val resourceName = root.resources.getResourceName(R.id.filterList)
            // The layout must contain filterList; if it is absent the click throws with that ID's
            // resource name.
            throw NullPointerException("Missing required view with ID: " + resourceName)
        }
        // The inflated root is cast to CardView; any other root type would throw
        // ClassCastException here.
        val card = root as CardView
        // Tabs and context are set before initFilters builds the list.
        filters.selectedFilters.addAll(tabs)
        filters.context = activity
        filters.initFilters(activity, filterList)
        // Width is fixed at 148 dp converted to pixels, while height follows the content.
        filters.width = PixelUtils.dpToPx(activity.resources, 148).toInt()
        filters.height = ViewGroup.LayoutParams.WRAP_CONTENT
        filters.contentView = card
        // Color 0 gives a fully transparent background behind the card.
        filters.setBackgroundDrawable(ColorDrawable(0))
        filters.isOutsideTouchable = true
        filters.isFocusable = true
        filters.elevation = 20.0f
        filters.setOnDismissListener(PopupDismissHandler(filters, 1))
        // The popup is anchored to the clicked view and offset by -50 and 10 pixels from it.
        filters.showAsDropDown(view, -50, 10, 80)
        activity.binding.titleText.visibility = View.GONE
        activity.localUserPref.putBoolean("customized_filters_new", false)
    }
}
