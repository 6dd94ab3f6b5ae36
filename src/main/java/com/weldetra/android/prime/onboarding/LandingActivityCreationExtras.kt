/*
 * Exposes the activity's default ViewModel creation extras via an internal extension.
 */
package com.weldetra.android.prime.onboarding

import androidx.activity.ComponentActivity
import androidx.lifecycle.viewmodel.CreationExtras

internal fun ComponentActivity.creationExtrasOf(): CreationExtras = defaultViewModelCreationExtras
