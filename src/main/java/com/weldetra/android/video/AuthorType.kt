package com.weldetra.android.video

import com.weldetra.android.baby.R

/**
 * The kind of a video's author and how the feed marks it. A badge of 0 hides the badge frame; a
 * background of 0 leaves the avatar without a ring.
 */
enum class AuthorType(val avatarBackgroundRes: Int, val badgeRes: Int) {
    TYPE_NORMAL(0, 0),
    TYPE_PREMIUM(0, R.drawable.premium_badge_flat),
    TYPE_ADMIN(0, 0),
    TYPE_FORUM_ADMIN(0, 0),
    TYPE_FORUM_AMBASSADOR(0, 0),
    TYPE_FORUM_EXPERT(0, 0),
    TYPE_FORUM_STAFF(0, 0),
    TYPE_FORUM_VERIFIED(0, 0),
}
