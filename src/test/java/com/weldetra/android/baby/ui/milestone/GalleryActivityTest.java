package com.weldetra.android.baby.ui.milestone;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import com.weldetra.android.baby.AppStart;
import com.weldetra.android.baby.SignedIn;
import java.time.Duration;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.rules.ExternalResource;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * The milestone gallery of a baby with no milestones shows its add page and the sample pages
 * (nothing in the build opens it: opened by its plain intent). Its scroll listener asked the add
 * page for a milestone and the screen crashed on opening.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = AppStart.ProvidersFirst.class)
public class GalleryActivityTest {
  @ClassRule
  public static final ExternalResource SERVER = AppStart.serverRule();

  @Test
  public void opensWithSamplesForBabyWithoutMilestones() throws Exception {
    SignedIn.signIn("gallery@example.com");
    GalleryActivity screen = Robolectric.buildActivity(GalleryActivity.class).setup().visible().get();
    for (int i = 0; i < 4; i++) {
      shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
    }
    assertFalse(screen.isFinishing());
    assertEquals("add page and samples", GalleryActivity.Sample.values().length + 1,
        screen.adapter.getItemCount());
    assertEquals("no milestone actions on a sample page", View.GONE, screen.binding.actions.getVisibility());
  }
}
