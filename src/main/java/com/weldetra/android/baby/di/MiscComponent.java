/*
 * Declares no members; AppComponent extends it with the other feature components.
 */
package com.weldetra.android.baby.di;

public interface MiscComponent {
}
