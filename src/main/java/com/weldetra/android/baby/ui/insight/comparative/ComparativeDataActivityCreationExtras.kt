/*
 * Wraps a component activity so that its default view model creation extras are read each time
 * invoke runs.
 */
package com.weldetra.android.baby.ui.insight.comparative

import androidx.activity.ComponentActivity
import androidx.lifecycle.viewmodel.CreationExtras

private class ComparativeDataActivityCreationExtras(private val activity: ComponentActivity) :
    Function0<CreationExtras> {
    override operator fun invoke(): CreationExtras = activity.defaultViewModelCreationExtras
}
