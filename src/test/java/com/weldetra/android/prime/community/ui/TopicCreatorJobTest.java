package com.weldetra.android.prime.community.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.net.Uri;
import android.os.Looper;
import android.widget.EditText;
import com.weldetra.android.baby.AppStart;
import com.weldetra.android.baby.R;
import com.weldetra.android.baby.SignedIn;
import com.weldetra.android.prime.community.bean.Group;
import com.weldetra.android.prime.community.bean.Topic;
import com.weldetra.android.prime.community.rest.GroupService;
import java.io.File;
import java.time.Duration;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.rules.ExternalResource;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** COMMUNITY: a member writes a topic in a group; it is posted to the forum server. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = AppStart.ProvidersFirst.class)
public class TopicCreatorJobTest {
  @ClassRule
  public static final ExternalResource SERVER = AppStart.serverRule();

  @Test
  public void topicIsPostedToGroup() throws Exception {
    SignedIn.signIn("ada@example.com");
    GroupService groups = SignedIn.component().groupServiceProvider.get();
    Group group = groups.createGroup("Sleep", "Nights", 0).toBlocking().first().getGroup();

    TopicCreatorActivity creator = Robolectric.buildActivity(TopicCreatorActivity.class,
        TopicCreatorActivity.newIntent(SignedIn.app(), group, TopicCreatorActivity.TOPIC_TYPE.TOPIC))
        .setup().visible().get();
    ((EditText) creator.findViewById(R.id.title_editor)).setText("Naps at 4 months");
    ((EditText) creator.findViewById(R.id.content_editor)).setText("How long are yours?");
    creator.findViewById(R.id.tool_bar_done).performClick();

    assertNotNull("not posted", AppStart.waitFor(() -> creator.isFinishing() ? true : null));
    assertEquals(Activity.RESULT_OK, shadowOf(creator).getResultCode());
    Topic[] topics = groups.getGroupTopics(group.getId(), 0).toBlocking().first().getData();
    assertEquals(1, topics.length);
    assertEquals("Naps at 4 months", topics[0].getTitle());
  }

  /** A photo that cannot be loaded is dropped from the gallery with its path, so the topic does not carry it. */
  @Test
  public void photoThatFailsToLoadIsDropped() throws Exception {
    SignedIn.signIn("bea@example.com");
    Group group = SignedIn.component().groupServiceProvider.get().createGroup("Food", "Meals", 0)
        .toBlocking().first().getGroup();
    TopicCreatorActivity creator = Robolectric.buildActivity(TopicCreatorActivity.class,
        TopicCreatorActivity.newIntent(SignedIn.app(), group, TopicCreatorActivity.TOPIC_TYPE.TOPIC))
        .setup().visible().get();

    // A picked photo whose file is gone by the time its thumbnail loads.
    creator.imageGallery.addImages(Uri.fromFile(new File(creator.getCacheDir(), "gone.jpg")).toString());
    assertNotNull("thumbnail kept", AppStart.waitFor(() -> {
      // Picasso hands its finished loads over in batches, 200 ms apart, so the clock moves on.
      shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
      return creator.imageGallery.getChildCount() == 0 ? true : null;
    }));
    assertEquals(0, creator.imageGallery.getImages().length);
  }
}
