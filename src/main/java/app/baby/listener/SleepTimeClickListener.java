/*
 * Dialog button handler that logs a sleep-tracking analytics event carrying the start time given
 * at construction; it does not look at the dialog or at which button was pressed.
 */
package app.baby.listener;

import android.content.DialogInterface;

import com.weldetra.android.baby.ui.dailyLog.SleepingLogActivity;
import com.weldetra.log.Blaster;

public final class SleepTimeClickListener implements DialogInterface.OnClickListener {
  public final long startTime;

  public SleepTimeClickListener(long startTime) {
    this.startTime = startTime;
  }

  @Override public final void onClick(DialogInterface dialog, int which) {
    SleepingLogActivity.Companion companion = SleepingLogActivity.Companion;
    // Integer division drops the remainder, so a startTime of 1699999 is sent as "1699".
    Blaster.logEvent("button_click_sleep_tracking_customize_start_time", "tab_name", "no",
        "start_time", String.valueOf(startTime / 1000L));
  }
}
