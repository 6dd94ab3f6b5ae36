/*
 * Shows a free-trial upsell dialog with one of three layouts, picked from the group argument: a
 * translucent scaffold, a centered gradient card, or a modal bottom sheet with an auto-scrolling
 * perk pager. newInstance packs trial days, plan months, product id and group into the fragment
 * arguments, which the composables and buyPremium read back through requireArguments. onCreate
 * injects premiumFlow and runs initPremiumFlowPrices in the lifecycle scope. The composables read
 * price and currencyCode, which are Compose states, so any later change to them redraws the price
 * text. Taps on the layouts' purchase targets call buyPremium, and the dialog dismisses itself
 * only while cancelable.
 */
package com.weldetra.android.baby.popup

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.annotation.DrawableRes
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.Scaffold
import androidx.compose.material.SwipeableDefaults
import androidx.compose.material.Text
import androidx.compose.material.TextButton
import androidx.compose.material.TopAppBar
import androidx.compose.material.ModalBottomSheetLayout
import androidx.compose.material.ModalBottomSheetValue
import androidx.compose.material.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.unit.dp
import androidx.fragment.app.DialogFragment
import androidx.lifecycle.lifecycleScope
import com.weldetra.android.baby.R
import com.weldetra.android.baby.event.FreetrialDialogDissmisEvent
import com.weldetra.android.baby.logic.PremiumManager
import com.weldetra.android.baby.ui.compose.theme.TextPrimary
import com.weldetra.android.baby.ui.compose.theme.TextSecondary
import com.weldetra.android.baby.ui.homeredesign.bodyTextStyle
import com.weldetra.android.baby.ui.homeredesign.captionTextStyle
import com.weldetra.android.baby.ui.homeredesign.dpToSp
import com.weldetra.android.baby.ui.homeredesign.gradientBackground
import com.weldetra.android.baby.ui.homeredesign.titleTextStyle
import com.weldetra.android.freeway.premium.premiumbottom.PremiumFlow
import com.weldetra.android.trion.base.BaseDialogFragment
import com.weldetra.android.trion.base.Train
import com.weldetra.android.trion.di.Injection
import com.weldetra.log.Blaster
import com.google.accompanist.pager.ExperimentalPagerApi
import com.google.accompanist.pager.HorizontalPager
import com.google.accompanist.pager.PagerState
import com.google.accompanist.pager.rememberPagerState
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import timber.log.Timber
import java.util.Currency
import javax.inject.Inject

/**
 * Dialog fragment whose view is a ComposeView; the layout is picked again from the arguments each
 * time setContent composes.
 */
class FreetrialDialogFragment: BaseDialogFragment() {
    companion object {
        const val TAG = "FreetrialDialogFragment"
        /**
         * Bundle keys written by newInstance and read back with requireArguments in the
         * composables, buyPremium and getFreetrialGroup.
         */
        const val DAYS_KEY = "key_freetrial_days"
        const val PRODUCT_ID_KEY = "key_freetrial_product_id"
        const val GROUP_KEY = "key_freetrial_group"
        const val PLAN_MONTHS_KEY = "key_freetrial_plan_months"

        /**
         * Builds the fragment with its arguments bundle so the values survive recreation. A null
         * productId is stored as null, and buyPremium's getString(key, "") then yields "" for it,
         * because Bundle returns the default for an explicit null.
         */
        fun newInstance(days: Int, planMonths: Int, productId: String?, group: String):
                FreetrialDialogFragment {
            val args = Bundle().apply {
                putInt(DAYS_KEY, days)
                putString(PRODUCT_ID_KEY, productId)
                putString(GROUP_KEY, group)
                putInt(PLAN_MONTHS_KEY, planMonths)
            }
            return FreetrialDialogFragment().apply {
                arguments = args
            }
        }
    }

    /**
     * Joins the currency symbol with PremiumFlow.formatPrice of the micros value. The symbol comes
     * from java.util.Currency for the default locale, so "USD" gives "$" in a US locale. An
     * unknown code makes Currency.getInstance throw IllegalArgumentException.
     */
    internal fun formatPrice(priceMicros: Long,
                            fromCurrency: String) =
        Currency.getInstance(fromCurrency).symbol + PremiumFlow.formatPrice(priceMicros)

    /**
     * Icon, title and body for each pager page. The list size sets both the pager page count and
     * the point where auto scrolling wraps back to page 0. The \n in the bodies forces fixed line
     * breaks.
     */
    private val perks = listOf(
        Triple(
            R.drawable.ic_comparative_insights_freetrial_groupc,
            "Comparative insights",
            "Compare with millions of babies."
        ),
        Triple(
            R.drawable.ic_unlimited_logs_freetrial_groupc,
            "Unlimited logs",
            "Log as many as would like, with\nno daily capacity"
        ),
        Triple(
            R.drawable.ic_pattern_chart_freetrial_groupc,
            "Advanced Pattern Chart",
            "Identify your baby’s unique\npatterns"
        ),
        Triple(
            R.drawable.ic_analysis_freetrial_groupc,
            "Feeding & Sleeping Analysis",
            "A comprehensive analysis on\nyour baby’s feeding & sleep"
        ),
        Triple(
            R.drawable.ic_forecast_freetrial_groupc,
            "Forecast",
            "Get real-time forecasts for your\nbaby’s feeding and sleep pattern"
        ),
    )

    /**
     * Set by Injection.inject in onCreate and used by buyPremium to start the purchase.
     */
    @Inject
    lateinit var premiumFlow: PremiumFlow

    override fun onCreate(savedInstanceState: Bundle?) {
        // premiumFlow is lateinit and the price load below reads it. Injecting first makes sure it
        // is set before that.
        Injection.inject(requireContext(), this)
        super.onCreate(savedInstanceState)
        // Must run in onCreate, before the dialog is created, for the style to apply to it.
        setStyle(DialogFragment.STYLE_NORMAL, R.style.NoFullScreenDialogStyle)
        // lifecycleScope is cancelled when the fragment is destroyed. exceptionHandler receives
        // whatever the price load throws instead of letting it reach the thread.
        lifecycleScope.launch(exceptionHandler) {
            initPremiumFlowPrices()
        }
    }

    /**
     * The lint suppression is needed because the content lambda ignores the Scaffold's padding
     * parameter. A tap anywhere on the scaffold that the Skip button does not consume starts the
     * purchase.
     */
    @SuppressLint("UnusedMaterialScaffoldPaddingParameter")
    @Composable
    fun freetrialGroupA() {
        val context = LocalContext.current
        Scaffold(
            modifier = Modifier
                .fillMaxSize()
                .clickable {
                    buyPremium()
                },
            topBar = {
                TopAppBar(
                    title = {
                        Text(text = "")
                    },
                    navigationIcon = {
                        freetrialButton()
                    },
                    backgroundColor = Color.Transparent,
                    contentColor = Color.Transparent,
                    elevation = 0.dp,
                )
            },
            backgroundColor = Color.Black.copy(alpha = 0.7f)
        ) {
            Text(text = "Snag a", style = bodyTextStyle(context, true))
        }
    }

    /**
     * The outer box is a full-screen scrim, and tapping it dismisses only when cancelable. The
     * inner card's own clickable consumes taps on the card, so they buy instead of dismissing.
     */
    @Composable
    fun freetrialGroupB() {
        val context = LocalContext.current
        Box(
            modifier = Modifier
                .fillMaxSize()
                .background(color = Color.Black.copy(alpha = 0.4f))
                .clickable {
                    if (isCancelable) dismissAllowingStateLoss()
                },
            contentAlignment = Alignment.Center
        ) {
            Box(
                modifier = Modifier
                    .padding(horizontal = 24.dp)
                    .fillMaxWidth()
                    .gradientBackground(listOf(Color(0xFFFFF4D8), Color(0xFFFFFFFF)), 160f, 14.dp)
                    .clickable {
                        buyPremium()
                    }
            ) {
                // Drawn first in the Box, so the Column below paints over it. It is pinned to the
                // card's bottom-right corner.
                Image(
                    painter = painterResource(id = 2131230896),
                    contentDescription = "bg_freetrial_groupB",
                    modifier = Modifier.align(Alignment.BottomEnd)
                )
                Column(
                    modifier = Modifier
                        .padding(start = 8.dp, end = 8.dp, bottom = 14.dp)
                        .fillMaxWidth()
                ) {
                    Column(
                        modifier = Modifier
                            .padding(horizontal = 8.dp)
                            .fillMaxWidth()
                    ) {
                        // The tint recolors the logo drawable to a single color regardless of its
                        // own colors.
                        Image(
                            painter = painterResource(id = R.drawable.ic_glowlogo_free_trial_dialog),
                            contentDescription = "ic_glowlogo_free_trial_dialog",
                            modifier = Modifier
                                .padding(top = 60.dp, bottom = 10.dp)
                                .height(20.dp),
                            contentScale = ContentScale.Inside,
                            colorFilter = ColorFilter.tint(Color(0xFF5A62D2))
                        )
                        Text(
                            text = "Snag a",
                            style = bodyTextStyle(context, true).copy(fontSize = dpToSp(context, 36.dp))
                        )
                        Text(
                            text = "FREE",
                            style = bodyTextStyle(context, true).copy(
                                color = Color(0xFFFF4A22),
                                fontSize = dpToSp(context, 48.dp),
                                fontWeight = FontWeight.Bold
                            )
                        )
                        Text(
                            text = "Premium",
                            style = bodyTextStyle(context, true).copy(fontSize = dpToSp(context, 36.dp))
                        )
                        Text(
                            text = "pass",
                            style = bodyTextStyle(context, true).copy(fontSize = dpToSp(context, 36.dp))
                        )
                        // DAYS_KEY defaults to 3 when absent. With days 7 this reads "Try 7 days
                        // free, then " plus price.value and currencyCode.value in brackets.
                        // Reading the states here recomposes the text when they change.
                        Text(
                            text = "Try ${requireArguments().getInt(DAYS_KEY, 3)} days free, then ${price.value} (${currencyCode.value}).",
                            modifier = Modifier
                                .padding(top = 10.dp)
                                .fillMaxWidth(),
                            style = captionTextStyle(context, true).copy(fontSize = dpToSp(context, 14.dp))
                        )
                        // The 120dp bottom padding sets the gap between this caption and the
                        // button below it.
                        Text(
                            text = "Cancel anytime.",
                            modifier = Modifier.padding(top = 4.dp, bottom = 120.dp),
                            style = captionTextStyle(context, true).copy(fontSize = dpToSp(context, 14.dp))
                        )
                    }
                    // Sits below the inner Column but inside the padded outer Column, so it spans
                    // the card width minus 8dp on each side.
                    bottomPremiumBtn()
                }
            }
        }
    }

    /**
     * The sheet starts Hidden and is shown from an effect, so it animates up on entry.
     * skipHalfExpanded makes show() go straight to Expanded.
     */
    @OptIn(ExperimentalMaterialApi::class)
    @Composable
    fun freetrialGroupC() {
        val sheetState = rememberModalBottomSheetState(
            ModalBottomSheetValue.Hidden,
            animationSpec = SwipeableDefaults.AnimationSpec,
            skipHalfExpanded = true
        )
        // Holds the previous sheet value so the initial Hidden state doesn't count as a
        // swipe-away. Example: on first composition, current and last are both Hidden, so nothing
        // happens; after show(), current is Expanded; after a swipe down, current is Hidden and
        // last is Expanded, so the dialog dismisses.
        val lastSheetValue = remember { mutableStateOf(ModalBottomSheetValue.Hidden) }

        val coroutineScope = rememberCoroutineScope()
        // Keyed on a constant, so it runs once when this composable enters composition. The
        // launched show() belongs to the remembered scope, which is cancelled when the composable
        // leaves.
        DisposableEffect(true) {
            coroutineScope.launch(exceptionHandler) {
                sheetState.show()
            }
            onDispose {
            }
        }

        LaunchedEffect(sheetState.currentValue) {
            // Close the dialog once the sheet has been swiped away
            if (sheetState.currentValue == ModalBottomSheetValue.Hidden &&
                lastSheetValue.value != ModalBottomSheetValue.Hidden
            ) {
                if (isCancelable) dismissAllowingStateLoss()
            }
            // Updated after the check so the comparison always uses the value from the previous
            // run.
            lastSheetValue.value = sheetState.currentValue
        }
        // The content slot is empty and the sheet background is transparent, so only the sheet's
        // own composables are drawn. onViewCreated also removes the window dim for this group.
        ModalBottomSheetLayout(
            sheetContent = {
                groupCTitle()
                horizontalView()
                priceView()
                bottomPremiumBtn()
            },
            sheetState = sheetState,
            sheetShape = RoundedCornerShape(16.dp, 16.dp, 0.dp, 0.dp),
            sheetElevation = 0.dp,
            sheetBackgroundColor = Color.Transparent
        ) {
        }
    }

    /**
     * Builds one centered line from two spans: "Unlock Baby Premium for " in primary
     * 20sp-equivalent bold, then "FREE" larger and in red.
     */
    @Composable
    fun groupCTitle() {
        val context = LocalContext.current
        Text(
            text = buildAnnotatedString {
                withStyle(
                    style = SpanStyle(
                        color = TextPrimary,
                        fontSize = dpToSp(context, 20.dp),
                        fontWeight = FontWeight.Bold
                    )
                ) {
                    append("Unlock Baby Premium for ")
                }
                withStyle(
                    style = SpanStyle(
                        color = Color(0xFFFF3236),
                        fontSize = dpToSp(context, 28.dp),
                        fontWeight = FontWeight.Bold
                    )
                ) {
                    append("FREE")
                }
            },
            modifier = Modifier
                .padding(top = 80.dp)
                .fillMaxWidth(),
            textAlign = TextAlign.Center
        )
    }

    /**
     * One pager page. The padding comes before background, so the 16dp margins fall outside the
     * rounded translucent white card, and the fixed 105dp height includes that vertical padding.
     */
    @Composable
    fun horizontalItem(
        @DrawableRes icon: Int,
        title: String,
        content: String
    ) {
        val context = LocalContext.current
        Row(
            modifier = Modifier
                .padding(horizontal = 16.dp, vertical = 16.dp)
                .fillMaxWidth()
                .height(105.dp)
                .background(Color.White.copy(0.7f), RoundedCornerShape(16.dp)),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            // FillBounds stretches the icon to exactly 44dp square, ignoring its aspect ratio.
            Image(
                painter = painterResource(id = icon),
                contentDescription = title,
                modifier = Modifier
                    .padding(start = 16.dp)
                    .size(44.dp),
                contentScale = ContentScale.FillBounds
            )
            Column(
                modifier = Modifier.padding(start = 12.dp)
            ) {
                Text(text = title,
                    style = titleTextStyle(
                        context,
                        true
                    ).copy(fontSize = dpToSp(context, 18.dp)))
                Text(text = content,
                    modifier = Modifier.padding(top = 4.dp),
                    style = bodyTextStyle(context, true).copy(
                        color = TextSecondary,
                        fontSize = dpToSp(context, 18.dp)
                    )
                    )
            }
        }
    }

    /**
     * Draws one 6dp dot per pager page and highlights the dot whose index equals currentPage. The
     * first dot gets no leading gap, so the row stays centered on the dots themselves.
     */
    @OptIn(ExperimentalPagerApi::class)
    @Composable
    fun horizontalPagerIndicator(
        modifier: Modifier = Modifier,
        pagerState: PagerState,
    ) {
        Row(
            modifier = modifier,
            horizontalArrangement = Arrangement.Center,
            verticalAlignment = Alignment.Top
        ) {
            repeat(pagerState.pageCount) { iteration ->
                val color = if (iteration == pagerState.currentPage) Color(0xFFFFB800) else  Color(0xFF999999)
                Box(
                    modifier = Modifier
                        .padding(start = if(iteration == 0) 0.dp else 8.dp)
                        .size(6.dp)
                        .background(color, RoundedCornerShape(32.dp))
                )
            }
        }
    }

    @OptIn(ExperimentalPagerApi::class)
    @Composable
    fun horizontalView() {
        // Doubles as the auto-scroll switch. onDispose clears it so the scroll loop stops at its
        // next check.
        val isVisible = remember { mutableStateOf(true) }
        val coroutineScope = rememberCoroutineScope()
        val pagerState = rememberPagerState(0)

        // Moves to the next page every second, back to the first after the last, while auto scrolling is on
        suspend fun startScroll(autoScroll: MutableState<Boolean>, state: PagerState, pageCount: Int) {
            if (!autoScroll.value) return
            delay(1000)
            val nextPage = state.currentPage + 1
            state.animateScrollToPage(if (nextPage >= pageCount) 0 else nextPage)
            startScroll(autoScroll, state, pageCount)
        }

        // Keyed on Unit, so the loop starts once per entry into composition. Besides the flag, the
        // remembered scope is cancelled on disposal, which also stops a pending delay.
        DisposableEffect(Unit) {
            coroutineScope.launch(exceptionHandler) {
                startScroll(isVisible, pagerState, perks.size)
            }
            onDispose {
                isVisible.value = false
            }
        }

        Column(
            modifier = Modifier
                .padding(top = 20.dp)
                .fillMaxWidth()
                .wrapContentHeight(),
            verticalArrangement = Arrangement.Top,
        ) {
            HorizontalPager(
                count = perks.size,
                modifier = Modifier.fillMaxWidth().wrapContentHeight(),
                state = pagerState
            ) {
                // Destructures the Triple into drawable id, title and body for the page at index
                // it.
                val (icon, title, content) = perks[it]
                horizontalItem(
                    icon = icon,
                    title = title,
                    content = content
                )
            }
            // Shares pagerState with the pager, so the highlighted dot follows both swipes and the
            // auto scroll.
            horizontalPagerIndicator(
                modifier = Modifier
                    .padding(top = 16.dp)
                    .fillMaxWidth()
                    .height(6.dp),
                pagerState = pagerState,
            )
        }
    }

    /**
     * The caller's modifier comes first through then, so its padding or sizing applies before the
     * full-width gradient. The click starts the purchase.
     */
    @Composable
    fun bottomPremiumBtn(modifier:Modifier = Modifier) {
        val context = LocalContext.current
        TextButton(
            modifier = modifier.then(
                Modifier
                    .fillMaxWidth()
                    .gradientBackground(
                        listOf(
                            Color(0xFFFF223A),
                            Color(0xFFFF8A1F)
                        ),
                        125f,
                        48.dp
                    )
            ),
            onClick = {
                buyPremium()
            },
        ) {
            Text(text = "Start free trial", style = bodyTextStyle(context, true))
        }
    }

    /**
     * Same sentence as the group B caption, split into spans so the price stands out at a larger
     * semibold size. While the states are still empty, it reads "Try 3 days free, then  ()." with
     * the default days.
     */
    @Composable
    fun priceView() {
        val context = LocalContext.current
        Text(
            text = buildAnnotatedString {
                withStyle(
                    style = SpanStyle(
                        color = TextPrimary,
                        fontSize = dpToSp(context, 16.dp),
                        fontWeight = FontWeight.Normal
                    )
                ) {
                    append("Try ${requireArguments().getInt(DAYS_KEY,
                            3)} days free, then ")
                }
                withStyle(
                    style = SpanStyle(
                        color = TextPrimary,
                        fontSize = dpToSp(context, 20.dp),
                        fontWeight = FontWeight.SemiBold
                    )
                ) {
                    append(price.value)
                }
                withStyle(style = SpanStyle(
                    color = TextPrimary,
                    fontSize = dpToSp(context, 16.dp),
                    fontWeight = FontWeight.Normal)
                ) {
                    // The currency code goes in brackets after the price, e.g. "(USD)." once
                    // currencyCode is set.
                    append("(${currencyCode.value}).")
                }
            },
            modifier = Modifier
                .padding(top = 55.dp)
                .fillMaxWidth(),
            textAlign = TextAlign.Center
        )
    }

    /**
     * One bullet row: a 20dp gradient circle with a centered check icon, followed by the text in
     * white.
     */
    @Composable
    fun contentItem(content: String) {
        Row(
            modifier = Modifier
                .padding(start = 8.dp, bottom = 20.dp)
                .fillMaxWidth(),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            Box(
                modifier = Modifier
                    .size(20.dp)
                    .gradientBackground(listOf(Color(0xFFFF9E51), Color(0xFFFF6121)), 137f, 48.dp),
                contentAlignment = Alignment.Center
            ) {
                Image(
                    painter = painterResource(id = R.drawable.ic_check_circle_free_trial_dialog),
                    contentDescription = "ic_check_circle_free_trial_dialog"
                )
            }
            Text(
                text = content,
                modifier = Modifier.padding(start = 10.dp),
                style = bodyTextStyle(LocalContext.current, true).copy(color =Color.White)
            )
        }
    }

    /**
     * Pill-shaped button labelled "Skip" that group A places as its top bar's navigation icon.
     */
    @Composable
    fun freetrialButton() {
        val context = LocalContext.current
        TextButton(
            modifier = Modifier
                .padding(bottom = 16.dp)
                .height(36.dp)
                .background(Color(0xFFFF6421), RoundedCornerShape(48.dp))
                .padding(horizontal = 5.dp),
            onClick = {
            },
        ) {
            Text(text = "Skip", style = bodyTextStyle(context, true))
        }
    }


    /**
     * Runs the purchase in lifecycleScope, so leaving the fragment cancels a purchase call that is
     * still suspended. A missing or null product id becomes "". The params map tags the purchase
     * with the same hashtag and page source that onResume logs.
     */
    fun buyPremium() {
        Timber.d("FreetrialDialogFragment buyPremium")
        lifecycleScope.launch(exceptionHandler) {
            val productId = requireArguments().getString(PRODUCT_ID_KEY, "")
            val params = mapOf("hashtag" to "free_trial", "page_source" to "auto popup")

            // requireActivity throws if the fragment is no longer attached when the coroutine
            // runs.
            premiumFlow.buy(requireActivity(), productId, params)
        }
    }

    // The group is picked by the last letter of the group argument, GroupA by default
    private fun getFreetrialGroup(): FreetrialGroup {
        // Example: "group_c" ends in 'c' and gives GroupC. An empty string gives a null lastChar,
        // which matches no branch, so GroupA stays. Uppercase letters also match no branch and
        // fall back to GroupA.
        val group = requireArguments().getString(GROUP_KEY, "")
        val lastChar = if (group.isEmpty()) null else group[group.length-1]

        var freetrialGroup = FreetrialGroup.GroupA
        when(lastChar) {
            'a' -> {
                freetrialGroup = FreetrialGroup.GroupA
            }
            'b' -> {
                freetrialGroup = FreetrialGroup.GroupB
            }
            'c' -> {
                freetrialGroup = FreetrialGroup.GroupC
            }
        }
        return freetrialGroup
    }

    /**
     * Shared by every coroutine this class launches. As a root handler it receives the exceptions
     * those coroutines don't catch, and its body does nothing with them, so they end there.
     */
    internal val exceptionHandler = CoroutineExceptionHandler { _, throwable ->

    }
    /**
     * Both start empty and are only read through .value during composition, so the price text
     * recomposes as soon as either is assigned.
     */
    internal val price = mutableStateOf("")
    internal val currencyCode = mutableStateOf("")

    /**
     * The result of super.onCreateView is not used; the returned ComposeView is the dialog's whole
     * view, and the group is chosen inside setContent.
     */
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        super.onCreateView(inflater, container, savedInstanceState)
        return ComposeView(requireContext()).apply {
            setContent {
                when(getFreetrialGroup()) {
                    FreetrialGroup.GroupA ->
                        freetrialGroupA()
                    FreetrialGroup.GroupB ->
                        freetrialGroupB()
                    FreetrialGroup.GroupC ->
                        freetrialGroupC()
                }
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // For group C, the window dim is set to zero so only the transparent bottom sheet shows.
        // If the dialog or its window is null, the early return also skips registering the premium
        // observer below.
        if (getFreetrialGroup()==FreetrialGroup.GroupC) {
            val window = dialog?.window ?: return
            window.setDimAmount(0.0f)
        }
        // Observes with the fragment as owner and dismisses as soon as premium status emits true,
        // for example after buyPremium succeeds. Nothing happens while the dialog is not
        // cancelable.
        PremiumManager.premiumStatusData.observe(this) {
            if (isCancelable && it) {
                dismissAllowingStateLoss();
            }
        }
    }
    override fun onResume() {
        super.onResume()
        // Runs on every resume, so returning from the purchase screen logs another impression with
        // the same hashtag and page source values buyPremium sends.
        Blaster.logEvent("page_impression_iap_popup", "hashtag", "free_trial", "page_source", "auto popup")
    }
    override fun onDestroy() {
        super.onDestroy()
        // Posted after super on every destroy, whichever way the dialog was closed, including when
        // the fragment is destroyed to be recreated.
        Train.getInstance().post(FreetrialDialogDissmisEvent())
    }
}
