package com.weldetra.android.baby.popup

/**
 * A config made of child configs; callers must handle a null result.
 */
interface ControlGroup : PopupConfig {
  val children: List<PopupConfig>

  /**
   * Choose which popup to show given [popupContext]
   */
  suspend fun resolvePopup(popupContext: PopupContext): Popup?
}
