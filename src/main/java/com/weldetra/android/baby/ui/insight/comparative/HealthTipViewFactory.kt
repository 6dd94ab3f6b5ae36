/*
 * Inflates the given layout resource without a parent and resets the supplied integer state to 0
 * first.
 */
package com.weldetra.android.baby.ui.insight.comparative

import android.content.Context
import android.view.LayoutInflater
import android.view.View

import androidx.compose.runtime.MutableState

private class HealthTipViewFactory(
    private val state: MutableState<Int>,
    private val layoutRes: Int
) : Function1<Context, View> {
    override operator fun invoke(context: Context): View {
        state.value = 0
        // With a null root, the layout params of the XML root are not applied.
        return LayoutInflater.from(context).inflate(layoutRes, null)
    }
}
