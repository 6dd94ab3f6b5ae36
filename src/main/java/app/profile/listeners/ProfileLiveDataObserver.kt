/*
 * LiveData observer that forwards each value to a function target in modes 0 and 1, and otherwise
 * applies a premium flag to ProfileFragment's toolbar, header and ad loading.
 */
package app.profile.listeners

import android.graphics.Color
import androidx.lifecycle.Observer
import com.weldetra.android.baby.R
import com.weldetra.android.baby.ui.profile.ProfileCallback
import com.weldetra.android.baby.ui.profile.ProfileFragment
import com.weldetra.android.trion.utils.RXUtils
import app.player.events.MultiEvent
import rx.Observable

class ProfileLiveDataObserver(val target: Any, private val mode: Int) : Observer<Any?> {
    override fun onChanged(isPlus: Any?) {
        when (mode) {
            0 -> {
                target as Function1<Any?, Any?>
                target.invoke(isPlus)
            }
            1 -> {
                target as Function1<Any?, Any?>
                target.invoke(isPlus)
            }
            else -> {
                target as ProfileFragment
                // A null value is ignored; a non-Boolean one throws ClassCastException.
                val premium = isPlus as Boolean?
                if (premium != null) {
                    target.isPremium.set(premium)
                    if (premium) {
                        target.binding.collapsingToolbar.setContentScrimColor(Color.BLACK)
                        target.binding.header.setBackgroundResource(2131230923)
                    } else {
                        target.binding.collapsingToolbar.setContentScrimColor(target.resources.getColor(R.color.colorPrimary))
                        // Only non-premium users request the me-page ad unit id; the result goes
                        // to ProfileCallback mode 2 and any error to MultiEvent(15).
                        RXUtils.ioToMainThread<Any>().call(target.adsManager.fetchDfpAdUnitId("/baby/me-page") as Observable<Any>).subscribe(ProfileCallback(target, 2), MultiEvent(15))
                    }
                }
            }
        }
    }
}
