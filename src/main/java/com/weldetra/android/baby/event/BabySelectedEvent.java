/*
 * Empty event type with no fields, so only its class identifies it.
 */
package com.weldetra.android.baby.event;

public class BabySelectedEvent { }
