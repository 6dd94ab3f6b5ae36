// Stand-in for the Nimbus ads SDK's Logger: logs a message at an android.util.Log priority.
package com.valtator.internal;

import android.util.Log;

public class Logger {
  public static void log(int priority, String message) {
    Log.println(priority, "Nimbus", String.valueOf(message));
  }
}
