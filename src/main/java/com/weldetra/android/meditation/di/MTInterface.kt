/*
 * Defines the contract the meditation code calls into for identity and language, today's progress
 * (observed or queried), resetting that progress and reminder scheduling.
 */
package com.weldetra.android.meditation.di

import android.content.Context
import androidx.lifecycle.LiveData
import com.weldetra.android.meditation.MeditationViewModel

interface MTInterface {

    fun getUserId(): String?

    fun getLanguage(): String

    fun getTodayInfo(): MeditationViewModel.MeditationTodayInfo?

    fun observeDoneStatus(): LiveData<Boolean>

    fun hasCompletedToday(): Boolean

    fun resetToday()

    fun scheduleReminder(context: Context, userId: String?)

}
