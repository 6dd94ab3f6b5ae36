package com.weldetra.android.freeway.di;

/**
 * Implemented by the application that holds the FreewayComponent.
 */
public interface FreewayComponentProvider {
  FreewayComponent getFreewayComponent();
}
