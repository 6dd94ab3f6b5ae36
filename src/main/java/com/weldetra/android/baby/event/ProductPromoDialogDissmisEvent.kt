/*
 * Data-free event; its class alone is the message.
 */
package com.weldetra.android.baby.event

class ProductPromoDialogDissmisEvent
