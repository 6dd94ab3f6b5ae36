/*
 * Declares an empty final class with no fields, constructor logic or methods.
 */
package com.weldetra.android.baby.ui.newhome;

public final class EventInsightShown {
}
