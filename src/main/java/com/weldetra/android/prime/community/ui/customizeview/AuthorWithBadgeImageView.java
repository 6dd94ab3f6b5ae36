/*
 * Frame view that stacks an avatar image under a premium badge. The avatar is loaded through
 * Picasso, either from a drawable resource or from an author's profile image, with an optional
 * transformation. setup applies the round transformation. The badge shows only for premium authors
 * set through setAuthor, and setHugeSize switches the avatar between two sizes.
 */
package com.weldetra.android.prime.community.ui.customizeview;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.weldetra.android.prime.R;
import com.weldetra.android.prime.community.bean.Author;
import com.weldetra.android.trion.utils.ImageHelper;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;
import com.squareup.picasso.Transformation;

/** A member's round avatar with the premium badge at its lower right corner. */
public class AuthorWithBadgeImageView extends FrameLayout {
  public final Context context;
  public final ImageView avatarView;
  public final ImageView badgeView;

  public AuthorWithBadgeImageView(Context context) {
    this(context, null);
  }

  public AuthorWithBadgeImageView(Context context, AttributeSet attrs) {
    super(context, attrs);
    this.context = context;
    // The avatar is added first and the badge second, so the FrameLayout draws the badge on top,
    // pinned to the bottom end corner.
    avatarView = new ImageView(context);
    avatarView.setScaleType(ImageView.ScaleType.CENTER_CROP);
    addView(avatarView);
    badgeView = new ImageView(context);
    badgeView.setImageResource(R.drawable.premium_badge_flat);
    // The badge starts hidden; only setAuthor with a premium author shows it.
    badgeView.setVisibility(View.GONE);
    addView(badgeView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT,
        Gravity.BOTTOM | Gravity.END));
    // Starts at the normal size, so a view never sized explicitly is 40 dp.
    setHugeSize(false);
  }

  /** A huge avatar is 64 dp across, a normal one 40 dp. */
  public final void setHugeSize(boolean huge) {
    // Dp are converted to pixels and truncated; at density 2.625 a normal avatar is 40 × 2.625 =
    // 105 px, and a huge one 168 px.
    int size = (int) ((huge ? 64 : 40) * getResources().getDisplayMetrics().density);
    avatarView.setLayoutParams(new LayoutParams(size, size));
  }

  public final void setImage(int drawableResId, Transformation transformation) {
    // A resource image belongs to no author, so any badge left from an earlier author is hidden.
    badgeView.setVisibility(View.GONE);
    load(Picasso.with(context).load(drawableResId), transformation);
  }

  /** The author's photo (the default one when there is none), badged when premium. */
  public final void setAuthor(Author author, Transformation transformation) {
    String image = author.getProfileImage();
    // TextUtils.isEmpty is true for both null and "", so a missing or blank image URL falls back
    // to the default user drawable.
    load(TextUtils.isEmpty(image) ? Picasso.with(context).load(R.drawable.drawer_default_user)
        : Picasso.with(context).load(image), transformation);
    badgeView.setVisibility(author.isPremiumUser() ? View.VISIBLE : View.GONE);
  }

  public final void setup(Author author) {
    setAuthor(author, new ImageHelper.RoundTransformation());
  }

  private void load(RequestCreator creator, Transformation transformation) {
    // A null transformation loads the image unchanged.
    if (transformation != null) creator.transform(transformation);
    creator.into(avatarView);
  }
}
