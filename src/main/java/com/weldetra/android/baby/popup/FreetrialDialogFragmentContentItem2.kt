/*
 * Composable wrapper that renders the fragment's contentItem for the text captured at
 * construction.
 */
package com.weldetra.android.baby.popup

import androidx.compose.runtime.Composable

@Suppress("REDUNDANT_GETTER")
class FreetrialDialogFragmentContentItem2(
    private val fragment: FreetrialDialogFragment,
    private val text: String
) {
    @Composable
    operator fun invoke() = fragment.contentItem(text)
}
