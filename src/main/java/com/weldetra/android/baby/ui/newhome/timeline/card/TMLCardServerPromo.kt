package com.weldetra.android.baby.ui.newhome.timeline.card

import android.content.Context
import android.net.Uri
import android.text.TextUtils
import android.util.AttributeSet
import android.view.ViewGroup
import android.widget.Toast
import com.weldetra.android.baby.rest.UserApiKt
import com.weldetra.android.baby.storage.pref.LocalUserPref
import com.weldetra.android.baby.ui.LinkDispatcher
import com.weldetra.android.baby.ui.newhome.timeline.CardDismissEvent
import com.weldetra.android.baby.ui.newhome.timeline.Link
import com.weldetra.android.baby.ui.newhome.timeline.TMLItem
import com.weldetra.android.baby.ui.newhome.timeline.TMLServerPromo
import com.weldetra.android.prime.link.LinkDispatcherUtil
import com.weldetra.android.trion.base.Train
import com.weldetra.android.trion.data.SimpleDate
import com.weldetra.android.trion.di.Injection
import com.squareup.pollexor.Thumbor
import javax.inject.Inject
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class TMLCardServerPromo(
  context: Context, attrs: AttributeSet?
) : TMLCardNoHeader(context, attrs) {
  companion object

  @Inject
  lateinit var thumbor: Thumbor

  @Inject
  lateinit var userApiKt: UserApiKt

  @Inject
  lateinit var appCoroutineScope: CoroutineScope

  private val promoCard: PromoCard

  init {
    // Dependencies must be injected before the card can use the thumbor
    Injection.inject(context, this)
    promoCard = PromoCard(context, thumbor).apply {
      layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
    }
    binding.container.addView(promoCard)
  }

  override fun setData(item: TMLItem) {
    // Items carrying other data are ignored, leaving whatever the card showed before.
    val promo = item.data as? TMLServerPromo ?: return
    val babyId = promo.babyId
    val config = promo.config
    val promoCardId = config.id

    // Logs action 1 on every bind, not once per card; a failed request is only logged and never
    // blocks showing the card.
    appCoroutineScope.launch(Dispatchers.IO) {
      try {
        userApiKt.logPromoCardAction(babyId, promoCardId, 1)
      } catch (e: java.lang.Exception) {
        timber.log.Timber.e(e)
      }
    }

    // Remember the day the Owlet promo card was shown
    if (config.content.type == 2001) {
      LocalUserPref(context).setString("SHOW_TIMELINE_OWLET_PROMO_CARD_DAY", SimpleDate.now().toString())
    }

    promoCard.actionHandler = object : ActionHandler {
      override fun onAction(context: Context, action: Int, link: Link?, message: String?) {
        // A null link skips navigation only; the action is still logged, the message shown and
        // action 4 still dismisses.
        link?.run {
          // 1: in-app link, 2: external link, 0: dismiss the card
          when (type) {
            1 -> context.startActivity(
              LinkDispatcher.createIntentWithDefault(
                context, Uri.parse(androidUrl), false, 60
              )
            )
            2 -> LinkDispatcherUtil.openExternalLinkFromString(
              context, androidUrl, false
            )
            0 -> Train.getInstance()
                .post(CardDismissEvent(item))
          }
        }

        // Runs on IO so the click handler returns at once; errors are only logged.
        appCoroutineScope.launch(Dispatchers.IO) {
          try {
            userApiKt.logPromoCardAction(babyId, promoCardId, action)
          } catch (e: java.lang.Exception) {
            timber.log.Timber.e(e)
          }
        }
        if (!TextUtils.isEmpty(message)) {
          Toast.makeText(context, message, Toast.LENGTH_SHORT).show()
        }
        // Action 4 also removes the card from the timeline
        if (action == 4) {
          Train.getInstance().post(CardDismissEvent(item))
        }
      }
    }

    // postValue applies the promo later on the main thread, after the action handler above is
    // already set.
    promoCard.promoData.postValue(promo)
  }
}
