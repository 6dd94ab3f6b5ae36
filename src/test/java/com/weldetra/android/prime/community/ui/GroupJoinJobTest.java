/*
 * Seeds the server with group 50, which nobody has joined, and opens its detail page for a
 * signed-in user. The test waits until the fragment has loaded the group and clicks the join menu
 * item. The fragment's group must then report subscribed, and the group service must list exactly
 * that group as subscribed. A newly built My groups page must show it as its first item.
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

/** COMM-BROWSE: a member joins a group from its page; the server keeps it and My groups lists it. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = AppStart.ProvidersFirst.class)
public class GroupJoinJobTest {
  /** The server's data: group 50 "Naps" in category 1, that nobody has joined yet. */
  @ClassRule public static final RuleChain SERVER = AppStart.serverRule("{\"next_id\":100,"
          + "\"forum\":{\"groups\":{\"50\":{\"id\":50,\"name\":\"Naps\",\"desc\":\"Day sleep\",\"category_id\":1,"
          + "\"creator_id\":0,\"time_created\":0}}}}");

  @Test
  public void joinedGroupIsSavedAndListed() throws Exception {
    SignedIn.signIn("ada@example.com");
    GroupDetailActivity page = Robolectric.buildActivity(GroupDetailActivity.class,
        GroupDetailActivity.createIntent(SignedIn.app(), 50)).setup().visible().get();
    // The cast relies on the detail fragment being first in the fragment manager's list.
    GroupDetailFragment detail = (GroupDetailFragment) page.getSupportFragmentManager().getFragments().get(0);
    assertNotNull("group not loaded", AppStart.waitFor(() -> detail.group));
    shadowOf(page).clickMenuItem(R.id.menu_join_group);
    // Reads the fragment's own group object rather than the server, so this proves the page's
    // state. The server side is checked below.
    assertNotNull("not joined", AppStart.waitFor(() -> detail.group.isSubscribed() ? true : null));

    Group[] mine = SignedIn.component().groupServiceProvider.get().list().toBlocking().first().getSubscribed();
    assertEquals(1, mine.length);
    assertEquals(50, mine[0].getId());

    MyGroupsActivity myGroups = Robolectric.buildActivity(MyGroupsActivity.class).setup().visible().get();
    assertNotNull("not listed", AppStart.waitFor(() -> myGroups.adapter.getCount() > 0 ? true : null));
    assertEquals(50, myGroups.adapter.getSwipableItem(0).data.getId());
  }
}
