/*
 * Checks that the video recorder screen's record button first starts recording, then pauses, then
 * resumes. DeviceRecorder adds pause() and resume() to Robolectric's MediaRecorder shadow and
 * keeps a paused flag that the test reads back. Both methods throw IllegalStateException when
 * called in the wrong state, so a screen that pauses before starting, or resumes without pausing,
 * fails the test. Before building the screen the test grants the camera permission and adds one
 * camera. It then presses the button three times and after each press checks the screen's flags,
 * its views and the shadow.
 */
package com.weldetra.android.video.videoeditor.recorder;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.hardware.camera2.CameraManager;
import android.media.MediaRecorder;
import android.os.Looper;
import android.view.View;
import com.weldetra.android.baby.AppStart;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowCameraCharacteristics;
import org.robolectric.shadows.ShadowMediaRecorder;

/** VIDEO-RECORD: the record button starts the recording, pauses it and resumes it. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = {AppStart.ProvidersFirst.class, VideoRecorderActivityTest.DeviceRecorder.class})
public class VideoRecorderActivityTest {
  /** The device's pause and resume, which Robolectric leaves out: each only in the state it needs. */
  @Implements(MediaRecorder.class)
  public static class DeviceRecorder extends ShadowMediaRecorder {
    /**
     * Set between a successful pause() and the next resume(); getState() stays STATE_RECORDING
     * meanwhile, since pause() does not change it.
     */
    boolean paused;

    @Implementation
    protected void pause() {
      // Pausing is allowed only while recording and not yet paused, so a pause before start() or a
      // second pause in a row throws.
      if (getState() != STATE_RECORDING || paused) throw new IllegalStateException("not recording");
      paused = true;
    }

    @Implementation
    protected void resume() {
      // Resume checks only the flag set by pause(), not the recording state.
      if (!paused) throw new IllegalStateException("not paused");
      paused = false;
    }
  }

  @Test
  public void recordButtonStartsPausesAndResumes() {
    Application app = RuntimeEnvironment.getApplication();
    // Grants the permission and registers camera "0" with default characteristics, so the camera
    // manager has one device to list and open.
    shadowOf(app).grantPermissions(Manifest.permission.CAMERA);
    shadowOf(app.getSystemService(CameraManager.class))
        .addCamera("0", ShadowCameraCharacteristics.newCameraCharacteristics());
    ActivityController<VideoRecorderActivity> controller =
        Robolectric.buildActivity(VideoRecorderActivity.class).setup();
    VideoRecorderActivity page = controller.get();
    // Runs the tasks queued on the main looper, such as camera callbacks, so the camera device has
    // been set by the time it is checked.
    shadowOf(Looper.getMainLooper()).idle();
    assertNotNull(page.getCameraDevice());
    MediaRecorder recorder = page.getCameraInfo().getMediaRecorder();
    // The cast works because DeviceRecorder is registered in @Config as the MediaRecorder shadow.
    DeviceRecorder device = (DeviceRecorder) shadowOf(recorder);

    page.binding.getRecordButton().performClick();
    // Idles again so that any work queued by the first press has run before the state is read.
    shadowOf(Looper.getMainLooper()).idle();
    // After the first press the recorder is in STATE_RECORDING, the timer is shown and the camera
    // switch is hidden.
    assertEquals(ShadowMediaRecorder.STATE_RECORDING, device.getState());
    assertTrue(page.isRecordingVideo());
    assertEquals(View.VISIBLE, page.binding.getTimeTextView().getVisibility());
    assertEquals(View.GONE, page.binding.getSwitchCameraButton().getVisibility());

    // The second press must pause: the screen reports that it is not recording, and the shadow has
    // paused set.
    page.binding.getRecordButton().performClick();
    assertFalse(page.isRecordingVideo());
    assertTrue(device.paused);

    // The third press resumes the same recorder: the screen is recording again and paused is
    // cleared.
    page.binding.getRecordButton().performClick();
    assertTrue(page.isRecordingVideo());
    assertFalse(device.paused);
    // Ends the activity's lifecycle so its teardown runs within the test.
    controller.destroy();
  }
}
