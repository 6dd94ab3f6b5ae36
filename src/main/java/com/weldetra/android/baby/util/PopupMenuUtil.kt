/*
 * Builds a PopupMenu anchored to a view, wrapping the context in a no-animation theme on Huawei
 * devices.
 */
package com.weldetra.android.baby.util

import android.content.Context
import android.os.Build
import android.view.ContextThemeWrapper
import android.view.View
import android.widget.PopupMenu

import com.weldetra.android.baby.R

import java.util.Locale

object PopupMenuUtil {
  @JvmStatic
  fun createPopupMenu(context: Context?, v: View): PopupMenu {
    // The manufacturer is lowercased, so any capitalization matches; other makers use the given
    // context, which may be null.
    val contextThemeWrapper = when (Build.MANUFACTURER.lowercase(Locale.getDefault())) {
      "huawei" -> ContextThemeWrapper(context, R.style.NoPopupAnimation) // disable animation for huawei phone
      else -> context
    }
    return PopupMenu(contextThemeWrapper, v)
  }
}
