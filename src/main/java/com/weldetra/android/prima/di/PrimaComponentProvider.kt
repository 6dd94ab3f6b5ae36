/*
 * Lets callers obtain a PrimaComponent through any object implementing this interface.
 */
package com.weldetra.android.prima.di

public interface PrimaComponentProvider {
  public fun primaComponent(): PrimaComponent
}
