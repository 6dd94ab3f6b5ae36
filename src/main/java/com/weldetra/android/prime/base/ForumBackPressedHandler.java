package com.weldetra.android.prime.base;

/**
 * An interface to signal a back press
 */
public interface ForumBackPressedHandler {
  /**
   * Invoked to hand a back press to the implementer.
   */
  void onBackPressed();
}
