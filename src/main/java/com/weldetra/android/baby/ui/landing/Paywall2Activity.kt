/*
 * Shows a one-time premium offer as a Compose screen inside the boarding flow. onCreate builds
 * three layers in one Box: the offer column, a top bar with a back icon and logo, and a price
 * button at the bottom. The offer column and the price button share one coupon view model. The
 * price row reads that view model's UI state to show the first free-trial plan's original and
 * monthly price. The back icon and the view model's closeAction run the same steps in the same
 * order: mark PAYWALL2 completed, go to the next boarding step, then finish.
 */
package com.weldetra.android.baby.ui.landing

import android.os.Bundle
import androidx.activity.compose.setContent
import androidx.activity.viewModels
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.lifecycle.lifecycleScope
import com.weldetra.android.baby.R
import com.weldetra.android.baby.ui.compose.theme.BodyTextColor
import com.weldetra.android.baby.ui.compose.theme.TitleTextColor
import com.weldetra.android.freeway.premium.premiumbottom.PremiumFlow
import com.weldetra.android.freeway.premium.premiumbottom.PremiumPriceButton
import com.weldetra.android.freeway.premium.premiumbottom.PremiumPriceButtonCouponViewModel
import kotlinx.coroutines.launch
import java.util.Currency

class Paywall2Activity : BoardingActivity() {

    /**
     * Created lazily through viewModels with CouponViewModelFactory built from this activity. The
     * same instance is passed to PremiumPriceButton and given closeAction below, so the button and
     * this screen work on shared state.
     */
    private val viewModel: PremiumPriceButtonCouponViewModel by viewModels { CouponViewModelFactory(this) }

    @Composable
    fun OneTimeOfferContent() {
        Column(
            modifier = Modifier.fillMaxSize(),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            Spacer(modifier = Modifier.height(80.dp))
            Text(
                text = "ONE-TIME OFFER",
                style = TextStyle(
                    fontSize = 42.sp,
                    fontWeight = FontWeight.Black,
                    color = TitleTextColor
                )
            )
            Spacer(modifier = Modifier.height(24.dp))
            Image(
                painter = painterResource(id = R.drawable.ic_lifetime_offer_download),
                contentDescription = "discount"
            )
            Spacer(modifier = Modifier.height(16.dp))

            // 价格
            Row(
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.Top,
            ) {
                // Read during composition. If the state is null, or no plan has a free trial, the
                // Row stays empty and only the surrounding spacers and texts show.
                val uiState = viewModel.uiState()
                // firstOrNull takes the first matching plan in list order. Any later free-trial
                // plans are not shown.
                uiState?.plans?.firstOrNull { it.hasFreeTrial }?.also { freeTrialPlan ->
                    Text(
                        text = Currency.getInstance(freeTrialPlan.product.currencyCode).symbol +
                            PremiumFlow.formatPrice(freeTrialPlan.product.originalPrice),
                        style = TextStyle(
                            fontSize = 20.sp,
                            fontWeight = FontWeight.Bold,
                            color = TitleTextColor
                        ),
                        textDecoration = TextDecoration.LineThrough
                    )
                    Spacer(modifier = Modifier.width(4.dp))
                    // The price is split over twelve months. For example, a price of 60 is shown
                    // as the symbol plus formatPrice(5) followed by "/month".
                    Text(
                        text = Currency.getInstance(freeTrialPlan.product.currencyCode).symbol +
                            PremiumFlow.formatPrice(freeTrialPlan.product.price / 12) + "/month",
                        style = TextStyle(
                            fontSize = 20.sp,
                            color = BodyTextColor
                        )
                    )
                }
            }
            Spacer(modifier = Modifier.height(24.dp))
            Text(
                text = "Once you close your one-time offer, it’s gone!",
                style = TextStyle(
                    fontSize = 14.sp,
                    color = BodyTextColor
                )
            )
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContent {
            // Box draws later children on top of earlier ones, so the top bar and the price button
            // overlay the offer column.
            Box(
                modifier = Modifier
                    .fillMaxSize()
                    .background(color = Color.White),
                contentAlignment = Alignment.TopStart
            ) {
                OneTimeOfferContent()
                // Added after the offer content so the back icon stays tappable above it. It sits
                // inside the 80 dp top spacer of that column.
                Box(
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(horizontal = 16.dp, vertical = 12.dp),
                    contentAlignment = Alignment.TopStart,
                ) {
                    Icon(
                        painter = painterResource(id = R.drawable.ic_back),
                        contentDescription = "left action",
                        modifier = Modifier
                            .size(24.dp)
                            .clickable(onClick = {
                                lifecycleScope.launch {
                                    boardingConductor().markCompleted(BoardingConductor.Task.PAYWALL2)
                                    boardingConductor().goToNextStep(this@Paywall2Activity)
                                    finish()
                                }
                            }),
                    )
                    Image(
                        painter = painterResource(id = R.drawable.ic_logo_glow_tagging),
                        contentDescription = "glow logo",
                        modifier = Modifier.align(Alignment.Center)
                    )
                }
                // Aligned to BottomCenter of the outer Box, so it floats over the bottom of the
                // offer column. It is given "onboarding" as both source and placement.
                PremiumPriceButton(
                    modifier = Modifier
                        .fillMaxWidth()
                        .align(Alignment.BottomCenter),
                    source = "onboarding",
                    placement = "onboarding",
                    logInAccount = true,
                    viewModel = viewModel
                )
            }
        }
        // Assigned after setContent on the same shared view model. A close from the price button
        // takes the same exit path as the back icon.
        viewModel.closeAction = {
            lifecycleScope.launch {
                boardingConductor().markCompleted(BoardingConductor.Task.PAYWALL2)
                boardingConductor().goToNextStep(this@Paywall2Activity)
                finish()
            }
        }
    }
}
