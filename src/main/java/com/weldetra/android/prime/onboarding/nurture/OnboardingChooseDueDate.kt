/*
 * Shows an onboarding step where the user picks a due date and sees how far along the pregnancy
 * is. The date picker sends each pick to updateDueDate, which writes the date to periodStartDate
 * and the derived week count to cycleLength. Those view model fields drive the screen's label and
 * recomposition. updateDueDate also refreshes whether Next is enabled and saves the date to
 * onboardingStore from a coroutine in the screen's scope.
 */
package com.weldetra.android.prime.onboarding.nurture

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.unit.dp
import androidx.lifecycle.viewmodel.compose.viewModel
import com.weldetra.android.prime.R
import com.weldetra.android.prime.di.OnboardingImpl
import com.weldetra.android.prime.onboarding.OnboardingViewModel
import com.weldetra.android.prime.onboarding.common.OnboardingScreen
import com.weldetra.android.prime.onboarding.data.PageInfo
import com.weldetra.android.prime.ui.widget.compose.DatePicker
import com.weldetra.android.prime.ui.widget.compose.boldMarkupText
import com.weldetra.android.prime.ui.widget.compose.bodyStyle
import com.weldetra.android.prime.ui.widget.compose.colorAccent
import com.weldetra.android.prime.ui.widget.compose.colorHighlight
import com.weldetra.android.prime.ui.widget.compose.titleStyle
import com.weldetra.android.trion.data.SimpleDate
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import timber.log.Timber

/**
 * The editable flag becomes the screen's enabled state, and a non-null info subtitle replaces the
 * default subtitle string.
 */
@Composable
fun OnboardingChooseDueDate(model: OnboardingViewModel?, info: PageInfo?, editable: Boolean) {
    // The screen always works on the view model from the current ViewModelStoreOwner.
    val model: OnboardingViewModel = viewModel()
    OnboardingScreen(
        model,
        enabled = editable,
    ) {
        val context = LocalContext.current
        val scope = rememberCoroutineScope()
        Column(
            Modifier
                .fillMaxSize()
                .padding(horizontal = 24.dp),
            Arrangement.Top, Alignment.CenterHorizontally
        ) {
            Spacer(Modifier.height(36.dp))
            Box(Modifier.fillMaxWidth().height(200.dp), contentAlignment = Alignment.Center) {
                // This block calls initPrime every time it recomposes, and reading cycleLength
                // below ties that recomposition to week changes.
                val onboardingImpl: OnboardingImpl = model.onboardingImpl
                // Reads the pregnancy week, so that it recomposes when the week changes.
                model.cycleLength.value
                onboardingImpl.initPrime(context)
                Image(
                    painter = painterResource(R.drawable.tml_baby_due),
                    "baby pic"
                )
            }
            Image(painterResource(R.drawable.triangle_top), "top triangle")

            Column(
                Modifier
                    .fillMaxWidth()
                    .padding(horizontal = 12.dp)
                    .background(colorAccent, RoundedCornerShape(16.dp))
                    .padding(horizontal = 24.dp, vertical = 24.dp),
                horizontalAlignment = Alignment.CenterHorizontally
            ) {

                // The pregnancy start is the stored date minus 280 days, and today's distance from
                // it is split into whole weeks and leftover days. For example, 100 days since the
                // start gives week 14 and day 2, shown as "14 weeks & 2 days". With no date stored
                // the result is null.
                val pregnancyDay = model.periodStartDate.value?.let {
                    val from = it.minusDays(280)
                    val week = SimpleDate.today().daysSince(from) / 7
                    val day = SimpleDate.today().daysSince(from) % 7
                    when {
                        // In the first week only days are shown, so a zero day count reads "0
                        // days" and one day reads "1 day".
                        week == 0 -> "$day" + if (day == 1) " day" else " days"
                        week == 1 -> when (day) {
                            0 -> "1 week"
                            1 -> "1 week & 1 day"
                            else -> "1 week & $day days"
                        }

                        // From week 2 onward, the plural week form is used and the day part is
                        // dropped when it is zero.
                        day == 0 -> "$week weeks"
                        day == 1 -> "$week weeks & 1 day"
                        else -> "$week weeks & $day days"
                    }
                }
                // Without a stored date, the title falls back to the "today" string.
                Text(text = pregnancyDay ?: stringResource(R.string.today),
                    modifier = Modifier.fillMaxWidth(),
                    style = titleStyle
                )
                Spacer(Modifier.height(8.dp))

                boldMarkupText(
                    Modifier.fillMaxWidth(),
                    style = bodyStyle.copy(textAlign = TextAlign.Center),
                    text = info?.subTitle ?: stringResource(R.string.choose_due_date_subtitle)
                )
                Spacer(Modifier.height(8.dp))

                // With nothing stored, the picker starts at today plus 266 days. It allows dates
                // from 14 days ago up to 279 days ahead, and every change goes through
                // updateDueDate.
                DatePicker(
                    defaultDate = model.periodStartDate.value ?: SimpleDate.today().plusDays(266),
                    minDate = SimpleDate.today().plusDays(-14),
                    maxDate = SimpleDate.today().plusDays(279),
                    onValueChanged = { year, month, day ->
                        updateDueDate(SimpleDate(year, month, day), model, scope)
                    },
                    visibleCount = 5,
                )
            }
            Spacer(Modifier.height(24.dp))
            // Tapping this text opens the view model's date picker alert, using the current
            // context and the screen's coroutine scope.
            Text(text = "I don't know my due date",
                Modifier.clickable { model.showDatePickerAlert(context, scope) },
                style = bodyStyle.copy(color = colorHighlight, textDecoration = TextDecoration.Underline)
            )
        }
    }
}

fun updateDueDate(
    date: SimpleDate, viewModel: OnboardingViewModel, scope: CoroutineScope,
) {
    // A repeated pick of the same date returns early, so it changes no state and triggers no store
    // write.
    if (date == viewModel.periodStartDate.value) return
    viewModel.periodStartDate.value = date

    val startDate = date.minusDays(280)
    // The week count is the number of whole weeks since the pregnancy start, clamped to 0..40. For
    // example, a due date 70 days ahead puts the start 210 days ago, giving week 30. The earliest
    // allowed date, 14 days ago, gives 294 days, which is 42 weeks and is clamped to 40.
    val week = (SimpleDate.today().daysSince(startDate) / 7).coerceIn(0..40)
    viewModel.cycleLength.value = week
    Timber.d("update due date: $date, preg start: $startDate, preg week: ${viewModel.cycleLength.value}")

    // This runs after both fields are set, so isStepValid sees the new date and week.
    viewModel.setNextEnabled(viewModel.isStepValid())
    // The date is saved as epoch seconds in a coroutine, so the store write finishes after this
    // function has already returned.
    scope.launch { viewModel.onboardingStore.updateDueDate(date.toEpochSeconds()) }
}
