/*
 * An empty module type passed to the GDPR API factory and provideMTInterface.
 */
package com.weldetra.android.baby.di

class PrimaModule
