/*
 * On an observable error, sets the privacy manager's cached new agreements to null; every
 * caseIndex, TERMS, PRIVACY or any other, does the same, and the error itself is not read.
 */
package app.privacy.dialogs

import com.weldetra.android.prime.security.PrivacyManager
import rx.functions.Action1

class PrivacyErrorAction(private val manager: PrivacyManager, private val caseIndex: Int) : Action1<Throwable> {

  override fun call(error: Throwable?) {
    when (caseIndex) {
      TERMS -> {
        manager.newAgreementsCache = null
      }
      PRIVACY -> {
        manager.newAgreementsCache = null
      }
      else -> {
        manager.newAgreementsCache = null
      }
    }
  }

  companion object {
    val TERMS: Int = 0
    val PRIVACY: Int = 1
  }
}
