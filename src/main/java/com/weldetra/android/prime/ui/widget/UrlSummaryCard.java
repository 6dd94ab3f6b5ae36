/*
 * Shows a link preview built entirely in code: a square image on the left and a title-and-abstract
 * column filling the rest of the width. bind only stores the four values, and show copies them
 * into the views and loads the image. A tap reads the url field when it happens, so a bind without
 * show already changes where a tap goes while the views still show the older page.
 */
package com.weldetra.android.prime.ui.widget;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.squareup.picasso.Picasso;

/** The card of a link topic: the page's image, title and abstract; a tap opens the link. */
public class UrlSummaryCard extends LinearLayout {
  private final ImageView imageView;
  private final TextView titleView;
  private final TextView contentView;
  private String url;
  private String title;
  private String content;
  private String imageUrl;

  public UrlSummaryCard(Context context) {
    this(context, null);
  }

  public UrlSummaryCard(Context context, AttributeSet attrs) {
    super(context, attrs);
    setOrientation(HORIZONTAL);
    imageView = new ImageView(context);
    // 64 dp in pixels, truncated: density 2.0 gives 128 and density 2.625 gives 168.
    int size = (int) (64 * getResources().getDisplayMetrics().density);
    addView(imageView, new LayoutParams(size, size));
    LinearLayout texts = new LinearLayout(context);
    texts.setOrientation(VERTICAL);
    titleView = new TextView(context);
    contentView = new TextView(context);
    contentView.setMaxLines(2);
    texts.addView(titleView);
    texts.addView(contentView);
    // Width 0 with weight 1 lets the text column take whatever width the image leaves.
    addView(texts, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));
    setOnClickListener(v -> {
      // A null or empty url makes a tap do nothing.
      if (!TextUtils.isEmpty(url)) {
        getContext().startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
      }
    });
  }

  public final void bind(String url, String title, String content, String imageUrl) {
    this.url = url;
    this.title = title;
    this.content = content;
    this.imageUrl = imageUrl;
  }

  /** Shows the bound page. */
  public final void show() {
    setVisibility(View.VISIBLE);
    titleView.setText(title);
    contentView.setText(content);
    // A GONE image takes no space, so the text column then spans the whole card.
    if (TextUtils.isEmpty(imageUrl)) {
      imageView.setVisibility(View.GONE);
    } else {
      imageView.setVisibility(View.VISIBLE);
      // fit sizes the load to the measured 64 dp view, and centerCrop fills the square, cutting
      // off what overflows.
      Picasso.with(getContext()).load(imageUrl).fit().centerCrop().into(imageView);
    }
  }

  /**
   * The getters return the values last bound, whether or not show has run.
   */
  public final String getUrl() {
    return url;
  }

  public final String getTitle() {
    return title;
  }

  public final String getContent() {
    return content;
  }

  public final String getImageUrl() {
    return imageUrl;
  }
}
