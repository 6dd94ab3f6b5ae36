/*
 * Creates a group named Twins through the group service for a signed-in user, opens its detail
 * page by id, and waits until the action bar exists and shows that name as its title.
 */
package com.weldetra.android.prime.community.ui;

import static org.junit.Assert.assertNotNull;

import com.weldetra.android.baby.AppStart;
import com.weldetra.android.baby.SignedIn;
import com.weldetra.android.prime.community.bean.Group;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.rules.ExternalResource;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** COMM-GROUP: a group's page is titled with the group's name once the group is loaded. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = AppStart.ProvidersFirst.class)
public class GroupTitleTest {
  @ClassRule public static final ExternalResource SERVER = AppStart.serverRule();

  @Test
  public void titleIsTheGroupsName() throws Exception {
    SignedIn.signIn("tia@example.com");
    Group group = SignedIn.component().groupServiceProvider.get().createGroup("Twins", "Two at once", 0)
        .toBlocking().first().getGroup();
    GroupDetailActivity page = Robolectric.buildActivity(GroupDetailActivity.class,
        GroupDetailActivity.createIntent(SignedIn.app(), group.getId())).setup().visible().get();
    // contentEquals compares the title CharSequence by content. The lambda yields null while the
    // bar is missing or shows another title, since the title is expected only once the group has
    // loaded.
    assertNotNull("title is not the group's name", AppStart.waitFor(() ->
        page.getSupportActionBar() != null && "Twins".contentEquals(page.getSupportActionBar().getTitle()) ? true : null));
  }
}
