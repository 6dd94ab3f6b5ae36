/*
 * Shows a community member's profile: a collapsing header with name, badge, bio and contact
 * fields, a row of social stats, block/unblock/report actions, and a paged list of the member's
 * activity. onCreate reads the intent extras (user id, source tag, optional JSON author), binds
 * the views, checks the blocking status for other members' profiles, and renders the header once
 * from the intent author. Each onResumeFragments calls loadUser, which stores the server copy in
 * author and re-runs bindAuthor. The first bindAuthor that has a server author builds the list
 * adapter once, zipping most-used stickers and top posts into extra views. currentAuthor prefers
 * the server author over the intent author, and isOwnProfile and isBlocked decide which buttons
 * and menu items are shown.
 */
package com.weldetra.android.prime.community.ui.profile;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import androidx.core.content.ContextCompat;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.appcompat.widget.Toolbar;
import android.text.Html;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.weldetra.android.blurr.chat.model.BlurrParticipant;
import com.weldetra.android.blurr.chat.ui.gating.InitChatActivity;
import com.weldetra.android.prime.R;
import com.weldetra.android.prime.base.PrimeBaseActivity;
import com.weldetra.android.prime.community.bean.Author;
import com.weldetra.android.prime.community.bean.PackInfo;
import com.weldetra.android.prime.community.bean.StickerInfo;
import com.weldetra.android.prime.community.bean.Topic;
import com.weldetra.android.prime.community.bean.TopicReply;
import com.weldetra.android.prime.community.di.CommunityComponentGetter;
import com.weldetra.android.prime.community.loader.ItemLoader;
import com.weldetra.android.prime.community.loader.UserLatestPostLoader;
import com.weldetra.android.prime.community.rest.FeedsResponse;
import com.weldetra.android.prime.community.rest.GroupService;
import com.weldetra.android.prime.community.rest.GroupServiceProxy;
import com.weldetra.android.prime.community.rest.StickersResponse;
import com.weldetra.android.prime.community.ui.CreatedTopicActivity;
import com.weldetra.android.prime.community.ui.MyGroupsActivity;
import com.weldetra.android.prime.community.ui.PreviewActivity;
import com.weldetra.android.prime.community.ui.TopicItemViewHolder;
import com.weldetra.android.prime.community.ui.customizeview.AuthorWithBadgeImageView;
import com.weldetra.android.prime.community.ui.customizeview.BlockButton;
import com.weldetra.android.prime.community.ui.customizeview.FollowButton;
import com.weldetra.android.prime.community.ui.utils.PageInfo;
import com.weldetra.android.prime.sticker.PackManager;
import com.weldetra.android.prime.sticker.PurchasStrategy;
import com.weldetra.android.prime.sticker.StickerPackGatingDialogActivity;
import com.weldetra.android.prime.ui.widget.HeaderRecyclerViewAdapter;
import com.weldetra.android.prime.ui.widget.OnSingleClickListener;
import com.weldetra.android.prime.user.AccountMissingHandler;
import com.weldetra.android.prime.user.UserInfo;
import com.weldetra.android.prime.utils.Identifiable;
import com.weldetra.android.prime.utils.ResourceUtil;
import com.weldetra.android.prime.utils.ViewUtil;
import com.weldetra.android.swerve.Constants;
import com.weldetra.android.swerve.Swerve;
import com.weldetra.android.trion.base.ActivityLifeCycleEvent;
import com.weldetra.android.prime.utils.RXUtils;
import com.weldetra.log.Blaster;
import com.google.gson.Gson;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;

import dagger.Lazy;

import java.util.ArrayList;
import java.util.HashMap;

import javax.inject.Inject;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.functions.Func2;
import rx.schedulers.Schedulers;

import timber.log.Timber;

public class UserProfilePremiumActivity extends PrimeBaseActivity
    implements AppBarLayout.OnOffsetChangedListener {
  /**
   * Layout inflated by setContentView in onCreate; it holds the app bar, toolbar, list, retry view
   * and loading bar.
   */
  private static final int layoutId = R.layout.community_user_profile_premium;
  private static final int[] sizes = new int[]{90, 98, 210};

  private TextView nameText;
  private TextView badgeText;
  private TextView bioText;
  private TextView websiteText;
  private ImageView backgroundImage;
  private CollapsingToolbarLayout collapsingToolbar;
  private Toolbar toolbar;
  private View editProfileButton;
  private FollowButton followButton;
  private BlockButton blockButton;
  private TextView chatButton;
  /**
   * Inflated in onCreate from the header layout. It is attached to the list only later, as the
   * first view passed to autoLoadWrapper.addFooterView.
   */
  RelativeLayout headerView;
  /**
   * Inflated only when the list is built for a profile whose posts are not hidden; otherwise it
   * stays null.
   */
  ViewGroup listHeaderView;
  View retryView;
  View loadingBar;
  private AppBarLayout appBarLayout;
  private LinearLayout socialStatsLayout;
  /**
   * True when the requested id equals the signed-in user's id or is 0. It is set in onCreate
   * before the first bindAuthor, and every branch on own versus other profile reads it.
   */
  boolean isOwnProfile;
  /**
   * Set by the blocking-status request and by the block and unblock menu actions. It drives which
   * of the follow and block buttons is shown, which menu items are visible, and whether the follow
   * button is bound.
   */
  boolean isBlocked;
  ImageWithNameScrollable stickersView;

  /**
   * Created once by initPostLoader from the first author seen. Later authors do not replace it, so
   * it keeps that author's id and hide-posts flag.
   */
  ItemLoader<? extends Identifiable> itemLoader;
  RecyclerView recyclerView;
  /**
   * Null until the zipped header request delivers its views. bindAuthor uses it as the guard that
   * builds the list only once, and loadUser uses it to decide whether to refresh an empty list.
   */
  HeaderRecyclerViewAdapter<Identifiable> adapter;
  ResourceUtil resourceUtil;
  AutoLoadRecycleViewWrapper autoLoadWrapper;
  private View upgradeView;
  View topPostsHeader;
  ViewGroup stickersGroup;
  private TextView phoneText;
  private TextView locationText;
  UserProfileActivity.DefaultBackgroundImageGetter backgroundImageGetter;
  @Inject UserInfo userInfo;
  @Inject Lazy<AccountMissingHandler> accountMissingHandler;
  @Inject GroupService groupService;
  @Inject PackManager packManager;

  //input args
  private String source;

  /**
   * From the "keyUserId" extra; a missing extra leaves 0, which counts as the signed-in user's own
   * profile.
   */
  long userId;

  /**
   * Parsed from the "keyAuthor" JSON extra so the header can render before the network fetch
   * returns; it is used only while author is null.
   */
  private Author intentAuthor;
  /**
   * Server copy of the profile, replaced on each successful loadUser. Only this field, not
   * intentAuthor, enables the chat button, the avatar setup and the list build.
   */
  Author author;

  private AuthorWithBadgeImageView avatarView;
  /**
   * Guards avatar setup so it runs once per loaded author. loadUser resets it to false before each
   * rebind so fresh data is applied.
   */
  boolean profileImageBound = false;

  /**
   * The order matters here: injection must run before userInfo and groupService are read for the
   * own-profile check and the blocking request. The views must be found before the final
   * bindAuthor call writes to them.
   */
  @SuppressWarnings("ConstantConditions")
  @Override protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(layoutId);
    ButterKnife.bind(this);
    resourceUtil = new ResourceUtil(this);
    CommunityComponentGetter.get(this).inject(this);

    Intent intent = getIntent();
    // A missing extra yields 0, which the own-profile check later treats as the signed-in user.
    userId = intent.getLongExtra("keyUserId", 0);
    source = intent.getStringExtra("keySource");
    // A null or empty source is replaced, so the impression event logged on each resume always
    // carries a source value.
    if (TextUtils.isEmpty(source)) {
      source = "forum_unknown";
    }

    String json = intent.getStringExtra("keyAuthor");
    // Only a non-empty extra is parsed; otherwise intentAuthor stays null and the header waits for
    // loadUser.
    if (!TextUtils.isEmpty(json)) {
      Gson gson = new Gson();
      intentAuthor = gson.fromJson(json, Author.class);
    }

    appBarLayout = (AppBarLayout) findViewById(R.id.appbar);
    // Registers this activity, so onOffsetChanged toggles the name and toolbar title as the bar
    // scrolls.
    appBarLayout.addOnOffsetChangedListener(this);

    //listify
    recyclerView = ButterKnife.findById(this, R.id.user_latest_activities);
    LinearLayoutManager layoutManager = new LinearLayoutManager(this);
    recyclerView.setLayoutManager(layoutManager);
    // The header is inflated against the list only for its layout params (attachToRoot is false).
    // It is added to the list when the adapter is built in bindAuthor.
    headerView = (RelativeLayout) getLayoutInflater()
        .inflate(R.layout.community_user_profile_premium_header, recyclerView, false);
    editProfileButton = headerView.findViewById(R.id.edit_profile_button);
    collapsingToolbar = (CollapsingToolbarLayout) findViewById(R.id.collapsing_toolbar_layout);

    locationText = (TextView) headerView.findViewById(R.id.user_location);
    bioText = (TextView) headerView.findViewById(R.id.user_description);
    nameText = (TextView) findViewById(R.id.user_name);
    backgroundImage = (ImageView) findViewById(R.id.background_image);
    avatarView = (AuthorWithBadgeImageView) findViewById(R.id.user_image);
    badgeText = (TextView) headerView.findViewById(R.id.user_badge);
    websiteText = (TextView) headerView.findViewById(R.id.user_website);
    followButton = (FollowButton) headerView.findViewById(R.id.follow_button);
    blockButton = (BlockButton) headerView.findViewById(R.id.block_button);
    chatButton = (TextView) headerView.findViewById(R.id.chat_btn);
    phoneText = (TextView) headerView.findViewById(R.id.user_phone_num);

    socialStatsLayout = ButterKnife.findById(headerView, R.id.user_social_stats_list);

    // The click does nothing until a server author has been loaded, because it checks author
    // rather than currentAuthor(). It opens the chat starter with that author's name, id and
    // image, then logs the click.
    chatButton.setOnClickListener(v -> {
      Timber.d("chatButton clicked");
      if (author != null) {
        InitChatActivity.showInitChat(this, new BlurrParticipant()
            .setName(author.getFirstName())
            .setGlowId(author.getId())
            .setAvatarUrl(author.getProfileImage()), 14);

        // The anonymous HashMap subclass fills the event parameters in its initializer: the target
        // user id and a fixed "forum_profile" source.
        Blaster.logEvent("button_click_forum_click_chat_button", new HashMap<String, String>(){{
          put("tgt_user_id", String.valueOf(author.getId()));
          put("src", "forum_profile");
        }});
      }
    });

    retryView = findViewById(R.id.retry_view);
    loadingBar = findViewById(R.id.loading_bar);
    // Example: with no "keyUserId" extra, userId is 0 and this is true even before comparing ids;
    // for another member's id it is false, and the blocking check below runs.
    isOwnProfile = (userId == Long.valueOf(userInfo.getUserId())) || (userId == 0);

    toolbar = (Toolbar) findViewById(R.id.toolbar);
    setSupportActionBar(toolbar);
    ActionBar actionBar = getSupportActionBar();
    if (actionBar != null) {
      actionBar.setDisplayHomeAsUpEnabled(true);
      // The title is cleared because the name is shown by nameText and, when collapsed, by the
      // collapsing toolbar.
      actionBar.setTitle((CharSequence) null);
    }

    ViewUtil.initView(blockButton);

    // Only other members' profiles are checked. A blocked result shows a warning and finishes the
    // activity, and a failed request also finishes it. isBlocked is still assigned after finish()
    // is called.
    if (!isOwnProfile) {
      groupService.getBlockingStatus(userId)
          .subscribeOn(Schedulers.io())
          .observeOn(AndroidSchedulers.mainThread())
          .map(jsonDataResponse -> jsonDataResponse.getData())
          .subscribe(blocked -> {
            if (blocked) {
              showToast(R.string.community_blocked_user_warning, 0);
              finish();
            }
            isBlocked = blocked;
          }, throwable -> finish());
    }

    // At this point author is still null, so only the intent author (if any) is rendered. The list
    // and the avatar wait for loadUser.
    bindAuthor();
  }

  /**
   * Looks up the banner and attaches its purchase click listener the first time only, then sets
   * visibility on every call. Example: upgrade false on another member's profile gives VISIBLE;
   * upgrade true, or the viewer's own profile, gives GONE.
   */
  private void updateUpgradeVisibility(boolean upgrade) {
    if (upgradeView == null) {
      upgradeView = findViewById(R.id.profile_upgrade);
      upgradeView.setOnClickListener(v -> {
        Constants.Plans plans = Constants.Plans.PREMIUM;
        UserProfilePremiumActivity.this.startActivity(Swerve.createPurchaseIntent(UserProfilePremiumActivity.this,
            Constants.FeatureTag.CUSTOMIZATION, "premium profile"));
      });
    }
    upgradeView.setVisibility(upgrade || isOwnProfile ? View.GONE : View.VISIBLE);
  }

  /**
   * Creates the loader only on the first call. bindAuthor calls it first with whichever author it
   * has, often the intent author, so later calls with the server author keep the existing loader.
   */
  private void initPostLoader(@NonNull Author author) {
    if (itemLoader == null) {
      itemLoader = new UserLatestPostLoader(author.getId(), isOwnProfile, author.shouldHidePosts());
    }
  }

  /**
   * Code 800 is the request code used when the profile editor is opened from the edit button. Its
   * result is consumed here without calling super, and the header still refreshes because the next
   * resume calls loadUser. Other codes, such as the groups screen's 401, go to super.
   */
  @Override
  protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
    switch (requestCode) {
      case 800:
        // nothing to do after editing the profile
        break;
      default:
        super.onActivityResult(requestCode, resultCode, intent);
    }
  }

  /**
   * Handles report, unblock, block and up navigation, returning true for each. Any other item goes
   * to super, and its result is returned.
   */
  @Override public boolean onOptionsItemSelected(MenuItem item) {
    int itemId = item.getItemId();
    if (itemId == R.id.report_user) {
      accountMissingHandler.get();
      // Each entry of the reason array is both the dialog label and the text sent to the server;
      // the tapped index `which` picks it.
      final String[] titles = getResources().getStringArray(R.array.blurr_report_user_reason);
      new AlertDialog.Builder(this)
          .setTitle(R.string.blurr_report_user_dlg_title)
          .setItems(titles, (dialog, which) -> {
            dialog.dismiss();
            String content = titles[which];
            // Reports currentAuthor(), so a report can be sent while only the intent author is
            // known. The request is cut off at STOP, and either outcome shows a toast.
            if (currentAuthor() != null) {
              groupService.reportUser(currentAuthor().getId(), content)
                  .compose(bindUntilEvent(ActivityLifeCycleEvent.STOP))
                  .compose(RXUtils.applySchedulers())
                  .subscribe(jsonDataResponse -> {
                    showToast(R.string.blurr_report_user_done, 0);
                  }, throwable -> {
                    showToast(R.string.common_connect_server_failed, 0);
                  });
            }
          })
          .setNegativeButton(R.string.common_cancel, (dialog, which) -> {

          })
          .create().show();
    } else if (itemId == R.id.un_block_user) {
      accountMissingHandler.get();
      // Unblock uses userId with an empty second argument. On success, the follow button returns,
      // the stats are rebound (which now binds the follow button, since isBlocked is false), and
      // the menu is rebuilt so Block shows again.
      groupService.unblockUser(userId, "")
          .subscribeOn(Schedulers.io())
          .observeOn(AndroidSchedulers.mainThread())
          .compose(bindUntilEvent(ActivityLifeCycleEvent.STOP))
          .subscribe(data -> {
            isBlocked = false;
            updateFollowButtons();
            bindSocialStats();
            invalidateOptionsMenu();
          }, throwable -> showToast(R.string.common_connect_server_failed, 0));
    } else if (itemId == R.id.block_user) {
      accountMissingHandler.get();
      final Author author = currentAuthor();
      // Without any author known, the block item does nothing, since the confirmation text needs
      // the author's first name.
      if (author != null) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(R.string.community_block_dialog_title)
            .setMessage(getString(R.string.community_block_dialog_content, author.getFirstName()))
            .setNegativeButton(R.string.common_cancel, (dialog, which) -> {
            })
            .setPositiveButton(R.string.normal_ok, (dialog, which) -> {
              // Runs only after the user confirms. On success, the follow button is swapped for
              // the block button, the GroupServiceProxy cache is invalidated, and the menu is
              // rebuilt to show Unblock; the activity stays open.
              groupService.blockUser(userId, "")
                  .subscribeOn(Schedulers.io())
                  .observeOn(AndroidSchedulers.mainThread())
                  .compose(bindUntilEvent(ActivityLifeCycleEvent.STOP))
                  .subscribe(jsonDataResponse -> {
                    isBlocked = true;
                    updateFollowButtons();
                    GroupServiceProxy.invalidateCache();
                    invalidateOptionsMenu();
                  }, throwable -> showToast(R.string.common_connect_server_failed, 0));
            });
        builder.show();
      }
    } else if (itemId == android.R.id.home) {
      finish();
    } else {
      return super.onOptionsItemSelected(item);
    }
    return true;
  }

  /**
   * Runs on every resume, so the profile is re-fetched after returning from the editor, the groups
   * screen or any other screen. The impression event is also logged on each resume, not once per
   * activity.
   */
  @Override protected final void onResumeFragments() {
    super.onResumeFragments();
    loadUser();

    if (!isOwnProfile) {
      // The premium query uses the signed-in user's id, so the upgrade banner reflects the
      // viewer's own status; it is skipped on the own profile, where the banner never shows.
      groupService.isPremium(Long.valueOf(userInfo.getUserId()))
          .map(data -> data.getData())
          .subscribeOn(Schedulers.io())
          .observeOn(AndroidSchedulers.mainThread())
          .compose(bindUntilEvent(ActivityLifeCycleEvent.STOP))
          .subscribe(r -> {
            updateUpgradeVisibility(r.booleanValue());
          }, error -> {
            // On failure, true is passed so the banner stays hidden rather than shown without a
            // known status.
            updateUpgradeVisibility(true);
          });
    }

    Blaster.logEvent("page_impression_forum_profile", new HashMap<String, String>(){{
      put("tgt_user_id", String.valueOf(userId));
      put("source", source);
    }});
  }

  /**
   * Renders whichever author is known, preferring the server copy, and does nothing when neither
   * exists. It is called from onCreate and after every loadUser success, so most steps reset view
   * state and can repeat. The avatar setup and the list build are guarded to run once.
   */
  final void bindAuthor() {
    final Author a;
    if (author != null) {
      a = author;
    } else if (intentAuthor != null) {
      a = intentAuthor;
    } else {
      a = null;
    }
    if (a != null) {

      initPostLoader(a);

      // The viewer's own profile shows only the edit button; chat, follow and block are hidden.
      if (isOwnProfile) {
        chatButton.setVisibility(View.GONE);
        editProfileButton.setVisibility(View.VISIBLE);
        followButton.setVisibility(View.GONE);
        blockButton.setVisibility(View.GONE);
      } else {
        boolean chatOff = a.isChatOff();
        chatButton.setVisibility(chatOff ? View.GONE : View.VISIBLE);
        // 0 clears any lock icon left from an earlier bind, because
        // setCompoundDrawablesWithIntrinsicBounds treats 0 as no drawable.
        int chatLockResource =
            a.isLockChat() ? R.drawable.blurr_ic_chat_lock_white : 0;
        chatButton.setCompoundDrawablesWithIntrinsicBounds(chatLockResource, 0, 0, 0);
        editProfileButton.setVisibility(View.GONE);
        // Picks between the follow and block buttons from the current isBlocked value.
        updateFollowButtons();
      }

      // This title is soon overwritten: onOffsetChanged sets it to the name only when the bar is
      // at least 99% collapsed, and to "" otherwise.
      collapsingToolbar.setTitle(a.getFirstName());

      nameText.setText(a.getFirstName());
      // Authors who hide their posts get an eye-off icon after the name; otherwise the drawables
      // are cleared so a stale icon from an earlier bind goes away.
      if (a.shouldHidePosts()) {
        nameText.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_community_forbid_eye, 0);
        nameText.setCompoundDrawablePadding(getResources().getDimensionPixelSize(R.dimen.community_drawable_normal_padding));
      } else {
        nameText.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
      }

      // A special badge type takes priority over the premium label. Example: a premium author with
      // a NORMAL badge shows the "premium" text in the premium color, and a non-premium NORMAL
      // author shows no badge.
      Author.TypeBadge typeBadge = a.getBadgeInfo();
      if (typeBadge != Author.TypeBadge.NORMAL) {
        badgeText.setVisibility(View.VISIBLE);
        badgeText.setText(a.getBadgeDescription(this));
        badgeText.setTextColor(getResources().getColor(typeBadge.colorRes));
      } else if (a.isPremiumUser()) {
        badgeText.setVisibility(View.VISIBLE);
        badgeText.setText(R.string.premium);
        badgeText.setTextColor(getResources().getColor(R.color.community_premium_color));
      } else {
        badgeText.setVisibility(View.GONE);
      }

      String description = a.getBio();
      if (TextUtils.isEmpty(description)) {
        bioText.setVisibility(View.GONE);
      } else {
        bioText.setText(description);
        bioText.setVisibility(View.VISIBLE);
      }

      String location = a.getLocation();
      if (TextUtils.isEmpty(location)) {
        locationText.setVisibility(View.GONE);
      } else {
        locationText.setText(location);
        locationText.setVisibility(View.VISIBLE);
      }

      // Captured in the lambda below, so each bind installs a listener for the number shown at
      // that time.
      String phoneNum = a.getPhoneNum();
      if (TextUtils.isEmpty(phoneNum)) {
        phoneText.setVisibility(View.GONE);
      } else {
        phoneText.setVisibility(View.VISIBLE);
        phoneText.setText(phoneNum);
        phoneText.setOnClickListener(v -> {
          if (!TextUtils.isEmpty(phoneNum)) {
            Uri number = Uri.parse("tel:" + phoneNum);
            // ACTION_DIAL opens the dialer with the "tel:" number filled in and does not place the
            // call itself.
            Intent callIntent = new Intent(Intent.ACTION_DIAL, number);
            startActivity(callIntent);
          }
        });
      }

      String websiteUrl = a.getWebsite();
      //Only show the website url for premium users who filled it in
      if (TextUtils.isEmpty(websiteUrl) || (!a.isPremiumUser())) {
        websiteText.setVisibility(View.GONE);
      } else {
        websiteText.setVisibility(View.VISIBLE);
        // The URL is HTML-escaped before being placed in the anchor, so a quote or angle bracket
        // in it cannot end the href attribute or inject tags. LinkMovementMethod then makes the
        // link tappable.
        String encodedUrl = TextUtils.htmlEncode(websiteUrl);
        String websiteContent = "<a href=\"" + encodedUrl + "\">" + encodedUrl
            + "</a>";
        websiteText.setText(Html.fromHtml(websiteContent));
        websiteText.setMovementMethod(
            LinkMovementMethod.getInstance());
      }

      // Requires the server author, so the intent author never sets up the avatar. The flag stops
      // a repeat setup until loadUser resets it for the next fetch.
      if (!profileImageBound && author != null) {
        profileImageBound = true;
        avatarView.setup(a);

        final String profileImage = a.getProfileImage();
        // Without a profile image no click listener is attached, so tapping the avatar does
        // nothing. A tap with an image opens the full-size preview and logs the click.
        if (!TextUtils.isEmpty(profileImage)) {
          avatarView.setOnClickListener(new OnSingleClickListener() {
            @Override public void onSingleClick(View v) {
              Intent intent = PreviewActivity.createIntent(UserProfilePremiumActivity.this, profileImage);
              startActivity(intent);

              Blaster.logEvent("button_click_forum_profile_image", new HashMap<String, String>() {{
                put("tgt_user_id", String.valueOf(userId));
              }});
            }
          });
        }
      }

      // Both branches load with fit and centerCrop and apply the same gradient transformation;
      // only the source differs, a bundled backdrop when the author has no background image or
      // that image's URL otherwise.
      if (TextUtils.isEmpty(a.getBackgroundImage())) {
        RequestCreator creator = Picasso.with(this)
            .load(R.drawable.photo_backdrop);
        creator.fit();
        creator.centerCrop()
            .transform(
                new GradientTransformation(0x19FF80A5, 0x96254095)
            )
            .into(backgroundImage, null);
      } else {
        RequestCreator creator = Picasso.with(this)
            .load(a.getBackgroundImage());
        creator.fit();
        creator.centerCrop()
            .transform(
                new GradientTransformation(0x19FF80A5, 0x96254095)
            )
            .into(backgroundImage, null);
      }

      // Reattached on every bind. It opens the editor for userId with request code 800, which
      // onActivityResult consumes.
      editProfileButton.setOnClickListener(new OnSingleClickListener() {
        @Override public void onSingleClick(View v) {
          Intent intent = ProfileEditorActivity.createIntent(UserProfilePremiumActivity.this, userId, "forum_profile");
          startActivityForResult(intent, 800);
        }
      });

      // Stats are cleared and rebuilt on each bind, so counts follow the latest loaded author.
      bindSocialStats();

      // The list is built once, and only from a server author. If the build fails before adapter
      // is assigned, the next loadUser success retries it.
      if (author != null && adapter == null) {

        initPostLoader(author);

        Observable<ArrayList<View>> observable;
        // Hidden posts skip both header requests and emit an empty list, so listHeaderView,
        // stickersView and topPostsHeader stay null.
        if (isPostsHidden()) {
          observable = Observable.just(new ArrayList<View>());
        } else {
          final LayoutInflater inflater = LayoutInflater.from(this);

          listHeaderView = (ViewGroup) inflater.inflate(R.layout.community_profile_list_header, recyclerView, false);
          stickersView = ButterKnife.findById(listHeaderView, R.id.profile_list_header_stickers);
          stickersGroup = ButterKnife.findById(listHeaderView, R.id.profile_list_header_stickers_group);
          topPostsHeader = ButterKnife.findById(listHeaderView, R.id.profile_list_header_top_posts);

          // A failed request yields null, so the combining function still runs. The throwable callbacks
          // attached to each request remove the matching section from the list header.
          observable = Observable.zip(
              groupService.getMostUsedStickers(author.getId())
                  .compose(RXUtils.applySchedulers())
                  .doOnError(new Action1<Throwable>() {
                    @Override public void call(Throwable throwable) {
                      listHeaderView.removeView(stickersGroup);
                    }
                  })
                  .onErrorReturn(throwable -> null),
              groupService.getPremiumProfileTopPosts(author.getId())
                  .compose(RXUtils.applySchedulers())
                  .doOnError(new Action1<Throwable>() {
                    @Override public void call(Throwable throwable) {
                      listHeaderView.removeView(topPostsHeader);
                    }
                  })
                  .onErrorReturn(throwable -> null),
              new Func2<StickersResponse, FeedsResponse, ArrayList<View>>() {
                @Override public ArrayList<View> call(StickersResponse stickersResponse,
                    FeedsResponse feedsResponse) {

                  // Ordered as listHeaderView first, followed by one view per usable post, in
                  // response order.
                  ArrayList<View> extraViews = new ArrayList<View>();

                  // Stickers
                  StickerInfo[] stickers = stickersResponse != null ? stickersResponse.getMostUsedStickers() : null;
                  // A failed request (passed in as null), a null array or an empty array all
                  // remove the sticker section from the list header.
                  if (stickers == null || stickers.length == 0){
                    listHeaderView.removeView(stickersGroup);
                  }else{
                    // Each sticker gets one scrollable item. Its tag carries the icon URL as name
                    // and a click listener, and the item reads its label from the tag's text
                    // field, which this loop does not set.
                    for (final StickerInfo sticker : stickers){
                      ImageWithNameScrollable.ViewTag viewTag = new ImageWithNameScrollable.ViewTag();
                      viewTag.clickListener = v -> {
                        // Looks up the sticker's pack on click and opens the gating dialog only
                        // when PurchasStrategy.isPurchasable says so. For other packs and on
                        // lookup errors, nothing happens.
                        packManager.observePack(sticker.getPackId())
                            .compose(RXUtils.applySchedulers())
                            .subscribe(new Action1<PackInfo>() {
                              @Override public void call(PackInfo packInfo) {
                                if (PurchasStrategy.isPurchasable(packInfo)) {
                                  Intent intent =
                                      StickerPackGatingDialogActivity.createIntent(UserProfilePremiumActivity.this,
                                          sticker.getPackId(), sticker.getId(),"premium profile page");
                                  startActivity(intent);
                                }
                              }
                            }, new Action1<Throwable>() {
                              @Override public void call(Throwable throwable) {

                              }
                            });
                      };

                      viewTag.name = sticker.getIcon();

                      // append the sticker to the scrollable row, separated by a divider
                      if (stickersView.container.getChildCount() > 0) {
                        View divider = new View(stickersView.container.getContext());
                        divider.setBackgroundColor(0xFFE2E2E2);
                        LinearLayout.LayoutParams dividerParams =
                            new LinearLayout.LayoutParams(1, stickersView.resourceUtil.dpToPx(26));
                        stickersView.container.addView(divider, dividerParams);
                      }
                      ImageWithNameScrollable.ImageWithName stickerItem =
                          stickersView.new ImageWithName(stickersView.container.getContext());
                      // Each sticker item is 96dp wide, matching the width of the social stat
                      // items below.
                      LinearLayout.LayoutParams itemParams = new LinearLayout.LayoutParams(
                          stickersView.resourceUtil.dpToPx(96), ViewGroup.LayoutParams.WRAP_CONTENT);
                      if (viewTag.clickListener != null) {
                        stickerItem.setOnClickListener(viewTag.clickListener);
                      }
                      stickersView.container.addView(stickerItem, itemParams);
                      String imageUrl = viewTag.name;
                      String text = viewTag.text;
                      // An empty icon URL skips the image load and leaves the image view empty; an
                      // empty label hides the name view.
                      if (!TextUtils.isEmpty(imageUrl)) {
                        RequestCreator creator = Picasso.with(stickerItem.getContext()).load(imageUrl);
                        creator.fit();
                        creator.centerInside().into(stickerItem.avatarView, null);
                      }
                      if (!TextUtils.isEmpty(text)) {
                        stickerItem.nameView.setText(text);
                      } else {
                        stickerItem.nameView.setVisibility(View.GONE);
                      }
                      // The tag keeps the sticker's ViewTag on its item view.
                      stickerItem.setTag(viewTag);
                    }
                  }

                  // The list header is always added, even when both of its sections have been
                  // removed.
                  extraViews.add(listHeaderView);

                  // Posts
                  Identifiable[] list = feedsResponse != null ? feedsResponse.getData() : null;
                  // A failed request (null), a null array or an empty array removes the top-posts
                  // title; otherwise each post is inflated below.
                  if (list == null || list.length == 0) {
                    listHeaderView.removeView(topPostsHeader);
                  }else{
                    for (int i = 0; i < list.length; i++) {
                      View view = null;
                      Identifiable item = list[i];
                      // Null entries are skipped. TopicReply is tested before Topic, and items of
                      // any other type produce no view.
                      if(item == null){
                        continue;
                      }else if(item instanceof TopicReply){
                        view = inflater.inflate(R.layout.community_feed_reply_item, recyclerView, false);
                        ProfileFeedsReplyViewHolder viewHolder =
                            new ProfileFeedsReplyViewHolder(view, UserProfilePremiumActivity.this,  UserProfilePremiumActivity.this.author);
                        viewHolder.bind((TopicReply)item);
                      }else if(item instanceof Topic){
                        view = inflater.inflate(R.layout.community_topic_item, recyclerView, false);
                        TopicItemViewHolder viewHolder =
                            new TopicItemViewHolder(view, new PageInfo(0, null));
                        // Only a preceding Topic is passed to bind. Example: at i = 2 with list[1]
                        // a TopicReply, null is passed, and i = 0 always passes null.
                        Identifiable previousTopic = i == 0 ? null : list[i-1];
                        viewHolder.bind(i, (Topic)item, getResources(),  UserProfilePremiumActivity.this,
                            previousTopic instanceof Topic ? (Topic)previousTopic : null, null);
                      }
                      if (view != null){
                        extraViews.add(view);
                      }
                    }
                  }

                  return extraViews;
                }
              });
          // Errors that reach this point are only printed; the subscriber's empty error handler
          // leaves adapter null, so the build is retried on the next successful loadUser.
          observable = observable.doOnError(new Action1<Throwable>() {
            @Override public void call(Throwable throwable) {
              throwable.printStackTrace();
            }
          });
        }

        // doOnTerminate hides the loading bar whether the header views arrive or the stream fails.
        observable.compose(RXUtils.applySchedulers())
            .doOnTerminate(() -> loadingBar.setVisibility(View.GONE))
            .subscribe(new Action1<ArrayList<View>>() {
              @Override public void call(ArrayList<View> extraViews) {
                // The delegate gets the server author, and it gets the adapter back after
                // construction, so both sides can reach each other.
                MixFeedsRecycleViewDelegate delegate = new MixFeedsRecycleViewDelegate(
                    UserProfilePremiumActivity.this, author, new PageInfo(0, null));
                adapter = new HeaderRecyclerViewAdapter<>(delegate);
                autoLoadWrapper = new AutoLoadRecycleViewWrapper<>(recyclerView, adapter, groupService,
                    UserProfilePremiumActivity.this, itemLoader);
                delegate.adapter = adapter;

                ViewGroup.LayoutParams layoutParams =
                    new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                headerView.setLayoutParams(layoutParams);
                // The header is passed to the wrapper first; after it come a spacer, the extra
                // views, a second spacer and the section title, in this call order.
                autoLoadWrapper.addFooterView(headerView);

                View space = new View(recyclerView.getContext());
                space.setMinimumHeight(resourceUtil.dpToPx(8));
                space.setBackgroundColor(0xFFEEEEEE);
                autoLoadWrapper.addFooterView(space);

                // With posts hidden, the extra views, the second spacer and the "latest
                // activities" title are all skipped, leaving the header, one spacer and the
                // privacy hint.
                if (!isPostsHidden()) {
                  // When the zipped builder ran, the list holds at least listHeaderView, so the
                  // second spacer is added.
                  if (extraViews != null && extraViews.size() != 0) {
                    for (View view : extraViews) {
                      autoLoadWrapper.addFooterView(view);
                    }

                    space = new View(recyclerView.getContext());
                    space.setMinimumHeight(resourceUtil.dpToPx(8));
                    space.setBackgroundColor(0xFFEEEEEE);
                    autoLoadWrapper.addFooterView(space);
                  }

                  TextView sectionTitleText = new TextView(UserProfilePremiumActivity.this);
                  sectionTitleText.setText(R.string.community_latest_activities);
                  sectionTitleText.setTextColor(0xFF333333);
                  sectionTitleText.setAllCaps(true);
                  sectionTitleText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14f);

                  TextView viewTopicsBtn = new TextView(UserProfilePremiumActivity.this);
                  viewTopicsBtn.setText("View topics only");
                  viewTopicsBtn.setTextColor(0xFF5C62D2);
                  viewTopicsBtn.setAllCaps(true);
                  viewTopicsBtn.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14f);
                  // The topics-only screen opens only if an author is known and its posts are not
                  // hidden when the tap happens.
                  viewTopicsBtn.setOnClickListener(v -> {
                    if (currentAuthor()!= null && !isPostsHidden()) {
                      UserProfilePremiumActivity.this.startActivity(
                          CreatedTopicActivity.createIntent(UserProfilePremiumActivity.this, currentAuthor().getId()));
                    }
                  });

                  View sectionTitleLayout = ViewUtil.createSideBySideLayout(UserProfilePremiumActivity.this, sectionTitleText, viewTopicsBtn);
                  ViewGroup.LayoutParams sectionTitleParams =
                          new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, resourceUtil.dpToPx(40));
                  sectionTitleLayout.setLayoutParams(sectionTitleParams);
                  autoLoadWrapper.addFooterView(sectionTitleLayout);
                }

                // A profile whose posts are hidden shows the privacy hint as its empty view;
                // otherwise an empty feed shows the no-content hint.
                int textRes =
                    isPostsHidden() ?
                        R.string.community_profile_privacy_restriction_hint :
                        R.string.community_profile_no_content_hint;

                TextView emptyView = new TextView(UserProfilePremiumActivity.this);
                emptyView.setText(textRes);
                emptyView.setTextColor(0x33333333);
                emptyView.setAllCaps(true);
                emptyView.setGravity(Gravity.CENTER);
                emptyView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14f);

                LinearLayout.LayoutParams layoutParams1 =
                    new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                emptyView.setLayoutParams(layoutParams1);

                // The empty view, loading footer and retry view (with its retry button id) are set
                // before refresh, which starts the first page load through itemLoader.
                autoLoadWrapper.setEmptyView(emptyView);
                autoLoadWrapper.addLoadingFooter(UserProfilePremiumActivity.this);
                autoLoadWrapper.setErrorView(retryView, R.id.retry_button);

                autoLoadWrapper.refresh();
              }
            }, new Action1<Throwable>() {
              @Override public void call(Throwable throwable) {

              }
            });
      }
    }
  }

  /**
   * Examples: no author known gives true. Another member who hides posts gives true. The viewer's
   * own profile gives false even when the hide flag is set.
   */
  final boolean isPostsHidden() {
    Author author = currentAuthor();
    return author == null || (!isOwnProfile && author.shouldHidePosts());
  }

  /**
   * Rebuilds the stats row from currentAuthor(). The follow button is bound only on other members'
   * unblocked profiles, and stats with a count of zero or less are left out.
   */
  final void bindSocialStats() {
    Author author = currentAuthor();
    if (author != null) {
      // bind follow button
      if (!isOwnProfile && !isBlocked) {
        followButton.setHolder(this);
        followButton.setAuthor(author);
      }

      socialStatsLayout.removeAllViews();

      SocialStatsItem statsItem;
      // The visit count gets an eye icon, but only when its stat was actually added (non-null
      // item).
      statsItem = addSocialStat(socialStatsLayout, author.getProfileVisitCount(),
          R.plurals.community_social_stats_visit, null);
      if (statsItem != null) {
        int drawableId = R.drawable.ic_eye;
        if (drawableId != 0) {
          //noinspection ConstantConditions
          statsItem.labelText.setCompoundDrawablePadding(resourceUtil.dpToPx(2));
          Drawable eyeDrawable = ContextCompat.getDrawable(statsItem.getContext(), drawableId);
          if (eyeDrawable != null) {
            // setCompoundDrawables uses the drawable's own bounds, so they are set explicitly to
            // 13 by 8dp; without them the icon would have no size.
            eyeDrawable.setBounds(0, 0, resourceUtil.dpToPx(13), resourceUtil.dpToPx(8));
          }
          statsItem.labelText.setCompoundDrawables(eyeDrawable, null, null, null);
        }
      }

      addSocialStat(socialStatsLayout, author.getFollowerCnt(),
          R.plurals.community_social_stats_follower, v -> {
            UserProfilePremiumActivity.this.startActivity(UserRelationsActivity
                .createIntent(UserProfilePremiumActivity.this, userId, false));
          });

      addSocialStat(socialStatsLayout, author.getFollowingCnt(),
          R.plurals.community_social_stats_following, v -> {
            UserProfilePremiumActivity.this.startActivity(UserRelationsActivity
                .createIntent(UserProfilePremiumActivity.this, userId, true));
          });

      addSocialStat(socialStatsLayout, author.getFollowedGroupCnt(),
          R.plurals.community_social_stats_groups, v -> {
            // On the viewer's own profile the manageable groups list opens for result with code
            // 401; on others the author's subscribed groups open.
            if (isOwnProfile) {
              startActivityForResult(new Intent(UserProfilePremiumActivity.this,
                  MyGroupsActivity.class), 401);
            } else {
              UserProfilePremiumActivity.this.startActivity(SubscribedGroupsActivity.createIntent(
                  UserProfilePremiumActivity.this, author));
            }
          });

      addSocialStat(
          socialStatsLayout, author.getUpVoteCount(), R.plurals.community_social_stats_upvote,
          null);

      addSocialStat(
          socialStatsLayout, author.getPostsCount(), R.plurals.community_social_stats_post,
          null);

      // The row is hidden when every count was zero or less, since then no item was added.
      if (socialStatsLayout.getChildCount() > 0) {
        socialStatsLayout.setVisibility(View.VISIBLE);
      } else {
        socialStatsLayout.setVisibility(View.GONE);
      }
    }
  }

  /**
   * Returns the server author once loaded, else the intent author; it is null only when neither
   * was available.
   */
  @Nullable Author currentAuthor() {
    return author == null ? intentAuthor : author;
  }

  /**
   * Adds one count-and-label column and returns it, or returns null without touching the layout
   * when the count is zero or negative. Example: visits 0, followers 5, following 3 give item,
   * divider, item. A null click listener leaves the item non-clickable.
   */
  @Nullable private SocialStatsItem addSocialStat(@NonNull LinearLayout layout, int statsCount,
      int pluralRes, @Nullable View.OnClickListener onClickListener) {

    if (statsCount <= 0) {
      return null;
    }

    if (layout.getChildCount() > 0) {
      // add separator
      View divider = new View(layout.getContext());
      divider.setBackgroundColor(0xFFE2E2E2);
      LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(1, resourceUtil.dpToPx(26));
      layout.addView(divider, params);
    }

    Resources resources = getResources();
    SocialStatsItem item = new SocialStatsItem(layout.getContext());
    LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(resourceUtil.dpToPx(96), ViewGroup.LayoutParams.WRAP_CONTENT);
    item.setOnClickListener(onClickListener);
    layout.addView(item, params);

    String formattedCount = ResourceUtil.formatCount(statsCount);
    // The count is both the plural quantity and the format argument, so the label agrees with the
    // number.
    String format = resources.getQuantityString(pluralRes, statsCount, statsCount);
    item.countText.setText(formattedCount);
    item.labelText.setText(format);

    return item;
  }

  /**
   * Only other members' profiles get the menu. Block and Unblock mirror isBlocked, so the
   * invalidateOptionsMenu calls after a block change re-run this to swap them.
   */
  @Override public boolean onCreateOptionsMenu(Menu menu) {
    if (!isOwnProfile) {
      getMenuInflater().inflate(R.menu.community_profile_other_action, menu);
      menu.findItem(R.id.block_user).setVisible(!isBlocked);
      menu.findItem(R.id.un_block_user).setVisible(isBlocked);
      menu.findItem(R.id.report_user).setVisible(true);
    }
    return true;
  }

  /**
   * Hides the name as soon as the {@link AppBarLayout} starts collapsing and shows it
   * as the toolbar title once the bar is nearly collapsed.
   *
   * @param appBarLayout AppBarLayout
   * @param verticalOffset current vertical offset of the app bar
   */
  @Override public final void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
    // Example: with a total range of 300 and an offset of -150, percentage is 0.5, so the name is
    // hidden and the title is "". At -297, percentage is 0.99 and the author's name becomes the
    // title. A range of 0 makes the float division give NaN at offset 0, and both comparisons are
    // then false.
    int maxOffset = appBarLayout.getTotalScrollRange();

    float percentage = ((float) Math.abs(verticalOffset)) / maxOffset;
    boolean offsetChanged = percentage > 0.01f;
    if (offsetChanged) {
      nameText.setVisibility(View.INVISIBLE);
    } else {
      nameText.setVisibility(View.VISIBLE);
    }

    boolean nearlyCompletelyCollapsed = percentage >= 0.99f;
    if (nearlyCompletelyCollapsed && currentAuthor() != null) {
      collapsingToolbar.setTitle(currentAuthor().getFirstName());
    } else {
      collapsingToolbar.setTitle("");
    }
  }

  /**
   * Exactly one of the two buttons is visible: follow when not blocked, block when blocked.
   */
  final void updateFollowButtons() {
    followButton.setVisibility(isBlocked ? View.GONE : View.VISIBLE);
    blockButton.setVisibility(!isBlocked ? View.GONE : View.VISIBLE);
  }

  /**
   * Fetches the profile for userId, cut off at STOP. Success resets the avatar guard, stores the
   * author and rebinds. If the list was already built but is still empty, it refreshes it, and any
   * failure finishes the activity.
   */
  private void loadUser() {
    groupService.getUser(userId)
        .map(jsonDataResponse -> jsonDataResponse.getData())
        .subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
        .compose(bindUntilEvent(ActivityLifeCycleEvent.STOP))
        .subscribe(author -> {
          profileImageBound = false;
          this.author = author;
          bindAuthor();
          // Retries the first page only when the adapter exists and holds no items, so a list that
          // already has data is not reloaded.
          if (adapter != null && adapter.items.size() == 0) {
            autoLoadWrapper.refresh();
          }
        }, throwable -> finish());
  }

  /**
   * When a follow-state change event arrives, the profile is reloaded so the follower counts and
   * the button state update.
   */
  public void onEvent(FollowButton.FollowStateChangeEvent event) {
    loadUser();
  }

  /**
   * A vertical, centered column with the formatted count above an all-caps label. It uses the
   * activity's resourceUtil, so it must be created after onCreate has set it.
   */
  class SocialStatsItem extends LinearLayoutCompat {
    AppCompatTextView countText;
    AppCompatTextView labelText;

    public SocialStatsItem(Context context) {
      super(context);
      setOrientation(VERTICAL);
      setGravity(Gravity.CENTER);

      countText = new AppCompatTextView(getContext());
      countText.setGravity(Gravity.CENTER);
      countText.setTextColor(ContextCompat.getColor(getContext(), R.color.community_black));
      countText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14f);
      LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,ViewGroup.LayoutParams.WRAP_CONTENT);
      // A 1dp padding for a compound drawable on the count; the visit icon itself is placed on
      // labelText.
      countText.setCompoundDrawablePadding(resourceUtil.dpToPx(1));
      addView(countText, params);

      labelText = new AppCompatTextView(getContext());
      labelText.setTextColor(ContextCompat.getColor(getContext(), R.color.community_grey));
      labelText.setGravity(Gravity.CENTER);
      labelText.setAllCaps(true);
      labelText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14f);
      params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
      addView(labelText, params);
    }
  }
}
