/*
 * Shows a limit reminder after a log change, for users who are not premium. A caller stores a
 * LogChange in pendingLogChange. shouldShow refreshes that change's daily summary, resolves its
 * popup and may start a sale. show2 then draws the popup, either as a bottom sheet inside a
 * BottomTipActivity or as a dialog fragment, and logs analytics events. shouldShow must run first,
 * because show2 force-unwraps pendingLogChange and its popup and reads the summary that shouldShow
 * stored.
 */
package com.weldetra.android.baby.popup

import android.app.Activity
import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.appcompat.app.AppCompatActivity
import androidx.compose.ui.platform.ComposeView
import androidx.core.content.ContextCompat
import androidx.lifecycle.viewmodel.compose.viewModel
import app.animator.BottomTipSlideRunnable
import com.weldetra.android.baby.logic.LogChange
import com.weldetra.android.baby.ui.widget.BottomTipActivity
import com.weldetra.android.freeway.premium.premiumbottom.PremiumPriceButtonViewModel
import com.weldetra.log.Blaster
import timber.log.Timber

object PLogLimitation : Popup {
  override val name = "after_log_popups_log_limit_reminder"
  override val priority: Int = 0

  /** log change waiting for a limit reminder; cleared once the popup is shown */
  var pendingLogChange: LogChange? = null

  /**
   * Besides returning a constant key, this clears pendingLogChange. show2 calls it after
   * displaying, so the same change is not offered twice.
   */
  override fun getKey(popupContext: PopupContext): String {
    pendingLogChange = null
    return "success"
  }

  override val constraints = emptyList<PopupConstraint>()

  override suspend fun findFailedConstraint(context: PopupContext): PopupConstraint? {
    return findFailedConstraintDefault(context)
  }

  override suspend fun shouldShow(c: PopupContext): Boolean {
    // With no pending change, nothing is fetched and no sale is triggered.
    val logChange = pendingLogChange ?: return false
    val isFreeUser = !c.isPremium
    Timber.d("free user")
    // A limit of -1 skips the popup before any summary lookup.
    if (logChange.limit == -1) {
      return false
    } else {
      Timber.d("@@@ canPopup 2")
      val manager = c.logConfManager
      // refresh the day's summary before building the popup
      val counting = manager.getDailyLogSummaryCacheFirst(logChange.babyId, logChange.date)
      // The summary is stored on the LogChange itself, and show2 later reads totalLogCount from
      // it.
      logChange.summary = counting
      val popup = logChange.getPopup() ?: return false
      // The sale call happens before the premium and constraint checks on the return line. It can
      // therefore run even when shouldShow ends up returning false.
      if (popup.shouldTriggerSale) {
        manager.saleLogLimit(logChange.babyId)
      }
    }
    return checkConstraints(c) && isFreeUser
  }

  override fun show2(popupContext: PopupContext) {
    val activity = popupContext.context

    val fm = (activity as AppCompatActivity).supportFragmentManager
    // Returning here skips getKey and recordShown, so the change stays pending.
    if (fm.isStateSaved) {
      return
    }
    // The double-bang relies on shouldShow having returned true for this same pendingLogChange.
    val logChange = pendingLogChange!!
    val popup = logChange.getPopup()!!
    val logCount = logChange.summary.totalLogCount
    // Only " X " with spaces on both sides is replaced. For example, "You logged X times" with a
    // count of 7 becomes "You logged 7 times".
    val title = popup.title.replace(" X ", " $logCount ")
    val popup1 = popup.copy(title = title)
    // Any uiType other than "bottom_sheet" takes the dialog fragment branch.
    val showBottom = popup1.uiType == "bottom_sheet"
    val pageSource = logChange.pageSource
    val date = logChange.date
    val babyId = logChange.babyId
    if (showBottom) {
      // If the activity is not a BottomTipActivity, no UI and no impression event are produced.
      // getKey and recordShown still run afterwards.
      if (activity is BottomTipActivity) {
        // put ComposeView in Activity
        val key = activity::class.java.simpleName
        val contentView = activity.findViewById<ViewGroup>(android.R.id.content)
        // 使用findViewWithTag检查是否已存在ComposeView
        val existingView = contentView.findViewWithTag<View>(key)
        if (existingView == null) {
          // 只有在不存在时才创建新的ComposeView
          val params = FrameLayout.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.WRAP_CONTENT
          )
          params.gravity = Gravity.BOTTOM
          val composeView = ComposeView(activity)
          composeView.tag = key // 设置tag以便下次查找
          contentView.addView(composeView, params)
          composeView.setBackgroundColor(ContextCompat.getColor(activity, android.R.color.transparent))
          // When the tagged view already exists, this assignment is skipped. The existing
          // activity.composeView is reused as is.
          activity.composeView = composeView
        }
        // The content is replaced on every show. Alpha is zeroed before the BottomTipSlideRunnable
        // with 1 is posted, while both button handlers post it with 0.
        activity.composeView?.let { v ->
          v.alpha = 0f
          v.setContent {
            val viewModel = viewModel<PremiumPriceButtonViewModel>()
            LogLimitationView(popup1,
              onClickClose = {
                val v2 = (activity as BottomTipActivity).composeView
                if (v2 != null) {
                  v2.post(BottomTipSlideRunnable(v2, 0))
                }
                Blaster.logEvent(
                  "button_click_log_limitation_popup",
                  mapOf(
                    "current_baby_id" to babyId.toString(),
                    "order_id" to logChange.summary.totalLogCount.toString(),
                    "page_source" to logChange.pageSource,
                    "date" to logChange.date,
                    "action" to "close",
                    "page_type" to "float_bottom"
                  )
                )
              },
              onClickCta = {
                val state = viewModel.uiState.value
                if (state?.premiumPlans != null) {
                  // 12 months: the yearly plan
                  val yearlyPlan = state.premiumPlans!!.firstOrNull { it.months == 12 }
                  // If plans are missing or none has 12 months, nothing is bought. The sheet is
                  // still slid with 0 and the "unlock" event is still logged.
                  if (yearlyPlan != null) {
                    viewModel.buyProduct(
                      activity as Activity,
                      yearlyPlan.productId,
                      mutableMapOf(
                        "hashtag" to "log_limit_premium_bottom",
                        "page_source" to logChange.pageSource
                      )
                    )
                  }
                }
                val v2 = (activity as BottomTipActivity).composeView
                if (v2 != null) {
                  v2.post(BottomTipSlideRunnable(v2, 0))
                }
                Blaster.logEvent(
                  "button_click_log_limitation_popup",
                  mapOf(
                    "current_baby_id" to babyId.toString(),
                    "order_id" to logChange.summary.totalLogCount.toString(),
                    "page_source" to logChange.pageSource,
                    "date" to logChange.date,
                    "action" to "unlock",
                    "page_type" to "float_bottom"
                  )
                )
              },
              viewModel
            )
          }
          v.post(BottomTipSlideRunnable(v, 1))
        }
        Blaster.logEvent(
          "page_impression_log_limitation_popup",
          mapOf(
            "current_baby_id" to babyId.toString(),
            "order_id" to logChange.summary.totalLogCount.toString(),
            "page_source" to pageSource,
            "date" to date,
            "page_type" to "float_bottom"
          )
        )
      }
    } else {
      // The dialog receives its data only through these Bundle keys, and the fragment is tagged by
      // its class name.
      val fragmentTransaction = fm.beginTransaction()
      fragmentTransaction.add(
        LogLimitationRemindDialogFragment().apply {
          val logCount = logChange.summary.totalLogCount
          arguments = Bundle().apply {
            putLong("keyBabyId", babyId)
            putString("keyDate", date)
            putInt("keyLogCnt", logCount)
            putInt("keyUpperBound", logChange.limit)
            putString("keyPageSource", pageSource)
            putParcelable("keyPopup", popup1)
          }
        },
        "LogLimitationRemindDialogFragment"
      )
      fragmentTransaction.commit()
    }
    getKey(popupContext)
    // recordShown runs after getKey, so the pending change is already cleared when the show is
    // recorded.
    recordShown(popupContext)
  }

}
