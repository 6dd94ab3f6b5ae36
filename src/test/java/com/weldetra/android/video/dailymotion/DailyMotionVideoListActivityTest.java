/*
 * Checks the screen opened for a play list. It must show the first 10 of the list's 12 videos,
 * starting with v1, and it must still hold a single list fragment after being recreated as on a
 * screen turn. A class rule serves the content built once by content() to both tests. Each test
 * signs in with its own address, builds the activity from the same extras and reads the fragment
 * the activity adds.
 */
package com.weldetra.android.video.dailymotion;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.content.Intent;
import com.weldetra.android.baby.AppStart;
import com.weldetra.android.baby.SignedIn;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.rules.RuleChain;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

/** VIDEO-DM: a play list link's screen lists the list's videos, one page (10) at a time. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = AppStart.ProvidersFirst.class)
public class DailyMotionVideoListActivityTest {
  /** The server's content: play list p1 with 12 videos (read by the server rule at its start). */
  @ClassRule public static final RuleChain SERVER = AppStart.serverRule(content());

  /**
   * Builds the served JSON: play list p1, owned by o1 and named Naps, holds videos v1 to v12,
   * where video i has topic_id i and title "Video i". Twelve is more than a page of 10, so the
   * size check below shows that only one page is listed.
   */
  private static String content() {
    StringBuilder videos = new StringBuilder();
    for (int i = 1; i <= 12; i++) {
      // A comma goes before every video except the first, so for i = 1 and 2 the text reads
      // {"id":"v1",...},{"id":"v2",...} with no trailing comma.
      videos.append(i > 1 ? "," : "").append("{\"id\":\"v").append(i).append("\",\"topic_id\":")
          .append(i).append(",\"title\":\"Video ").append(i).append("\"}");
    }
    return "{\"content\":{\"playlists\":{\"p1\":{\"owner_id\":\"o1\","
          + "\"name\":\"Naps\",\"videos\":[" + videos + "]}}}}";
  }

  @Test
  public void playListShowsItsFirstPage() throws Exception {
    SignedIn.signIn("dm@example.com");
    // The extras the app's link dispatcher puts for appsite.example/dailymotion/videos?playlist_id=p1
    Intent open = new Intent(SignedIn.app(), DailyMotionVideoListActivity.class)
        .putExtra("FROM", "").putExtra("VIDEO_ID", "").putExtra("PLAT_LIST_ID", "p1")
        .putExtra("OWNER_ID", "").putExtra("SHOW_COMMENT", false);
    // setup() takes the activity through create, start, post-create and resume, so its fragment is
    // attached before it is read.
    DailyMotionVideoListActivity page = Robolectric.buildActivity(DailyMotionVideoListActivity.class, open)
        .setup().get();
    // Takes the first attached fragment as the list; the cast fails if the activity adds some
    // other fragment first.
    DailyMotionListFragment list = (DailyMotionListFragment) page.getSupportFragmentManager().getFragments().get(0);
    // The videos arrive asynchronously, so waitFor keeps calling the lambda, which gives null
    // while the adapter is empty and true once it has items; a null result fails with "no videos".
    assertNotNull("no videos", AppStart.waitFor(() -> list.getAdapter().getItems().isEmpty() ? null : true));
    // Exactly 10 of the 12 videos, one page, must be listed.
    assertEquals(10, list.getAdapter().getItems().size());
    // The first row must hold the list's first video, so the server's order is kept.
    assertEquals("v1", list.getAdapter().getItems().get(0).getVideo().getVideoId());
  }

  @Test
  public void turnedScreenKeepsOneList() throws Exception {
    SignedIn.signIn("dm-turn@example.com");
    Intent open = new Intent(SignedIn.app(), DailyMotionVideoListActivity.class)
        .putExtra("FROM", "").putExtra("VIDEO_ID", "").putExtra("PLAT_LIST_ID", "p1")
        .putExtra("OWNER_ID", "").putExtra("SHOW_COMMENT", false);
    ActivityController<DailyMotionVideoListActivity> screen =
        Robolectric.buildActivity(DailyMotionVideoListActivity.class, open).setup();
    // recreate() destroys the activity and builds a new one from its saved state, as a
    // configuration change does, so the fragments restored from that state come back with it.
    screen.recreate();
    // Exactly one list fragment must remain; an activity that added a new list on every create
    // next to the restored one would give 2.
    assertEquals(1, screen.get().getSupportFragmentManager().getFragments().stream()
        .filter(f -> f instanceof DailyMotionListFragment).count());
  }
}
