/*
 * Seeds AppStart.serverRule with one category and group 50, which nobody has joined. Opens the
 * explore page for a signed-in user and waits for the first category label to show the category's
 * name. It then looks for a join control in the rows of a GroupsInCategoryListFragment. Clicking
 * that control must make the group service list group 50 among the user's subscribed groups.
 */
package com.weldetra.android.prime.community.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import com.weldetra.android.baby.AppStart;
import com.weldetra.android.baby.SignedIn;
import com.weldetra.android.prime.R;
import com.weldetra.android.prime.community.bean.Group;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.rules.RuleChain;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** COMM-BROWSE: the explore page lists the server's categories and their groups; a member joins one from there. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = AppStart.ProvidersFirst.class)
public class ExploreJoinJobTest {
  /** The server's data: group 50 "Naps" in category 1, that nobody has joined yet. */
  @ClassRule public static final RuleChain SERVER = AppStart.serverRule("{\"next_id\":100,\"content\":{\"categories\":[{\"id\":1,\"name\":\"Sleep\",\"desc\":\"Naps and nights\",\"color\":\"#7B61FF\"}]},"
          + "\"forum\":{\"groups\":{\"50\":{\"id\":50,\"name\":\"Naps\",\"desc\":\"Day sleep\",\"category_id\":1,"
          + "\"creator_id\":0,\"time_created\":0}}}}");

  @Test
  public void joinFromExplore() throws Exception {
    SignedIn.signIn("ada@example.com");
    ExploreActivity page = Robolectric.buildActivity(ExploreActivity.class).setup().visible().get();
    android.widget.TextView cat0 = page.findViewById(R.id.explore_cat0);
    // TextView.length() is the length of the label's text. The lambda yields null while the label
    // is empty and true once it has text.
    assertNotNull("no categories", AppStart.waitFor(() -> cat0.length() > 0 ? true : null));
    assertEquals("Sleep", cat0.getText().toString());
    android.view.View join = AppStart.waitFor(() -> {
      // The fragments and list rows appear only after loading, so the whole scan runs inside the
      // lambda. It returns the first row view that holds a group_action view.
      for (androidx.fragment.app.Fragment f : page.getSupportFragmentManager().getFragments()) {
        if (f instanceof GroupsInCategoryListFragment && f.getView() != null) {
          android.widget.ListView list = ((GroupsInCategoryListFragment) f).listView;
          for (int i = 0; i < list.getChildCount(); i++) {
            android.view.View action = list.getChildAt(i).findViewById(R.id.group_action);
            if (action != null) return action;
          }
        }
      }
      return null;
    });
    assertNotNull("no group row", join);
    join.performClick();
    Group[] mine = AppStart.waitFor(() -> {
      // Reads the subscribed groups from the service. An empty array is turned into null, so only
      // a non-empty result counts.
      Group[] g = SignedIn.component().groupServiceProvider.get().list().toBlocking().first().getSubscribed();
      return g.length > 0 ? g : null;
    });
    assertNotNull("not joined", mine);
    assertEquals(50, mine[0].getId());
  }
}
