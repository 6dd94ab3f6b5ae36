package com.weldetra.android.baby.di

/**
 * Declares no members; being open, it can be subclassed.
 */
open class FreewayModule
