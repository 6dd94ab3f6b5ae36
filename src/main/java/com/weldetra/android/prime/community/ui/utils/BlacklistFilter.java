package com.weldetra.android.prime.community.ui.utils;

import com.weldetra.android.prime.community.prefs.GroupPrefs;
import com.weldetra.android.prime.utils.Identifiable;

/**
 * Holds group preferences for filtering items of an Identifiable type T.
 */
public class BlacklistFilter<T extends Identifiable> {

  /**
   * Public and never assigned in this class, so callers must set it.
   */
  public GroupPrefs groupPrefs;
}
