/*
 * Compose paywall for pregnancy onboarding. It shows an endlessly scrolling carousel of six
 * feature cards with page indicators, a PremiumPriceButton at the bottom and a top bar with close
 * or back and Later. cardStack owns the pager, timer and visibility state and passes indicatorShow
 * down to pageItem, which slides the first card up once that flag turns on. Purchase success, back
 * and Later all set RESULT_OK and finish, so the caller sees the same result code on every exit.
 */
package com.weldetra.android.prime.onboarding

import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import android.os.Bundle
import androidx.activity.compose.setContent
import androidx.activity.viewModels
import androidx.compose.animation.core.LinearOutSlowInEasing
import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.animation.core.tween
import androidx.compose.foundation.background
import androidx.compose.foundation.Canvas
import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.windowInsetsPadding
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.systemBars
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.material.TopAppBar
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ArrowBackIos
import androidx.compose.material.icons.filled.Close
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.constraintlayout.compose.ConstraintLayout
import com.weldetra.android.freeway.premium.premiumbottom.PremiumPriceButton
import com.weldetra.android.freeway.premium.premiumbottom.PremiumPriceButtonCouponViewModel
import com.weldetra.android.freeway.premium.premiumbottom.PremiumPriceButtonViewModelFactory
import com.weldetra.android.prime.R
import com.weldetra.android.prime.onboarding.util.OnboardingManager
import com.weldetra.android.prime.ui.widget.compose.colorHighlight
import com.weldetra.android.prime.ui.widget.compose.textStyleBody
import com.weldetra.android.trion.base.BaseActivity
import com.google.accompanist.pager.ExperimentalPagerApi
import com.google.accompanist.pager.HorizontalPager
import com.google.accompanist.pager.rememberPagerState
import dagger.android.AndroidInjection
import kotlinx.coroutines.launch
import java.util.Timer
import java.util.TimerTask
import javax.inject.Inject

private val lambda: @Composable () -> Unit = {
  Text("")
}

@OptIn(ExperimentalPagerApi::class)
class PregnantPaywallActivity : BaseActivity() {

  private val viewModel by viewModels<PremiumPriceButtonCouponViewModel> { PremiumPriceButtonViewModelFactory(application) }

  @Inject
  lateinit var onboardingManager: OnboardingManager

  override fun onCreate(savedInstanceState: Bundle?) {
    AndroidInjection.inject(this)
    super.onCreate(savedInstanceState)
    supportActionBar?.hide()

    viewModel.onPurchaseSucceed = { _, _ ->
      setResult(RESULT_OK)
      finish()
    }

    // Defaults to false when the intent lacks key.can.back. page receives it as its indicatorShow
    // parameter.
    val canBack = intent.getBooleanExtra("key.can.back", false)

    setContent {
      page(canBack)
    }
  }

  override fun onBackPressed() {
    setResult(RESULT_OK)
    finish()
  }

  // 轮播小卡片
  @Composable
  fun cardStack() {
    // The page count comes from the image list, so pageColors and pageTexts need at least as many
    // entries.
    val count = pageIconResIds.size
    val scope = rememberCoroutineScope()

    // Starting at Int.MAX_VALUE / 2 lets the user swipe both ways almost without limit. The real
    // card is (page - initialPage) floorMod count, so the page just left of the start maps to -1
    // floorMod 6 = 5.
    val initialPage = Int.MAX_VALUE / 2
    val realPagerState = rememberPagerState(initialPage)
    // observeAsState starts at true, so the user counts as premium until the LiveData emits.
    val isPremium by viewModel.rnUserPlanManager
        .isPremiumLiveData().observeAsState(true)

    var indicatorShow by remember { mutableStateOf(false) }
    var carouselShow by remember { mutableStateOf(false) }

    // Re-runs when the premium state or the uiState value changes. It turns both flags on for a
    // non-premium user with at least one plan loaded and never turns them off.
    LaunchedEffect(isPremium, viewModel.uiState.value) {
      if (!isPremium && viewModel.uiState.value != null && viewModel.uiState.value!!.premiumPlans.isNotEmpty()) {
        indicatorShow = true
        carouselShow = true
      }
    }

    // Keyed on Unit, so the timer starts once when cardStack enters composition and is cancelled
    // when it leaves.
    DisposableEffect(Unit) {
      val timer = Timer()
      // The first tick comes after 3 seconds, then one every 3 seconds. run executes on the timer
      // thread, so it launches into the composition's coroutine scope before touching the pager or
      // the state.
      timer.schedule(object : TimerTask() {
        override fun run() {
          scope.launch {
            // The first tick shows the indicators even if the premium check never passed, and that
            // also starts pageItem's slide animation.
            if (!indicatorShow) indicatorShow = true
            realPagerState.animateScrollToPage(
                realPagerState.currentPage + 1, pageOffset = 0F
            )
          }
        }
      }, 3000, 3000)
      onDispose { timer.cancel() }
    }

    ConstraintLayout(
        modifier = Modifier.fillMaxSize(),
      ) {
      val (pagerRef, indicatorRef, priceBarRef) = createRefs()

        HorizontalPager(
            count = Int.MAX_VALUE,
            state = realPagerState,
            modifier = Modifier
              .constrainAs(pagerRef) {
                top.linkTo(parent.top)
                bottom.linkTo(parent.bottom)
              }
              .fillMaxWidth()
              .fillMaxHeight()
        ) { pageIndex ->
          pageItem(
              indicatorShow, (pageIndex - initialPage).floorMod(count)
          )
        }

      PremiumPriceButton(
        modifier = Modifier.constrainAs(priceBarRef) {
          bottom.linkTo(parent.bottom)
        },
        pageSource = "onboarding_paywall",
        hashtag = "onboarding_premium",
        viewModel = viewModel
      )

      // With carouselShow the indicators sit 10dp above the price button; otherwise they hang 60dp
      // above the pager's bottom.
      if (indicatorShow) {
          pageIndicators(
            Modifier.padding(
                bottom = if (!carouselShow) 60.dp else 10.dp
            ).constrainAs(indicatorRef) {
              bottom.linkTo(if (carouselShow) priceBarRef.top else pagerRef.bottom)
            }.fillMaxWidth().height(10.dp),
            (realPagerState.currentPage - initialPage).floorMod(count)
          )
      }
      }
  }

  // 指示小光点
  @Composable
  fun pageIndicators(modifier: Modifier, activeIndex: Int) {
    // 渐变色
    val brush = Brush.horizontalGradient(
        listOf(
            Color(0xFF15C7E9), Color(0xFF2AF598)
        )
    )
    Row(
      modifier, horizontalArrangement = Arrangement.Center, verticalAlignment = Alignment.Top
    ) {
      // Each dot, the first included, has 12dp of start padding inside the centered row.
      for (i in pageIconResIds.indices) {
        // 活动的 indicator 为胶囊 + 其它为小圆点
        if (i == activeIndex) {
          Box(
              modifier = Modifier.padding(start = 12.dp).width(48.dp).height(8.dp).background(
                  brush, RoundedCornerShape(32.dp)
              )
          )
        } else {
          Canvas(modifier = Modifier.padding(start = 12.dp).size(8.dp), onDraw = {
            drawCircle(brush)
          })
        }
      }
    }
  }

  // 一个分页
  @Composable
  fun page(indicatorShow: Boolean) {
    Box(
        modifier = Modifier.fillMaxSize().windowInsetsPadding(
            WindowInsets.systemBars
        ), contentAlignment = Alignment.TopStart
    ) {
      // cardStack fills the Box first, so the transparent top bar declared after it is drawn on
      // top.
      cardStack()

      TopAppBar(
          title = {},
          navigationIcon = {
            IconButton(onClick = { onBackPressed() }) {
              // indicatorShow here is the canBack flag from onCreate, not the carousel state of
              // the same name in cardStack.
              if (indicatorShow) {
                Icon(Icons.Filled.ArrowBackIos, "backIcon")
              } else {
                Icon(Icons.Filled.Close, "closeIcon")
              }
            }
          },
          actions = {
            if (indicatorShow) {
              Text(text = "Later",
                  style = textStyleBody.copy(color = colorHighlight),
                  modifier = Modifier.clickable {
                    // Later exits exactly like back, with RESULT_OK.
                    setResult(RESULT_OK)
                    finish()
                  })
            }
          },
          backgroundColor = Color.Transparent,
          contentColor = Color.Transparent,
          elevation = 0.dp
      )
    }
  }

  /**
   * This order fixes the card order for pageColors and pageTexts, and all three lists hold six
   * entries.
   */
  val pageIconResIds = listOf(
      R.drawable.img_onboarding_pregnant_paywall_card_0,
      R.drawable.img_onboarding_pregnant_paywall_card_1,
      R.drawable.img_onboarding_pregnant_paywall_card_2,
      R.drawable.img_onboarding_pregnant_paywall_card_3,
      R.drawable.img_onboarding_pregnant_paywall_card_4,
      R.drawable.img_onboarding_pregnant_paywall_card_5,
  )

  val pageColors = listOf(
      Color(0xFFEFFFF1), Color(0xFFFCFDE7), Color(0xFFFFF6D8), Color(0xFFEDFFE6), Color(0xFFE5F6FF), Color(
          0xFFFFEDD2
      )
  )

  /**
   * Each pair is a title and a subtitle. An empty string skips that Text, as it does for the first
   * card's subtitle.
   */
  val pageTexts = listOf(
      "Welcome 🎉 to the start of a new life for you and your baby!" to "",
      "Forecast" to "Want to know what the future holds?",
      "Comparative Insights" to "Alerts and insights based on your logged data.",
      "Pregnancy Chart" to "Comprehensive view of all your health logs in one chart.",
      "Premium Articles" to "Thousands of daily pregnancy articles about what to expect of maternity.",
      "Premium Care for Your Baby" to "Track your baby’s developmental milestones and connect with other parents.",
  )

  // 一个分页内 item
  @Composable
  fun pageItem(indicatorShow: Boolean, index: Int) {
    // f animates from 1 to 0 over 500ms when indicatorShow turns true, and back to 1 if it turns
    // false.
    val f by animateFloatAsState(
        if (indicatorShow) 0f else 1f, tween(500, easing = LinearOutSlowInEasing)
    )
    // Only the first card shifts: at f = 1 its image and title sit 40dp lower, at f = 0.5 20dp
    // lower, and at f = 0 in place.
    val t0 = if (index == 0) (40 * f).dp else 0.dp
    ConstraintLayout(
      modifier = Modifier.background(pageColors[index])
            .fillMaxHeight()
    ) {
      val (titleRef, subTitleRef) = createRefs()
      Image(painter = painterResource(
          pageIconResIds[index]
      ), contentDescription = "itemBgImg_$index",
          modifier = Modifier.padding(top = 40.dp + t0).fillMaxWidth())
      val (title, subTitle) = pageTexts[index]
      if (title.isNotEmpty()) {
        Text(
            text = title,
            modifier = Modifier.padding(top = 60.dp + t0).constrainAs(titleRef) {
              top.linkTo(parent.top)
            }.fillMaxWidth()
                .padding(horizontal = 24.dp),
            style = TextStyle(
                color = Color(0xFF333333),
                fontSize = 20.sp,
                fontWeight = FontWeight.ExtraBold,
                fontFamily = FontFamily.SansSerif,
            ),
            textAlign = TextAlign.Center
        )
      }
      if (subTitle.isNotEmpty()) {
        Text(
            style = TextStyle(
                color = Color(0xFF333333), fontSize = 16.sp, fontWeight = FontWeight.SemiBold
            ), textAlign = TextAlign.Center, modifier = Modifier.padding(
                horizontal = 24.dp
            ).constrainAs(subTitleRef) {
              // The subtitle hangs from the title's bottom. Every title in pageTexts is non-empty,
              // so titleRef is always placed.
              top.linkTo(titleRef.bottom)
            }.fillMaxWidth(), text = subTitle
        )
      }
    }
  }

  companion object {
  }
}

/**
 * Floor modulo: the result takes the sign of c rather than of the dividend, so negative page
 * offsets wrap to valid indices.
 */
infix fun Int.floorMod(c: Int): Int {
    // A zero divisor returns the receiver unchanged instead of throwing.
    if (c == 0) {
        return this
    }
    val r = this % c
    // Infix xor binds tighter than the comparison, so this tests whether the operands have
    // opposite signs. For example, -7 floorMod 6 gives r = -1, the signs differ, so the result is
    // 5, while 7 floorMod 6 gives 1.
    return if (this xor c < 0 && r != 0) {
        r + c
    } else {
        r
    }
}
