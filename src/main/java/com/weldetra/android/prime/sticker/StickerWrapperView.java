package com.weldetra.android.prime.sticker;

import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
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

/**
 * Wraps a sticker image with an anchor view, a handle view and an optional purchase prompt.
 */
public class StickerWrapperView extends RelativeLayout {

  private View anchorView;

  private View handleView;

  public StickerInfo stickerInfo;

  AbsStickerHandleStrategy handleStrategy;

  private StickerWarpperCallback callback;

  private boolean showPurchaseTip;

  // views
  TextView label;
  SimpleDraweeView stickerImage;
  private TextView purchaseTipView;

  public View getAnchor() {
    return anchorView;
  }

  public View getHandle() {
    return handleView;
  }

  public void setHandleDrawable(@DrawableRes int res) {
    handleView.setBackgroundResource(res);
    // Brought to front so the handle draws above the sticker content.
    handleView.bringToFront();
  }

  public void setPurchaseTip(@Nullable PackInfo packInfo) {
    // The tip shows only when enabled for this view and the pack is not enabled yet and is sold as
    // ALC or PREMIUM. Otherwise it is hidden.
    if (showPurchaseTip && packInfo != null && !packInfo.isEnable() &&
        (packInfo.getPurchaseType() == PackInfo.StickerPackPurchaseType.ALC
			  || packInfo.getPurchaseType() == PackInfo.StickerPackPurchaseType.PREMIUM)) {
      purchaseTipView.setVisibility(VISIBLE);

      SpannableStringBuilder builder = new SpannableStringBuilder();
      builder.append("Want to stick together?  ");
      // The link color covers only the appended price or upgrade text. start is 25, the length of
      // the fixed prompt with its two trailing spaces.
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
  }

  public boolean getShowPurchaseTip() {
    return showPurchaseTip;
  }

  protected StickerWrapperView() {
    super(null);
  }
}
