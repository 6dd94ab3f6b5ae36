/*
 * Shows one topic reply and its sub-replies in a paged list, and lets the user post a new
 * sub-reply. onCreate reads the topic id and the JSON-encoded parent reply from the intent, builds
 * the list with a loading footer, and wires up the input box. onResume starts a full load, and
 * scrolling to the bottom fetches more pages through the nextOffset and reachedEnd fields that
 * every load task updates. Posting a sub-reply reloads the list from the first page. Posting,
 * hiding or liking here sets RESULT_OK, so the calling screen can tell that something changed.
 */
package com.weldetra.android.prime.community.ui;

import android.animation.Animator;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import androidx.appcompat.app.ActionBar;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AbsListView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.weldetra.android.prime.R;
import com.weldetra.android.prime.base.PrimeBaseActivity;
import com.weldetra.android.prime.base.SafeAsyncTask;
import com.weldetra.android.prime.base.SafeLoadingAsyncTask;
import com.weldetra.android.prime.community.adapter.SubReplyAdapter;
import com.weldetra.android.prime.community.bean.TopicReply;
import com.weldetra.android.prime.community.data.CommunityConstants;
import com.weldetra.android.prime.community.di.CommunityComponentGetter;
import com.weldetra.android.prime.community.rest.GroupService;
import com.weldetra.android.trion.rest.JsonResponse;
import com.weldetra.android.prime.community.rest.RepliesResponse;
import com.weldetra.android.prime.user.AccountMissingHandler;
import com.weldetra.android.prime.user.UserInfo;
import com.google.common.base.Preconditions;
import com.google.common.collect.Lists;
import com.google.gson.Gson;

import java.io.IOException;

import javax.inject.Inject;

import retrofit2.Response;

import timber.log.Timber;

public class ReplyDetailActivity extends PrimeBaseActivity implements AbsListView.OnScrollListener,
    SubReplyAdapter.OnReplyAgeFilteredListener, ReplyViewHolder.OnLikeViewStatusListener,
    ReplyViewHolder.OnReplyRemovedListener {
  /**
   * Id of the topic the reply belongs to; onCreate rejects values of zero or below.
   */
  private long topicId;

  @Inject GroupService groupService;

  @Inject UserInfo userInfo;

  @Inject AccountMissingHandler accountMissingHandler;

  /**
   * Paging cursor shared by the load tasks. nextOffset is the offset asked for next, and
   * reachedEnd turns true once the server returns a negative next offset, which stops further
   * scroll-triggered loads.
   */
  private boolean reachedEnd = false;
  private long nextOffset = 0;

  /**
   * Parent reply decoded from the intent's JSON extra; its id selects the sub-replies to load and
   * the reply to answer.
   */
  private TopicReply topicReply;

  private EditText replyEditText;
  private TextView remainCountView;
  private View submitReplyButton;

  /**
   * The task references are kept so onPause can cancel them and onScroll can avoid starting a page
   * fetch while another load runs.
   */
  private SubReplyAdapter subReplyAdapter;
  private LoadRepliesTask loadRepliesTask;
  private LoadMoreRepliesTask loadMoreRepliesTask;
  private AddSubReplyTask addSubReplyTask;
  private View loadingMoreView;
  private View ageFilterTip;

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);

    // Injection runs before any view or task is set up, because the listeners and tasks below use
    // groupService.
    CommunityComponentGetter.get(this).inject(this);

    setContentView(R.layout.community_reply_detail);

    Intent intent = getIntent();
    topicId = intent.getLongExtra(TOPIC_ID, 0);
    // checkArgument throws IllegalArgumentException when the extra is missing, because the default
    // of 0 fails the check.
    Preconditions.checkArgument(topicId > 0);

    final ListView listView = (ListView) findViewById(R.id.sub_replies_list);
    // add loadingmore footerView;
    LayoutInflater inflater = LayoutInflater.from(this);
    View smallLoading = inflater.inflate(
        R.layout.community_small_loading, null);
    // The footer is added before setAdapter, because older platform versions reject footers added
    // after an adapter is set.
    listView.addFooterView(smallLoading);
    // new sub reply input views
    replyEditText = (EditText) findViewById(R.id.new_reply_text);
    remainCountView = (TextView) findViewById(R.id.remain_count_view);
    submitReplyButton = findViewById(R.id.submit_reply_btn);
    loadingMoreView = findViewById(R.id.loading_more);

    findViewById(R.id.submit_reply_btn).setOnClickListener(new View.OnClickListener() {
      public void onClick(View v) {
        // The trimmed text must reach MIN_CONTENT_LENGTH; shorter input only shows a toast, and
        // nothing is sent.
        String content = getInputText();
        if (content.length() < CommunityConstants.MIN_CONTENT_LENGTH) {
          showToast(R.string.community_content_is_too_short, 0);
        } else {
          // Each tap starts a new task and overwrites the field, so the field holds only the
          // latest post for onPause to cancel.
          addSubReplyTask = new AddSubReplyTask(content);
          addSubReplyTask.execute();
        }
      }
    });

    ageFilterTip = findViewById(R.id.age_filter_tip);

    subReplyAdapter = new SubReplyAdapter(
        this, topicId, this, this, this);
    listView.setAdapter(subReplyAdapter);
    listView.setOnScrollListener(this);

    ActionBar actionBar = getSupportActionBar();
    actionBar.setDisplayShowHomeEnabled(false);

    String replyStr = intent.getStringExtra(REPLY);
    // The REPLY extra must hold a TopicReply serialized as JSON, in the form createIntent writes
    // it.
    topicReply = new Gson().fromJson(replyStr, TopicReply.class);
    actionBar.setTitle(getString(R.string.community_reply_detail_title, topicReply.getPureText()));

    replyEditText.addTextChangedListener(new TextWatcher() {
      public void beforeTextChanged(CharSequence s, int start, int count, int after) {}

      public void onTextChanged(CharSequence s, int start, int before, int count) {}

      public void afterTextChanged(Editable s) {
        // Recounting after every edit keeps the remaining-characters view and the submit button in
        // step with the text.
        refreshRemainCount();
      }
    });

    replyEditText.setOnKeyListener(new View.OnKeyListener() {
      public boolean onKey(View v, int keyCode, KeyEvent event) {
        // Only the key-down of ENTER is acted on. Returning true consumes it so no line break is
        // inserted, while the key-up and all other keys fall through with false.
        if ((event.getAction() == KeyEvent.ACTION_DOWN)
            && (keyCode == KeyEvent.KEYCODE_ENTER)) {
          String content = getInputText();
          if (content.length() < CommunityConstants.MIN_CONTENT_LENGTH) {
            showToast(R.string.community_content_is_too_short, 0);
          } else {
            addSubReplyTask = new AddSubReplyTask(content);
            addSubReplyTask.execute();
          }
          return true;
        }
        return false;
      }
    });

    // The keyboard opens only on first creation, not when the activity is rebuilt from saved
    // state, as after a rotation.
    if (savedInstanceState == null
        && intent.getBooleanExtra(OPEN_KEYBOARD, false)) {
      InputMethodManager imm = (InputMethodManager)
          getSystemService(Context.INPUT_METHOD_SERVICE);
      imm.showSoftInput(replyEditText, InputMethodManager.SHOW_IMPLICIT);
    }
  }

  @Override
  protected void onResume() {
    super.onResume();
    refreshRemainCount();
    // A load runs on the first resume and after onPause cancelled an unfinished one; a load that
    // already completed is not repeated on later resumes.
    if (loadRepliesTask == null || loadRepliesTask.isCancelled()) {
      loadReplies();
    }
  }

  @Override
  public void onPause() {
    super.onPause();
    // Only running load tasks are cancelled, and the cancelled state is what makes onResume
    // reload.
    if (loadRepliesTask != null
        && loadRepliesTask.getStatus() == AsyncTask.Status.RUNNING) {
      loadRepliesTask.cancel(true);
    }
    if (loadMoreRepliesTask != null
        && loadMoreRepliesTask.getStatus() == AsyncTask.Status.RUNNING) {
      loadMoreRepliesTask.cancel(true);
    }
    // The posting task is cancelled and dropped whatever its state.
    if (addSubReplyTask != null) {
      addSubReplyTask.cancel(true);
      addSubReplyTask = null;
    }
  }

  @Override
  public boolean onOptionsItemSelected(MenuItem item) {
    switch (item.getItemId()) {
      case android.R.id.home:
        finish();
        return true;
    }
    return super.onOptionsItemSelected(item);
  }

  @Override
  public final void onReplyRemoved(final View v, final TopicReply reply) {
    // The fade runs only while the activity is alive and the adapter exists.
    if (SafeAsyncTask.isAlive(this) && subReplyAdapter != null) {
      v.animate()
          .alpha(0f)
          .setDuration(500)
          .setListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
            }

            @Override
            public void onAnimationEnd(Animator animation) {
              // The row view's tag must hold its ReplyViewHolder. The reply leaves the adapter
              // only after the 500 ms fade ends, and RESULT_OK tells the caller the list changed.
              ReplyViewHolder holder = (ReplyViewHolder) v.getTag();
              holder.markHidden();
              subReplyAdapter.removeReply(reply);
              setResult(RESULT_OK);
            }

            @Override
            public void onAnimationCancel(Animator animation) {
            }

            @Override
            public void onAnimationRepeat(Animator animation) {
            }
          })
          .start();
    }
  }

  private String getInputText() {
    return replyEditText.getText().toString().trim();
  }

  private void refreshRemainCount() {
    String content = getInputText();
    // The remaining count is MAX_CONTENT_LENGTH minus the trimmed length. With a maximum of 100
    // and 103 trimmed characters, it shows -3 in red and the submit button is disabled.
    int remain = CommunityConstants.MAX_CONTENT_LENGTH - content.length();
    remainCountView.setText(String.valueOf(remain));
    remainCountView.setTextColor(getResources()
        .getColor(remain >= 0 ? R.color.dark_grey : R.color.red));
    submitReplyButton.setEnabled(remain >= 0 && content.length() >= 0);
  }

  @Override
  public void onScrollStateChanged(AbsListView view, int scrollState) {

  }

  @Override
  public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount,
                       int totalItemCount) {
    // If we are not done, load things in the background
    if (firstVisibleItem + visibleItemCount == totalItemCount
        && totalItemCount > 0
        && !reachedEnd
        && loadRepliesTask != null
        && loadRepliesTask.getStatus() != AsyncTask.Status.RUNNING
        && (loadMoreRepliesTask == null || loadMoreRepliesTask.getStatus() != AsyncTask.Status.RUNNING)) {
      loadMoreRepliesTask = new LoadMoreRepliesTask();
      loadMoreRepliesTask.execute();
    }
  }

  /**
   * Restarts the full load from offset 0, cancelling a running one first so only the newest result
   * replaces the list.
   */
  private void loadReplies() {
    if (loadRepliesTask != null && loadRepliesTask.getStatus() == AsyncTask.Status.RUNNING) {
      loadRepliesTask.cancel(true);
    }

    loadRepliesTask =  new LoadRepliesTask();
    loadRepliesTask.execute();
  }

  /**
   * Shared fetch logic for both load tasks; loadMore decides whether the request continues from
   * nextOffset or starts over at 0.
   */
  private class RepliesTask extends SafeAsyncTask {
    private final boolean loadMore;

    private RepliesTask(boolean loadMore) {
      super(ReplyDetailActivity.this);

      this.loadMore = loadMore;
    }

    /**
     * Runs on the background thread. Returns null on an unsuccessful HTTP status, a nonzero rc in
     * the body, or an IOException, which the subclasses turn into a network-error toast.
     */
    private RepliesResponse fetchReplies() {
      if (!loadMore) {
        nextOffset = 0;
      }

      try {
        Response<RepliesResponse> response = groupService
            .getSubReplies(topicReply.getId(), nextOffset).execute();
        if (response.isSuccessful() && response.body().getRc() == 0) {
          return response.body();
        }
      } catch (IOException e) {
        Timber.d(e, "RetrofitError");
      }
      return null;
    }

    @Override
    protected void onSafePostExecute(Object o) {
      onRepliesLoaded((RepliesResponse) o);
    }

    @Override
    protected Object doInBackground(Object[] params) {
      RepliesResponse response = fetchReplies();
      return response;
    }

    /**
     * Expects a non-null response, and both subclasses check for null before calling this. A
     * negative next offset marks the last page.
     */
    protected void onRepliesLoaded(RepliesResponse response) {
      nextOffset = response.getNextOffset();
      reachedEnd = nextOffset < 0;
    }
  }

  private class LoadRepliesTask extends RepliesTask {
    public LoadRepliesTask() {
      super(false);
    }

    @Override
    protected final void onSafePreExecute() {
      super.onSafePreExecute();
      // Stops a running page fetch, because this load resets nextOffset and replaces the whole
      // list.
      if (loadMoreRepliesTask != null
          && loadMoreRepliesTask.getStatus() == AsyncTask.Status.RUNNING) {
        loadMoreRepliesTask.cancel(true);
      }
    }

    @Override
    protected final void onRepliesLoaded(RepliesResponse response) {
      if (response == null) {
        showToast(R.string.common_network_error, 0);
      } else {
        super.onRepliesLoaded(response);
        TopicReply[] replies = response.getData();
        if (replies != null) {
          // Replaces the adapter's content. When data is null, the paging cursor has still been
          // updated by the super call.
          subReplyAdapter.setReplies(Lists.newArrayList(replies));
        } else {
          showToast(R.string.common_network_error, 0);
        }
      }
    }
  }

  private class LoadMoreRepliesTask extends RepliesTask {
    public LoadMoreRepliesTask() {
      super(true);
    }

    @Override
    protected final void onSafePreExecute() {
      super.onSafePreExecute();
      // Shows the loading indicator while the fetch runs; onRepliesLoaded hides it on every
      // outcome, failure included.
      loadingMoreView.setVisibility(View.VISIBLE);
    }

    @Override
    protected final void onRepliesLoaded(RepliesResponse response) {
      loadingMoreView.setVisibility(View.GONE);
      if (response == null) {
        showToast(R.string.common_network_error, 0);
      } else {
        super.onRepliesLoaded(response);
        TopicReply[] replies = response.getData();
        if (replies != null) {
          // The new page is appended after the rows already shown.
          subReplyAdapter.addReplies(Lists.newArrayList(replies));
        } else {
          showToast(R.string.common_network_error, 0);
        }
      }
    }
  }

  private class AddSubReplyTask extends SafeLoadingAsyncTask {
    private final String content;

    public AddSubReplyTask(String content) {
      super(ReplyDetailActivity.this);
      this.content = content;
    }

    /**
     * Posts the text as a sub-reply to the parent reply within topicId. Null means an HTTP
     * failure, a nonzero rc or an IOException.
     */
    private JsonResponse requestAddSubReply() {
      try {
        Response<JsonResponse> response = groupService
            .addSubReply(topicId, topicReply.getId(), content).execute();
        if (response.isSuccessful() && response.body().getRc() == 0) {
          return response.body();
        }
      } catch (IOException e) {
        Timber.d(e, "Retrofit IOException");
      }

      return null;
    }

    @Override
    protected Object doInBackground(Object[] params) {
      return requestAddSubReply();
    }

    @Override
    protected final void onSafePostExecute(Object jsonResponse) {
      super.onSafePostExecute((JsonResponse) jsonResponse);
      // On failure the typed text stays in the box so the user can try again.
      if (jsonResponse == null) {
        showToast(R.string.common_network_error, 0);
        return;
      }

      // Clearing the box fires the text watcher, which resets the counter. The list is then
      // reloaded from the first page so the new sub-reply appears.
      replyEditText.setText("");
      loadReplies();
      setResult(RESULT_OK);
    }
  }

  @Override
  public final void onLikeStatusChanged() {
    // Tells the caller that a like or dislike changed on this screen.
    setResult(RESULT_OK);
  }

  @Override
  public final void onReplyAgeFiltered() {
    // The tip is only shown; nothing in this class hides it again.
    ageFilterTip.setVisibility(View.VISIBLE);
  }

  private static final String TOPIC_ID = "topicId";
  private static final String REPLY = "reply";
  private static final String OPEN_KEYBOARD = "openKeyboard";

  /**
   * Builds the intent this activity expects. topicId must be positive, and the reply is stored as
   * JSON under REPLY for onCreate to decode.
   */
  public static Intent createIntent(Context context, long topicId, TopicReply reply,
                                    boolean openKeyboard) {
    Intent intent = new Intent(context, ReplyDetailActivity.class);

    intent.putExtra(TOPIC_ID, topicId);
    intent.putExtra(REPLY, new Gson().toJson(reply));
    intent.putExtra(OPEN_KEYBOARD, openKeyboard);

    return intent;
  }
}
