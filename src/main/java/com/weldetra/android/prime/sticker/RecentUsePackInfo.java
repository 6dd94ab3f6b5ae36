package com.weldetra.android.prime.sticker;

import android.content.Context;

import com.weldetra.android.prime.community.bean.PackInfo;
import com.weldetra.android.prime.community.bean.StickerInfo;

import java.util.List;

/** The pseudo pack of the stickers used last, shown first in the picker; always usable. */
public class RecentUsePackInfo extends PackInfo {
  public RecentUsePackInfo(Context context) {
    setStickerInfos(new StickerInfo[0]);
  }

  public RecentUsePackInfo(StickerInfo[] stickers) {
    setStickerInfos(stickers);
  }

  public void setStickerInfos(List<StickerInfo> stickers) {
    setStickerInfos(stickers.toArray(new StickerInfo[0]));
  }

  @Override public boolean isEnable() {
    return true;
  }
}
