/*
 * Shows a Compose promotion page and fills its view model with promotion steps fetched from the
 * server, or closes the screen when none come back. onCreate sets the PageView content first,
 * bound to the activity-scoped OnboardingPromotionViewModel. It then starts a background coroutine
 * that reads the app purpose, fetches the promotion and maps each server step into a
 * ProductPromotionStep. That coroutine reads userApi and onboardingStore, so both must be set
 * before it runs.
 */
package com.weldetra.android.prime.onboarding.common.promo

import lambdas.CouponViewModelFactory
import android.os.Bundle
import androidx.activity.compose.setContent
import androidx.activity.viewModels
import androidx.lifecycle.lifecycleScope
import com.weldetra.android.freeway.onboarding.AppCode
import com.weldetra.android.freeway.onboarding.OnboardingPromotionViewModel
import com.weldetra.android.freeway.onboarding.PageView
import com.weldetra.android.freeway.onboarding.ProductPromotion
import com.weldetra.android.freeway.onboarding.ProductPromotionImage
import com.weldetra.android.freeway.onboarding.ProductPromotionStep
import com.weldetra.android.freeway.onboarding.StepType
import com.weldetra.android.network.dataOrNull
import com.weldetra.android.prime.data.OnboardingProductPromotion
import com.weldetra.android.prime.data.UserService
import com.weldetra.android.prime.onboarding.util.OnboardingStore
import com.weldetra.android.trion.base.BaseActivity
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class ShopPromotionActivity: BaseActivity() {
    lateinit var userApi: UserService

    lateinit var onboardingStore: OnboardingStore

    /**
     * Any exception thrown in the coroutine, such as a failed fetch or an unset lateinit field, is
     * only printed, so the screen stays open without data instead of crashing.
     */
    private val exceptionHandler =
        CoroutineExceptionHandler { coroutineContext, throwable -> throwable.printStackTrace() }

    private val viewModel by viewModels<OnboardingPromotionViewModel>()

    override fun onCreate(savedInstanceState: Bundle?) {
        // Injection runs before super.onCreate so the fields are set before anything else in the
        // lifecycle reads them.
        dagger.android.AndroidInjection.inject(this)
        super.onCreate(savedInstanceState)
        setContent {
            val code = AppCode.EMMA
            PageView(viewModel, CouponViewModelFactory(this, 8))
        }
        lifecycleScope.launch(Dispatchers.Default + exceptionHandler) {
            onboardingStore.getAppPurpose()
            val response = userApi.getOnboardingPromotion()
            val promotion: OnboardingProductPromotion? = response.dataOrNull()
            if (promotion != null) {
                val steps = promotion.steps.map { step ->
                    val stepType = if (step.image?.url?.isNotEmpty() ?: false) StepType.Product else StepType.Normal
                    val buttonTitle = step.buttonTitle ?: ""
                    // The list holds at most one image; missing height, width or url become 0, 0
                    // and an empty string.
                    val images = step.image?.let { image ->
                        listOf(ProductPromotionImage(image.height ?: 0, image.width ?: 0, image.url ?: ""))
                    } ?: emptyList()
                    ProductPromotionStep(
                        apikey = step.apikey,
                        desc = step.desc,
                        domain = step.domain,
                        pid = step.pid,
                        spId = step.spId,
                        variantTitle = step.variantTitle,
                        title = step.title,
                        stepButtonText = buttonTitle,
                        image = images,
                        discountPrice = step.discountPrice,
                        type = stepType,
                        discountCoupon = step.discountCoupon
                    )
                }
                val data = ProductPromotion(
                    title = promotion.title,
                    subTitle = promotion.subTitle,
                    steps = steps
                )
                viewModel.initData(data)
            } else {
                // A null promotion, whether absent or failed, ends the activity with RESULT_OK.
                setResult(RESULT_OK)
                finish()
            }
        }
    }
}
