package com.weldetra.android.swerve.di;

/**
 * Declares no members; instances are obtained through SwerveComponentProvider.
 */
public interface SwerveComponent {

}
