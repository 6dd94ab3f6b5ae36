/*
 * Event with no fields; its type is the entire message.
 */
package com.weldetra.android.baby.event

class LogAllbtnTipEvent
