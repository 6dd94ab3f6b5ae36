/*
 * Holds two feeding tables for the UI. Each table is filled by its own FeedingTableLoader, which
 * writes into a state list and a loading flag owned here. Both loaders share one readable
 * database, one Gson instance and one solid menu factory, and both start loading as soon as the
 * model is built. A changed timeline event reloads both tables, and the model unregisters from
 * Train when cleared.
 */
package com.weldetra.android.baby.ui.feedinganalysis

import android.app.Application

import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.viewModelScope

import com.weldetra.android.baby.db.DbModel
import com.weldetra.android.baby.event.TimeLineItemChangedEvent
import com.weldetra.android.baby.file.MilestoneConfig
import com.weldetra.android.baby.logic.BabyReader
import com.weldetra.android.baby.ui.dailyLog.solid.model.SolidMenuFactory
import com.weldetra.android.baby.ui.feedinganalysis.loader.FeedingTableLoader
import com.weldetra.android.trion.base.Train
import com.google.gson.Gson

import timber.log.Timber

class FeedingTableViewModel(
  app: Application,
) : AndroidViewModel(app) {

  val primaryItems = mutableStateListOf<FeedingTableItem>()
  val primaryLoading = mutableStateOf(true)
  val secondaryItems = mutableStateListOf<FeedingTableItem>()
  val secondaryLoading = mutableStateOf(true)
  internal val primaryLoader: FeedingTableLoader
  internal val secondaryLoader: FeedingTableLoader

  /**
   * The last event received. It is compared with != in onEvent, so the event class's equals
   * decides what counts as a repeat.
   */
  var lastEvent: TimeLineItemChangedEvent? = null

  init {
    val dbModel = DbModel(app)
    val milestoneConfig = MilestoneConfig(app)
    val babyReader = BabyReader(app, dbModel, milestoneConfig)
    val gson = Gson()
    val solidMenuFactory = SolidMenuFactory(app, gson, babyReader)

    // An extra loading flag that only the primary loader receives. This model does not expose it.
    val weekLoading = mutableStateOf(false)
    
    this.primaryLoader = FeedingTableLoader(
      app,
      solidMenuFactory,
      gson,
      primaryItems,
      primaryLoading,
      weekLoading,
      viewModelScope,
      dbModel.readableDatabase,
      true, false,
    )

    val monthLoading = mutableStateOf(false)
    // Set up like the primary loader, but with its own list and flags and false for the first
    // trailing flag.
    this.secondaryLoader = FeedingTableLoader(
      app,
      solidMenuFactory,
      gson,
      secondaryItems,
      secondaryLoading,
      monthLoading,
      viewModelScope,
      dbModel.readableDatabase,
      false, false,
    )

    // Registered here and unregistered in onCleared, so the model stays registered for its whole
    // lifetime.
    Train.getInstance().register(this)
    primaryLoader.load()
    secondaryLoader.load()
  }

  override fun onCleared() {
    super.onCleared()
    Train.getInstance().unregister(this)
  }

  fun onEvent(evt: TimeLineItemChangedEvent) {
    Timber.i("time line item changed event received by feeding analysis view model")
    // reload only when a different event arrives
    if (evt != lastEvent) {
      primaryLoader.load()
      secondaryLoader.load()
    }
    // Stored even when unchanged. Because it starts as null, the first event always reloads, and
    // an equal event that follows it does not.
    lastEvent = evt
  }
}
