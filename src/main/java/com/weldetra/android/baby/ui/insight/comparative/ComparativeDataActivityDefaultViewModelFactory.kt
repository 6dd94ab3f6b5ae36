/*
 * Wraps a component activity as a zero-argument function that returns the activity's default view
 * model provider factory on each call.
 */
package com.weldetra.android.baby.ui.insight.comparative

import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModelProvider

private class ComparativeDataActivityDefaultViewModelFactory(private val activity: ComponentActivity)
    : Function0<ViewModelProvider.Factory> {
    override operator fun invoke(): ViewModelProvider.Factory = activity
                .defaultViewModelProviderFactory
}
