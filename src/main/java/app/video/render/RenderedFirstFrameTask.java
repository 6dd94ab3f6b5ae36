/*
 * Reports a rendered surface and its timestamp to the dispatcher's listener from a posted
 * Runnable. The call to G passes the timestamp first and the surface second.
 */
package app.video.render;

import android.view.Surface;

import com.google.android.exoplayer2.util.Util;
import com.google.android.exoplayer2.video.VideoRendererEventListener;

public final class RenderedFirstFrameTask implements Runnable {
  public final VideoRendererEventListener.EventDispatcher dispatcher;

  /**
   * Held as Object even though the constructor only accepts a Surface.
   */
  public final Object surface;
  public final long timestampUs;

  public RenderedFirstFrameTask(
      VideoRendererEventListener.EventDispatcher eventDispatcher, Surface surface, long j) {
    this.dispatcher = eventDispatcher;
    this.surface = surface;
    this.timestampUs = j;
  }

  @Override
  public final void run() {
    VideoRendererEventListener.EventDispatcher eventDispatcher = this.dispatcher;
    Object surface = this.surface;
    long j = this.timestampUs;
    // A null dispatcher fails here with NullPointerException.
    eventDispatcher.getClass();
    int i = Util.SDK_INT;
    eventDispatcher.listener.G(j, surface);
  }
}
