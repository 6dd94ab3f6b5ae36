/*
 * Draws a premium purchase panel in Jetpack Compose and lets a classic view hierarchy host it
 * through PremiumPriceButton the view. The composable of the same name reads the view model's
 * uiState and stays hidden while isPremiumLiveData is true. It shows a gradient call-to-action
 * button over either a row of selectable plan blocks or, when there are no plans, a plain
 * trial-price line. Tapping a block writes its index into the shared unRank state, which
 * selectedIndex derives from, and the button then buys that plan or opens the premium page. The
 * view model's purchasing flag changes the button copy, the colours and the page source that is
 * logged.
 */
package com.weldetra.android.freeway.premium.premiumbottom

import android.content.Context
import android.util.AttributeSet
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.platform.AbstractComposeView
import com.weldetra.android.prime.R
import android.app.Activity
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.animateColorAsState
import androidx.compose.animation.animateContentSize
import androidx.compose.animation.core.LinearEasing
import androidx.compose.animation.core.RepeatMode
import androidx.compose.animation.core.repeatable
import androidx.compose.animation.core.tween
import androidx.compose.animation.slideInVertically
import androidx.compose.animation.slideOutVertically
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Text
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.weldetra.android.freeway.util.NativeNavigatorUtil

/**
 * Reads the page source from its styleable attributes; setSource can change it later.
 */
class PremiumPriceButton(context: Context, attrs: AttributeSet?): AbstractComposeView(context, attrs) {
    /**
     * Backed by Compose state, so setSource makes Content recompose with the new source.
     */
    private val pageSourceState = mutableStateOf("")
    private var pageSource
        get() = pageSourceState.value
        set(value) { pageSourceState.value = value }

    private var secondaryText: String? = null
    init {
        context.obtainStyledAttributes(attrs, R.styleable.PremiumPriceButton).apply {
            pageSource = getString(0) ?: ""
            secondaryText = getString(1)
            // The TypedArray is recycled once both values are read, as the platform requires.
            recycle()
        }
    }
    @Composable
    override fun Content() {
        // Only the page source is passed, so every other parameter keeps its default, including
        // the view model looked up with viewModel().
        PremiumPriceButton(
            pageSource = pageSource,
        )
    }
    fun setSource(p: String) {
        pageSource = p
    }
}


val titleColor=Color(0xFF333333)
val subtitleColor=Color(0xFF666666)
val hintColor=Color(0xFF999999)

/**
 * Shared by the first and third lines of each plan block.
 */
private val priceTextStyle =
    TextStyle(color = titleColor, fontSize = 12.sp)

/**
 * A full-width gradient button with an optional coupon badge drawn over its top-left corner inside
 * the Box. A non-null title wins. Otherwise the text depends first on discount and then on
 * hasLocked; for example, a discount of 30 gives "Get 30% OFF Premium" with "30%" large and bold.
 */
@Composable
fun PremiumGoButton(
    discount: Int,
    days: Int,
    hasLocked: Boolean,
    title: AnnotatedString?,
    couponCode: String?,
    goPremium: () -> Unit,
    startColor: Color,
    endColor: Color,
) {
    Box {
        val displayTitle = title ?: buildAnnotatedString {
            if (discount > 0) {
                append("Get ")
                withStyle(
                    style = SpanStyle(fontSize = 24.sp, fontWeight = FontWeight.Bold)
                ) {
                    append("$discount%")
                }
                append(" OFF Premium")
            } else if (hasLocked) {
                append("Unlock Premium Today")
            } else {
                append("Try Free & Subscribe")
            }
        }
        // Infinite offsets stand for the full width and height, so the gradient runs from
        // bottom-left to top-right. The background comes before the padding, so the padding sits
        // inside the coloured area.
        Text(
            text = displayTitle,
            style = TextStyle(
                color = Color.White,
                fontSize = 16.sp,
                fontWeight = FontWeight.Medium,
                textAlign = TextAlign.Center
            ),
            modifier = Modifier
                .fillMaxWidth()
                .background(
                    brush = Brush.linearGradient(
                        colors = listOf(startColor, endColor),
                        start = Offset(0f, Float.POSITIVE_INFINITY),
                        end = Offset(Float.POSITIVE_INFINITY, 0f)
                    ),
                    shape = RoundedCornerShape(8.dp)
                )
                .padding(top = 4.dp, bottom = 6.dp)
                .clickable {
                    goPremium.invoke()
                }
        )
        // The badge is drawn only when a code is given; PremiumPriceButton passes its buttonTag
        // here.
        couponCode?.let {
            Text(
                text = couponCode,
                modifier = Modifier
                    .background(
                        brush = Brush.horizontalGradient(
                            colors = listOf(
                                Color(0xfffd0000),
                                Color(0xfff61578),
                                Color(0xffee2af5),
                            )
                        ),
                        shape = RoundedCornerShape(
                            topStart = 8.dp,
                            topEnd = 0.dp,
                            bottomEnd = 16.dp,
                            bottomStart = 0.dp
                        )
                    )
                    .padding(horizontal = 8.dp, vertical = 4.dp),
                style = TextStyle(
                    color = Color.White,
                    fontSize = 10.sp,
                    fontWeight = FontWeight.Bold,
                )
            )
        }
    }
}

/**
 * One selectable plan card. When selected, onSelectedBorderColor fills it, startColor draws its
 * border and selectedTextColor colours the bold second line. The third line is struck through when
 * discounted. An optional unRank label sits in the top-end corner, at full colour when selected
 * and at 30% alpha otherwise.
 */
@Composable
fun PremiumPriceBlock(
    modifier: Modifier,
    firstLine: String,
    secondLine: String,
    thirdLine: String,
    discounted: Boolean,
    unRank: String?,
    selected: Boolean,
    startColor: Color,
    endColor: Color,
    onSelectedBorderColor: Color,
    selectedTextColor: Color,
    onClick: () -> Unit,
) {
    val normalBorder = Color(0xFFEEEEEE)
    val boldTextStyle = TextStyle(fontSize = 18.sp, fontWeight = FontWeight.Bold)
    Box(
        modifier = modifier
            .background(
                color = if (selected) onSelectedBorderColor else Color.White,
                shape = RoundedCornerShape(8.dp)
            )
            .border(1.dp, if (selected) startColor else normalBorder, RoundedCornerShape(8.dp))
            .clickable { onClick.invoke() }
    ) {
        Column(modifier = Modifier.padding(8.dp)) {
            Text(text = firstLine, style = priceTextStyle)
            Spacer(modifier = Modifier.height(4.dp))
            Text(
                text = secondLine,
                style = boldTextStyle.copy(color = if (selected) selectedTextColor else titleColor)
            )
            Spacer(modifier = Modifier.height(4.dp))
            Text(
                text = thirdLine,
                style = priceTextStyle.copy(
                    color = hintColor,
                    textDecoration = if (discounted) TextDecoration.LineThrough else TextDecoration.None
                )
            )
        }

        unRank?.let {
            Text(
                text = unRank,
                modifier = Modifier
                    .background(
                        brush = if (selected) {
                            Brush.linearGradient(
                                colors = listOf(startColor, endColor),
                                start = Offset(0f, Float.POSITIVE_INFINITY),
                                end = Offset(Float.POSITIVE_INFINITY, 0f)
                            )
                        } else {
                            Brush.linearGradient(
                                colors = listOf(startColor.copy(alpha = 0.3f), endColor.copy(alpha = 0.3f)),
                                start = Offset(0f, Float.POSITIVE_INFINITY),
                                end = Offset(Float.POSITIVE_INFINITY, 0f)
                            )
                        },
                        shape = RoundedCornerShape(
                            topStart = 0.dp,
                            topEnd = 8.dp,
                            bottomEnd = 0.dp,
                            bottomStart = 8.dp
                        )
                    )
                    .padding(horizontal = 8.dp)
                    .align(Alignment.TopEnd),
                style = TextStyle(
                    color = Color.White,
                    fontSize = 10.sp,
                    fontWeight = FontWeight.Bold,
                    textAlign = TextAlign.Center
                )
            )
        }
    }
}

/**
 * One tappable trial line. For example, days 7, yrPrice "59.99" and moPrice "4.99" give "Try 7
 * days free, then 59.99/yr(4.99)." with the yearly part large and bold. A days value of 1 gives
 * "day", and no space is put before the parenthesis.
 */
@Composable
fun PremiumPricePlain(
    modifier: Modifier = Modifier,
    days: Int,
    yrPrice: String,
    moPrice: String,
    onClick: () -> Unit,
) {
    val top =
        "Try ${days.toString() + if (days == 1) " day" else " days"} free, then "
    val end = "(${moPrice}).";
    Text(
        text = buildAnnotatedString {
            append(top)
            withStyle(
                style = SpanStyle(
                    fontSize = 18.sp,
                    fontWeight = FontWeight.Bold
                )
            ) {
                append(yrPrice + "/yr")
            }
            append(end)
        },
        modifier = modifier.clickable {
            onClick.invoke()
        },
        style = TextStyle(color = titleColor, fontSize = 14.sp),
        textAlign = TextAlign.Center,
    )
}

/**
 * anytimeVisible overrides the view model's isLoading for visibility, unRankPosition seeds the
 * selection, and initExpand controls a second copy of the plan row.
 */
@Composable
fun PremiumPriceButton(
    modifier: Modifier = Modifier,
    anytimeVisible: Boolean? = null,
    title: AnnotatedString? = null,
    unRankPosition: Int = 1,
    pageSource: String,
    buttonTag: String? = null,
    hashtag: String? = null,
    viewModel: PremiumPriceButtonBaseViewModel =
        androidx.lifecycle.viewmodel.compose.viewModel<PremiumPriceButtonViewModel>(),
    couponCode: String = "",
    initExpand: MutableState<Boolean> = mutableStateOf(false)
) {
    val context = LocalContext.current
    // Until uiState holds a value nothing is drawn and none of the effects below start.
    val uiState = viewModel.uiState.value ?: return
    val plans = uiState.premiumPlans
    val discount = uiState.discount
    val days = uiState.days
    // The initial value is true, so the panel stays hidden until the live data reports false.
    val shouldHideButton =  viewModel.rnUserPlanManager.isPremiumLiveData().observeAsState(true)
    val activity = context as? Activity
    val coroutineScope = rememberCoroutineScope()
    // Remembered, so a later change to unRankPosition does not reset a tap the user already made.
    val unRank = remember { mutableStateOf(unRankPosition) }
    // Built once with the first unRankPosition; it is re-evaluated when the state
    // SelectedIndexProvider reads changes.
    val selectedIndex = remember {
        derivedStateOf { SelectedIndexProvider(unRankPosition, unRank)() }
    }

    // These colours are hex strings, turned into Color with colorFromHex wherever they are used.
    val priceStyleBean = uiState.uiColor
    val startColor = priceStyleBean.startColor
    val endColor = priceStyleBean.endColor
    val bgColor = priceStyleBean.bgColorAndroid
    val buttonTextColor = priceStyleBean.priceColor

    // 按钮闪烁动画
    val highlightColor = priceStyleBean.highlightColor
    // The target is the highlight colour while purchasing and white otherwise. Each change plays
    // three 200 ms linear runs, reversing between them. Only the no-plans button uses this value,
    // as its end colour.
    val animatedBgColor by animateColorAsState(
        targetValue = if (viewModel.isPurchasing()) highlightColor.colorFromHex() else Color.White,
        animationSpec = repeatable(
            iterations = 3,
            animation = tween(durationMillis = 200, easing = LinearEasing),
            repeatMode = RepeatMode.Reverse
        )
    )

    // Shadows the parameter; a null or empty value falls back to "premium_bottom".
    val hashtag = if (hashtag.isNullOrEmpty()) "premium_bottom" else hashtag
    // While purchasing, "_lock" is appended, so "home" becomes "home_lock". The same value is
    // logged and passed to the premium page.
    val pageSourceFormat =
        if (viewModel.isPurchasing()) pageSource + "_lock" else pageSource
    // Rebuilt on every recomposition, so it follows the current purchasing state; couponCode is
    // reported as ab_test_type.
    val mapParams = mutableMapOf(
        "hashtag" to hashtag,
        "page_source" to pageSourceFormat,
        "discount" to discount.toString(),
        "campaign" to uiState.campaign,
        "ab_test_type" to couponCode
    )

    // Buys the selected plan; with no plan on sale it opens the premium page.
    val goPremium = {
        val plan = plans.getOrNull(selectedIndex.value)
        if (plan != null && activity != null) viewModel.buyProduct(activity, plan.productId, mapParams)
        else NativeNavigatorUtil.openPremium(context, hashtag, pageSourceFormat)
    }

    // Effects keyed on Unit start once, when the panel first composes with a uiState, and are
    // cancelled when it leaves composition.
    LaunchedEffect(Unit) {
        premiumPriceToastEffect(viewModel, context)
    }

    LaunchedEffect(Unit) {
        // Logs with the mapParams and plans of that first composition only.
        logPopupImpression(mapParams, plans)
    }

    // Restarts each time the purchasing flag flips, using the params of that recomposition.
    LaunchedEffect(viewModel.isPurchasing()) {
        logPopupImpressionIfPurchasing(viewModel, mapParams, plans)
    }

    LaunchedEffect(Unit) {
        premiumPriceShowEffect(viewModel)
    }

    // Slides up from its own height when shown and back down when hidden. It shows only when
    // shouldHideButton is false and anytimeVisible is true, or, when anytimeVisible is null, when
    // isLoading is true.
    AnimatedVisibility(
        visible = (!shouldHideButton.value && (anytimeVisible ?: viewModel.isLoading.value)),
        modifier = modifier,
        enter = slideInVertically(
            animationSpec = tween(300),
            initialOffsetY = { fullHeight -> fullHeight }
        ),
        exit = slideOutVertically(
            animationSpec = tween(300),
            targetOffsetY = { fullHeight -> fullHeight }
        )
    ) {
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .background(shape = RoundedCornerShape(8.dp), color = bgColor.colorFromHex())
                .padding(horizontal = 16.dp, vertical = 10.dp)
        ) {
            // Null unless purchasing. While purchasing it is the given title or a two-part default
            // in the price colour, with the second part at 70% alpha, and it replaces
            // PremiumGoButton's own text.
            val generatedTitle = viewModel.isPurchasing().let { purchasing ->
                if (!purchasing) null
                else {
                    title ?: buildAnnotatedString {
                        withStyle(
                            style = SpanStyle(
                                textDecoration = TextDecoration.Underline,
                                color = buttonTextColor.colorFromHex()
                            )
                        ) {
                            append("Limited Offer - ")
                        }
                        withStyle(
                            style = SpanStyle(
                                color = buttonTextColor.colorFromHex().copy(0.7f)
                            )
                        ) {
                            append("Secure Yours Now")
                        }
                    }
                }
            }
            Column(
                modifier = Modifier
                    .animateContentSize()
                    .animateContentSize()
            ) {
                if (plans.isEmpty()) {
                    // With no plans the gradient runs from the background colour to the flashing
                    // colour, and the purchasing flag is passed as hasLocked.
                    PremiumGoButton(
                        discount,
                        days,
                        viewModel.isPurchasing(),
                        generatedTitle,
                        buttonTag,
                        { goPremium() }, bgColor.colorFromHex(),
                        animatedBgColor
                    )
                } else {
                    PremiumGoButton(
                        discount,
                        days,
                        viewModel.isPurchasing(),
                        generatedTitle,
                        buttonTag,
                        {
                            // If the selected plan has rankNumber -1, the tap toggles the extra
                            // plan row instead of buying. An index past the list yields null, so
                            // goPremium runs and, with no plan, opens the premium page.
                            if (plans.getOrNull(
                                    selectedIndex.value
                                )?.rankNumber == -1
                            ) {
                                initExpand.value = !initExpand.value
                            } else {
                                goPremium()
                            }
                        }, startColor.colorFromHex(), endColor.colorFromHex()
                    )
                }
                Spacer(modifier = Modifier.height(8.dp))
                if (plans.isEmpty()) {
                    Row(
                        modifier = Modifier
                            .fillMaxWidth()
                            .padding(top = 4.dp)
                    ) {

                        // Remembered once. The current start-up cache has empty prices, so with 7
                        // days the line reads "Try 7 days free, then /yr()."
                        val cacheInfo =
                            remember { mutableStateOf(premiumStartUpCacheConfig2()) }
                        // The triple's third value goes in as yrPrice and its second as moPrice.
                        PremiumPricePlain(
                            modifier = Modifier.weight(1f),
                            days,
                            cacheInfo.value.third,
                            cacheInfo.value.second
                        ) {
                            goPremium()
                        }
                    }
                } else {
                    // Both plan rows share unRank and selectedIndex, so a tap in either one
                    // highlights the same index in both.
                    premiumPriceUnion(
                        modifier = Modifier
                            .fillMaxWidth()
                            .padding(top = 4.dp),
                        unRank = unRank,
                        selectedIndex = selectedIndex,
                        plans = plans,
                        discount,
                        viewModel.isPurchasing(),
                        startColor.colorFromHex(),
                        endColor.colorFromHex()
                    )
                    // The second row is shown only while initExpand is true; tapping the button
                    // while the -1 plan is selected toggles it.
                    AnimatedVisibility(
                        visible = initExpand.value
                    ) {
                        premiumPriceUnion(
                            modifier = Modifier
                                .fillMaxWidth()
                                .padding(top = 4.dp),
                            unRank = unRank,
                            selectedIndex = selectedIndex,
                            plans = plans,
                            discount,
                            viewModel.isPurchasing(),
                            startColor.colorFromHex(),
                            endColor.colorFromHex()
                        )
                    }
                }
            }
        }
    }
}

/**
 * android.graphics.Color.parseColor accepts "#RRGGBB" or "#AARRGGBB" and throws
 * IllegalArgumentException on input it cannot parse. Any alpha is then made opaque, so "#80FF0000"
 * becomes solid red.
 */
fun String.colorFromHex() =
    Color(android.graphics.Color.parseColor(this)).copy(alpha = 1.0f)

/**
 * The plans side by side; a tap selects a plan by setting [unRank] to its index. [discount] and
 * [isPurchasing] are the button's; each block strikes its third line through by its own discount.
 */
@Composable
fun premiumPriceUnion(
    modifier: Modifier,
    unRank: MutableState<Int>,
    selectedIndex: State<Int>,
    plans: List<PremiumPlan>,
    discount: Int,
    isPurchasing: Boolean,
    startColor: Color,
    endColor: Color,
) {
    // Each block takes an equal share of the width, with 8 dp gaps only between blocks.
    Row(modifier = modifier) {
        plans.forEachIndexed { index, plan ->
            PremiumPriceBlock(
                Modifier.weight(1f), plan.firstLine.orEmpty(), plan.secondLine, plan.thirdLine,
                plan.discount > 0, plan.tag, index == selectedIndex.value,
                startColor, endColor, startColor.copy(alpha = 0.1f), startColor,
            ) { unRank.value = index }
            if (index != plans.lastIndex) Spacer(Modifier.width(8.dp))
        }
    }
}

/**
 * The trial days and the monthly and yearly prices the app caches at start-up for the plain price
 * line. The app caches no premium config at start-up, so the prices are empty.
 */
fun premiumStartUpCacheConfig2() = Triple(0, "", "")
