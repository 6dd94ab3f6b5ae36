package ui.clicks

import com.weldetra.android.blurr.chat.ui.contact.ContactActivity
import rx.functions.Action1

/**
 * Result of a contact request made from [ContactActivity]: kind 2 takes the answer, kind 3 the
 * error. The row is already in the list, so an answer needs nothing more; an error is shown.
 */
class ContactResultHandler<T>(private val activity: ContactActivity, private val kind: Int) : Action1<T> {
  override fun call(value: T) {
    if (kind == 3) {
      activity.handleError("#CntctAct add contact", value as Throwable)
    }
  }
}
