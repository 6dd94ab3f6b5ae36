/*
 * An empty module type passed to VideoModule_ProvideVideoConfigFactory.
 */
package com.weldetra.android.baby.di

class VideoModule
