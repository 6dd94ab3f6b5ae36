/*
 * Hosts the older home fragment in a bare activity against a seeded test server, and checks what
 * its views show and where their clicks lead. It also makes one direct call on the premium card
 * presenter. Dialogs are looked up by tag after pending fragment transactions are run. Started
 * activities are read from Robolectric's record of intents rather than being launched.
 */
package com.weldetra.android.baby.ui.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import com.weldetra.android.baby.AppStart;
import com.weldetra.android.baby.R;
import com.weldetra.android.baby.SignedIn;
import com.weldetra.android.baby.data.FeatureConfig;
import com.weldetra.android.freeway.premium.Constants;
import com.weldetra.android.baby.ui.article.CategoryActivity;
import com.weldetra.android.baby.ui.profile.BabyBornDialogFragment;
import com.weldetra.android.trion.base.BaseActivity;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.rules.RuleChain;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * The older home tab (HomeFragment; nothing in the build places it, so a plain BaseActivity hosts
 * it): for a signed-in user with a baby born earlier it shows the baby's header, the born card and
 * the server's daily articles; the born card's button opens the born dialog, "all articles" the
 * article categories.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = AppStart.ProvidersFirst.class)
public class HomeFragmentTest {
  /**
   * The server is seeded with one daily article, and its title is what the first row of the
   * articles layout must show.
   */
  @ClassRule public static final RuleChain SERVER = AppStart.serverRule("{\"next_id\":100,\"content\":{\"daily_articles\":["
      + "{\"id\":1,\"title\":\"Sleep basics\",\"topic_id\":5,\"count_views\":3,\"count_likes\":1}]}}");

  @Test
  public void homeShowsBabyBornCardAndDailyArticles() throws Exception {
    SignedIn.signIn("home.frag@example.com");
    BaseActivity host = Robolectric.buildActivity(BaseActivity.class).setup().get();
    HomeFragment home = new HomeFragment();
    host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, home).commitNow();
    View root = home.requireView();

    // The header shows the signed-in user's baby's name, and the born card's text must mention the
    // same name.
    assertEquals("Bo", ((TextView) root.findViewById(R.id.name)).getText().toString());
    View born = root.findViewById(R.id.cv_outer);
    assertEquals(View.VISIBLE, born.getVisibility());
    assertTrue(((TextView) born.findViewById(R.id.content)).getText().toString().contains("Bo"));

    LinearLayout articles = root.findViewById(R.id.articlesLayout);
    // Articles arrive from the server after the fragment is up, so the test waits for a first row
    // instead of checking at once.
    assertNotNull(AppStart.waitFor(() -> articles.getChildCount() > 0 ? true : null));
    assertEquals("Sleep basics", ((TextView) articles.getChildAt(0).findViewById(R.id.titleText)).getText().toString());

    born.findViewById(R.id.button).performClick();
    // Showing a dialog fragment commits its transaction asynchronously. Running it here lets the
    // lookup by the "dialog" tag find the fragment.
    host.getSupportFragmentManager().executePendingTransactions();
    assertTrue(host.getSupportFragmentManager().findFragmentByTag("dialog") instanceof BabyBornDialogFragment);

    root.findViewById(R.id.go_articles).performClick();
    // Robolectric does not launch the activity. It records the intent, and the intent's component
    // names the class that would open.
    Intent next = shadowOf(host).getNextStartedActivity();
    assertEquals(CategoryActivity.class.getName(), next.getComponent().getClassName());
  }

  /** The header's baby switch opens the switch-baby dialog. */
  @Test
  public void switchContainerOpensSwitchBabyDialog() throws Exception {
    SignedIn.signIn("home.switch@example.com");
    BaseActivity host = Robolectric.buildActivity(BaseActivity.class).setup().get();
    HomeFragment home = new HomeFragment();
    host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, home).commitNow();

    home.requireView().findViewById(R.id.switch_container).performClick();
    host.getSupportFragmentManager().executePendingTransactions();
    // The switch dialog must be added under the "switch baby" tag and also have its dialog window
    // showing.
    Object shown = host.getSupportFragmentManager().findFragmentByTag("switch baby");
    assertTrue(shown instanceof SwitchBabyDialogFragment);
    assertTrue(((SwitchBabyDialogFragment) shown).requireDialog().isShowing());
  }

  /** The premium card's tap, after a prompt whose feature has no hashtag, goes to the general page. */
  @Test
  public void premiumCardFeatureWithoutHashtagResolvesToGeneral() {
    // The parsed feature has only a title and no hashtag field, which is the case under test.
    FeatureConfig config = new com.google.gson.Gson().fromJson(
        "{\"feature\":{\"title\":\"Insights\"},\"btn_text\":\"Try\",\"should_show\":true}", FeatureConfig.class);
    // The presenter is built with null for its last two arguments, and resolveFeatureTag needs
    // only the config here. A feature without a hashtag resolves to the general tag.
    assertEquals(Constants.FeatureTag.GENERAL,
        new PremiumCardPresenter(SignedIn.app(), null, null).resolveFeatureTag(config));
  }
}
