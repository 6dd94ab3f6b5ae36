/*
 * Shows a centered Compose dialog about a logging limit. It renders a popup's title, description
 * and call-to-action button, all read from the fragment arguments. Every value is read through
 * requireArguments, so the fragment cannot work without an arguments bundle. Analytics events are
 * sent at three points: an impression in onResume, a close in onCancel, and an unlock when the
 * button opens the popup's link before the dialog is dismissed.
 */
package com.weldetra.android.baby.popup

import android.app.Dialog
import android.content.Context
import android.content.DialogInterface
import android.graphics.drawable.ColorDrawable
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.graphics.toArgb
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.fragment.app.DialogFragment
import com.weldetra.android.baby.R
import com.weldetra.android.baby.rest.data.LogLimitation
import com.weldetra.android.baby.ui.LinkDispatcher
import com.weldetra.android.baby.ui.homeredesign.ComposeCustomTheme
import com.weldetra.android.baby.ui.homeredesign.applyThemeBodyColor
import com.weldetra.android.baby.ui.homeredesign.getNormalTextStyle
import com.weldetra.android.baby.ui.homeredesign.getSemiBoldTextStyle
import com.weldetra.android.baby.ui.homeredesign.textPrimary
import com.weldetra.log.Blaster
import dagger.android.support.AndroidSupportInjection

class LogLimitationRemindDialogFragment : DialogFragment() {

  /**
   * Injection runs before super.onAttach, the order dagger-android's support injection uses for
   * fragments.
   */
  override fun onAttach(context: Context) {
    AndroidSupportInjection.inject(this)
    super.onAttach(context)
  }

  /**
   * Both getters read the arguments again on each access and fall back to an empty string when the
   * key is absent.
   */
  val pageSource: String
    get() = requireArguments().getString(KEY_PAGE_SOURCE, "")
  val date: String
    get() = requireArguments().getString(KEY_DATE, "")

  /**
   * Runs on a back press, an outside touch, or the close button's dialog.cancel(). It does not run
   * on dismissAllowingStateLoss, so the unlock path never also sends a close event.
   */
  override fun onCancel(dialog: DialogInterface) {
    super.onCancel(dialog)

    // The order_id field carries the log count, the same value sent by the impression and unlock
    // events.
    Blaster.logEvent(
      "button_click_log_limitation_popup",
      mapOf(
        "current_baby_id" to requireArguments().getLong(KEY_BABY_ID).toString(),
        "order_id" to requireArguments().getInt(KEY_LOG_CNT).toString(),
        "page_source" to pageSource,
        "date" to date,
        "action" to "close",
        "page_type" to "float_center"
      )
    )
  }

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
    // The style must be set here, before onCreateDialog builds the dialog, or the custom dialog
    // style would not apply.
    setStyle(STYLE_NORMAL, R.style.NoFullScreenDialogStyle)
  }

  override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
    return super.onCreateDialog(savedInstanceState).apply {
      // A transparent window lets only the rounded card and the close button show. Otherwise the
      // theme's window background would fill in behind the rounded corners.
      window?.setBackgroundDrawable(ColorDrawable(Color.Transparent.toArgb()))
    }
  }

  override fun onCreateView(
    inflater: LayoutInflater,
    container: ViewGroup?,
    savedInstanceState: Bundle?
  ): View {

    // The popup is mandatory: if the key is absent, the !! throws while the view is being created.
    val popup = requireArguments().getParcelable<LogLimitation.Popup>(KEY_POPUP)!!

    // The Compose content is hosted in a ComposeView created in code rather than inflated from a
    // layout.
    return ComposeView(requireContext()).apply {
      setContent {
        DialogView(requireArguments().getInt(KEY_LOG_CNT),
            requireArguments().getInt(KEY_UPPER_BOUND),
            popup)
      }
    }
  }

  /**
   * The outer Box stacks the card and the close button. The card is inset 14dp from the top, so
   * the 28dp close button aligned TopEnd sits with its top half above the card and its bottom half
   * overlapping the card's corner.
   */
  @Composable
  fun DialogView(
    logCnt: Int,
    upperBound: Int,
    popup: LogLimitation.Popup
  ) {
    val localContext = LocalContext.current
    ComposeCustomTheme {
      Box(
        modifier = Modifier
          .fillMaxWidth()
          .background(Color.Transparent)
      ) {
        Column(
          modifier = Modifier
            .padding(
              start = 8.dp,
              top = 14.dp,
              end = 8.dp
            )
            .fillMaxWidth()
            .background(
              color = MaterialTheme.colors.secondary,
              shape = RoundedCornerShape(24.dp)
            )
        ) {
          Image(
            painter = painterResource(id = R.drawable.img_limitation_remind_dialog),
            contentDescription = "img_limitation_remind_dialog",
            modifier = Modifier
              .padding(8.dp)
              .fillMaxWidth()
              .background(
                if (MaterialTheme.colors.isLight) Color(0xfffffaf2) else MaterialTheme.colors.background,
                shape = RoundedCornerShape(16.dp)
              )
              .padding(horizontal = 16.dp)
          )
          Text(
            modifier = Modifier
              .padding(16.dp)
              .fillMaxWidth(),
            text = popup.title,
            style = getSemiBoldTextStyle(localContext, true).copy(
              fontSize = 20.sp
            ).applyThemeBodyColor(MaterialTheme.typography),
            textAlign = TextAlign.Center
          )
          Text(
            modifier = Modifier.padding(horizontal = 16.dp),
            text = popup.desc,
            style = getNormalTextStyle(localContext, true).copy(
              fontSize = 16.sp
            ).applyThemeBodyColor(MaterialTheme.typography),
            textAlign = TextAlign.Center
          )
          // This is the pill-shaped call-to-action: the outer 16dp margin comes before the
          // gradient background, and the vertical 16dp padding after it gives the pill its height
          // around the label.
          Box(
            modifier = Modifier
              .padding(16.dp)
              .fillMaxWidth()
              .background(
                brush = Brush.horizontalGradient(
                  listOf(
                    Color(0xfff49a11),
                    Color(0xfffbbf0f)
                  )
                ),
                shape = RoundedCornerShape(100.dp)
              )
              .padding(vertical = 16.dp)
              .clickable {
                // This context is the fragment's nullable getContext(). If the fragment is
                // detached, the tap does nothing: no link is opened, no event is logged and the
                // dialog is not dismissed.
                context?.let { context ->
                  context.startActivity(
                    LinkDispatcher.createIntentWithDefault(
                      context,
                      Uri.parse(popup.ctaLink)
                    )
                  )
                  // The unlock event is logged after startActivity, so it is sent only if
                  // launching the link's intent did not throw.
                  Blaster.logEvent(
                    "button_click_log_limitation_popup",
                    mapOf(
                      "current_baby_id" to requireArguments().getLong(KEY_BABY_ID).toString(),
                      "order_id" to requireArguments().getInt(KEY_LOG_CNT).toString(),
                      "page_source" to pageSource,
                      "date" to date,
                      "action" to "unlock",
                      "page_type" to "float_center"
                    )
                  )
                  // State loss is allowed because the host may already be saving its state once
                  // the new activity starts, a point where a plain dismiss would throw.
                  dismissAllowingStateLoss()
                }
              },
            contentAlignment = Alignment.Center
          ) {
            Text(
              text = popup.cta,
              style = getSemiBoldTextStyle(localContext, true).copy(
                color = Color.White,
                fontSize = 18.sp
              )
            )
          }
        }
        // This is the close button. It cancels rather than dismisses, which routes through
        // onCancel so the close event is logged.
        Box(
          modifier = Modifier
            .size(28.dp)
            .background(
              color = MaterialTheme.colors.secondary,
              shape = RoundedCornerShape(40.dp)
            )
            .align(Alignment.TopEnd)
            .clickable { dialog?.cancel() },
          contentAlignment = Alignment.Center
        ) {
          Image(
            painter = painterResource(id = R.drawable.ic_nav_close),
            contentDescription = "ic_nav_close",
            modifier = Modifier.fillMaxSize(),
            contentScale = ContentScale.Inside,
            colorFilter = ColorFilter.tint(MaterialTheme.colors.textPrimary)
          )
        }
      }
    }
  }

  /**
   * Logs an impression every time the fragment resumes, including when it comes back from the
   * background, so one dialog can produce several impressions.
   */
  override fun onResume() {
    super.onResume()
    Blaster.logEvent(
      "page_impression_log_limitation_popup",
      mapOf(
        "current_baby_id" to requireArguments().getLong(KEY_BABY_ID).toString(),
        "order_id" to requireArguments().getInt(KEY_LOG_CNT).toString(),
        "page_source" to pageSource,
        "date" to date,
        "page_type" to "float_center"
      )
    )
  }

  /**
   * These are the argument keys. When a key is absent, the getInt and getLong reads return zero
   * and the string reads return an empty string; KEY_POPUP is the only key that must be present.
   */
  companion object {
    private const val KEY_LOG_CNT = "keyLogCnt"
    private const val KEY_UPPER_BOUND = "keyUpperBound"
    private const val KEY_BABY_ID = "keyBabyId"
    private const val KEY_POPUP = "keyPopup"
    private const val KEY_PAGE_SOURCE = "keyPageSource"
    private const val KEY_DATE = "keyDate"
  }
}
