/*
 * Data-free event; its class alone is the signal receivers react to.
 */
package com.weldetra.android.baby.event

class ChangePremiumEvent
