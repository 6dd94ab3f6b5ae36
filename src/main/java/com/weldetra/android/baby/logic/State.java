/*
 * Status values that InterstitialAd holds for its load and show steps.
 */
package com.weldetra.android.baby.logic;

public enum State {
  SHOULD_NOT_START, LOADING, FAIL, SUCCESS,
  AD_LOADED_SUCCESS, AD_LOADED_FAIL;
}
