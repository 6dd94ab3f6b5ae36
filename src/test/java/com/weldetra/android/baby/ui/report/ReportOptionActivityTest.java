package com.weldetra.android.baby.ui.report;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import com.weldetra.android.baby.AppStart;
import com.weldetra.android.baby.R;
import com.weldetra.android.baby.SignedIn;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.rules.ExternalResource;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** REPORT-EXPORT: a free user exports PDF only; picking CSV keeps PDF and offers premium. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = AppStart.ProvidersFirst.class)
public class ReportOptionActivityTest {
  @ClassRule
  public static final ExternalResource SERVER = AppStart.serverRule();

  @Test
  public void freeUserGetsPdfOnly() throws Exception {
    SignedIn.signIn("ada@example.com");
    // What home does on start: watch and load the current baby, which sets the baby whose plan is checked.
    SignedIn.component().babyInfoDataManagerProvider.get().getCurrentBabyView().observeForever(baby -> { });
    SignedIn.component().babyInfoDataManagerProvider.get().load("NewHomeActivity");
    AppStart.waitFor(() -> SignedIn.component().premiumFeatureManagerProvider.get().getBabyId() > 0 ? true : null);
    ReportOptionActivity screen = Robolectric.buildActivity(ReportOptionActivity.class,
        ReportOptionActivity.Companion.createIntent(SignedIn.app(), "analysis")).setup().get();
    AppStart.waitFor(() -> null);
    // The free user's first visit offers premium once.
    Intent first = shadowOf(screen).getNextStartedActivity();
    assertNotNull("no premium offer on entry", first);

    screen.findViewById(R.id.optionCSV).performClick();
    assertEquals(ReportOptionActivity.Format.PDF, screen.getFormat());
    Intent offer = shadowOf(screen).getNextStartedActivity();
    assertNotNull("picking CSV offered no premium", offer);
    assertEquals(first.getComponent(), offer.getComponent());
  }
}
