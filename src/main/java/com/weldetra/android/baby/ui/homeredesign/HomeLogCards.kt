/*
 * Shows the home screen's log cards as a four-page horizontal pager, with a dot indicator, inside
 * a classic Android view. Content gets a HomeLogCardsVM, forwards the host lifecycle to it and
 * calls cardStack. cardStack slices the card list into groups of four and sends each slice through
 * pageItem. pageItem picks a 2x2 grid or, on the fourth page when no promo banner is configured, a
 * layout that pairs two cards with a tile that opens the customization screen. The pager page is
 * read from and written back to the model's currentPage, and a scroll demo plays while the
 * tutorial is visible.
 */
package com.weldetra.android.baby.ui.homeredesign

import android.content.Context
import android.content.Intent
import android.util.AttributeSet
import androidx.annotation.DrawableRes
import androidx.compose.foundation.Canvas
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.IntrinsicSize
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.snapshotFlow
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.CornerRadius
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.PathEffect
import androidx.compose.ui.graphics.drawscope.Stroke
import androidx.compose.ui.platform.AbstractComposeView
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalLifecycleOwner
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.viewmodel.compose.viewModel
import com.weldetra.android.baby.R
import com.weldetra.android.baby.ui.newhome.TutorialController
import com.weldetra.android.baby.ui.newhome.cards.quicklogs.CustomizeOrderActivity
import com.weldetra.log.Blaster
import com.google.accompanist.pager.ExperimentalPagerApi
import com.google.accompanist.pager.HorizontalPager
import com.google.accompanist.pager.PagerState
import com.google.accompanist.pager.rememberPagerState
import kotlinx.coroutines.delay
import timber.log.Timber
import kotlin.math.min

class HomeLogCards @JvmOverloads constructor(
  context: Context,
  attrs: AttributeSet?,
  defStyleAttr: Int = 0
) : AbstractComposeView(context, attrs) {

  @Composable
  override fun Content() {
    val homeLogCardsVM = viewModel<HomeLogCardsVM>()
    cardStack(homeLogCardsVM)
    val lifecycle = LocalLifecycleOwner.current.lifecycle
    // Keyed on the lifecycle, so a new owner gets a fresh observer. Every event is passed on to
    // the model's observer, and removing it on dispose stops events reaching the model once this
    // content leaves composition.
    DisposableEffect(lifecycle) {
      val observer = LifecycleEventObserver { source, event ->
        homeLogCardsVM.getLifecycleObserver().onStateChanged(source, event)
      }
      lifecycle.addObserver(observer)
      onDispose {
        lifecycle.removeObserver(observer)
      }
    }
  }

  @OptIn(ExperimentalPagerApi::class)
  @Composable
  fun cardStack(
    homeLogCardsVM: HomeLogCardsVM
  ) {
    // Reading the state's value here makes the stack recompose when the model publishes a new
    // list. An empty list draws nothing, not even the indicator.
    val cards = homeLogCardsVM.cardsState.value
    if (cards.isEmpty()) {
      return
    }
    val hasShowLogCardsTut = TutorialController.logCardShown.value
    // Null means the tutorial flag is not known yet; nothing is drawn until the flag resolves.
    if (hasShowLogCardsTut == null) {
      return
    }
    // Fixed page count: the pager always has four pages and the indicator four dots, whatever the
    // number of cards. Pages whose slice is empty render blank through pageItem.
    val promoCards = 4
    // Starts on the page stored in the model, so the position comes back when this content is
    // rebuilt while the same model is kept.
    val localPagerState =
      rememberPagerState(homeLogCardsVM.currentPage)
    val needAnimateLogCards: Boolean = TutorialController.tutorialVisible.value
    LaunchedEffect(localPagerState) {
      // snapshotFlow emits each change of currentPage, and every emission stores it back to the
      // model, completing the round trip with the initial page above.
      snapshotFlow { localPagerState.currentPage }.collect { pageIndex ->
        Timber.d("pageScrolledTo $pageIndex")
        homeLogCardsVM.currentPage = localPagerState.currentPage
      }
    }
    // Restarts whenever the tutorial flag changes, and only a true value runs the demo. It jumps
    // to page 3 without animation, waits a second, then animates to pages 2, 1 and 0 with 300 ms
    // between steps (i = 0, 1, 2 gives 4 - i - 2 = 2, 1, 0). A key change or leaving composition
    // cancels the sequence wherever it is.
    LaunchedEffect(needAnimateLogCards) {
      Timber.d("${this.hashCode()} needAnimateLogCards:LaunchedEffect $needAnimateLogCards")
      if (!needAnimateLogCards) {
        return@LaunchedEffect
      }
      Timber.d("${this.hashCode()} needAnimateLogCards: LaunchedEffect animate")
      localPagerState.scrollToPage(promoCards - 1)
      delay(1000)
      // From the last page, step back one page at a time towards the first page
      for (i in 0 until promoCards - 1) {
        delay(300)
        localPagerState.animateScrollToPage(promoCards - i - 2)
      }
    }
    Column(
      modifier = Modifier
        .fillMaxWidth()
        .wrapContentHeight(unbounded = true),
      verticalArrangement = Arrangement.Top
    ) {
      HorizontalPager(
        count = promoCards,
        modifier = Modifier
          .fillMaxWidth()
          .wrapContentHeight(),
        state = localPagerState
      ) { page ->
        // Our page content
        val startIndex = page * 4
        // Page p covers cards[p*4, min((p+1)*4, size)). For example, with 10 cards, page 1 shows
        // indices 4 to 7. Capping the start at endIndex keeps subList in bounds and empty when a
        // page begins past the end of the list.
        val endIndex = min((page + 1) * 4, cards.size)
        val currentPageCards =
          if (cards.isEmpty()) {
            cards
          } else {
            cards.subList(
              startIndex.coerceAtMost(endIndex),
              endIndex
            )
          }
        // Only page index 3 counts as last. The special layout is used there only when the model's
        // promo config has no banner; otherwise page 3 is a grid like the rest.
        val isLastPage = page == promoCards - 1
        this@HomeLogCards.pageItem(
          currentPageCards,
          isLastPage,
          homeLogCardsVM.promoCardConfig?.content?.banner != null
        )
      }
      horizontalPagerIndicator(
        modifier = Modifier
          .padding(top = 4.dp)
          .fillMaxWidth()
          .height(6.dp),
        pagerState = localPagerState
      )
    }
  }

  @OptIn(ExperimentalPagerApi::class)
  @Composable
  fun horizontalPagerIndicator(modifier: Modifier = Modifier, pagerState: PagerState) {
    Row(
      modifier = modifier,
      horizontalArrangement = Arrangement.Center
    ) {
      // One dot per pager page: the selected one is amber, the others faint black in a light theme
      // or grey otherwise. Every dot but the first gets 8 dp of start padding, so the gaps fall
      // between dots.
      for (index in 0 until pagerState.pageCount) {
        val isSelected = index == pagerState.currentPage
        ContentWrapper {
          Box(
            modifier = Modifier
              .padding(start = (if (index != 0) 8 else 0).dp)
              .size(6.dp)
              .background(
                color = if (isSelected) {
                  Color(0xFFFFB800)
                } else if (MaterialTheme.colors.isLight) {
                  Color(0xFF000000).copy(alpha = 0.08f)
                } else {
                  Color(0xFF999999)
                },
                shape = RoundedCornerShape(32.dp)
              )
          )
        }
      }
    }
  }

  @Composable
  fun gridPage(cards: List<HomeTopCard>) {
    Column(
      modifier = Modifier
        .padding(horizontal = 8.dp)
        .fillMaxSize(),
      verticalArrangement = Arrangement.Top
    ) {
      // Cards are laid out two per row, and each gets weight 1. A row holding a single card, such
      // as card 2 of a three-card page, therefore stretches that card over the whole row width.
      Row(
        modifier = Modifier
          .fillMaxWidth()
      ) {
        // The first row is drawn when the page has any card. The second row takes
        // cards 2 and 3 when they exist.
        if (cards.isNotEmpty()) {
          cards.take(2).forEach {
            Box(
              modifier = Modifier
                .weight(1f)
                .fillMaxHeight()
            ) {
              it.Content()
            }
          }
        }
      }
      Spacer(modifier = Modifier.height(2.dp))
      Row(modifier = Modifier.fillMaxWidth()) {
        // With exactly two cards, getOrNull returns null for indices 2 and 3, so this row stays
        // empty and only the 2 dp spacer shows.
        if (cards.size >= 2) {
          (0..1).forEach { index ->
            cards.getOrNull(index + 2)?.let {
              Box(modifier = Modifier
                .weight(1f)
                .fillMaxHeight()) {
                it.Content()
              }
            }
          }
        }
      }
    }
  }

  @Composable
  fun lastPage(cards: List<HomeTopCard>) {
    val context = LocalContext.current
    // IntrinsicSize.Max sizes the row to its tallest child, which lets the tile's fillMaxHeight
    // match the height of the card column.
    Row(
      modifier = Modifier
        .fillMaxSize()
        .height(IntrinsicSize.Max)
        .padding(horizontal = 12.dp),
      horizontalArrangement = Arrangement.Start
    ) {
      Column(
        modifier = Modifier
          .weight(1f)
      ) {
        // Only the first and last cards are shown. With four cards, cards 1 and 2 are skipped, and
        // with one card the same card is drawn twice.
        cards.firstOrNull()?.Content()
        Spacer(modifier = Modifier.height(4.dp))
        cards.lastOrNull()?.Content()
      }
      Box(
        modifier = Modifier
          .fillMaxHeight()
          .padding(start = 8.dp, top = 4.dp, bottom = 4.dp)
          .weight(1f)
          .clickable {
            // Records the tap with its source before opening the customize screen; the same
            // page_source value is also sent as an Intent extra.
            Blaster.logEvent("button_click_home_log_customization", "page_source", "home_log_card")
            context.startActivity(Intent(context, CustomizeOrderActivity::class.java).apply {
              putExtra("page_source", "home_log_card")
            })
          },
        contentAlignment = Alignment.TopCenter
      ) {
        Canvas(
          modifier = Modifier
            .padding(top = 1.dp)
            .matchParentSize()
        ) {
          // Dashed outline around the whole tile with 14 dp corners: 10 px dashes and 10 px gaps,
          // shifted by a 100 px phase.
          drawRoundRect(
            color = Color(0xFFCCCCCC),
            cornerRadius = CornerRadius(14.dp.toPx(), 14.dp.toPx()),
            style = Stroke(
              width = 1.dp.toPx(),
              pathEffect = PathEffect.dashPathEffect(
                intervals = floatArrayOf(10f, 10f),
                phase = 100f
              )
            )
          )
        }
        // The Box aligns children to the top center, so the icon and label are placed only by
        // their top padding: the icon at 52 dp and the label at 86 dp.
        Image(
          painter = painterResource(id = R.drawable.ic_customize_btn),
          contentDescription = "ic_customize_btn",
          modifier = Modifier
            .padding(top = 52.dp)
        )
        Text(
          text = "Customize\nyour logs",
          modifier = Modifier
            .padding(top = 86.dp),
          color = Color(0xFF999999),
          textAlign = TextAlign.Center,
          fontSize = 14.sp
        )
      }
    }
  }

  @Composable
  fun pageItem(cards: List<HomeTopCard>, isLastPage: Boolean, isPromoCardVisible: Boolean) {
    // An empty slice, as on pages past the end of the list, draws nothing. That page stays blank
    // instead of showing the customize tile.
    if (cards.isEmpty()) return
    Box(modifier = Modifier.fillMaxWidth()) {
      if (isLastPage && !isPromoCardVisible) {
        lastPage(cards)
      } else {
        gridPage(cards)
      }
    }
  }

  /**
   * Pairs two drawable resource ids with colors: the left background takes a list of colors, while
   * the right takes a single one.
   */
  data class CardTheme(
    @DrawableRes val topIcon: Int,
    @DrawableRes val bottomIcon: Int,
    val leftBgColor: List<Color>,
    val rightBgColor: Color
  )

  companion object {
    /**
     * values() builds a new array on each call, so the entries are read once and kept here.
     */
    private val logCardsTypes = LogCardsType.values()
  }
}
