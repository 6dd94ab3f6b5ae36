/*
 * Handles the week picker arrows. Flag 0 steps back one week. Any other flag steps forward, unless
 * the user lacks premium access and is already at the max week; in that case it posts a
 * comparative-data premium event and opens premium navigation instead.
 */
package app.animator

import android.view.View
import com.weldetra.android.baby.event.ComparativeDataGoPremiumEvent
import com.weldetra.android.baby.logic.PremiumManager
import com.weldetra.android.baby.ui.widget.WeekPicker
import com.weldetra.android.trion.base.Train

class WeekPickerClickListener(val weekPicker: WeekPicker, val flag: Int) : View.OnClickListener {
    override fun onClick(v: View?) {
        when(flag) {
            0-> { weekPicker.updateWeek(weekPicker.getCurrentWeek() - 1)}
            else -> {
                var premiumOpened = false

                // Only a non-premium user standing exactly on the max week is stopped; premium
                // users, or anyone below the max, just move forward.
                if((!weekPicker.getPremiumFeatureManager().hasPremiumAccess()) && (weekPicker.getCurrentWeek() == weekPicker.getMaxWeek())) {
                    // The event needs a non-null data type, so it is posted only when one is set,
                    // but premium navigation opens either way with the tag "<key>_week", or
                    // "_week" when there is no type.
                    if ( weekPicker.getDataType() != null) {
                        Train.getInstance().post(
                            ComparativeDataGoPremiumEvent(
                            weekPicker.getDataType()!!, null, (weekPicker.getDataType()?.key ?: "") + "_" + "week"
                        )
                        )
                    }
                    (PremiumManager).openPremiumNavigation(weekPicker.context, "insightv2", (weekPicker.getDataType()?.key ?: "") + "_" + "week")
                    premiumOpened = true
                }
                // The flag keeps a blocked user from also advancing past the max week after the
                // premium screen opens.
                if(!premiumOpened) {
                    weekPicker.updateWeek(weekPicker.getCurrentWeek() + 1)
                }
            }
        }
    }
}
