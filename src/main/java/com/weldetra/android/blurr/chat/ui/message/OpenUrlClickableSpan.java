/*
 * Replaces a URLSpan in a message body. A tap opens the span's URL with an ACTION_VIEW intent,
 * started from the context of the cell's content container rather than the clicked view.
 */
package com.weldetra.android.blurr.chat.ui.message;

import android.content.Intent;
import android.net.Uri;
import android.text.style.ClickableSpan;
import android.text.style.URLSpan;
import android.view.View;

import androidx.annotation.NonNull;

class OpenUrlClickableSpan extends ClickableSpan {
  public final URLSpan span;
  public final BlurrMessagesAdapter.CellViewHolder cellHolder;

  public OpenUrlClickableSpan(URLSpan span, BlurrMessagesAdapter.CellViewHolder cellHolder) {
    this.span = span;
    this.cellHolder = cellHolder;
  }

  @Override
  public void onClick(@NonNull View view) {
    Intent intent = new Intent("android.intent.action.VIEW");
    intent.setData(Uri.parse(span.getURL()));
    cellHolder.contentContainer.getContext().startActivity(intent);
  }
}
