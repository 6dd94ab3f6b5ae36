/*
 * Exercises the small and large quick-log widgets and the small one's configure screen. Each test
 * signs in, creates widgets through the shadow manager and clicks views in the rendered layout. It
 * then uses opened to wait for the screen a click starts, and reads timer state back from
 * LocalUserPref. sleptUntilTenMinutesAgo seeds a finished sleep so the small widget has a
 * time-since value to show. The configure test checks the result the launcher reads to decide
 * whether to keep a new widget.
 */
package com.weldetra.android.baby.ui.babywidget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.appwidget.AppWidgetManager;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;
import com.weldetra.android.baby.AppStart;
import com.weldetra.android.baby.ComposeClicks;
import com.weldetra.android.baby.R;
import com.weldetra.android.baby.SignedIn;
import com.weldetra.android.baby.ui.babywidget.configuration.QuickLogSConfigurationActivity;
import com.weldetra.android.baby.ui.babywidget.provider.QuickLogLWidgetProvider;
import com.weldetra.android.baby.ui.babywidget.provider.QuickLogSWidgetProvider;
import com.weldetra.android.baby.ui.dailyLog.DiaperLogActivity;
import com.weldetra.android.baby.ui.dailyLog.TimerState;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.rules.ExternalResource;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

/** HOME-WIDGETS: the quick-log widgets show the baby's logs, open a log and run a timer; configuring one keeps it. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = AppStart.ProvidersFirst.class)
public class QuickLogWidgetsTest {
  @ClassRule
  public static final ExternalResource SERVER = AppStart.serverRule();

  /**
   * Drains the application's started activities and drops any that do not match. It returns the
   * first intent whose component class is screen, and waitFor retries while the queue gives none.
   * A dropped intent is gone for later calls too.
   */
  private static Intent opened(Class<?> screen) throws InterruptedException {
    return AppStart.waitFor(() -> {
      for (Intent i; (i = shadowOf(SignedIn.app()).getNextStartedActivity()) != null; ) {
        if (i.getComponent() != null && screen.getName().equals(i.getComponent().getClassName())) return i;
      }
      return null;
    });
  }

  /** A sleep that ended ten minutes ago, saved as the sleep screen saves one. */
  private static void sleptUntilTenMinutesAgo(long babyId) {
    // end is now minus 600 000 ms, i.e. ten minutes ago. The start is end minus 3 600 000 ms, so
    // the sleep lasted one hour.
    long end = System.currentTimeMillis() - 600_000L;
    // Handed to the local client as a single change, the same path the app's own logs take into
    // storage.
    SignedIn.component().localClientProvider.get().handleChanges(new com.weldetra.android.baby.logic.Change[] {
        SignedIn.component().babyLogHelperProvider.get().createSleepChange(end - 3_600_000L, end, babyId,
            java.util.UUID.randomUUID().toString(), "")}, "");
  }

  @Test
  public void smallWidgetShowsTheLastSleepAndOpensALog() throws Exception {
    long babyId = SignedIn.signIn("ada@example.com");
    sleptUntilTenMinutesAgo(babyId);
    AppWidgetManager manager = AppWidgetManager.getInstance(SignedIn.app());
    int id = shadowOf(manager).createWidget(QuickLogSWidgetProvider.class, R.layout.layout_quick_log_widget_small);
    // The widget is read right after createWidget, since its first render happens there.
    View widget = shadowOf(manager).getViewFor(id);
    assertEquals("Bo", ((TextView) widget.findViewById(R.id.babyName)).getText().toString());
    // Its default slots: breastfeeding, sleep, diaper, pump.
    assertEquals("Sleep", ((TextView) widget.findViewById(R.id.textView2)).getText().toString());
    TextView sinceSleep = widget.findViewById(R.id.distanceText2);
    assertEquals(View.VISIBLE, sinceSleep.getVisibility());
    // Passes if the time since the sleep contains "10". The text itself is the failure message, so
    // a mismatch shows what was drawn.
    assertTrue(sinceSleep.getText().toString(), sinceSleep.getText().toString().contains("10"));

    // containerLayout3 is the third default slot, the diaper.
    widget.findViewById(R.id.containerLayout3).performClick();
    assertNotNull("the diaper slot opened no diaper log", opened(DiaperLogActivity.class));
  }

  /** Widgets whose ids differ by ten each open their own slot's log (their slots' taps shared one PendingIntent). */
  @Test
  public void widgetsTenIdsApartOpenTheirOwnSlots() throws Exception {
    SignedIn.signIn("dee@example.com");
    AppWidgetManager manager = AppWidgetManager.getInstance(SignedIn.app());
    // Creates widgets until one gets the id ten above the first. Both then exist at once, and the
    // last was rendered after the first.
    int first = shadowOf(manager).createWidget(QuickLogSWidgetProvider.class, R.layout.layout_quick_log_widget_small);
    int last = first;
    while (last != first + 10) {
      last = shadowOf(manager).createWidget(QuickLogSWidgetProvider.class, R.layout.layout_quick_log_widget_small);
    }
    // The first widget's diaper slot (3), drawn before the last widget's sleep slot (2).
    shadowOf(manager).getViewFor(first).findViewById(R.id.containerLayout3).performClick();
    // Getting DiaperLogActivity shows the first widget's tap was not taken over by the later
    // widget's sleep slot.
    assertNotNull("the diaper slot opened no diaper log", opened(DiaperLogActivity.class));
  }

  @Test
  public void largeWidgetStartsABreastTimer() throws Exception {
    long babyId = SignedIn.signIn("bea@example.com");
    AppWidgetManager manager = AppWidgetManager.getInstance(SignedIn.app());
    int id = shadowOf(manager).createWidget(QuickLogLWidgetProvider.class, R.layout.quick_log_l_widget);
    View widget = shadowOf(manager).getViewFor(id);
    assertEquals("Bo", ((TextView) widget.findViewById(R.id.babyTitle)).getText().toString());
    // Its default items: breastfeeding, sleep, diaper, pump.
    assertEquals("Breastfeeding", ((TextView) widget.findViewById(R.id.itemLabel1)).getText().toString());
    // Before any side runs, the first item's timer is hidden.
    assertEquals(View.GONE, widget.findViewById(R.id.timer1).getVisibility());

    // rightButton1 starts the right side of item 1. The wait below needs both the shown timer and
    // the label change, so a half-finished render does not pass.
    widget.findViewById(R.id.rightButton1).performClick();
    assertNotNull("the right side is not shown running", AppStart.waitFor(() -> {
      View now = shadowOf(manager).getViewFor(id);
      return now.findViewById(R.id.timer1).getVisibility() == View.VISIBLE
          && ((TextView) now.findViewById(R.id.itemLabel1)).getText().toString().equals("Right Feeding") ? true : null;
    }));
    // The widget's display must match the state saved for this baby.
    assertEquals(TimerState.RUN, SignedIn.component().localUserPrefProvider.get().getRightTimerState(babyId));

    // The view is fetched again after the re-render; item3 is the third default, the diaper.
    shadowOf(manager).getViewFor(id).findViewById(R.id.item3).performClick();
    assertNotNull("the diaper item opened no diaper log", opened(DiaperLogActivity.class));
  }

  @Test
  public void configuredQuickLogWidgetIsKept() throws Exception {
    SignedIn.signIn("cai@example.com");
    AppWidgetManager manager = AppWidgetManager.getInstance(SignedIn.app());
    int id = shadowOf(manager).createWidget(QuickLogSWidgetProvider.class, R.layout.layout_quick_log_widget_small);
    // The launcher opens the provider's configure screen for the new widget.
    ActivityController<QuickLogSConfigurationActivity> config = Robolectric.buildActivity(
        QuickLogSConfigurationActivity.class, new Intent(AppWidgetManager.ACTION_APPWIDGET_CONFIGURE)
            .putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, id)).setup().visible();
    assertTrue(ComposeClicks.click(config.get().getWindow().getDecorView(), "Choose"));
    assertTrue(config.get().isFinishing());
    // The launcher keeps a configured widget only on RESULT_OK.
    assertEquals("the launcher would drop the widget", Activity.RESULT_OK, shadowOf(config.get()).getResultCode());
    // The result must carry the same widget id; with 0 as the default, a missing extra fails
    // unless the id is 0.
    assertEquals(id, shadowOf(config.get()).getResultIntent().getIntExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, 0));
  }
}
