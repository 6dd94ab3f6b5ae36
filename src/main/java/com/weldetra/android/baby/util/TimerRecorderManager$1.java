package com.weldetra.android.baby.util;

import com.google.gson.reflect.TypeToken;

import java.util.Set;

/**
 * Gson type token that keeps the Set<Integer> element type at runtime.
 */
class TimerRecorderManager$1 extends TypeToken<Set<Integer>>
{
  final TimerRecorderManager manager;
  
  TimerRecorderManager$1(TimerRecorderManager manager)
  {
    super();
    this.manager = manager;
  }
}
