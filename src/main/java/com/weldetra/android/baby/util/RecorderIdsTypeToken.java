/*
 * Captures the Set<Integer> type for Gson despite erasure, keeping the manager that created it.
 */
package com.weldetra.android.baby.util;

import com.google.gson.reflect.TypeToken;

import java.util.Set;

class RecorderIdsTypeToken extends TypeToken<Set<Integer>>
{
  final TimerRecorderManager manager;
  
  RecorderIdsTypeToken(TimerRecorderManager manager)
  {
    super();
    this.manager = manager;
  }
}
