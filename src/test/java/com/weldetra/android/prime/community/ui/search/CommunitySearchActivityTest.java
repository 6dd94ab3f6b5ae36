/*
 * Robolectric test that opens the community search screen with an ACTION_SEARCH intent and reads
 * the topics its result page lists. Two topics are posted to a new group first, and only the one
 * whose title contains the keyword may show. topicTitles walks the fragment manager for
 * SearchedTopicsPageFragment views, and find searches each view tree for its ListView.
 */
package com.weldetra.android.prime.community.ui.search;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.SearchManager;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import androidx.fragment.app.Fragment;
import com.weldetra.android.baby.AppStart;
import com.weldetra.android.baby.SignedIn;
import com.weldetra.android.prime.community.bean.Topic;
import com.weldetra.android.prime.community.rest.GroupService;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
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

/** COMM-SEARCH: a search intent's keyword finds the matching topics on the server, and only them. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = AppStart.ProvidersFirst.class)
public class CommunitySearchActivityTest {
  @ClassRule public static final ExternalResource SERVER = AppStart.serverRule();

  @Test
  public void searchShowsMatchingTopics() throws Exception {
    SignedIn.signIn("search@example.com");
    GroupService groups = SignedIn.component().groupServiceProvider.get();
    // A fresh group keeps the two topics below apart from other data on the server.
    long groupId = groups.createGroup("Sleepers", "", 0).toBlocking().first().getGroup().getId();
    post(groups, groupId, "Swaddle tips for naps");
    post(groups, groupId, "First solid food");

    // The keyword goes in the SearchManager.QUERY extra, as the system would deliver a search.
    Intent search = new Intent(Intent.ACTION_SEARCH).putExtra(SearchManager.QUERY, "swaddle")
        .setClass(SignedIn.app(), CommunitySearchActivity.class);
    CommunitySearchActivity page = Robolectric.buildActivity(CommunitySearchActivity.class, search)
        .setup().visible().get();
    // Results load in the background, so the titles are polled until at least one shows.
    List<String> titles = AppStart.waitFor(() -> {
      List<String> found = topicTitles(page);
      return found.isEmpty() ? null : found;
    });
    assertNotNull("no topic found", titles);
    // The lowercase keyword must match the capitalised title, and the food topic must not appear.
    assertEquals(List.of("Swaddle tips for naps"), titles);
  }

  private static void post(GroupService groups, long groupId, String title) throws Exception {
    Map<String, RequestBody> parts = new HashMap<>();
    parts.put("title", RequestBody.create(title, MediaType.parse("text/plain")));
    parts.put("content", RequestBody.create("...", MediaType.parse("text/plain")));
    assertTrue(groups.addTopic(groupId, parts).execute().isSuccessful());
  }

  private static List<String> topicTitles(CommunitySearchActivity page) {
    List<String> out = new ArrayList<>();
    for (Fragment f : page.getSupportFragmentManager().getFragments()) {
      // A fragment's view is null before it is created, so such pages are skipped until a later
      // poll.
      if (f instanceof SearchedTopicsPageFragment && f.getView() != null) {
        ListView list = find(f.getView());
        // A page that has no ListView yet adds nothing.
        for (int i = 0; list != null && i < list.getAdapter().getCount(); i++) {
          Object item = list.getAdapter().getItem(i);
          // Adapter items that are not Topic beans are left out of the titles.
          if (item instanceof Topic) out.add(((Topic) item).getTitle());
        }
      }
    }
    return out;
  }

  /**
   * Depth-first search that returns the first ListView found, the view itself included, or null if
   * there is none.
   */
  private static ListView find(View v) {
    if (v instanceof ListView) return (ListView) v;
    if (v instanceof ViewGroup) {
      for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
        ListView found = find(((ViewGroup) v).getChildAt(i));
        if (found != null) return found;
      }
    }
    return null;
  }
}
