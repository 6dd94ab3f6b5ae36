/*
 * Renders a server promo as a Compose card: setting promoData recomposes the view. The content
 * type then picks rich content for 1 or 2, a banner for 3, and nothing otherwise.
 */
package com.weldetra.android.baby.ui.newhome.timeline.card

import android.content.Context
import androidx.compose.runtime.Composable
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.ui.platform.AbstractComposeView
import androidx.lifecycle.MutableLiveData
import com.weldetra.android.baby.ui.newhome.timeline.Link
import com.weldetra.android.baby.ui.newhome.timeline.TMLServerPromo
import com.squareup.pollexor.Thumbor

class PromoCard(context: Context, private val thumbor: Thumbor) : AbstractComposeView(context) {
  var actionHandler: ActionHandler? = null

  val promoData: MutableLiveData<TMLServerPromo> = MutableLiveData()

  /**
   * Reads actionHandler at call time, so the handler can be set or replaced after composition;
   * while none is set, actions are dropped.
   */
  private val actionForwarder = object : ActionHandler {
    override fun onAction(host: Context, kidIndex: Int, link: Link?, name: String?) {
      actionHandler?.onAction(host, kidIndex, link, name)
    }

  }

  @Composable
  override fun Content() {
    val s = promoData.observeAsState(null)
    val config = s.value?.config ?: return

    when (config.content.type) {
      1, 2 -> RichContent(thumbor, config, actionForwarder)
      3 -> BannerContent(thumbor, config, actionForwarder)
      else -> {}
    }
  }
}
