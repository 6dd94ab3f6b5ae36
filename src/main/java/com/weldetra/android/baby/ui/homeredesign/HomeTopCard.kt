package com.weldetra.android.baby.ui.homeredesign

import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import com.weldetra.android.baby.storage.db.Baby
import com.weldetra.android.baby.ui.newhome.utils.QuickLogDataHelper

abstract class HomeTopCard(val type: LogCardsType) {
    /**
     * Compose state makes readers of getUiState recompose on each write. It stays null until the
     * first refresh completes.
     */
    @get:JvmName("uiStateValue")
    var uiState : LogCard.CardsUistate? by mutableStateOf(null)
        private set
    val cardKey = "home_log_card"

    fun getUiState() : LogCard.CardsUistate? {
        return uiState
    }

    /**
     * Loads the card's UI state and stores it in a Compose-aware state, which can then be read
     * during composition via [getUiState].
     * Keep in mind this function can only be called in a coroutine or inside another
     * suspending fun
     * */
    open suspend fun refreshUiState(baby: Baby?, logs: QuickLogDataHelper.QuickLogs?, force: Boolean) {
        // Assignment happens only after loadUiState returns, so if loading throws or returns null,
        // the previous state is kept.
        loadUiState(baby, logs, force)?.let { uiState = it }
    }

    protected abstract suspend fun loadUiState(
        baby: Baby?, logs : QuickLogDataHelper.QuickLogs?, force: Boolean
    ) : LogCard.CardsUistate?
    @Composable
    abstract fun Content()

}
