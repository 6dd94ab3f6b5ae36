package com.weldetra.android.prime.sticker;

/**
 * What tapping a sticker's handle does (delete it, offer its pack for purchase...), and how the
 * handle shows.
 */
public abstract class AbsStickerHandleStrategy {
  protected final StickerWrapperView wrapperView;
  protected String source;

  public AbsStickerHandleStrategy(StickerWrapperView wrapperView) {
    this.wrapperView = wrapperView;
  }

  public void setSource(String source) {
    this.source = source;
  }

  public final void handleClick() {
    onHandleClick();
  }

  public abstract void onHandleClick();

  public abstract void showHandle();

  public abstract void hideHandle();
}
