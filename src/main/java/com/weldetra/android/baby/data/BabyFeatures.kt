package com.weldetra.android.baby.data

import com.weldetra.android.prime.data.UnStripable
import com.google.gson.annotations.SerializedName

import java.io.Serializable

/**
 * decides which premium feature is available to the user, and for how long
 */
class BabyFeatures : UnStripable(), Serializable {

  /**
   * these features can be granted to current user
   */
  @SerializedName("features")
  var features: List<String> = emptyList()

  @SerializedName("is_premium")
  var isPremium: Boolean = false

  /**
   * timestamp in seconds
   */
  @SerializedName("time_expired")
  val timeExpireSeconds: Long = 0

  /**
   * timestamp in millis
   */
  var lastQueryTime = System.currentTimeMillis()

  /**
   * A feature counts only while it is listed and the expiry, compared in whole seconds, is still
   * ahead; with the default expiry of 0 it never counts.
   */
  fun hasFeature(feature: String): Boolean {
    return features.contains(feature)
        && timeExpireSeconds > System.currentTimeMillis() / 1000
  }

  /**
   * lastQueryTime is left out of equality and hashing, so copies fetched at different times still
   * compare equal.
   */
  override fun equals(other: Any?): Boolean {
    return other != null && other is BabyFeatures && isPremium == other.isPremium
        && timeExpireSeconds == other.timeExpireSeconds
        && features == other.features
  }

  override fun hashCode(): Int {
    var result = features.hashCode()
    result = 31 * result + isPremium.hashCode()
    result = 31 * result + timeExpireSeconds.hashCode()
    return result
  }

  override fun toString(): String {
    return "{features: $features, isPremium: $isPremium, timeExpireSeconds: $timeExpireSeconds}"
  }
}
