/*
 * Renders an onboarding paywall screen from a PaywallConfig. A scrolling column holds the top
 * assets, a middle section chosen by page type (stacked images, videos or an auto-advancing
 * carousel) and the bottom assets. A top action bar, a bottom-aligned price button and an optional
 * recapture bottom sheet are layered over that column inside one Box. AssetImage is the shared
 * building block: it loads a URL with Coil and sizes the image from the asset's width and height.
 * HorizontalCards pairs a pager with a Timer, using the task and dispose-result classes in this
 * package. Navigation and closing are reported through the onPrev, onNext and onClose callbacks,
 * while the caller owns the view models and the sheet state.
 */
package com.weldetra.android.prime.onboarding.common.promo

import android.text.TextUtils
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.Icon
import androidx.compose.material.ModalBottomSheetLayout
import androidx.compose.material.ModalBottomSheetState
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import coil.compose.AsyncImage
import coil.compose.rememberAsyncImagePainter
import coil.request.ImageRequest
import com.weldetra.android.freeway.premium.premiumbottom.PremiumPriceButton
import com.weldetra.android.freeway.premium.premiumbottom.PremiumPriceButtonCouponViewModel
import com.weldetra.android.freeway.premium.premiumbottom.ToggleInfo
import com.weldetra.android.prime.R
import com.weldetra.android.prime.onboarding.floorMod
import com.weldetra.android.prime.onboarding.data.AssetInfo
import com.weldetra.android.prime.onboarding.data.LocalOnboardingUIConfig
import com.weldetra.android.prime.onboarding.data.PaywallConfig
import com.weldetra.android.prime.onboarding.data.RecaptureConfig
import com.weldetra.android.prime.ui.widget.compose.actionTextStyle
import com.weldetra.android.prime.ui.widget.compose.skipTextStyle
import com.google.accompanist.pager.ExperimentalPagerApi
import com.google.accompanist.pager.HorizontalPager
import com.google.accompanist.pager.rememberPagerState
import timber.log.Timber
import java.util.Timer

/**
 * Fills the available width and takes its height from aspectRatio, so the slot has its final size
 * before the image loads; FillWidth then scales the picture to that width.
 */
@Composable
fun AssetImage(assetInfo: AssetInfo) {
    val context = LocalContext.current
    // Multiplying by 1.0f makes the division use floats, so an asset of 1080 by 1920 gives a ratio
    // of 0.5625 instead of integer 0.
    AsyncImage(
        model = ImageRequest.Builder(context = context)
            .data(assetInfo.url).build(),
        contentDescription = "asset image",
        modifier = Modifier
            .fillMaxWidth()
            .aspectRatio(ratio = assetInfo.width * 1.0f / assetInfo.height),
        contentScale = ContentScale.FillWidth
    )
}

/**
 * Shows the assets in a looping pager that advances one page by itself every three seconds. It
 * expects at least one asset, because the first asset's width and height fix the aspect ratio for
 * every page.
 */
@OptIn(ExperimentalPagerApi::class)
@Composable
fun HorizontalCards(
    assets: List<AssetInfo>
) {
    // This scope is tied to the composable, so coroutines launched by the timer task are cancelled
    // when HorizontalCards leaves composition.
    val scope = rememberCoroutineScope()
    // start in the middle of an effectively endless pager so it can scroll both ways
    val state = rememberPagerState(
        initialPage = Int.MAX_VALUE / 2
    )
    // Keyed on Unit, the effect creates the timer once when the pager enters composition and does
    // not restart on recomposition or when assets change. The returned result cancels the timer on
    // dispose, which stops the automatic scrolling once the carousel is gone.
    DisposableEffect(Unit) {
        val timer = Timer()
        val task = HorizontalCardsTimerTask(scope = scope, state = state)
        // The first advance comes after 2 s; later runs follow with 3 s between them, on the
        // Timer's background thread.
        timer.schedule(task, 2000, 3000 /* 3 seconds */)
        HorizontalCardsDisposableEffectResult(timer)
    }
    // Int.MAX_VALUE pages with the start at the midpoint leave about a billion pages in each
    // direction. Each page maps back to an asset by its offset from the start page, taken modulo
    // the asset count. With three assets, the start page shows index 0, the next page index 1, the
    // one after index 2, and then index 0 again. Pages before the start have negative offsets,
    // which floorMod must fold back into the range 0 to size - 1.
    HorizontalPager(
        count = Int.MAX_VALUE,
        modifier = Modifier
            .fillMaxWidth()
            .aspectRatio(
                ratio = assets[0].width * 1.0f / assets[0].height
            ),
        state = state
    ) { page ->
        val actualPage = (page - Int.MAX_VALUE / 2).floorMod(assets.size)
        Timber.d("horizontal pager, actual index: $actualPage")
        AssetImage(assets[actualPage])
    }
}

/**
 * Children of the Box draw in order, so the background image sits behind the scrolling column, and
 * the top bar, price button and recapture sheet are drawn over it. The recapture sheet appears
 * only when the config, recaptureViewModel and modalBottomSheetState are all non-null. If any one
 * of them is null, nothing is added for it.
 */
@OptIn(ExperimentalMaterialApi::class)
@Composable
fun PaywallContent(
    premiumPriceButtonViewModel: PremiumPriceButtonCouponViewModel,
    recaptureViewModel: PremiumPriceButtonCouponViewModel?,
    paywallConfig: PaywallConfig,
    modalBottomSheetState: ModalBottomSheetState?,
    onPrev: (paywallConfig: PaywallConfig) -> Unit,
    onNext: (paywallConfig: PaywallConfig) -> Unit,
    onClose: () -> Unit
) {
    val context = LocalContext.current
    val resBundle = LocalOnboardingUIConfig.current
    // This state gates the trial text.
    val isTrialToggled = remember {
        mutableStateOf(false)
    }

    Box(
        modifier = Modifier
            .fillMaxSize()
            .background(color = Color.White),
        contentAlignment = Alignment.TopStart,
    ) {
        // TextUtils.isEmpty is true for both null and an empty string, so the full-screen
        // background is requested only when a URL is set.
        if (!TextUtils.isEmpty(paywallConfig.backgroundImage)) {
            Image(
                painter = rememberAsyncImagePainter(
                    model = ImageRequest.Builder(context = context)
                        .data(paywallConfig.backgroundImage).build()
                ),
                contentDescription = "background image",
                modifier = Modifier
                    .fillMaxSize()
            )
        }

        // Only this column scrolls; the overlays drawn after it stay fixed while the assets move
        // beneath them.
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .verticalScroll(rememberScrollState()),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            paywallConfig.topAssets.forEach { AssetImage(it) }
            // Page types other than 0, 1 and 2 match no branch and leave the section between the
            // top and bottom assets empty.
            when (paywallConfig.pageType) {
                /* image paywall */
                0 -> {
                    paywallConfig.carouselAssets.forEach { AssetImage(it) }
                }
                /* video paywall */
                1 -> {
                    paywallConfig.carouselAssets.forEach {
                        // Each asset gets its own player with a one-URL list starting at index 0,
                        // and its loopCount is passed as the repeat mode. The frame height follows
                        // the asset's width-to-height ratio, like the images.
                        VideoPlayer(
                            modifier = Modifier
                                .fillMaxWidth()
                                .aspectRatio(ratio = it.width * 1.0f / it.height),
                            videoUrls = listOf(it.url),
                            index = 0,
                            repeatMode = it.loopCount,
                            onPlayVideoEnd = { /* no-op */ }
                        )
                    }
                }
                /* carousel paywall */
                2 -> {
                    // The carousel reads the first carousel asset's dimensions, so this page type
                    // needs a non-empty carouselAssets list.
                    HorizontalCards(assets = paywallConfig.carouselAssets)
                }
            }
            paywallConfig.bottom_assets.forEach { AssetImage(it) }
            // Extra blank scroll space after the last asset lets the content scroll up past the
            // price button that overlays the bottom of the Box.
            Spacer(modifier = Modifier.height(300.dp))
        }

        // custom top action bar
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = 16.dp, vertical = 12.dp),
            contentAlignment = Alignment.TopStart
        ) {
            // The icon is loaded from the config's URL. A tap passes the current config to onPrev,
            // so the caller decides what the previous step is.
            Icon(
                painter = rememberAsyncImagePainter(
                    model = ImageRequest.Builder(context = context)
                        .data(paywallConfig.leftAction.image).build()
                ),
                contentDescription = "left action",
                modifier = Modifier
                    .size(36.dp)
                    .clickable {
                        onPrev(paywallConfig)
                    }
            )
            // Centre alignment inside the full-width bar puts the logo in the middle, while the
            // icon keeps the TopStart default.
            Image(
                painter = painterResource(id = R.drawable.glow_logo_png),
                contentDescription = "glow logo",
                modifier = Modifier
                    .align(Alignment.Center)
            )
            // The right action is optional; without it, the bar has no forward control. When
            // present, the text is tinted with the UI config's tint color and a tap passes the
            // config to onNext.
            paywallConfig.rightAction?.let { action ->
                Text(
                    text = action.text,
                    modifier = Modifier
                        .clickable {
                            onNext(paywallConfig)
                        },
                    style = actionTextStyle.copy(color = Color(resBundle.tintColor)),
                )
            }
        }

        // trial info (like "Try 7 days for free")
        val annotatedTrialText =
            paywallConfig.freeTrialToggleConfig?.takeIf {
                // A title is built only when the config has a free trial toggle and isTrialToggled
                // is true. In every other case annotatedTrialText is null, and the price button
                // gets no title.
                isTrialToggled.value
            }?.let {
                // Two spans make one line: the lead word in normal 16 sp and the offer in bold 22
                // sp. The wording is fixed here and is not read from the config.
                buildAnnotatedString {
                    withStyle(
                        style = SpanStyle(
                            fontWeight = FontWeight.Normal,
                            fontSize = 16.sp
                        )
                    ) {
                        append("Try ")
                    }
                    withStyle(
                        style = SpanStyle(
                            fontWeight = FontWeight.Bold,
                            fontSize = 22.sp
                        )
                    ) {
                        append("7 days for FREE")
                    }
                }
            }
        val toggleInfo =
            paywallConfig.freeTrialToggleConfig?.let {
                ToggleInfo(
                    toggleCoupons = listOf(paywallConfig.couponId, it.couponId),
                    toggleTexts = listOf(it.toggleTexts.on, it.toggleTexts.off)
                )
            }
        // Aligned to the bottom and drawn after the column, the button stays on top of the
        // scrolling content. It uses the main view model, not the recapture one.
        PremiumPriceButton(
            modifier = Modifier
                .fillMaxWidth()
                .align(Alignment.BottomCenter),
            title = annotatedTrialText,
            hashtag = paywallConfig.hashtag,
            pageSource = paywallConfig.pageSource,
            viewModel = premiumPriceButtonViewModel
        )

        // recapture bottom sheet
        paywallConfig.recaptureConfig?.let { recaptureConfig ->
            recaptureViewModel?.let { viewModel ->
                modalBottomSheetState?.let { sheetState ->
                    RecaptureBottomSheet(
                        recapturePremiumPriceButtonViewModel = viewModel,
                        modalBottomSheetState = sheetState,
                        recaptureConfig = recaptureConfig,
                        pageSource = paywallConfig.pageSource,
                        hashtag = paywallConfig.hashtag,
                        onClose = { onClose() }
                    )
                }
            }
        }
    }
}

/**
 * Builds a modal sheet holding an optional background image, a list of image or video assets, a
 * price button bound to the recapture view model and an underlined skip link. Whether it is open
 * depends only on the caller's ModalBottomSheetState.
 */
@OptIn(ExperimentalMaterialApi::class)
@Composable
fun RecaptureBottomSheet(
    recapturePremiumPriceButtonViewModel: PremiumPriceButtonCouponViewModel,
    modalBottomSheetState: ModalBottomSheetState,
    recaptureConfig: RecaptureConfig,
    pageSource: String,
    hashtag: String,
    onClose: () -> Unit
) {
    val context = LocalContext.current
    // fillMaxSize lets the sheet and its 40% black scrim cover the whole paywall. The layout's own
    // content slot stays empty because the paywall behind it is drawn by the other children of the
    // caller's Box.
    ModalBottomSheetLayout(
        sheetContent = {
            // bottom sheet content
            if (!TextUtils.isEmpty(recaptureConfig.backgroundImage)) {
                // Sheet content is laid out as a column, so this image is stacked above the assets
                // rather than drawn behind them.
                Image(
                    painter = rememberAsyncImagePainter(
                        model = ImageRequest.Builder(context).data(recaptureConfig.backgroundImage).build()
                    ),
                    contentDescription = "background",
                    modifier = Modifier
                        .fillMaxWidth()
                )
            }
            Column(
                modifier = Modifier.fillMaxWidth(),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                // Asset type 0 is drawn as an image, and every other type as a video. Images take
                // their height from the loaded picture, while videos get the asset's
                // width-to-height ratio.
                recaptureConfig.assets.forEach { asset ->
                    if (asset.type == 0) {
                        val imagePainter = rememberAsyncImagePainter(
                            ImageRequest.Builder(context).data(asset.url).build()
                        )
                        Image(
                            painter = imagePainter,
                            contentDescription = "background",
                            modifier = Modifier.fillMaxWidth(),
                            contentScale = ContentScale.FillWidth
                        )
                    } else {
                        VideoPlayer(
                            modifier = Modifier
                                .fillMaxWidth()
                                .aspectRatio(ratio = asset.width * 1.0f / asset.height),
                            videoUrls = listOf(asset.url),
                            index = 0,
                            repeatMode = asset.loopCount,
                            onPlayVideoEnd = { /* no-op */ }
                        )
                    }
                }

                Spacer(modifier = Modifier.height(24.dp))

                // Zero horizontal and 12 dp vertical padding keep the button full width with 12 dp
                // of space above and below.
                PremiumPriceButton(
                    modifier = Modifier.fillMaxWidth().padding(horizontal = 0.dp, vertical = 12.dp),
                    hashtag = hashtag,
                    pageSource = pageSource,
                    viewModel = recapturePremiumPriceButtonViewModel,
                )

                // Tapping the skip text only calls onClose; hiding the sheet or leaving the screen
                // is left to the caller.
                Text(
                    text = recaptureConfig.skipText,
                    style = skipTextStyle.copy(
                        fontSize = 14.sp,
                        textDecoration = TextDecoration.Underline
                    ),
                    modifier = Modifier
                        .clickable { onClose() }
                )

                Spacer(modifier = Modifier.height(16.dp))
            }
        },
        modifier = Modifier
            .fillMaxSize(),
        sheetState = modalBottomSheetState,
        sheetShape = RoundedCornerShape(
            topStart = 16.dp,
            topEnd = 16.dp,
            bottomEnd = 0.dp,
            bottomStart = 0.dp
        ),
        sheetElevation = 8.dp,
        scrimColor = Color.Black.copy(alpha = 0.4f)
    ) {
        // compose content(not bottom sheet content), keep this empty
    }
}
