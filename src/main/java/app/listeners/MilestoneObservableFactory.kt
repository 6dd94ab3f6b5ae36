/*
 * Supplies, on each call, a one-item Observable holding the milestone the dispatcher's page loader
 * returns for key.
 */
package app.listeners

import com.weldetra.android.baby.ui.LinkDispatcher
import rx.functions.Func0
import rx.internal.util.ScalarSynchronousObservable

class MilestoneObservableFactory(val dispatcher: LinkDispatcher, val key: String?) :
    Func0<Any> {

  override fun call(): Any {
    // A null key throws NullPointerException at call time.
    return ScalarSynchronousObservable.create(dispatcher.timeLinePageLoader.queryMilestone(key!!))
  }
}
