package com.weldetra.android.video.ads

/**
 * The template the Nativo SDK plays a feed's video ad with when it goes full screen; it keeps the
 * SDK's own player and controls.
 */
class NTVFullScreenVideo
