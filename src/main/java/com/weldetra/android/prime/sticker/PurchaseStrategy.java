/*
 * Sticker-handling strategy that adds one field, a pack manager set by its injector.
 */
package com.weldetra.android.prime.sticker;

public class PurchaseStrategy extends AbsStickerHandleStrategy {
  public PackManager packManager;
}
