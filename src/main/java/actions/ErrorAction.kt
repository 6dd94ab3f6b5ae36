package actions

import com.weldetra.android.trion.base.BaseActivity
import rx.functions.Action1
import timber.log.Timber

/** Error end of an activity's subscription: the error is logged with its case number and the screen. */
class ErrorAction(val activity: BaseActivity, val kind: Int) : Action1<Throwable> {
  override fun call(error: Throwable) {
    Timber.e(error, "%s case %d", activity.javaClass.simpleName, kind)
  }
}
