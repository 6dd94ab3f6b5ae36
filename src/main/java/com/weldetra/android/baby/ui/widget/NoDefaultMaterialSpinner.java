/*
 * Drop-down choice field on MaterialPicker that starts with no selection instead of defaulting to
 * the first item. A ListPopupWindow subclass anchored to editText lists the strings from
 * setDropDownItems. Picking a row calls setSelection, which turns an out-of-range index into
 * INVALID_POSITION and writes the chosen string into editText. performClick posts the popup's show
 * to the message queue. While the popup is up, a global-layout listener resizes it, or dismisses
 * it when the field leaves the screen. SavedState carries only the selected index.
 */
package com.weldetra.android.baby.ui.widget;

import android.content.Context;
import android.graphics.Rect;
import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.PopupWindow;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.ListPopupWindow;
import androidx.core.view.ViewCompat;

import com.weldetra.android.baby.R;
import com.weldetra.android.prime.utils.ResourceUtil;

public class NoDefaultMaterialSpinner extends MaterialPicker {
    public final DropdownPopup dropdownPopup;
    /**
     * INVALID_POSITION (-1) means nothing is chosen; setDropDownItems throws once this is 0 or
     * more.
     */
    public int selectedPosition = AdapterView.INVALID_POSITION;
    public OnItemSelectedListener itemSelectedListener;
    public ArrayAdapter adapter;

    public NoDefaultMaterialSpinner(Context context, AttributeSet attrs) {
        super(context, attrs, 0);
        // The popup is built after super() has created editText, which it uses as its anchor.
        dropdownPopup = new DropdownPopup(context, attrs);

        // This replaces the listener set in DropdownPopup's constructor, so only this one runs: it
        // selects the item, notifies itemSelectedListener, then dismisses the popup.
        dropdownPopup.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
                setSelection(position);
                if (itemSelectedListener != null) {
                    itemSelectedListener.onItemSelected();
                }
                dropdownPopup.dismiss();
            }
        });
    }

    private int getCount() {
        return adapter == null ? 0 : adapter.getCount();
    }

    public OnItemSelectedListener getOnItemSelectedListener() {
        return itemSelectedListener;
    }

    /**
     * Returns null when nothing is chosen or the index is past the adapter's end. The cast to
     * String holds for adapters made by setDropDownItems.
     */
    public String getSelectedItem() {
        return selectedPosition < 0 || selectedPosition > getCount() - 1 ? null :
                // avoid throwing errors
                // java hacky here
                (String) adapter.getItem(selectedPosition);
    }

    public int getSelectedItemPosition() {
        return selectedPosition;
    }

    @Override
    public final void onRestoreInstanceState(Parcelable state) {
        SavedState savedState = (SavedState) state;
        super.onRestoreInstanceState(savedState.getSuperState());
        // Goes through setSelection so the saved index is checked against the current adapter;
        // with no adapter yet it becomes INVALID_POSITION.
        setSelection(savedState.selectedPosition);

    }

    @Override
    public final Parcelable onSaveInstanceState() {
        Parcelable superState = super.onSaveInstanceState();
        SavedState savedState = new SavedState(superState);
        savedState.selectedPosition = selectedPosition;
        return savedState;
    }

    @Override
    public final boolean performClick() {
        // The show runs on a later pass of the main looper, after this click has returned.
        post(new Runnable() {
            @Override
            public void run() {
                editText.requestFocus();
                dropdownPopup.show();
            }
        });
        // getDialog is not overridden here, so the base method opens no dialog; it runs the click
        // listener, then the standard click handling.
        return super.performClick();
    }

    public void setDropDownItems(String[] items) {
        // Once a choice exists the item list is fixed, because a new list would leave
        // selectedPosition pointing into different data.
        if (selectedPosition >= 0) {
            throw new IllegalStateException("Should not change choices " +
                    "after selection has been made");
        }

        // Each call creates a new adapter from the array; an empty array gives a popup with no
        // rows.
        adapter = new ArrayAdapter(getContext(), R.layout.widget_material_spinner_item, items);
        dropdownPopup.setAdapter(adapter);
    }

    public void setOnItemSelectedListener(OnItemSelectedListener itemSelectedListener) {
        this.itemSelectedListener = itemSelectedListener;
    }

    public void setSelection(int position) {
        int newPosition = AdapterView.INVALID_POSITION;
        // Example: with 3 items, position 2 is kept, while 3 or -5 become INVALID_POSITION and
        // clear the text.
        if (position >= 0 && position <= getCount() - 1) {
            newPosition = position;
        }
        selectedPosition = newPosition;

        String selectItem = getSelectedItem();
        editText.setText(TextUtils.isEmpty(selectItem) ? "" : selectItem);
    }

    public class DropdownPopup extends ListPopupWindow {
        public final Rect visibleRect = new Rect();
        public final int verticalOffset;
        public final int horizontalOffset;
        public final int widthPadding;

        public DropdownPopup(Context context, AttributeSet attrs) {
            super(context, attrs);
            ResourceUtil resourceUtil = new ResourceUtil(context);
            // The dp offsets are converted to pixels once here; computeContentWidth applies them
            // on every show and layout pass.
            verticalOffset = resourceUtil.dpToPx(8);

            horizontalOffset = resourceUtil.dpToPx(4);
            widthPadding = resourceUtil.dpToPx(32);
            setAnchorView(NoDefaultMaterialSpinner.this.editText);
            setModal(true);
            setPromptPosition(POSITION_PROMPT_ABOVE);
            setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> adapterView, View view, int itemIndex,
                                        long id) {
                    // Inside this inner class setSelection resolves to ListPopupWindow's own
                    // method, not the spinner's. This listener is replaced by the spinner
                    // constructor's right after construction.
                    setSelection(itemIndex);
                    dismiss();
                }
            });
        }

        /**
         * Example: editText 48 px high and 300 px wide, with offsets of 8, 4 and 32 px, gives a
         * vertical offset of -40, a width of 264 and a horizontal offset of 4.
         */
        public final void computeContentWidth() {
            NoDefaultMaterialSpinner anchorView = NoDefaultMaterialSpinner.this;

            // Place the correct location
            setVerticalOffset(-anchorView.editText.getHeight() + verticalOffset);

            // horizontal offset: left/right
            int inputLayoutWidth = anchorView.editText.getWidth();
            int width = inputLayoutWidth - horizontalOffset - widthPadding;
            setWidth(width);
            setHorizontalOffset(horizontalOffset);


        }

        @Override
        public final void setAdapter(ListAdapter adapter) {
            super.setAdapter(adapter);
        }

        @Override
        public final void show() {
            // Read before super.show(), so that the listeners below are added only on a show that
            // opens the popup, not on one that updates it.
            final boolean wasShowing = isShowing();
            computeContentWidth();
            // No soft keyboard is requested while the list is shown.
            setInputMethodMode(INPUT_METHOD_NOT_NEEDED);
            super.show();
            final ListView listView = getListView();
            // The list view is available only after super.show(), so the choice mode is set here.
            listView.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
            // Inherited members take precedence over the enclosing class's, so this is
            // ListPopupWindow.setSelection moving the list to the stored row; it does not touch
            // editText.
            setSelection(selectedPosition);

            if (wasShowing) {
                // Skip setting up the layout/dismiss listener below. If we were previously
                // showing it will still stick around.
                return;
            }

            // Make sure we hide if our anchor goes away.
            final ViewTreeObserver vto = NoDefaultMaterialSpinner.this.getViewTreeObserver();
            // The listener keeps the popup sized to the field on each layout pass, and dismisses
            // it once the spinner is detached or has no visible area.
            if (vto != null) {
                final ViewTreeObserver.OnGlobalLayoutListener layoutListener =
                        new ViewTreeObserver.OnGlobalLayoutListener() {
                    @Override
                    public void onGlobalLayout() {
                        if (!viewIsAttachedAndVisible(NoDefaultMaterialSpinner.this)) {
                            dismiss();
                        } else {
                            computeContentWidth();
                            // Calls ListPopupWindow.show directly to reposition the popup without
                            // registering listeners again.
                            DropdownPopup.super.show(); // shows it!
                        }
                    }
                };
                vto.addOnGlobalLayoutListener(layoutListener);
                // Dismissing clears the field's focus and removes the layout listener, so
                // listeners do not pile up across later shows.
                setOnDismissListener(new PopupWindow.OnDismissListener() {
                    public void onDismiss() {
                        NoDefaultMaterialSpinner.this.editText.clearFocus();
                        ViewTreeObserver vto = NoDefaultMaterialSpinner.this.getViewTreeObserver();
                        if (vto != null) {
                            vto.removeGlobalOnLayoutListener(layoutListener);
                        }

                    }
                });
            }
        }

        private boolean viewIsAttachedAndVisible(@NonNull View view) {
            // getGlobalVisibleRect is false when no part of the view is on screen; visibleRect is
            // reused so each layout pass creates no new Rect.
            return ViewCompat.isAttachedToWindow(view) && view.getGlobalVisibleRect(visibleRect);
        }
    }

    public interface OnItemSelectedListener {
        public void onItemSelected();
    }

    /**
     * Parcels only selectedPosition, written after the superclass state and read back in the same
     * order.
     */
    public static class SavedState extends BaseSavedState {
        public static final Parcelable.Creator<SavedState> CREATOR =
                new Parcelable.Creator<SavedState>() {
                    public SavedState createFromParcel(Parcel in) {
                        return new SavedState(in);
                    }

                    public SavedState[] newArray(int size) {
                        return new SavedState[size];
                    }

                };
        public int selectedPosition;

        public SavedState(Parcelable superState) {
            super(superState);
        }

        public SavedState(Parcel in) {
            super(in);
            selectedPosition = in.readInt();
        }

        @Override
        public final void writeToParcel(Parcel out, int flags) {
            super.writeToParcel(out, flags);
            out.writeInt(selectedPosition);
        }

    }
}
