/*
 * Event with no fields, posted to signal that the user logged out.
 */
package com.weldetra.android.baby.event

class UserLogoutEvent
