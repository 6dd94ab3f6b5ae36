package com.weldetra.android.prime.community.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import com.facebook.react.bridge.Callback;
import com.weldetra.android.baby.AppStart;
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
    VideoCreatorActivity.resultCallback = (Callback) args -> results.add(args);
    VideoCreatorActivity creator = Robolectric.buildActivity(VideoCreatorActivity.class).setup().get();
    IntentForResult chooser = shadowOf(creator).getNextStartedActivityForResult();
    Intent pick = chooser.intent.getParcelableExtra(Intent.EXTRA_INTENT);
    assertEquals(Intent.ACTION_GET_CONTENT, pick.getAction());
    assertEquals("video/mp4", pick.getType());

    shadowOf(creator).receiveResult(chooser.intent, Activity.RESULT_OK,
        new Intent().setData(Uri.parse("content://media/external/video/media/7")));
    AppStart.waitFor(() -> creator.getSupportFragmentManager().findFragmentByTag("LoadingFragment") == null
        || creator.isFinishing() ? true : null);
    assertTrue(creator.framePaths == null || creator.framePaths.isEmpty());
    shadowOf(creator).clickMenuItem(com.weldetra.android.prime.R.id.next);
    assertTrue(creator.isFinishing());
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
}
