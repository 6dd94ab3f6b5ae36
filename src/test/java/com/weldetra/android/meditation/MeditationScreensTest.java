package com.weldetra.android.meditation;

import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import com.weldetra.android.baby.AppStart;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.rules.ExternalResource;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

/** Meditation: the music library is empty here, so each screen opened for a pack or session closes at once. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = AppStart.ProvidersFirst.class)
public class MeditationScreensTest {
  @ClassRule public static final ExternalResource SERVER = AppStart.serverRule();

  @Test
  public void unknownPackOrSessionClosesTheScreen() {
    Activity from = Robolectric.buildActivity(Activity.class).setup().get();
    closes(MeditationIntroActivity.class, MeditationIntroActivity.Companion.createIntent(from, "pack-1"));
    closes(MeditationCategoryActivity.class, MeditationCategoryActivity.Companion.createIntent(from, "pack-1"));
    closes(MeditationDetailActivity.class, MeditationDetailActivity.Companion.createIntent(from, "session-1"));
  }

  private static <T extends Activity> void closes(Class<T> type, Intent intent) {
    ActivityController<T> screen = Robolectric.buildActivity(type, intent).create();
    assertTrue(type.getSimpleName(), screen.get().isFinishing());
    screen.destroy();
  }
}
