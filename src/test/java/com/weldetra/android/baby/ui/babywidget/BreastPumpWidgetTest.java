/*
 * Drives the breastfeeding home widget through Robolectric's widget manager. A widget is created
 * from BreastPumpWidgetProvider and its buttons are clicked. Before each next step the test waits
 * for the re-rendered view, and it reads timer state back from LocalUserPref. One test runs the
 * left side through start, pause and resume, then a stop that opens FeedingLogActivity. The other
 * test pauses the left side and moves the pause ten minutes into the past. It then switches to the
 * right side and checks that the left side's run length did not change.
 */
package com.weldetra.android.baby.ui.babywidget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.appwidget.AppWidgetManager;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;
import com.weldetra.android.baby.AppStart;
import com.weldetra.android.baby.R;
import com.weldetra.android.baby.SignedIn;
import com.weldetra.android.baby.storage.pref.LocalUserPref;
import com.weldetra.android.baby.ui.babywidget.provider.BreastPumpWidgetProvider;
import com.weldetra.android.baby.ui.dailyLog.FeedingLogActivity;
import com.weldetra.android.baby.ui.dailyLog.TimerState;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.rules.ExternalResource;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * HOME-WIDGETS: the breastfeeding widget shows the baby and starts, pauses, resumes and stops a breast side's timer;
 * its stop opens the feeding log.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = AppStart.ProvidersFirst.class)
public class BreastPumpWidgetTest {
  @ClassRule
  public static final ExternalResource SERVER = AppStart.serverRule();

  /**
   * Polls the widget's current view, fetched again on each try because a re-render replaces it. It
   * returns the view once viewId is visible and shows exactly the given text; otherwise waitFor's
   * result is null. viewId must be a TextView, because of the cast.
   */
  private static View shown(AppWidgetManager manager, int id, int viewId, String text) throws InterruptedException {
    return AppStart.waitFor(() -> {
      View v = shadowOf(manager).getViewFor(id).findViewById(viewId);
      return v.getVisibility() == View.VISIBLE && ((TextView) v).getText().toString().equals(text) ? v : null;
    });
  }

  @Test
  public void breastSideTimerRunsFromTheWidget() throws Exception {
    long babyId = SignedIn.signIn("ada@example.com");
    LocalUserPref prefs = SignedIn.component().localUserPrefProvider.get();
    AppWidgetManager manager = AppWidgetManager.getInstance(SignedIn.app());
    int id = shadowOf(manager).createWidget(BreastPumpWidgetProvider.class,
        R.layout.app_widget_breastpump_quick_action_view_full);
    View widget = shadowOf(manager).getViewFor(id);
    // "Bo" is the baby name that signIn gives the new baby.
    assertEquals("Bo", ((TextView) widget.findViewById(R.id.app_widget_baby_name)).getText().toString());

    widget.findViewById(R.id.app_widget_left_mode_start_btn_tv).performClick();
    assertNotNull("the left side did not start", shown(manager, id, R.id.app_widget_left_name_tv, "Left Feeding"));
    // The state is read right after the label shows, since the widget renders from the saved
    // timer.
    assertEquals(TimerState.RUN, prefs.getLeftTimerState(babyId));
    // A minute passes.
    prefs.setLeftTimerStart(babyId, prefs.getLeftTimerStart(babyId) - 60);
    prefs.setBreastTimerStart(babyId, prefs.getBreastTimerStart(babyId) - 60);

    // Pause appears only once the side is running, so waiting for it also waits for the start to
    // be shown.
    shown(manager, id, R.id.app_widget_left_mode_pause_btn_tv, "Pause").performClick();
    // Paused: the left button now reads Resume and resumes the side.
    View resume = shown(manager, id, R.id.app_widget_left_mode_unpause_btn_tv, "Resume");
    assertNotNull("a paused side offers no Resume", resume);
    assertEquals(TimerState.PAUSED, prefs.getLeftTimerState(babyId));
    resume.performClick();
    // The clicked stop button sits in the right-side slot. The end check below still requires that
    // the running left side stopped.
    shown(manager, id, R.id.app_widget_right_mode_stop_btn_tv, "Stop").performClick();

    Intent opened = AppStart.waitFor(() -> {
      // Drains every started activity, skipping ones without a component, and returns the first
      // FeedingLogActivity intent. Intents it passes over are not kept.
      for (Intent i; (i = shadowOf(SignedIn.app()).getNextStartedActivity()) != null; ) {
        if (i.getComponent() != null && FeedingLogActivity.class.getName().equals(i.getComponent().getClassName())) return i;
      }
      return null;
    });
    assertNotNull("stop opened no feeding log", opened);
    // A stopped side must have an end time after 0.
    assertTrue(prefs.getLeftTimerEnd(babyId) > 0);
  }

  @Test
  public void switchingAPausedSideKeepsThePauseOutOfItsTime() throws Exception {
    long babyId = SignedIn.signIn("bea@example.com");
    LocalUserPref prefs = SignedIn.component().localUserPrefProvider.get();
    AppWidgetManager manager = AppWidgetManager.getInstance(SignedIn.app());
    int id = shadowOf(manager).createWidget(BreastPumpWidgetProvider.class,
        R.layout.app_widget_breastpump_quick_action_view_full);
    shadowOf(manager).getViewFor(id).findViewById(R.id.app_widget_left_mode_start_btn_tv).performClick();
    View pause = shown(manager, id, R.id.app_widget_left_mode_pause_btn_tv, "Pause");
    // A minute passes.
    prefs.setLeftTimerStart(babyId, prefs.getLeftTimerStart(babyId) - 60);
    prefs.setBreastTimerStart(babyId, prefs.getBreastTimerStart(babyId) - 60);
    pause.performClick();
    assertNotNull("the left side did not pause", shown(manager, id, R.id.app_widget_left_mode_unpause_btn_tv, "Resume"));
    // While paused, the side's end holds the pause time, so end minus start is the time the side
    // ran before the pause.
    long ran = prefs.getLeftTimerEnd(babyId) - prefs.getLeftTimerStart(babyId);
    // The side stays paused for ten minutes.
    prefs.setLeftTimerStart(babyId, prefs.getLeftTimerStart(babyId) - 600);
    prefs.setLeftTimerEnd(babyId, prefs.getLeftTimerEnd(babyId) - 600);

    // Switch in the right slot starts the right side; waitFor then polls for the RUN state.
    shown(manager, id, R.id.app_widget_right_mode_switch_btn_tv, "Switch").performClick();
    assertNotNull("the right side did not start",
        AppStart.waitFor(() -> prefs.getRightTimerState(babyId) == TimerState.RUN ? true : null));
    assertEquals(ran, prefs.getLeftTimerEnd(babyId) - prefs.getLeftTimerStart(babyId));
  }
}
