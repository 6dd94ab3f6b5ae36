/*
 * Base fragment that emits each lifecycle callback on lifecycleSubject, logs it with
 * BreadcrumbLogging, and registers with Train on resume and unregisters on pause. It also links
 * activity results across nesting: startActivityForResult goes up to the top-most fragment, and
 * onActivityResult passes the result back down to attached children. train is fetched in onCreate
 * and dereferenced with !! in onResume and onPause, so onCreate must come first.
 * startActivityForResult, onInflate, onLowMemory and onStart are final, so subclasses cannot skip
 * their event emission or routing.
 */
package com.weldetra.android.trion.base

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.util.AttributeSet
import android.view.View
import androidx.fragment.app.Fragment
import rx.Observable
import rx.subjects.PublishSubject

open class BaseFragment : Fragment() {
    /**
     * Wall-clock milliseconds of the most recent onPause; 0 until the fragment has paused once.
     */
    var pausedAt: Long = 0

    var train: Train? = null
    val lifecycleSubject = PublishSubject.create<FragmentLifeCycleEvent>()

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        lifecycleSubject.onNext(FragmentLifeCycleEvent.ACTIVITY_CREATED)
        BreadcrumbLogging.log(this, "onActivityCreated")
    }

    // Results are forwarded to the attached child fragments
    override fun onActivityResult(requestCode: Int, responseCode: Int, intent: Intent?) {
        super.onActivityResult(requestCode, responseCode, intent)
        // A null list from getFragments ends the method after the super call, with nothing
        // forwarded.
        val fragments: List<Fragment> = childFragmentManager.getFragments() ?: return
        for (fragment in fragments) {
            // Children that are detached or no longer added are skipped, so only fragments
            // currently attached receive the result.
            if (fragment != null && !fragment.isDetached() && fragment.isAdded()) {
                fragment.onActivityResult(requestCode, responseCode, intent)
            }
        }
    }

    // Nested fragments start activities through their parent fragment
    final override fun startActivityForResult(intent: Intent, requestCode: Int) {
        // A fragment two levels deep hands the request to its parent, whose override hands it on
        // again if that parent is a BaseFragment, until a fragment with no parent calls super. The
        // result then comes back to that top fragment and goes down through onActivityResult.
        val parentFragment: Fragment? = getParentFragment()
        if (parentFragment != null) {
            parentFragment.startActivityForResult(intent, requestCode)
        } else {
            super.startActivityForResult(intent, requestCode)
        }
    }

    override fun onAttach(activity: Activity) {
        super.onAttach(activity)
        lifecycleSubject.onNext(FragmentLifeCycleEvent.ATTACH)
        BreadcrumbLogging.log(this, "onAttach")
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        lifecycleSubject.onNext(FragmentLifeCycleEvent.CREATE)
        // Must be set before onResume and onPause, which call train!!.
        train = Train.getInstance()
        BreadcrumbLogging.log(this, "onCreate")
    }

    override fun onDestroy() {
        // DESTORY is the constant's name as declared in FragmentLifeCycleEvent.
        lifecycleSubject.onNext(FragmentLifeCycleEvent.DESTORY)
        super.onDestroy()
        BreadcrumbLogging.log(this, "onDestroy")
    }

    override fun onDestroyView() {
        lifecycleSubject.onNext(FragmentLifeCycleEvent.DESTORY_VIEW)
        super.onDestroyView()
        BreadcrumbLogging.log(this, "onDestroyView")
    }

    override fun onDetach() {
        lifecycleSubject.onNext(FragmentLifeCycleEvent.DETACH)
        super.onDetach()
        BreadcrumbLogging.log(this, "onDetach")
    }

    fun onEvent(dummyEvent: DummyEvent?) {
        // no-op
    }

    final override fun onInflate(activity: Activity, attrs: AttributeSet, savedInstanceState: Bundle?) {
        super.onInflate(activity, attrs, savedInstanceState)
        lifecycleSubject.onNext(FragmentLifeCycleEvent.INFLATE)
        BreadcrumbLogging.log(this, "onInflate")
    }

    final override fun onLowMemory() {
        lifecycleSubject.onNext(FragmentLifeCycleEvent.LOW_MEMORY)
        super.onLowMemory()
        BreadcrumbLogging.log(this, "onLowMemory")
    }

    override fun onPause() {
        // The timestamp is stored before PAUSE is emitted, so subscribers reacting to PAUSE
        // already see the new pausedAt.
        pausedAt = System.currentTimeMillis()
        lifecycleSubject.onNext(FragmentLifeCycleEvent.PAUSE)
        super.onPause()
        // Unlike in BaseActivity, nothing catches an exception from isRegistered or unregister
        // here, and unregistering happens after super.onPause.
        if (train!!.isRegistered(this)) {
            train!!.unregister(this)
        }

        BreadcrumbLogging.log(this, "onPause")
    }

    override fun onResume() {
        super.onResume()
        lifecycleSubject.onNext(FragmentLifeCycleEvent.RESUME)
        // The isRegistered guard keeps repeated resumes from registering this fragment twice.
        if (!train!!.isRegistered(this)) {
            train!!.register(this)
        }
        BreadcrumbLogging.log(this, "onResume")
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // The key is written after super, into the same outState, so the fragment's restored
        // savedInstanceState holds it as true.
        outState.putBoolean("isRecreated", true)
        BreadcrumbLogging.log(this, "onSaveInstanceState")
    }

    final override fun onStart() {
        super.onStart()
        lifecycleSubject.onNext(FragmentLifeCycleEvent.START)
        BreadcrumbLogging.log(this, "onStart")
    }

    override fun onStop() {
        val stoppedAt = System.currentTimeMillis()
        lifecycleSubject.onNext(FragmentLifeCycleEvent.STOP)
        super.onStop()
        BreadcrumbLogging.log(this, "onStop")
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        lifecycleSubject.onNext(FragmentLifeCycleEvent.VIEW_CREATED)
        BreadcrumbLogging.log(this, "onViewCreated")
    }

    /**
     * Same matching as the activity: for event STOP, STOP passes the filter, take(1) emits once,
     * and takeUntil completes the source; earlier events of other types are ignored.
     */
    fun <T> bindUntilEvent(event: FragmentLifeCycleEvent): Observable.Transformer<T, T> {
        return Observable.Transformer { source ->
            val compareLifecycleObservable = { lifecycleEvent: FragmentLifeCycleEvent -> lifecycleEvent == event }
            val observable = lifecycleSubject
                .filter(compareLifecycleObservable)
                .take(1)
            source.takeUntil(observable)
        }
    }

    companion object {
        /** The observable, ending at the fragment's first such event after subscription. */
        @JvmStatic
        fun <T> bindUntilEvent(fragment: BaseFragment, event: FragmentLifeCycleEvent,
            observable: Observable<T>): Observable<T> =
            observable.compose(fragment.bindUntilEvent<T>(event))
    }
}
