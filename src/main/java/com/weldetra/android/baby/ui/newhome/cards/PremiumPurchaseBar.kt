/*
 * Shows a purchase strip, a Compose view hosted in the classic view system, with an icon, then
 * either a recall message or a live countdown, and a pulsing price button. bindFreetrial fills the
 * observable states, the plan id and the hide callback. Content reads those states, so it
 * recomposes whenever they change. Tapping the strip starts premiumFlow.buy with the stored plan
 * id. The TimerText coroutine ticks a remembered counter once per second, and the hide callback
 * runs when the countdown ends or a purchase reports success.
 */
package com.weldetra.android.baby.ui.newhome.cards

import android.content.Context
import android.util.AttributeSet
import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.LinearEasing
import androidx.compose.animation.core.RepeatMode
import androidx.compose.animation.core.infiniteRepeatable
import androidx.compose.animation.core.tween
import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.scale
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.AbstractComposeView
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.unit.dp
import androidx.lifecycle.findViewTreeLifecycleOwner
import androidx.lifecycle.lifecycleScope
import com.weldetra.android.baby.R
import com.weldetra.android.baby.rest.FreetrialData
import com.weldetra.android.baby.ui.homeredesign.angledGradient
import com.weldetra.android.baby.ui.homeredesign.dpToSp
import com.weldetra.android.baby.ui.homeredesign.getSemiBoldTextStyle
import com.weldetra.android.freeway.premium.model.IapProduct
import com.weldetra.android.freeway.premium.model.IapPurchase
import com.weldetra.android.freeway.premium.premiumbottom.PremiumFlow
import com.weldetra.android.freeway.premium.premiumbottom.PurchaseEventListener
import com.weldetra.android.trion.base.BaseActivity
import com.weldetra.android.trion.di.Injection
import com.weldetra.log.Blaster
import javax.inject.Inject
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import timber.log.Timber

class PremiumPurchaseBar(
  context: Context,
  attrs: AttributeSet?
) : AbstractComposeView(context, attrs) {
  /**
   * Backs isRecall. When true, the message and the "% OFF" label replace the countdown and the
   * free-trial price.
   */
  private val recall = mutableStateOf(false)
  /**
   * Seconds left until the offer ends. It stays 0 in recall mode or when the end time has already
   * passed, and then TimerText shows 00:00:00 without starting a countdown.
   */
  private val startTimeState = mutableStateOf(0)
  private val freetrialDaysState = mutableStateOf(0)
  private val disCountState = mutableStateOf(0)
  /**
   * No-op until bindFreetrial stores the caller's callback. It is invoked when the countdown stops
   * and on a successful purchase result.
   */
  private var hideCallBack: () -> Unit = {}
  /**
   * Stays empty until bindFreetrial runs, or when the data has no plan. Clicks are ignored while
   * it is empty.
   */
  private var planId: String = ""

  /**
   * Public read-only view of the recall state. Only bindFreetrial sets it.
   */
  var isRecall: Boolean
    get() = recall.value
    private set(value) {
      recall.value = value
    }

  private var startTime: Int
    get() = startTimeState.value
    set(value) {
      startTimeState.value = value
    }

  private var freetrialDays: Int
    get() = freetrialDaysState.value
    set(value) {
      freetrialDaysState.value = value
    }

  private var disCount: Int
    get() = disCountState.value
    set(value) {
      disCountState.value = value
    }

  /**
   * Filled by Injection.inject in init, so it is ready before Content or bindFreetrial use it.
   */
  @Inject lateinit var premiumFlow: PremiumFlow

  init {
    Injection.inject(context, this)
  }

  @Composable
  override fun Content() {

    // Tied to this composition, so a pending buy coroutine is cancelled when the content leaves
    // the screen.
    val coroutineScope = rememberCoroutineScope()
    Box(
      modifier = Modifier
        .fillMaxWidth()
        .angledGradient(
          listOf(Color(0xFFA641F4), Color(0xFF942EFA)),
          175f,
          0.dp
        )
        .padding(horizontal = 8.dp)
        .clickable {
          // Failures inside the purchase coroutine are logged instead of propagating.
          coroutineScope.launch(CoroutineExceptionHandler { _, throwable ->
            Timber.e(throwable)
          }) {
            if (planId.isEmpty()) return@launch
            // The view's context must be a BaseActivity. Otherwise the cast throws inside the
            // coroutine and the handler only logs it.
            premiumFlow.buy(
              context as BaseActivity,
              planId, mapOf(
                "hashtag" to "free_trial",
                "page_source" to "premium_bottom_homepage"
              )
            )
          }

        },
    ) {
      Row(
        modifier = Modifier.fillMaxWidth(),
        verticalAlignment = Alignment.CenterVertically
      ) {
        Image(
          painter = painterResource(id = R.drawable.ic_premium_purchase_bar),
          contentDescription = "ic_premium_purchase_bar",
          contentScale = ContentScale.FillBounds,
          modifier = Modifier
            .size(32.dp),
        )
        Spacer(modifier = Modifier.width(4.dp))
        if (isRecall) {
          Text(
            text = "Get this special deal to\nrenew your premium today !",
            modifier = Modifier.padding(start = 10.dp).weight(1f),
            style = getSemiBoldTextStyle(context, isDpValue = true)
              .copy(color = Color.White, fontSize = dpToSp(context, 14.dp)),
          )
        } else {
          // Reading startTime here makes TimerText restart its effect whenever bindFreetrial
          // supplies a new end time.
          TimerText(startTime, Modifier.padding(start = 10.dp).weight(1f))
        }
        PremiumButton()
      }
    }
  }


  @Composable
  fun PremiumButton() {
    val context = LocalContext.current
    // Starts the button at scale 0.9, and the effect below animates it toward 1.1.
    val animatedScaleValue = remember {
      Animatable(0.9f, 1.1f)
    }
    val coroutineScope = rememberCoroutineScope()
    // Keyed on Unit, so the pulse starts once per entry into composition. Each 1000 ms tween,
    // after a 100 ms delay, reverses, so the scale swings between 0.9 and 1.1 indefinitely.
    DisposableEffect(Unit) {
      coroutineScope.launch {
        animatedScaleValue.animateTo(
          targetValue = 1.1f,
          animationSpec = infiniteRepeatable(
            animation = tween(1000, 100, LinearEasing),
            repeatMode = RepeatMode.Reverse
          )
        )
      }

      // Stops the endless animation when the button leaves composition.
      onDispose {
        coroutineScope.launch {
          animatedScaleValue.stop()
        }
      }
    }

    Box(
      modifier = Modifier
        .wrapContentWidth()
        .scale(animatedScaleValue.value)
        .angledGradient(
          listOf(Color(0xFFFF8A1F), Color(0xFFFF3D22)),
          225f,
          48.dp
        )
        .padding(horizontal = 10.dp, vertical = 9.dp),
      contentAlignment = Alignment.CenterStart
    ) {
      Row(verticalAlignment = Alignment.CenterVertically) {
        Text(
          text = if (isRecall) "${disCount}% OFF" else "Try For $0.00",
          style = getSemiBoldTextStyle(context, isDpValue = true)
            .copy(color = Color.White, fontSize = dpToSp(context, 14.dp))
        )

        Image(
          painterResource(id = R.drawable.ic_premium_purchase_bar_arrow),
          contentDescription = "ic_premium_purchase_bar_arrow",
          modifier = Modifier
            .padding(start = 6.dp)
            .size(11.dp, 12.dp),
        )
      }
    }
  }

  @Composable
  fun TimerText(seconds: Int, modifier: Modifier) {
    val context = LocalContext.current
    val isStop = remember { mutableStateOf(false) }
    val leftTime = remember { mutableStateOf(0) }

    // Recomputed only when the counter changes. Example: 3725 s gives 1 hour, 3725/60 − 60 = 2
    // minutes and 5 seconds, shown as "01:02:05".
    val (hours, minutes, landingSeconds) = remember(leftTime.value) {
      val totalSeconds = leftTime.value
      val totalHours = totalSeconds / 3600
      Triple(totalHours, totalSeconds / 60 - totalHours * 60, totalSeconds % 60)
    }
    // Each part is padded to two digits, and zero shows as "00:". Hours of 100 or more print all
    // their digits.
    val langdingh = if (hours > 0) {
      if (hours < 10) {
        "0$hours:"
      } else {
        "$hours:"
      }
    } else {
      "00:"
    }
    val langdingM = if (minutes > 0) {
      if (minutes < 10) {
        "0$minutes:"
      } else {
        "$minutes:"
      }
    } else {
      "00:"
    }
    val langdingS = if (landingSeconds < 10) {
      "0$landingSeconds"
    } else {
      "$landingSeconds"
    }


    // The time is drawn as a bold red span, followed by a white span with the trial length.
    Text(

      buildAnnotatedString {
        withStyle(
          style = SpanStyle(
            color = Color(0xFFFF4539),
            fontSize = dpToSp(context, 16.dp),
            fontWeight = FontWeight.Bold,
          )
        ) {
          append("$langdingh$langdingM$langdingS")
        }
        withStyle(
          style = SpanStyle(
            color = Color.White,
            fontSize = dpToSp(context, 14.dp),
            fontWeight = FontWeight.Medium
          )
        ) {
          append(" Offer ends soon!\n${freetrialDays}-Day free trial🎉")
        }
      },
      modifier = modifier
    )

    val coroutineScope = rememberCoroutineScope()
    // Keyed on seconds, so a new start value disposes the old effect and seeds a fresh countdown.
    DisposableEffect(Unit, seconds) {

      // A non-positive start stops the timer at once, and no countdown coroutine is launched.
      isStop.value = seconds <= 0

      if (!isStop.value) {
        leftTime.value = seconds
        coroutineScope.launch {
          // Counts down one second per tick.
          countUp(1, isStop, leftTime)
        }
      }

      // Marks the timer stopped. A still-running loop then sees the flag, calls the hide callback
      // and exits.
      onDispose {
        isStop.value = true
      }
    }

  }

  // Decreases the remaining time once a second until it runs out or the timer is stopped,
  // then hides the bar.
  private suspend fun countUp(seconds: Int, isStop: MutableState<Boolean>, leftTime: MutableState<Int>) {

    // The stop flag is checked before the remaining time, so an external stop also hides the bar.
    // Example from 2: 2→1, wait; 1→0, wait; then 0 stops and hides, about two seconds later.
    while (true) {
      if (isStop.value) {
        Timber.d("PremiumPurchaseBar countUp111 isRecall : $isRecall")
        hideCallBack.invoke()
        break
      }

      if (leftTime.value <= 0) {
        isStop.value = true
        hideCallBack.invoke()
        Timber.d("PremiumPurchaseBar countUp222 isRecall : $isRecall")
        break
      }
      // Subtracts before waiting, so the display drops as soon as a tick begins.
      leftTime.value -= seconds
      delay(1000)

    }

  }

  /**
   * Copies trial days and discount into observable state and chooses recall or countdown mode. It
   * then stores the callback and plan id, sets the purchase listener, prefetches the product and
   * logs an impression. Each call repeats all of these steps.
   */
  fun bindFreetrial(freetrial: FreetrialData, hide: () -> Unit) {
    freetrialDays = freetrial.freetrialDays
    val discountInfo = freetrial.discountInfo
    disCount = discountInfo.discount
    // When the campaign contains this marker, recall mode is chosen and startTime is left
    // unchanged.
    if ("dtid:free-trial-canceled-recall-sale" in discountInfo.campaign) {
      isRecall = true
    } else {
      val currentSeconds = System.currentTimeMillis() / 1000
      // Only a future end time sets the countdown. Example: timeEnd 600 s after now gives
      // startTime 600. A past end time keeps the previous value.
      if (discountInfo.timeEnd > currentSeconds) {
        startTime = (discountInfo.timeEnd - (System.currentTimeMillis() / 1000)).toInt()
      }
    }
    hideCallBack = hide
    // A missing plan leaves the id empty, which disables purchase clicks.
    planId = freetrial.plan?.productId ?: ""
    // Replaces any listener previously set on the shared premiumFlow. Only a successful result
    // hides the bar, and the other callbacks do nothing.
    premiumFlow.purchaseEventListener = object : PurchaseEventListener {
      override fun onPurchaseStart() {
      }

      override fun onPurchaseResult(msg: String, success: Boolean) {
        if (success) {
          hideCallBack.invoke()
        }
      }

      override fun onPurchaseError(code: Int, msg: String) {
      }

      override fun onPurchaseSuccess(purchase: IapPurchase, product: IapProduct) {
      }
    }

    // Runs only when the view has a view tree lifecycle owner. Before attachment the owner is null
    // and the prefetch is skipped.
    findViewTreeLifecycleOwner()?.lifecycleScope?.launch(CoroutineExceptionHandler { _, throwable ->
      Timber.e(throwable)
    }) {
      premiumFlow.fetchSingleProduct(planId)
    }

    // Records an impression on every bind, with the same tags that the purchase call sends.
    Blaster.logEvent("page_impression_iap_popup",
      "hashtag", "free_trial",
      "page_source", "premium_bottom_homepage")
  }

}
