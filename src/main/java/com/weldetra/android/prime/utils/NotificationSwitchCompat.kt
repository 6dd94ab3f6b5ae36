/*
 * A Compose Switch hosted as a classic view that ties the toggle to notification permission.
 * Checked state lives in Compose state, so setChecked redraws the switch. On each toggle,
 * onCheckedChange fires first. Below API 33 the switch takes the tapped value, onPermissionDenied
 * fires, and notification settings open. From API 33 the switch keeps its state: the code asks for
 * the runtime permission and falls back to settings when no dialog was shown, so the caller must
 * call setChecked to move the switch.
 */
package com.weldetra.android.prime.utils

import android.app.Activity
import android.content.Context
import android.content.ContextWrapper
import android.util.AttributeSet
import androidx.compose.material.Switch
import androidx.compose.material.SwitchDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.platform.AbstractComposeView
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.colorResource
import com.weldetra.android.baby.R
import timber.log.Timber

class NotificationSwitchCompat(
  context: Context,
  attributeSet: AttributeSet?
) : AbstractComposeView(
  context, attributeSet
) {

  var onCheckedChange: ((Boolean) -> Unit)? = null
  var onPermissionDenied: ((Boolean) -> Unit)? = null

  /**
   * Writes to this state make Content recompose.
   */
  private val checkedState = mutableStateOf(false)
  private var checkedValue: Boolean
    get() = checkedState.value
    set(value) = run { checkedState.value = value }

  @Composable
  override fun Content() {
    val showSettings = LocalContext.current
    Switch(checked = checkedValue, onCheckedChange = {
      onCheckedChange?.invoke(it)
      var activity = showSettings
      while (activity !is Activity && activity is ContextWrapper) {
        activity = activity.baseContext
      }
      if (!isNotificationPermissionSupported()) {
        onPermissionDenied?.invoke(it)
        checkedValue = it
        openNotificationSettings(activity as Activity)
      } else {
        val hostActivity = activity as Activity
        Timber.d("show notification dialog or go settings")
        // Passing false means the dialog is shown only when a rationale is due; in every other
        // case settings opens.
        if (!requestNotificationPermission(hostActivity, false)) {
          openNotificationSettings(hostActivity)
        }
      }
    }, colors = SwitchDefaults.colors(
      checkedThumbColor = colorResource
        (id = R.color.switch_color)
    ))
  }

  fun setChecked(checked: Boolean) {
    checkedValue = checked
  }
}
