package links

import android.content.Context
import androidx.compose.ui.text.AnnotatedString
import com.weldetra.android.prime.gdpr.openExternalLink

/** Opens the privacy page when the privacy policy or cookie notice phrase is clicked. */
class PrivacyLinkClickHandler(
  private val text: AnnotatedString,
  private val context: Context,
  private val kind: Int,
  private val privacyUri: String
) : (Int) -> Unit {
  override fun invoke(offset: Int) {
    if (text.getStringAnnotations(offset, offset).isNotEmpty()) {
      context.openExternalLink(privacyUri)
    }
  }
}
