/*
 * Composable wrapper that, when invoked, draws the fragment's bottomPremiumBtn with the modifier
 * supplied at construction.
 */
package com.weldetra.android.baby.popup

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

@Suppress("REDUNDANT_GETTER")
class FreetrialDialogFragmentBottomPremiumBtn3(
    private val fragment: FreetrialDialogFragment,
    private val modifier: Modifier
) {
    @Composable
    operator fun invoke() = fragment.bottomPremiumBtn(modifier)
}
