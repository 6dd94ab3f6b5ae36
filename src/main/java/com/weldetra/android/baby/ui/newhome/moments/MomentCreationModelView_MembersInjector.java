/*
 * Gives a MomentCreationModelView its android.location.Geocoder, taken from a Provider stored at
 * construction and read once per injectMembers call after the target is cast and checked for null.
 */
package com.weldetra.android.baby.ui.newhome.moments;

import android.location.Geocoder;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class MomentCreationModelView_MembersInjector implements MembersInjector {
  public final Provider<Geocoder> geocoderProvider;

  public MomentCreationModelView_MembersInjector(Provider<Geocoder> geocoderProvider) {
    this.geocoderProvider = geocoderProvider;
  }

  @Override
  public void injectMembers(Object o) {
    MomentCreationModelView instance = (MomentCreationModelView) o;
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.geocoder = geocoderProvider.get();
  }
}
