/*
 * Click handler for the two stacked profile cards: when card1 is behind card2 it replays the swap
 * animator, forward in mode 0 and in reverse otherwise; when card1 is in front it opens a premium
 * screen instead.
 */
package app.profile.listeners

import android.animation.ValueAnimator
import android.view.View
import androidx.cardview.widget.CardView
import com.weldetra.android.baby.logic.PremiumManager
import com.weldetra.android.baby.ui.profile.ProfileCardHelper

class CardToggleClickListener(private val card1: CardView, private val card2: CardView, private val animator: ValueAnimator, private val helper: ProfileCardHelper, private val mode: Int) : View.OnClickListener {
    override fun onClick(v: View?) {
        when (mode) {
            0 ->
                if (card1.translationZ < card2.translationZ) {
                    // Cancelling first stops any run in progress before start restarts it.
                    animator.cancel()
                    animator.start()
                } else PremiumManager.openPremiumNavigation(helper.context, "general", "profile card")
            else ->
                if (card1.translationZ < card2.translationZ) {
                    animator.cancel()
                    animator.reverse()
                } else PremiumManager.openPremiumPage(helper.context, "general", "profile card")
        }
    }
}
