/*
 * Handles the video recorder screen's buttons, with type choosing the action. Type 0 reopens the
 * camera, 1 acts as back, 2 starts or stops recording, and any other value toggles the flash.
 * Starting a recording updates the activity's binding and recording flags. It then replaces the
 * activity's progress timer with a new one that runs a RecorderTimerTask every second.
 */
package app.videorecorder

import android.os.Build
import android.view.View
import com.weldetra.android.baby.R
import com.weldetra.android.video.videoeditor.recorder.RecorderTimerTask
import com.weldetra.android.video.videoeditor.recorder.VideoRecorderActivity
import com.weldetra.log.Blaster
import java.util.Timer
import timber.log.Timber

class VideoRecorderClickListener(@JvmField val activity: VideoRecorderActivity, @JvmField val type : Int) : View.OnClickListener {

    override fun onClick(v: View?) {
        when (type) {
            0 -> {
                VideoRecorderActivity.DEFAULT_STATE
                // Closes the camera before opening it again, so it restarts without leaving an
                // open device behind.
                activity.closeCamera()
                activity.openCamera()
            }
            1 -> {
                VideoRecorderActivity.DEFAULT_STATE
                activity.onBackPressed()
            }
            2 -> {
                VideoRecorderActivity.DEFAULT_STATE
                // The same button stops the recording when isRecordingVideo is true and starts or
                // resumes it otherwise.
                if (activity.isRecordingVideo) {
                    Blaster.logEvent("button_click_ugc_video_record_video_end", null)
                    activity.stopRecordingVideo()
                } else {
                    Blaster.logEvent("button_click_ugc_video_record_video_start", null)
                    val binding = activity.binding
                    // While recording, the flash and camera-switch buttons are hidden and the
                    // elapsed-time text is shown.
                    binding.flashButton.setVisibility(View.GONE)
                    binding.switchCameraButton.setEnabled(false)
                    binding.switchCameraButton.setVisibility(View.GONE)
                    binding.timeTextView.setVisibility(View.VISIBLE)

                    val recordVideoHelper = activity.cameraInfo
                    // Recording starts only when both cameraInfo and cameraDevice are present.
                    // hasStartedRecording is still set below either way.
                    if (recordVideoHelper != null) {
                        val cameraDevice = activity.cameraDevice
                        if (cameraDevice != null) {
                            // On API 24 and up, resuming the existing MediaRecorder is tried
                            // first, and any exception falls back to a fresh startRecordingVideo.
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                                try {
                                    recordVideoHelper.mediaRecorder?.resume()
                                    Timber.d("mIsRecordingVideo = true, resumeRecordVideo")
                                    activity.isRecordingVideo = true
                                } catch (e: Exception) {
                                    e.printStackTrace()
                                    activity.startRecordingVideo(recordVideoHelper, cameraDevice)
                                }
                            } else {
                                activity.startRecordingVideo(recordVideoHelper, cameraDevice)
                            }

                            val recorderBinding = activity.binding
                            recorderBinding.recordButton.setImageResource(R.drawable.ic_record_shooting)
                            val recordProgressBar = recorderBinding.recordProgressBar
                            val timeTextView = recorderBinding.timeTextView
                            val progressTimer = activity.progressTimer
                            val timer = progressTimer.timer
                            // Cancels and purges any earlier timer before replacing it, so that
                            // only one task updates the progress views.
                            if (timer != null) {
                                timer.cancel()
                            }
                            val timer2 = progressTimer.timer
                            if (timer2 != null) {
                                timer2.purge()
                            }
                            // Stores the start time in whole seconds, e.g. 1700000000999 ms
                            // becomes 1700000000.
                            progressTimer.startTimeSeconds = (System.currentTimeMillis() / 1000).toInt()
                            progressTimer.isStopped = false
                            // Uses a non-daemon timer whose task runs at once and then every 1000
                            // ms.
                            val timer3 = Timer("RecorderProgressTimer", false)
                            timer3.scheduleAtFixedRate(RecorderTimerTask(timeTextView, progressTimer, recordProgressBar), 0L, 1000L)
                            progressTimer.timer = timer3
                        }
                    }
                    activity.hasStartedRecording = true
                }
            }
            else -> {
                val activity = this.activity
                VideoRecorderActivity.DEFAULT_STATE
                // Flips the flash flag and applies it, then refreshes the preview only when a
                // preview request builder exists.
                activity.isFlashOn = !activity.isFlashOn

                activity.setFlashEnabled(activity.isFlashOn)
                val mCameraHelper = activity.previewRequestBuilder
                if (mCameraHelper != null) {
                    activity.updatePreview(mCameraHelper)
                }
            }
        }
    }
}
