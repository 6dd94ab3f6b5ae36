/*
 * Rx function that flattens a map of packs into a single ArrayMap from sticker id to StickerInfo,
 * across all packs.
 */
package com.weldetra.android.prime.sticker;

import androidx.collection.ArrayMap;

import com.weldetra.android.prime.community.bean.PackInfo;
import com.weldetra.android.prime.community.bean.StickerInfo;

import java.util.Iterator;
import java.util.Map;

import rx.functions.Func1;

class StickersByIdFunc implements Func1
{
    public StickersByIdFunc() {
    }

    @Override
    public final Object call(final Object o) {
        final Map map = (Map)o;
        final Map<Object, Object> map2 = (Map<Object, Object>)new ArrayMap();
        final Iterator<PackInfo> iterator = map.values().iterator();
        while (iterator.hasNext()) {
            final StickerInfo[] stickerInfos = iterator.next().getStickerInfos();
            // Packs with no sticker array add nothing.
            if (stickerInfos != null) {
                for (int length = stickerInfos.length, i = 0; i < length; ++i) {
                    final StickerInfo stickerInfo = stickerInfos[i];
                    // If two packs share a sticker id, the pack iterated later overwrites the
                    // earlier entry.
                    map2.put(stickerInfo.getId(), stickerInfo);
                }
            }
        }
        return map2;
    }
}
