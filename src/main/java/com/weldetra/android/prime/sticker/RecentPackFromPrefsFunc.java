/*
 * Rx function that rebuilds the recent-stickers pack from a map of sticker id to StickerInfo. It
 * reads the ordered ids that MoveToRecentFunc saved in ForumPrefs.
 */
package com.weldetra.android.prime.sticker;

import android.text.TextUtils;

import com.weldetra.android.prime.community.bean.StickerInfo;

import java.util.ArrayList;
import java.util.Map;

import rx.functions.Func1;

class RecentPackFromPrefsFunc implements Func1
{
    public final PackManager manager;

    public RecentPackFromPrefsFunc(final PackManager manager) {
        this.manager = manager;
    }

    @Override
    public final Object call(final Object o) {
        final Map map = (Map)o;
        final String string = this.manager.forumPrefs.getString("prime.recent_used_sticker", "");
        // The separator is a regex, so the pipes are escaped; "a|||b" splits into a and b.
        final String[] split = TextUtils.split(string, "\\|\\|\\|");
        final ArrayList<Object> list = new ArrayList<Object>(split.length);
        for (final String anObject : split) {
            final StickerInfo stickerInfo = (StickerInfo)map.get(anObject);
            // Ids not found in the map are dropped, and the order of the saved ids is kept.
            if (stickerInfo != null) {
                list.add(stickerInfo);
            }
        }
        final StickerInfo[] array = new StickerInfo[list.size()];
        return new RecentUsePackInfo(list.toArray(array));
    }
}
