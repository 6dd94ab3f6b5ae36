package app.report;

import com.weldetra.android.baby.ui.report.WeeklyReportListActivity;

import rx.functions.Action0;

/**
 * Invoking call reads WeeklyReportListActivity's Companion field, which initializes that class if
 * it is not yet loaded.
 */
public final class WeeklyReportClickAction implements Action0 {
  @Override
  public final void call() {
    WeeklyReportListActivity.Companion companion = WeeklyReportListActivity.Companion;
  }
}
