package com.weldetra.android.prime.user;

/** Handles a community action that needs an account; the app provides it through Dagger. */
public interface AccountMissingHandler {
}
