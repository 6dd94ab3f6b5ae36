// Stand-in for the Nimbus ads SDK's Logger. a(priority, message) is the name the callers use for
// logging a message at a android.util.Log priority.
package com.valtator.internal;

import android.util.Log;

public class Logger {
  public static void a(int priority, String message) {
    Log.println(priority, "Nimbus", String.valueOf(message));
  }
}
