/*
 * Carries a dropped-frame count and an elapsed time to a renderer event dispatcher, so the report
 * can be posted as a Runnable and delivered later. Each of the two constructors fixes the mode.
 * run then calls one of two listener methods, P or W, on the dispatcher's listener. In both cases
 * the count goes first and the time second.
 */
package app.video.render;

import com.google.android.exoplayer2.util.Util;
import com.google.android.exoplayer2.video.VideoRendererEventListener;

public final class DroppedFramesTask implements Runnable {
  /**
   * 0 calls P and any other value calls W; only the constructors set it.
   */
  public final int mode;

  public final VideoRendererEventListener.EventDispatcher dispatcher;
  public final int droppedCount;
  public final long elapsedMs;

  public DroppedFramesTask(
      VideoRendererEventListener.EventDispatcher eventDispatcher, int i, long j) {
    // The (int, long) overload sets mode 1 while the (long, int) overload below sets mode 0. A
    // call site that swaps the argument types therefore changes which listener method runs.
    this.mode = 1;
    this.dispatcher = eventDispatcher;
    this.elapsedMs = j;
    this.droppedCount = i;
  }

  public DroppedFramesTask(
      VideoRendererEventListener.EventDispatcher eventDispatcher, long j, int i) {
    this.mode = 0;
    this.dispatcher = eventDispatcher;
    this.droppedCount = i;
    this.elapsedMs = j;
  }

  @Override
  public final void run() {
    switch (this.mode) {
      case 0:
        {
          VideoRendererEventListener.EventDispatcher eventDispatcher = this.dispatcher;
          long j = this.elapsedMs;
          int i = this.droppedCount;
          // Throws NullPointerException here if the dispatcher is null, before the listener is
          // reached.
          eventDispatcher.getClass();
          int i2 = Util.SDK_INT;
          // Mode 0 passes the count and then the elapsed time.
          eventDispatcher.listener.P(i, j);
          return;
        }
      default:
        {
          VideoRendererEventListener.EventDispatcher eventDispatcher = this.dispatcher;
          int i3 = this.droppedCount;
          long j2 = this.elapsedMs;
          eventDispatcher.getClass();
          int i4 = Util.SDK_INT;
          // Any other mode reaches W with the same argument order.
          eventDispatcher.listener.W(i3, j2);
        }
    }
  }
}
