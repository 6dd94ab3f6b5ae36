// Stand-in for ExoPlayer's util.FlagSet, the later name of the served 2.14.2's ExoFlags: the callers
// override ListenerSet.IterationFinishedEvent.invoke and build Player.Events, which take ExoFlags in
// 2.14.2, so the name stands for that class.
package com.google.android.exoplayer2.util

typealias FlagSet = ExoFlags
