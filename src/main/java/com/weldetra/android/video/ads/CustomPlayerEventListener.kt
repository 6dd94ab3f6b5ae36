package com.weldetra.android.video.ads

import com.google.android.exoplayer2.Player

/** Base of the app's player listeners: every ExoPlayer event is optional. */
abstract class CustomPlayerEventListener : Player.EventListener
