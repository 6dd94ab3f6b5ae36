/*
 * Empty marker event meaning a log has changed.
 */
package com.weldetra.android.baby.ui.chart;

public class LogChangedEvent {
}
