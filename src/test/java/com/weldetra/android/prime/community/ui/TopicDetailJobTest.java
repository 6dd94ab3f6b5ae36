/*
 * Robolectric tests that drive the topic detail screen against the test server the class rule
 * provides. Each test signs a member in, builds a group and topic through GroupService, opens
 * TopicDetailActivity with the intent createIntent builds, and then polls AppStart.waitFor until
 * background loading fills the views before asserting. openTopic leaves the topic's author signed
 * in, so a test that needs another viewer signs someone else in after it. Activities the page
 * starts are read from Robolectric's shadow as recorded intents; a test builds the next screen
 * itself only when it must act inside it.
 */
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
  /**
   * As a class rule it runs once around all tests here, so they share one server; each test makes
   * its own group rather than relying on what the server holds.
   */
  @ClassRule public static final ExternalResource SERVER = AppStart.serverRule();

  @Test
  public void topicShowsAndReplyOpensTheWriter() throws Exception {
    TopicDetailActivity page = openTopic("tom@example.com");
    TextView title = page.findViewById(R.id.topic_title);
    TextView content = page.findViewById(R.id.topic_content);
    // The supplier returns null until the title has text; a null result from waitFor therefore
    // means the topic never loaded in time.
    assertNotNull("topic not shown", AppStart.waitFor(() -> title.length() > 0 ? true : null));
    assertEquals("Naps at 4 months", title.getText().toString());
    // Only surrounding whitespace of the shown content is ignored by the trim.
    assertEquals("How long are yours?", content.getText().toString().trim());

    page.findViewById(R.id.add_reply_btn).performClick();
    // The shadow only records the started intent; the reply writer is not created in this test.
    Intent reply = shadowOf(page).getNextStartedActivity();
    assertEquals(ReplyCreatorActivity.class.getName(), reply.getComponent().getClassName());
  }

  /** A topic in a new group of this user, opened as the group's list opens it. */
  private static TopicDetailActivity openTopic(String email) throws Exception {
    // The member signed in here owns the group and the topic, because the service comes from the
    // signed-in component.
    SignedIn.signIn(email);
    GroupService groups = SignedIn.component().groupServiceProvider.get();
    // toBlocking().first() blocks until the Rx call answers, so the group exists before the topic
    // is added.
    Group group = groups.createGroup("Sleep", "Nights", 0).toBlocking().first().getGroup();
    // The topic goes up as multipart parts named title and content, both as plain text.
    Map<String, RequestBody> parts = new HashMap<>();
    parts.put("title", RequestBody.create("Naps at 4 months", MediaType.parse("text/plain")));
    parts.put("content", RequestBody.create("How long are yours?", MediaType.parse("text/plain")));
    // execute runs the call synchronously; only success is checked, so the topic is read back
    // below to get its full bean.
    assertTrue(groups.addTopic(group.getId(), parts).execute().isSuccessful());
    // Page 0 of a group created moments ago holds only this topic, so element 0 is it.
    Topic topic = groups.getGroupTopics(group.getId(), 0).toBlocking().first().getData()[0];
    // setup runs create, start and resume, and visible attaches the window so views get laid out.
    return Robolectric.buildActivity(TopicDetailActivity.class,
        TopicDetailActivity.createIntent(SignedIn.app(), topic)).setup().visible().get();
  }

  /** Fault mended: a posted reply showed nowhere (the server answered its lookup by replier, reply 0, as not found). */
  @Test
  public void postedReplyShowsAtOnce() throws Exception {
    TopicDetailActivity page = openTopic("ann@example.com");
    // The reply button is used only once the topic has loaded.
    AppStart.waitFor(() -> ((TextView) page.findViewById(R.id.topic_title)).length() > 0 ? true : null);
    page.findViewById(R.id.add_reply_btn).performClick();
    Intent open = shadowOf(page).getNextStartedActivity();
    // The writer is built from the exact intent the topic page started, so it gets whatever extras
    // that page put on it.
    ReplyCreatorActivity writer = Robolectric.buildActivity(ReplyCreatorActivity.class, open).setup().get();
    ((TextView) writer.findViewById(R.id.reply_text)).setText("About an hour");
    writer.findViewById(R.id.tool_bar_done).performClick();
    // The writer finishing is taken as the reply having been posted.
    assertNotNull("reply not posted", AppStart.waitFor(() -> writer.isFinishing() ? true : null));
    // The writer's OK result is handed back to the topic page by hand, since the writer was built
    // apart from it; the page must then show the reply, as the next wait checks.
    shadowOf(page).receiveResult(open, Activity.RESULT_OK, null);

    ListView list = page.findViewById(R.id.reply_list);
    // ListView.getCount includes header and footer views, so a reply is present only once the
    // count exceeds them.
    int around = list.getHeaderViewsCount() + list.getFooterViewsCount();
    assertNotNull("reply not shown", AppStart.waitFor(() -> list.getCount() > around ? true : null));
    // The first adapter position after the headers must hold the newly posted reply.
    assertEquals("About an hour", ((TopicReply) list.getItemAtPosition(list.getHeaderViewsCount())).getContent());
  }

  /** Fault mended: the author card's Chat button had no word (a blank bar over the author's name line). */
  @Test
  @org.robolectric.annotation.GraphicsMode(org.robolectric.annotation.GraphicsMode.Mode.NATIVE)
  public void authorCardChatButtonHasItsWordAndOpensTheAuthor() throws Exception {
    Intent open = openTopic("cal@example.com").getIntent();
    // The author's id comes from the server, looked up with the topic id the opening intent
    // carries as keyTopicId.
    long author = SignedIn.component().groupServiceProvider.get().getTopic(open.getLongExtra("keyTopicId", 0))
        .toBlocking().first().getTopic().getAuthor().getId();
    // Another member then views the same topic, so the author card is seen by someone who is not
    // its author.
    SignedIn.signIn("dee@example.com");
    TopicDetailActivity page = Robolectric.buildActivity(TopicDetailActivity.class, open).setup().visible().get();
    TextView name = page.findViewById(R.id.premium_author_profile_name);
    assertNotNull("author card not shown", AppStart.waitFor(() -> name.length() > 0 ? true : null));
    AppStart.save(page, "topic-author-card");
    TextView chat = page.findViewById(R.id.premium_author_profile_chat_btn);
    // isShown needs the button and all its ancestors visible, and a height above 0 proves layout
    // gave it room.
    assertTrue("chat button not shown", chat.isShown() && chat.getHeight() > 0);
    assertEquals(page.getString(R.string.community_word_chat), chat.getText().toString());

    chat.performClick();
    Intent next = shadowOf(page).getNextStartedActivity();
    assertEquals(com.weldetra.android.prime.community.ui.profile.ProfileDispatchActivity.class.getName(),
        next.getComponent().getClassName());
    // The profile intent must carry the author's id as keyUserId; 0 is only the default when the
    // extra is missing.
    assertEquals(author, next.getLongExtra("keyUserId", 0));
  }

  /** The topic's like count as the server holds it (the same for every member). */
  private static int likesOnServer(long topicId) {
    // Read fresh from the server on each call, so waitFor can poll it until a vote lands.
    return SignedIn.component().groupServiceProvider.get().getTopic(topicId).toBlocking().first().getTopic().getLikeCnt();
  }

  /** The topic's ⋮ menu as it opens, with its shown items' ids. */
  private static android.widget.PopupMenu topicMenu(TopicDetailActivity page, java.util.List<Integer> shown) {
    page.findViewById(R.id.topic_menu).performClick();
    // Clicking the menu view shows a PopupMenu, and the shadow hands back the most recent one
    // shown.
    android.widget.PopupMenu menu = org.robolectric.shadows.ShadowPopupMenu.getLatestPopupMenu();
    for (int i = 0; i < menu.getMenu().size(); i++) {
      // Only visible items are collected, in menu order, so callers' list comparisons also check
      // the order.
      if (menu.getMenu().getItem(i).isVisible()) shown.add(menu.getMenu().getItem(i).getItemId());
    }
    return menu;
  }

  /**
   * Faults mended: a member's upvote never reached the server (it read the vote's new state as taking a like back),
   * and the topic's menu was empty for its owner (the menu held Report alone).
   */
  @Test
  @org.robolectric.annotation.GraphicsMode(org.robolectric.annotation.GraphicsMode.Mode.NATIVE)
  public void upvoteReachesTheServerAndTheOwnerEditsAndDeletes() throws Exception {
    TopicDetailActivity own = openTopic("amy@example.com");
    AppStart.waitFor(() -> ((TextView) own.findViewById(R.id.topic_title)).length() > 0 ? true : null);
    GroupService groups = SignedIn.component().groupServiceProvider.get();
    // The owner's topic is read back to learn its group id.
    Topic mine = groups.getTopic(own.getIntent().getLongExtra("keyTopicId", 0)).toBlocking().first().getTopic();
    Map<String, RequestBody> parts = new HashMap<>();
    parts.put("title", RequestBody.create("Teething gel", MediaType.parse("text/plain")));
    parts.put("content", RequestBody.create("Any tips?", MediaType.parse("text/plain")));
    // A second topic by the same owner is added so another member can vote on it after the first
    // one is deleted.
    assertTrue(groups.addTopic(mine.getGroupId(), parts).execute().isSuccessful());
    // Picked by title, because the group now holds two topics and the test does not rely on their
    // order on page 0.
    Topic other = java.util.Arrays.stream(groups.getGroupTopics(mine.getGroupId(), 0).toBlocking().first().getData())
        .filter(t -> "Teething gel".equals(t.getTitle())).findFirst().get();

    java.util.List<Integer> shown = new java.util.ArrayList<>();
    android.widget.PopupMenu menu = topicMenu(own, shown);
    assertEquals(java.util.Arrays.asList(R.id.menu_item_edit_post, R.id.menu_item_delete_post), shown);
    // The shadow exposes the popup's click listener, so the Edit item is fired directly.
    shadowOf(menu).getOnMenuItemClickListener().onMenuItemClick(menu.getMenu().findItem(R.id.menu_item_edit_post));
    assertEquals(TopicCreatorActivity.class.getName(), shadowOf(own).getNextStartedActivity().getComponent().getClassName());
    // The menu is opened again to get a fresh popup for Delete; its shown items are not checked
    // this time.
    menu = topicMenu(own, new java.util.ArrayList<>());
    shadowOf(menu).getOnMenuItemClickListener().onMenuItemClick(menu.getMenu().findItem(R.id.menu_item_delete_post));
    ((androidx.appcompat.app.AlertDialog) org.robolectric.shadows.ShadowDialog.getLatestDialog())
        .getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
    // The owner's page finishing is taken as the delete having gone through.
    assertNotNull("topic not deleted", AppStart.waitFor(() -> own.isFinishing() ? true : null));

    SignedIn.signIn("bob@example.com");
    TopicDetailActivity page = Robolectric.buildActivity(TopicDetailActivity.class,
        TopicDetailActivity.createIntent(SignedIn.app(), other)).setup().visible().get();
    AppStart.waitFor(() -> ((TextView) page.findViewById(R.id.topic_title)).length() > 0 ? true : null);
    shown.clear();
    topicMenu(page, shown);
    // A member who does not own the topic gets Report and Hide instead of Edit and Delete.
    assertEquals(java.util.Arrays.asList(R.id.menu_item_report_post, R.id.menu_item_hide_post), shown);
    android.view.View upvote = page.findViewById(R.id.topic_like_view).findViewById(R.id.vote_up);
    upvote.performClick();
    // The topic is new, so one upvote must bring its server count from 0 to exactly 1.
    assertNotNull("upvote not on the server", AppStart.waitFor(() -> likesOnServer(other.getId()) == 1 ? true : null));
    AppStart.save(page, "topic-upvoted");
    // A second click on the same upvote withdraws it, which must bring the server count back to 0.
    upvote.performClick();
    assertNotNull("un-vote not on the server", AppStart.waitFor(() -> likesOnServer(other.getId()) == 0 ? true : null));
  }
}
