/*
 * Checks the video feed end to end against a server. Two topics are created through the app's
 * VideoApi: "Nap time" with naps and "Bath" with baths. A browsable link for the naps tag is then
 * resolved by the package manager, the matching activity is run, and the feed it starts must list
 * only the naps video. Tapping that row's like button must then show on the server as a liked
 * topic with one like. A second test recreates the feed screen and checks that only one list
 * fragment remains.
 */
package com.weldetra.android.video.videolist;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import androidx.recyclerview.widget.RecyclerView;
import com.weldetra.android.baby.AppStart;
import com.weldetra.android.baby.SignedIn;
import com.weldetra.android.video.rest.VideoApi;
import com.weldetra.android.video.rest.VideoTopic;
import java.util.List;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.rules.ExternalResource;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

/** VIDEO-FEED: a video tag link opens the feed of the tag's videos; an upvote reaches the server. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = AppStart.ProvidersFirst.class)
public class VideoListActivity2Test {
  /**
   * A class rule, so one server is started before the first test and stopped after the last.
   */
  @ClassRule public static final ExternalResource SERVER = AppStart.serverRule();

  @SuppressWarnings("unchecked")
  @Test
  public void tagLinkShowsTheTagsVideosAndSendsAnUpvote() throws Exception {
    SignedIn.signIn("feed@example.com");
    VideoApi api = SignedIn.component().videoApiProvider.get();
    // The base address comes from the baby.server system property and is joined without a
    // separator, so the property has to end with a slash.
    String video = System.getProperty("baby.server") + "uploads/none.mp4";
    // An rc of 0 is taken as success; toBlocking().first() waits for the call's first result.
    assertEquals(0, api.createVideoTopic(null, "Nap time", "0", 0, 0, video, "naps", 30).toBlocking().first().getRc());
    assertEquals(0, api.createVideoTopic(null, "Bath", "0", 0, 0, video, "baths", 30).toBlocking().first().getRc());

    // The same intent a browser sends for the link: VIEW with the BROWSABLE category, so only
    // activities declared for browsable links match.
    Intent view = new Intent(Intent.ACTION_VIEW, Uri.parse("https://appsite.example/community/video/tag/naps"))
        .addCategory(Intent.CATEGORY_BROWSABLE);
    // Takes the first activity that the manifest's intent filters give for the link; if none
    // matches, get(0) throws.
    ResolveInfo found = SignedIn.app().getPackageManager().queryIntentActivities(view, 0).get(0);
    view.setClassName(SignedIn.app(), found.activityInfo.name);
    // The dispatcher is known only by name at run time, hence the unchecked cast; setup() runs it,
    // and it is expected to start the feed.
    Activity dispatcher = Robolectric.buildActivity(
        (Class<? extends Activity>) Class.forName(found.activityInfo.name), view).setup().get();
    Intent feed = shadowOf(dispatcher).getNextStartedActivity(); // the last started, above home
    assertEquals(VideoListActivity2.class.getName(), feed.getComponent().getClassName());

    VideoListActivity2 page = Robolectric.buildActivity(VideoListActivity2.class, feed).setup().visible().get();
    // Looks the fragment up by the activity's own tag constant, so the lookup gives null if the
    // activity adds it under another tag.
    VideoListFragment list = (VideoListFragment) page.getSupportFragmentManager()
        .findFragmentByTag(VideoListActivity2.KEY_VIDEO_LIST_FRAGMENT_TAG);
    RecyclerView rows = list.recyclerView;
    // waitFor repeats the lambda until it gives non-null. Each pass measures the list with
    // unspecified specs (0, 0) and lays it out at 480x800, so rows bind once the adapter has data;
    // until then position 0 has no holder and the result is null.
    VideoFeedItemHolder row = AppStart.waitFor(() -> {
      rows.measure(0, 0);
      rows.layout(0, 0, 480, 800);
      return (VideoFeedItemHolder) rows.findViewHolderForAdapterPosition(0);
    });
    assertNotNull("no video shown", row);
    // Only the naps topic may be listed; the baths topic must be left out by tag.
    assertEquals(1, list.adapter.getItemCount());
    assertEquals("Nap time", row.getBinding().headText.getText().toString());

    row.getBinding().likeBtn.performClick();
    // The click sends the upvote asynchronously, so the server is polled until it shows up.
    List<VideoTopic> onServer = AppStart.waitFor(() -> {
      List<VideoTopic> now = api.loadVideos("naps", null).toBlocking().first().getData();
      // Returns the reloaded naps feed only once its first topic is marked liked; null keeps the
      // wait going.
      return now.get(0).getLiked() ? now : null;
    });
    assertNotNull("upvote not sent", onServer);
    // Exactly one like: the one sent by the signed-in user.
    assertEquals(1, onServer.get(0).getCountLikes());
  }

  @Test
  public void turnedFeedKeepsOneList() throws Exception {
    SignedIn.signIn("feed-turn@example.com");
    // Opens the feed directly with the tag extra, without going through the link dispatcher.
    Intent feed = new Intent(SignedIn.app(), VideoListActivity2.class).putExtra(VideoListActivity2.KEY_TAG, "naps");
    ActivityController<VideoListActivity2> screen = Robolectric.buildActivity(VideoListActivity2.class, feed).setup();
    // recreate() rebuilds the activity from its saved state, so a list added again on the new
    // create next to the restored one would make the count below 2.
    screen.recreate();
    assertEquals(1, screen.get().getSupportFragmentManager().getFragments().stream()
        .filter(f -> f instanceof VideoListFragment).count());
  }
}
