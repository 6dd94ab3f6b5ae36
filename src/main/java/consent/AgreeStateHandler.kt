package consent

import androidx.compose.runtime.MutableState

/** Makes the agree button usable once the sensitive-data switch is on, or at once when that consent is not required. */
class AgreeStateHandler(
  private val sensitiveConsentRequired: Boolean,
  private val agreeable: MutableState<Boolean>,
  private val kind: Int
) : (Boolean) -> Unit {
  override fun invoke(agreed: Boolean) {
    agreeable.value = !sensitiveConsentRequired || agreed
  }
}
