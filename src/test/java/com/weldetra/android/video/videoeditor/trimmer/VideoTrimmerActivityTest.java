/*
 * Checks how the trimmer screen handles its video view's prepared and error callbacks. The
 * activity is opened with a file URI and laid out at 480 by 800 pixels. The test then calls the
 * listeners set on its video view directly, passing a MediaPlayer whose shadow reports a 1920 by
 * 1080 video. A prepared video must show the video panel and size the view to the full width at
 * the video's ratio, and an error must hide the loading view.
 */
package com.weldetra.android.video.videoeditor.trimmer;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.media.MediaPlayer;
import android.net.Uri;
import android.view.View;
import com.weldetra.android.baby.AppStart;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.util.ReflectionHelpers;

/** VIDEO-TRIM: once the player is prepared, the video shows fitted to its ratio in the holder; an error ends the loading. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = AppStart.ProvidersFirst.class)
public class VideoTrimmerActivityTest {
  @Test
  public void preparedVideoShowsFittedAndAnErrorEndsLoading() {
    Intent open = new Intent(Intent.ACTION_VIEW, Uri.parse("file:///sdcard/clip.mp4"))
        .setClass(org.robolectric.RuntimeEnvironment.getApplication(), VideoTrimmerActivity.class);
    VideoTrimmerActivity page = Robolectric.buildActivity(VideoTrimmerActivity.class, open).setup().visible().get();
    View holder = page.binding.getTrimmerLayout().getVideoHolder();
    // Measures and lays out the whole tree at exactly 480x800, so the holder has non-zero sizes
    // when the prepared callback fits the video.
    holder.getRootView().measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
        View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
    holder.getRootView().layout(0, 0, 480, 800);

    MediaPlayer player = new MediaPlayer();
    ShadowMediaPlayer shadow = shadowOf(player);
    // The shadow's video size is set by reflection on its fields, so the player reports 1920 by
    // 1080 to the listener.
    ReflectionHelpers.setField(shadow, "videoWidth", 1920); // a 16:9 video
    ReflectionHelpers.setField(shadow, "videoHeight", 1080);
    // Calls the listener the activity set on its video view, as the platform does once the player
    // is prepared.
    shadowOf(page.videoView()).getOnPreparedListener().onPrepared(player);
    assertEquals(View.VISIBLE, page.binding.getTrimmerLayout().getVideoPanel().getVisibility());
    // At 16:9 a width of 480 gives 480 * 1080 / 1920 = 270 in height, which fits in the 800-pixel
    // layout, so the width is the limiting side.
    assertEquals(480, page.videoView().getLayoutParams().width);
    assertEquals(270, page.videoView().getLayoutParams().height);

    // The loading view is shown by hand first, so the check below proves that the error listener
    // hides it and did not simply find it already gone.
    page.binding.getLoadingView().setVisibility(View.VISIBLE);
    // 1 is MediaPlayer.MEDIA_ERROR_UNKNOWN, with no extra code.
    shadowOf(page.videoView()).getOnErrorListener().onError(player, 1, 0);
    assertEquals(View.GONE, page.binding.getLoadingView().getVisibility());
  }
}
