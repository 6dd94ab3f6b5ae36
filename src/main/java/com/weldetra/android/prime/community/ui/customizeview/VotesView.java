package com.weldetra.android.prime.community.ui.customizeview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.weldetra.android.prime.community.bean.PollOption;
import com.weldetra.android.prime.community.bean.Topic;

/**
 * The options of a poll topic. Before the member votes each option is a choice that calls
 * onVoteListener; after it, each shows its share of the votes.
 */
public class VotesView extends LinearLayout {
  public Topic topic;
  public OnVoteListener onVoteListener;

  public VotesView(Context context) {
    this(context, null);
  }

  public VotesView(Context context, AttributeSet attrs) {
    super(context, attrs);
    setOrientation(VERTICAL);
  }

  /** Rebuilds the rows from topic; hidden when the topic is no poll. */
  public final void update(boolean isUpdateVote) {
    removeAllViews();
    if (topic == null || !topic.isPoll() || topic.getPollOptions() == null) {
      setVisibility(View.GONE);
      return;
    }
    setVisibility(View.VISIBLE);
    int total = topic.getTotalVoteCount();
    for (final PollOption option : topic.getPollOptions()) {
      TextView row = new TextView(getContext());
      if (topic.isVoted()) {
        int percent = total == 0 ? 0 : Math.round(option.votes * 100f / total);
        row.setText(option.text + "  " + percent + "%" + (option.voted ? "  \u2713" : ""));
      } else {
        row.setText(option.text);
        row.setOnClickListener(v -> {
          if (onVoteListener != null) onVoteListener.onVote(option);
        });
      }
      addView(row);
    }
  }

  public interface OnVoteListener {
    void onVote(PollOption pollOption);
  }
}
