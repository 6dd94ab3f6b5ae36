/*
 * Tears down a SphericalGLSurfaceView's video output. It first tells every registered listener the
 * surface is gone. It then releases the SurfaceTexture and the Surface and clears both fields on
 * the view.
 */
package video.surface;

import android.graphics.SurfaceTexture;
import android.view.Surface;

import com.google.android.exoplayer2.video.spherical.SphericalGLSurfaceView;

import java.util.Iterator;

public final class SurfaceReleaseTask implements Runnable {
  public final SphericalGLSurfaceView view;

  public SurfaceReleaseTask(SphericalGLSurfaceView sphericalGLSurfaceView) {
    this.view = sphericalGLSurfaceView;
  }

  @Override
  public final void run() {
    SphericalGLSurfaceView sphericalGLSurfaceView = this.view;
    Surface surface = sphericalGLSurfaceView.surface;
    // Listeners are told only when a surface exists, and they hear onVideoSurfaceDestroyed before
    // either object is released.
    if (surface != null) {
      Iterator<SphericalGLSurfaceView.VideoSurfaceListener> it =
          sphericalGLSurfaceView.videoSurfaceListeners.iterator();
      while (it.hasNext()) {
        it.next().onVideoSurfaceDestroyed();
      }
    }
    SurfaceTexture surfaceTexture = sphericalGLSurfaceView.surfaceTexture;
    if (surfaceTexture != null) {
      // The texture is released before the surface built on it.
      surfaceTexture.release();
    }
    if (surface != null) {
      surface.release();
    }
    // Clearing both fields makes a second run do nothing: with no surface, no listener is called
    // and nothing is released twice.
    sphericalGLSurfaceView.surfaceTexture = null;
    sphericalGLSurfaceView.surface = null;
  }
}
