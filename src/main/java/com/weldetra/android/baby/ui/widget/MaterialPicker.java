/*
 * Wraps a read-only AppCompatEditText inside a TextInputLayout so that tapping the field opens a
 * picker instead of a keyboard. The constructor builds both child views from the same attributes.
 * It reads the text size and error message, then fills in the text size and background from a
 * default style. Every touch stops at this frame and reaches performClick, which shows whatever
 * Dialog getDialog supplies (none in this base class) and then notifies the click listener.
 * Subclasses supply the dialog and write the chosen value into editText.
 */
package com.weldetra.android.baby.ui.widget;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.res.TypedArray;
import android.os.Parcelable;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.core.content.ContextCompat;

import com.weldetra.android.baby.R;
import com.google.android.material.textfield.TextInputLayout;

public class MaterialPicker extends FrameLayout {
    public final TextInputLayout inputLayout;
    public final AppCompatEditText editText;
    /**
     * Text shown by setErrorEnabled; read from the layout attributes and null when the layout does
     * not set it.
     */
    public String errorMessage;
    public MaterialPickerClickListener clickListener;
    public MaterialPicker(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MaterialPicker(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, 0);

        // Both children are built from this picker's own AttributeSet, so attributes in the layout
        // XML reach the TextInputLayout and the EditText as well as this frame.
        inputLayout = new TextInputLayout(context, attrs);
        editText = new AppCompatEditText(context, attrs);
        // -1 marks that no size has been found yet, so the default style below can fill it in.
        int textSize = -1;
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.MaterialPicker);
        if (a != null) {
            // Index 0 of the MaterialPicker styleable holds the text size and index 3 the error
            // message; a missing size leaves -1.
            textSize = a.getDimensionPixelSize(0, -1);
            errorMessage = a.getString(3);
            a.recycle();
        }

        // Second pass, over the default style. Its text size is used only when the layout gave
        // none, and its background resource, when present, goes onto the edit text.
        a = context.obtainStyledAttributes(R.style.DefaultMaterialPickerStyle, R.styleable.MaterialPicker);
        if (a != null) {
            int indexCount = a.getIndexCount();
            for (int i = 0; i < indexCount; i++) {
                int attr = a.getIndex(i);
                switch (attr) {
                    case 0:
                        if (textSize < 0) {
                            textSize = a.getDimensionPixelSize(attr, textSize);
                        }
                        break;
                    case 2:
                        editText.setBackgroundResource(a.getResourceId(attr, 0));
                    default:
                        break;
                }
            }
            a.recycle();
        }

        editText.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
        inputLayout.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams
                .MATCH_PARENT));
        // LinearLayout params are used because TextInputLayout lays out its children as a
        // LinearLayout.
        editText.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.MATCH_PARENT));
        inputLayout.addView(editText);
        addView(inputLayout);

        // A transparent hint colour hides the EditText's own hint, so only the hint drawn by
        // inputLayout shows.
        editText.setHintTextColor(ContextCompat.getColor(context, android.R.color.transparent));
        // With no key listener the text cannot be typed into; it changes only through setText
        // calls from code.
        editText.setKeyListener(null);
        setClickable(true);
    }

    /**
     * Returns the dialog to open on click; null here means performClick opens nothing. Subclasses
     * override this, and each call may build a new dialog.
     */
    public Dialog getDialog() {
        return null;
    }

    @Override
    public final boolean onInterceptTouchEvent(MotionEvent ev) {
        return true;
    }

    @Override
    public final void dispatchSaveInstanceState(SparseArray<Parcelable> container) {
        super.dispatchFreezeSelfOnly(container);
    }

    @Override
    public final void dispatchRestoreInstanceState(SparseArray<Parcelable> container) {
        super.dispatchThawSelfOnly(container);
    }

    @Override
    public boolean performClick() {
        Dialog dialog = getDialog();
        if (dialog != null) {
            // The field holds focus while the dialog is open, and the dismiss listener below takes
            // the focus away again.
            editText.requestFocus();
            dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialog) {
                    editText.clearFocus();
                }
            });
            dialog.show();
        }
        if (this.clickListener != null) {
            this.clickListener.onClick2();
        }
        return super.performClick();
    }


    public void setErrorEnabled(boolean enabled) {
        // The message is set before the error is enabled so that the layout has text to show; a
        // null errorMessage gives an error area with no text.
        inputLayout.setError(errorMessage);
        inputLayout.setErrorEnabled(enabled);
    }

    public void setHint(CharSequence hint) {
        inputLayout.setHint(hint);
    }

    public CharSequence getHint() {
        return inputLayout.getHint();
    }

    public void setMaterialPickerClickListener(MaterialPickerClickListener clickListener) {
        this.clickListener = clickListener;
    }

    public interface MaterialPickerClickListener {
        void onClick2();
    }
}
