/*
 * Empty class with no members; any meaning comes from its type.
 */
package com.weldetra.android.baby.event;

public class EnterProfileEvent {
}
