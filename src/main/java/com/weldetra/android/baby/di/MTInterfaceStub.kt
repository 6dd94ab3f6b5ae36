package com.weldetra.android.baby.di

import android.content.Context
import androidx.lifecycle.LiveData
import com.weldetra.android.meditation.MeditationViewModel
import com.weldetra.android.meditation.di.MTInterface

class MTInterfaceStub : MTInterface {

  override fun getTodayInfo(): MeditationViewModel.MeditationTodayInfo {
    TODO("not implemented")
  }

  override fun getUserId(): String {
    TODO("not implemented")
  }

  override fun getLanguage(): String {
    TODO("not implemented")
  }

  override fun observeDoneStatus(): LiveData<Boolean> {
    TODO("not implemented")
  }

  override fun scheduleReminder(from: Context, time: String?) {
    TODO("not implemented")
  }

  override fun resetToday() {
    TODO("not implemented")
  }

  override fun hasCompletedToday(): Boolean {
    TODO("not implemented")
  }
}

/** The meditation host callbacks that [PrimaModule] provides. */
fun PrimaModule.provideMTInterface(): MTInterface = MTInterfaceStub()
