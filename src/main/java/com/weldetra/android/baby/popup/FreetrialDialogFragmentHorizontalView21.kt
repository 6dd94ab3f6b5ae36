/*
 * Renders one pager page by looking up the item at the given position and passing its image
 * resource, title and description to the fragment's horizontalItem.
 */
package com.weldetra.android.baby.popup

import androidx.compose.runtime.Composable
import com.google.accompanist.pager.PagerScope

internal class FreetrialDialogFragmentHorizontalView21(
    private val horizontalItems: List<Triple<Int, String, String>>,
    private val fragment: FreetrialDialogFragment
) : @Composable (PagerScope, Int) -> Unit {
    @Composable
    override fun invoke(scope: PagerScope, position: Int) {
        val item = horizontalItems[position]
        fragment.horizontalItem(resId = item.first, title = item.second, desc = item.third)
    }
}
