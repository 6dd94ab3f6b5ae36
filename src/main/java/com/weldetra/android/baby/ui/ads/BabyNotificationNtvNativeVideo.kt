/*
 * Nativo native video ad for the notification slot. Getters tie ad parts to view ids in
 * ads_nativo_notification_video for the NtvNativeVideo base class, and -1 marks parts the layout
 * lacks. Clicks open the ad-free page. Of the player callbacks, only errors are handled, and those
 * are just logged.
 */
package com.weldetra.android.baby.ui.ads

import android.app.Activity
import com.weldetra.android.ads.nativo.views.NtvNativeVideo
import com.weldetra.android.baby.R
import com.google.android.exoplayer2.ExoPlaybackException
import com.weldetra.android.baby.util.CommonHelpers
import timber.log.Timber

/**
 * Nativo Native Ad video
 */
class BabyNotificationNtvNativeVideo : NtvNativeVideo() {
    override fun getLayoutResId(): Int {
        return R.layout.ads_nativo_notification_video
    }

    override fun getArticleImageViewId(): Int {
        return R.id.articleImage
    }

    /**
     * Both unused ids return -1, since the video layout has no such views.
     */
    override fun getUnusedViewId2(): Int {
        return -1
    }

    override fun getUnusedViewId(): Int {
        return -1
    }

    override fun getPreviewViewId(): Int {
        return R.id.ad_preview
    }

    override fun getMoreViewId(): Int {
        return R.id.ads_more
    }

    override fun getAdvertiserViewId(): Int {
        return R.id.ad_advertiser
    }

    override fun getNoViewId(): Int {
        return -1
    }

    override fun getHeadlineViewId(): Int {
        return R.id.ad_headline
    }

    /**
     * Same ad-free routing as the image and banner notification ads.
     */
    override fun handleAdClick(activity: Activity, host: String, type: String) {
        CommonHelpers.openAdFreePage(type, ":", host, activity, "adfree")
    }

    /**
     * Failures are only logged; nothing here retries playback or hides the ad.
     */
    override fun onPlayerError(e: ExoPlaybackException) {
        Timber.e(e)
    }

    /**
     * Mute, ready, start, pause and completion need no handling in this slot.
     */
    override fun onVideoMuted() {
    }

    override fun onVideoReady() {
    }

    override fun onVideoStarted() {
    }

    override fun onVideoPaused() {
    }

    override fun onVideoCompleted() {
    }

    companion object
}
