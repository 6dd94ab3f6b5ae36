/*
 * Keeps onboarding answers in a Preferences DataStore reached through the `onboardingStore`
 * extension on Context, with one suspend setter or getter per answer under fixed key names. Each
 * setter writes a single key through `edit`. Each getter reads the current snapshot with
 * `data.first()` on Dispatchers.IO, logs a read failure and turns it into null. The typed getters
 * then swap in a default when the key is absent. `getOnboardingInt` backs several typed getters,
 * so their defaults live in the callers. No call order is needed; a getter run before its setter
 * yields null or its default.
 */
package com.weldetra.android.prime.onboarding.util

import android.content.Context
import androidx.datastore.preferences.core.booleanPreferencesKey
import androidx.datastore.preferences.core.edit
import androidx.datastore.preferences.core.intPreferencesKey
import androidx.datastore.preferences.core.longPreferencesKey
import androidx.datastore.preferences.core.stringPreferencesKey
import com.weldetra.android.prime.onboarding.glow.UserPurpose
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.withContext
import timber.log.Timber

class OnboardingStore(private val context: Context) {

  suspend fun updateOnboarding(key: String, value: String?) {
    context.applicationContext.onboardingStore
        .edit {
          // A null value is stored as an empty string, so `getOnboarding` later returns "" rather
          // than null for that key.
          it[stringPreferencesKey(key)] = value ?: ""
        }
  }

  suspend fun getOnboarding(key: String): String? = withContext(exceptionHandler + Dispatchers.IO) {
    // A failed read is logged and becomes null, and the elvis then returns null from the whole
    // block without touching the key.
    val pref = try {
      context.applicationContext.onboardingStore.data.first()
    } catch (t: Throwable) {
      Timber.e(t);
      null
    }?:return@withContext null
    // Null here means the key was never written; a key written with a null value reads back as "".
    pref[stringPreferencesKey(key)].also {
      Timber.d("read onboarding $key: $it")
    }
  }

  suspend fun updateDueDate(dueDate: Long) {
    context.onboardingStore
        .edit { it[longPreferencesKey("onboarding.due.date")] = dueDate }
  }

  suspend fun getDueDate(): Long? = withContext(exceptionHandler + Dispatchers.IO) {
    val pref = try {
      context.applicationContext.onboardingStore.data.first()
    } catch (t: Throwable) {
      Timber.e(t);
      null
    }
    // This yields null both when the read failed and when no due date was stored, so callers
    // cannot tell the two apart.
    pref?.get(longPreferencesKey("onboarding.due.date"))
  }

  suspend fun getAgeLimit(): Boolean? = withContext(exceptionHandler + Dispatchers.IO) {
    val pref = try {
      context.applicationContext.onboardingStore.data.first()
    } catch (t: Throwable) {
      Timber.e(t);
      null
    }?:return@withContext null
    pref[booleanPreferencesKey("onboarding.age.limit")].also {
      Timber.d("read onboarding age limit: $it")
    }
  }

  suspend fun setAgeLimit(){
    context.onboardingStore.edit {
      // Only true can be written through this class.
      it[booleanPreferencesKey("onboarding.age.limit")] = true
    }
  }

  suspend fun setOnboardingIsFinish(isFinish: Boolean){
    context.onboardingStore.edit {
      it[booleanPreferencesKey("onboarding.is.finish")] = isFinish
    }
  }

  suspend fun getAppPurpose(): Int {
    // Returns 0 when the key is absent or the read failed.
    return getOnboardingInt("onboarding.app.purpose") ?: 0
  }

  suspend fun setAppPurpose(appPurpose: Int){
    // Membership check only; the value is stored either way.
    UserPurpose.purposes.contains(appPurpose)
    context.onboardingStore.edit {
      it[intPreferencesKey("onboarding.app.purpose")] = appPurpose
    }
  }

  /**
   * Shared by the typed int getters, which apply their own defaults to the null this returns for a
   * missing key or a failed read.
   */
  suspend fun getOnboardingInt(key: String): Int? = withContext(exceptionHandler + Dispatchers.IO) {
    val pref = try {
      context.applicationContext.onboardingStore.data.first()
    } catch (t: Throwable) {
      Timber.e(t);
      null
    }
    pref?.get(intPreferencesKey(key))
  }

  suspend fun setGenderInt(genderInt: Int) {
    Timber.d("set gender int: $genderInt")
    // Membership check only; the value is stored either way.
    listOf(1, 0).contains(genderInt)
    context.onboardingStore.edit {
      it[intPreferencesKey("onboarding.gender.int")] = genderInt
    }
  }

  /**
   * With nothing stored this returns 0, the same as a stored 0.
   */
  suspend fun getGenderInt() = (getOnboardingInt("onboarding.gender.int") ?: 0)
          .also { Timber.d("get gender int: $it") }

  suspend fun setFertilityGoal(fertilityGoal: Int) {
    context.onboardingStore.edit {
      it[intPreferencesKey("onboarding.fertility.goal")] = fertilityGoal
    }
  }

  suspend fun setCycleRegular(cycleRegular: Int) {
    context.onboardingStore.edit {
      it[intPreferencesKey("onboarding.cycle.regular")] = cycleRegular

    }
  }

  suspend fun setCycleLength(cycleLength: Int) {
    context.onboardingStore.edit {
      it[intPreferencesKey("onboarding.cycle.length")] = cycleLength
    }
  }

  suspend fun setBirthControl(birthControl: Int) {
    context.onboardingStore.edit {
      it[intPreferencesKey("onboarding.birth.control")] = birthControl
    }
  }

  suspend fun setHealthConditions(healthConditions: Long) {
    context.onboardingStore.edit {
      it[longPreferencesKey("onboarding.health.conditions")] = healthConditions
    }
  }

  suspend fun getBirthControl(): Int {
    // Returns -1 when the key is absent or the read failed.
    return getOnboardingInt("onboarding.birth.control") ?: -1
  }

  /**
   * With nothing stored, this getter gives 1 and `getTTCStartCount` gives 6.
   */
  suspend fun getTTCStartUnit(): Int {
    return getOnboardingInt("onboarding.ttc.start.unit") ?: 1
  }

  suspend fun getTTCStartCount(): Int {
    return getOnboardingInt("onboarding.ttc.start.count") ?: 6
  }


  suspend fun setTTCStartCount(ttcStartCount: Int) {
    context.onboardingStore.edit {
      it[intPreferencesKey("onboarding.ttc.start.count")] = ttcStartCount
    }
  }

  suspend fun setTTCStartUnit(ttcStartUnit: Int) {
    context.onboardingStore.edit {
      it[intPreferencesKey("onboarding.ttc.start.unit")] = ttcStartUnit
    }
  }

  /**
   * Added to each getter's `withContext` together with Dispatchers.IO, and it only logs the
   * throwable through Timber.
   */
  private val exceptionHandler = CoroutineExceptionHandler { _, throwable ->
    Timber.e(throwable)
  }

  companion object

}
