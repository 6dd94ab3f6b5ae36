/*
 * Rx function that takes the recent-stickers pack and puts the given sticker first in a new list
 * of its stickers. It stores that list back on the pack and saves the ids to ForumPrefs on the
 * manager's single-thread executor.
 */
package com.weldetra.android.prime.sticker;

import android.text.TextUtils;

import com.weldetra.android.prime.community.bean.StickerInfo;
import com.google.common.collect.Lists;

import java.util.ArrayList;

import rx.functions.Func1;

class MoveToRecentFunc implements Func1
{
    public final PackManager manager;
    public final StickerInfo sticker;
    
    public MoveToRecentFunc(final PackManager manager, final StickerInfo sticker) {
        this.manager = manager;
        this.sticker = sticker;
    }
    
    @Override
    public final Object call(final Object obj) {
        final RecentUsePackInfo value = (RecentUsePackInfo)obj;
        // Builds a new list, so the pack's old stickers are untouched until setStickerInfos swaps
        // them.
        final ArrayList<StickerInfo> list = Lists.newArrayList(value.getStickerInfos());
        // move the sticker to the front and keep at most 8 entries
        list.remove(this.sticker);
        list.add(0, this.sticker);
        // Removing an equal entry first means a repeat pick only reorders. Only one sticker is
        // added per call, so dropping one tail entry is enough: 8 plus a new sticker makes 9 and
        // the last goes.
        if (list.size() > 8) {
            list.remove(list.size() - 1);
        }
        value.setStickerInfos(list);
        // The preference write runs off the caller's thread, after earlier executor tasks.
        this.manager.executor.submit(new Runnable() {
            @Override
            public final void run() {
                final String[] array = new String[list.size()];
                for (int i = 0; i < list.size(); ++i) {
                    array[i] = list.get(i).getId();
                }
                // Ids are joined with "|||", so "a" and "b" are saved as "a|||b". RecentPackFromPrefsFunc
                // splits on the same separator.
                MoveToRecentFunc.this.manager.forumPrefs.putString("prime.recent_used_sticker", TextUtils.join("|||", (Object[])array));
            }
        });
        // Emits the same pack instance, now mutated.
        return value;
    }
}
