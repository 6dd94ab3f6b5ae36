/*
 * When executed, runs one of two calls on a DashMediaSource: type 0 calls A(), and any other type
 * calls z(false).
 */
package dash;

import com.google.android.exoplayer2.source.dash.DashMediaSource;

public final class DashSourceTask implements Runnable {
  // Selects which branch of run() runs
  public final int type;
  public final DashMediaSource source;

  public DashSourceTask(DashMediaSource dashMediaSource, int i) {
    this.type = i;
    this.source = dashMediaSource;
  }

  @Override
  public final void run() {
    switch (this.type) {
      case 0:
        DashMediaSource dashMediaSource = this.source;
        int i = DashMediaSource.P;
        dashMediaSource.A();
        return;
      default:
        DashMediaSource dashMediaSource2 = this.source;
        int i2 = DashMediaSource.P;
        // The argument is always false; no other value reaches z from this task.
        dashMediaSource2.z(false);
        return;
    }
  }
}
