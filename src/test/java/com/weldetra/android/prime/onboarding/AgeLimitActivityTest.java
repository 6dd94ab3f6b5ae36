/*
 * Opens AgeLimitActivity under the shared server rule, sends back through the key-event path, and
 * checks that the activity is finishing.
 */
package com.weldetra.android.prime.onboarding;

import static org.junit.Assert.assertTrue;

import android.view.KeyEvent;
import com.weldetra.android.baby.AppStart;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.rules.ExternalResource;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** ONB-AGE: the under-age block; back leaves the app's task, not to the screen below. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = AppStart.ProvidersFirst.class)
public class AgeLimitActivityTest {
  @ClassRule public static final ExternalResource SERVER = AppStart.serverRule();

  @Test
  public void backFinishesTheTask() {
    AgeLimitActivity block = Robolectric.buildActivity(AgeLimitActivity.class).setup().get();
    // Both the down and the up event are sent because Android's Activity acts on back at the
    // key-up that follows a tracked key-down.
    block.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
    block.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
    // isFinishing turns true as soon as finish() has been called, before the activity is
    // destroyed.
    assertTrue(block.isFinishing());
  }
}
