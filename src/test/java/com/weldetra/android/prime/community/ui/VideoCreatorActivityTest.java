/*
 * Robolectric tests for the video creation screen and the topic chooser. The first two answer
 * VideoCreatorActivity's chooser, which it starts for a result as soon as it is set up, with a
 * content URI through the shadow, and check that nothing is reported and the screen ends. The
 * third posts a video topic with forty tags to the server and checks that ChooseTopicActivity's
 * rows still show their own checks after being scrolled and recycled.
 */
package com.weldetra.android.prime.community.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.view.View.MeasureSpec;
import android.widget.CheckBox;
import androidx.recyclerview.widget.RecyclerView;
import com.facebook.react.bridge.Callback;
import com.weldetra.android.baby.AppStart;
import com.weldetra.android.baby.SignedIn;
import com.weldetra.android.video.ChooseTopicActivity;
import java.util.ArrayList;
import java.util.List;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.rules.ExternalResource;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity.IntentForResult;

/**
 * COMM-VIDEO: the screen asks the system for an MP4; a picked video it can't read gives no cover
 * and no result, and a pick that is no video closes the screen.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = AppStart.ProvidersFirst.class)
public class VideoCreatorActivityTest {
  @ClassRule public static final ExternalResource SERVER = AppStart.serverRule();

  @Test
  public void unreadableVideoGivesNoResult() throws Exception {
    List<Object[]> results = new ArrayList<>();
    // resultCallback is static, so it outlives the activity; the test collects every call and
    // clears the callback at the end so other tests do not see it.
    VideoCreatorActivity.resultCallback = (Callback) args -> results.add(args);
    VideoCreatorActivity creator = Robolectric.buildActivity(VideoCreatorActivity.class).setup().get();
    IntentForResult chooser = shadowOf(creator).getNextStartedActivityForResult();
    // The started intent is a chooser that wraps the actual pick request in EXTRA_INTENT.
    Intent pick = chooser.intent.getParcelableExtra(Intent.EXTRA_INTENT);
    assertEquals(Intent.ACTION_GET_CONTENT, pick.getAction());
    assertEquals("video/mp4", pick.getType());

    // The answer goes back against the chooser intent with a URI under video media that the test
    // environment cannot read.
    shadowOf(creator).receiveResult(chooser.intent, Activity.RESULT_OK,
        new Intent().setData(Uri.parse("content://media/external/video/media/7")));
    // Waits until the loading fragment is gone or the screen is already finishing, whichever comes
    // first.
    AppStart.waitFor(() -> creator.getSupportFragmentManager().findFragmentByTag("LoadingFragment") == null
        || creator.isFinishing() ? true : null);
    // Both a null list and an empty list mean no frames were taken from the video.
    assertTrue(creator.framePaths == null || creator.framePaths.isEmpty());
    shadowOf(creator).clickMenuItem(com.weldetra.android.prime.R.id.next);
    assertTrue(creator.isFinishing());
    // Next with no frames must end the screen without a single callback call.
    assertEquals(0, results.size());
    VideoCreatorActivity.resultCallback = null;
  }

  @Test
  public void pickThatIsNoVideoCloses() {
    VideoCreatorActivity creator = Robolectric.buildActivity(VideoCreatorActivity.class).setup().get();
    IntentForResult chooser = shadowOf(creator).getNextStartedActivityForResult();
    shadowOf(creator).receiveResult(chooser.intent, Activity.RESULT_OK,
        new Intent().setData(Uri.parse("content://media/external/images/media/7")));
    assertTrue(creator.isFinishing());
  }

  @Test
  public void scrolledTopicRowsShowTheirOwnCheck() throws Exception {
    SignedIn.signIn("topics@example.com");
    StringBuilder tags = new StringBuilder("t0");
    // Builds the tags t0,t1,...,t39: forty of them, more than fit in one 800-pixel screen of rows.
    for (int i = 1; i < 40; i++) tags.append(",t").append(i);
    String video = System.getProperty("baby.server") + "uploads/none.mp4";
    // An rc of 0 is what the test takes as a created topic.
    assertEquals(0, SignedIn.component().videoApiProvider.get().createVideoTopic(null, "Naps", "0", 0, 0,
        video, tags.toString(), 30).toBlocking().first().getRc());
    ChooseTopicActivity page = Robolectric.buildActivity(ChooseTopicActivity.class).setup().visible().get();
    RecyclerView rows = page.getBinding().contentView;
    assertNotNull("no topics shown", AppStart.waitFor(() -> {
      // Measure and layout are run by hand at 480 by 800 on each poll, because the RecyclerView
      // creates child rows only during layout.
      rows.measure(MeasureSpec.makeMeasureSpec(480, MeasureSpec.EXACTLY),
          MeasureSpec.makeMeasureSpec(800, MeasureSpec.EXACTLY));
      rows.layout(0, 0, 480, 800);
      return rows.getChildCount() > 0 ? true : null;
    }));
    // Clicking every row on the first screen checks those topics.
    for (int i = 0; i < rows.getChildCount(); i++) rows.getChildAt(i).performClick();
    // Scrolling 4000 pixels brings later topics into recycled rows.
    rows.scrollBy(0, 4000);
    for (int i = 0; i < rows.getChildCount(); i++) {
      CheckBox box = ((ChooseTopicActivity.TopicAdapter.ViewHolder) rows.getChildViewHolder(rows.getChildAt(i)))
          .getBinding().checkBox;
      // Each shown row's check must match whether its text is among the chosen topics; a recycled
      // row that kept its old check fails here.
      assertEquals(box.getText().toString(), page.getTopics().contains(box.getText().toString()), box.isChecked());
    }
  }
}
