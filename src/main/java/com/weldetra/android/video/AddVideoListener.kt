package com.weldetra.android.video

/** Told when the "add your video" card of the contest strip is tapped. */
interface AddVideoListener {
    fun add()
}
