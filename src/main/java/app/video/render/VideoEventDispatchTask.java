/*
 * Delivers a DecoderCounters object to the dispatcher's listener from a posted Runnable. Event
 * type 0 first synchronizes on the counters and then calls I. Any other type calls c0 with no
 * synchronization.
 */
package app.video.render;

import com.google.android.exoplayer2.decoder.DecoderCounters;
import com.google.android.exoplayer2.util.Util;
import com.google.android.exoplayer2.video.VideoRendererEventListener;

public final class VideoEventDispatchTask implements Runnable {
  /**
   * Filled from the constructor's flags argument. It is only compared to 0; every nonzero value
   * takes the default branch.
   */
  public final int eventType;

  public final VideoRendererEventListener.EventDispatcher dispatcher;
  public final DecoderCounters counters;

  public VideoEventDispatchTask(
      VideoRendererEventListener.EventDispatcher eventDispatcher,
      DecoderCounters decoderCounters,
      int flags) {
    this.eventType = flags;
    this.dispatcher = eventDispatcher;
    this.counters = decoderCounters;
  }

  @Override
  public final void run() {
    switch (this.eventType) {
      case 0:
        {
          VideoRendererEventListener.EventDispatcher eventDispatcher = this.dispatcher;
          DecoderCounters decoderCounters = this.counters;
          eventDispatcher.getClass();
          // Syncs with pending updates of the counters before they are reported.
          synchronized (decoderCounters) {}
          {
            VideoRendererEventListener videoRendererEventListener = eventDispatcher.listener;
            int i = Util.SDK_INT;
            // The listener receives the live counters object, the same one the block above locked.
            videoRendererEventListener.I(decoderCounters);
          }
          return;
        }
      default:
        {
          VideoRendererEventListener.EventDispatcher eventDispatcher = this.dispatcher;
          DecoderCounters decoderCounters = this.counters;
          eventDispatcher.getClass();
          int i = Util.SDK_INT;
          // Unlike type 0, this path does not synchronize on the counters before handing them
          // over.
          eventDispatcher.listener.c0(decoderCounters);
        }
    }
  }
}
