package com.weldetra.android.swerve.di;

/**
 * Build settings the pricing pages read from the app.
 */
public interface BuildConfigInfo {
  String getHostUrl();
}
