/*
 * Initializes SoLoader, which React Native uses to load its native libraries, with the given
 * context.
 */
package com.weldetra.android.freeway;

import android.content.Context;

import com.facebook.soloader.SoLoader;

public class ReactNative {

  public static void initialize(Context context) {
    SoLoader.init(context, false);
  }
}
