/*
 * Data-free event; its class name alone identifies it to receivers.
 */
package com.weldetra.android.baby.event

class FreetrialDialogDissmisEvent
