/*
 * Covers the one-tap widget in two styles. The default sleep style's button starts a timer stored
 * in the database and re-renders the label from Start to Stop. The bottle style's button opens
 * FeedingLogActivity on its second page. Both tests create the widget through the shadow widget
 * manager. The bottle test also stores the style in WidgetPref and renders the widget again before
 * clicking.
 */
package com.weldetra.android.baby.ui.babywidget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.appwidget.AppWidgetManager;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;
import com.weldetra.android.baby.AppStart;
import com.weldetra.android.baby.R;
import com.weldetra.android.baby.SignedIn;
import com.weldetra.android.baby.ui.babywidget.provider.OneTapWidgetProvider;
import com.weldetra.android.baby.ui.babywidget.provider.OneTapWidgetProviderKt;
import com.weldetra.android.baby.ui.dailyLog.FeedingLogActivity;
import com.weldetra.android.baby.ui.dailyLog.LogScreens;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.rules.ExternalResource;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** HOME-WIDGETS: a placed one-tap sleep widget shows Start; its button starts a sleep timer and the widget shows Stop. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = AppStart.ProvidersFirst.class)
public class OneTapWidgetTest {
  @ClassRule
  public static final ExternalResource SERVER = AppStart.serverRule();

  @Test
  public void sleepWidgetStartsATimer() throws Exception {
    long babyId = SignedIn.signIn("ada@example.com");
    AppWidgetManager manager = AppWidgetManager.getInstance(SignedIn.app());
    // The launcher places the widget: the provider's onUpdate renders it (type 0, sleep, by default).
    int id = shadowOf(manager).createWidget(OneTapWidgetProvider.class, R.layout.app_widget_one_tap);
    View widget = shadowOf(manager).getViewFor(id);
    // Read with no waiting: the first render happens inside createWidget, through the provider's
    // onUpdate.
    assertEquals("Start", ((TextView) widget.findViewById(R.id.actionText)).getText().toString());

    widget.findViewById(R.id.actionButton).performClick();
    // The receiver saves the timer, then renders the widgets again on the save's thread.
    String shown = AppStart.waitFor(() -> {
      // The view is fetched again on each poll, because a re-render replaces the one read before.
      String text = ((TextView) shadowOf(manager).getViewFor(id).findViewById(R.id.actionText)).getText().toString();
      return text.equals("Stop") ? text : null;
    });

    assertEquals("Stop", shown);
    // Exactly one timer row must exist for this baby. The id goes in as a string argument for the
    // "?" placeholder.
    assertEquals(1, SignedIn.count("timer", "baby_id = ?", "" + babyId));
  }

  @Test
  public void bottleWidgetOpensTheBottleTab() throws Exception {
    SignedIn.signIn("bo@example.com");
    LogScreens.timerServiceBindable();
    AppWidgetManager manager = AppWidgetManager.getInstance(SignedIn.app());
    int id = shadowOf(manager).createWidget(OneTapWidgetProvider.class, R.layout.app_widget_one_tap);
    // The configuration screen's Choose with the bottle style: saves the type, renders the widget.
    new WidgetPref(SignedIn.app()).putInt(OneTapWidgetType.BOTTLE.ordinal(), "one_tap_widget_" + id);
    // Rendering again reads the type just stored, so the button now carries the bottle action
    // instead of the default sleep one.
    OneTapWidgetProviderKt.renderOneTapWidget(SignedIn.app(), manager, id,
        SignedIn.component().babyReaderProvider.get(), SignedIn.component().premiumFeatureManagerProvider.get());

    shadowOf(manager).getViewFor(id).findViewById(R.id.actionButton).performClick();
    // Drains started activities until a FeedingLogActivity intent turns up; any others are
    // dropped.
    Intent opened = AppStart.waitFor(() -> {
      for (Intent i; (i = shadowOf(SignedIn.app()).getNextStartedActivity()) != null; ) {
        if (FeedingLogActivity.class.getName().equals(i.getComponent().getClassName())) return i;
      }
      return null;
    });
    assertNotNull("no feeding log opened", opened);
    // The screen is built from the intent the widget started, so its extras pick the tab.
    FeedingLogActivity screen = LogScreens.open(opened);
    // Page indexes start at 0, so 1 is the second tab.
    assertEquals(1, screen.binding.viewPager.getCurrentItem());
  }
}
