/*
 * Exposes the activity's ViewModelStore through an internal extension function.
 */
package com.weldetra.android.prime.onboarding

import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModelStore

internal fun ComponentActivity.viewModelStoreOf(): ViewModelStore = viewModelStore
