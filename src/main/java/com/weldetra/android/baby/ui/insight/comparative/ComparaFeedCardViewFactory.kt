/*
 * Creates a free card through the supplied function after resetting the shared selected index to
 * 0, so every new card starts from the first selection.
 */
package com.weldetra.android.baby.ui.insight.comparative

import android.content.Context
import androidx.compose.runtime.MutableState
import com.weldetra.android.baby.ui.insight.cards.BaseFreeCard

internal class ComparaFeedCardViewFactory(
    private val selectedIndex: MutableState<Int>,
    private val createCard: (Context) -> BaseFreeCard,
) : (Context) -> BaseFreeCard {
    override fun invoke(context: Context): BaseFreeCard {
        selectedIndex.value = 0
        return createCard(context)
    }
}
