/*
 * Shows the onboarding step where the user types a name, then passes the edits on to be saved. It
 * gets an OnboardingViewModel from the current ViewModelStoreOwner and hands it to
 * OnboardingScreen along with a column that holds a title, an optional subtitle and a text field.
 * The field shows model.nameInput. Each edit starts saveUserName in a coroutine, and that call
 * writes the text back into nameInput. When info or its title is null, the title falls back to a
 * string resource.
 */
package com.weldetra.android.prime.onboarding.common

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.runtime.Composable
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.unit.dp
import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.viewmodel.CreationExtras
import androidx.lifecycle.viewmodel.compose.LocalViewModelStoreOwner
import androidx.lifecycle.viewmodel.compose.viewModel
import com.weldetra.android.prime.R
import com.weldetra.android.prime.onboarding.OnboardingViewModel
import com.weldetra.android.prime.onboarding.data.PageInfo
import com.weldetra.android.prime.ui.widget.compose.autoFocusTextField
import com.weldetra.android.prime.ui.widget.compose.boldMarkupText
import com.weldetra.android.prime.ui.widget.compose.subtitleStyle
import com.weldetra.android.prime.ui.widget.compose.titleStyle
import kotlinx.coroutines.launch
import spacing.VerticalSpace

@Composable
fun OnboardingUserName(model: OnboardingViewModel?, info: PageInfo?, enabled: Boolean) {
  val vm = LocalViewModelStoreOwner.current
  // The view model lookup below needs a store owner, so composing this screen without one throws
  // right away.
  if (vm == null) {
    throw IllegalStateException("No ViewModelStoreOwner was provided via LocalViewModelStoreOwner")
  } else {
    // An owner that implements HasDefaultViewModelProviderFactory supplies its default creation
    // extras, and any other owner gets CreationExtras.Empty. These extras go to viewModel together
    // with a null key and a null factory.
    val defaultViewModelProviderFactory =
      if (vm is HasDefaultViewModelProviderFactory) vm.defaultViewModelCreationExtras else CreationExtras.Empty
    // The passed-in model is not used; the screen always resolves its own view model
    val model: OnboardingViewModel =
      viewModel(OnboardingViewModel::class.java, vm, null, null, defaultViewModelProviderFactory)
    OnboardingScreen(
      model = model,
      enabled = enabled,
      content = {
        Column(
          modifier = Modifier.fillMaxSize().padding(horizontal = 24.dp),
          verticalArrangement = Arrangement.Top,
          horizontalAlignment = Alignment.CenterHorizontally
        ) {
          // This scope is tied to the composition, so a save it launches is cancelled once the
          // column leaves composition.
          val coroutineScope = rememberCoroutineScope()
          VerticalSpace(96, Modifier)
          boldMarkupText(
            style = titleStyle,
            text = info?.title ?: stringResource(R.string.create_account_first_name)
          )
          // When info or its subTitle is null, the subtitle and the 20-unit gap above it are both
          // skipped.
          val subtitle = info?.subTitle
          if (subtitle != null) {
            VerticalSpace(20, Modifier)
            boldMarkupText(style = subtitleStyle, text = subtitle)
          }
          VerticalSpace(50, Modifier)
          // The shown text is read back from the model, so a keystroke appears only through the
          // nameInput value that saveUserName stores.
          autoFocusTextField(
            modifier = Modifier.width(200.dp),
            value = model.nameInput,
            onValueChange = { name -> coroutineScope.launch { saveUserName(model, name) } },
            placeholder = "First and Last",
            keyboardType = KeyboardType.Text
          )
        }
      }
    )
  }
}
