/*
 * Renders a promotion page with Jetpack Compose: a scrolling list of numbered steps taken from the
 * view model's promotion, with the current step highlighted and an action card pinned to the
 * bottom. PageView reads promotion, stepIndex and productInfo from the model and puts a
 * ClickEventHandler into LocalClickEventHandler. It builds each step through StepView, filling the
 * step's body according to its type. SkipButton, StepCard and ProductStep send ClickEvent values
 * through that local instead of taking callbacks, so they only work when composed inside
 * PageView's provider.
 */
package com.weldetra.android.freeway.onboarding

import coil.compose.AsyncImage
import coil.request.ImageRequest
import com.weldetra.android.freeway.R
import com.weldetra.log.Blaster
import androidx.compose.foundation.Canvas
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.compositionLocalOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.graphics.TileMode
import androidx.compose.ui.graphics.painter.ColorPainter
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

/**
 * There is no usable default, so reading this outside a CompositionLocalProvider throws; PageView
 * is the provider shown here.
 */
val LocalClickEventHandler = compositionLocalOf<ClickEventHandler> { error("not impl") }

/**
 * Draws a 4dp gradient line centred in its box. StepView gives the box a minimum width of 32dp, so
 * the line sits at 16dp, under the centre of the 32dp step marker.
 */
@Composable
fun GradientDivider(modifier: Modifier, uiRes: UiRes) {
  Box(modifier, contentAlignment = Alignment.Center) {
    Canvas(
      Modifier
        .fillMaxHeight()
        .width(4.dp)
    ) {
      drawRect(
        Brush.linearGradient(
          colors = uiRes.progressBarColors,
          tileMode = TileMode.Mirror,
        )
      )
    }
  }
}

/**
 * Shows the pill-shaped action button for the current step. Tapping it sends ClickEvent.ClickBuy
 * through the handler that PageView provides.
 */
@Composable
fun StepCard(modifier: Modifier, step: ProductPromotionStep, uiRes: UiRes) {
  // The handler is read during composition and captured by the click lambda below, because
  // composition locals cannot be read inside a click callback.
  val clickHandler = LocalClickEventHandler.current.onClick
  Box(
    modifier
      .advancedShadow(
        color = Color.Black,
        alpha = 0.15f,
        cornerRadius = 48.dp,
        offsetY = 1.dp
      )
      .fillMaxWidth()
      .background(Color.White)
      .padding(horizontal = 16.dp, vertical = 32.dp)
  ) {
    // A height of 64dp with a 64dp corner radius gives fully rounded ends.
    Box(
      Modifier
        .fillMaxWidth()
        .height(64.dp)
        .background(
          Brush.linearGradient(
            colors = uiRes.progressBarColors,
            tileMode = TileMode.Mirror,
          ),
          shape = RoundedCornerShape(64.dp)
        )
        .clickable {
          clickHandler(ClickEvent.ClickBuy)
        },
      contentAlignment = Alignment.Center
    ) {
      Text(
        text = step.stepButtonText,
        color = Color.White,
        fontSize = 22.sp,
        fontWeight = FontWeight.Bold,
      )
    }
  }
}

/**
 * Stacks every image of the step at full width, each keeping its own proportions, then adds a
 * StepSpacer. If image is null, only the spacer is shown.
 */
@Composable
fun ProductImages(step: ProductPromotionStep) {
  val context = LocalContext.current
  Column(
    Modifier
      .fillMaxSize()
      .padding(end = 16.dp),
    verticalArrangement = Arrangement.Top,
    horizontalAlignment = Alignment.Start
  ) {
    step.image?.forEach { img ->
      val imageRequest =
        remember(img.url) { ImageRequest.Builder(context).data(img.url).apply { crossfade(true) }.build() }

      AsyncImage(
        model = imageRequest,
        contentDescription = img.url,
        modifier = Modifier
          .padding(top = 8.dp)
          .fillMaxWidth()
          .aspectRatio(img.width.toFloat() / img.height)
          .clip(RoundedCornerShape(16.dp))
          .background(Color.Red),
        contentScale = ContentScale.Fit,
      )
    }
    StepSpacer()
  }

}

/**
 * A fixed 30dp gap that holds a step's place when it has no body.
 */
@Composable
fun StepSpacer() {
  Box(modifier = Modifier
    .height(30.dp)
    .width(10.dp))
}

/**
 * With no promotion on the model, only an empty full-size box is shown and nothing else below
 * runs. That includes the impression log and the click provider.
 */
@Composable
fun PageView(
  model: OnboardingPromotionViewModel,
  lastStepComplete: () -> Unit,
  onClose: () -> Unit = { }
) {
  val promotionModel = model.promotion ?: return Box(Modifier.fillMaxSize())

  val curStepIndex = model.stepIndex

  val productInfo = model.productInfo

  val context = LocalContext.current

  val uiRes = GlowUI

  // Keyed on productInfo, the effect runs again each time that value changes. An impression is
  // logged only for non-null values, so it fires once the product info arrives and again if it is
  // replaced.
  LaunchedEffect(key1 = model.productInfo, block = {
    if (model.productInfo != null) {
      Blaster.logEvent("page_impression_onboarding_shop_promo", model.analyticsParams)
    }
  })

  // The handler is rebuilt on each recomposition, so it always captures the current model, context
  // and callbacks.
  val clickHandler = ClickEventHandler(
    PromotionClickHandler(
      model = model,
      context = context,
      onClose = onClose,
      lastStepComplete
    )
  )

  CompositionLocalProvider(value = LocalClickEventHandler provides clickHandler) {
    // The background image and the scrolling column fill the box. StepCard is declared last, so it
    // is drawn on top at the bottom edge.
    Box(modifier = Modifier.fillMaxSize(), contentAlignment = Alignment.TopStart) {
      Image(
        ColorPainter(uiRes.bgColor),
        "onboarding_bg",
        modifier = Modifier.fillMaxSize(),
        contentScale = ContentScale.FillBounds
      )
      Column(
        Modifier
          .fillMaxSize()
          .padding(horizontal = 12.dp)
          .verticalScroll(rememberScrollState()),
        Arrangement.Top,
        Alignment.Start
      ) {

        // Reads LocalClickEventHandler, which works here because it sits inside the provider
        // above.
        SkipButton()

        Text(
          text = promotionModel.title,
          modifier = Modifier.padding(top = 20.dp),
          color = Color(0xFF333333),
          fontSize = 16.sp
        )
        Text(
          text = promotionModel.subTitle,
          modifier = Modifier.padding(top = 4.dp),
          color = Color(0xFF333333),
          fontSize = 24.sp,
          fontWeight = FontWeight.Black
        )
        Column(
          modifier = Modifier
            .padding(top = 55.dp)
            .fillMaxSize(),
          verticalArrangement = Arrangement.Top,
          horizontalAlignment = Alignment.Start
        ) {
          // The step at stepIndex is marked as selected. Every step except the last draws a
          // divider down to the next one.
          promotionModel.steps.forEachIndexed { index, step ->
            StepView(
              index = index,
              stepTitle = step.title,
              selected = curStepIndex == index,
              showDivider = index != promotionModel.steps.size - 1,
              uiRes
            ) {
              when (step.type) {
                StepType.Images -> ProductImages(step)
                // The product card needs both the current step and loaded productInfo. Until then,
                // or for any other step, a spacer keeps the list layout the same.
                StepType.Product -> {
                  if (curStepIndex == index && productInfo != null) {
                    ProductStep(step, productInfo, uiRes)
                  } else {
                    StepSpacer()
                  }
                }

                StepType.Normal -> StepSpacer()
              }

            }
          }
        }

        // Blank space at the end of the scroll, so the last step can scroll clear of the StepCard
        // that overlays the bottom.
        Box(modifier = Modifier.height(154.dp))
      }
      // If stepIndex falls outside the steps list, getOrNull returns null and no action card is
      // drawn.
      val curStep = promotionModel.steps.getOrNull(curStepIndex)
      if (curStep != null) {
        StepCard(modifier = Modifier.align(Alignment.BottomEnd), step = curStep, uiRes = uiRes)
      }
    }
  }
}

/**
 * Shows a tappable product card: logo row, separator, title, prices and description, plus the
 * step's first image on the right. Tapping anywhere on the card sends ClickEvent.ClickCard.
 */
@Composable
fun ProductStep(step: ProductPromotionStep, productInfo: ShopifyProductInfo, uiRes: UiRes) {

  val context = LocalContext.current

  val clickHandler = LocalClickEventHandler.current.onClick

  // The step must have a non-null, non-empty image list. A null list fails the !! check and an
  // empty one fails first(), and either throws during composition.
  val image = step.image!!.first()

  Box(modifier = Modifier.fillMaxSize(), contentAlignment = Alignment.TopStart) {
    Column(
      Modifier.fillMaxSize(),
      Arrangement.Top,
      Alignment.Start
    ) {
      Box(
        modifier = Modifier
          .fillMaxWidth()
          .wrapContentHeight()
          .border(
            width = 1.dp,
            brush = Brush.linearGradient(
              colors = uiRes.progressBarColors,
              tileMode = TileMode.Mirror,
            ),
            shape = RoundedCornerShape(24.dp)
          )
          .background(Color.White, RoundedCornerShape(24.dp))
          .clickable {
            clickHandler(ClickEvent.ClickCard)
          },
        contentAlignment = Alignment.TopStart
      ) {
        Column(
          modifier = Modifier.padding(vertical = 12.dp),
          verticalArrangement = Arrangement.Top,
          horizontalAlignment = Alignment.Start
        ) {
          Row(
            modifier = Modifier
              .fillMaxWidth()
              .padding(horizontal = 16.dp),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.Top,
          ) {
            Image(
              painter = painterResource(id = R.drawable.ic_onboarding_product_logo),
              "onboarding_product_logo",
              modifier = Modifier.size(75.dp, 16.dp),
              contentScale = ContentScale.FillBounds,
              colorFilter = ColorFilter.tint(uiRes.switchBoxColor)
            )

            // A zero-width spacer with weight 1 takes up all free width, pushing the chevron to
            // the right edge.
            Spacer(
              Modifier
                .width(0.dp)
                .weight(1f))

            Image(
              painter = painterResource(id = R.drawable.ic_onboarding_product_chevron),
              "ic_onboarding_product_chevron",
              modifier = Modifier.size(16.dp),
              contentScale = ContentScale.FillBounds,
              colorFilter = ColorFilter.tint(uiRes.switchBoxColor)
            )

          }
          Box(
            modifier = Modifier
              .padding(top = 13.dp)
              .fillMaxWidth()
              .height(1.dp)
              .background(Color(0xFFE0E0E0)))

          Row(
            modifier = Modifier
              .padding(top = 10.dp)
              .fillMaxWidth()
              .padding(horizontal = 16.dp), horizontalArrangement = Arrangement.Start
          ) {

            // Zero width plus weight 1 lets the text column fill whatever the fixed 120dp image
            // and its 8dp padding leave over.
            Column(
              Modifier
                .width(0.dp)
                .weight(1f),
              verticalArrangement = Arrangement.Top,
              horizontalAlignment = Alignment.Start,
            ) {
              Text(
                text = productInfo.productTitle,
                color = Color(0xFF333333),
                fontSize = 16.sp,
                fontWeight = FontWeight.SemiBold,
                maxLines = 2,
                overflow = TextOverflow.Ellipsis
              )
              // Discounted price, then the original price struck through
              val str = buildAnnotatedString {
                withStyle(
                  style = SpanStyle(
                    color = uiRes.switchBoxColor,
                    fontSize = 22.sp,
                    fontWeight = FontWeight.Black
                  )
                ) {
                  // The values are joined by plain string concatenation with no formatting, so the
                  // text follows the numeric type's own string form. For example, a variant price
                  // of 50 with a discount of 10 shows 40 here and a struck-through 50 after it.
                  append("$" + (productInfo.variantPrice - step.discountPrice) + " ")
                }
                withStyle(
                  style = SpanStyle(
                    color = Color.Black,
                    fontSize = 14.sp,
                    fontWeight = FontWeight.W400,
                    textDecoration = TextDecoration.LineThrough,
                  )
                ) {
                  append(" $" + productInfo.variantPrice)
                }
              }

              Text(text = str, modifier = Modifier.padding(top = 12.dp))

              Text(
                text = step.desc,
                modifier = Modifier.padding(top = 4.dp),
                color = Color(0xFF999999),
                fontSize = 14.sp
              )

            }

            // Remembered per URL, like the requests in ProductImages.
            val imageRequest =
              remember(image.url) { ImageRequest.Builder(context).data(image.url).apply { crossfade(true) }.build() }

            AsyncImage(
              model = imageRequest,
              contentDescription = image.url,
              modifier = Modifier
                .padding(start = 8.dp)
                .size(120.dp, 120.dp)
                .clip(RoundedCornerShape(16.dp)),
              contentScale = ContentScale.FillBounds,
            )
          }

        }
      }
      StepSpacer()
    }
  }
}

/**
 * A 45dp square tap target that sends ClickEvent.ClickSkip.
 */
@Composable
fun SkipButton() {
  val clickHandler = LocalClickEventHandler.current.onClick
  Box(
    modifier = Modifier
      .height(45.dp)
      .width(45.dp)
      .clickable {
        clickHandler(ClickEvent.ClickSkip)
      }, contentAlignment = Alignment.CenterStart
  ) {
    Text(text = "Skip", color = Color(0xFF999999), fontSize = 16.sp, fontWeight = FontWeight.W600)
  }
}

/**
 * Lays out one step: a marker column on the left and, 40dp in, a column holding the step number,
 * title and the caller's content. The marker is a filled 24dp circle when selected and an outlined
 * 16dp circle when not, centred in a 32dp box.
 */
@Composable
fun StepView(
  index: Int,
  stepTitle: String,
  selected: Boolean,
  showDivider: Boolean,
  uiRes: UiRes,
  contentView: @Composable ColumnScope.() -> Unit
) {
  val circleSize = if (selected) 24.dp else 16.dp
  val circleColor =
    if (selected) {
      Modifier.background(
        brush = Brush.linearGradient(
          colors = uiRes.progressBarColors, tileMode = TileMode.Mirror,
        ),
        shape = RoundedCornerShape(50.dp)
      )
    } else {
      Modifier.border(
        width = 1.dp,
        brush = Brush.linearGradient(
          colors = uiRes.progressBarColors, tileMode = TileMode.Mirror,
        ),
        shape = RoundedCornerShape(50.dp)
      )

    }

  Box(
    modifier = Modifier
      .padding(top = 2.dp)
      .fillMaxWidth()
      .wrapContentHeight(), contentAlignment = Alignment.TopStart
  ) {
    // matchParentSize makes the marker layer as tall as the text column, so the divider below
    // stretches through the step's full height without affecting its size.
    Box(modifier = Modifier.matchParentSize()) {
      Box(
        modifier = Modifier.size(32.dp), contentAlignment = Alignment.Center
      ) {
        Box(
          modifier = Modifier.size(circleSize) then circleColor
        )
      }
      if (showDivider) {
        GradientDivider(
          Modifier
            .padding(top = if (selected) 40.dp else 32.dp)
            .widthIn(min = 32.dp), uiRes = uiRes)
      }
    }

    Column(
      modifier = Modifier
        .padding(start = 40.dp, top = 6.dp)
        .fillMaxHeight(), verticalArrangement = Arrangement.Top
    ) {
      Text(
        text = "Step ${(index + 1)}",
        color = uiRes.checkBoxColor,
        fontSize = 14.sp,
        fontWeight = FontWeight.Black
      )
      Text(
        text = stepTitle,
        modifier = Modifier.padding(top = 8.dp),
        fontSize = 16.sp,
        fontWeight = FontWeight.SemiBold
      )

      Spacer(modifier = Modifier
        .width(1.dp)
        .height(8.dp))

      // Runs in this column's ColumnScope, under the title and the 8dp spacer.
      contentView()
    }
  }
}
