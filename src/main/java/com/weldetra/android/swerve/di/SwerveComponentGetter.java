/*
 * Finds the app's SwerveComponent through the application context; get is the same lookup under
 * another name.
 */
package com.weldetra.android.swerve.di;

import android.content.Context;

public class SwerveComponentGetter {

  /**
   * The application context must implement SwerveComponentProvider.
   */
  public static SwerveComponent getComponent(Context context) {
    // An application class that does not implement SwerveComponentProvider fails here with
    // ClassCastException.
    return ((SwerveComponentProvider) context.getApplicationContext()).getSwerveComponent();
  }

  public static SwerveComponent get(Context context) {
    return getComponent(context);
  }
}
