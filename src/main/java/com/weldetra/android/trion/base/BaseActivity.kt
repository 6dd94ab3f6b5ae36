/*
 * Base activity that pushes each lifecycle callback onto lifecycleSubject, records it with
 * BreadcrumbLogging, and keeps this activity registered with Train only while it is resumed.
 * onCreate must run first because it fetches train, which onResume and onPause dereference with
 * !!. Teardown events (PAUSE, STOP, DESTROY) are emitted before the super call and setup events
 * after it, so streams bound through bindUntilEvent end before the framework tears down and start
 * only after it has set up. Touches with more than one pointer are swallowed.
 */
package com.weldetra.android.trion.base

import android.content.Intent
import android.os.Bundle
import android.util.Log
import android.view.MotionEvent
import androidx.appcompat.app.AppCompatActivity
import rx.Observable
import rx.subjects.PublishSubject

open class BaseActivity : AppCompatActivity() {
    /**
     * True from the end of onResume until onPause, false before the first resume.
     */
    var resumed = false

    var train: Train? = null
    /**
     * A PublishSubject does not replay, so a stream bound to an event that has already passed
     * waits for its next occurrence.
     */
    val lifecycleSubject = PublishSubject.create<ActivityLifeCycleEvent>()

    /**
     * runOnUiThread runs the block at once when called on the UI thread and otherwise posts it to
     * the main looper.
     */
    fun showOnUiThread(resourceId: Int, tag: String?) {
        runOnUiThread {
            showToast(
                this, tag, resourceId
            )
        }
    }

    fun showHomeUpButton() {
        if (supportActionBar != null) supportActionBar!!.setDisplayHomeAsUpEnabled(true)
    }

    protected override fun onActivityResult(
        requestCode: Int, resultCode: Int,
        intent: Intent?
    ) {
        super.onActivityResult(requestCode, resultCode, intent)
    }

    protected override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        lifecycleSubject.onNext(ActivityLifeCycleEvent.CREATE)
        // Must be set before the first onResume, since that method calls train!!.
        train = Train.getInstance()
        BreadcrumbLogging.log(this, "onCreate")
    }

    protected override fun onDestroy() {
        lifecycleSubject.onNext(ActivityLifeCycleEvent.DESTROY)
        super.onDestroy()
        BreadcrumbLogging.log(this, "onDestroy")
    }

    fun onEvent(dummyEvent: DummyEvent?) {
        // no-op
    }

    protected override fun onPause() {
        // An IllegalArgumentException from Train is logged and swallowed, so the PAUSE event,
        // super.onPause and the reset of resumed still happen.
        try {
            if (train!!.isRegistered(this)) {
                train!!.unregister(this)
            }
        } catch (e: IllegalArgumentException) {
            Log.e("BaseInjectionActivity", e.toString())
        }
        lifecycleSubject.onNext(ActivityLifeCycleEvent.PAUSE)
        val start = System.currentTimeMillis()
        super.onPause()
        resumed = false
        BreadcrumbLogging.log(this, "onPause")
    }


    protected override fun onPostResume() {
        super.onPostResume()
        lifecycleSubject.onNext(ActivityLifeCycleEvent.POST_RESUME)
        BreadcrumbLogging.log(this, "onPostResume")
    }

    protected override fun onResume() {
        super.onResume()
        lifecycleSubject.onNext(ActivityLifeCycleEvent.RESUME)
        // The isRegistered check keeps repeated resumes from registering the same instance twice.
        if (!train!!.isRegistered(this)) {
            train!!.register(this)
        }
        resumed = true
        BreadcrumbLogging.log(this, "onResume")
    }

    protected override fun onResumeFragments() {
        super.onResumeFragments()
        lifecycleSubject.onNext(ActivityLifeCycleEvent.RESUME_FRAGMENTS)
        BreadcrumbLogging.log(this, "onResumeFragments")
    }


    protected override fun onSaveInstanceState(outState: Bundle) {
        // Every saved bundle carries this key as true, so a recreated instance finds it in its
        // savedInstanceState.
        outState.putBoolean("isRecreated", true)
        super.onSaveInstanceState(outState)
        BreadcrumbLogging.log(this, "onSaveInstanceState")
    }

    protected override fun onStart() {
        super.onStart()
        lifecycleSubject.onNext(ActivityLifeCycleEvent.START)
        BreadcrumbLogging.log(this, "onStart")
    }

    protected override fun onStop() {
        lifecycleSubject.onNext(ActivityLifeCycleEvent.STOP)
        val stoppedAt = System.currentTimeMillis()
        super.onStop()
        BreadcrumbLogging.log(this, "onStop")
    }

    // Multi-touch events are consumed here
    override fun onTouchEvent(event: MotionEvent): Boolean {
        // With two fingers down getPointerCount() is 2, so the event is reported as handled and
        // never reaches super; a single touch is passed on.
        return if (event.getPointerCount() > 1) true else super.onTouchEvent(event)
    }

    fun postPairOnUiThread(what: Int, role: Int) {
        runOnUiThread {
            showToast(
                this, what, role
            )
        }
    }

    /**
     * Example: with event PAUSE, a RESUME emission is filtered out, the first PAUSE passes
     * take(1), and takeUntil then unsubscribes from the source and completes downstream. Each
     * subscription builds its own filtered view of lifecycleSubject.
     */
    fun <T> bindUntilEvent(event: ActivityLifeCycleEvent): Observable.Transformer<T, T> {
        return Observable.Transformer { observable ->
            val compareLifecycleObservable = { lifecycleEvent: ActivityLifeCycleEvent -> lifecycleEvent == event }
            val lifecycleObservable = lifecycleSubject
                .filter(compareLifecycleObservable)
                .take(1)
            observable.takeUntil(lifecycleObservable)
        }
    }

    /**
     * With true the status bar is drawn translucent over the content; with false it is opaque.
     */
    fun setTransparentBar(transparent: Boolean) {
        if (transparent) window.addFlags(android.view.WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
        else window.clearFlags(android.view.WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
    }

    companion object {
        /** The observable, ending at the activity's first such event after subscription. */
        @JvmStatic
        fun <T> bindUntilEvent(activity: BaseActivity, event: ActivityLifeCycleEvent,
            observable: Observable<T>): Observable<T> =
            observable.compose(activity.bindUntilEvent<T>(event))
    }
}
