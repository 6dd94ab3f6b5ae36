/*
 * Gives a SquareImageView its Thumbor instance, asking the provider again on each injectMembers
 * call.
 */
package com.weldetra.android.baby.ui.widget;

import com.squareup.pollexor.Thumbor;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class SquareImageView_MembersInjector implements MembersInjector<SquareImageView> {
  public final Provider<Thumbor> thumborProvider;
  public SquareImageView_MembersInjector(Provider<Thumbor> thumborProvider) {
    this.thumborProvider = thumborProvider;
  }
  @Override
  public void injectMembers(SquareImageView instance) {
    // A null view throws before the provider is asked, leaving nothing assigned.
    if (instance == null) {
    	throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.thumbor = thumborProvider.get();
  }

}
