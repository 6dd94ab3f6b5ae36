/*
 * Supplies the SwerveComponent that the pricing pages take their dependencies from.
 */
package com.weldetra.android.swerve.di;

public interface SwerveComponentProvider {

  SwerveComponent getSwerveComponent();
}
