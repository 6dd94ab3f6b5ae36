package com.weldetra.android.trion.di;

/**
 * What the trion library takes from the app's component.
 */
public interface TrionComponent {
  LinkDispatcherIntentFactory deepLinkRouter();
}
