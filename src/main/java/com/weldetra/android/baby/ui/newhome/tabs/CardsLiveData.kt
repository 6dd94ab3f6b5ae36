/*
 * Live list of timeline card items whose rebuild is started through the view model. Callers set
 * baby, timeLineFilter and isPremium in any order and call recompose after each change.
 * Composition runs in the view model's scope on the IO dispatcher. Its job is stored in
 * model.refreshJob so that the next recompose can cancel it.
 */
package com.weldetra.android.baby.ui.newhome.tabs

import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.viewModelScope
import com.weldetra.android.baby.storage.db.Baby
import com.weldetra.android.baby.ui.newhome.cards.BaseCard
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import timber.log.Timber

class CardsLiveData(private val model: TimeLineTabViewModel) :
    MediatorLiveData<List<BaseCard.CardItem>>() {

    /**
     * While any of these three is null, recompose only logs and starts nothing.
     */
    var baby: Baby? = null
    var timeLineFilter: TimeLineFilter? = null
    var isPremium: Boolean? = null

    // Once all parameters are known, cancels any running composition and starts a new one.
    fun recompose() {
        // The properties are copied into locals so the null checks smart-cast, and the values
        // checked are the ones passed to the launch.
        val baby = baby
        val timeLineFilter = timeLineFilter
        val isPremium = isPremium

        if (baby != null && timeLineFilter != null && isPremium != null) {
            val lastJob = model.refreshJob
            if (lastJob != null) {
                Timber.d("compose lastJob $lastJob isActive:${lastJob.isActive} isComplete:${lastJob.isCompleted} isCancelled:${lastJob.isCancelled}")
                // Only an active job is cancelled; a completed or already cancelled job is simply
                // replaced below.
                if (lastJob.isActive) {
                    Timber.d("compose cancel $lastJob")
                    lastJob.cancel()
                }
            } else {
                Timber.d("compose lastJob null")
            }
            // refreshJob is overwritten on every complete call, so it always refers to the most
            // recently started composition.
            model.refreshJob = model.viewModelScope.launch(Dispatchers.IO) {
                model.composeListUsingCacheFirstBlock(isPremium, timeLineFilter, baby)
            }
        } else {
            Timber.d("reCompose: waiting for param: ${this.baby} $timeLineFilter $isPremium")
        }
    }
}
