package com.weldetra.android.trion.di;

/**
 * Build facts the trion library reads from the app; the app's TrionModule supplies it.
 */
public interface BuildInfo {
}
