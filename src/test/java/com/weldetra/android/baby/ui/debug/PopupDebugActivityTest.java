package com.weldetra.android.baby.ui.debug;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import com.weldetra.android.baby.AppStart;
import com.weldetra.android.baby.ComposeClicks;
import com.weldetra.android.baby.SignedIn;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.rules.ExternalResource;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * The debug menu's popup entry opens the popup debug screen listing PopupManager's groups (the screen
 * lists them as it closes; reading the groups called the object's getter without the object).
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = AppStart.ProvidersFirst.class)
public class PopupDebugActivityTest {
  @ClassRule public static final ExternalResource SERVER = AppStart.serverRule();

  @Test
  public void popupDebugScreenListsThePopupGroups() throws Exception {
    SignedIn.signIn("popupdebug@example.com");
    DebugActivity debug = Robolectric.buildActivity(DebugActivity.class).setup().get();
    debug.binding.popupDebugMenu.performClick();
    Intent next = shadowOf(debug).getNextStartedActivity();
    assertEquals(PopupDebugActivity.class.getName(), next.getComponent().getClassName());

    PopupDebugActivity page = Robolectric.buildActivity(PopupDebugActivity.class, next).setup().get();
    assertTrue(ComposeClicks.shows(page.getWindow().getDecorView(), "Popup Group: home"));
  }

  /** A millisecond value too long for a long blanks the date instead of crashing the debug screen. */
  @Test
  public void tooLongMillisBlankTheDate() throws Exception {
    SignedIn.signIn("msdebug@example.com");
    DebugActivity debug = Robolectric.buildActivity(DebugActivity.class).setup().get();
    debug.binding.ms2.setText("99999999999999999999");
    assertEquals("", debug.binding.str2.getText().toString());
  }

  /** The copy button puts the device and account summary shown on screen on the clipboard. */
  @Test
  public void copyButtonCopiesTheShownSummary() throws Exception {
    SignedIn.signIn("copydebug@example.com");
    DebugActivity debug = Robolectric.buildActivity(DebugActivity.class).setup().get();
    debug.binding.debugTextCopyButton.performClick();
    ClipboardManager clipboard = (ClipboardManager) debug.getSystemService(Context.CLIPBOARD_SERVICE);
    assertEquals(debug.binding.debugText.getText().toString(),
        clipboard.getPrimaryClip().getItemAt(0).getText().toString());
  }
}
