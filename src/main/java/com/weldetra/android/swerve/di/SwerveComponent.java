package com.weldetra.android.swerve.di;

import com.weldetra.android.swerve.rest.IapApi;

/**
 * What the pricing pages take from the app component; obtained through SwerveComponentProvider.
 */
public interface SwerveComponent {
  IapApi iapApi();

  UserInfoForSwerve userInfoForSwerve();

  BuildConfigInfo buildConfigInfo();
}
