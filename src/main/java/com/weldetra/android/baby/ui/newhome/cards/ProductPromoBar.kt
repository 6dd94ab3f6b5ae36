/*
 * Hosts a Compose promo bar inside a classic Android view. show stores a PromoBarInfo in
 * observable state, keeps the caller's hide callback and logs an impression. Assigning barData
 * recomposes Content, which draws nothing until data arrives and then picks either a full-size
 * image banner or an icon, text and arrow row. Tapping either layout runs openCta, which logs a
 * click and starts the intent LinkDispatcher builds from ctaLink. Tapping the small close icon
 * only runs the stored callback.
 */
package com.weldetra.android.baby.ui.newhome.cards

import android.content.Context
import android.graphics.Color as AndroidColor
import android.net.Uri
import android.util.AttributeSet
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.AbstractComposeView
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import coil.compose.AsyncImage
import coil.request.ImageRequest
import com.weldetra.android.baby.R
import com.weldetra.android.baby.rest.PromoBarInfo
import com.weldetra.android.baby.ui.LinkDispatcher
import com.weldetra.android.baby.ui.homeredesign.isNightMode
import com.weldetra.android.trion.base.BaseActivity
import com.weldetra.log.Blaster

class ProductPromoBar(context: Context, attrs: AttributeSet?) :
    AbstractComposeView(context, attrs) {

    /**
     * Compose state holder; reading barData during composition subscribes Content to it, so the
     * assignment in show triggers a redraw.
     */
    private val barState = mutableStateOf<PromoBarInfo?>(null)
    private var barData by barState
    /**
     * Starts as a no-op, so the close icon does nothing until show replaces it; the view never
     * hides itself, and what closing means is left to the caller's callback.
     */
    private var hideCallback: () -> Unit = {}

    // Parameters sent with every promo bar analytics event
    private val analyticsParams = mapOf(
        "ads_id" to "Acme® Night Kit",
        "location" to "bottom_bar"
    )

    @Composable
    override fun Content() {
        // Nothing is composed while no data has been shown, so neither layout nor any click
        // handler exists before show.
        val promoData = barData ?: return
        // The layout is chosen from imgUrl alone; night mode later loads darkImgUrl instead when it
        // is set.
        if (!promoData.imgUrl.isNullOrEmpty()) {
            renderImage()
        } else {
            renderDefault()
        }
    }

    @Composable
    fun renderDefault() {
        val promoData = barData
        Row(
            Modifier
                .fillMaxWidth()
                .fillMaxHeight()
                .background(Color(AndroidColor.parseColor(promoData!!.bgColor)))
                .clickable {
                    openCta()
                },
            verticalAlignment = Alignment.CenterVertically
        ) {
            val context = LocalContext.current
            // The modifiers apply in order: size fixes a 32dp square, then the 12dp start padding
            // sits inside it. The icon is therefore stretched by FillBounds into a 20dp by 32dp
            // area.
            AsyncImage(
                model = ImageRequest.Builder(context)
                    .data(promoData.icon)
                    .crossfade(true)
                    .build(),
                contentDescription = null,
                modifier = Modifier
                    .size(32.dp)
                    .padding(start = 12.dp)
                    .fillMaxSize(),
                contentScale = ContentScale.FillBounds
            )
            // weight(1F) gives the text all width left after the icon, arrow and close icon; a
            // null text shows as empty.
            Text(
                text = promoData.text ?: "",
                modifier = Modifier
                    .weight(1F)
                    .padding(horizontal = 12.dp),
                style = TextStyle(
                    color = Color(0xFF333333),
                    fontWeight = FontWeight.Bold
                )
            )
            Image(
                painter = painterResource(id = R.drawable.ic_arrow),
                contentDescription = "ic_arrow",
                modifier = Modifier.padding(end = 18.dp)
            )
            // Pinned to the top of the row; its own clickable takes the tap, so pressing it runs
            // hideCallback rather than the row's openCta.
            Image(
                painter = painterResource(id = R.drawable.ic_close_right_corner),
                contentDescription = "ic_close_right_corner",
                modifier = Modifier
                    .align(Alignment.Top)
                    .size(12.dp)
                    .clickable { hideCallback() }
            )
        }
    }

    @Composable
    fun renderImage() {
        val resources = LocalContext.current.resources
        // Night mode prefers darkImgUrl but falls back to imgUrl when it is null or empty; with
        // darkImgUrl = "", imgUrl is loaded.
        val imgUrl = if (isNightMode(resources)) {
            barData!!.darkImgUrl?.takeIf { it.isNotEmpty() } ?: barData!!.imgUrl
        } else {
            barData!!.imgUrl
        }
        Box(
            Modifier
                .fillMaxWidth()
                .fillMaxHeight()
        ) {
            val context = LocalContext.current
            AsyncImage(
                model = ImageRequest.Builder(context)
                    .data(imgUrl)
                    .crossfade(true)
                    .build(),
                contentDescription = null,
                modifier = Modifier
                    .fillMaxSize()
                    .clickable {
                        openCta()
                    },
                contentScale = ContentScale.FillBounds
            )
            // Declared after the banner, so it is drawn on top of it in the Box at the top-end
            // corner.
            Image(
                painter = painterResource(id = R.drawable.ic_close_right_corner),
                contentDescription = "ic_close_right_corner",
                modifier = Modifier
                    .align(Alignment.TopEnd)
                    .size(12.dp)
                    .clickable { hideCallback() }
            )
        }
    }

    fun show(promoData: PromoBarInfo, callback: () -> Unit) {
        // The impression is logged on every call, including repeated calls with the same data.
        Blaster.logEvent("page_impression_home_announcement", analyticsParams)
        barData = promoData
        hideCallback = callback
    }

    fun openCta() {
        Blaster.logEvent("button_click_home_announcement_go", analyticsParams)
        // Relies on the view having been created with a BaseActivity as its context.
        val activity = context as BaseActivity
        val uri = Uri.parse(barData!!.ctaLink)
        activity.startActivity(LinkDispatcher.createIntentWithDefault(context, uri, true))
    }
}
