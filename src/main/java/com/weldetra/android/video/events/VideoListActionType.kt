package com.weldetra.android.video.events

/** What a tap on a video row asks the list to do. */
enum class VideoListActionType {
    OPEN_PROFILE, VIEW_PROFILE, FOLLOW, UNFOLLOW, LIKE, VOTE, HATE, REPLY, VIEW_COMMENTS, SHARE, MENU,
    EXPAND, PLAY_VIDEO, PLAY_NEXT
}
