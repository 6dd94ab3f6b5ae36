package com.weldetra.android.baby.di;

/**
 * Holds no state; each generated factory receives it as first argument.
 */
public class AppModule {
}
