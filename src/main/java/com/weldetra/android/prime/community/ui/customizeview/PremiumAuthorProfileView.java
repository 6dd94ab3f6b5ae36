/*
 * Shows an author card with an avatar, a name line, an optional background and bio, and a chat
 * button. The constructor inflates the card, caches its views and injects userInfo and the other
 * fields, which bindAuthorWithAvatar later reads to decide whether the card is the viewer's own.
 * Binding builds the name line as a span, shows background, location and bio only when the author
 * qualifies, and installs click listeners that open the author's profile with the given source.
 */
package com.weldetra.android.prime.community.ui.customizeview;

import android.app.Activity;
import android.content.Context;
import android.graphics.Typeface;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.StyleSpan;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.weldetra.android.prime.R;
import com.weldetra.android.prime.community.bean.Author;
import com.weldetra.android.prime.community.di.CommunityComponentGetter;
import com.weldetra.android.prime.community.ui.profile.ProfileDispatchActivity;
import com.weldetra.android.prime.community.ui.profile.UserProfileActivity;
import com.weldetra.android.prime.ui.widget.OnSingleClickListener;
import com.weldetra.android.prime.user.AccountMissingHandler;
import com.weldetra.android.prime.user.UserInfo;
import com.weldetra.android.prime.utils.ResourceUtil;
import com.weldetra.android.trion.utils.ImageHelper;
import com.squareup.picasso.Transformation;

public class PremiumAuthorProfileView extends FrameLayout {
  /**
   * Package-private so the members injector can assign it; it is filled by inject at the end of
   * construction.
   */
  UserInfo userInfo;
  AccountMissingHandler accountMissingHandler;
  UserProfileActivity.DefaultBackgroundImageGetter backgroundImageGetter;

  private View bgContainer;
  private ImageView bgImage;
  private AuthorWithBadgeImageView avatarView;
  private TextView nameView;
  private TextView bioView;
  private Button chatButton;

  /**
   * Kept for resource lookups and image loading during binding.
   */
  private Context context;

  public PremiumAuthorProfileView(Context context) {
    this(context, null);
  }

  public PremiumAuthorProfileView(Context context, AttributeSet attrs) {
    this(context, attrs, 0);
  }

  public PremiumAuthorProfileView(Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);

    this.context = context;
    // Passing this as root attaches the card's views as children, and inflate then returns this
    // view itself.
    View root = LayoutInflater.from(context).inflate(R.layout.community_premium_author_profile_card,
        this);

    bgContainer = root.findViewById(R.id.premium_author_profile_bg_container);
    bgImage = ((ImageView) root.findViewById(R.id.premium_author_profile_bg));
    avatarView = (AuthorWithBadgeImageView) root.findViewById(R.id.premium_author_profile_avatar);
    nameView = (TextView) root.findViewById(R.id.premium_author_profile_name);
    bioView = (TextView) root.findViewById(R.id.premium_author_profile_bio);
    chatButton = (Button) root.findViewById(R.id.premium_author_profile_chat_btn);

    // Must finish before any bind call, because binding dereferences userInfo.
    CommunityComponentGetter.get(context).inject(this);
  }

  public final void bindAuthor(final Author author, final Activity activity, final String source) {
    // A zero avatarRes means the author's own avatar is loaded, with a round white-border
    // transformation.
    bindAuthorWithAvatar(author, 0, activity, new ImageHelper.RoundWhiteBorderTransformation(), source);
  }

  public final void bindAuthorWithAvatar(final Author author, int avatarRes,
      final Activity activity, Transformation transformation, final String source) {
    // A null author leaves whatever the previous bind displayed.
    if (author == null) {
      return;
    }

    // background, location and bio are shown only for premium authors with signature on
    boolean isPremium = author.isPremiumUser();
    boolean showUserDetails = author.isSignatureOn() & isPremium;

    bgContainer.setVisibility(showUserDetails ? VISIBLE : GONE);

    // A positive resource id takes precedence over the author's own avatar.
    if (avatarRes > 0) {
      avatarView.setImage(avatarRes, transformation);
    } else {
      avatarView.setAuthor(author, transformation);
    }

    // Produces text such as "Ana · <count> <visit word>", with " · <location>" appended below only
    // when details are shown.
    SpannableStringBuilder builder = new SpannableStringBuilder();
    builder.append(author.getFirstName());
    // The bold span covers only the first name, because it is set before the other appends and is
    // exclusive at both ends.
    builder.setSpan(
        new StyleSpan(Typeface.BOLD),
        0, builder.length(),
        Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
    );
    builder.append(" · ");
    builder.append(ResourceUtil.formatCount((long) author.getProfileVisitCount()));
    builder.append(" ");
    // The visit count is passed both as the quantity that picks the plural form and as its format
    // argument.
    builder.append(context.getResources().getQuantityString(
        R.plurals.community_social_stats_visit,
        author.getProfileVisitCount(),
        author.getProfileVisitCount()));
    if (showUserDetails) {
      if (!TextUtils.isEmpty(author.getBackgroundImage())) {
        ImageHelper.loadImage(context, author.getBackgroundImage(), null, bgImage);
      } else {
        // A bundled drawable is used when the author has no background image URL.
        ImageHelper.loadImageResource(context, 2130837705, null, bgImage);
      }

      if (!TextUtils.isEmpty(author.getLocation())) {
        builder.append(" · ");
        builder.append(author.getLocation());
      }
      bioView.setText(author.getBio());
      // The bio is hidden when it is null or empty.
      bioView.setVisibility(TextUtils.isEmpty(author.getBio()) ? GONE : VISIBLE);
    } else {
      bioView.setVisibility(GONE);
    }

    // Set only after the optional location has been appended.
    nameView.setText(builder);
    // Listeners are replaced on every bind, so a reused card always opens the most recently bound
    // author.
    findViewById(R.id.premium_author_profile_info_container).setOnClickListener(
        new OnSingleClickListener() {
          @Override
          public void onSingleClick(View view) {
            ProfileDispatchActivity.launchByAuthor(activity, author, source);
          }
        }
    );

    // Compares ids as long values; on the viewer's own card the chat button is hidden.
    if (author.getId() == Long.valueOf(userInfo.getUserId()).longValue()) {
      chatButton.setVisibility(GONE);
    } else {
      chatButton.setVisibility(VISIBLE);
      // Opens the same profile dispatch as tapping the info area.
      chatButton.setOnClickListener(
          new OnSingleClickListener() {
            @Override
            public void onSingleClick(View view) {
              ProfileDispatchActivity.launchByAuthor(activity, author, source);
            }
          }
      );
    }
  }
}
