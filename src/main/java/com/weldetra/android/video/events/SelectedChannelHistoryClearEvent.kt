/*
 * Holds no fields, so only its type tells receivers what happened.
 */
package com.weldetra.android.video.events

class SelectedChannelHistoryClearEvent
