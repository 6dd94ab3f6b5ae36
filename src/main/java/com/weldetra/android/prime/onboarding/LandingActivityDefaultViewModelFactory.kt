/*
 * Returns the activity's default ViewModel provider factory through an internal extension.
 */
package com.weldetra.android.prime.onboarding

import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModelProvider

internal fun ComponentActivity.defaultViewModelFactory(): ViewModelProvider.Factory = defaultViewModelProviderFactory
