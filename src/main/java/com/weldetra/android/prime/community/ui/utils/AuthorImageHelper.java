/*
 * Shows an author's avatar as a round image in the given ImageView and makes a tap on it open that
 * author's profile.
 */
package com.weldetra.android.prime.community.ui.utils;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.weldetra.android.prime.R;
import com.weldetra.android.prime.community.bean.Author;
import com.weldetra.android.prime.community.ui.profile.ProfileDispatchActivity;
import com.weldetra.android.prime.user.AccountMissingHandler;
import com.weldetra.android.prime.user.UserInfo;
import com.weldetra.android.trion.utils.ImageHelper;

public class AuthorImageHelper {
    public static void setAuthorImage(UserInfo userInfo, AccountMissingHandler accountMissingHandler,
        ImageView profileImage, final Author author, final Activity activity, final String source) {
        // Forced visible on every call, whatever state the view was in before.
        profileImage.setVisibility(View.VISIBLE);

        String authorImageUrl = null == author ? null : author.getProfileImage();

        ImageHelper.RoundTransformation roundTransformation = new ImageHelper.RoundTransformation();

        // A null author, or one whose image URL is null or empty, gets the default user drawable
        // instead, still with the round transformation.
        if (TextUtils.isEmpty(authorImageUrl)) {
            ImageHelper.loadImageResource(activity, R.drawable.drawer_default_user, roundTransformation, profileImage);
        } else {
            ImageHelper.loadImage(activity, authorImageUrl, roundTransformation, profileImage);
        }

        profileImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // With a null author the click listener is still set but does nothing.
                if (author != null)
                    ProfileDispatchActivity.launchByAuthor(activity, author, source);

            }
        });
    }
}
