/*
 * Reacts to network type changes by updating a DefaultBandwidthMeter in place. It records the new
 * type. For types other than 0, 1 and 8 it also recomputes field l, calls l with the time since g,
 * and then resets the counters and the sliding percentile.
 */
package bandwidth;

import com.google.android.exoplayer2.upstream.DefaultBandwidthMeter;
import com.google.android.exoplayer2.util.NetworkTypeObserver;
import com.google.android.exoplayer2.util.SlidingPercentile;
import com.google.common.collect.ImmutableListMultimap;

public final class BandwidthNetworkListener implements NetworkTypeObserver.Listener {
  public final DefaultBandwidthMeter meter;

  public BandwidthNetworkListener(DefaultBandwidthMeter defaultBandwidthMeter) {
    this.meter = defaultBandwidthMeter;
  }

  @Override
  public final void onNetworkTypeChanged(int i) {
    DefaultBandwidthMeter defaultBandwidthMeter = this.meter;
    ImmutableListMultimap immutableListMultimap = DefaultBandwidthMeter.n;
    // Locking on the meter keeps these reads and writes atomic against other code synchronized on
    // the same meter.
    synchronized (defaultBandwidthMeter) {
      // Runs only if the type changes and either the stored type is still 0 or flag e is set. For
      // example, stored 0 and new 2 passes, but stored 2 and new 2 does not.
      if (((defaultBandwidthMeter.i == 0 || defaultBandwidthMeter.e) && defaultBandwidthMeter.i != i)) {
        defaultBandwidthMeter.i = i;
        if (!(i == 1 || i == 0 || i == 8)) {
          defaultBandwidthMeter.l = defaultBandwidthMeter.k(i);
          long elapsedRealtime = defaultBandwidthMeter.d.elapsedRealtime();
          // The elapsed time is 0 when f is not positive. The call uses h and the l computed just
          // above, so it must come before the resets below.
          defaultBandwidthMeter.l(defaultBandwidthMeter.f > 0 ? (int) (elapsedRealtime - defaultBandwidthMeter.g) : 0, defaultBandwidthMeter.h, defaultBandwidthMeter.l);
          defaultBandwidthMeter.g = elapsedRealtime;
          defaultBandwidthMeter.h = 0;
          defaultBandwidthMeter.k = 0;
          defaultBandwidthMeter.j = 0;
          // The percentile object is reset in place rather than replaced, so anything else holding
          // it sees the cleared state.
          SlidingPercentile slidingPercentile = defaultBandwidthMeter.c;
          slidingPercentile.b.clear();
          slidingPercentile.d = -1;
          slidingPercentile.e = 0;
          slidingPercentile.f = 0;
        }
      }
    }
  }
}
