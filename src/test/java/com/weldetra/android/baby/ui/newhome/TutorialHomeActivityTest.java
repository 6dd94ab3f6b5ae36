package com.weldetra.android.baby.ui.newhome;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;
import com.google.android.material.tabs.TabLayout;
import com.weldetra.android.baby.AppStart;
import com.weldetra.android.baby.R;
import com.weldetra.android.baby.SignedIn;
import com.weldetra.android.baby.logic.Change;
import com.weldetra.android.baby.ui.newhome.datamanager.BabyInfoDataManager;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.rules.ExternalResource;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

/**
 * The tutorial home (nothing in the program opens it, so by intent): it shows the baby's quick log
 * card and walks through its three steps (quick log, add log, analysis tab), then closes and keeps
 * that it was shown. Faults mended: its view model's load was never called (the quick log card
 * stayed empty); the quick log card could not be built (its layout lacked each tile's views); the
 * shown-once flag was written with the value and key swapped.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = AppStart.ProvidersFirst.class)
public class TutorialHomeActivityTest {
  @ClassRule
  public static final ExternalResource SERVER = AppStart.serverRule();

  @Test
  public void walksThroughItsStepsWithTheBabysQuickLogs() throws Exception {
    long babyId = SignedIn.signIn("tut@example.com");
    SignedIn.component().localClientProvider.get().handleChanges(new Change[] {
        SignedIn.component().babyLogHelperProvider.get()
            .createFeedChange(System.currentTimeMillis() - 30 * 60_000L, 1200, 0, 1, null, "", babyId)}, "test");
    // Home, below this screen, loads and observes the current baby (done here as it does).
    BabyInfoDataManager babies = SignedIn.component().babyInfoDataManagerProvider.get();
    babies.load("NewHomeActivity");
    babies.getCurrentBabyView().observeForever(baby -> { });
    assertNotNull(AppStart.waitFor(() -> babies.getCurrentBabyView().getValue()));

    ActivityController<TutorialHomeActivity> controller = Robolectric.buildActivity(TutorialHomeActivity.class,
        new Intent(SignedIn.app(), TutorialHomeActivity.class)).setup().visible();
    TutorialHomeActivity activity = controller.get();
    TabLayout tabs = activity.findViewById(R.id.homeTabs);
    assertEquals(3, tabs.getTabCount());
    View quickLogStep = activity.findViewById(R.id.tutorialQuickLog);
    assertEquals(View.VISIBLE, quickLogStep.getVisibility());
    assertTrue(((TextView) activity.findViewById(R.id.tutorialQuickLogText)).getText().toString().contains("Bo"));
    // The quick log card shows the feed logged half an hour ago.
    TextView feedText = activity.findViewById(R.id.quickLogCard).findViewById(R.id.feedCard).findViewById(R.id.text);
    String shown = AppStart.waitFor(() -> feedText.getText().toString().contains("30") ? feedText.getText().toString() : null);
    assertNotNull("quick log card shows no feed: " + feedText.getText(), shown);

    quickLogStep.performClick();
    assertEquals(View.GONE, quickLogStep.getVisibility());
    assertEquals(View.VISIBLE, activity.findViewById(R.id.tutorialLog).getVisibility());

    activity.findViewById(R.id.addLogBtn).performClick();
    Intent addLog = shadowOf(activity).getNextStartedActivity();
    assertEquals(AddLogMenuActivity.class.getName(), addLog.getComponent().getClassName());
    assertEquals(babyId, addLog.getLongExtra("key_baby_id", 0L));
    controller.pause().resume();
    assertEquals(View.GONE, activity.findViewById(R.id.tutorialLog).getVisibility());
    View analysisStep = activity.findViewById(R.id.tutorialAnalysis);
    assertEquals(View.VISIBLE, analysisStep.getVisibility());

    analysisStep.performClick();
    assertEquals(1, tabs.getSelectedTabPosition());
    assertTrue(activity.isFinishing());
    assertEquals(1, SignedIn.component().localPrefsProvider.get().getInt("tutorial.versioncode", 0));
  }

  /** The mask with a circle hole passes touches inside the circle on to the views below. */
  @Test
  public void circleHoleLetsTouchesInsideThrough() {
    HollowOutTutorialView mask = new HollowOutTutorialView(SignedIn.app(), null);
    mask.setClickable(true);
    mask.setShape(new HollowOutTutorialView.Companion.Circle(100f, 100f, 40f));
    assertFalse(mask.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 120f, 90f, 0)));
    assertTrue(mask.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 300f, 300f, 0)));
  }
}
