/*
 * Renders two-part plain-text messages as fixed-size sticker views, taking the second part's text
 * as the sticker icon. The cell size is converted from dp on the first createCellHolder call and
 * reused for every later cell. Incoming messages get an add-handle drawable on the sticker.
 */
package com.weldetra.android.blurr.chat.ui.message;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.weldetra.android.blurr.chat.utils.BlurrStickerUtils;
import com.weldetra.android.prime.R;
import com.weldetra.android.prime.community.bean.StickerInfo;
import com.weldetra.android.prime.sticker.StickerWrapperView;
import com.weldetra.android.prime.utils.ResourceUtil;
import com.layer.atlas.messagetypes.AtlasCellFactory;
import com.layer.atlas.provider.ParticipantProvider;
import com.layer.sdk.LayerClient;
import com.layer.sdk.messaging.Message;

import java.lang.ref.WeakReference;

public class BlurrStickerCellFactory extends AtlasCellFactory<BlurrStickerCellFactory.CellHolder, StickerInfo> {

  private static final int placeholderLayoutId = R.layout.stick_place_holder;

  private final WeakReference<Activity> activityRef;
  private final LayerClient layerClient;

  /**
   * Pixel size shared by all cells; zero until the first createCellHolder call fills it.
   */
  private int cellWidth;
  private int cellHeight;

  public BlurrStickerCellFactory(Activity activity, LayerClient layerClient) {
    super(1024 * 1024);
    this.activityRef = new WeakReference<Activity>(activity);
    this.layerClient = layerClient;
  }

  @Override
  public boolean isBindable(Message message) {
    // Only the two MIME types are checked, so any two-part plain-text message is treated as a
    // sticker.
    return message.getMessageParts().size() == 2
        && BlurrStickerUtils.getFirstPart(message).getMimeType().equals("text/plain")
        && BlurrStickerUtils.getSecondPart(message).getMimeType().equals("text/plain");
  }

  @Override
  public CellHolder createCellHolder(ViewGroup cellView, boolean isMine, LayoutInflater layoutInflater) {
    StickerWrapperView stickerView = new StickerWrapperView(cellView.getContext());
    // Only stickers from other senders show the add handle.
    if (!isMine) {
      stickerView.setHandleDrawable(R.drawable.ic_community_add);
    }

    // Converted once from 210x120 dp using the first cell's context.
    if (cellWidth == 0 || cellHeight == 0) {
      ResourceUtil util = new ResourceUtil(cellView.getContext());
      cellWidth = util.dpToPx(210);
      cellHeight = util.dpToPx(120);
    }

    cellView.addView(stickerView, new ViewGroup.LayoutParams(cellWidth, cellHeight));
    return new CellHolder(stickerView);
  }

  @Override
  public StickerInfo parseContent(LayerClient layerClient, ParticipantProvider participantProvider, Message message) {
    // The second part's bytes, decoded with the platform default charset, become the icon; the
    // first part is not read here.
    String icon = new String(message.getMessageParts().get(1).getData());
    StickerInfo info = new StickerInfo();
    info.setIcon(icon);
    return info;
  }

  @Override
  public void bindCellHolder(final CellHolder holder, final StickerInfo info, Message message,
      CellHolderSpecs specs) {
    holder.stickerView.setSticker(info);
  }

  public static class CellHolder extends AtlasCellFactory.CellHolder {

    StickerWrapperView stickerView;

    public CellHolder(View cellView) {
      // createCellHolder passes the sticker view itself as the cell view, which makes this cast
      // hold.
      this.stickerView = (StickerWrapperView) cellView;
    }

  }

}
