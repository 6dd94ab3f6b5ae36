/*
 * RelativeLayout that shows either a clickable placeholder or a sticker image, with a handle
 * pinned to the image's top-right corner, a hidden label and an optional purchase tip below the
 * image. Placeholder and image clicks go to the StickerWarpperCallback, while handle and tip
 * clicks go to the AbsStickerHandleStrategy. Both are optional and checked for null on use.
 * showSticker swaps the placeholder for the image and reports load start and shown to the
 * callback, and setSticker also asks the strategy to show the handle.
 */
package com.weldetra.android.prime.sticker;

import android.content.Context;
import android.net.Uri;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.DrawableRes;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import com.facebook.drawee.view.SimpleDraweeView;
import com.weldetra.android.prime.R;
import com.weldetra.android.prime.community.bean.PackInfo;
import com.weldetra.android.prime.community.bean.StickerInfo;

public class StickerWrapperView extends RelativeLayout {

  /**
   * Points at the sticker image view and is handed out through getAnchor.
   */
  private View anchorView;

  private View handleView;

  public StickerInfo stickerInfo;

  AbsStickerHandleStrategy handleStrategy;

  private StickerWarpperCallback callback;

  /**
   * Defaults to false, and setPurchaseTip shows the tip only while it is true.
   */
  private boolean showPurchaseTip;

  // views
  TextView label;
  public SimpleDraweeView stickerImage;
  private TextView purchaseTipView;
  /**
   * Visible until showSticker hides it in favour of the image.
   */
  View placeholderView;

  /** Told when the delete handle removes the sticker. */
  public OnStickerRemovedListener deleteListener;
  public OnStickerRemovedListener stickerListener;

  public interface OnStickerRemovedListener {
    void onStickerRemoved();
  }

  public StickerWrapperView(Context context) {
    this(context, null);
  }

  public StickerWrapperView(Context context, AttributeSet attrs) {
    super(context, attrs);
    // Children are added in the order placeholder, image, handle, label, tip, so later ones draw
    // above earlier ones.
    placeholderView = new View(context);
    addView(placeholderView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
    placeholderView.setOnClickListener(v -> {
      if (callback != null) callback.onPlaceholderClick();
    });
    stickerImage = new SimpleDraweeView(context);
    // A generated id is needed so the handle and tip can position themselves relative to the image
    // with addRule.
    stickerImage.setId(View.generateViewId());
    stickerImage.setVisibility(GONE);
    addView(stickerImage, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
    stickerImage.setOnClickListener(v -> {
      if (callback != null) callback.onClick(stickerInfo);
    });
    anchorView = stickerImage;
    handleView = new View(context);
    LayoutParams handleParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
    // Pins the handle to the image's top and right edges.
    handleParams.addRule(ALIGN_TOP, stickerImage.getId());
    handleParams.addRule(ALIGN_RIGHT, stickerImage.getId());
    addView(handleView, handleParams);
    handleView.setOnClickListener(v -> {
      if (handleStrategy != null) handleStrategy.onHandleClick();
    });
    label = new TextView(context);
    label.setVisibility(GONE);
    addView(label);
    purchaseTipView = new TextView(context);
    purchaseTipView.setVisibility(GONE);
    LayoutParams tipParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
    // Places the purchase tip directly under the image.
    tipParams.addRule(BELOW, stickerImage.getId());
    addView(purchaseTipView, tipParams);
    // Tapping the tip triggers the same strategy action as tapping the handle.
    purchaseTipView.setOnClickListener(v -> {
      if (handleStrategy != null) handleStrategy.onHandleClick();
    });
  }

  /** Shows the sticker with its handle, as in the composers. */
  public void setSticker(StickerInfo sticker) {
    showSticker(sticker);
    // The handle appears only if a strategy was set before this call.
    if (handleStrategy != null) handleStrategy.showHandle();
  }

  /** Shows the sticker alone. */
  public void showSticker(StickerInfo sticker) {
    this.stickerInfo = sticker;
    placeholderView.setVisibility(GONE);
    stickerImage.setVisibility(VISIBLE);
    // Both callbacks fire within this call, around setImageURI, so onStickerShown does not mean
    // the image has finished loading.
    if (callback != null) callback.onStickerLoadStart();
    // sticker must be non-null because getIcon is called on it.
    stickerImage.setImageURI(Uri.parse(sticker.getIcon()));
    if (callback != null) callback.onStickerShown();
  }

  public View getAnchor() {
    return anchorView;
  }

  public View getHandle() {
    return handleView;
  }

  public void setHandleDrawable(@DrawableRes int res) {
    handleView.setBackgroundResource(res);
    // bringToFront keeps the handle drawn above the image it overlaps.
    handleView.bringToFront();
  }

  public void setPurchaseTip(@Nullable PackInfo packInfo) {
    // The tip is shown only when showPurchaseTip is true, a pack is given, the pack is not enabled
    // and its type is ALC or PREMIUM. Every other case hides it.
    if (showPurchaseTip && packInfo != null && !packInfo.isEnable() &&
        (packInfo.getPurchaseType() == PackInfo.StickerPackPurchaseType.ALC
			  || packInfo.getPurchaseType() == PackInfo.StickerPackPurchaseType.PREMIUM)) {
      purchaseTipView.setVisibility(VISIBLE);

      SpannableStringBuilder builder = new SpannableStringBuilder();
      builder.append("Want to stick together?  ");
      // The leading question is 25 characters long, so the span runs from 25 to the end. Only the
      // price or upgrade text gets the link color.
      int start = builder.length();
      if (PackInfo.StickerPackPurchaseType.ALC == packInfo.getPurchaseType()) {
        builder.append(getContext().getString(R.string.pack_iap_dialog_price, packInfo.getPrice()));
      } else if (PackInfo.StickerPackPurchaseType.PREMIUM == packInfo.getPurchaseType()) {
        builder.append(getContext().getString(R.string.upgrade_to_glow_premium));
      }
      int end = builder.length();
      builder.setSpan(new ForegroundColorSpan(ContextCompat.getColor(getContext(), R.color.link)),
      start,
      end,
      Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
      purchaseTipView.setText(builder);
    } else {
      purchaseTipView.setVisibility(GONE);
    }
  }

  public void setCallback(StickerWarpperCallback callback) {
    this.callback = callback;
  }

  public void setHandleStrategy(AbsStickerHandleStrategy strategy) {
    this.handleStrategy = strategy;
  }

  public interface StickerWarpperCallback {
    default void onClick(StickerInfo stickerInfo) {}

    default void onPlaceholderClick() {}

    default void onStickerShown() {}

    default void onStickerHidden() {}

    default void onStickerLoadStart() {}

    default void onStickerLoaded() {}

    default void onStickerLoadFailed() {}
  }

  public boolean getShowPurchaseTip() {
    return showPurchaseTip;
  }

  protected StickerWrapperView() {
    super(null);
  }
}
