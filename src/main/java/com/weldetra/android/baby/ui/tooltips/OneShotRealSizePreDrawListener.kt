/*
 * Waits through pre-draw passes until the weakly held view has nonzero width and height, then
 * unregisters from both callbacks and runs the task once; window detach or a cleared view also
 * unregisters.
 */
package com.weldetra.android.baby.ui.tooltips

import android.view.View
import android.view.ViewTreeObserver
import androidx.compose.runtime.internal.StabilityInferred
import app.view.ViewStabilizeTask
import java.lang.ref.WeakReference

@StabilityInferred(parameters = 0)
class OneShotRealSizePreDrawListener(
    private val viewRef: WeakReference<View>,
    private val onSizeReady: ViewStabilizeTask
) : ViewTreeObserver.OnPreDrawListener, View.OnAttachStateChangeListener {

    companion object {}

    override fun onViewAttachedToWindow(v: View) = Unit

    override fun onViewDetachedFromWindow(v: View) {
        detach()
    }

    fun detach() {
        viewRef.get()?.viewTreeObserver?.removeOnPreDrawListener(this)
        viewRef.get()?.removeOnAttachStateChangeListener(this)
    }

    override fun onPreDraw(): Boolean {
        val view = viewRef.get()
        if (view == null) {
            detach()
        } else if (view.width > 0 && view.height > 0) {
            // Unregistering before running keeps the task to a single run, even if it causes
            // another draw.
            detach()
            onSizeReady.run()
        }
        // Returning true never cancels a frame.
        return true
    }
}
