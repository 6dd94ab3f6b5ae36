/*
 * Shows a community member's profile: the header (name, badge, bio, location, website, avatar,
 * background), social stats, follow/block/chat/report actions, and a feed of top posts and latest
 * activity. An Author parsed from the intent is bound at once. loadUser then replaces it with the
 * server copy on every resume, and each result flows back through bindProfile. getCurrentAuthor
 * prefers the fetched author. The feed adapter and auto-load wrapper are built once, after the
 * first fetched author arrives. Block state comes from a separate request and drives
 * updateActionButtons and the options menu.
 */
package com.weldetra.android.prime.community.ui.profile;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import androidx.appcompat.app.ActionBar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.appcompat.widget.Toolbar;
import android.text.Html;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.weldetra.android.blurr.chat.model.BlurrParticipant;
import com.weldetra.android.blurr.chat.ui.gating.InitChatActivity;
import com.weldetra.android.prime.R;
import com.weldetra.android.prime.base.PrimeBaseActivity;
import com.weldetra.android.prime.community.bean.Author;
import com.weldetra.android.prime.community.bean.Topic;
import com.weldetra.android.prime.community.bean.TopicReply;
import com.weldetra.android.prime.community.di.CommunityComponentGetter;
import com.weldetra.android.prime.community.loader.ItemLoader;
import com.weldetra.android.prime.community.loader.UserLatestPostLoader;
import com.weldetra.android.prime.community.rest.FeedsResponse;
import com.weldetra.android.prime.community.rest.GroupService;
import com.weldetra.android.prime.community.rest.GroupServiceProxy;
import com.weldetra.android.trion.rest.JsonDataResponse;
import com.weldetra.android.prime.community.ui.CreatedTopicActivity;
import com.weldetra.android.prime.community.ui.MyGroupsActivity;
import com.weldetra.android.prime.community.ui.PreviewActivity;
import com.weldetra.android.prime.community.ui.TopicItemViewHolder;
import com.weldetra.android.prime.community.ui.customizeview.BlockButton;
import com.weldetra.android.prime.community.ui.customizeview.FollowButton;
import com.weldetra.android.prime.community.ui.utils.PageInfo;
import com.weldetra.android.prime.ui.widget.HeaderRecyclerViewAdapter;
import com.weldetra.android.prime.ui.widget.OnSingleClickListener;
import com.weldetra.android.prime.user.AccountMissingHandler;
import com.weldetra.android.prime.user.UserInfo;
import com.weldetra.android.prime.utils.Identifiable;
import com.weldetra.android.prime.utils.ResourceUtil;
import com.weldetra.android.prime.utils.ViewUtil;
import com.weldetra.android.trion.base.ActivityLifeCycleEvent;
import com.weldetra.android.trion.utils.ImageHelper;
import com.weldetra.android.trion.utils.RXUtils;
import com.weldetra.log.Blaster;
import com.google.gson.Gson;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;

import java.util.ArrayList;
import java.util.HashMap;

import javax.inject.Inject;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

import timber.log.Timber;

/**
 * Implements the app bar offset listener so the profile header fades out as the toolbar collapses
 * and back in when it expands; the listener is registered in onCreate.
 */
public class UserProfileActivity extends PrimeBaseActivity implements AppBarLayout.OnOffsetChangedListener {

  private static final int layoutRes = R.layout.community_user_profile;
  private static final int[] scrollThresholds = {90, 98, 210};
  private Toolbar toolbar;
  View retryView;
  View loadingBar;
  /**
   * Created in bindProfile from the fetched author's id and hide-posts flag, then handed to the
   * auto-load wrapper, which pages the latest-activities feed through it.
   */
  ItemLoader<? extends Identifiable> feedLoader;
  RecyclerView latestActivitiesView;
  /**
   * Stays null until the feed callback in bindProfile runs; bindProfile checks it so the feed is
   * built once, and loadUser checks it to refresh an empty feed.
   */
  HeaderRecyclerViewAdapter<Identifiable> feedAdapter;
  AutoLoadRecycleViewWrapper autoLoadWrapper;
  /**
   * Author decoded from the "keyAuthor" JSON extra; it stays null when the extra is missing or
   * empty, and is used only until loadedAuthor arrives.
   */
  private Author intentAuthor;
  /**
   * Decides whether the screen shows edit controls (own profile) or follow, block, chat and report
   * controls (someone else's).
   */
  private boolean isSelf;
  /**
   * Starts false and is set by the blocking-status request in onCreate and by the block and
   * unblock menu actions; it drives updateActionButtons, the menu and follow setup.
   */
  boolean isBlocked;
  private View profileHeader;
  private View editProfileButton;
  private ImageView avatarView;
  private CollapsingToolbarLayout collapsingToolbar;
  private TextView nameView;
  private TextView badgeView;
  private TextView descriptionView;
  private TextView locationView;
  private ImageView backgroundImageView;
  private TextView websiteView;
  private FollowButton followButton;
  private BlockButton blockButton;
  private TextView chatButton;
  /**
   * Read from the "keyUserId" extra; a missing extra yields 0, which onCreate treats as the
   * current user's own profile.
   */
  long userId;
  /**
   * Server copy of the author set by loadUser; while it is null the screen runs on intentAuthor
   * and the avatar and feed are not loaded.
   */
  Author loadedAuthor;
  /**
   * Makes bindProfile load the avatar at most once per fetched author; loadUser resets it so a
   * fresh fetch reloads the image.
   */
  boolean avatarLoaded = false;
  ResourceUtil resourceUtil;
  DefaultBackgroundImageGetter backgroundImageGetter;

  @Inject UserInfo userInfo;
  @Inject GroupService groupService;
  @Inject AccountMissingHandler accountMissingHandler;

  /**
   * Analytics source taken from the "keySource" extra, falling back to "forum_unknown"; it is sent
   * with the impression event and passed on when redirecting premium users.
   */
  String source;

  @Override protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(layoutRes);
    ButterKnife.bind(this);
    resourceUtil = new ResourceUtil(this);

    // Injection has to happen before the isSelf check and the blocking-status request below, which
    // read userInfo and groupService.
    CommunityComponentGetter.get(this).inject(this);

    Intent intent = getIntent();
    userId = intent.getLongExtra("keyUserId", 0);
    source = intent.getStringExtra("keySource");
    if (TextUtils.isEmpty(source)) {
      source = "forum_unknown";
    }
    // Decoding the intent author lets the header fill in before the network fetch returns.
    String authorJson = intent.getStringExtra("keyAuthor");
    if (!TextUtils.isEmpty(authorJson)) {
      Gson gson = new Gson();
      intentAuthor = gson.fromJson(authorJson, Author.class);
    }

    AppBarLayout appBarLayout = (AppBarLayout) findViewById(R.id.appbar);
    appBarLayout.addOnOffsetChangedListener(this);

    profileHeader = findViewById(R.id.profile_header);
    editProfileButton = findViewById(R.id.edit_profile_button);
    collapsingToolbar = (CollapsingToolbarLayout) findViewById(R.id.collapsing_toolbar_layout);
    locationView = (TextView) findViewById(R.id.user_location);
    descriptionView = (TextView) findViewById(R.id.user_description);
    nameView = (TextView) findViewById(R.id.user_name);
    backgroundImageView = (ImageView) findViewById(R.id.background_image);
    avatarView = (ImageView) findViewById(R.id.user_image);
    badgeView = (TextView) findViewById(R.id.user_badge);
    websiteView = (TextView) findViewById(R.id.user_website);
    followButton = (FollowButton) findViewById(R.id.follow_button);
    blockButton = (BlockButton) findViewById(R.id.block_button);
    chatButton = (TextView) findViewById(R.id.chat_btn);

    // The chat action does nothing until loadedAuthor is set; the intent author alone is not
    // enough to start a chat.
    chatButton.setOnClickListener(v -> {
      Timber.d("chatButton clicked");
      if (loadedAuthor != null) {
        InitChatActivity.showInitChat(UserProfileActivity.this, new BlurrParticipant()
            .setName(loadedAuthor.getFirstName())
            .setGlowId(loadedAuthor.getId())
            .setAvatarUrl(loadedAuthor.getProfileImage()), 14);
        // Double-brace initialisation builds the event parameter map inline; the target id comes
        // from the fetched author.
        Blaster.logEvent("button_click_forum_click_chat_button", new HashMap<String, String>() {{
          put("tgt_user_id", String.valueOf(loadedAuthor.getId()));
          put("src", "forum_profile");
        }});
      }
    });
    latestActivitiesView = (RecyclerView) ButterKnife.findById(this, R.id.user_latest_activities);
    LinearLayoutManager layoutManager = new LinearLayoutManager(this);
    latestActivitiesView.setLayoutManager(layoutManager);

    retryView = findViewById(R.id.retry_view);
    loadingBar = findViewById(R.id.loading_bar);

    // It is the user's own profile when the id matches userInfo.getUserId() or when no id was passed (0).
    isSelf = userId == Long.valueOf(userInfo.getUserId()) || userId == 0;

    toolbar = (Toolbar) findViewById(R.id.toolbar);
    setSupportActionBar(toolbar);

    ActionBar actionBar = getSupportActionBar();
    if (actionBar != null) {
      actionBar.setDisplayHomeAsUpEnabled(true);
      // The title is cleared because the collapsing toolbar shows the author's name through
      // setTitle in bindProfile.
      actionBar.setTitle((CharSequence) null);
    }
    ViewUtil.initView(blockButton);
    if (!isSelf) {
      // Only other users' profiles are checked. If the user is blocked, a warning toast is shown
      // and the screen closes. Any error in the request also closes it.
      groupService.getBlockingStatus(userId)
          .subscribeOn(Schedulers.io())
          .observeOn(AndroidSchedulers.mainThread())
          .map((Func1<JsonDataResponse<Boolean>, Boolean>) JsonDataResponse::getData)
          .subscribe(isBlocked -> {
            if (isBlocked) {
              showToast(R.string.community_blocked_user_warning, 0);
              finish();
            }
            this.isBlocked = isBlocked;
          }, e -> {
            finish();
          });
    }
    // First bind runs with the intent author, if any; it returns early when there is none and
    // waits for loadUser.
    bindProfile();
  }

  /**
   * Reloads the user on every resume, so edits made in the editor or relations screens appear on
   * return; the impression event is also logged on each resume.
   */
  @Override protected final void onResumeFragments() {
    super.onResumeFragments();
    loadUser();
    Blaster.logEvent("page_impression_forum_profile", new HashMap<String, String>() {{
      put("tgt_user_id", String.valueOf(userId));
      put("source", source);
    }});
  }

  /**
   * Binds whichever author is current and can run repeatedly: onCreate, each loadUser result.
   * Views are reset both ways on each call so stale state from an earlier author does not linger.
   */
  final void bindProfile() {
    final Author author = loadedAuthor != null ? loadedAuthor : intentAuthor;
    if (author == null) return;

    if (isSelf) {
      chatButton.setVisibility(View.GONE);
      editProfileButton.setVisibility(View.VISIBLE);
      followButton.setVisibility(View.GONE);
      blockButton.setVisibility(View.GONE);
    } else {
      // Chat is hidden when the author has chat off; a lock icon is shown when chat is locked, and
      // 0 clears the icon otherwise.
      chatButton.setVisibility(author.isChatOff() ? View.GONE : View.VISIBLE);
      chatButton.setCompoundDrawablesWithIntrinsicBounds(
          author.isLockChat() ? R.drawable.blurr_ic_chat_lock_white : 0, 0, 0, 0);
      editProfileButton.setVisibility(View.GONE);
      // For other users, exactly one of the follow and block buttons is visible, chosen by
      // isBlocked.
      updateActionButtons();
    }

    collapsingToolbar.setTitle(author.getFirstName());

    int iconTextPadding = getResources()
        .getDimensionPixelSize(R.dimen.community_drawable_normal_padding);

    nameView.setText(author.getFirstName());
    // An eye icon after the name marks authors whose posts are hidden; the else branch clears it
    // on rebinding.
    if (author.shouldHidePosts()) {
      nameView.setCompoundDrawablesWithIntrinsicBounds(0, 0,
          R.drawable.ic_community_forbid_eye, 0);
      nameView.setCompoundDrawablePadding(iconTextPadding);
    } else {
      nameView.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
    }
    Author.TypeBadge typeBadge = author.getBadgeInfo();
    // Normal badges hide the badge row; other badge types supply their own icon and colour
    // resources.
    if (typeBadge == Author.TypeBadge.NORMAL) {
      badgeView.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
      badgeView.setVisibility(View.GONE);
    } else {
      badgeView.setVisibility(View.VISIBLE);
      badgeView.setCompoundDrawablesWithIntrinsicBounds(typeBadge.iconRes, 0, 0, 0);
      badgeView.setText(author.getBadgeDescription(this));
      badgeView.setTextColor(getResources().getColor(typeBadge.colorRes));
    }

    String description = author.getBio();
    if (TextUtils.isEmpty(description)) {
      descriptionView.setVisibility(View.GONE);
    } else {
      descriptionView.setText(description);
      descriptionView.setVisibility(View.VISIBLE);
    }

    String location = author.getLocation();
    if (TextUtils.isEmpty(location)) {
      locationView.setVisibility(View.GONE);
    } else {
      locationView.setText(location);
      locationView.setVisibility(View.VISIBLE);
    }

    String website = author.getWebsite();
    // The website row is shown only for premium users with a non-empty website.
    if (TextUtils.isEmpty(website) || !author.isPremiumUser()) {
      websiteView.setVisibility(View.GONE);
    } else {
      websiteView.setVisibility(View.VISIBLE);
      // HTML-encoding the user text keeps quotes and angle brackets from breaking the anchor
      // markup. For example, a website containing a double quote becomes &quot; inside the href.
      String escapedWebsite = TextUtils.htmlEncode(website);
      String site = "<a href=\"" + escapedWebsite + "\">" + escapedWebsite + "</a>";
      websiteView.setText(Html.fromHtml(site));
      websiteView.setMovementMethod(LinkMovementMethod.getInstance());
    }

    // The avatar is loaded only from the fetched author, and only once per fetch; with just the
    // intent author the avatar view is left untouched.
    if (!avatarLoaded && loadedAuthor != null) {
      avatarLoaded = true;
      if (!TextUtils.isEmpty(author.getProfileImage())) {
        ImageHelper.loadImage(this, author.getProfileImage(),
            new ImageHelper.RoundWhiteBorderTransformation(), avatarView);
      } else {
        ImageHelper.loadImageResource(this, R.drawable.drawer_default_user,
            new ImageHelper.RoundWhiteBorderTransformation(), avatarView);
      }
      final String largeImageUrl = author.getProfileImage();
      // The preview click is attached only when there is an image URL, so the default avatar is
      // not clickable.
      if (!TextUtils.isEmpty(largeImageUrl)) {
        avatarView.setOnClickListener(new OnSingleClickListener() {
          @Override public void onSingleClick(View v) {
            Intent intent = PreviewActivity.createIntent(UserProfileActivity.this, largeImageUrl);
            startActivity(intent);
            Blaster.logEvent("button_click_forum_profile_image", new HashMap<String, String>() {{
              put("tgt_user_id", String.valueOf(userId));
            }});
          }
        });
      }
    }
    // Both branches fit and center-crop the image, then apply a gradient from transparent to
    // semi-transparent black over the background.
    if (TextUtils.isEmpty(author.getBackgroundImage())) {
      // default background drawable resource
      RequestCreator requestCreator = Picasso.with(this).load(2130837705);
      requestCreator.fit();
      requestCreator.centerCrop()
          .transform(new GradientTransformation(Color.TRANSPARENT, 0x66000000))
          .into(backgroundImageView, null);
    } else {
      RequestCreator requestCreator = Picasso.with(this).load(author.getBackgroundImage());
      requestCreator.fit();
      requestCreator.centerCrop()
          .transform(new GradientTransformation(Color.TRANSPARENT, 0x66000000))
          .into(backgroundImageView, null);
    }
    // Opening the editor uses request code 800, which onActivityResult handles without passing it
    // to super.
    editProfileButton.setOnClickListener(new OnSingleClickListener() {
      @Override public void onSingleClick(View v) {
        Intent intent =
            ProfileEditorActivity.createIntent(UserProfileActivity.this, userId, "forum_profile");
        startActivityForResult(intent, 800);
      }
    });
    bindSocialStats();

    // The feed is built only once the server author exists and no adapter has been made yet; the
    // loader is likewise created only once.
    if (loadedAuthor != null && feedAdapter == null) {
      final Author nonNullAuthor = loadedAuthor;
      if (feedLoader == null) {
        feedLoader = new UserLatestPostLoader(nonNullAuthor.getId(), isSelf,
            nonNullAuthor.shouldHidePosts());
      }

      Observable<ArrayList<View>> observable;
      // Hidden posts skip the top-posts request entirely and go straight to an empty footer list.
      if (isPostsHidden()) {
        observable = Observable.just(new ArrayList<>());
      } else {
        final LayoutInflater layoutInflater = LayoutInflater.from(this);
        // Fetches the author's top posts and turns them into ready-made views, which later become
        // footers of the feed adapter.
        observable = groupService.getPremiumProfileTopPosts(loadedAuthor.getId())
            .compose(RXUtils.ioToMainThread())
            .doOnNext(response -> {
            })
            .map((Func1<FeedsResponse, ArrayList<View>>) data -> {
              ArrayList<View> result = new ArrayList<>();
              // With no data, no views are returned, so no "top posts" title appears either.
              if (data == null || data.getData() == null || data.getData().length == 0) {
                return result;
              }
              Identifiable[] items = data.getData();
              int community_top_posts = R.string.community_top_posts;
              TextView topPostTitle = new TextView(this);
              topPostTitle.setText(community_top_posts);
              topPostTitle.setTextColor(0xFF333333);
              topPostTitle.setAllCaps(true);
              topPostTitle.setGravity(Gravity.CENTER_VERTICAL | Gravity.LEFT);
              topPostTitle.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
              ViewGroup.LayoutParams lp =
                  new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                      resourceUtil.dpToPx(40));
              topPostTitle.setPadding(resourceUtil.dpToPx(16), 0, 0, 0);
              topPostTitle.setLayoutParams(lp);
              result.add(topPostTitle);

              // Null items are skipped, replies and topics get their own layouts and holders, and
              // any other item type produces no view.
              for (int i = 0; i < items.length; i++) {
                Identifiable item = items[i];
                if (item == null) {
                  continue;
                }

                View convertView = null;
                if (item instanceof TopicReply) {
                  convertView =
                      layoutInflater.inflate(R.layout.community_feed_reply_item,
                          latestActivitiesView, false);

                  new ProfileFeedsReplyViewHolder(convertView,
                      UserProfileActivity.this, loadedAuthor)
                      .bind((TopicReply) item);
                } else if (item instanceof Topic) {
                  convertView = layoutInflater.inflate(R.layout.community_topic_item,
                      latestActivitiesView, false);
                  // The previous item is passed only when it is a Topic. The first item, or one
                  // whose predecessor is a reply, gets null; for example, index 2 after a
                  // TopicReply at index 1 passes null.
                  new TopicItemViewHolder(convertView, new PageInfo(0, null))
                      .bind(i, (Topic) item, getResources(), UserProfileActivity.this,
                          (i == 0 ? null : (items[i - 1] instanceof Topic ? (Topic) items[i - 1]
                              : null)), null);
                }

                if (convertView != null) {
                  result.add(convertView);
                }
              }
              return result;
            });
        // Errors are only printed here; the onErrorReturn below turns them into an empty list.
        observable = observable.doOnError(new Action1() {
          @Override public void call(Object t) {
            ((Throwable) t).printStackTrace();
          }
        });
      }
      // Any failure becomes an empty list, so the feed is still built, just without top posts.
      // doOnTerminate hides the loading bar on both success and error.
      observable.onErrorReturn(t -> new ArrayList<>())
          .compose(RXUtils.ioToMainThread())
          .doOnTerminate(() -> loadingBar.setVisibility(View.GONE))
          .subscribe(new Action1<ArrayList<View>>() {
            @Override public void call(ArrayList<View> footerViews) {
              // The delegate is created before the adapter, and its adapter field is assigned
              // afterwards, because the adapter is built from the delegate.
              MixFeedsRecycleViewDelegate delegate = new MixFeedsRecycleViewDelegate(
                  UserProfileActivity.this, loadedAuthor, new PageInfo(0, null));
              feedAdapter = new HeaderRecyclerViewAdapter<>(delegate);

              autoLoadWrapper =
                  new AutoLoadRecycleViewWrapper<>(latestActivitiesView, feedAdapter,
                      groupService, UserProfileActivity.this, feedLoader);
              delegate.adapter = feedAdapter;
              // Footers are added in order: the top-post views, a divider (only when top posts
              // exist), then the latest-activities header with its topics-only link.
              if (!isPostsHidden()) {
                if (footerViews != null && footerViews.size() != 0) {
                  for (View view : footerViews) {
                    autoLoadWrapper.addFooterView(view);
                  }
                  View divider = new View(latestActivitiesView.getContext());
                  divider.setMinimumHeight(resourceUtil.dpToPx(8));
                  divider.setBackgroundColor(0xFFEEEEEE);
                  autoLoadWrapper.addFooterView(divider);
                }
                //append latest topic title
                TextView topicTitle = new TextView(UserProfileActivity.this);
                topicTitle.setText(R.string.community_latest_activities);
                topicTitle.setTextColor(0xFF333333);
                topicTitle.setAllCaps(true);
                topicTitle.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);

                TextView allTopicLink = new TextView(UserProfileActivity.this);
                allTopicLink.setText("View topics only");
                allTopicLink.setTextColor(0xFF5C62D2);
                allTopicLink.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
                allTopicLink.setOnClickListener(new View.OnClickListener() {
                  @Override public void onClick(View v) {
                    // The link opens the author's created topics only when an author is known and
                    // posts are not hidden.
                    if (getCurrentAuthor() != null && !isPostsHidden()) {
                      startActivity(
                          CreatedTopicActivity.createIntent(UserProfileActivity.this,
                              getCurrentAuthor().getId()));
                    }
                  }
                });
                View topicHeaderView = ViewUtil.createSideBySideLayout(UserProfileActivity.this, topicTitle, allTopicLink);
                topicHeaderView.setLayoutParams(new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, resourceUtil.dpToPx(40)));
                autoLoadWrapper.addFooterView(topicHeaderView);
              }
              View emptyView;
              // The empty-state text explains a privacy restriction when posts are hidden, and
              // otherwise says there is no content.
              if (isPostsHidden()) {
                emptyView = new TextView(UserProfileActivity.this);
                ((TextView) emptyView)
                    .setText(R.string.community_profile_privacy_restriction_hint);
                emptyView.setLayoutParams(new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));
                ((TextView) emptyView).setTextColor(0x33333333);
                ((TextView) emptyView).setAllCaps(true);
                ((TextView) emptyView).setGravity(Gravity.CENTER);
                ((TextView) emptyView).setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
              } else {
                emptyView = new TextView(UserProfileActivity.this);
                ((TextView) emptyView).setText(R.string.community_profile_no_content_hint);
                emptyView.setLayoutParams(new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));
                ((TextView) emptyView).setTextColor(0x33333333);
                ((TextView) emptyView).setAllCaps(true);
                ((TextView) emptyView).setGravity(Gravity.CENTER);
                ((TextView) emptyView).setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
              }
              // The wrapper is fully configured with empty, loading and error views before refresh
              // starts the first page load through feedLoader.
              autoLoadWrapper.setEmptyView(emptyView);
              autoLoadWrapper.addLoadingFooter(UserProfileActivity.this);
              autoLoadWrapper.setErrorView(retryView, R.id.retry_button);
              autoLoadWrapper.refresh();
            }
          }, t -> {
          });
    }
  }

  /**
   * Fills the follow button and the social-stats line from the current author. Follow setup is
   * skipped for one's own profile and while the author is blocked.
   */
  final void bindSocialStats() {
    final Author author = getCurrentAuthor();
    if (author == null) return;

    if (!isSelf) {
      if (!isBlocked) {
        followButton.setHolder(this);
        followButton.setAuthor(author);
      }
    }

    TextView socialStats = (TextView) findViewById(R.id.user_social_stats);
    SpannableStringBuilder stringBuilder = new SpannableStringBuilder();
    // Visit count has no click span; the other three stats open related screens.
    appendStat(stringBuilder, author.getProfileVisitCount(),
        R.plurals.community_social_stats_visit, null);

    appendStat(stringBuilder, author.getFollowedGroupCnt(),
        R.plurals.community_social_stats_groups, new ClickableSpan() {
          @Override public void updateDrawState(TextPaint ds) {
            ds.setColor(ds.linkColor);
          }

          // One's own groups open MyGroupsActivity for a result (request code 401); another user's
          // groups open the subscribed-groups screen with that author.
          @Override public void onClick(View widget) {
            if (isSelf) {
              Intent intent = new Intent(UserProfileActivity.this, MyGroupsActivity.class);
              startActivityForResult(intent, 401);
            } else {
              Intent intent = SubscribedGroupsActivity.createIntent(UserProfileActivity.this, author);
              startActivity(intent);
            }
          }
        });

    appendStat(stringBuilder, author.getFollowingCnt(),
        R.plurals.community_social_stats_following, new ClickableSpan() {
          @Override public void updateDrawState(TextPaint ds) {
            ds.setColor(ds.linkColor);
          }

          @Override public void onClick(View widget) {
            // Following and follower lists share one screen, told apart by the boolean flag: true
            // here, false for followers.
            Intent intent = UserRelationsActivity.createIntent(UserProfileActivity.this, userId, true);
            startActivity(intent);
          }
        });
    appendStat(stringBuilder, author.getFollowerCnt(),
        R.plurals.community_social_stats_follower, new ClickableSpan() {
          @Override public void updateDrawState(TextPaint ds) {
            ds.setColor(ds.linkColor);
          }

          @Override public void onClick(View widget) {
            Intent intent =
                UserRelationsActivity.createIntent(UserProfileActivity.this, userId, false);
            startActivity(intent);
          }
        });

    // The whole line is hidden when every stat is zero, because appendStat adds nothing for those.
    if (stringBuilder.length() > 0) {
      socialStats.setVisibility(View.VISIBLE);
      socialStats.setText(stringBuilder);
      socialStats.setMovementMethod(LinkMovementMethod.getInstance());
    } else {
      socialStats.setVisibility(View.GONE);
    }
  }

  /**
   * Prefers the fetched author and falls back to the intent author; it returns null when neither
   * exists.
   */
  final Author getCurrentAuthor() {
    return loadedAuthor == null ? intentAuthor : loadedAuthor;
  }

  /**
   * Appends "count label" only for positive counts, with a " · " separator before every entry
   * except the first. Given visits 3, groups 0 and following 12, it builds the visit entry, skips
   * groups, then adds " · " and the following entry.
   */
  private void appendStat(SpannableStringBuilder builder, int num, int pluralResourceId,
      ClickableSpan clickableSpan) {
    if (num > 0) {
      if (builder.length() > 0) {
        builder.append(" \u00b7 ");
      }
      // The span starts after the separator, so only the count and its label are clickable.
      int startIndex = builder.length();

      builder.append(ResourceUtil.formatCount(num));
      builder.append(" ");
      // num is passed both as the plural quantity and as the format argument of the plural string.
      builder.append(getResources().getQuantityString(pluralResourceId, num, num));

      if (clickableSpan != null) {
        builder.setSpan(clickableSpan, startIndex, builder.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
      }
    }
  }

  /**
   * Own profiles get no menu. For others, exactly one of block and unblock is visible, and
   * invalidateOptionsMenu rebuilds it when isBlocked changes.
   */
  @Override public boolean onCreateOptionsMenu(Menu menu) {
    if (!isSelf) {
      getMenuInflater().inflate(R.menu.community_profile_other_action, menu);
      menu.findItem(R.id.block_user).setVisible(!isBlocked);
      menu.findItem(R.id.un_block_user).setVisible(isBlocked);
      menu.findItem(R.id.report_user).setVisible(true);
    }
    return true;
  }

  @Override protected void onActivityResult(int requestCode, int rsltCode, Intent data) {
    switch (requestCode) {
      // The editor's result is consumed here; the profile refreshes through loadUser in
      // onResumeFragments instead.
      case 800:
        break;
      default:
        super.onActivityResult(requestCode, rsltCode, data);
    }
  }

  @Override public boolean onOptionsItemSelected(MenuItem item) {
    int itemId = item.getItemId();
    if (itemId == android.R.id.home) {
      finish();
    } else if (itemId == R.id.block_user) {
      // Blocking asks for confirmation first, with the author's name in the message; unblocking
      // below runs without a dialog.
      Author blockedAuthor = getCurrentAuthor();
      if (blockedAuthor != null) {
        new AlertDialog.Builder(this)
            .setTitle(R.string.community_block_dialog_title)
            .setMessage(getString(R.string.community_block_dialog_content,
                blockedAuthor.getFirstName()))
            .setNegativeButton(R.string.common_cancel, new DialogInterface.OnClickListener() {
              @Override public void onClick(DialogInterface dialog, int which) {
              }
            })
            .setPositiveButton(R.string.normal_ok, new DialogInterface.OnClickListener() {
              @Override public void onClick(DialogInterface dialog, int which) {
                // The request is dropped if the activity stops. On success the buttons swap, the
                // service proxy cache is cleared, and the menu is rebuilt; on failure a toast is
                // shown.
                groupService.blockUser(userId, "")
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .compose(bindUntilEvent(ActivityLifeCycleEvent.STOP))
                    .subscribe(r -> {
                      isBlocked = true;
                      updateActionButtons();
                      GroupServiceProxy.invalidateCache();
                      invalidateOptionsMenu();
                    }, t -> {
                      showToast(R.string.common_connect_server_failed, 0);
                    });
              }
            })
            .show();
      }
    } else if (itemId == R.id.un_block_user) {
      groupService.unblockUser(userId, "")
          .subscribeOn(Schedulers.io())
          .observeOn(AndroidSchedulers.mainThread())
          .compose(bindUntilEvent(ActivityLifeCycleEvent.STOP))
          .subscribe(r -> {
            // Unblocking also rebinds the social stats, because bindSocialStats skips
            // follow-button setup while the author is blocked.
            isBlocked = false;
            updateActionButtons();
            bindSocialStats();
            invalidateOptionsMenu();
          }, t -> {
            showToast(R.string.common_connect_server_failed, 0);
          });
    } else if (itemId == R.id.report_user) {
      // The chosen reason's display text from the string array is sent as the report reason.
      final String[] items = getResources().getStringArray(R.array.blurr_report_user_reason);
      new AlertDialog.Builder(this)
          .setTitle(R.string.blurr_report_user_dlg_title)
          .setItems(items, (dialog, which) -> {
            dialog.dismiss();
            final String selectedReason = items[which];

            if (getCurrentAuthor() != null) {
              groupService.reportUser(getCurrentAuthor().getId(), selectedReason)
                  .compose(bindUntilEvent(ActivityLifeCycleEvent.STOP))
                  .compose(RXUtils.ioToMainThread())
                  .subscribe(response -> {
                    showToast(R.string.blurr_report_user_done, 0);
                  }, errors -> {
                    showToast(R.string.common_connect_server_failed, 0);
                  });
            }
          })
          .setNegativeButton(R.string.common_cancel, (dialog, which) -> {
          }).create().show();
    } else {
      return super.onOptionsItemSelected(item);
    }
    // Every branch except the super fallback reports the item as handled.
    return true;
  }

  /**
   * Hides the header once the bar has scrolled 1% of its range. For example, a range of 300 and an
   * offset of -3 gives 0.01, so the header is hidden. With a range of 0 and offset 0, the float
   * division gives NaN, so the header stays shown. The visibility checks make the fade run only on
   * transitions.
   */
  @Override public final void onOffsetChanged(AppBarLayout appBarLayout, int offset) {
    float distance = (float) Math.abs(offset) / appBarLayout.getTotalScrollRange();

    if (distance >= 0.01f) {
      if (profileHeader.getVisibility() == View.VISIBLE) {
        nameView.setVisibility(View.INVISIBLE);
        animateVisibility(profileHeader, View.INVISIBLE);
        profileHeader.setVisibility(View.INVISIBLE);
      }
    } else {
      if (profileHeader.getVisibility() != View.VISIBLE) {
        nameView.setVisibility(View.VISIBLE);
        animateVisibility(profileHeader, View.VISIBLE);
        profileHeader.setVisibility(View.VISIBLE);
      }
    }
  }

  /**
   * A 200 ms fade; setFillAfter keeps the final alpha after the animation ends.
   */
  private static void animateVisibility(final View v, final int visibility) {
    AlphaAnimation animation;
    if (visibility == View.VISIBLE) {
      animation = new AlphaAnimation(0, 1);
    } else {
      animation = new AlphaAnimation(1, 0);
    }

    animation.setDuration(200);
    animation.setFillAfter(true);
    v.startAnimation(animation);
  }

  /**
   * Blocked authors show the block button in place of the follow button, and unblocked authors the
   * reverse.
   */
  final void updateActionButtons() {
    followButton.setVisibility(isBlocked ? View.GONE : View.VISIBLE);
    blockButton.setVisibility(isBlocked ? View.VISIBLE : View.GONE);
  }

  /**
   * Fetches the author and stops listening when the activity stops. A fetch error closes the
   * screen.
   */
  private void loadUser() {
    groupService.getUser(userId)
        .map((Func1<JsonDataResponse<Author>, Author>) JsonDataResponse::getData)
        .subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
        .compose(bindUntilEvent(ActivityLifeCycleEvent.STOP))
        .subscribe(gottenAuthor -> {
          avatarLoaded = false;
          loadedAuthor = gottenAuthor;
          // Premium authors are redirected to another profile screen, carrying the source along,
          // and this one finishes.
          if (loadedAuthor.isPremiumUser()) {
            ProfileDispatchActivity.startProfileByAuthor(this, loadedAuthor, source);
            finish();
          }
          bindProfile();
          // An existing feed that is still empty is refreshed against the new author data.
          if (feedAdapter != null && feedAdapter.items.size() == 0) {
            autoLoadWrapper.refresh();
          }
        }, e -> {
          finish();
        });
  }

  /**
   * A follow-state change refetches the author so the counts and buttons reflect it.
   */
  public void onEvent(FollowButton.FollowStateChangeEvent event) {
    loadUser();
  }

  final boolean isPostsHidden() {
    Author currentAuthor = getCurrentAuthor();
    // With no author, posts count as hidden. Since && binds tighter than ||, an author's hide flag
    // applies only when viewing someone else's profile.
    return currentAuthor == null || !isSelf && currentAuthor.shouldHidePosts();
  }

  public interface DefaultBackgroundImageGetter {
  }
}
