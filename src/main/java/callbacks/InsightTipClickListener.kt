/*
 * Handles a tap on a health tip: logs it with the page source and data type, hides the tip's new
 * label, clears the stored tip update for that data type, then shows an insight fragment for this
 * insight.
 */
package callbacks

import android.content.Context
import android.view.View
import com.weldetra.android.baby.storage.db.Insight
import com.weldetra.android.baby.ui.insight.InsightFragment
import com.weldetra.android.baby.ui.insight.comparative.ComparativeDataActivity
import com.weldetra.android.baby.ui.insight.comparative.ComparativeDataType
import com.weldetra.android.trion.base.BaseActivity
import com.weldetra.log.Blaster

class InsightTipClickListener (
    val activity: ComparativeDataActivity,
    val comparativeDataType: ComparativeDataType,
    val labelContainer: View,
    val insight: Insight,
    val context: Context
) : View.OnClickListener {
  override fun onClick(view: View) {
    Blaster.logEventWithParams("button_click_health_tip", "page_source",
        activity.pageSource, "data_type", comparativeDataType.dbValue)
    // Hide the "new" label.
    labelContainer.visibility = View.GONE
    activity.insightsPrefs.removeHealthTipUpdate(comparativeDataType)
    // The context must be a BaseActivity or this cast throws, and by then the label is already
    // hidden and the stored update removed.
    InsightFragment.newInstance(insight, comparativeDataType.dbValue, activity.pageSource)
        .show((context as BaseActivity).getSupportFragmentManager(), "free insights")
  }
}
