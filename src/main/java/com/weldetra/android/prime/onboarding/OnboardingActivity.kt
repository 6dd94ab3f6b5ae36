/*
 * Hosts the onboarding flow in Compose. On each composition it reads the view model's current step
 * info, converts its stepId to an OnboardingStep, and has renderStep draw the matching screen with
 * the step's page info and reversible flag. Screens send answers back through viewModel.saveAnswer
 * or goPrevStep, and send purchases through updatePendingAction. The activity reacts to the view
 * model through LiveData: finishEvent closes it, and pendingActionLiveData either opens a React
 * Native sheet, starts the completion intent in a new task, or refreshes the step. Activity and
 * permission results with specific request codes feed back into the view model in the same way.
 */
package com.weldetra.android.prime.onboarding

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import androidx.activity.compose.setContent
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.activity.viewModels
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material.CircularProgressIndicator
import androidx.compose.material.ModalBottomSheetState
import androidx.compose.material.ModalBottomSheetValue
import androidx.compose.material.Text
import androidx.compose.material.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.lifecycle.lifecycleScope
import coil.request.ImageRequest
import com.facebook.react.bridge.Arguments
import com.facebook.react.bridge.WritableMap
import com.weldetra.android.freeway.premium.premiumbottom.PremiumPriceButtonCouponViewModel
import com.weldetra.android.freeway.rn.RNShellActivity
import com.weldetra.android.prime.onboarding.common.OnboardingPassword
import com.weldetra.android.prime.onboarding.common.OnboardingUserBirthday
import com.weldetra.android.prime.onboarding.common.OnboardingUserEmail
import com.weldetra.android.prime.onboarding.common.OnboardingUserName
import com.weldetra.android.prime.onboarding.common.promo.OnboardingAutoPlayVideo
import com.weldetra.android.prime.onboarding.common.promo.OnboardingIntro
import com.weldetra.android.prime.onboarding.common.promo.OnboardingMultiSelector
import com.weldetra.android.prime.onboarding.common.promo.OnboardingMultiSurvey
import com.weldetra.android.prime.onboarding.common.promo.PaywallContent
import com.weldetra.android.prime.onboarding.common.promo.OnboardingRating
import com.weldetra.android.prime.onboarding.common.promo.OnboardingSurvey
import com.weldetra.android.prime.onboarding.data.LocalOnboardingUIConfig
import com.weldetra.android.prime.onboarding.data.OnboardingStep
import com.weldetra.android.prime.onboarding.data.OnboardingStepInfo
import com.weldetra.android.prime.onboarding.data.PageInfo
import com.weldetra.android.prime.onboarding.glow.info.OnboardingChooseJourney
import com.weldetra.android.prime.onboarding.glow.info.OnboardingCycleLength
import com.weldetra.android.prime.onboarding.glow.info.OnboardingNonTTC
import com.weldetra.android.prime.onboarding.glow.info.OnboardingTTC
import com.weldetra.android.prime.onboarding.nurture.OnboardingChooseDueDate
import com.weldetra.android.prime.onboarding.util.OnboardingManager
import com.weldetra.android.prime.ui.widget.compose.FragmentContainer
import com.squareup.moshi.Moshi
import dagger.android.AndroidInjection
import kotlinx.coroutines.launch
import timber.log.Timber

class OnboardingActivity : BaseOnboardingActivity() {
  /**
   * Shared by every step screen, so answers, navigation and pending actions all go through this
   * one instance for the activity's lifetime.
   */
  val viewModel: OnboardingViewModel by viewModels()

  /**
   * Maps one step to its composable. Steps not listed fall into the empty else branch and draw
   * nothing. The branches that use pageInfo!! require page info for that step and throw if it is
   * null.
   */
  @SuppressLint("ComposableNaming")
  @Composable
  fun renderStep(
    step: OnboardingStep,
    pageInfo: PageInfo?,
    showSkip: Boolean,
    enableDebug: Boolean
  ) {
    when (step) {
      OnboardingStep.NAME -> OnboardingUserName(viewModel, pageInfo, showSkip)
      OnboardingStep.BIRTHDAY -> OnboardingUserBirthday(viewModel, pageInfo, showSkip)
      OnboardingStep.EMAIL -> OnboardingUserEmail(viewModel, pageInfo, showSkip)
      OnboardingStep.PASSWORD -> OnboardingPassword(viewModel, pageInfo, showSkip)
      OnboardingStep.LAST_PREGNANCY_DATE -> OnboardingChooseDueDate(
        viewModel,
        pageInfo,
        showSkip
      )
      OnboardingStep.CHOOSE_JOURNEY_SCREEN,
      -> OnboardingChooseJourney(viewModel, pageInfo!!, showSkip)
      OnboardingStep.TTC_DATE -> OnboardingTTC(viewModel, pageInfo, showSkip)
      OnboardingStep.NON_TTC -> OnboardingNonTTC(viewModel, pageInfo, showSkip)
      OnboardingStep.CYCLE_LENGTH -> OnboardingCycleLength(viewModel, pageInfo, showSkip)
      // NEXT has no screen of its own here; its content comes entirely from onboardingImpl.
      OnboardingStep.NEXT -> onboardingImpl.nextStepContent()
      // The step's reversible flag arrives as showSkip and is passed on as nextEnabled. Answers
      // are saved without a third argument.
      OnboardingStep.SURVEY -> OnboardingSurvey(
        viewModel,
        pageInfo = pageInfo!!,
        title = pageInfo.title,
        nextEnabled = showSkip,
        onNext = { key, value -> viewModel.saveAnswer(key, value, null) }
      )
      OnboardingStep.INTRO -> {
        // Assets of type 1 supply the video URL, which may be null. Assets of type 0 supply the
        // image URL, which falls back to an empty string.
        val videoUrl = pageInfo!!.assets.find { it.type == 1 }?.url
        val imageUrl = pageInfo.assets.find { it.type == 0 }?.url ?: ""
        // The preview is always the first asset, whatever its type, so this step needs at least
        // one asset. Converting width to float avoids integer division: a 1080x1920 preview gives
        // 1080f / 1920 = 0.5625.
        val preview = pageInfo.assets[0]
        val ratio = preview.width.toFloat() * 1.0f / preview.height

        // let is applied to the nullable key itself, so it runs even without a current step and
        // dataKey falls back to "".
        viewModel.currentStepInfo()?.dataKey.let {
          OnboardingIntro(
            viewModel,
            videoUrl = videoUrl,
            imgUrl = imageUrl,
            aspectRatio = ratio,
            title = pageInfo.title,
            subtitle = pageInfo.subTitle,
            caption = pageInfo.disclaimer,
            screenTitle = null,
            linkUrl = pageInfo.actionLink,
            buttonLabel = pageInfo.actionText,
            dataKey = it ?: "",
            isEnabled = showSkip
          )
        }
      }

      OnboardingStep.AUTO_PLAY_VIDEO -> {
        // The first asset is taken as the video, and its ratio uses the same float division as
        // INTRO.
        OnboardingAutoPlayVideo(
          viewModel,
          videoUrl = pageInfo!!.assets[0].url,
          aspectRatio = pageInfo.assets[0].width * 1.0f / pageInfo.assets[0].height,
          onPlayEnd = {
            viewModel.saveAnswer(viewModel.currentStepInfo()?.dataKey ?: "", "", null)
          }
        )
      }

      OnboardingStep.PRE_PAYWALL_RATING -> {
        val assetInfo = pageInfo!!.assets
        val videoUrl = assetInfo.find { it.type == 1 }?.url
        val imageUrl = assetInfo.find { it.type == 0 }?.url ?: ""
        val preview = assetInfo[0]
        val ratio = preview.width.toFloat() * 1.0f / preview.height
        // The arguments are positional, so their order must match OnboardingRating's parameter
        // list. The two nulls come just before enableDebug.
        OnboardingRating(
          viewModel,
          pageInfo.title,
          imageUrl,
          ratio,
          pageInfo.subTitle,
          pageInfo.actionText,
          pageInfo.skipActionText,
          videoUrl,
          showSkip,
          null,
          null,
          enableDebug
        )
      }

      OnboardingStep.MULTI_SURVEY -> OnboardingMultiSurvey(
        viewModel,
        pageInfo = pageInfo!!,
        onBack = null,
        onNext = { key, value -> viewModel.saveAnswer(key, value, null) }
      )

      OnboardingStep.MULTI_SELECTOR -> OnboardingMultiSelector(
        viewModel,
        pageInfo = pageInfo!!,
        requiredOnly = null,
        onNext = { key, value -> viewModel.saveAnswer(key, value, null) }
      )

      OnboardingStep.PAYWALL_V3 -> {
        // This step requires both page info and a paywall config. The main price button view model
        // is built from the config's couponId.
        val paywallConfig = pageInfo!!.paywallConfig!!
        val pageProductId = paywallConfig.couponId

        val pageConfigViewModel = PremiumPriceButtonCouponViewModel(application, pageProductId)
        // A purchase is handed to the view model, which keeps it for after sign-up.
        pageConfigViewModel.onPurchaseSucceed = { purchase, _ ->
          viewModel.updatePendingAction(purchase)
        }

        // A recapture config is optional. When present, it gets its own coupon view model, which
        // hands purchases to the onboarding view model in the same way as the main one.
        val promoConfig = paywallConfig.recaptureConfig
        val promoViewModel: PremiumPriceButtonCouponViewModel? =
          promoConfig?.let {
            val couponViewModel = PremiumPriceButtonCouponViewModel(application, it.couponId)
            couponViewModel.onPurchaseSucceed = { purchase, _ ->
              viewModel.updatePendingAction(purchase)
            }
            couponViewModel
          }

        // The sheet state is created only when there is a recapture offer. Without one, the field
        // keeps whatever value it already had, and onClose's show call is skipped while it is
        // null.
        if (promoConfig != null) {
          bottomSheetState = rememberModalBottomSheetState(
            initialValue = ModalBottomSheetValue.Hidden,
            skipHalfExpanded = true
          )
        }

        // The scope is tied to this composable, so the sheet-showing coroutine is cancelled if the
        // paywall leaves the composition.
        val coroutineScope = rememberCoroutineScope()
        PaywallContent(
          premiumPriceButtonViewModel = pageConfigViewModel,
          recaptureViewModel = promoViewModel,
          paywallConfig = paywallConfig,
          modalBottomSheetState = bottomSheetState,
          onPrev = { viewModel.goPrevStep() },
          onNext = {
            viewModel.saveAnswer(viewModel.currentStepInfo()?.dataKey ?: "", "", null)
          },
          onClose = {
            coroutineScope.launch { bottomSheetState?.show() }
          }
        )
      }

      else -> {}
    }
  }

  /**
   * Launchers are registered as property initializers so that registration happens before the
   * activity is started, as the Activity Result API requires. The result callbacks here are empty.
   */
  val activityResultLauncher: ActivityResultLauncher<Intent> = registerForActivityResult(
    ActivityResultContracts.StartActivityForResult()
  ) { }

  /**
   * Used to open the React Native sheet. Whatever it returns is ignored, and the flow continues
   * through other view model events.
   */
  val resultLauncher: ActivityResultLauncher<Intent> = registerForActivityResult(
    ActivityResultContracts.StartActivityForResult()
  ) { }

  /**
   * Written by the PAYWALL_V3 branch during composition and read by that branch's onClose lambda.
   */
  var bottomSheetState: ModalBottomSheetState? = null

  override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
    super.onActivityResult(requestCode, resultCode, data)
    // Request code 9010 acts only on RESULT_OK. It reloads the onboarding flow and then moves on
    // via nextAfterCheckUpdateOnboarding inside a lifecycle-bound coroutine.
    if (requestCode == 9010 &&
      resultCode == Activity.RESULT_OK
    ) {
      lifecycleScope.launch {
        viewModel.updateOnboardingFlow { this@OnboardingActivity.viewModel.nextAfterCheckUpdateOnboarding() }
      }
    }

    // Request code 300 records an empty answer for the current step whatever the result code is.
    if (requestCode == 300) {
      viewModel.saveAnswer(
        viewModel.currentStepInfo()?.dataKey ?: "",
        "",
        null
      )
    }
  }

  /**
   * super is never called, so back never finishes the activity directly. It either does nothing or
   * moves the flow back one step.
   */
  override fun onBackPressed() {
    val pageInfo = viewModel.currentStepInfo()
    // A paywall with a recapture offer blocks back navigation entirely, so the user has to go
    // through the paywall's own buttons.
    if (pageInfo?.stepId == "PAYWALL_V3" && pageInfo.pageInfo?.paywallConfig?.recaptureConfig != null) {
      // Don't allow back
    } else {
      // continue to reroute back by onboarding logic
      viewModel.goPrevStep()
    }
  }

  override fun onCreate(savedInstanceState: Bundle?) {
    // Injection runs before super.onCreate, as AndroidInjection expects for activities.
    AndroidInjection.inject(this)
    super.onCreate(savedInstanceState)

    viewModel.onboardingImpl.observe(this)

    OnboardingManager.initCache(this, cacheDir)

    // When a JSON step is passed in this extra, it is parsed with Moshi and replaces the view
    // model's step info. A JSON null yields a null step info.
    val debugStepInfo = intent.getStringExtra("key.default.step")

    if (!TextUtils.isEmpty(debugStepInfo)) {
      val moshi = Moshi.Builder().build()
      val adapter = moshi.adapter(OnboardingStepInfo::class.java)
      viewModel.stepInfo.value = adapter.fromJson(debugStepInfo!!)
    }
    setContent {
      val context = LocalContext.current
      // With key Unit, this runs once when the content first enters composition. It queues type 0
      // assets from the manager's pending events into Coil's shared image loader so that they are
      // cached before their screens appear.
      LaunchedEffect(key1 = Unit, block = {
        manager.pendingEvents.forEach {
          Timber.d("check asset: $it")
          if (it.type == 0) {
            val request = ImageRequest.Builder(context)
              .data(it.url)
              .build()
            Timber.d("preload image: url ${it.url}")
            val imageLoader = coil.Coil.imageLoader(context)
            imageLoader.enqueue(request)
          }
        }
      })
      // Nothing is drawn until the view model has a current step. Reading it here lets step
      // changes recompose the screen.
      viewModel.currentStepInfo()?.let { onboardingStepInfo ->
        CompositionLocalProvider(
          LocalOnboardingUIConfig provides manager.uiConfig
        ) {
          Box(
            modifier = Modifier.fillMaxSize(),
            contentAlignment = Alignment.TopStart
          ) {
            // valueOf throws IllegalArgumentException if stepId is not an OnboardingStep name.
            val step = OnboardingStep.valueOf(onboardingStepInfo.stepId)
            renderStep(
              step = step,
              pageInfo = onboardingStepInfo.pageInfo,
              showSkip = onboardingStepInfo.reversible,
              enableDebug = false
            )
            // A 1dp host in the corner attaches supportFragmentManager to the Compose tree without
            // taking visible space.
            FragmentContainer(
              Modifier
                .width(1.dp)
                .height(1.dp)
                .align(Alignment.BottomEnd),
              supportFragmentManager
            ) { }
            // While the view model is navigating, a 70% black overlay with a spinner covers the
            // whole step.
            if (viewModel.isNavigating) {
              Box(
                modifier = Modifier
                  .fillMaxSize()
                  .background(Color.Black.copy(alpha = 0.7f))
              ) {
                Column(
                  modifier = Modifier.align(Alignment.Center),
                  horizontalAlignment = Alignment.CenterHorizontally,
                  verticalArrangement = Arrangement.Top
                ) {
                  CircularProgressIndicator(
                    Modifier.size(80.dp),
                    color = Color.White
                  )
                  Spacer(Modifier.height(12.dp))
                  Text(
                    "Setting up your homepage ...",
                    style = TextStyle(color = Color.White, fontSize = 15.sp)
                  )
                }
              }
            }
          }
        }
      }
    }
    viewModel.finishEvent.observe(this) {
      finish()
    }

    // Each pending action type decides how the flow continues. Any type not handled below just
    // reloads the current step.
    viewModel.pendingActionLiveData.observe(this, androidx.lifecycle.Observer { pendingAction ->
      when (pendingAction.type) {
        PendingActionType.SHOW_RN_COMPOSE_SHEET -> {
          lifecycleScope.launch {
            // The current step's rnProps are copied as strings into the action's props map. Each
            // value has to be a String or null, or the cast fails.
            val props = viewModel.currentStepInfo()?.rnProps.orEmpty()
            val pendingActionData =
              pendingAction.data["props"] as WritableMap
            for (key in props.keys) {
              pendingActionData.putString(key, props[key] as String?)
            }
            resultLauncher.launch(
              RNShellActivity.createIntent(
                this@OnboardingActivity,
                pendingAction.data["url"] as String, Arguments.createMap(), pendingActionData
              ).apply {
                addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION)
              }
            )
          }
        }

        PendingActionType.COMPLETED -> {
          lifecycleScope.launch {
            // If resolveIntent returns null, the coroutine ends and nothing is started. Otherwise
            // the clear-task and new-task flags make the resolved activity the root of a new task,
            // which removes onboarding from the back stack.
            val intent = (onboardingImpl.resolveIntent(this@OnboardingActivity) ?: return@launch)
              .apply {
                addFlags(
                  Intent.FLAG_ACTIVITY_CLEAR_TASK or Intent.FLAG_ACTIVITY_NEW_TASK or
                    Intent.FLAG_ACTIVITY_NO_ANIMATION
                )
              }
            startActivity(intent)
          }
        }

        else -> {
          viewModel.refreshStep(false)
        }
      }
    })
    // Called after all observers are registered, so the events produced by the first refresh are
    // delivered to them.
    viewModel.refreshStep(false)
  }

  override fun onRequestPermissionsResult(
    requestCode: Int,
    permissions: Array<out String>,
    grantResults: IntArray
  ) {
    super.onRequestPermissionsResult(requestCode, permissions, grantResults)
    // Request code 7001 refreshes the current step whether or not the permissions were granted.
    if (requestCode == 7001) {
      viewModel.refreshStep(false)
    }
  }

  companion object
}
