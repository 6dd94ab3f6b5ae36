/*
 * Compose paywall that offers either a seven-day free trial or a 40 percent discount, chosen by
 * the onboarding manager's stepIndex. The screen stacks a scrolling full-width image, a
 * PremiumPriceButton pinned to the bottom and a transparent close bar on top. The button label
 * depends on the step and on whether the selected paywall data carries toggle info. A successful
 * purchase is handed to onboardingImpl.launchHome.
 */
package com.weldetra.android.prime.onboarding

import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Close
import androidx.compose.runtime.Composable
import android.os.Bundle
import androidx.activity.compose.setContent
import androidx.activity.viewModels
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.systemBars
import androidx.compose.foundation.layout.windowInsetsPadding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.IconButton
import androidx.compose.material.TopAppBar
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.weldetra.android.freeway.premium.premiumbottom.PremiumPriceButton
import com.weldetra.android.freeway.premium.premiumbottom.PremiumPriceButtonCouponViewModel
import com.weldetra.android.freeway.premium.premiumbottom.PremiumPriceButtonViewModelFactory
import com.weldetra.android.prime.di.OnboardingImpl
import com.weldetra.android.prime.onboarding.util.OnboardingManager
import com.weldetra.android.trion.base.BaseActivity
import dagger.android.AndroidInjection
import javax.inject.Inject

private val lambda: @Composable () -> Unit = {
  Text("")
}

private val lambda2: @Composable () -> Unit = {
  Icon(Icons.Filled.Close, "backIcon")
}

class PregnantFreeTrialActivity : BaseActivity() {

    /**
     * Assigned by AndroidInjection in onCreate before the screen is composed.
     */
    @Inject lateinit var manager: OnboardingManager

    @Inject lateinit var onboardingImpl: OnboardingImpl

    /**
     * Created lazily through the factory from the application, so it survives configuration
     * changes.
     */
    private val viewModel by viewModels<PremiumPriceButtonCouponViewModel> { PremiumPriceButtonViewModelFactory(application) }

    @Composable
    fun FreeTrialScreen() {
        Box(
            Modifier
                .fillMaxSize()
                .windowInsetsPadding(WindowInsets.systemBars)
        ) {
            Column(Modifier.verticalScroll(rememberScrollState())) {
                Image(
                    painter = painterResource(2131233466),
                    contentDescription = "paywall_free_trial",
                    modifier = Modifier.fillMaxWidth(),
                    contentScale = ContentScale.FillWidth
                )
                // Adds 100dp of scroll room below the image, so its bottom can scroll above the
                // price button that overlays the bottom edge.
                Spacer(Modifier.height(100.dp))
            }

            // Steps 1 and 3 share lastPaywallToggleData and step 2 uses the pending data. Step 0
            // and any other value fall back to paywallToggleData.
            val paywall = when (manager.stepIndex) {
                0 -> manager.paywallToggleData
                1 -> manager.lastPaywallToggleData
                2 -> manager.pendingPaywallToggleData
                3 -> manager.lastPaywallToggleData
                else -> manager.paywallToggleData
            }
            // A missing paywall, otherInfo or toggleInfo all count as no toggle.
            val isToggleNeeded = paywall?.otherInfo?.toggleInfo != null
            // Starts off and is remembered across recompositions.
            val isToggleOn = remember { mutableStateOf(false) }

            val normalStyle = SpanStyle(fontSize = 16.sp, fontWeight = FontWeight.Normal)
            val boldStyle = SpanStyle(fontSize = 22.sp, fontWeight = FontWeight.Bold)
            val freeTrialText = buildAnnotatedString {
                withStyle(normalStyle) { append("Try ") }
                withStyle(boldStyle) { append("7 days for FREE") }
            }
            val discountText = buildAnnotatedString {
                withStyle(normalStyle) { append("Get ") }
                withStyle(boldStyle) { append("40% ") }
                withStyle(normalStyle) { append("OFF Now") }
            }
            val continueText = buildAnnotatedString {
                withStyle(boldStyle) { append("Continue") }
            }

            // Variants 0 and 2 offer the free trial, the others the discount.
            val isFreeTrial = manager.stepIndex == 0 || manager.stepIndex == 2
            // Example: with toggle info, the toggle off and stepIndex 0, the label is Continue; at
            // stepIndex 1 it is the discount text. Without toggle info, stepIndex 2 shows the
            // free-trial text and 3 the discount text.
            val buttonText = if (isToggleNeeded) {
                when {
                    isToggleOn.value -> freeTrialText
                    isFreeTrial -> continueText
                    else -> discountText
                }
            } else if (isFreeTrial) {
                freeTrialText
            } else {
                discountText
            }

            // pageSource embeds the manager's analyticsPrefix, so each variant reports under its
            // own source.
            PremiumPriceButton(
                modifier = Modifier.align(Alignment.BottomCenter),
                title = buttonText,
                pageSource = "signup_test_${manager.analyticsPrefix}",
                hashtag = "onboarding_premium",
                viewModel = viewModel
            )

            // Declared last in the Box, so the transparent bar is drawn above the image and the
            // close button stays tappable.
            TopAppBar(
                title = {},
                navigationIcon = {
                    IconButton(onClick = { finish() }) {
                        Icon(Icons.Filled.Close, contentDescription = null)
                    }
                },
                backgroundColor = Color.Transparent,
                contentColor = Color.Transparent,
                elevation = 0.dp
            )
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Injection must run before super.onCreate, so the injected fields are set before anything
        // created during super.onCreate can use them.
        AndroidInjection.inject(this)
        super.onCreate(savedInstanceState)
        // The Compose top bar takes the place of the action bar.
        supportActionBar?.hide()

        // Both purchase arguments are ignored; every success goes to the home screen.
        viewModel.onPurchaseSucceed = { _, _ ->
            onboardingImpl.launchHome(this)
        }
        setContent {
            FreeTrialScreen()
        }
    }

    companion object {
    }
}
