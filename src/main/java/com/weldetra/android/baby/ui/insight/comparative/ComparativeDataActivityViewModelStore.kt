/*
 * Wraps a component activity as a zero-argument function that returns that activity's view model
 * store on each call.
 */
package com.weldetra.android.baby.ui.insight.comparative

import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModelStore

private class ComparativeDataActivityViewModelStore(private val activity: ComponentActivity) :
    Function0<ViewModelStore> {
    override operator fun invoke(): ViewModelStore = activity.viewModelStore
}
