/*
 * Binds one community topic to a recycled list row. The constructor injects dependencies and
 * caches the child views once, and bind is then called for each position to fill the title, media,
 * counters, action line, content, sticker, group label and pinned badge. bind calls bindAuthor
 * first, which chooses whose avatar is shown, toggles the low-rating mask and calls
 * updatePremiumBackground; bind then calls buildAuthorLine to compose the styled action line.
 * Because rows are reused, each branch resets the visibility, drawables and listeners it touches
 * so a previous topic's state does not linger. The page type in PageInfo decides which person is
 * credited, which extra details appear and which analytics event a tap sends.
 */
package com.weldetra.android.prime.community.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.RoundRectShape;
import android.os.Build;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.weldetra.android.prime.R;
import com.weldetra.android.prime.community.bean.Author;
import com.weldetra.android.prime.community.bean.Group;
import com.weldetra.android.prime.community.bean.PackInfo;
import com.weldetra.android.prime.community.bean.StickerInfo;
import com.weldetra.android.prime.community.bean.Topic;
import com.weldetra.android.prime.community.di.CommunityComponentGetter;
import com.weldetra.android.prime.community.event.OnClickTopicItemEvent;
import com.weldetra.android.prime.community.ui.customizeview.AuthorWithBadgeImageView;
import com.weldetra.android.prime.community.ui.customizeview.LowRatingView;
import com.weldetra.android.prime.community.ui.profile.ProfileDispatchActivity;
import com.weldetra.android.prime.community.ui.profile.UserProfileActivity;
import com.weldetra.android.prime.community.ui.utils.PageInfo;
import com.weldetra.android.prime.sticker.PackManager;
import com.weldetra.android.prime.sticker.PurchasStrategy;
import com.weldetra.android.prime.sticker.StickerWrapperView;
import com.weldetra.android.prime.ui.widget.UrlSummaryCard;
import com.weldetra.android.prime.user.AccountMissingHandler;
import com.weldetra.android.prime.user.UserInfo;
import com.weldetra.android.prime.utils.HtmlUtil;
import com.weldetra.android.prime.utils.ResourceUtil;
import com.weldetra.android.trion.base.BaseFragment;
import com.weldetra.android.trion.base.Train;
import com.weldetra.android.trion.utils.ImageHelper;
import com.weldetra.android.prime.utils.RXUtils;
import com.weldetra.log.Blaster;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;

import java.util.Arrays;
import java.util.HashMap;

import javax.inject.Inject;

import rx.functions.Action1;

public class TopicItemViewHolder extends RecyclerView.ViewHolder {

  @Inject
  UserInfo userInfo;
  @Inject AccountMissingHandler accountMissingHandler;
  /**
   * Queried when a sticker is tapped to learn whether the sticker's pack is enabled.
   */
  @Inject PackManager packManager;
  @Inject UserProfileActivity.DefaultBackgroundImageGetter defaultBackgroundImageGetter;

  private final View rootView;
  private final TextView titleView;
  private final TextView lastActionView;
  private final TextView repliesView;
  private final TextView contentView;
  private final TextView groupInfoView;

  private final AuthorWithBadgeImageView userImageView;
  private final ImageView photoTopicThumbnail;
  private final ImageView photoTopicThumbnailTmiCover;
  private final LowRatingView lowRatingMask;
  private final ImageView badgeImage;
  private final View topicItem;
  private final StickerWrapperView stickerHolder;
  private final UrlSummaryCard summaryCard;
  private final View premiumUserSignatureBackground;
  private final ViewGroup userDescInfoContainer;
  private final ImageView premiumAuthorProfileBg;
  /**
   * Fixed for the holder's lifetime; its type selects the credited person, the action-line details
   * and the analytics event, and its tab is logged on each tap.
   */
  private final PageInfo pageInfo;

  /**
   * Receives an OnClickTopicItemEvent after each tap that opens a topic.
   */
  private Train train = Train.getInstance();

  public TopicItemViewHolder(View itemView, PageInfo pageInfo) {
    super(itemView);
    rootView = itemView;
    // Done in the constructor, before any bind, because the sticker tap handler set up in bind
    // reads packManager.
    CommunityComponentGetter.get(itemView.getContext()).inject(this);
    titleView = (TextView) itemView.findViewById(R.id.title);
    // ButterKnife.findById is generic, so unlike the other lookups no cast is written here.
    userDescInfoContainer = ButterKnife.findById(itemView, R.id.user_desc_info_container);
    premiumUserSignatureBackground = itemView.findViewById(R.id.premium_user_signature_background);
    premiumAuthorProfileBg = (ImageView) itemView.findViewById(R.id.premium_author_profile_bg);
    lastActionView = (TextView) itemView.findViewById(R.id.last_action);
    repliesView = (TextView) itemView.findViewById(R.id.replies);
    userImageView = (AuthorWithBadgeImageView) itemView.findViewById(R.id.user_image);
    summaryCard = (UrlSummaryCard)itemView.findViewById(R.id.summary_card);
    badgeImage = (ImageView) itemView.findViewById(R.id.badge_image);
    photoTopicThumbnail = (ImageView) itemView.findViewById(R.id.photo_topic_thumbnail);
    photoTopicThumbnailTmiCover = (ImageView) itemView.findViewById(
        R.id.photo_topic_thumbnail_tmi_cover);
    contentView = (TextView) itemView.findViewById(R.id.content);
    groupInfoView = (TextView) itemView.findViewById(R.id.group_info);
    topicItem = itemView.findViewById(R.id.topic_item);
    lowRatingMask = (LowRatingView) itemView.findViewById(R.id.low_ratting_mask);
    stickerHolder = (StickerWrapperView) itemView.findViewById(R.id.sticker_holder);
    this.pageInfo = pageInfo;
  }

  /**
   * Rebinds every part of the row for the topic at position. previousTopic may be null and is only
   * used to decide whether to repeat the group label. fragment may be null; when present it
   * launches the detail screen instead of activity, so the result is delivered to it.
   */
  public final void bind(final int position, final Topic topic, Resources res,
      final Activity activity, Topic previousTopic, final BaseFragment fragment) {
    titleView.setText(topic.getTitle());
    // Hidden first and shown again only in the URL branch, so a reused row never keeps an earlier
    // topic's link card.
    summaryCard.setVisibility(View.GONE);

    // Runs before the content branches so the low-rating mask and avatar are settled whichever
    // branch follows.
    bindAuthor(topic, activity);

    // Poll, photo, URL and plain are tested in that order, so a topic flagged as both poll and
    // photo is drawn as a poll.
    if(topic.isPoll()) {
      photoTopicThumbnail.setVisibility(View.GONE);
      photoTopicThumbnailTmiCover.setVisibility(View.GONE);
      // Polls get a grey poll icon left of the title; every other branch clears the compound
      // drawables so the icon does not carry over to a reused row.
      Drawable leftDrawable = res.getDrawable(R.drawable.ic_community_poll_grey);
      titleView.setCompoundDrawablesWithIntrinsicBounds(leftDrawable, null, null, null);
    } else if (topic.isPhotoTopic()) {
      final Context context = photoTopicThumbnail.getContext();
      photoTopicThumbnail.setVisibility(View.VISIBLE);
      // The sticker step further down also skips photo topics, because it runs only while the
      // thumbnail is not visible.
      stickerHolder.setVisibility(View.GONE);
      // Photos of this kind get the cover overlay, and the blur is applied before the radius-10
      // rounding, so the rounded corners are cut from the already blurred image.
      if (topic.isPhotoTmi()) {
        photoTopicThumbnailTmiCover.setVisibility(View.VISIBLE);
        RequestCreator requestCreator = Picasso.with(context).load(topic.getThumbnail());
        // fit() sizes the request to the ImageView's measured bounds and waits until the view has
        // been laid out.
        requestCreator.fit();
        requestCreator.transform(new ImageHelper.BlurTransformation(context))
                .transform(new ImageHelper.RoundTransformationWithRadius(10))
                .into(photoTopicThumbnail, null);
      } else {
        photoTopicThumbnailTmiCover.setVisibility(View.GONE);
        RequestCreator requestCreator = Picasso.with(context).load(topic.getThumbnail());
        requestCreator.fit();
        requestCreator.transform(new ImageHelper.RoundTransformationWithRadius(10))
                .into(photoTopicThumbnail, null);
      }
      titleView.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
    } else if (topic.isUrl()) {
      photoTopicThumbnail.setVisibility(View.GONE);
      photoTopicThumbnailTmiCover.setVisibility(View.GONE);
      titleView.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
      summaryCard.setVisibility(View.VISIBLE);
      // URL topics show this card in place of the body text; the content step below also hides
      // contentView for them.
      summaryCard.bind(topic.getUrlPath(),
          topic.getUrlTitle(),
          topic.getUrlAbstract(),
          topic.getThumbnail());
      summaryCard.show();
    } else {
      photoTopicThumbnail.setVisibility(View.GONE);
      photoTopicThumbnailTmiCover.setVisibility(View.GONE);
      titleView.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
    }

    // Only non-zero counts are shown, in the order votes, likes, replies, each through its plural
    // resource. For example voteCnt 0, likeCnt 5 and replyCnt 2 give the likes string, then " · ",
    // then the responses string. When all three are zero the view is hidden.
    int replyCnt = topic.getReplyCnt();
    int voteCnt = topic.getTotalVoteCount();
    int likeCnt = topic.getLikeCnt();
    if (replyCnt > 0 || voteCnt > 0 || likeCnt > 0) {
      repliesView.setVisibility(View.VISIBLE);
      StringBuilder repliesStrBld = new StringBuilder();
      if (voteCnt > 0) {
        repliesStrBld.append(res.getQuantityString(R.plurals.community_topic_votes,
            voteCnt, voteCnt));
      }
      if (likeCnt > 0) {
        // A separator is added only when text already precedes it, so the line never starts with a
        // dot.
        if (repliesStrBld.length() > 0) {
          repliesStrBld.append(" \u00b7 ");
        }
        repliesStrBld.append(res.getQuantityString(R.plurals.community_topic_likes,
            likeCnt, likeCnt));
      }

      if (replyCnt > 0) {
        if (repliesStrBld.length() > 0) {
          repliesStrBld.append(" \u00b7 ");
        }
        repliesStrBld.append(res.getQuantityString(R.plurals.community_topic_responses,
            replyCnt, replyCnt));
      }

      repliesView.setText(repliesStrBld.toString());
    } else {
      repliesView.setVisibility(View.GONE);
    }

    // With a replier, page type 7 still credits the original author with the shared text, or shows
    // the anonymous-shared string, while other page types credit the replier with the last reply
    // time. Without a replier, a named author gets the created text and an anonymous or authorless
    // topic gets a fixed string. These rules match the author choice in bindAuthor, so the avatar
    // and the name agree.
    if (topic.getReplier() != null) {
      if (pageInfo.type == 7) {
        if (topic.getAuthor() != null && !topic.isAnonymous()) {
          // Times are passed in seconds; buildAuthorLine converts them to milliseconds.
          SpannableStringBuilder spannableStringBuilder = buildAuthorLine(activity,
                  topic.getAuthor(),
              topic.getTimeCreated());
          spannableStringBuilder.append(res.getString(R.string.community_topic_shared_text));
          lastActionView.setText(spannableStringBuilder);
        } else {
          lastActionView.setText(R.string.community_topic_anonymous_shared);
        }
      } else {
        SpannableStringBuilder spannableStringBuilder = buildAuthorLine(activity,
                topic.getReplier(),
            topic.getLastReplyTimeSec());
        spannableStringBuilder.append(res.getString(R.string.community_topic_responded_text));
        lastActionView.setText(spannableStringBuilder);
      }

    } else if (topic.getAuthor() != null && !topic.isAnonymous()) {
      SpannableStringBuilder spannableStringBuilder = buildAuthorLine(activity,
              topic.getAuthor(),
          topic.getTimeCreated());
      spannableStringBuilder.append(res.getString(R.string.community_topic_created_text));
      lastActionView.setText(spannableStringBuilder);
    } else {
      lastActionView.setText(R.string.community_topic_new_anonymous_created);
    }

    String content = topic.getContent();
    // HTML content is reduced to plain text; URL topics and empty content hide the view.
    if (!topic.isUrl() && !TextUtils.isEmpty(content)) {
      String plainText = HtmlUtil.toPlainText(content);
      contentView.setText(plainText);
      contentView.setVisibility(View.VISIBLE);
    } else {
      contentView.setVisibility(View.GONE);
    }

    //topic item listener
    final View.OnClickListener topicItemListener = new View.OnClickListener() {
      @Override public void onClick(View v) {
        if (!topic.getLowRating()) {

          // open at the replier's reply for page types in the map
          boolean isTopicHasNewReply = PageInfo.replyTypes.containsKey(pageInfo.type) ||
              PageInfo.replyTypes.containsKey(pageInfo.type);
          // Page types listed as keys of replyTypes open the detail screen at the replier's reply
          // with 0L as the second id; without a replier even those types fall back to the plain
          // topic intent.
          Intent intent ;
          if(isTopicHasNewReply && topic.getReplier() != null) {
            intent = TopicDetailActivity.createIntentWithSource(activity,
                topic.getId(), 0L, topic.getReplier().getId(), pageInfo);

          } else {
            intent = TopicDetailActivity.createIntent(activity, topic);
          }
          if (fragment != null) {
            // The same request code is used on both paths, so whichever of fragment or activity
            // starts the screen receives its result.
            fragment.startActivityForResult(intent, 701);
          } else {
            activity.startActivityForResult(intent, 701);
          }
          // Posted after the launch and carries the adapter position that was tapped.
          train.post(new OnClickTopicItemEvent(topic, position));

          // Page types 1 and 2 log the profile-feed event with post_type 1 and the tab as segment;
          // every other type logs the topic event with the group id and the tab as tab_name.
          if (pageInfo.type == 1
              || pageInfo.type == 2 ) {
            // The anonymous HashMap subclass fills itself in an instance initializer and captures
            // topic, position and pageInfo.
            Blaster.log("button_click_forum_profile_feed", new HashMap<String, String>() {
              {
                put("post_type", String.valueOf(1));
                put("post_id", String.valueOf(topic.getId()));
                put("row_index", String.valueOf(position));
                put("segment", String.valueOf(pageInfo.tab));
              }
            });
          } else {
            Blaster.log("button_click_forum_topic", new HashMap<String, String>() {
              {
                put("topic_id", String.valueOf(topic.getId()));
                put("group_id", String.valueOf(topic.getGroupId()));
                put("row_index", String.valueOf(position));
                put("tab_name", String.valueOf(pageInfo.tab));
              }
            });
          }


        }
      }
    };

    // Stickers are parsed from the content only when no photo thumbnail is showing, so poll, URL
    // and plain topics with content all reach this step.
    if(photoTopicThumbnail.getVisibility() != View.VISIBLE
        && !TextUtils.isEmpty(content)) {
      StickerInfo sticker = HtmlUtil.parseSticker(content);
      // An empty icon means the content holds no sticker; the image controller is set to null so a
      // reused row stops showing the previous sticker.
      if (TextUtils.isEmpty(sticker.getIcon())) {
        stickerHolder.setVisibility(View.GONE);
        if (stickerHolder.stickerImage != null) {
          stickerHolder.stickerImage.setController(null);
        }
      } else {
        stickerHolder.setVisibility(View.VISIBLE);
        // A new strategy is created on each bind, tied to this row's sticker view and tagged with
        // the source "view topic".
        final PurchasStrategy strategy = new PurchasStrategy(stickerHolder);
        strategy.setSource("view topic");
        stickerHolder.setHandleStrategy(strategy);
        stickerHolder.setSticker(sticker);
        stickerHolder.setCallback(new StickerWrapperView.StickerWarpperCallback() {
          @Override public void onStickerLoadStart() {
          }

          @Override public void onStickerLoaded() {
          }

          @Override public void onStickerLoadFailed() {
          }

          // Looks up the sticker's pack. If the pack exists and is disabled, the purchase strategy
          // handles the tap; if it is null or enabled, the tap falls through to the shared topic
          // listener. When the lookup errors, the tap has no effect.
          @Override public void onClick(StickerInfo sticker) {
            packManager.observePack(sticker.getPackId())
                .compose(RXUtils.applySchedulers())
                .subscribe(new Action1<PackInfo>() {
                  @Override public void call(PackInfo packInfo) {
                    if (packInfo != null && !packInfo.isEnable()) {
                      strategy.handleClick();
                    } else {
                      topicItemListener.onClick(stickerHolder);
                    }
                  }
                }, new Action1<Throwable>() {
                  @Override public void call(Throwable throwable) {
                  }
                });
          }
        });
      }
    } else {
      stickerHolder.setVisibility(View.GONE);
      if (stickerHolder.stickerImage != null) {
        stickerHolder.stickerImage.setController(null);
      }
    }

    // Set on every bind so the listener captures the current topic and position rather than the
    // ones from an earlier bind.
    rootView.setOnClickListener(topicItemListener);

    final Group group = topic.getGroup();
    final Group previousGroup = previousTopic == null ? null : previousTopic.getGroup();

    // if this topic has the same group with the previous one, hide the group info view.
    if (group != null && (previousGroup == null || !group.equals(previousGroup))) {
      groupInfoView.setOnClickListener(new View.OnClickListener() {
        @Override public void onClick(View v) {
          Intent intent = GroupDetailActivity.createIntent(activity, group.getId());
          activity.startActivity(intent);
        }
      });
      groupInfoView.setText(group.getName());
      int color;
      // A non-empty color string goes through Color.parseColor, which throws
      // IllegalArgumentException on an unrecognised format; an empty string falls back to the
      // purple resource.
      if (!TextUtils.isEmpty(group.getCategoryColor())) {
        color = Color.parseColor(group.getCategoryColor());
      } else {
        color = res.getColor(R.color.purple);
      }

      groupInfoView.setTextColor(color);
      ShapeDrawable background = (ShapeDrawable) groupInfoView.getBackground();
      // The fill is the text color at alpha 48 of 255; for example a text color of 0xFF336699
      // gives a fill of 0x30336699.
      int alpha = Color.argb(48, Color.red(color),
          Color.green(color), Color.blue(color));
      // The rounded background is built on the first bind of this view and reused afterwards, with
      // only its paint color changed on later binds.
      if (background == null) {
        // The eight values are an x and y radius for each of the four corners, all 2 px.
        float[] radius = new float[8];
        Arrays.fill(radius, 2f);
        RoundRectShape roundRectShape = new RoundRectShape(radius, null, null);
        ShapeDrawable d = new ShapeDrawable(roundRectShape);
        d.getPaint().setColor(alpha);

        // setBackground exists from API 16; older versions need the deprecated setter.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
          groupInfoView.setBackground(d);
        } else {
          //noinspection deprecation
          groupInfoView.setBackgroundDrawable(d);
        }

      } else {
        background.getPaint().setColor(alpha);
      }
      groupInfoView.setVisibility(View.VISIBLE);
    } else {
      groupInfoView.setVisibility(View.GONE);
      // The pinned badge can show only while the group label is hidden, and the early return skips
      // the hide below. A pinned topic whose group label is visible therefore gets no badge.
      if (topic.isPinned()) {
        badgeImage.setImageResource(R.drawable.ic_community_pinned);
        badgeImage.setVisibility(View.VISIBLE);
        return ;
      }
    }

    // Reached in every case except the pinned early return, clearing a badge left from an earlier
    // topic.
    badgeImage.setVisibility(View.GONE);
  }

  /**
   * Returns "Name · …" with the name in bold and the whole text in the community black color,
   * ending in " · " so the caller can append the action text directly. Page type 0 adds only the
   * relative time. Other page types add the visit count and, for premium users with a location,
   * the location, but no time.
   */
  private SpannableStringBuilder buildAuthorLine(Context context,
                                                 Author author,
                                                 long createdTimeSec) {
    // Seconds are converted to milliseconds, and the time is shown relative to now with minimum
    // resolution 0 and the year omitted.
    String createdTimeStr = android.text.format.DateUtils.getRelativeTimeSpanString(createdTimeSec * 1000L,
        System.currentTimeMillis(), 0, android.text.format.DateUtils.FORMAT_NO_YEAR).toString();
    SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder();
    spannableStringBuilder.append(author.getFirstName());
    // Spans start at 0 because the builder is new; the bold span ends where the name ends.
    int startPos = 0;
    spannableStringBuilder.setSpan(new StyleSpan(Typeface.BOLD),
            startPos, spannableStringBuilder.length(),
        Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

    if(author.getProfileVisitCount() > 0
        && pageInfo.type != 0) {
      spannableStringBuilder.append(" \u00b7 ");
      // The number is formatted by ResourceUtil.formatCount, while the plural word is chosen from
      // the raw count.
      spannableStringBuilder.append(ResourceUtil.formatCount(author.getProfileVisitCount()));
      spannableStringBuilder.append(" ");
      spannableStringBuilder.append(context.getResources().
          getQuantityString(R.plurals.community_social_stats_visit,
          author.getProfileVisitCount(), author.getProfileVisitCount()));
    }

    if(pageInfo.type != 0 && author.isPremiumUser()
            && !TextUtils.isEmpty(author.getLocation())) {
        spannableStringBuilder.append(" \u00b7 ");
        spannableStringBuilder.append(author.getLocation());
    }

    if(pageInfo.type == 0
        && !TextUtils.isEmpty(createdTimeStr)) {
      spannableStringBuilder.append(" \u00b7 ");
      spannableStringBuilder.append(createdTimeStr);
    }

    // The color span is applied last so it covers this trailing separator too. Text the caller
    // appends afterwards lies outside the EXCLUSIVE_EXCLUSIVE span and keeps the view's default
    // color.
    spannableStringBuilder.append(" \u00b7 ");
    spannableStringBuilder.setSpan(
        new ForegroundColorSpan(ContextCompat.getColor(context,
            R.color.community_black)), startPos, spannableStringBuilder.length(),
        Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
    return spannableStringBuilder;
  }

  /**
   * Shows either the low-rating mask or the topic body with its avatar. The mask's show-content
   * callback clears the flag on the Topic itself and runs this method again, which switches to the
   * normal branch; since the flag lives on the Topic, a later rebind of the same topic stays
   * revealed.
   */
  private void bindAuthor(final Topic topic, final Activity activity) {
    if (topic.getLowRating()) {
      lowRatingMask.setOnLowRatingListener( new LowRatingView.OnLowRatingListener() {
        @Override public void onShowContent() {
          topic.setLowRating(false);
          bindAuthor(topic, activity);
        }
      });
      lowRatingMask.title.setTypeface(Typeface.DEFAULT_BOLD);
      lowRatingMask.setVisibility(View.VISIBLE);
      topicItem.setVisibility(View.GONE);
      // The real author is hidden behind a generic hidden-profile image.
      userImageView.setClickable(false);
      userImageView.setImage(R.drawable.ic_hidden_profile,
          new ImageHelper.RoundTransformation());
      // hide low rating author signature
      updatePremiumBackground(false, activity, null);
    } else {
      lowRatingMask.setVisibility(View.GONE);
      topicItem.setVisibility(View.VISIBLE);
      final Author author;
      // null stands for an anonymous topic or a missing author and leads to the default avatar
      // below.
      if (topic.getReplier() != null) {
        if (this.pageInfo.type == 7) {
          if (topic.getAuthor() != null && !topic.isAnonymous()) {
            author = topic.getAuthor();
          } else {
            author = null;
          }
        } else {
          author = topic.getReplier();
        }
      } else if (topic.getAuthor() != null && !topic.isAnonymous()) {
        author = topic.getAuthor();
      } else {
        author = null;
      }

      // The signature background appears only on page types other than 0, for premium users who
      // have switched their signature on.
      if (author != null
              && author.isPremiumUser()
              && author.isSignatureOn()
              && pageInfo.type != 0) {
        updatePremiumBackground(true, activity, author);
      } else {
        updatePremiumBackground(false, activity, null);
      }

      if (author == null) {
        userImageView.setOnClickListener(null);
        userImageView.setClickable(false);
        userImageView.setImage(R.drawable.drawer_default_user,
            new ImageHelper.RoundTransformation());
      } else {
        // Page type 0 loads the avatar directly into the inner views at normal size with the badge
        // hidden; other page types leave avatar and badge to setAuthor.
        if (pageInfo.type == 0) {
          // plain avatar, badge hidden
          ImageHelper.RoundTransformation transformation = new ImageHelper.RoundTransformation();
          userImageView.setHugeSize(false);
          userImageView.badgeView.setVisibility(View.GONE);
          String profileImage = author.getProfileImage();
          if (!TextUtils.isEmpty(profileImage)) {
            ImageHelper.loadImage(userImageView.context, profileImage, transformation,
                userImageView.avatarView);
          } else {
            ImageHelper.loadImageResource(userImageView.context, R.drawable.drawer_default_user,
                transformation, userImageView.avatarView);
          }
        } else {
          userImageView.setAuthor(author, new ImageHelper.RoundTransformation());
        }

        // Captures the author chosen above, so a tap opens that person's profile.
        userImageView.setOnClickListener(new View.OnClickListener() {
          @Override public void onClick(View v) {
            ProfileDispatchActivity.launchByAuthor(activity, author, "forum_topic");
          }
        });
      }
    }
  }

  /**
   * Shows or hides the premium signature background and moves the description container: a 16 dp
   * top margin when hidden, 0 when shown. premiumUser is read only when show is true and must then
   * be non-null.
   */
  private void updatePremiumBackground(boolean show, Activity activity, Author premiumUser) {
    if (!show) {
      premiumUserSignatureBackground.setVisibility(View.GONE);
      RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams)
              userDescInfoContainer.getLayoutParams();
      // The existing LayoutParams are changed in place, so the new margin applies on the next
      // layout pass.
      params.topMargin = new ResourceUtil(activity).dpToPx(16);
    } else {
      premiumUserSignatureBackground.setVisibility(View.VISIBLE);

      // Users with no background image URL get the bundled professional background.
      if (!TextUtils.isEmpty(premiumUser.getBackgroundImage()))
        ImageHelper.loadImage(activity,
                premiumUser.getBackgroundImage(),
                null,
                premiumAuthorProfileBg);
      else
        ImageHelper.loadImageResource(activity,
                R.drawable.bg_professional_background,
                null,
                premiumAuthorProfileBg);

      RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams)
              userDescInfoContainer.getLayoutParams();
      params.topMargin = 0;
    }
  }
}
