package androidx.compose.ui.node;

import android.os.Looper;
import android.util.Log;

/**
 * App helper that R8 merged into a class of this package: the thread check BabyReader makes before
 * it reads the milestones from disk.
 */
public final class d {
  private d() {}

  /** Notes a disk read made on the main thread. */
  public static void a() {
    if (Looper.myLooper() == Looper.getMainLooper()) {
      Log.w("BabyReader", "milestones read on the main thread");
    }
  }
}
