/*
 * Holds one user's profile as read from JSON by Gson, with each property tied to a snake_case key.
 * Because every constructor parameter has a default, Kotlin generates a no-argument constructor,
 * so keys missing from the JSON leave zero or null.
 */
package com.weldetra.android.baby.data

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

/**
 * Keep stops code shrinking from removing or renaming this class, so Gson's reflection still finds
 * the fields behind each SerializedName key.
 */
@Keep
data class UserExtend(
    @SerializedName("user_id")
    val userId: Long = 0,
    @SerializedName("current_baby_id")
    val currentBabyId: Long = 0,
    @SerializedName("email")
    val email: String? = null,
    @SerializedName("first_name")
    val firstName: String? = null,
    @SerializedName("last_name")
    val lastName: String? = null,
    @SerializedName("gender")
    val gender: String? = null,
    @SerializedName("location")
    val location: String? = null,
    @SerializedName("profile_image")
    val profileImage: String? = null,
    @SerializedName("receive_push_notification")
    val receivePushNotification: Int = 0,
    @SerializedName("status")
    val status: Long = 0,
    @SerializedName("tutorial_status")
    val tutorialStatus: Long = 0,
    @SerializedName("email_verified")
    val emailVerified: Int = 0,
    @SerializedName("type")
    val type: Long = 0,
    @SerializedName("birthday")
    val birthday: String? = null,
    @SerializedName("bio")
    val bio: String? = null,
    @SerializedName("background_image")
    val backgroundImage: String?  = null,
    @SerializedName("time_created")
    val timeCreated: Long = 0,
    @SerializedName("is_current_baby_premium")
    val isCurrentBabyPremium: Int = 0
) {
    /**
     * This empty companion object gives extension functions a receiver, so they can be called on
     * the class name.
     */
    companion object
}
