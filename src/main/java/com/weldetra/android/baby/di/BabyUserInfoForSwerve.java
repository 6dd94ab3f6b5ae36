/*
 * Supplies UserInfoForSwerve with the first name read through UserPref.getFirstName, passing an
 * empty string as its argument.
 */
package com.weldetra.android.baby.di;

import com.weldetra.android.baby.storage.pref.UserPref;
import com.weldetra.android.swerve.di.UserInfoForSwerve;

class BabyUserInfoForSwerve implements UserInfoForSwerve {
    public final UserPref userPref;

    public BabyUserInfoForSwerve(UserPref userPref) {
        this.userPref = userPref;
    }

    @Override
    public final String getFirstName() {
        return this.userPref.getFirstName("");
    }
}
