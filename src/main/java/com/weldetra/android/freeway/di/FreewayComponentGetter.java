/*
 * Returns the FreewayComponent held by the application object. Passing a null context, or running
 * under an application that isn't a FreewayComponentProvider, throws from the precondition checks
 * instead of returning null.
 */
package com.weldetra.android.freeway.di;

import android.content.Context;

import com.facebook.common.internal.Preconditions;

public class FreewayComponentGetter {

  public static FreewayComponent getComponent(Context context) {
    Preconditions.checkNotNull(context);

    Context applicationContext = context.getApplicationContext();

    Preconditions.checkArgument(applicationContext instanceof FreewayComponentProvider);

    return ((FreewayComponentProvider) applicationContext).getFreewayComponent();
  }
}
