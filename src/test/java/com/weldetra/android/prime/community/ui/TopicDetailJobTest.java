package com.weldetra.android.prime.community.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;
import com.weldetra.android.baby.AppStart;
import com.weldetra.android.baby.R;
import com.weldetra.android.baby.SignedIn;
import com.weldetra.android.prime.community.bean.Group;
import com.weldetra.android.prime.community.bean.Topic;
import com.weldetra.android.prime.community.bean.TopicReply;
import com.weldetra.android.prime.community.rest.GroupService;
import java.util.HashMap;
import java.util.Map;
import okhttp3.MediaType;
import okhttp3.RequestBody;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.rules.ExternalResource;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** COMM-TOPIC: a topic opened from a group's list shows its title and text; Reply opens the reply writer. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = AppStart.ProvidersFirst.class)
public class TopicDetailJobTest {
  @ClassRule public static final ExternalResource SERVER = AppStart.serverRule();

  @Test
  public void topicShowsAndReplyOpensTheWriter() throws Exception {
    TopicDetailActivity page = openTopic("tom@example.com");
    TextView title = page.findViewById(R.id.topic_title);
    TextView content = page.findViewById(R.id.topic_content);
    assertNotNull("topic not shown", AppStart.waitFor(() -> title.length() > 0 ? true : null));
    assertEquals("Naps at 4 months", title.getText().toString());
    assertEquals("How long are yours?", content.getText().toString().trim());

    page.findViewById(R.id.add_reply_btn).performClick();
    Intent reply = shadowOf(page).getNextStartedActivity();
    assertEquals(ReplyCreatorActivity.class.getName(), reply.getComponent().getClassName());
  }

  /** A topic in a new group of this user, opened as the group's list opens it. */
  private static TopicDetailActivity openTopic(String email) throws Exception {
    SignedIn.signIn(email);
    GroupService groups = SignedIn.component().groupServiceProvider.get();
    Group group = groups.createGroup("Sleep", "Nights", 0).toBlocking().first().getGroup();
    Map<String, RequestBody> parts = new HashMap<>();
    parts.put("title", RequestBody.create("Naps at 4 months", MediaType.parse("text/plain")));
    parts.put("content", RequestBody.create("How long are yours?", MediaType.parse("text/plain")));
    assertTrue(groups.addTopic(group.getId(), parts).execute().isSuccessful());
    Topic topic = groups.getGroupTopics(group.getId(), 0).toBlocking().first().getData()[0];
    return Robolectric.buildActivity(TopicDetailActivity.class,
        TopicDetailActivity.createIntent(SignedIn.app(), topic)).setup().visible().get();
  }

  /** Fault mended: a posted reply showed nowhere (the server answered its lookup by replier, reply 0, as not found). */
  @Test
  public void postedReplyShowsAtOnce() throws Exception {
    TopicDetailActivity page = openTopic("ann@example.com");
    AppStart.waitFor(() -> ((TextView) page.findViewById(R.id.topic_title)).length() > 0 ? true : null);
    page.findViewById(R.id.add_reply_btn).performClick();
    Intent open = shadowOf(page).getNextStartedActivity();
    ReplyCreatorActivity writer = Robolectric.buildActivity(ReplyCreatorActivity.class, open).setup().get();
    ((TextView) writer.findViewById(R.id.reply_text)).setText("About an hour");
    writer.findViewById(R.id.tool_bar_done).performClick();
    assertNotNull("reply not posted", AppStart.waitFor(() -> writer.isFinishing() ? true : null));
    shadowOf(page).receiveResult(open, Activity.RESULT_OK, null);

    ListView list = page.findViewById(R.id.reply_list);
    int around = list.getHeaderViewsCount() + list.getFooterViewsCount();
    assertNotNull("reply not shown", AppStart.waitFor(() -> list.getCount() > around ? true : null));
    assertEquals("About an hour", ((TopicReply) list.getItemAtPosition(list.getHeaderViewsCount())).getContent());
  }
}
