/*
 * Runs a camera2 capture flow. openCamera picks the next camera id, and once the device opens it
 * prepares a MediaRecorder writing to a new file in the cache folder. The preview session starts
 * when both the device and the TextureView's surface exist, whichever comes second. Recording
 * replaces that session with one feeding the preview surface and the recorder's surface. Pausing
 * keeps the recorder, or below Android N finishes it and prepares a fresh one. captureSession and
 * previewRequestBuilder belong to the latest session, and all camera callbacks run on the main
 * thread, so these fields are touched from that thread.
 */
package com.weldetra.android.video.videoeditor.recorder

import android.Manifest
import android.content.pm.PackageManager
import android.graphics.SurfaceTexture
import android.graphics.drawable.GradientDrawable
import android.hardware.camera2.CameraCaptureSession
import android.hardware.camera2.CameraDevice
import android.hardware.camera2.CameraManager
import android.hardware.camera2.CaptureRequest
import android.media.MediaRecorder
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.Surface
import android.view.TextureView
import android.view.View
import android.widget.Button
import android.widget.ImageButton
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.browser.trusted.DeferredActionRunnable
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import app.listeners.DialogClickListener
import app.videorecorder.VideoRecorderClickListener
import com.weldetra.android.baby.R
import java.io.File
import timber.log.Timber

/**
 * Records a video for a post with the device's camera (camera2, video only): a preview, the record
 * button that starts the recording, pauses it and resumes it with a running time, the flash, the
 * camera switch and back. When the camera can't be used, a dialog says so and closes the screen.
 */
class VideoRecorderActivity : AppCompatActivity() {
  /**
   * True while frames go into the recorder; stopRecordingVideo and closeCamera clear it.
   */
  var isRecordingVideo = false
  /**
   * In this class it is read only by the surface listener, where it keeps a returning surface from
   * swapping a recording session for a preview one.
   */
  var hasStartedRecording = false
  /**
   * The wanted flash state. setFlashEnabled is given it for each new request builder but never
   * writes it.
   */
  var isFlashOn = false
  lateinit var binding: Binding
  val progressTimer = ProgressTimer()
  /** The recorder for the open camera, prepared when the camera opens. */
  var cameraInfo: RecordVideoHelper? = null
  /**
   * Set only in onOpened and cleared when the device closes or disconnects; startPreview does
   * nothing while it is null.
   */
  var cameraDevice: CameraDevice? = null
  /**
   * The builder of the current session's repeating request, preview or record. setFlashEnabled
   * edits it and updatePreview sends it.
   */
  var previewRequestBuilder: CaptureRequest.Builder? = null
  /**
   * Assigned only once a session is configured, so until then it still points at the previous,
   * closed one.
   */
  private var captureSession: CameraCaptureSession? = null
  /**
   * The id opened last. It is null at first, so indexOf gives -1 and the first openCamera picks
   * index 0.
   */
  private var cameraId: String? = null
  /** The camera's callbacks run on the main thread. */
  private val cameraHandler = Handler(Looper.getMainLooper())

  /** The screen's views. */
  class Binding(val previewView: TextureView, val timeTextView: TextView, val recordProgressBar: ProgressBar,
                val backButton: Button, val switchCameraButton: Button, val flashButton: Button,
                val recordButton: ImageButton)

  /** The recording's MediaRecorder and the file it writes. */
  class RecordVideoHelper(var mediaRecorder: MediaRecorder?, val file: File)

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
    // The views are built in code. The horizontal style makes the bar show a value instead of an
    // indeterminate spinner.
    binding = Binding(TextureView(this), TextView(this), ProgressBar(this, null, android.R.attr.progressBarStyleHorizontal),
      Button(this), Button(this), Button(this), ImageButton(this))
    binding.timeTextView.visibility = View.GONE
    // RecorderTimerTask sets progress to the elapsed seconds, so the bar is full at 60 seconds,
    // and ProgressBar clamps any later value.
    binding.recordProgressBar.max = MAX_SECONDS
    binding.backButton.setText(R.string.video_recorder_back)
    binding.switchCameraButton.setText(R.string.video_recorder_switch_camera)
    binding.flashButton.setText(R.string.video_recorder_flash)
    binding.recordButton.contentDescription = getString(R.string.video_recorder_record)
    binding.recordButton.setImageDrawable(idleDrawable())
    setContentView(LinearLayout(this).apply {
      orientation = LinearLayout.VERTICAL
      addView(binding.previewView, LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1f))
      listOf(binding.timeTextView, binding.recordProgressBar, binding.recordButton, binding.flashButton,
        binding.switchCameraButton, binding.backButton).forEach { addView(it) }
    })
    // The number tells the shared listener which button was tapped: 0 switch camera, 1 back, 2
    // record, 3 flash.
    binding.switchCameraButton.setOnClickListener(VideoRecorderClickListener(this, 0))
    binding.backButton.setOnClickListener(VideoRecorderClickListener(this, 1))
    binding.recordButton.setOnClickListener(VideoRecorderClickListener(this, 2))
    binding.flashButton.setOnClickListener(VideoRecorderClickListener(this, 3))
    // The preview starts once its surface is there (the camera may open first).
    binding.previewView.surfaceTextureListener = object : TextureView.SurfaceTextureListener {
      override fun onSurfaceTextureAvailable(surface: SurfaceTexture, width: Int, height: Int) {
        // Starting a preview would close the recording session, so a surface that comes back
        // mid-recording is left alone.
        if (!isRecordingVideo && !hasStartedRecording) startPreview()
      }
      override fun onSurfaceTextureSizeChanged(surface: SurfaceTexture, width: Int, height: Int) {}
      // Returning true lets the TextureView release the texture; previewSurface sees the new
      // texture next time and builds a new Surface.
      override fun onSurfaceTextureDestroyed(surface: SurfaceTexture) = true
      override fun onSurfaceTextureUpdated(surface: SurfaceTexture) {}
    }
    openCamera()
  }

  override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
    super.onRequestPermissionsResult(requestCode, permissions, grantResults)
    // The request code isn't checked, and only code 1 is requested here. An empty result, such as
    // an interrupted request, counts as a denial and shows the error dialog.
    if (grantResults.isNotEmpty() && grantResults[0] == PackageManager.PERMISSION_GRANTED) openCamera() else showCameraError()
  }

  override fun onDestroy() {
    // The timer stops first, so later ticks return early. The Surface is released only after the
    // session and device using it are closed.
    progressTimer.stop()
    closeCamera()
    shownSurface?.release()
    shownSurface = null
    shownTexture = null
    super.onDestroy()
  }

  /** Opens the camera after the one opened last (the first at the start), so reopening switches cameras. */
  fun openCamera() {
    // Without the permission the system request opens and this returns; onRequestPermissionsResult
    // calls back here when it is granted.
    if (ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
      ActivityCompat.requestPermissions(this, arrayOf(Manifest.permission.CAMERA), 1)
      return
    }
    try {
      val manager = getSystemService(CAMERA_SERVICE) as CameraManager
      val ids = manager.cameraIdList
      if (ids.isEmpty()) return showCameraError()
      // Cycles through the ids. With ids "0" and "1" and cameraId "1", indexOf gives 1 and (1+1)%2
      // picks "0". An id no longer listed gives -1, so the first camera is picked.
      val id = ids[(ids.indexOf(cameraId) + 1) % ids.size]
      cameraId = id
      manager.openCamera(id, object : CameraDevice.StateCallback() {
        override fun onOpened(camera: CameraDevice) {
          cameraDevice = camera
          // Each opened device gets a fresh recorder and a file named by the current milliseconds.
          cameraInfo = RecordVideoHelper(null, File(cacheDir, "recorder_${System.currentTimeMillis()}.mp4"))
          cameraInfo!!.mediaRecorder = setUpMediaRecorder(cameraInfo!!.file)
          startPreview()
        }
        override fun onDisconnected(camera: CameraDevice) {
          camera.close()
          // The field is cleared only when it still holds this camera, so a late callback from a
          // device switched away from doesn't drop the new one.
          if (cameraDevice == camera) cameraDevice = null
        }
        override fun onError(camera: CameraDevice, error: Int) {
          // Closes the device as a disconnect would, then shows the error dialog.
          onDisconnected(camera)
          showCameraError()
        }
      }, cameraHandler)
    } catch (e: Exception) {
      // Covers failures of the camera service, for instance a camera in use or a security error,
      // which are logged and shown as the error dialog.
      Timber.w(e)
      showCameraError()
    }
  }

  fun closeCamera() {
    // Closes the session before the device, then releases the recorder. isRecordingVideo is reset,
    // but the timer and hasStartedRecording are left as they are.
    captureSession?.close()
    captureSession = null
    cameraDevice?.close()
    cameraDevice = null
    cameraInfo?.mediaRecorder?.release()
    cameraInfo = null
    isRecordingVideo = false
  }

  /** Records into a new session with the recorder's surface; the recorder starts once it is configured. */
  fun startRecordingVideo(helper: RecordVideoHelper, device: CameraDevice) {
    // Without a recorder it returns and leaves the current session running.
    val recorder = helper.mediaRecorder ?: return
    try {
      captureSession?.close()
      val builder = device.createCaptureRequest(CameraDevice.TEMPLATE_RECORD)
      // When the texture is gone the preview surface is dropped and only the recorder's surface is
      // targeted. The recorder's surface exists because setUpMediaRecorder prepared it with a
      // SURFACE source.
      val surfaces = listOfNotNull(previewSurface(), recorder.surface)
      surfaces.forEach { builder.addTarget(it) }
      // Becomes the current builder, so flash changes during recording reach this request.
      previewRequestBuilder = builder
      setFlashEnabled(isFlashOn)
      // The session callback already runs on the main thread, so runOnUiThread runs the action at
      // once.
      createSession(device, surfaces) { runOnUiThread(DeferredActionRunnable(14, recorder, this)) }
    } catch (e: Exception) {
      Timber.w(e)
      showCameraError()
    }
  }

  /** Pauses the recording (the record button resumes it) and stops the running time. */
  fun stopRecordingVideo() {
    // These UI changes happen even when no recorder exists.
    isRecordingVideo = false
    progressTimer.stop()
    binding.recordButton.setImageDrawable(idleDrawable())
    val helper = cameraInfo ?: return
    try {
      // MediaRecorder.pause exists only from API 24 (N).
      if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
        helper.mediaRecorder?.pause()
      } else {
        // Without pause the clip ends here; the next one gets a new recorder.
        helper.mediaRecorder?.stop()
        helper.mediaRecorder?.release()
        // Nothing here deletes the earlier file; cameraInfo now points at the new file and
        // recorder.
        val nextFile = File(cacheDir, "recorder_${System.currentTimeMillis()}.mp4")
        cameraInfo = RecordVideoHelper(setUpMediaRecorder(nextFile), nextFile)
      }
    } catch (e: RuntimeException) {
      // For instance, pause or stop on a recorder that never started throws IllegalStateException,
      // a RuntimeException, and it is only logged.
      Timber.w(e)
    }
  }

  fun setFlashEnabled(on: Boolean) {
    // Only the builder changes. The new flash mode takes effect when updatePreview or a newly
    // configured session sends the request.
    binding.flashButton.isActivated = on
    previewRequestBuilder?.set(CaptureRequest.FLASH_MODE,
      if (on) CaptureRequest.FLASH_MODE_TORCH else CaptureRequest.FLASH_MODE_OFF)
  }

  /** Sends the builder's request to the session, repeating. */
  fun updatePreview(builder: CaptureRequest.Builder) {
    try {
      // Does nothing before the first session is configured. Errors, such as a closed session, are
      // logged.
      captureSession?.setRepeatingRequest(builder.build(), null, cameraHandler)
    } catch (e: Exception) {
      Timber.w(e)
    }
  }

  private fun startPreview() {
    // Whichever of onOpened and the surface listener runs last gets past both checks.
    val device = cameraDevice ?: return
    val surface = previewSurface() ?: return
    try {
      val builder = device.createCaptureRequest(CameraDevice.TEMPLATE_PREVIEW)
      builder.addTarget(surface)
      previewRequestBuilder = builder
      setFlashEnabled(isFlashOn)
      createSession(device, listOf(surface), null)
    } catch (e: Exception) {
      Timber.w(e)
    }
  }

  private fun createSession(device: CameraDevice, surfaces: List<Surface>, configured: (() -> Unit)?) {
    // Closing first ends the old session's repeating request before the new session takes over.
    captureSession?.close()
    device.createCaptureSession(surfaces, object : CameraCaptureSession.StateCallback() {
      override fun onConfigured(session: CameraCaptureSession) {
        captureSession = session
        // The repeating request is sent before the caller's action runs.
        previewRequestBuilder?.let { updatePreview(it) }
        configured?.invoke()
      }
      override fun onConfigureFailed(session: CameraCaptureSession) {
        // A failed configuration is reported to the user as the camera error.
        showCameraError()
      }
    }, cameraHandler)
  }

  /**
   * One Surface per SurfaceTexture. It is reused while the texture stays the same, so preview and
   * record sessions hand the camera the same object.
   */
  private var shownTexture: SurfaceTexture? = null
  private var shownSurface: Surface? = null

  private fun previewSurface(): Surface? {
    val texture = binding.previewView.surfaceTexture ?: return null
    // Compared by identity. A recreated texture gets a new Surface, and the old one is released.
    if (texture != shownTexture) {
      shownSurface?.release()
      shownTexture = texture
      shownSurface = Surface(texture)
    }
    return shownSurface
  }

  @Suppress("DEPRECATION")
  private fun setUpMediaRecorder(file: File): MediaRecorder {
    // The calls follow MediaRecorder's required order: source, output format, file and encoder
    // settings, and prepare last; another order throws IllegalStateException. No audio source is
    // set.
    val recorder = MediaRecorder()
    recorder.setVideoSource(MediaRecorder.VideoSource.SURFACE)
    recorder.setOutputFormat(MediaRecorder.OutputFormat.MPEG_4)
    recorder.setOutputFile(file.path)
    // 10 Mbit/s at 30 frames per second, 1280 by 720, H.264.
    recorder.setVideoEncodingBitRate(10_000_000)
    recorder.setVideoFrameRate(30)
    recorder.setVideoSize(1280, 720)
    recorder.setVideoEncoder(MediaRecorder.VideoEncoder.H264)
    recorder.prepare()
    return recorder
  }

  /**
   * The record button's picture when not recording: a filled oval with an intrinsic size of 120 by
   * 120 pixels.
   */
  private fun idleDrawable() = GradientDrawable().apply {
    shape = GradientDrawable.OVAL
    setColor(0xFFE53935.toInt())
    setSize(120, 120)
  }

  private fun showCameraError() {
    // No dialog is shown once the screen is finishing, since it would outlive the window.
    if (isFinishing) return
    // It is not cancelable, so only the OK button, handled by DialogClickListener kind 9, ends it.
    AlertDialog.Builder(this)
      .setMessage(R.string.video_recorder_camera_error)
      .setCancelable(false)
      .setPositiveButton(android.R.string.ok, DialogClickListener(this, 9))
      .show()
  }

  companion object {
    /** The screen's state before a recording starts. */
    const val DEFAULT_STATE = 0
    /** The progress bar's full length, in seconds of recording. */
    const val MAX_SECONDS = 60

    /** The recorder's dialog (the camera can't be used) closes the screen. */
    @JvmStatic
    fun onDialogClick(activity: VideoRecorderActivity) {
      activity.finish()
    }
  }
}
