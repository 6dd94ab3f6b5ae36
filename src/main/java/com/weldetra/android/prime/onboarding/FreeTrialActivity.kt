/*
 * Shows a free-trial paywall screen. After injection and view binding, it picks cached paywall
 * toggle data from OnboardingManager according to the onboarding step index and sets two status
 * images. It then renders a Compose PremiumPriceButton whose title depends on whether toggle info
 * was found and whether the step counts as a new user. When toggle info exists, the first coupon
 * is passed to the coupon view model to load products. Tapping the first image, pressing back or
 * choosing the home action all close the activity.
 */
package com.weldetra.android.prime.onboarding

import android.os.Bundle
import android.view.MenuItem
import androidx.activity.OnBackPressedCallback
import androidx.activity.viewModels
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.unit.sp
import com.weldetra.android.freeway.premium.premiumbottom.PremiumPriceButtonCouponViewModel
import com.weldetra.android.freeway.premium.premiumbottom.PremiumPriceButton
import com.weldetra.android.freeway.premium.premiumbottom.PremiumPriceButtonViewModelFactory
import coil.load
import com.weldetra.android.prime.data.OnboardingPaywallToggleData
import com.weldetra.android.prime.data.ToggleInfo
import com.weldetra.android.prime.databinding.ActivityFreeTrialBinding
import com.weldetra.android.prime.di.OnboardingImpl
import com.weldetra.android.prime.onboarding.util.OnboardingManager
import com.weldetra.android.trion.base.BaseActivity
import dagger.android.AndroidInjection
import javax.inject.Inject

class FreeTrialActivity : BaseActivity() {
    lateinit var binding: ActivityFreeTrialBinding

    @Inject
    lateinit var manager: OnboardingManager

    @Inject
    lateinit var onboardingImpl: OnboardingImpl

    /**
     * Built lazily by the factory with the application, so it is first created when onCreate
     * touches it, after injection has run.
     */
    private val couponViewModel: PremiumPriceButtonCouponViewModel by viewModels { PremiumPriceButtonViewModelFactory(application) }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Runs before super.onCreate so the lateinit manager and onboardingImpl are set before any
        // use below; reading them unset would throw.
        AndroidInjection.inject(this)
        super.onCreate(savedInstanceState)
        ActivityFreeTrialBinding.inflate(layoutInflater).apply {
            setContentView(root)
            // Every later binding access depends on this assignment inside apply.
            binding = this
        }

        binding.firstImage.setOnClickListener {
            finish()
        }
        couponViewModel.onPurchaseSucceed = { _, _ ->
        }

        // Step 0 and any unlisted step read paywallToggleData, steps 1 and 3 read
        // lastPaywallToggleData, and step 2 reads pendingPaywallToggleData; any of them may be
        // null.
        val cachedPayWallData: OnboardingPaywallToggleData? = when (manager.stepIndex) {
            0 -> {
                manager.paywallToggleData
            }
            1 -> {
                manager.lastPaywallToggleData
            }
            2 -> {
                manager.pendingPaywallToggleData
            }
            3 -> {
                manager.lastPaywallToggleData
            }
            else -> manager.paywallToggleData
        }

        val toggleInfo: ToggleInfo? = cachedPayWallData?.otherInfo?.toggleInfo
        // True only when the chosen data, its otherInfo and its toggleInfo are all non-null; it
        // decides both the title branch and whether products load.
        val isSuccess = toggleInfo != null
        // The first element must be a drawable resource id for setImageResource; the second is
        // handed to Coil's load for secondImage.
        val (firstImage, secondImage) = onboardingImpl.getStatusPair()
        binding.thirdImage.setImageResource(firstImage)
        binding.secondImage.load(secondImage)

        binding.composeView.setContent {
            // The flag is kept across recompositions; each change re-picks mainSub below.
            val showType = remember {
                mutableStateOf(false)
            }
            val mainContext = AnnotatedString.Builder().apply {
                withStyle(
                    style = SpanStyle(
                        fontSize = 16.sp,
                        fontWeight = FontWeight.Normal
                    )
                ) {
                    append("Try ")
                }
                withStyle(
                    style = SpanStyle(
                        fontSize = 22.sp,
                        fontWeight = FontWeight.Bold
                    ),
                ) {
                    append("7 days for FREE")
                }
            }.toAnnotatedString()
            val LongSubContext = AnnotatedString.Builder().apply {
                withStyle(
                    style = SpanStyle(
                        fontSize = 16.sp,
                        fontWeight = FontWeight.Normal
                    )
                ) {
                    append("Get ")
                }
                withStyle(
                    style = SpanStyle(
                        fontSize = 22.sp,
                        fontWeight = FontWeight.Bold
                    ),
                ) {
                    append("40% ")
                }
                withStyle(
                    style = SpanStyle(
                        fontSize = 16.sp,
                        fontWeight = FontWeight.Normal
                    )
                ) {
                    append("OFF Now")
                }
            }.toAnnotatedString()
            val lessText = AnnotatedString.Builder().apply {
                withStyle(
                    style = SpanStyle(
                        fontSize = 22.sp,
                        fontWeight = FontWeight.Bold
                    ),
                ) {
                    append("Continue")
                }
            }.toAnnotatedString()
            // Steps 0 and 2 count as new users; steps 1, 3 and any other step do not.
            val isNewUser = manager.stepIndex == 0 || manager.stepIndex == 2
            // For example, an analyticsPrefix of "a" gives the page source "signup_test_a".
            val signupSource = "signup_test_${manager.analyticsPrefix}"
            // With toggle info and showType false, step 0 shows "Continue" while step 1 shows the
            // 40% offer. Without toggle info, step 2 shows the 7-day trial and step 3 the 40%
            // offer. With toggle info and showType true, every step shows the trial text.
            val mainSub = if (isSuccess) {
                if (showType.value) {
                    mainContext
                } else {
                    if (isNewUser) lessText else LongSubContext
                }
            } else {
                if (isNewUser) mainContext else LongSubContext
            }
            PremiumPriceButton(
                title = mainSub,
                pageSource = signupSource,
                hashtag = "onboarding_premium",
                viewModel = couponViewModel
            )
        }
        if (isSuccess) {
            // The !! holds because isSuccess means toggleInfo was non-null; only the first coupon
            // is used, and an empty coupon list loads nothing.
            toggleInfo!!.coupons.firstOrNull()?.let { couponViewModel.loadProducts(it) }
        }
        couponViewModel.onPurchaseSucceed = { _, _ ->

        }
        // Registered with this activity as lifecycle owner and enabled from the start, so back
        // presses finish the activity instead of running the default handling.
        onBackPressedDispatcher.addCallback(
            this,
            object : OnBackPressedCallback(true) {
                override fun handleOnBackPressed() {
                    finish()
                }
            },
        )
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return when (item.itemId) {
            android.R.id.home -> {
                // Routes the home action through the dispatcher so it reaches the callback above
                // and finishes the same way as a back press.
                onBackPressedDispatcher.onBackPressed()
                true
            }
            else -> super.onOptionsItemSelected(item)
        }
    }

    companion object {
    }
}
