/*
 * Puts the typed name into the view model, recomputes whether Next is enabled, and then writes the
 * first and last name keys to the onboarding store. A valid step stores the split parts, and an
 * invalid step clears both keys.
 */
package com.weldetra.android.prime.onboarding.common

import com.weldetra.android.prime.onboarding.OnboardingViewModel
import com.weldetra.android.prime.onboarding.util.OnboardingStore
import com.weldetra.android.prime.utils.NameSplitter
import com.weldetra.android.prime.utils.SimpleNameFormatter

suspend fun saveUserName(model: OnboardingViewModel, name: String) {
  model.nameInput = name
  // Validity is checked after nameInput is assigned, so the check sees the new text.
  model.setNextEnabled(model.isStepValid())
  val store: OnboardingStore
  if (model.isNextEnabled) {
    store = model.onboardingStore
    // Strips characters up to ' ' from both ends of the input
    var end: Int = name.length - 1
    var start: Int = 0
    var startFound: Boolean = false
    // For example, "  Ann Lee " moves start to 2 and end to 8, which gives "Ann Lee". An all-blank
    // input leaves start at end + 1, so the trimmed text is empty.
    while (start <= end) {
      val match = (if (!startFound) name[start] else name[end]) <= ' '
      if (!startFound) {
        if (!match) startFound = true else ++start
      } else {
        if (!match) break else --end
      }
    }

    val trimmed: CharSequence = name.subSequence(start, end + 1)
    val splitName = NameSplitter.Name()
    // The split fills splitName, and the store gets whatever givenNames and familyName the
    // splitter assigns.
    SimpleNameFormatter.getNameSplitter().split(splitName, trimmed.toString())
    store.updateOnboarding("onboarding.first.name", splitName.givenNames)
    store.updateOnboarding("onboarding.last.name", splitName.familyName)
  } else {
    // When the step is invalid, both name keys are set to null.
    store = model.onboardingStore
    store.updateOnboarding("onboarding.first.name", null)
    store.updateOnboarding("onboarding.last.name", null)
  }

}
