/*
 * Shows a tappable promo banner in the home log card area, with its image and link taken from
 * HomeLogCardsVM.promoCardConfig. Each time Content runs, it copies the banner URL and the Android
 * link into two state fields. It logs an impression when the card enters composition. On tap, it
 * logs a click and starts LgpActivity with the link. Both log events build their parameters from
 * those same fields, so they report whatever the latest Content call stored.
 */
package com.weldetra.android.baby.ui.homeredesign.logcard

import android.app.Application
import android.content.Intent
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Card
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.dp
import androidx.lifecycle.viewmodel.compose.viewModel
import coil.compose.AsyncImage
import coil.request.ImageRequest
import com.weldetra.android.baby.storage.db.Baby
import com.weldetra.android.baby.ui.homeredesign.DefaultCardWrapper
import com.weldetra.android.baby.ui.homeredesign.HomeLogCardsVM
import com.weldetra.android.baby.ui.homeredesign.HomeTopCard
import com.weldetra.android.baby.ui.homeredesign.LogCard
import com.weldetra.android.baby.ui.homeredesign.LogCardsType
import com.weldetra.android.baby.ui.landing.LgpActivity
import com.weldetra.android.baby.ui.newhome.utils.QuickLogDataHelper
import com.weldetra.log.Blaster

class ServerPromoCard(app: Application) : HomeTopCard(LogCardsType.SERVERPROMO) {

    /**
     * Holds the banner image URL, or an empty string when any step of the config chain is null; it
     * is reported as "card_type" in both log events.
     */
    private val cardType = mutableStateOf("")
    /**
     * Holds the Android link URL opened on tap, or an empty string when absent; it is reported as
     * "source" in both log events.
     */
    private val source = mutableStateOf("")

    @Composable
    override fun Content() {
        val context = LocalContext.current
        val viewModel: HomeLogCardsVM = viewModel()
        // Rewritten on every recomposition, so the log parameters and the tap target follow the
        // current config.
        cardType.value = viewModel.promoCardConfig?.content?.banner?.url ?: ""
        source.value = viewModel.promoCardConfig?.link?.androidUrl ?: ""
        // Keyed on Unit, so the impression is logged once each time the card enters composition
        // rather than on each recomposition; leaving composition has nothing to undo.
        DisposableEffect(Unit) {
            logImPromo()
            onDispose { }
        }
        // Keyed only on context, so the request keeps the URL read at first composition even if
        // the config changes later.
        val imageRequest = remember(context) {
            ImageRequest.Builder(context)
                .data(cardType.value)
                .crossfade(true)
                .build()
        }
        DefaultCardWrapper {
            Card(
                modifier = Modifier
                    .padding(horizontal = 4.dp, vertical = 1.dp)
                    .clickable {
                        logClickPromo()
                        if (context != null) {
                            val intent = Intent(context, LgpActivity::class.java)
                            intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION)
                            // The link travels as EXTRA_RN_URL; when the config has none,
                            // LgpActivity receives an empty string.
                            intent.putExtra(LgpActivity.EXTRA_RN_URL, source.value)
                            context.startActivity(intent)
                        }
                    }
                    .fillMaxWidth()
                    .height(94.dp)
                    .background(Color.Transparent),
                shape = RoundedCornerShape(14.dp)
            ) {
                AsyncImage(
                    model = imageRequest,
                    contentDescription = null,
                    modifier = Modifier.fillMaxSize(),
                    contentScale = ContentScale.FillBounds
                )
            }
        }
    }

    /**
     * Ignores baby, logs and isRn, because this card reads its data from the view model inside
     * Content.
     */
    override suspend fun loadUiState(
        baby: Baby?,
        logs: QuickLogDataHelper.QuickLogs?,
        isRn: Boolean
    ): LogCard.CardsUistate {
        return LgpCardUistate()
    }

    private fun logImPromo() {
        Blaster.logEvent(
            "page_impression_product_log_promo_area", getParam()
        )
    }

    private fun logClickPromo() {
        Blaster.logEvent(
            "button_click_product_log_promo_area", getParam()
        )
    }

    /**
     * Reads the state fields at call time, so the impression and click events carry the same
     * values for the same config.
     */
    private fun getParam(): Map<String, Any> {
        return mapOf(
            "page_source" to "log_card_area",
            "card_type" to cardType.value,
            "source" to source.value,
        )
    }

    /**
     * Carries only the SERVERPROMO type and holds no data of its own.
     */
    class LgpCardUistate() : LogCard.CardsUistate(LogCardsType.SERVERPROMO) {
        companion object
    }

}
