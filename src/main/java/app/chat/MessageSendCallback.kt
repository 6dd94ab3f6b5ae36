package app.chat

import android.widget.Toast
import com.weldetra.android.baby.R
import com.weldetra.android.blurr.chat.ui.message.BlurrMessageComposer
import rx.functions.Action1
import timber.log.Timber

/**
 * Error callback of a message push from the composer: logs the failure and shows the network error
 * toast. mode names the kind of message sent (2: text).
 */
class MessageSendCallback(
  private val composer: BlurrMessageComposer,
  private val mode: Int
) : Action1<Throwable> {

  override fun call(error: Throwable) {
    Timber.e(error, "#MsgCps send text")
    Toast.makeText(composer.context, R.string.common_network_error, Toast.LENGTH_LONG).show()
  }
}
