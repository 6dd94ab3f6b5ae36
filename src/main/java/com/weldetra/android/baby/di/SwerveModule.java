package com.weldetra.android.baby.di;

/**
 * Has no members of its own; the user info lives in SwerveModule$1.
 */
public class SwerveModule {
}
