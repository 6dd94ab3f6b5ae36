/*
 * Captures the TimerRecorderManager.RecorderData generic type for Gson and keeps the creating
 * manager.
 */
package com.weldetra.android.baby.util;

import com.google.gson.reflect.TypeToken;

class RecorderDataTypeToken extends TypeToken<TimerRecorderManager.RecorderData>
{
  final TimerRecorderManager manager;
  
  RecorderDataTypeToken(TimerRecorderManager manager)
  {
    super();
    this.manager = manager;
  }
}
