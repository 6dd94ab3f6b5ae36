package com.weldetra.android.baby.logic;

import android.os.Looper;
import android.util.Log;

/**
 * App helper that R8 had merged into a class of a Compose package: the thread check BabyReader
 * makes before it reads the milestones from disk.
 */
public final class MainThreadReadCheck {
  private MainThreadReadCheck() {}

  /** Notes a disk read made on the main thread. */
  public static void warnIfMainThread() {
    if (Looper.myLooper() == Looper.getMainLooper()) {
      Log.w("BabyReader", "milestones read on the main thread");
    }
  }
}
