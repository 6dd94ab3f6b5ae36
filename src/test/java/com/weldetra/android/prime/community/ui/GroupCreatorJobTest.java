/*
 * Seeds the server with two categories through a system property that points at a temporary JSON
 * file. Calls createGroup on the forum bridge module with a resumed host and builds the activity
 * it starts. The form's first four children are reached by position: name, description, a category
 * spinner with both categories, then Done. After Done, the group page must open and the user's
 * subscribed groups must hold the new group in the second category.
 */
package com.weldetra.android.prime.community.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.Spinner;
import com.facebook.react.bridge.NativeModule;
import com.facebook.react.bridge.ReactApplicationContext;
import com.weldetra.android.baby.AppStart;
import com.weldetra.android.baby.SignedIn;
import com.weldetra.android.prime.community.bean.Group;
import com.weldetra.android.prime.community.rn.ForumBridgeModule;
import java.io.File;
import java.nio.file.Files;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.rules.ExternalResource;
import org.junit.rules.RuleChain;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** COMM-GROUP-CREATE: the forum's create-group call opens the creator with the server's categories; Done saves the group. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = AppStart.ProvidersFirst.class)
public class GroupCreatorJobTest {
  /** The server's data: two categories to pick from. */
  @ClassRule public static final RuleChain SERVER = RuleChain.outerRule(new ExternalResource() {
    // The temporary file is made in before and deleted in after. This rule is the outer one of the
    // chain, so its before runs ahead of AppStart.serverRule's and its after runs behind it, and
    // the property is set for the server rule's whole life.
    private File file;

    @Override protected void before() throws Exception {
      file = File.createTempFile("w2-categories", ".json");
      Files.writeString(file.toPath(), "{\"next_id\":100,\"content\":{\"categories\":["
          + "{\"id\":1,\"name\":\"Sleep\",\"desc\":\"Naps and nights\",\"color\":\"#7B61FF\"},"
          + "{\"id\":2,\"name\":\"Food\",\"desc\":\"Meals\",\"color\":\"#FF9F1C\"}]}}");
      // The path goes into the baby.server.data system property, which is how this rule hands the
      // data on to the server rule.
      System.setProperty("baby.server.data", file.getPath());
    }

    @Override protected void after() {
      // The property is cleared before the file is deleted, so no later test class finds a
      // property pointing at a missing file.
      System.clearProperty("baby.server.data");
      file.delete();
    }
  }).around(AppStart.serverRule());

  @Test
  public void createGroupSavesIt() throws Exception {
    SignedIn.signIn("ada@example.com");
    ReactApplicationContext react = new ReactApplicationContext(SignedIn.app());
    ForumBridgeModule forum = null;
    for (NativeModule m : SignedIn.component().forumReactPackage_Factory.get().createNativeModules(react)) {
      if (m instanceof ForumBridgeModule) forum = (ForumBridgeModule) m;
    }
    Activity host = Robolectric.buildActivity(Activity.class).setup().get();
    react.onHostResume(host);
    forum.createGroup();
    Intent opened = AppStart.waitFor(() -> shadowOf(host).getNextStartedActivity());
    assertNotNull("the creator did not open", opened);
    assertEquals(GroupCreatorActivity.class.getName(), opened.getComponent().getClassName());

    GroupCreatorActivity creator = Robolectric.buildActivity(GroupCreatorActivity.class, opened).setup().visible().get();
    // The form is the first child of the content frame and its fields are reached by index, so the
    // test breaks if the creator's layout order changes.
    ViewGroup form = (ViewGroup) ((ViewGroup) creator.findViewById(android.R.id.content)).getChildAt(0);
    ((EditText) form.getChildAt(0)).setText("Night owls");
    ((EditText) form.getChildAt(1)).setText("Late feeds");
    Spinner category = (Spinner) form.getChildAt(2);
    assertEquals(2, category.getCount());
    // Index 1 picks the second category, whose id is 2 in the seeded data, and the last assertion
    // checks that id.
    category.setSelection(1);
    form.getChildAt(3).performClick();

    Intent detail = AppStart.waitFor(() -> shadowOf(creator).getNextStartedActivity());
    assertNotNull("no group page after Done", detail);
    assertEquals(GroupDetailActivity.class.getName(), detail.getComponent().getClassName());
    Group[] mine = SignedIn.component().groupServiceProvider.get().list().toBlocking().first().getSubscribed();
    assertEquals(1, mine.length);
    assertEquals("Night owls", mine[0].getName());
    assertEquals(2, mine[0].getCategoryId());
  }
}
