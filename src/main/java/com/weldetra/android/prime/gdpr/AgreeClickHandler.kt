package com.weldetra.android.prime.gdpr

import android.content.Context
import androidx.compose.runtime.MutableState
import callbacks.CloseCallback
import com.weldetra.android.trion.base.Train

/**
 * The agree button: does nothing while it is dimmed; otherwise posts GDPRAgreeEvent and, when
 * closeOnAgree, closes the screen as agreed.
 */
class AgreeClickHandler(
  private val scope: kotlinx.coroutines.CoroutineScope,
  private val context: Context,
  private val sensitiveConsentRequired: Boolean,
  private val checked: Boolean,
  private val onClose: CloseCallback,
  private val agreeable: MutableState<Boolean>,
  private val closeOnAgree: Boolean
) : () -> Unit {
  override fun invoke() {
    if (!agreeable.value) return
    Train.getInstance().post(GDPRAgreeEvent())
    if (closeOnAgree) onClose(true)
  }
}
