package consent

import android.content.Context
import androidx.compose.ui.text.AnnotatedString
import com.weldetra.android.prime.gdpr.openExternalLink

/** Opens the terms of service or the privacy policy when its tagged phrase is clicked. */
class PolicyLinkClickHandler(
  private val text: AnnotatedString,
  private val context: Context,
  private val kind: Int
) : (Int) -> Unit {
  override fun invoke(offset: Int) {
    when (text.getStringAnnotations(offset, offset).firstOrNull()?.tag) {
      "terms of service" -> context.openExternalLink("https://app.example/tos")
      "privacy policy" -> context.openExternalLink("https://app.example/privacy")
    }
  }
}
