/*
 * Resolves the producer's owner on each call and returns its ViewModelStore; an owner that is not
 * a ViewModelStoreOwner makes the cast throw.
 */
package com.weldetra.android.baby.ui.newhome.tabs

import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.ViewModelStoreOwner

internal class ViewModelStoreLambda(private val ownerProducer: Function0<Any>) :
  Function0<ViewModelStore> {
  public override fun invoke(): ViewModelStore {
    return (ownerProducer.invoke() as ViewModelStoreOwner).viewModelStore
  }
}
