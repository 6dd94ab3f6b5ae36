/*
 * Runnable that carries two objects and an int so that one of four unrelated actions can be posted
 * and run later: a device profile write, a toast, a DRM session event sent to a listener, or a
 * listener-set event dispatch. run() casts d and e back to the types its b case expects, so a
 * mismatched pairing fails with a ClassCastException.
 */
package androidx.profileinstaller

import android.widget.Toast
import com.weldetra.android.trion.base.BaseActivity
import com.google.android.exoplayer2.drm.DrmSessionEventListener
import com.google.android.exoplayer2.util.ListenerSet
import java.util.concurrent.CopyOnWriteArraySet

// b selects which of the deferred actions run() performs.
class a_2(@JvmField val d: Any, @JvmField val c: Int, @JvmField val e: Any, @JvmField val b: Int) : Runnable {

    /**
     * Takes e before c and passes them to the primary constructor in its order.
     */
    constructor(d: Any, e: Any, c: Int, b: Int) : this(d, c, e, b)

    override fun run() {
        when (b) {
            0 -> DeviceProfileWriter.a(d as DeviceProfileWriter, c, e)
            1 -> {
                val activity = d as BaseActivity
                val message = e as String
                val duration = c
                val unit = BaseActivity.UNSET
                val appContext = activity.applicationContext
                // Shows the toast only when the activity still has an application context, using c
                // as the duration.
                if (appContext != null) {
                    Toast.makeText(appContext, message, duration).show()
                }
            }
            2 -> {
                val eventDispatcher = d as DrmSessionEventListener.EventDispatcher
                val listener = e as DrmSessionEventListener
                val i = eventDispatcher.a
                listener.g()
                listener.h0(i, eventDispatcher.b, c)
            }
            else -> ListenerSet.a(d as CopyOnWriteArraySet<*>, c, e as ListenerSet.Event<*>)
        }
    }
}
