/*
 * Shows one community topic with its replies, and lets the user like, vote, bookmark, share,
 * report, hide, edit, delete and reply to it. onCreate takes the topic id and an optional linking
 * reply from the intent or the saved state, then wires up the header, footer and buttons. onResume
 * fetches the topic while it is null, and reloadReplies then runs either the single
 * linking-comment task or the full reply task. The three AsyncTask subclasses share nextOffset,
 * endOfReplies, statisticsLocked and the linking ids with the activity, and onScroll pages further
 * once the list end shows. onActivityResult changes this state so that the next onResume, or an
 * immediate task, refetches.
 */
package com.weldetra.android.prime.community.ui;

import android.animation.Animator;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.PathShape;
import android.os.AsyncTask;
import android.os.Bundle;
import androidx.fragment.app.FragmentActivity;
import androidx.appcompat.app.AlertDialog;
import android.text.Html;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.text.style.ImageSpan;
import android.text.style.TextAppearanceSpan;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ListView;
import android.widget.PopupMenu;
import android.widget.TextView;
import android.widget.Toast;

import com.weldetra.android.prime.R;
import com.weldetra.android.prime.base.PrimeBaseActivity;
import com.weldetra.android.prime.base.SafeAsyncTask;
import com.weldetra.android.prime.base.SafeLoadingAsyncTask;
import com.weldetra.android.prime.community.adapter.SubReplyAdapter;
import com.weldetra.android.prime.community.adapter.TopicReplyAdapter;
import com.weldetra.android.prime.community.bean.PollOption;
import com.weldetra.android.prime.community.bean.StickerInfo;
import com.weldetra.android.prime.community.bean.Topic;
import com.weldetra.android.prime.community.bean.TopicReply;
import com.weldetra.android.prime.community.data.CommunityConstants;
import com.weldetra.android.prime.community.di.CommunityComponentGetter;
import com.weldetra.android.prime.community.prefs.GroupPrefs;
import com.weldetra.android.prime.community.rest.GroupService;
import com.weldetra.android.trion.rest.JsonResponse;
import com.weldetra.android.prime.community.rest.LinkingReplyResponse;
import com.weldetra.android.prime.community.rest.RepliesResponse;
import com.weldetra.android.prime.community.rest.TopicResponse;
import com.weldetra.android.prime.community.service.GoogleAppIndexingService;
import com.weldetra.android.prime.community.ui.customizeview.LikeView;
import com.weldetra.android.prime.community.ui.customizeview.PremiumAuthorProfileView;
import com.weldetra.android.prime.community.ui.customizeview.VotesView;
import com.weldetra.android.prime.community.ui.utils.PageInfo;
import com.weldetra.android.prime.community.ui.utils.ReportDialogHelper;
import com.weldetra.android.prime.sticker.PackManager;
import com.weldetra.android.prime.sticker.PurchasStrategy;
import com.weldetra.android.prime.sticker.StickerWrapperView;
import com.weldetra.android.prime.ui.widget.OnSingleClickListener;
import com.weldetra.android.prime.ui.widget.UrlSummaryCard;
import com.weldetra.android.prime.user.AccountMissingHandler;
import com.weldetra.android.prime.user.UserInfo;
import com.weldetra.android.prime.utils.HtmlUtil;
import com.weldetra.android.prime.utils.ResourceUtil;
import com.weldetra.android.prime.utils.ViewUtil;
import com.weldetra.android.swerve.Constants;
import com.weldetra.android.swerve.Swerve;
import com.weldetra.android.trion.base.ActivityLifeCycleEvent;
import com.weldetra.android.trion.rx.RetrofitException;
import com.weldetra.android.trion.rx.WebFailAction;
import com.weldetra.android.prime.utils.RXUtils;
import com.weldetra.log.Blaster;
import com.google.common.base.Objects;
import com.google.common.base.Preconditions;
import com.google.common.collect.ImmutableMap;
import com.google.common.collect.Lists;

import dagger.Lazy;

import java.io.IOException;
import java.util.HashMap;

import javax.inject.Inject;

import retrofit2.Response;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

import timber.log.Timber;

/**
 * Registers itself as the reply list's scroll listener, which drives paging, and as the adapter's
 * age-filter and reply-removal listener. It also receives poll votes from VotesView.
 */
public class TopicDetailActivity extends PrimeBaseActivity implements AbsListView.OnScrollListener,
    SubReplyAdapter.OnReplyAgeFilteredListener,
    ReplyViewHolder.OnReplyRemovedListener,
    VotesView.OnVoteListener {
  /**
   * Request codes matched in onActivityResult. The two reply codes are handled the same way there
   * and differ only in which button started the creator.
   */
  private static final int EDIT_TOPIC_REQUEST = 707;
  private static final int CREATE_REPLY_REQUEST = 705;
  private static final int CREATE_STICKER_REPLY_REQUEST = 708;
  private static final int PURCHASE_PREMIUM_REQUEST = 713;

  @Inject Context context;

  @Inject GoogleAppIndexingService appIndexingService;

  @Inject GroupService groupService;
  @Inject PackManager packManager;

  @Inject UserInfo userInfo;

  @Inject Lazy<AccountMissingHandler> accountMissingHandler;

  /**
   * Read from the intent on every creation. A value of 0 means the extra was missing, and onCreate
   * then finishes the activity.
   */
  long topicId;
  /**
   * Written on the main thread and read by fetchLinkingReply on a background thread. When either
   * this or replierId is positive, hasLinkingReply puts the screen in single-linked-comment mode
   * instead of the full reply list.
   */
  private volatile long replyId;
  private volatile long replierId;

  /**
   * Its pageId is looked up in fetchLinkingReply to choose the source string sent with the
   * linking-reply request. This happens only when sourceType is 0 or 1.
   */
  private PageInfo sourcePageInfo;

  /**
   * Null until the fetch in onResume succeeds. It is set back to null after an edit or a purchase
   * so that the next onResume fetches it again.
   */
  Topic topic;

  /**
   * Whether the topic was modified; reported back to the caller on exit.
   */
  private boolean modified = false;

  private TopicReplyAdapter replyAdapter;

  /**
   * Each field holds the most recently started task of its kind. Before a new one is started, a
   * still-running predecessor is cancelled, which keeps an older response from overwriting newer
   * list contents.
   */
  private LoadLinkCommentTask linkCommentTask;
  private LoadRepliesTask repliesTask;
  private LoadMoreRepliesTask moreRepliesTask;
  private VoteOptionTask voteTask;

  private ListView replyList;

  private GroupPrefs groupPrefs;
  // 0 sorts replies by upvotes, 1 by time
  private int sortType = 0;
  /**
   * While true, updateStatistics shows plain text and disables the sort popup. LoadRepliesTask
   * sets it to false once the full list is loaded; showing a linking comment sets it back to true.
   */
  private boolean statisticsLocked = true;
  /**
   * Becomes true when the server returns a negative next offset, or when a single linking comment
   * is shown. It blocks onScroll from starting more pages.
   */
  private boolean endOfReplies = false;
  /**
   * The offset passed to getTopicReplies. LoadRepliesTask resets it to 0, and each page response
   * replaces it with the server's next offset.
   */
  private long nextOffset = 0;

  private StickerWrapperView stickerHolder;

  /**
   * Optional analytics value from the intent. It is added to the impression event only when
   * non-empty.
   */
  private String widgetSource;

  /**
   * 0 picks the source from PageInfo.PAGE_SOURCES, 1 from OWN_REPLY_PAGE_SOURCES, and any other
   * value uses the default source in fetchLinkingReply.
   */
  private int sourceType;

  private String lastPage;

  View showEntireCommentContainer;
  View ageFilterTip;
  TextView topicTitleView;
  TextView topicDateView;
  TextView topicContentView;
  UrlSummaryCard urlSummaryCard;
  PremiumAuthorProfileView premiumAuthorProfileView;
  View goPremiumContainer;
  View goPremiumButton;
  VotesView votesView;
  TextView statisticsView;
  LikeView likeView;
  View loadingMoreView;
  View loadingMoreSpace;
  View loadingView;
  View topicMenuButton;

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.community_topic_detail);

    // Injection has to come before anything below that touches groupService, userInfo or the other
    // injected fields.
    CommunityComponentGetter.get(this).inject(this);
    groupPrefs = new GroupPrefs(this);

    final Intent intent = getIntent();
    topicId = intent.getLongExtra("keyTopicId", 0);
    // getLongExtra returns the default 0 when the id is absent. Finishing here skips all of the
    // view setup below.
    if (topicId == 0) {
      finish();
    } else {
      // Saved state takes precedence over the intent. Linking ids that were cleared at runtime,
      // for example by "show entire comment", therefore stay cleared after the activity is
      // recreated.
      if (savedInstanceState != null) {
        replyId = savedInstanceState.getLong("keyReplyId");
        replierId = savedInstanceState.getLong("keyReplierId");
        sourcePageInfo = savedInstanceState.getParcelable("keySourcePageInfo");
        sourceType = savedInstanceState.getInt("keySourceType");
        lastPage = savedInstanceState.getString("keyLastPage");
      } else {
        replyId = intent.getLongExtra("keyReplyId", 0);
        replierId = intent.getLongExtra("keyReplierId", 0);
        sourcePageInfo = intent.getParcelableExtra("keySourcePageInfo");
        sourceType = intent.getIntExtra("keySourceType", 0);
        lastPage = intent.getStringExtra("keyLastPage");
      }
      final LayoutInflater inflater = LayoutInflater.from(this);

      replyList = (ListView) findViewById(R.id.reply_list);

      // The header holds the topic body and scrolls together with the replies, because it becomes
      // the ListView's first row.
      View headerView = inflater.inflate(R.layout.community_topic_infor, null, false);
      showEntireCommentContainer = headerView.findViewById(R.id.show_entire_comment_container);
      ageFilterTip = headerView.findViewById(R.id.age_filter_tip);
      headerView.findViewById(R.id.show_entire_comment).setOnClickListener(new View.OnClickListener() {
        @Override public void onClick(View v) {
          // The original reply id is captured before it is cleared, so the analytics event can
          // still report which reply the user arrived from.
          long linkingReplyId = replyId;
          // Clearing both ids makes hasLinkingReply false, so this and later reloads use the full
          // list. Resetting endOfReplies lets paging resume after the single-comment view had
          // turned it off.
          endOfReplies = false;
          replyId = 0;
          replierId = 0;
          loadReplies();
          HashMap<String, String> dicParams = new HashMap<>();
          dicParams.put("topic_id", String.valueOf(topicId));
          dicParams.put("linking_reply_id", String.valueOf(linkingReplyId));
          Blaster.logEvent("button_click_forum_topic_show_entire_reply", dicParams);
        }
      });
      likeView = (LikeView) headerView.findViewById(R.id.topic_like_view);
      likeView.setOnLikeListener(new LikeView.OnLikeListener() {
        @Override public final void onLiked(boolean oldValue) {
          // The local topic counts are updated from the view before the request is sent, so the
          // statistics line changes at once. Both the response and any error are ignored.
          topic.updateLikeData(likeView.getLike(), likeView.getDisLike());
          updateStatistics();
          // oldValue true is sent as 1 and false as 0. The same mapping is used for dislikes
          // below.
          groupService.likeTopic(topicId, oldValue ? 1 : 0)
              .subscribeOn(Schedulers.io())
              .observeOn(AndroidSchedulers.mainThread())
              .subscribe(new Action1<JsonResponse>() {
                @Override public void call(JsonResponse jsonResponse) {

                }
              }, new Action1<Throwable>() {
                @Override public void call(Throwable throwable) {

                }
              });
        }

        @Override public final void onDisliked(boolean oldValue) {
          topic.updateLikeData(likeView.getLike(), likeView.getDisLike());
          updateStatistics();
          groupService.dislikeTopic(topicId, oldValue ? 1 : 0)
              .subscribeOn(Schedulers.io())
              .observeOn(AndroidSchedulers.mainThread())
              .subscribe(new Action1<JsonResponse>() {
                @Override public void call(JsonResponse jsonResponse) {

                }
              }, new Action1<Throwable>() {
                @Override public void call(Throwable throwable) {

                }
              });
        }
      });
      // The header and footer are added before setAdapter is called further down, which older
      // ListView implementations require.
      replyList.addHeaderView(headerView);

      // Inflating with the list as parent but not attaching it gives the footer the list's layout
      // params. addFooterView then attaches it.
      View loadingMoreFooter = inflater.inflate(R.layout.community_load_more, replyList, false);
      loadingMoreSpace = loadingMoreFooter.findViewById(R.id.loading_more_space);
      loadingMoreSpace.setVisibility(View.VISIBLE);
      replyList.addFooterView(loadingMoreFooter);

      topicTitleView = (TextView) findViewById(R.id.topic_title);
      topicDateView = (TextView) findViewById(R.id.topic_date);
      topicContentView = (TextView) findViewById(R.id.topic_content);
      premiumAuthorProfileView =
          (PremiumAuthorProfileView) findViewById(R.id.premium_author_profile_card);
      votesView = (VotesView) findViewById(R.id.votes_view);
      statisticsView = (TextView) findViewById(R.id.topic_statistics);
      loadingMoreView = findViewById(R.id.loading_more);
      loadingView = findViewById(R.id.loading_view);

      urlSummaryCard = (UrlSummaryCard) findViewById(R.id.url_summary_card);

      goPremiumContainer = findViewById(R.id.go_premium_container);
      ViewUtil.setupOverlay(goPremiumContainer);
      goPremiumButton = goPremiumContainer.findViewById(R.id.go_premium_button);

      TextView goPremiumText = ((TextView) goPremiumContainer.findViewById(R.id.go_premium_text));
      // The description is HTML, and LINK_MOVEMENT makes its links tappable.
      goPremiumText.setText(
          Html.fromHtml(getString(R.string.community_topic_get_premium_desc))
      );
      goPremiumText.setMovementMethod(HtmlUtil.LINK_MOVEMENT);

      goPremiumButton.setOnClickListener(new OnSingleClickListener() {
        @Override public final void onSingleClick(View v) {
          // Starts the purchase flow. When it returns RESULT_OK, onActivityResult clears topic so
          // that onResume fetches it again with the new access rights.
          Intent swerveIntent =
              Swerve.createPurchaseIntent(TopicDetailActivity.this, Constants.FeatureTag.ARTICLES, "topic");
          startActivityForResult(swerveIntent, PURCHASE_PREMIUM_REQUEST);
        }
      });

      ViewUtil.setupOverlay(loadingView);
      findViewById(R.id.add_reply_btn).setOnClickListener(new OnSingleClickListener() {
        @Override public final void onSingleClick(View v) {
          if (topic != null) {
            accountMissingHandler.get();
            // Both reply buttons open the same creator. Only the request code differs, and
            // onActivityResult treats the two codes alike.
            startActivityForResult(ReplyCreatorActivity.createIntent(TopicDetailActivity.this, topicId,
                topic.getTitle()), CREATE_REPLY_REQUEST);
          }
        }
      });
      findViewById(R.id.add_sticker_relpy_btn).setOnClickListener(new OnSingleClickListener() {
        @Override public final void onSingleClick(View v) {
          // The event is logged before the null check, so it is recorded even when the topic has
          // not loaded yet and nothing opens.
          Blaster.logEvent("button_click_sticker_direct_comment",
              ImmutableMap.of("topic_id", "" + topicId));
          if (topic != null) {
            accountMissingHandler.get();
            startActivityForResult(
                ReplyCreatorActivity.createIntent(TopicDetailActivity.this, topicId, topic.getTitle()),
                CREATE_STICKER_REPLY_REQUEST);
          }
        }
      });

      topicMenuButton = findViewById(R.id.topic_menu);

      setupToolbar();

      showHomeUpButton();

      widgetSource = intent.getStringExtra("keyWidgetSource");

      replyAdapter = new TopicReplyAdapter(TopicDetailActivity.this, topicId,
          TopicDetailActivity.this, TopicDetailActivity.this);
      replyList.setAdapter(replyAdapter);
      // Scroll callbacks trigger loading of further reply pages; see onScroll.
      replyList.setOnScrollListener(this);

      stickerHolder = (StickerWrapperView) findViewById(R.id.sticker_holder);
      // A tap on the sticker is passed to the purchase strategy. The load callbacks are left
      // empty.
      final PurchasStrategy purchaseStrategy = new PurchasStrategy(stickerHolder);
      purchaseStrategy.setSource("topic detail");
      stickerHolder.setHandleStrategy(purchaseStrategy);
      stickerHolder.setCallback(new StickerWrapperView.StickerWarpperCallback() {
        @Override public void onClick(StickerInfo stickerInfo) {
          purchaseStrategy.handleClick();
        }

        @Override public final void onStickerLoadStart() {

        }

        @Override public final void onStickerLoaded() {

        }

        @Override public final void onStickerLoadFailed() {

        }
      });
    }
  }

  @Override
  protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);
    // onResume runs after this callback, sees topic as null and fetches the edited topic. modified
    // makes handleBack report the change to the caller.
    if (requestCode == EDIT_TOPIC_REQUEST && resultCode == RESULT_OK) {
      // The topic is fetched again in onResume
      topic = null;
      modified = true;
    } else if ((requestCode == CREATE_REPLY_REQUEST || requestCode == CREATE_STICKER_REPLY_REQUEST)
        && resultCode == RESULT_OK) {
      // Switches to linking mode for the user's own new reply. replierId becomes the current
      // user's id and sourceType becomes 1, which makes fetchLinkingReply look the source up in
      // OWN_REPLY_PAGE_SOURCES.
      modified = true;
      replyId = 0;
      replierId = Long.parseLong(userInfo.getUserId());
      sourceType = 1;
      sourcePageInfo = new PageInfo(15, null);
      // The task started here is not cancelled. The following onResume therefore finds
      // linkCommentTask neither null nor cancelled, and reloadReplies does not start a second one.
      loadLinkComment();
      if (topic != null) {
        // The reply count is bumped locally and the header is redrawn without fetching the topic
        // again.
        topic.increaseReplyCnt();
        renderTopic(false);
      }
    } else if (requestCode == 700 && resultCode == RESULT_OK) {
      // Load the reply list again
      if (hasLinkingReply()) {
        loadLinkComment();
      } else {
        loadReplies();
      }
    } else if (requestCode == PURCHASE_PREMIUM_REQUEST && resultCode == RESULT_OK) {
      topic = null;
    }
  }

  @Override
  public void onStart() {
    super.onStart();
  }

  @Override
  protected void onResume() {
    super.onResume();

    // Refresh the topic
    if (topic == null) {
      // Only the topic is requested here; replies follow in onNext. The subscription is tied to
      // the PAUSE event, so a response that arrives after pausing is not delivered.
      Observable<TopicResponse> observable =
          groupService.getTopic(topicId)
              .compose(
                this.<TopicResponse>bindUntilEvent(
                    ActivityLifeCycleEvent.PAUSE)
              )
              .compose(RXUtils.applySchedulers());

      observable.subscribe(new Subscriber<TopicResponse>() {
        @Override public void onCompleted() {

        }

        // A 404 shows "topic does not exist", a non-HTTP failure shows a connection error, and any
        // other HTTP status shows no toast. In every case the activity finishes.
        @Override public void onError(Throwable e) {
          if (e instanceof RetrofitException) {
            RetrofitException trionException = (RetrofitException) e;
            if (trionException.getKind() == RetrofitException.Kind.HTTP &&
                trionException.getResponse().code() == 404) {
              showToast(R.string.community_topic_not_exist, Toast.LENGTH_SHORT);
            } else if (trionException.getKind() != RetrofitException.Kind.HTTP) {
              showToast(R.string.common_connect_server_failed, Toast.LENGTH_SHORT);
            }
          } else {
            showToast(R.string.common_connect_server_failed, Toast.LENGTH_SHORT);
          }
          finish();
        }

        @Override public void onNext(TopicResponse response) {
          // A nonzero rc leaves the loading overlay in place and loads no replies.
          if (response.getRc() == 0) {
            topic = response.getTopic();
            // View updates and the impression event run only while the activity is active. Replies
            // are reloaded either way once rc is 0.
            if (isActive()) {
              loadingView.setVisibility(View.GONE);
              if (topic != null) {
                invalidateOptionsMenu();
                renderTopic(false);

                HashMap<String, String> dicParams = new HashMap<>();
                dicParams.put("topic_id", String.valueOf(topicId));
                dicParams.put("group_id", String.valueOf(topic.getGroupId()));
                if (!TextUtils.isEmpty(topic.getCateId())) {
                  dicParams.put("category_id", topic.getCateId());
                }

                if (!TextUtils.isEmpty(widgetSource)) {
                  dicParams.put("widget_source", widgetSource);
                }
                if (!TextUtils.isEmpty(lastPage)) {
                  dicParams.put("page_source", lastPage);
                }
                Blaster.logEvent("page_impression_forum_topic", dicParams);
              }
            }
            reloadReplies();
          }
        }
      });
    } else {
      // With a cached topic, only the replies are refreshed.
      reloadReplies();
    }
  }

  private void reloadReplies() {
    // A task that has already finished is neither null nor cancelled, so returning after a
    // completed load does not refetch. Only a task that onPause cancelled mid-run, or one never
    // started, leads to a new load.
    if (hasLinkingReply()) {
      if (linkCommentTask == null || linkCommentTask.isCancelled()) {
        loadLinkComment();
      }
    } else if (repliesTask == null || repliesTask.isCancelled()) {
      loadReplies();
    }
  }

  @Override public void onPause() {
    super.onPause();

    // Running tasks are cancelled here. reloadReplies restarts a cancelled link or reply task in
    // onResume; a cancelled page task is only started again by a later scroll.
    if (linkCommentTask != null && linkCommentTask.getStatus() == AsyncTask.Status.RUNNING) {
      linkCommentTask.cancel(true);
    }
    if (repliesTask != null && repliesTask.getStatus() == AsyncTask.Status.RUNNING) {
      repliesTask.cancel(true);
    }
    if (moreRepliesTask != null && moreRepliesTask.getStatus() == AsyncTask.Status.RUNNING) {
      moreRepliesTask.cancel(true);
    }
    // The vote task is cancelled whatever its status and then dropped. A vote in flight is not
    // retried.
    if (voteTask != null) {
      voteTask.cancel(true);
      voteTask = null;
    }
  }

  @Override
  protected void onStop() {
    super.onStop();
  }

  @Override
  public void onBackPressed() {
    handleBack();
  }

  private void handleBack() {
    // Without changes the default back behaviour applies. Otherwise RESULT_OK carries isModified
    // so that the caller can refresh.
    if (!modified) {
      super.onBackPressed();
    } else {
      Intent intent = new Intent();
      intent.putExtra("isModified", modified);
      setResult(RESULT_OK, intent);
      finish();
    }
  }

  @Override
  public boolean onCreateOptionsMenu(Menu menu) {
    getMenuInflater().inflate(R.menu.community_topic, menu);
    // The icon reflects the topic's state when the menu is built. invalidateOptionsMenu, called
    // after the topic loads or renders, rebuilds it.
    setBookmarkIcon(menu.findItem(R.id.menu_item_add_bookmark),
        topic != null && topic.isBookmarked());
    return true;
  }

  @Override
  public boolean onPrepareOptionsMenu(Menu menu) {
    super.onPrepareOptionsMenu(menu);
    MenuItem bookmarkItem = menu.findItem(R.id.menu_item_add_bookmark);
    // The bookmark item is hidden until the topic has loaded, which lets onOptionsItemSelected use
    // topic without a null check.
    bookmarkItem.setVisible(topic != null);
    return true;
  }

  @Override
  public boolean onOptionsItemSelected(MenuItem item) {
    boolean result = true;
    int itemId = item.getItemId();
    if (itemId == android.R.id.home) {
      handleBack();
    } else if (itemId == R.id.menu_item_add_bookmark) {
      accountMissingHandler.get();
      // The state and icon are toggled before the request is sent. The success callback only shows
      // a toast when the topic is now bookmarked, and errors go to WebFailAction.
      topic.toggleBookmarked();
      setBookmarkIcon(item, topic.isBookmarked());
      groupService
          .bookmark(topicId, topic.isBookmarked() ? 1 : 0)
          .compose(RXUtils.applySchedulers())
          .subscribe(new Action1<JsonResponse>() {
            @Override public void call(JsonResponse jsonResponse) {
              if (topic.isBookmarked()) {
                showToast(R.string.community_bookmark_added, Toast.LENGTH_SHORT);
              }
            }
          }, new WebFailAction(this, true));
    } else if (itemId == R.id.menu_item_share) {
      if (topic != null) {
        final Intent sendIntent = new Intent();
        sendIntent.setAction(Intent.ACTION_SEND);
        sendIntent.setType("text/plain");
        sendIntent.putExtra(Intent.EXTRA_SUBJECT, topic.getTitle());
        // The share text is built from the string template with the topic title and its web URL.
        sendIntent.putExtra(Intent.EXTRA_TEXT, getString(
            R.string.community_share_text,
            topic.getTitle(),
            topic.getWebUrl(true)
        ));
        startActivity(Intent.createChooser(sendIntent,
            getString(R.string.share_to_friends_chooser_title)));
      }
    } else {
      result = super.onOptionsItemSelected(item);
    }
    return result;
  }

  /**
   * Confirming adds the topic id to the stored blacklist set and finishes with RESULT_OK.
   * Cancelling does nothing.
   */
  final void showHideDialog() {
    new AlertDialog.Builder(TopicDetailActivity.this)
        .setMessage(R.string.community_hide_post_tips)
        .setNegativeButton(R.string.normal_cancel, null)
        .setPositiveButton(R.string.normal_ok, new DialogInterface.OnClickListener() {
          @Override
          public void onClick(DialogInterface dialog, int which) {
            groupPrefs.addToStringSet("topicIdBlacklist", String.valueOf(topicId));
            setResult(RESULT_OK);
            finish();
          }
        })
        .create()
        .show();
  }

  @Override
  public final void onReplyRemoved(View reply, final TopicReply item) {
    // Ignores the callback once the activity is no longer alive or before the adapter exists.
    if (!SafeAsyncTask.isAlive(TopicDetailActivity.this) || replyAdapter == null) {
      return;
    }
    // The row fades out over 500 ms. Only when the animation ends is its holder marked hidden and
    // the item removed, so the row does not vanish before the fade finishes. The row's tag must be
    // its ReplyViewHolder.
    reply.animate().alpha(0).setDuration(500).setListener(new Animator.AnimatorListener() {
      @Override public void onAnimationStart(Animator animator) {}

      @Override public void onAnimationEnd(Animator animator) {
        ((ReplyViewHolder) reply.getTag()).markHidden();
        replyAdapter.removeReply(item);
      }

      @Override public void onAnimationCancel(Animator animator) {}

      @Override public void onAnimationRepeat(Animator animator) {

      }
    }).start();
  }

  private static void setBookmarkIcon(MenuItem item, boolean isBookmarked) {
    if (isBookmarked) {
      item.setIcon(R.drawable.ic_community_bookmarked);
    } else {
      item.setIcon(R.drawable.ic_community_bookmark);
    }
  }

  /**
   * Redraws the whole header from topic, which must be non-null. It is called after the topic
   * loads, after a new reply, and after a vote; only the vote passes isUpdateVote as true, and the
   * flag is forwarded to votesView.update.
   */
  private void renderTopic(boolean isUpdateVote) {
    // checkNotNull throws if the activity has no action bar.
    Preconditions.checkNotNull(getSupportActionBar())
        .setTitle(topic.getTitle());

    invalidateOptionsMenu();
    // A topic marked as no-comment hides both reply buttons.
    findViewById(R.id.add_reply_btn).setVisibility(topic.isNoComment() ? View.GONE : View.VISIBLE);
    findViewById(R.id.add_sticker_relpy_btn)
        .setVisibility(topic.isNoComment() ? View.GONE : View.VISIBLE);

    Resources r = getResources();
    topicTitleView.setText(topic.getTitle());
    // The creation time is stored in seconds and converted to milliseconds; for example, 90
    // becomes 90,000. The year is left out of the relative text.
    topicDateView.setText(android.text.format.DateUtils.getRelativeTimeSpanString(
        topic.getTimeCreated() * 1000L, System.currentTimeMillis(), 0, android.text.format.DateUtils.FORMAT_NO_YEAR));
    String content = topic.getContent();
    SpannableStringBuilder contentSpan;
    // Empty content still yields a builder, so a poll tip can be appended below.
    if (TextUtils.isEmpty(content)) {
      contentSpan = new SpannableStringBuilder("");
    } else {
      contentSpan = HtmlUtil.toSpannable(content, this, topicContentView);
    }
    if (!TextUtils.isEmpty(content)) {
      // The sticker holder is shown only when the parsed sticker has a non-empty icon.
      StickerInfo stickerInfo = HtmlUtil.parseSticker(content);
      if (!TextUtils.isEmpty(stickerInfo.getIcon())) {
        stickerHolder.setVisibility(View.VISIBLE);
        stickerHolder.showSticker(stickerInfo);
      }
    }
    if (topic.isPoll()) {
      // The blank line separates the content from the tip only when there is content. For example,
      // content of length 2 gives start = 4, and the grey 14 dp span covers just the tip text.
      if (contentSpan.length() != 0) {
        contentSpan.append("\n\n");
      }

      int start = contentSpan.length();
      ResourceUtil resUtil = new ResourceUtil(TopicDetailActivity.this);
      contentSpan.append(
          getString(topic.isVoted() ? R.string.voted_tip : R.string.vote_tip)
      );
      ColorStateList color = ColorStateList.valueOf(r.getColor(R.color.community_grey));
      int fontSize = resUtil.dpToPx(14);
      contentSpan.setSpan(new TextAppearanceSpan(null, 0, fontSize, color, null), start,
          contentSpan.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
    } else if (topic.isUrl()) {
      urlSummaryCard.bind(topic.getUrlPath(), topic.getUrlTitle(), topic.getUrlAbstract(),
          topic.getThumbnail());
      urlSummaryCard.show();
      topicContentView.setVisibility(View.GONE);
    }
    topicContentView.setText(contentSpan);
    topicContentView.setMovementMethod(HtmlUtil.LINK_MOVEMENT);

    // The topic and listener are assigned before update, which draws the poll options from them.
    votesView.topic = topic;
    votesView.onVoteListener = this;
    votesView.update(isUpdateVote);
    likeView.setState(topic.getLiked(), topic.getDisLiked());
    updateStatistics();

    // The author card appears only for non-anonymous topics that have an author. The tag passed in
    // has the form "forum_topic|tid:<topic id>".
    if (!topic.isAnonymous() && topic.getAuthor() != null) {
      premiumAuthorProfileView.setVisibility(View.VISIBLE);
      premiumAuthorProfileView.bindAuthor(
          topic.getAuthor(),
          this,
          String.format("forum_topic|tid:%s", topic.getId())
      );
    } else {
      premiumAuthorProfileView.setVisibility(View.GONE);
    }

    // Without access permission, the go-premium overlay is shown and the reply list is disabled.
    if (topic.hasAccessPermission()) {
      goPremiumContainer.setVisibility(View.GONE);
      replyList.setEnabled(true);
    } else {
      goPremiumContainer.setVisibility(View.VISIBLE);
      replyList.setEnabled(false);
    }

    // The user counts as the owner when their id string equals the author id converted to a
    // string. This decides which popup items are visible below.
    final boolean isOwner =
        topic != null && topic.getAuthor() != null &&
        Objects.equal(userInfo.getUserId(), String.valueOf(topic.getAuthor().getId()));
    // The listener is replaced on every render, so it always captures the current isOwner value.
    topicMenuButton.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(final View self) {
        accountMissingHandler.get();
        final Context ctx = self.getContext();
        final PopupMenu popup = new PopupMenu(ctx, self);
        popup.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
          @Override
          public boolean onMenuItemClick(MenuItem item) {
            final int itemId = item.getItemId();
            final boolean handled;
            if (itemId == R.id.menu_item_report_post) {
              if (topic != null) {
                // The helper shows the report reasons and calls onReport with the chosen reason,
                // its index and an optional comment. An index below 0 sends nothing.
                new ReportDialogHelper<>(topic, TopicDetailActivity.this,
                    R.string.community_report_topic_reason_title,
                    R.array.community_report_topic_reason,
                    R.string.community_input_report_topic_reason_title,
                    new ReportDialogHelper.ReportActionInterface() {
                      @Override
                      public void onReport(Object object, String reason,
                          final int index, String comment) {
                        final Topic item = (Topic) object;
                        if (item != null && index >= 0) {
                          groupService
                              .flagTopic(topicId, reason, comment)
                              .compose(bindUntilEvent(ActivityLifeCycleEvent.STOP))
                              .compose(RXUtils.applySchedulers())
                              .subscribe(new Action1<JsonResponse>() {
                                @Override
                                public void call(JsonResponse jsonResponse) {
                                  if (SafeAsyncTask.isAlive(TopicDetailActivity.this)) {
                                    if (jsonResponse.getRc() == 0) {
                                      showToast(R.string.community_report_success,
                                          Toast.LENGTH_SHORT);
                                      if (index > 0) {
                                        showHideDialog();
                                      }
                                    } else if (!TextUtils
                                        .isEmpty(jsonResponse.getMessage())) {
                                      showToast(jsonResponse.getMessage(), Toast.LENGTH_SHORT);
                                    }
                                  }
                                }
                              }, new WebFailAction(TopicDetailActivity.this, true));
                        }
                      }
                    }).showReportMenu();
              }
              handled = true;
            } else if (itemId == R.id.menu_item_hide_post) {
              showHideDialog();
              handled = true;
            } else if (itemId == R.id.menu_item_edit_post) {
              // A poll that already has votes cannot be edited. Otherwise the editor opens, and
              // its result arrives under EDIT_TOPIC_REQUEST.
              if (topic.isPoll() && topic.getTotalVoteCount() > 0) {
                showToast(R.string.community_poll_voted_cannot_edit_msg, Toast.LENGTH_LONG);
              } else {
                Intent intent = TopicCreatorActivity.newEditIntent(TopicDetailActivity.this,
                    topic);
                startActivityForResult(intent, EDIT_TOPIC_REQUEST);
              }
              handled = true;
            } else if (itemId == R.id.menu_item_delete_post) {
              // Deletion needs confirmation. A successful delete finishes with RESULT_OK and no
              // isModified extra, while a failure with a message only shows that message.
              new AlertDialog.Builder(TopicDetailActivity.this)
                  .setMessage(R.string.community_delete_post_warning)
                  .setNegativeButton(R.string.normal_cancel, null)
                  .setPositiveButton(R.string.normal_ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                      groupService
                          .deleteTopic(topicId)
                          .compose(bindUntilEvent(ActivityLifeCycleEvent.STOP))
                          .compose(RXUtils.applySchedulers())
                          .subscribe(new Action1<JsonResponse>() {
                            @Override
                            public void call(JsonResponse jsonResponse) {
                              if (SafeAsyncTask.isAlive(TopicDetailActivity.this)) {
                                if (jsonResponse.getRc() == 0) {
                                  Toast.makeText(TopicDetailActivity.this,
                                      R.string.community_delete_post_success,
                                      Toast.LENGTH_SHORT).show();
                                  setResult(RESULT_OK);
                                  finish();
                                } else if (!TextUtils
                                    .isEmpty(jsonResponse.getMessage())) {
                                  Toast.makeText(TopicDetailActivity.this,
                                      jsonResponse.getMessage(),
                                      Toast.LENGTH_SHORT).show();
                                }
                              }
                            }
                          }, new WebFailAction(TopicDetailActivity.this, true));
                    }
                  })
                  .create()
                  .show();
              handled = true;
            } else {
              handled = false;
            }
            return handled;
          }
        });

        popup.inflate(R.menu.community_report_topic);
        final Menu menu = popup.getMenu();
        // Owners see edit and delete; everyone else sees report and hide.
        for (int i = 0; i < menu.size(); i++) {
          MenuItem item = menu.getItem(i);
          int itemId = item.getItemId();
          if (itemId == R.id.menu_item_report_post) {
            item.setVisible(!isOwner);
          } else if (itemId == R.id.menu_item_edit_post) {
            item.setVisible(isOwner);
          } else if (itemId == R.id.menu_item_hide_post) {
            item.setVisible(!isOwner);
          } else if (itemId == R.id.menu_item_delete_post) {
            item.setVisible(isOwner);
          }
        }

        popup.show();
      }
    });
  }

  /**
   * Builds the statistics line twice: plain text for the locked state, and a styled version with a
   * purple reply count and sort arrows. Counts of 0 are left out, and the remaining parts are
   * joined with " · ". For example, 3 likes, 0 replies and 10 views give the likes part, one
   * separator and the views part.
   */
  private void updateStatistics() {
    if (topic != null) {
      Resources r = getResources();
      int likeCnt = topic.getLikeCnt();
      int replyCnt = topic.getReplyCnt();
      int views = topic.getViews();
      int voteCnt = topic.getTotalVoteCount();

      StringBuilder sb = new StringBuilder();
      SpannableStringBuilder ssb = new SpannableStringBuilder();

      if (likeCnt > 0) {
        sb.append(r.getQuantityString(R.plurals.community_topic_likes, likeCnt, likeCnt));
        ssb.append(r.getQuantityString(R.plurals.community_topic_likes, likeCnt, likeCnt));
      }
      if (replyCnt > 0) {
        if (sb.length() > 0) {
          sb.append(" \u00b7 ");
          ssb.append(" \u00b7 ");
        }
        sb.append(r.getQuantityString(R.plurals.community_topic_reviews, topic.getReplyCnt(),
            topic.getReplyCnt()));
        int start = ssb.length();
        ssb.append(r.getQuantityString(R.plurals.community_topic_reviews, topic.getReplyCnt(),
            topic.getReplyCnt()));
        int end = ssb.length();
        ssb.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.purple)), start,
            end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        // Characters 1 to 3 are covered by an ImageSpan, so the two placeholder characters are
        // drawn as the arrow image. The leading space stays as real text.
        SpannableString triangleString = new SpannableString(" $$");

        // Up and down triangles marking the sortable reply count
        Path arrowPath = new Path();
        // Inside a 50 by 100 box, the upper triangle has its base at y 40 and its apex at (25, 0).
        // The lower triangle has its base at y 60 and its apex at (25, 100), leaving a gap of 20
        // between them.
        arrowPath.moveTo(0, 40);
        arrowPath.lineTo(50, 40);
        arrowPath.lineTo(25, 0);
        arrowPath.close();
        arrowPath.moveTo(0, 60);
        arrowPath.lineTo(50, 60);
        arrowPath.lineTo(25, 100);
        arrowPath.close();

        // PathShape scales the 50 by 100 path to the drawable's bounds, which keep the same 1:2
        // ratio.
        ShapeDrawable shapeDrawable = new ShapeDrawable(new PathShape(arrowPath, 50, 100));
        shapeDrawable.getPaint().setColor(getResources().getColor(R.color.purple));
        shapeDrawable.getPaint().setStyle(Paint.Style.FILL);
        // The height is 12 dp. The width is half of it, with the cast applied before the division:
        // at density 1.5, 18.0 becomes 18, and dividing by 2 gives 9 px.
        float arrowWidth = 12 * getResources().getDisplayMetrics().density;
        shapeDrawable.setBounds(0, 0, (int) arrowWidth / 2, (int) arrowWidth);
        triangleString.setSpan(new ImageSpan(shapeDrawable, ImageSpan.ALIGN_BASELINE), 1, 3,
            Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        ssb.append(triangleString);
      }
      if (views > 0) {
        if (sb.length() > 0) {
          sb.append(" \u00b7 ");
          ssb.append(" \u00b7 ");
        }
        sb.append(r.getQuantityString(R.plurals.community_topic_views, topic.getViews(),
            topic.getViews()));
        ssb.append(r.getQuantityString(R.plurals.community_topic_views, topic.getViews(),
            topic.getViews()));
      }
      if (voteCnt > 0) {
        if (sb.length() > 0) {
          sb.append(" \u00b7 ");
          ssb.append(" \u00b7 ");
        }
        sb.append(r.getQuantityString(R.plurals.community_topic_votes, voteCnt, voteCnt));
        ssb.append(r.getQuantityString(R.plurals.community_topic_votes, voteCnt, voteCnt));
      }
      // Disabling the view stops a click listener from an earlier unlocked render from opening the
      // sort popup.
      if (statisticsLocked) {
        statisticsView.setText(sb.toString());
        statisticsView.setEnabled(false);
      } else {
        statisticsView.setText(ssb);
        statisticsView.setEnabled(true);
        statisticsView.setOnClickListener(new View.OnClickListener() {
          @Override public void onClick(final View self) {
            PopupMenu popup = new PopupMenu(TopicDetailActivity.this, statisticsView);
            popup.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
              @Override public boolean onMenuItemClick(MenuItem item) {
                boolean handled = true;
                // Picking the sort that is already active does nothing. Any other choice changes
                // sortType and reloads the full list from offset 0.
                if (item.getItemId() == R.id.comment_sortby_upvotes) {
                  if (sortType != 0) {
                    sortType = 0;
                    loadReplies();
                  }
                } else if (item.getItemId() == R.id.comment_sortby_time) {
                  if (sortType != 1) {
                    sortType = 1;
                    loadReplies();
                  }
                } else {
                  handled = false;
                }
                return handled;
              }
            });
            popup.inflate(R.menu.community_menu_comment_sortby);
            Menu menu = popup.getMenu();
            for (int i = 0; i < menu.size(); i++) {
              MenuItem item = menu.getItem(i);
              if (item.getItemId() == R.id.comment_sortby_upvotes) {
                // The active sort option is prefixed with a check mark.
                item.setTitle((sortType == 0 ? "✓" : "") +
                    getResources().getText(R.string.community_comment_sortby_upvotes));
              } else if (item.getItemId() == R.id.comment_sortby_time) {
                item.setTitle((sortType == 1 ? "✓" : "") +
                    getResources().getText(R.string.community_comment_sortby_time));
              }
            }
            popup.show();
          }
        });
      }
    }
  }

  @Override
  public final void onVote(final PollOption pollOption) {
    // Each vote replaces the previous task, and onPause cancels it. A null result counts as
    // failure. On success, the vote is applied to the local topic and the header is redrawn with
    // isUpdateVote set to true.
    voteTask = new VoteOptionTask(TopicDetailActivity.this, groupService, topic, pollOption) {
      @Override protected final void onVoteResult(JsonResponse jsonObject) {
        super.onVoteResult(jsonObject);
        if (jsonObject != null) {
          topic.vote(pollOption);
          renderTopic(true);
          showToast(R.string.vote_success_toast, Toast.LENGTH_SHORT);
        } else {
          showToast(R.string.common_network_error, Toast.LENGTH_SHORT);
        }
      }
    };
    voteTask.execute();
  }

  @Override public void onScrollStateChanged(AbsListView view, int scrollState) {
    // Do nothing.
  }

  @Override
  public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount,
      int totalItemCount) {
    // The counts include the header and footer rows. The check passes when the last row is
    // visible; for example, first 5 plus 8 visible equals a total of 13.
    if (firstVisibleItem + visibleItemCount == totalItemCount ) {

      if (totalItemCount > 0 && !endOfReplies) {
        // Paging starts only after a full-list task exists and has stopped running, and only when
        // no page task is running. In linking mode repliesTask is null, so no pages load.
        if (repliesTask != null && repliesTask.getStatus() != AsyncTask.Status.RUNNING) {
          if (moreRepliesTask == null || moreRepliesTask.getStatus() != AsyncTask.Status.RUNNING) {
            moreRepliesTask = new LoadMoreRepliesTask();
            moreRepliesTask.execute();
          }
        }
      }
    }
  }

  private void loadLinkComment() {
    // Does nothing without linking ids. Otherwise any running link task is cancelled before a
    // fresh one starts.
    if (hasLinkingReply()) {
      if (linkCommentTask != null && linkCommentTask.getStatus() == AsyncTask.Status.RUNNING) {
        linkCommentTask.cancel(true);
      }
      linkCommentTask = new LoadLinkCommentTask();
      linkCommentTask.execute();
    }
  }

  private void loadReplies() {
    // Always a full reload from offset 0. LoadRepliesTask also cancels any running link or page
    // task when it starts.
    if (repliesTask != null && repliesTask.getStatus() == AsyncTask.Status.RUNNING) {
      repliesTask.cancel(true);
    }
    repliesTask = new LoadRepliesTask();
    repliesTask.execute();
  }

  @Override
  public final void onReplyAgeFiltered() {
    ageFilterTip.setVisibility(View.VISIBLE);
  }

  /**
   * Sends one poll vote synchronously on the background thread. Subclasses get the parsed body
   * through onVoteResult, or null on failure.
   */
  public static class VoteOptionTask extends SafeLoadingAsyncTask {
    private GroupService groupService;
    private final Topic topic;
    private final PollOption pollOption;

    /**
     * Constructor
     *
     * @param context The activity.
     * @param topic The topic in which the user votes the <code>PollOption</code> .
     * @param pollOption The <code>PollOption</code> .
     */
    public VoteOptionTask(FragmentActivity context,
        GroupService groupService,
        Topic topic,
        PollOption pollOption) {
      super(context);
      this.groupService = groupService;
      this.topic = topic;
      this.pollOption = pollOption;
    }

    @Override protected void onSuccess(Object result) {
      onVoteResult((JsonResponse) result);
    }

    @Override protected Object doInBackground(Object... params) {
      return requestVote();
    }

    /** Request for votes. */
    private JsonResponse requestVote() {
      JsonResponse response = null;
      try {
        Response<JsonResponse> r = groupService
            .votePoll(topic.getId(), pollOption.id)
            .execute();
        // The body is kept only for an HTTP success with rc 0. Any other response, or an
        // IOException, which is only logged, yields null.
        if (r.isSuccessful() && r.body().getRc() == 0) {
          response = r.body();
        }
      } catch (IOException e) {
        Timber.d(e, "LoadRepliesTask IOException");
      }
      return response;
    }

    /**
     * Called with the result of the vote, or <code>null</code> if it failed.
     * <p>
     * Subclass overriding this method, should call the super.
     * </p>
     *
     * @param jsonObject The json object of the result.
     */
    protected void onVoteResult(JsonResponse jsonObject) {
      // Passes the result on to SafeLoadingAsyncTask's own onSuccess, which is why overriding
      // subclasses must call super.
      super.onSuccess(jsonObject);
    }
  }

  /**
   * Appends the next page, starting at nextOffset, to the adapter.
   */
  private class LoadMoreRepliesTask extends SafeAsyncTask {
    public LoadMoreRepliesTask() {
      super(TopicDetailActivity.this);
    }

    @Override
    protected final void onSafePreExecute() {
      loadingMoreView.setVisibility(View.VISIBLE);
    }

    @Override
    protected Object doInBackground(Object... params) {
      return fetchReplies();
    }

    @Override
    protected final void onSuccess(Object result) {
      RepliesResponse topicReplies = (RepliesResponse) result;
      loadingMoreView.setVisibility(View.GONE);
      if (topicReplies != null) {
        TopicReply[] data = topicReplies.getData();
        // A positive offset such as 40 is used for the next request, and a negative one ends
        // paging. On failure nextOffset is left unchanged, so the next scroll retries the same
        // page.
        nextOffset = topicReplies.getNextOffset();
        endOfReplies = nextOffset < 0;
        replyAdapter.addReplies(Lists.newArrayList(data));
      } else {
        showToast(R.string.common_network_error, Toast.LENGTH_SHORT);
      }
    }

    private RepliesResponse fetchReplies() {
      RepliesResponse replies = null;
      try {
        Response<RepliesResponse> r = groupService
            .getTopicReplies(topicId, nextOffset, sortType)
            .execute();
        if (r.isSuccessful() && r.body().getRc() == 0) {
          replies = r.body();
        }
      } catch (IOException e) {
        Timber.d(e, "LoadRepliesTask IOException");
      }
      return replies;
    }
  }

  /**
   * Replaces the list with the first page in the current sortType. On success it hides the
   * show-entire prompt and unlocks the statistics sort popup.
   */
  private class LoadRepliesTask extends SafeAsyncTask {
    public LoadRepliesTask() {
      super(TopicDetailActivity.this);
    }

    @Override
    protected final void onSafePreExecute() {
      super.onSafePreExecute();

      loadingView.setVisibility(View.VISIBLE);
      // Cancelling these keeps a late single-comment or page response from mixing into the fresh
      // list.
      if (linkCommentTask != null && linkCommentTask.getStatus() == AsyncTask.Status.RUNNING) {
        linkCommentTask.cancel(true);
      }
      if (moreRepliesTask != null && moreRepliesTask.getStatus() == AsyncTask.Status.RUNNING) {
        moreRepliesTask.cancel(true);
      }
    }

    @Override
    protected Object doInBackground(Object... params) {
      return fetchReplies();
    }

    @Override
    protected final void onSuccess(Object result) {
      RepliesResponse topicReplies = (RepliesResponse) result;
      loadingView.setVisibility(View.GONE);
      if (topicReplies != null) {

        TopicReply[] data = topicReplies.getData();
        nextOffset = topicReplies.getNextOffset();
        endOfReplies = nextOffset < 0;
        showEntireCommentContainer.setVisibility(View.GONE);
        replyAdapter.setReplies(Lists.newArrayList(data));
        statisticsLocked = false;
        updateStatistics();
      } else {
        showToast(R.string.common_network_error, Toast.LENGTH_SHORT);
      }
    }

    private RepliesResponse fetchReplies() {
      RepliesResponse replies = null;
      // Reset on the background thread before the request, so the request always asks for the
      // first page.
      nextOffset = 0;
      try {
        Response<RepliesResponse> r = groupService
            .getTopicReplies(topicId, nextOffset, sortType)
            .execute();
        if (r.isSuccessful() && r.body().getRc() == 0) {
          replies = r.body();
        }
      } catch (IOException e) {
        Timber.d(e, "LoadRepliesTask IOException");
      }
      return replies;
    }
  }

  /**
   * Fetches the single reply identified by replyId and replierId.
   */
  private class LoadLinkCommentTask extends SafeAsyncTask {
    public LoadLinkCommentTask() {
      super(TopicDetailActivity.this);
    }

    @Override
    protected final void onSafePreExecute() {
      loadingView.setVisibility(View.VISIBLE);
    }

    @Override
    protected Object doInBackground(Object... params) {
      return fetchLinkingReply();
    }

    @Override
    protected final void onSuccess(Object result) {
      LinkingReplyResponse topicReply = (LinkingReplyResponse) result;
      loadingView.setVisibility(View.GONE);
      if (topicReply != null && topicReply.getRc() == 0) {
        final TopicReply reply = topicReply.getReply();
        final boolean isNoOtherReply = topicReply.isNoOtherReply();
        // When the server has linking disabled, the ids are cleared and the full list loads
        // instead.
        if (!topicReply.isEnableLinkingComment()) {
          showEntireCommentContainer.setVisibility(View.GONE);
          replyId = 0;
          replierId = 0;
          loadReplies();
        } else if (reply != null) {
          // The "show entire comment" prompt appears only when other replies exist. With none, the
          // ids are cleared, so a later reloadReplies takes the full-list branch.
          showEntireCommentContainer.setVisibility(isNoOtherReply ? View.GONE : View.VISIBLE);
          if (isNoOtherReply) {
            replyId = 0;
            replierId = 0;
          }
          replyAdapter.setReplies(Lists.newArrayList(reply));
          statisticsLocked = true;
          updateStatistics();
          // With one comment shown, paging is stopped and the statistics are locked until the full
          // list loads.
          endOfReplies = true;
        } else {
          // When the reply is not found, the prompt and a toast are shown and the current list
          // contents are kept.
          showEntireCommentContainer.setVisibility(View.VISIBLE);
          statisticsLocked = true;
          updateStatistics();
          showToast(R.string.topic_link_comment_no_found, Toast.LENGTH_SHORT);
        }
      } else {
        showToast(R.string.common_network_error, Toast.LENGTH_SHORT);
      }
    }

    private LinkingReplyResponse fetchLinkingReply() {
      LinkingReplyResponse reply = null;
      try {
        // Picks the source argument. With sourceType 0 and a known pageId, it comes from
        // PAGE_SOURCES; sourceType 1 uses OWN_REPLY_PAGE_SOURCES. Anything else, including
        // sourceType 0 with an unknown pageId, uses DEFAULT_REPLY_SOURCE.
        Response<LinkingReplyResponse> r = groupService
            .getLinkingReply(replyId, replierId,
                sourceType == 0 && PageInfo.PAGE_SOURCES
                    .containsKey(sourcePageInfo.pageId) ?
                    PageInfo.PAGE_SOURCES.get(sourcePageInfo.pageId) :
                    sourceType == 1 ?
                        PageInfo.OWN_REPLY_PAGE_SOURCES.get(sourcePageInfo.pageId) :
                        CommunityConstants.DEFAULT_REPLY_SOURCE,
                topicId)
            .execute();
        if (r.isSuccessful() && r.body().getRc() == 0) {
          reply = r.body();
        }
      } catch (IOException e) {
        Timber.d(e, "LoadRepliesTask IOException");
      }
      return reply;
    }
  }

  private boolean hasLinkingReply() {
    // Either id being positive is enough; a new own reply sets only replierId.
    return replyId > 0 || replierId > 0;
  }

  @Override
  protected void onSaveInstanceState(Bundle outState) {
    // Only the linking and source state is saved. topicId and widgetSource come from the intent
    // again, and the topic itself is fetched again in onResume.
    outState.putLong("keyReplyId", replyId);
    outState.putLong("keyReplierId", replierId);
    outState.putInt("keySourceType", sourceType);
    outState.putParcelable("keySourcePageInfo", sourcePageInfo);
    outState.putString("keyLastPage", lastPage);
    super.onSaveInstanceState(outState);
  }

  /**
   * Both factories open the topic without a widget source or a linking reply.
   */
  public static Intent createIntent(Context context, Topic topic) {
    return buildTopicIntent(context, topic.getId(), null);
  }

  public static Intent createIntentForId(Context context, long topicId) {
    return buildTopicIntent(context, topicId, null);
  }

  private static Intent buildTopicIntent(Context context, long topicId,
      String widgetSource) {
    final Intent intent = new Intent(context, TopicDetailActivity.class);
    intent.putExtra("keyTopicId", topicId);

    // The widget source extra is written only when non-empty. onCreate then reads null for it, and
    // onResume skips it.
    if (!TextUtils.isEmpty(widgetSource)) {
      intent.putExtra("keyWidgetSource", widgetSource);
    }
    String pageName = null;
    if (!TextUtils.isEmpty(pageName)) {
      intent.putExtra("keyLastPage", pageName);
    }
    return intent;
  }

  public static Intent createIntentWithSource(Context context, long topicId,
      long replyId, long replierId,
      PageInfo sourcePageInfo) {
    // Uses sourceType 0, so the linking request's source comes from PAGE_SOURCES when
    // sourcePageInfo's pageId is listed there.
    return createIntentWithSourceType(context, topicId, replyId, replierId, sourcePageInfo,
        0);
  }

  public static Intent createIntentWithSourceType(Context context, long topicId,
      long replyId, long replierId,
      PageInfo sourcePageInfo,
      int sourceType) {
    // Passes an empty lastPage, which onResume leaves out of the impression event.
    return createFullIntent(context, topicId, replyId, replierId, sourcePageInfo, sourceType, null,
        "");
  }

  public static Intent createFullIntent(Context context, long topicId, long replyId, long replierId,
      PageInfo sourcePageInfo, int sourceType, String widgetSource, String lastPage) {
    Intent intent = buildTopicIntent(context, topicId, widgetSource);
    // The ids are added only when positive. Missing extras read as 0, so hasLinkingReply stays
    // false and the full list loads.
    if (replyId > 0) {
      intent.putExtra("keyReplyId", replyId);
    }
    if (replierId > 0) {
      intent.putExtra("keyReplierId", replierId);
    }
    intent.putExtra("keySourcePageInfo", sourcePageInfo);
    intent.putExtra("keySourceType", sourceType);
    intent.putExtra("keyLastPage", lastPage);
    return intent;
  }
}
