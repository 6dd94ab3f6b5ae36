/*
 * Binds one reply written by a profile's author into a feed row: the author's avatar and a styled
 * header, the reply body with any embedded sticker and images, a sub-reply link, and a card for
 * the topic the reply belongs to. The constructor injects dependencies, looks up each child view
 * once and, when the layout has a sticker holder, wires a purchase strategy to it. bind then fills
 * those views for each reply. Rows are recycled, so each optional view whose visibility bind
 * toggles is set on both branches and a previous reply's state does not show through. Taps open
 * the author profile, the topic, or the reply thread.
 */
package com.weldetra.android.prime.community.ui.profile;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Typeface;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.weldetra.android.prime.R;
import com.weldetra.android.prime.community.bean.Author;
import com.weldetra.android.prime.community.bean.StickerInfo;
import com.weldetra.android.prime.community.bean.Topic;
import com.weldetra.android.prime.community.bean.TopicReply;
import com.weldetra.android.prime.community.di.CommunityComponentGetter;
import com.weldetra.android.prime.community.ui.ReplyDetailActivity;
import com.weldetra.android.prime.community.ui.TopicDetailActivity;
import com.weldetra.android.prime.community.ui.customizeview.ImageGallery;
import com.weldetra.android.prime.community.ui.utils.PageInfo;
import com.weldetra.android.prime.sticker.PurchasStrategy;
import com.weldetra.android.prime.sticker.StickerWrapperView;
import com.weldetra.android.prime.ui.widget.OnSingleClickListener;
import com.weldetra.android.prime.user.AccountMissingHandler;
import com.weldetra.android.prime.user.UserInfo;
import com.weldetra.android.prime.utils.HtmlUtil;
import com.weldetra.android.prime.utils.ResourceUtil;
import com.weldetra.android.trion.utils.ImageHelper;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;

import javax.inject.Inject;

public class ProfileFeedsReplyViewHolder extends RecyclerView.ViewHolder {
  private final View rootView;
  final Activity activity;
  private final Resources resources;
  /**
   * The profile owner, fixed for the holder's lifetime; bind draws the avatar and name from this
   * author, not from the reply.
   */
  final Author author;
  private final ViewGroup userDescInfoContainer;
  private final View premiumSignatureBackground;
  private final ImageView premiumAuthorProfileBg;
  private final ImageView userImage;
  private final TextView replyHeader;
  private final TextView replyContent;

  private final TextView replyDetail;
  private final ImageView topicThumbnail;
  private final TextView topicTitle;
  private final TextView topicContent;
  private final View topicCard;
  private final ImageGallery imageGallery;
  private final StickerWrapperView stickerHolder;
  private final View stickerHolderBg;
  /**
   * Created only when the layout contains a sticker holder and null otherwise, which is why bind
   * installs the sticker callback only under the same null check.
   */
  private PurchasStrategy purchaseStrategy;

  /**
   * Filled by the component injection in the constructor, before any view lookup happens.
   */
  @Inject UserInfo userInfo;
  @Inject AccountMissingHandler accountMissingHandler;
  @Inject UserProfileActivity.DefaultBackgroundImageGetter backgroundImageGetter;

  ProfileFeedsReplyViewHolder(View rootView, Activity activity, Author author) {
    super(rootView);
    // Injection runs first, through the component reached from the view's context, so the @Inject
    // fields are set before bind can run.
    CommunityComponentGetter.get(rootView.getContext()).inject(this);

    this.rootView = rootView;
    this.activity = activity;
    resources = activity.getResources();
    this.author = author;
    userDescInfoContainer = (ViewGroup) ButterKnife.findById(rootView, R.id.user_desc_info_container);
    premiumSignatureBackground = rootView.findViewById(R.id.premium_user_signature_background);
    premiumAuthorProfileBg = (ImageView) rootView.findViewById(R.id.premium_author_profile_bg);
    userImage = (ImageView) rootView.findViewById(R.id.user_image);
    replyHeader = (TextView) rootView.findViewById(R.id.reply_header);
    replyContent = (TextView) rootView.findViewById(R.id.reply_content);
    replyDetail = (TextView) rootView.findViewById(R.id.reply_detail);
    topicThumbnail = (ImageView) rootView.findViewById(R.id.topic_thumbnail);
    topicTitle = (TextView) rootView.findViewById(R.id.topic_title);
    topicContent = (TextView) rootView.findViewById(R.id.topic_content);
    topicCard = rootView.findViewById(R.id.topic_card);
    imageGallery = (ImageGallery) rootView.findViewById(R.id.image_gallery);

    stickerHolder = (StickerWrapperView) rootView.findViewById(R.id.sticker_holder);
    stickerHolderBg = rootView.findViewById(R.id.sticker_holder_bg);

    // The sticker views are optional in the layout, so the strategy and its source tag are set up
    // only when the holder exists.
    if (stickerHolder != null) {
      purchaseStrategy = new PurchasStrategy(stickerHolder);
      purchaseStrategy.setSource("profile feeds reply");
      stickerHolder.setHandleStrategy(purchaseStrategy);
    }
  }

  /**
   * Called for each reply the adapter shows. It expects reply.getTopic() to be non-null, since the
   * topic title, counts, thumbnail and every click target read from it.
   */
  final void bind(final TopicReply reply) {
    final Topic topic = reply.getTopic();
    Activity activity = ProfileFeedsReplyViewHolder.this.activity;

    // Both are reset on every bind whatever the previous state: the premium signature background
    // is hidden and the info container gets a fixed 16dp top margin.
    premiumSignatureBackground.setVisibility(View.GONE);
    ((LinearLayout.LayoutParams) userDescInfoContainer.getLayoutParams()).topMargin =
        new ResourceUtil(activity).dpToPx(16);

    // With no profile image URL a bundled default avatar is shown, and only a real image gets the
    // tap-to-profile listener.
    if (TextUtils.isEmpty(author.getProfileImage())) {
      ImageHelper.loadImageResource(activity, R.drawable.drawer_default_user,
          new ImageHelper.RoundTransformation(), userImage);
    } else {
      ImageHelper.loadImage(activity, author.getProfileImage(),
          new ImageHelper.RoundTransformation(), userImage);
      userImage.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View v) {
          ProfileDispatchActivity.launchByAuthor(ProfileFeedsReplyViewHolder.this.activity, author,
              "forum_topic");
        }
      });
    }

    // The header is the name, an optional time, a separator, then the responded text. Bold covers
    // only the name. The color span covers everything appended so far, so the trailing responded
    // text keeps the default color. Example: name "Ana" and time "2h" give bold over [0,3) and
    // color over [0,11) for "Ana · 2h · ". EXCLUSIVE_EXCLUSIVE keeps both spans from growing as
    // more text is appended.
    SpannableStringBuilder ssb = new SpannableStringBuilder();
    ssb.append(author.getFirstName());
    ssb.setSpan(new StyleSpan(Typeface.BOLD), 0, ssb.length(),
        Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
    if (!TextUtils.isEmpty(reply.getTimeCreatedSecText())) {
      ssb.append(" · ");
      ssb.append(reply.getTimeCreatedSecText());
    }
    ssb.append(" · ");
    ssb.setSpan(new ForegroundColorSpan(ContextCompat.getColor(this.activity, R.color.community_black)),
        0, ssb.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
    ssb.append(resources.getString(R.string.community_topic_responded_text));
    replyHeader.setText(ssb);
    // The content is HTML, and its rendered text decides below whether the body row is shown.
    replyContent.setText(HtmlUtil.fromHtml(reply.getContent()));

    // The sticker background opens topic detail targeted at this reply's id rather than the topic
    // alone.
    if (stickerHolderBg != null) {
      stickerHolderBg.setOnClickListener(new View.OnClickListener() {
        @Override public void onClick(View v) {
          Intent intent = TopicDetailActivity.createIntentWithSourceType(activity, topic.getId(),
              reply.getId(), 0, new PageInfo(0, null), 1);
          activity.startActivity(intent);
        }
      });
    }

    // The check runs on the rendered text, so content that renders to nothing hides the row.
    if (TextUtils.isEmpty(replyContent.getText())) {
      replyContent.setVisibility(View.GONE);
    } else {
      replyContent.setVisibility(View.VISIBLE);
    }

    // Hidden first so a recycled row never keeps the previous reply's sticker; it is shown again
    // only when the content parses to a sticker with an icon.
    if (stickerHolder != null) {
      stickerHolder.setVisibility(View.GONE);
    }

    if (!TextUtils.isEmpty(reply.getContent())) {
      StickerInfo sticker = HtmlUtil.parseSticker(reply.getContent());
      if (!TextUtils.isEmpty(sticker.getIcon()) && stickerHolder != null) {
        stickerHolder.setVisibility(View.VISIBLE);
        stickerHolder.setSticker(sticker);
        // Only onClick acts, forwarding to the purchase strategy. The strategy is non-null here
        // because it was created exactly when stickerHolder is non-null.
        stickerHolder.setCallback(new StickerWrapperView.StickerWarpperCallback() {
          @Override public void onStickerLoadStart() {

          }

          @Override public void onClick(StickerInfo stickerInfo) {
            purchaseStrategy.handleClick();
          }

          @Override public void onStickerLoaded() {

          }

          @Override public void onStickerLoadFailed() {

          }
        });
      }
    }

    // A positive count shows a pluralised link that opens this reply's thread; zero or less hides
    // it.
    int subReplyCnt = reply.getSubReplyCnt();
    if (subReplyCnt > 0) {
      replyDetail.setText(resources.getQuantityString(R.plurals.community_view_sub_replies,
          subReplyCnt, subReplyCnt));
      replyDetail.setVisibility(View.VISIBLE);
      replyDetail.setOnClickListener(new OnSingleClickListener() {
        @Override public void onSingleClick(View v) {
          Intent intent = ReplyDetailActivity.createIntent(activity, topic.getId(), reply, true);
          activity.startActivity(intent);
        }
      });
    } else {
      replyDetail.setVisibility(View.GONE);
    }

    topicTitle.setText(topic.getTitle());
    imageGallery.setImages(reply.getImages());

    // Likes come first, then responses, joined by " · " only when both are present. Example:
    // likeCnt 0 and replyCnt 3 give just the responses text, because sb is still empty at the
    // separator check. Both zero hides the line.
    int replyCnt = topic.getReplyCnt();
    int likeCnt = topic.getLikeCnt();
    if (replyCnt > 0 || likeCnt > 0) {
      topicContent.setVisibility(View.VISIBLE);
      StringBuilder sb = new StringBuilder();
      if (likeCnt > 0) {
        sb.append(resources.getQuantityString(R.plurals.community_topic_likes, likeCnt,
            likeCnt));
      }
      if (replyCnt > 0) {
        if (sb.length() > 0) {
          sb.append(" · ");
        }
        sb.append(resources.getQuantityString(R.plurals.community_topic_responses, replyCnt,
            replyCnt));
      }
      topicContent.setText(sb.toString());
    } else {
      topicContent.setVisibility(View.GONE);
    }

    String thumbnail = topic.getThumbnail();
    if (!TextUtils.isEmpty(thumbnail)) {
      topicThumbnail.setVisibility(View.VISIBLE);
      // fit() waits for the view's measured size and centerCrop() fills it. The null callback
      // means load results are not reported back.
      RequestCreator creator = Picasso.with(activity).load(thumbnail);
      creator.fit();
      creator.centerCrop().into(topicThumbnail, null);
    } else {
      topicThumbnail.setVisibility(View.GONE);
    }

    // The whole topic card opens the topic itself, unlike the sticker background, which targets
    // the reply.
    topicCard.setOnClickListener(new OnSingleClickListener() {
      @Override public void onSingleClick(View v) {
        Intent intent = TopicDetailActivity.createIntentForId(activity, topic.getId());
        activity.startActivity(intent);
      }
    });
  }

}
