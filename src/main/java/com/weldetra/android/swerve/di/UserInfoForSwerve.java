package com.weldetra.android.swerve.di;

/**
 * The signed-in user as the pricing pages see it.
 */
public interface UserInfoForSwerve {
  String getFirstName();
}
