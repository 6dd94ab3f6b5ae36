/*
 * Renders the onboarding step where the user enters a password, with a show/hide toggle and a
 * two-column checklist of password rules. Typed text goes to the view model through
 * onPasswordChange, and the screen redraws from the view model's password and invalidPasswords
 * state. Each rule label is looked up in invalidPasswords to pick its color. Titles come from the
 * optional PageInfo and fall back to string resources, and closing the screen calls resetPassword.
 */
package com.weldetra.android.prime.onboarding.common

import android.text.TextUtils
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.material.Text
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Visibility
import androidx.compose.material.icons.filled.VisibilityOff
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.input.PasswordVisualTransformation
import androidx.compose.ui.text.input.VisualTransformation
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.lifecycle.viewmodel.compose.viewModel
import com.weldetra.android.prime.R
import com.weldetra.android.prime.onboarding.OnboardingViewModel
import com.weldetra.android.prime.onboarding.data.PageInfo
import com.weldetra.android.prime.ui.widget.compose.autoFocusTextField
import com.weldetra.android.prime.ui.widget.compose.body1Medium
import com.weldetra.android.prime.ui.widget.compose.body2Medium
import com.weldetra.android.prime.ui.widget.compose.boldMarkupText
import com.weldetra.android.prime.ui.widget.compose.colorDark
import com.weldetra.android.prime.ui.widget.compose.colorError
import com.weldetra.android.prime.ui.widget.compose.colorHighlight
import com.weldetra.android.prime.ui.widget.compose.colorPrimary
import com.weldetra.android.prime.ui.widget.compose.h1Bold

@Composable
fun OnboardingPassword(
    model: OnboardingViewModel,
    info: PageInfo?,
    actionEnabled: Boolean
) {
    // State is read through the view model that viewModel() returns for the nearest
    // ViewModelStoreOwner, so the typed password and the rule results outlive recomposition and
    // configuration changes.
    val onboardingViewModel = viewModel<OnboardingViewModel>()

    // The toggle lives only in this composition, using remember rather than rememberSaveable. It
    // starts hidden and returns to hidden whenever the composable leaves the composition or the
    // activity is recreated.
    var passwordVisible by remember { mutableStateOf(false) }

    // Rule text is neutral while the password is empty, otherwise colored by whether the rule is listed
    fun textStyle(rule: String) = body2Medium.copy(
        color = if (TextUtils.isEmpty(onboardingViewModel.password.value)) {
            // An empty password shows every rule in the neutral primary color, so nothing is
            // flagged before typing starts.
            colorPrimary
        } else if (onboardingViewModel.invalidPasswords.contains(rule)) {
            // The match is an exact string comparison, so the view model must store the very label
            // text shown below for a rule to turn red.
            colorError
        } else {
            colorDark
        }
    )

    // Closing the step clears the stored password in the view model, so a later visit starts
    // empty.
    OnboardingScreen(
        model = onboardingViewModel,
        enabled = actionEnabled,
        onCloseClick = onboardingViewModel::resetPassword,
        content = {
            Column(
                modifier = Modifier
                    .fillMaxSize()
                    .padding(horizontal = 24.dp),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.CenterHorizontally
            ){
                Spacer(modifier = Modifier.height(96.dp))

                // A null info, or a null title inside it, falls back to the bundled title
                // resource. The subtitle below follows the same rule.
                boldMarkupText(
                    style = h1Bold.copy(textAlign = TextAlign.Center),
                    text = info?.title ?: stringResource(R.string.onboarding_password_title)
                )

                Spacer(modifier = Modifier.height(20.dp))

                boldMarkupText(
                    style = body1Medium,
                    text = info?.subTitle ?: stringResource(R.string.onboarding_password_subtitle)
                )

                // The gap is a fraction of the available height rather than a fixed dp value, so
                // it shrinks on short screens; for example, 20% of 700dp is 140dp.
                Spacer(modifier = Modifier.fillMaxHeight(0.2f))

                // The field shows whatever the view model holds and sends every edit back to it.
                // The masking switches between bullets and plain text according to
                // passwordVisible.
                autoFocusTextField(
                    modifier = Modifier.width(300.dp),
                    value = onboardingViewModel.password.value,
                    onValueChange = onboardingViewModel::onPasswordChange,
                    placeholder = "At least 8 characters",
                    keyboardType = KeyboardType.Password,
                    visualTransformation = if (passwordVisible) VisualTransformation.None else PasswordVisualTransformation(),
                    content = {
                        val image = if (passwordVisible)
                            Icons.Filled.Visibility
                        else Icons.Filled.VisibilityOff

                        // Please provide localized description for accessibility services
                        val description = if (passwordVisible) "Hide password" else "Show password"

                        IconButton(onClick = { passwordVisible = !passwordVisible }) {
                            // The eye icon reflects the current state, open while the text is
                            // shown. The description names the action a tap will perform.
                            Icon(imageVector = image, description, tint = colorHighlight)
                        }

                    }
                )

                Spacer(modifier = Modifier.fillMaxHeight(0.08f))

                // The row is inset 40dp on each side, on top of the column's 24dp, which narrows
                // the checklist under the field.
                Row(
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(horizontal = 40.dp),
                    horizontalArrangement = Arrangement.Start,
                    verticalAlignment = Alignment.Top
                ) {
                    // A zero base width plus weight 1 gives each of the two columns exactly half
                    // the row, whatever the lengths of their labels.
                    Column(
                        modifier = Modifier.width(0.dp).weight(1f),
                        verticalArrangement = Arrangement.Top,
                        horizontalAlignment = Alignment.Start
                    ) {
                        // Each label is both the visible text and the key passed to textStyle, so
                        // rewording a label changes which validation entry it matches.
                        listOf(
                            "8 characters or longer",
                            "Lower-case letter",
                            "Upper-case letter"
                        ).forEach {
                            Text(
                                style = textStyle(it),
                                text = it
                            )
                        }
                    }
                    Column(
                        modifier = Modifier.width(0.dp).weight(1f),
                        verticalArrangement = Arrangement.Top,
                        horizontalAlignment = Alignment.Start
                    ) {
                        listOf(
                            "Numeric",
                            "Special character\n(e.g. ~ ! @ # \\$ % & *) "
                        ).forEach {
                            Text(
                                style = textStyle(it),
                                text = it
                            )
                        }
                    }
                }

            }
        }
    )
}
