/*
 * Describes a user profile with post, vote and follower counts and follow state, filled by Gson
 * from JSON keys.
 */
package com.weldetra.android.video.rest

import com.weldetra.android.prime.data.UnStripable
import com.google.gson.annotations.SerializedName
import java.io.Serializable

class Author : UnStripable(), Serializable {
    var id: Long = 0

    @SerializedName("type")
    var type: Int = 0

    @SerializedName("first_name")
    var firstName: String? = null

    @SerializedName("profile_image")
    var profileImage: String? = null

    /**
     * Defaults to an empty string, unlike firstName and profileImage, which default to null.
     */
    @SerializedName("bio")
    var bio: String? = ""

    @SerializedName("is_premium")
    var isPremium: Boolean = false

    var birthdday: Long = 0

    @SerializedName("posts_count")
    var postsCount: Int = 0

    @SerializedName("upvote_count")
    var upvoteCount: Int = 0

    @SerializedName("followers_count")
    var followersCount: Int = 0

    @SerializedName("followed_by_viewer")
    var followedByViewer: Boolean = false
}
