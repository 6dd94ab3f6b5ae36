package com.weldetra.android.prime.community.ui;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import com.weldetra.android.baby.AppStart;
import com.weldetra.android.baby.SignedIn;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.rules.ExternalResource;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * The discover page's "see all" of recommended people opens their list (its loader threw on the list's
 * first page, offset 0, so the screen crashed as it showed).
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = AppStart.ProvidersFirst.class)
public class RecommendedPeopleActivityTest {
  @ClassRule public static final ExternalResource SERVER = AppStart.serverRule();

  @Test
  public void recommendedPeopleListOpens() throws Exception {
    SignedIn.signIn("people@example.com");
    RecommendedPeopleActivity page = Robolectric.buildActivity(RecommendedPeopleActivity.class,
        new Intent(SignedIn.app(), RecommendedPeopleActivity.class)).setup().visible().get();
    // The list's first page has come back (the fragment's load is over).
    java.lang.reflect.Field loading = ListItemLoaderFragment.class.getDeclaredField("loading");
    loading.setAccessible(true);
    AppStart.waitFor(() -> {
      Object list = page.getSupportFragmentManager().findFragmentById(com.weldetra.android.prime.R.id.content);
      try {
        return list instanceof ListItemLoaderFragment && ((ListItemLoaderFragment<?>) list).isResumed()
            && loading.get(list) == null ? true : null;
      } catch (IllegalAccessException e) {
        throw new AssertionError(e);
      }
    });
    assertFalse(page.isFinishing());
    assertTrue(page.getSupportFragmentManager().findFragmentById(com.weldetra.android.prime.R.id.content)
        instanceof RecommendedUserListFragment);
  }
}
