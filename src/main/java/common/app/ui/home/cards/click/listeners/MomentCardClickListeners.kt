package common.app.ui.home.cards.click.listeners

import android.view.View
import com.weldetra.android.baby.ui.newhome.cards.CreateMomentsCard
import com.weldetra.android.baby.ui.newhome.moments.MomentCreationActivity

/** Each button of the create-moment card opens the moment creation screen, where text, milestone and photos are added. */
open class MomentCreateClick(private val card: CreateMomentsCard) : View.OnClickListener {
  override fun onClick(v: View?) {
    card.context.startActivity(MomentCreationActivity.createIntent(card.context, "home_card"))
  }
}
class MomentHintClickListener(card: CreateMomentsCard) : MomentCreateClick(card)
class MomentCameraClickListener(card: CreateMomentsCard) : MomentCreateClick(card)
class MomentPhotoClickListener(card: CreateMomentsCard) : MomentCreateClick(card)
class MomentTextClickListener(card: CreateMomentsCard) : MomentCreateClick(card)
