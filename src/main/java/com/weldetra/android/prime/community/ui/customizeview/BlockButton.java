/*
 * Text view that shows whether the viewer blocks an author, using its selected state, and toggles
 * that on tap. setAuthor fetches the blocking status. A click sends block or unblock for the
 * opposite of the current state and applies the new state only when the response code is 0. Status
 * results and errors go to BlockButtonAction instances built with 0 and 1.
 */
package com.weldetra.android.prime.community.ui.customizeview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;

import com.weldetra.android.baby.base.BabyApplication;
import com.weldetra.android.prime.R;
import com.weldetra.android.prime.community.bean.Author;
import com.weldetra.android.prime.community.rest.GroupService;
import com.weldetra.android.prime.user.AccountMissingHandler;
import com.weldetra.android.prime.user.UserInfo;
import com.weldetra.android.trion.rest.JsonDataResponse;
import com.weldetra.android.trion.utils.RXUtils;

import community.BlockButtonAction;
import dagger.Lazy;
import javax.inject.Inject;

/** Shows whether the viewer blocks an author; a tap blocks or unblocks them. */
public class BlockButton extends AppCompatTextView implements View.OnClickListener {
  public static final int DEFAULT_STATE = 0;

  @Inject GroupService groupService;
  @Inject UserInfo userInfo;
  @Inject Lazy<AccountMissingHandler> accountMissingHandler;

  private Author author;
  boolean blocked;

  public BlockButton(Context context) {
    this(context, null);
  }

  public BlockButton(Context context, AttributeSet attrs) {
    super(context, attrs);
    if (!isInEditMode()) {
      // Skipped under isInEditMode, so in a layout preview the injected fields stay null.
      BabyApplication.get(context).blockButtonMembersInjector.injectMembers(this);
    }
    setText(R.string.blocking);
    setOnClickListener(this);
  }

  /** Binds the author and asks whether the viewer blocks them. */
  public final void setAuthor(Author author) {
    this.author = author;
    // The author is stored before the request, so a click can act even before the status arrives;
    // blocked stays false until then.
    groupService.getBlockingStatus(author.getId())
        .map(JsonDataResponse::getData)
        .compose(RXUtils.ioToMainThread())
        .subscribe(new BlockButtonAction(this, 0), new BlockButtonAction(this, 1));
  }

  public static void updateBlocked(BlockButton button, Boolean blocked) {
    // A null status counts as not blocked, because Boolean.TRUE.equals(null) is false.
    button.blocked = Boolean.TRUE.equals(blocked);
    // Only the selected flag reflects the state; the text stays the blocking string set in the
    // constructor.
    button.setSelected(button.blocked);
  }

  public static void updateState(BlockButton button, boolean blocked) {
    updateBlocked(button, blocked);
  }

  @Override
  public void onClick(View v) {
    if (author == null) return;
    accountMissingHandler.get();
    // Captured before the request, so the callback applies the state that was asked for, not the
    // value of blocked when the response arrives.
    final boolean block = !blocked;
    (block ? groupService.blockUser(author.getId(), "") : groupService.unblockUser(author.getId(), ""))
        .compose(RXUtils.ioToMainThread())
        .subscribe(response -> {
          // A non-zero code leaves the button as it was.
          if (response.getRc() == 0) updateState(this, block);
        }, new BlockButtonAction(this, 1));
  }
}
