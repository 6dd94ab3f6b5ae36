/*
 * Carries no data; its arrival alone is the signal.
 */
package com.weldetra.android.video.events

class SearchChannelEvent
