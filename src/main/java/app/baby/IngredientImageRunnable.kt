/*
 * Runnable with two unrelated jobs, fixed by the constructor used. The first constructor starts a
 * flying-image animation for an ingredient tapped on ChooseIngredientActivity. The second runs one
 * upload attempt for a TransportContext and then always runs a completion runnable. The private
 * constructor stores the arguments in untyped fields, and run() casts them back according to
 * caseIndex.
 */
package app.baby

import android.net.ConnectivityManager
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.core.view.inputmethod.SwitchingCallback as a_2
import com.facebook.drawee.view.SimpleDraweeView
import com.weldetra.android.baby.ui.dailyLog.solid.ChooseIngredientActivity
import com.weldetra.android.baby.ui.dailyLog.solid.model.Ingredient
import app.callbacks.MultiTaskCallback
import com.google.android.datatransport.runtime.TransportContext
import com.google.android.datatransport.runtime.scheduling.jobscheduling.Uploader
import com.google.android.datatransport.runtime.synchronization.SynchronizationException

// caseIndex 0 animates a picked ingredient, 1 runs an upload attempt
class IngredientImageRunnable private constructor(
    private val caseIndex: Int,
    private val position: Int,
    private val target : Any,
    private val payload : Any,
    private val extra : Any
) : Runnable {
    /**
     * Stores the activity as target, the ingredient as payload and the tapped view as extra.
     */
    constructor (
        position: Int,
        view: SimpleDraweeView,
        activity: ChooseIngredientActivity,
        ingredient: Ingredient
    ) : this(caseIndex = 0, position, activity, ingredient, view)

    /**
     * Stores the uploader as target, the context as payload, the attempt number as position and
     * the completion runnable as extra.
     */
    constructor (uploader: Uploader, context: TransportContext, position: Int, runnable: Runnable) : this(caseIndex = 1, position, uploader, context, runnable)

    override fun run() {
        when(caseIndex) {
            0 -> {
                val activity = target as ChooseIngredientActivity
                val ingredient = payload as Ingredient
                val view     = extra as View
                val itemPosition = position
                // A repeated tap on the ingredient that is already animating starts no second
                // copy, and nothing runs when animation is off.
                if (activity.animationEnabled && activity.animatingIngredient != ingredient) {
                    activity.animatingIngredient = ingredient

                    // create an instance of flying view
                    val flyingView = ImageView(activity)
                    // The tapped view must be a SimpleDraweeView, or this cast throws.
                    val draweeView = com.facebook.drawee.view.SimpleDraweeView::class.java.cast(view)
                    flyingView.setImageDrawable(draweeView.drawable)
                    flyingView.layoutParams = ViewGroup.LayoutParams(draweeView.width, draweeView.height)
                    // The copy is added hidden and given the source view's size, and is shown only
                    // once IngredientFlyRunnable runs. Posting the runnable lets the copy be
                    // attached before that runnable starts.
                    flyingView.visibility = View.INVISIBLE
                    activity.binding.bottomSheet.addView(flyingView)
                    flyingView.post(IngredientFlyRunnable(activity, (flyingView), (view), (ingredient), itemPosition))
                }
            }
            else -> {
                val uploader = target as Uploader
                val context  = payload as TransportContext
                val attempt  = position
                val runnable = extra as Runnable
                val guard  = uploader.f
                try {
                    val eventStore = uploader.c
                    guard.runCriticalSection(a_2(eventStore, 11))
                    val activeNetworkInfo = (uploader.a.getSystemService("connectivity") as ConnectivityManager).activeNetworkInfo
                    // A missing active network or one not connected counts as offline, and then
                    // MultiTaskCallback runs inside the guard instead of the direct upload call.
                    if (activeNetworkInfo == null || !activeNetworkInfo.isConnected) {
                        guard.runCriticalSection(MultiTaskCallback(attempt, uploader, context))
                    } else {
                        uploader.a(context, attempt)
                    }
                } catch (e : SynchronizationException) {
                    // On SynchronizationException, the same context is passed on with the attempt
                    // number plus one; for example, attempt 2 becomes 3.
                    uploader.d.a(context, attempt + 1)
                } finally {
                    // The completion runnable runs on success, on the caught exception and on any
                    // other exception that propagates.
                    runnable.run()
                }
            }
        }
    }
}
