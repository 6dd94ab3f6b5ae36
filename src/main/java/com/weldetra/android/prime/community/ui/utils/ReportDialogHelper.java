/*
 * Runs a two-step report flow for a topic or reply: a dialog listing reasons from a string-array
 * resource, then a second dialog asking for an optional free-text message. Confirming the second
 * dialog hands the item, the chosen reason text, its index and the message to the callback;
 * cancelling either dialog reports nothing.
 */
package com.weldetra.android.prime.community.ui.utils;

import android.content.Context;
import android.content.DialogInterface;
import androidx.appcompat.app.AlertDialog;
import android.text.InputFilter;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.weldetra.android.prime.R;
import com.weldetra.android.prime.community.bean.Topic;
import com.weldetra.android.prime.community.bean.TopicReply;

public class ReportDialogHelper<T> {
    /**
     * String resource used as the title of the reason list.
     */
    private final int titleResId;
    /**
     * String-array resource whose entries become both the selectable reasons and the reason text
     * passed to onReport.
     */
    private final int itemsResId;
    /**
     * String resource used as the title of the second, message-entry dialog.
     */
    private final int messageResId;

    final T data;
    final Context context;
    final ReportActionInterface<T> callback;

    public interface ReportActionInterface<T> {

        /**
         * position is the index of the chosen entry in the items array, and message may be empty
         * because the text field is optional.
         */
        void onReport(T data, String reason, int position, String message);

    }

    public ReportDialogHelper(T data, Context context, int title, int items, int message, ReportActionInterface<T> callback) {
        this.data = data;
        this.context = context;
        this.titleResId = title;
        this.itemsResId = items;
        this.messageResId = message;
        this.callback = callback;
    }

    public final void showReportMenu() {
        // Any other data type shows no dialog and never reaches the callback.
        if (data instanceof Topic || data instanceof TopicReply) {
            final String[] itemStrings = context.getResources().getStringArray(itemsResId);
            new AlertDialog.Builder(context)
                    .setTitle(titleResId)
                    .setItems(itemStrings, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, final int which) {
                            // which and reason are captured here so the second dialog's button
                            // handler reports the reason chosen in the first dialog, not its own
                            // button index.
                            final String reason = itemStrings[which];

                            FrameLayout dialogView = new FrameLayout(context);
                            dialogView.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                                    ViewGroup.LayoutParams.MATCH_PARENT));
                            // Padding values are raw pixels, not dp.
                            dialogView.setPadding(20, 10, 20, 10);

                            final EditText text = new EditText(context);
                            // Caps the optional message at 200 characters.
                            text.setFilters(new InputFilter[]{new InputFilter.LengthFilter(200)});
                            text.setHint(R.string.optional);
                            text.setLayoutParams(new FrameLayout.LayoutParams(
                                    ViewGroup.LayoutParams.MATCH_PARENT,
                                    ViewGroup.LayoutParams.MATCH_PARENT));

                            dialogView.addView(text);

                            new AlertDialog.Builder(context)
                                    .setTitle(messageResId)
                                    .setView(dialogView)
                                    .setNegativeButton(R.string.alert_button_cancel, null)
                                    .setPositiveButton(R.string.community_flag, new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int whichButton) {
                                            if (callback != null) {
                                                callback.onReport(data, reason, which, text.getText().toString());
                                            }
                                            dialog.dismiss();
                                        }
                                    })
                                    .create()
                                    .show();

                            // Dismisses the reason list once the message dialog is shown, leaving
                            // only the second dialog on screen.
                            dialog.dismiss();
                        }
                    })
                    .create()
                    .show();
        }
    }

}
