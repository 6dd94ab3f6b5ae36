/*
 * Draws the dismiss icon button with shared singleton content; each tap runs
 * FreetrialDialogFragmentFreetrialGroupA211, which dismisses the fragment only while it is
 * cancelable.
 */
package com.weldetra.android.baby.popup

import androidx.compose.material.IconButton
import androidx.compose.runtime.Composable

@Suppress("REDUNDANT_GETTER")
class FreetrialDialogFragmentFreetrialGroupA21(private val fragment: FreetrialDialogFragment) {
    @Composable
    operator fun invoke() =
        IconButton(
            onClick = FreetrialDialogFragmentFreetrialGroupA211(fragment),
            content = ComposableSingletonsFreetrialDialogFragmentKt.dismissIconContent
        )
}
