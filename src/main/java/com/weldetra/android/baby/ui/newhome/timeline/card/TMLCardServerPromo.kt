/*
 * Shows a server-configured promo card in the timeline and reports user taps back to the server.
 * TMLCardServerPromo injects its dependencies, hosts a PromoCard view, and on each bind logs an
 * impression, installs an ActionHandler and then hands the promo to the PromoCard. The composables
 * below draw promo content: RichContent places an optional banner, an HTML title and a row of
 * ActionButtons inside the app theme, BannerContent sizes a Banner to the image's own aspect
 * ratio, and Banner loads the image through Thumbor when one is given. Taps on the card
 * background, the buttons, or a banner given a handler go to ActionHandler.onAction, which
 * navigates, logs the action id, shows an optional toast and may dismiss the card.
 */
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
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Surface
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import coil.compose.AsyncImage
import coil.request.ImageRequest
import com.weldetra.android.baby.ui.compose.theme.defaultTextColor
import com.weldetra.android.baby.ui.compose.widget.HtmlText
import com.weldetra.android.baby.ui.homeredesign.ComposeCustomTheme
import com.weldetra.android.baby.ui.newhome.timeline.PromoCardConfig
import kotlin.math.min

class TMLCardServerPromo(
  context: Context, attrs: AttributeSet? = null
) : TMLCardNoHeader(context, attrs) {
  companion object

  /**
   * Injected fields stay uninitialized until Injection.inject runs in init, and reading any of
   * them earlier throws UninitializedPropertyAccessException.
   */
  @Inject
  lateinit var thumbor: Thumbor

  @Inject
  lateinit var userApiKt: UserApiKt

  @Inject
  lateinit var appCoroutineScope: CoroutineScope

  /**
   * Created once in init and reused for every bind; setData only replaces its handler and data.
   */
  private val promoCard: PromoCard

  init {
    // Dependencies must be injected before the card can use the thumbor
    Injection.inject(context, this)
    // The PromoCard fills the card's width, takes the height its content needs, and is attached to
    // the cardView held by the inherited binding.
    promoCard = PromoCard(context, thumbor).apply {
      layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
    }
    binding.cardView.addView(promoCard)
  }

  override fun setData(item: TMLItem) {
    // Items whose data is not a TMLServerPromo are ignored, leaving whatever the card showed
    // before.
    val promo = item.data as? TMLServerPromo ?: return
    val babyId = promo.babyId
    val config = promo.config
    val promoCardId = config.id

    // Every bind sends one log call with action id 1 on the IO dispatcher; exceptions are caught
    // and written to Timber so a failed request does not propagate into the shared scope.
    appCoroutineScope.launch(Dispatchers.IO) {
      try {
        userApiKt.logPromoCardAction(babyId, promoCardId, 1)
      } catch (e: java.lang.Exception) {
        timber.log.Timber.e(e)
      }
    }

    // Remember the day the Owlet promo card was shown
    if (config.content.type == 2001) {
      // The stored value is today's SimpleDate string and is overwritten each time such a card is
      // bound.
      LocalUserPref(context).putString("SHOW_TIMELINE_OWLET_PROMO_CARD_DAY", SimpleDate.now().toString())
    }

    // A new handler is installed on each bind so it captures this item's babyId, promoCardId and
    // item, and a reused card logs and dismisses for the promo it currently shows.
    promoCard.actionHandler = object : ActionHandler {
      override fun onAction(context: Context, action: Int, link: Link?, message: String?) {
        // A null link skips only navigation: the action is still logged, the toast still shown and
        // action 4 still dismisses. Link types other than 0, 1 and 2 match no branch and do
        // nothing.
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

        // The tapped action id is logged the same way as the impression above, in the background
        // with errors only logged.
        appCoroutineScope.launch(Dispatchers.IO) {
          try {
            userApiKt.logPromoCardAction(babyId, promoCardId, action)
          } catch (e: java.lang.Exception) {
            timber.log.Timber.e(e)
          }
        }
        // isEmpty treats both null and an empty string as no message, so no toast appears.
        if (!TextUtils.isEmpty(message)) {
          Toast.makeText(context, message, Toast.LENGTH_SHORT).show()
        }
        // Action 4 also removes the card from the timeline
        if (action == 4) {
          Train.getInstance().post(CardDismissEvent(item))
        }
      }
    }

    // The handler above is already assigned when the promo is handed over.
    promoCard.promoData.postValue(promo)
  }
}

@Composable
fun Banner(
    thumbor: Thumbor?,
    banner: PromoCardConfig.Content.Banner,
    modifier: Modifier = Modifier,
) {
    val config = LocalConfiguration.current
    // densityDpi divided by the 160 dpi baseline gives pixels per dp, e.g. 480 dpi gives 3.0.
    val dpi = config.densityDpi / 160f
    // Shorter screen side in pixels, used as the resize bound for the thumbnail
    val shortSideDp = min(config.screenHeightDp, config.screenWidthDp)
    // A 360 dp short side at 3.0 pixels per dp gives a 1080 px bound.
    val px = (shortSideDp * dpi).toInt()
    // Recomputed only when banner.url changes; Thumbor fits the image within a px by px square
    // keeping its proportions and converts it to WebP, while a null thumbor loads the original URL
    // as is.
    val url = remember(banner.url) {
        if (thumbor != null) {
            thumbor.buildImage(banner.url).resize(px, px)
                .fitIn()
                .filter("format(webp)")
                .toUrl()
        } else {
            banner.url
        }
    }

    val context = LocalContext.current
    // Keyed on context and url, so the crossfading request is rebuilt only when the image source
    // changes.
    val request = remember(context, url) {
        ImageRequest.Builder(context)
            .data(url)
            .crossfade(true)
            .build()
    }

    // FillBounds stretches the image to its box; BannerContent keeps it undistorted by giving the
    // box the banner's own aspect ratio.
    AsyncImage(
        model = request,
        modifier = modifier
            .fillMaxWidth(),
        contentScale = ContentScale.FillBounds,
        contentDescription = null
    )
}

@Composable
fun ActionButton(
    action: PromoCardConfig.Content.Action,
    handler: ActionHandler,
    modifier: Modifier
) {
    val context = LocalContext.current
    // Server colors are RGB only; force them opaque
    val textColor = action.textColor?.let { Color(it.toLong() or 0xFF000000) }
        ?: defaultTextColor
    val bg = action.backgroundColor?.let { Color(it.toLong() or 0xFF000000) }
        ?: Color.Transparent
    val border = action.strokeColor?.let { Color(it.toLong() or 0xFF000000) } ?: Color.Transparent
    Surface(
        modifier = modifier.clickable {
            handler.onAction(context, action.actionId, action.link, action.toast)
        },
        shape = RoundedCornerShape(50),
        color = bg,
        border = BorderStroke(1.dp, border),
        elevation = 0.dp
    ) {
        Box(modifier = Modifier.fillMaxWidth()) {
            HtmlText(
                html = action.text.html,
                modifier = Modifier
                    .padding(4.dp)
                    .align(Alignment.Center),
                fontSize = 14.sp,
                color = textColor
            )
        }
    }
}

@Composable
fun BannerContent(
    thumbor: Thumbor?,
    config: PromoCardConfig,
    handler: ActionHandler?,
    modifier: Modifier = Modifier,
) {
    // Callers must only use this when the content has a banner, or the !! throws; e.g. a 1200 by
    // 400 banner gives 3.0 so the box is three times as wide as tall, while a zero width gives 0,
    // which aspectRatio rejects.
    val banner = config.content.banner!!
    val ratio = banner.width.toFloat() / banner.height
    val context = LocalContext.current
    Box(
        modifier = modifier
            .fillMaxWidth()
            .aspectRatio(ratio)
    ) {
        Banner(
            thumbor, banner,
            Modifier.clickable {
                // Banner taps report action id 2 with the promo's top-level link; with a null
                // handler nothing is called.
                handler?.onAction(context, 2, config.link, null)
            }
        )
    }
}

@Composable
fun RichContent(thumbor: Thumbor?, config: PromoCardConfig, handler: ActionHandler) {
    val original = config.content.banner
    val context = LocalContext.current
    val content = config.content

    ComposeCustomTheme {
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .background(MaterialTheme.colors.secondary)
                .clickable {
                    // Taps on the card background report action id 2 with the promo's top-level
                    // link.
                    handler.onAction(context, 2, config.link, null)
                }
        ) {
            if (original != null) {
                // Passing a null handler keeps BannerContent from reporting a tap of its own.
                BannerContent(
                    thumbor, config, null,
                    modifier = Modifier.align(Alignment.BottomStart)
                )
            }

            Column(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(start = 96.dp, top = 12.dp, bottom = 12.dp, end = 16.dp)
                    .align(Alignment.Center),
                verticalArrangement = Arrangement.Top
            ) {
                if (content.title != null) {
                    TitleText(
                        text = content.title,
                        modifier = Modifier
                            .fillMaxWidth()
                            .padding(bottom = if (content.actions.isEmpty()) 0.dp else 8.dp),
                    )
                }
                Row(
                    modifier = Modifier.fillMaxWidth(),
                    horizontalArrangement = Arrangement.Start
                ) {
                    // Each button takes an equal share of the row through weight(1f), with 16 dp
                    // after every button but the last; two actions on a 300 dp row get 142 dp
                    // each.
                    content.actions.forEachIndexed { index, action ->
                        ActionButton(
                            action, handler,
                            Modifier
                                .padding(end = if (index == content.actions.size - 1) 0.dp else 16.dp)
                                .weight(1f)
                        )
                    }
                }
            }
        }
    }
}

@Composable
fun TitleText(text: PromoCardConfig.Content.Text, modifier: Modifier) {
    HtmlText(
        html = text.html,
        modifier = modifier,
        color = defaultTextColor,
        fontSize = 16.sp
    )
}
