/*
 * Shows a one-off dialog that invites a premium user with an empty profile to personalize it, at
 * most until the user has dismissed it twice. A per-user counter in ForumPrefs is checked first,
 * so the network call is skipped once the limit is reached. Otherwise the author is fetched on the
 * io scheduler and checked on the main thread, and only a premium author with no bio, background
 * image or profile image gets the dialog and an impression event. The dismiss listener bumps the
 * counter, and fetch errors are swallowed without touching it.
 */
package com.weldetra.android.prime.community.ui.premium;

import android.content.DialogInterface;
import android.content.Intent;
import androidx.appcompat.app.AlertDialog;
import android.text.TextUtils;

import com.weldetra.android.prime.R;
import com.weldetra.android.prime.community.bean.Author;
import com.weldetra.android.prime.community.prefs.ForumPrefs;
import com.weldetra.android.prime.community.rest.GroupService;
import com.weldetra.android.trion.rest.JsonDataResponse;
import com.weldetra.android.prime.community.ui.profile.ProfileDispatchActivity;
import com.weldetra.android.prime.user.UserInfo;
import com.weldetra.android.trion.base.BaseActivity;
import com.weldetra.log.Blaster;

import java.util.HashMap;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class PremiumPromptDialogHelper {

  /**
   * Written by every call and read again by the dismiss listener when the dialog closes, so the
   * listener uses whatever values the most recent call stored.
   */
  static long userId;
  static ForumPrefs forumPrefs;

  public static void showProfilePhotoPrompt(UserInfo userInfo, GroupService groupService, final BaseActivity activity,
                                            final String source) {

    forumPrefs = new ForumPrefs(activity);
    // Long.parseLong throws NumberFormatException if the user id is not a plain decimal number.
    userId = Long.parseLong(userInfo.getUserId());
    // The stored count is the number of past dismissals: 0 or 1 lets the prompt through, and 2 or
    // more stops it.
    boolean isFirstTwoVisit = forumPrefs.getInt(
        "key_premium_profile_photo_edit_prompt_times_by_user_id" + String.valueOf(userId), 0) < 2;

    if (isFirstTwoVisit) {
      groupService.getUser(userId)
          .map(JsonDataResponse::getData)
          .subscribeOn(Schedulers.io())
          .observeOn(AndroidSchedulers.mainThread())
          .subscribe(author -> {
            // All four conditions must hold; an author with any one of bio, background or profile
            // image set is not prompted.
            boolean firstTimeUse = author.isPremiumUser() &&
                TextUtils.isEmpty(author.getBio()) &&
                TextUtils.isEmpty(author.getBackgroundImage()) &&
                TextUtils.isEmpty(author.getProfileImage());

            if (firstTimeUse) {
              AlertDialog.Builder alertDialog = new AlertDialog.Builder(activity);
              alertDialog.setView(R.layout.community_premium_prompt_profile_photo_add)
                  .setPositiveButton(R.string.setting, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                      Intent i2 = ProfileDispatchActivity.createIntentByAuthor(activity, author, "forum_personalize_prompt");
                      activity.startActivity(i2);
                    }
                  })
                  .setNegativeButton(R.string.common_cancel, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                    }
                  })
                  .setOnDismissListener(new DialogInterface.OnDismissListener() {
                    @Override
                    public void onDismiss(DialogInterface dialog) {
                      String key = "key_premium_profile_photo_edit_prompt_times_by_user_id" + String.valueOf(userId);
                      forumPrefs.putInt(forumPrefs.getInt(key, 0) + 1, key);
                    }
                  });
              alertDialog.create().show();
              // The double-brace block builds an anonymous HashMap subclass holding the single
              // "source" entry; the event is sent right after the dialog is shown.
              Blaster.blast("page_impression_forum_personalize_prompt", new HashMap<String, String>() {{
                put("source", source);
              }});
            }

          }, e -> { /* do nothing */ });
    }
  }
}
