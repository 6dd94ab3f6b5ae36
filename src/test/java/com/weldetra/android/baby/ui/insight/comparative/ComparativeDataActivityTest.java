package com.weldetra.android.baby.ui.insight.comparative;

import static org.junit.Assert.assertEquals;

import android.view.View;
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

/** AN-INSIGHTS: a free user sees the insights with the premium offer in place. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = AppStart.ProvidersFirst.class)
public class ComparativeDataActivityTest {
  @ClassRule
  public static final ExternalResource SERVER = AppStart.serverRule();

  @Test
  public void freeUserSeesThePremiumOffer() throws Exception {
    SignedIn.signIn("ada@example.com");
    SignedIn.component().babyInfoDataManagerProvider.get().getCurrentBabyView().observeForever(b -> { });
    SignedIn.component().babyInfoDataManagerProvider.get().load("NewHomeActivity");
    ComparativeDataActivity screen = Robolectric.buildActivity(ComparativeDataActivity.class,
        ComparativeDataActivity.Companion.newIntent(SignedIn.app(), 0, null, null, false, "analysis")).setup().visible().get();
    AppStart.waitFor(() -> null);
    assertEquals(View.VISIBLE, screen.findViewById(R.id.premium_button).getVisibility());
  }
}
