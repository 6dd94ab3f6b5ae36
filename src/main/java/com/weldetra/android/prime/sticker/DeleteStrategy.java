/*
 * Sticker handle strategy that removes the wrapped sticker through a popup menu: the handle shows
 * a delete icon, and choosing a menu item clears the sticker, hides its image, shows the
 * placeholder and notifies whichever removal listeners are set.
 */
package com.weldetra.android.prime.sticker;

import androidx.appcompat.widget.PopupMenu;
import android.view.View;

import com.weldetra.android.prime.R;

public class DeleteStrategy extends AbsStickerHandleStrategy {

    private PopupMenu popupMenu;

    public DeleteStrategy(StickerWrapperView stickerView) {
        super(stickerView);
    }

    @Override
    public final void onHandleClick() {
        // Does nothing when no sticker is set.
        if (null != wrapperView.stickerInfo) {

            if (null == popupMenu) {
                // The popup is built once and reused, so it stays anchored to whatever view
                // getAnchor returned on the first click.
                popupMenu = new PopupMenu(wrapperView.getContext(), wrapperView.getAnchor());
                popupMenu.getMenuInflater().inflate(R.menu.sticker_action, popupMenu.getMenu());

                popupMenu.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
                    @Override
                    public boolean onMenuItemClick(android.view.MenuItem item) {
                        wrapperView.stickerInfo = null;
                        wrapperView.stickerImage.setVisibility(View.GONE);
                        wrapperView.placeholderView.setVisibility(View.VISIBLE);
                        if (wrapperView.deleteListener != null) {
                            wrapperView.deleteListener.onStickerRemoved();
                        }
                        if (wrapperView.stickerListener != null) {
                            wrapperView.stickerListener.onStickerRemoved();
                        }
                        return true;
                    }
                });
            }

            popupMenu.show();
        }
    }

    @Override
    public final void showHandle() {
        wrapperView.setHandleDrawable(R.drawable.sticker_delete);
    }

    @Override
    public final void hideHandle() {
        wrapperView.setHandleDrawable(0);
    }
}
