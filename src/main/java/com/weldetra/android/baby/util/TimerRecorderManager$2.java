package com.weldetra.android.baby.util;

import com.google.gson.reflect.TypeToken;

/**
 * Gson type token that keeps the RecorderData type at runtime.
 */
class TimerRecorderManager$2 extends TypeToken<TimerRecorderManager.RecorderData>
{
  final TimerRecorderManager manager;
  
  TimerRecorderManager$2(TimerRecorderManager manager)
  {
    super();
    this.manager = manager;
  }
}
