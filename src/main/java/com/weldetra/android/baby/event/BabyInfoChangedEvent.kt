/*
 * Event reporting whether the baby's name and birthday changed, as two independent flags.
 */
package com.weldetra.android.baby.event

class BabyInfoChangedEvent(val nameChanged: Boolean, val birthdayChanged: Boolean)
