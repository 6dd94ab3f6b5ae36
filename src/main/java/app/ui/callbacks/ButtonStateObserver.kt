package app.ui.callbacks

import android.widget.ImageView
import android.widget.TextView
import androidx.lifecycle.Observer
import com.weldetra.android.baby.storage.pref.UserPref
import com.weldetra.android.baby.ui.dailyLog.activity.analysis.DailyAnalysisFragment
import com.weldetra.android.baby.ui.dailyLog.activity.analysis.WeeklyAnalysisFragment
import com.weldetra.android.baby.ui.home.HomeAppBarViewModel
import com.weldetra.android.baby.ui.profile.ProfileCardHelper
import com.squareup.picasso.Picasso

/**
 * Applies LiveData emissions to views, with kind choosing the meaning. Kinds 0 and 1 treat the
 * value as a selected index and set the enabled state and alpha of a previous button (primaryView)
 * and a next button for the daily or weekly analysis lists. Any other kind treats it as user info
 * and loads the avatar and first name into the app bar. Null emissions leave the buttons of kinds
 * 0 and 1 unchanged.
 */
class ButtonStateObserver(val primaryView: ImageView, val secondaryTarget: Any, val tertiaryTarget: Any, val kind: Int) :
    Observer<Any?> {
  override fun onChanged(data: Any?) {
    when (kind) {
      0 -> {
        val nextBtn = secondaryTarget as ImageView
        val fragment = tertiaryTarget as DailyAnalysisFragment

        if (data != null) {
          // Index 0 is tested first, so with a single-entry list the previous button is disabled
          // and the next button stays enabled.
          when (data as Int) {
            0 -> {
              primaryView.isEnabled = false
              primaryView.alpha = 0.4f

              nextBtn.isEnabled = true
              nextBtn.alpha = 1.0f
            }

            // The last index disables the next button: with seven days, index 6 dims the next
            // button to 0.4 and keeps the previous one active.
            fragment.dayList.size - 1 -> {
              nextBtn.isEnabled = false
              nextBtn.alpha = 0.4f

              primaryView.isEnabled = true
              primaryView.alpha = 1.0f
            }

            else -> {
              nextBtn.isEnabled = true
              nextBtn.alpha = 1.0f

              primaryView.isEnabled = true
              primaryView.alpha = 1.0f
            }
          }
        }
      }
      1 -> {
        val nextBtn = secondaryTarget as ImageView
        val fragment = tertiaryTarget as WeeklyAnalysisFragment

        if (data != null) {
          when (data as Int) {
            0 -> {
              primaryView.isEnabled = false
              primaryView.alpha = 0.4f

              nextBtn.isEnabled = true
              nextBtn.alpha = 1.0f
            }

            // Same rule as the daily case, measured against the number of week ranges.
            fragment.weekRanges.size - 1 -> {
              nextBtn.isEnabled = false
              nextBtn.alpha = 0.4f

              primaryView.isEnabled = true
              primaryView.alpha = 1.0f
            }

            else -> {
              nextBtn.isEnabled = true
              nextBtn.alpha = 1.0f

              primaryView.isEnabled = true
              primaryView.alpha = 1.0f
            }
          }
        }
      }
      else -> {

        val model = secondaryTarget as HomeAppBarViewModel
        val fullName = tertiaryTarget as TextView
        data as HomeAppBarViewModel.UserBasicInfo?
        val picasso: Picasso = model.picasso
        val userPref: UserPref = model.userPref
        // The avatar path and first name are read from UserPref, with an empty string as the
        // default when they are missing.
        val profilePic = userPref.getProfileImage("")

        ProfileCardHelper.loadAvatar(primaryView, picasso, profilePic,
            model.unitSizePx)
        fullName.text = userPref.getFirstName("")

      }
    }
  }

}
