/*
 * Empty AccountMissingHandler whose behaviour all comes from the interface.
 */
package com.weldetra.android.baby.di;

import com.weldetra.android.prime.user.AccountMissingHandler;

class BabyAccountMissingHandler implements AccountMissingHandler {
  BabyAccountMissingHandler() {
  }
}
