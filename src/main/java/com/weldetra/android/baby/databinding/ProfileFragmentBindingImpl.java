/*
 * Binds the profile screen's views to a handler object and three observable flags (premium, new
 * user and show baby header), and wires each menu row to its click action. Setters and
 * observable-change callbacks only set bits in mDirtyFlags and request a rebind. executeBindings
 * later takes a snapshot of those bits and updates only the visibilities and listeners whose
 * inputs changed. The constructor resolves every view once from the array that mapBindings builds,
 * then calls invalidateAll so the first pass applies everything. Each nested listener class holds
 * the current handler in value; several of them ignore it and instead find the owning
 * ProfileFragment from the clicked view to read its prefs and start activities.
 */
package com.weldetra.android.baby.databinding;

import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ObservableBoolean;
import androidx.databinding.ObservableInt;
import androidx.databinding.ViewDataBinding;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.WritableMap;
import com.weldetra.android.baby.R;
import com.weldetra.android.baby.data.Constant;
import com.weldetra.android.baby.logic.PremiumManager;
import com.weldetra.android.baby.ui.landing.CreateBabyActivity;
import com.weldetra.android.baby.ui.newhome.NewHomeActivity;
import com.weldetra.android.baby.ui.profile.AccountSettingsActivity;
import com.weldetra.android.baby.ui.profile.BabyProfileActivity;
import com.weldetra.android.baby.ui.profile.ProfileAdView;
import com.weldetra.android.baby.ui.profile.ProfileFragment;
import com.weldetra.android.baby.ui.report.ReportOptionActivity;
import com.weldetra.android.baby.ui.widget.Avatar;
import com.weldetra.android.baby.util.IntentUtils;
import com.weldetra.android.freeway.rn.RNShellActivity;
import com.weldetra.android.freeway.util.NativeNavigatorUtil;
import com.weldetra.android.ratchet.Ratchet;
import com.weldetra.log.Blaster;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;

import timber.log.Timber;

public class ProfileFragmentBindingImpl extends ProfileFragmentBinding {

    /**
     * Maps the ids of views that carry no binding tag to their slot in the array from mapBindings,
     * slots 27 to 67. Slots 0 to 26 are found through tags instead, and 68 slots are allocated in
     * total.
     */
    @Nullable
    public static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        sViewsWithIds.put(R.id.cardContentNormal, 27);
        sViewsWithIds.put(R.id.cardContentPremium, 28);
        sViewsWithIds.put(R.id.meAppBar, 29);
        sViewsWithIds.put(R.id.meCollapsingToolbarLayout, 30);
        sViewsWithIds.put(R.id.textContainer, 31);
        sViewsWithIds.put(R.id.nameTextView, 32);
        sViewsWithIds.put(R.id.bioTextView, 33);
        sViewsWithIds.put(R.id.locationTextView, 34);
        sViewsWithIds.put(R.id.memberSinceTextView, 35);
        sViewsWithIds.put(R.id.tagImageView, 36);
        sViewsWithIds.put(R.id.avatarImageView, 37);
        sViewsWithIds.put(R.id.premiumAvatarIcon, 38);
        sViewsWithIds.put(R.id.profileBgImage, 39);
        sViewsWithIds.put(R.id.me_toolbar, 40);
        sViewsWithIds.put(R.id.actionBarAvatar, 41);
        sViewsWithIds.put(R.id.actionBarUserName, 42);
        sViewsWithIds.put(R.id.actionBarChat, 43);
        sViewsWithIds.put(R.id.actionBarChatDot, 44);
        sViewsWithIds.put(R.id.scrollView, 45);
        sViewsWithIds.put(R.id.current_baby_name, 46);
        sViewsWithIds.put(R.id.current_baby_age, 47);
        sViewsWithIds.put(R.id.caregiverCountText, 48);
        sViewsWithIds.put(R.id.othersCaregiverLayout, 49);
        sViewsWithIds.put(R.id.babyCreatorLayout, 50);
        sViewsWithIds.put(R.id.avatar_me, 51);
        sViewsWithIds.put(R.id.containerApps, 52);
        sViewsWithIds.put(R.id.testView, 53);
        sViewsWithIds.put(R.id.profileAdView, 54);
        sViewsWithIds.put(R.id.other_babies, 55);
        sViewsWithIds.put(R.id.newTag, 56);
        sViewsWithIds.put(R.id.debugLayout, 57);
        sViewsWithIds.put(R.id.debugAdLayout, 58);
        sViewsWithIds.put(R.id.babyAvatar, 59);
        sViewsWithIds.put(R.id.premiumLabel, 60);
        sViewsWithIds.put(R.id.normalCard, 61);
        sViewsWithIds.put(R.id.premiumCard, 62);
        sViewsWithIds.put(R.id.premiumOnlyView, 63);
        sViewsWithIds.put(R.id.tryPremiumText, 64);
        sViewsWithIds.put(R.id.babyContainer, 65);
        sViewsWithIds.put(R.id.collapsedTitle, 66);
        sViewsWithIds.put(R.id.header, 67);
    }

    // views
    @NonNull
    public final ImageView newUserIcon;
    /**
     * These views are held only by this class, not by the base binding. The constructor fills them
     * from array slots 6, 9, 13 and 15 to 26, and executeBindings sets their listeners or
     * visibility.
     */
    @NonNull
    public final LinearLayout addCaregiverItem;
    @NonNull
    public final LinearLayout addBabyItem;
    @NonNull
    public final LinearLayout exportReportItem;
    @NonNull
    public final LinearLayout myCouponsItem;
    @NonNull
    public final LinearLayout communityProfileItem;
    @NonNull
    public final LinearLayout bookmarksItem;
    @NonNull
    public final LinearLayout settingsItem;
    @NonNull
    public final ImageView babyHeaderIcon;
    @NonNull
    public final LinearLayout helpItem;
    @NonNull
    public final LinearLayout rateAppItem;
    @NonNull
    public final LinearLayout shareAppItem;
    @NonNull
    public final LinearLayout logoutItem;
    @NonNull
    public final LinearLayout getPremiumItem;
    @NonNull
    public final LinearLayout editBabyItem;
    // listeners
    public ProfileFragmentBindingImpl.OnClickListenerImpl logoutListener;
    /**
     * Each listener instance is created on the first binding that has a non-null handler and is
     * then reused. Later rebinds only swap the handler stored in its value field.
     */
    public ProfileFragmentBindingImpl.OnClickListenerImpl1 myCouponsListener;
    public ProfileFragmentBindingImpl.OnClickListenerImpl2 getPremiumListener;
    public ProfileFragmentBindingImpl.OnClickListenerImpl3 exportReportListener;
    public ProfileFragmentBindingImpl.OnClickListenerImpl4 babyPhotoListener;
    public ProfileFragmentBindingImpl.OnClickListenerImpl5 editBabyListener;
    public ProfileFragmentBindingImpl.OnClickListenerImpl6 rateAppListener;
    public ProfileFragmentBindingImpl.OnClickListenerImpl7 shareAppListener;
    public ProfileFragmentBindingImpl.OnClickListenerImpl8 settingsListener;
    public ProfileFragmentBindingImpl.OnClickListenerImpl9 communityProfileListener;
    public ProfileFragmentBindingImpl.OnClickListenerImpl10 addBabyListener;
    public ProfileFragmentBindingImpl.OnClickListenerImpl11 helpListener;
    public ProfileFragmentBindingImpl.OnClickListenerImpl12 viewMoreListener;
    public ProfileFragmentBindingImpl.OnClickListenerImpl13 addCaregiverListener;
    public ProfileFragmentBindingImpl.OnClickListenerImpl14 bookmarksListener;
    // bit flags of the variables that still need to be rebound
    public long mDirtyFlags = -1L;

    /**
     * Public entry point. mapBindings walks the inflated tree once and returns 68 slots, indexed
     * by binding tag or by sViewsWithIds, which the private constructor unpacks. Slots for views
     * absent from the layout come back null.
     */
    public ProfileFragmentBindingImpl(@NonNull View root,
            @Nullable DataBindingComponent bindingComponent) {
        this(bindingComponent, root,
                ViewDataBinding.mapBindings(bindingComponent, root, 68, null, sViewsWithIds));
    }

    private ProfileFragmentBindingImpl(DataBindingComponent bindingComponent, View root,
            Object[] objects) {
        // Passes views to the base binding by slot. The order of these arguments must follow the
        // base constructor's parameter list, and each cast must match the view type declared in
        // the layout, or a ClassCastException is thrown here.
        super(bindingComponent, root,
                (ImageView) objects[41],
                (ImageView) objects[43],
                (ImageView) objects[44],
                (ImageView) objects[5],
                (TextView) objects[42],
                (TextView) objects[11],
                (SimpleDraweeView) objects[10],
                (Avatar) objects[51],
                (FrameLayout) objects[50],
                (LinearLayout) objects[12],
                (TextView) objects[33],
                (TextView) objects[14],
                (CardView) objects[3],
                (CardView) objects[4],
                (TextView) objects[48],
                (LinearLayout) objects[52],
                (TextView) objects[47],
                (TextView) objects[46],
                (TextView) objects[34],
                (AppBarLayout) objects[29],
                (CollapsingToolbarLayout) objects[30],
                (Toolbar) objects[40],
                (TextView) objects[35],
                (TextView) objects[8],
                (TextView) objects[32],
                (TextView) objects[56],
                (LinearLayout) objects[55],
                (RelativeLayout) objects[49],
                (ConstraintLayout) objects[1],
                (ProfileAdView) objects[54],
                (RelativeLayout) objects[2],
                (NestedScrollView) objects[45],
                (View) objects[53],
                (TextView) objects[7],
                (SimpleDraweeView) objects[59],
                (TextView) objects[60],
                (CardView) objects[61],
                (CardView) objects[62],
                (ConstraintLayout) objects[63],
                (TextView) objects[64],
                (LinearLayout) objects[65],
                (TextView) objects[66],
                (View) objects[67]);

        ImageView avatarImageView = (ImageView) objects[37];

        // The two card slots hold included layouts, and each is bound with UserProfileCardBinding
        // when present. The null checks let a layout that lacks a card pass through without
        // binding it.
        Object cardContentNormal = objects[27];
        if (cardContentNormal != null) {
            UserProfileCardBinding.bind((View) cardContentNormal);
        }
        Object cardContentPremium = objects[28];
        if (cardContentPremium != null) {
            UserProfileCardBinding.bind((View) cardContentPremium);
        }

        LinearLayout debugAdLayout = (LinearLayout) objects[58];

        LinearLayout debugLayout = (LinearLayout) objects[57];

        ImageView premiumAvatarIcon = (ImageView) objects[38];

        ImageView profileBgImage = (ImageView) objects[39];

        ImageView tagImageView = (ImageView) objects[36];

        ConstraintLayout textContainer = (ConstraintLayout) objects[31];

        // Clearing the tags removes the binding markers that mapBindings used to locate these
        // views; from here on the stored references are the only link from binding to view.
        this.avatarChangeIcon.setTag(null);
        this.appVersionText.setTag(null);
        this.avatarEdit.setTag(null);
        this.bannerLayout.setTag(null);
        this.viewMoreText.setTag(null);
        this.cardInvite.setTag(null);
        this.cardNewBaby.setTag(null);
        ((CoordinatorLayout) objects[0]).setTag(null);
        newUserIcon = (ImageView) objects[13];

        newUserIcon.setTag(null);

        addCaregiverItem = (LinearLayout) objects[15];

        addCaregiverItem.setTag(null);

        addBabyItem = (LinearLayout) objects[16];

        addBabyItem.setTag(null);

        exportReportItem = (LinearLayout) objects[17];

        exportReportItem.setTag(null);

        myCouponsItem = (LinearLayout) objects[18];

        myCouponsItem.setTag(null);

        communityProfileItem = (LinearLayout) objects[19];

        communityProfileItem.setTag(null);

        bookmarksItem = (LinearLayout) objects[20];

        bookmarksItem.setTag(null);

        settingsItem = (LinearLayout) objects[21];

        settingsItem.setTag(null);

        babyHeaderIcon = (ImageView) objects[22];

        babyHeaderIcon.setTag(null);

        helpItem = (LinearLayout) objects[23];

        helpItem.setTag(null);

        rateAppItem = (LinearLayout) objects[24];

        rateAppItem.setTag(null);

        shareAppItem = (LinearLayout) objects[25];

        shareAppItem.setTag(null);

        logoutItem = (LinearLayout) objects[26];

        logoutItem.setTag(null);

        getPremiumItem = (LinearLayout) objects[6];

        getPremiumItem.setTag(null);

        editBabyItem = (LinearLayout) objects[9];

        editBabyItem.setTag(null);

        newUserHintText.setTag(null);

        newUserLayout.setTag(null);

        userHeaderLayout.setTag(null);

        userInfoText.setTag(null);

        // setRootTag stores this binding on the root view so it can be looked up from there.
        // invalidateAll then marks every input dirty, so the first executeBindings applies all
        // visibilities and listeners even if no setter is ever called.
        setRootTag(root);
        invalidateAll();

    }

    @Override
    public final void invalidateAll() {
        synchronized (this) {
            // 0x40 is the catch-all bit: every mask tested in executeBindings (0x42, 0x48, 0x50,
            // 0x60) contains it, so this one value forces all four groups to rebind. Plain
            // assignment also replaces the initial -1 and any narrower bits already pending.
            mDirtyFlags = 0x40L;
        }
        requestRebind();
    }

    @Override
    public final boolean hasPendingBindings() {
        // Reads under the same lock the setters use, so a bit set on another thread is seen. Any
        // nonzero value, including the catch-all 0x40 alone, means a rebind is still owed.
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public final boolean setVariable(int variableId, @Nullable Object variable) {
        // Dispatches a generic variable id to its typed handling and returns true for the six ids
        // listed and false for any other, so the caller can tell whether this layout declares the
        // variable. A value of the wrong type throws ClassCastException at the cast.
        boolean variableSet = true;
        if (22 == variableId) {
            ObservableBoolean hasChatUnread = (ObservableBoolean) variable;
        } else if (16 == variableId) {
            setIsPremium((ObservableBoolean) variable);
        } else if (37 == variableId) {
            ObservableInt othersCaregiverCount = (ObservableInt) variable;
        } else if (25 == variableId) {
            setIsNewUser((ObservableBoolean) variable);
        } else if (14 == variableId) {
            setHandler((ProfileFragment.Handler) variable);
        } else if (23 == variableId) {
            setShowBabyHeader((ObservableBoolean) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public final void setHasChatUnread() {
    }

    @Override
    public final void setIsPremium(@Nullable ObservableBoolean IsPremium) {
        // updateRegistration with local field 1 moves the change listener from the previous
        // observable to this one, so later set calls on it arrive in onFieldChange case 1. Passing
        // null only drops the old registration.
        updateRegistration(1, IsPremium);
        this.mIsPremium = IsPremium;
        synchronized (this) {
            // Bit 0x2 marks premium as dirty, and executeBindings tests it through mask 0x42.
            // notifyPropertyChanged uses the same id 16 that setVariable maps to this setter.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(16);
        // requestRebind schedules executeBindings for later rather than running it now, so several
        // setters called in a row cost a single pass.
        super.requestRebind();
    }

    @Override
    public final void setOthersCaregiverCount() {
    }

    /**
     * No view of this layout reads hasBaby or hasCaregivers; the values are kept for the fragment.
     */
    @Override
    public final void setHasBaby(@Nullable ObservableBoolean HasBaby) {
        this.mHasBaby = HasBaby;
    }

    @Override
    public final void setHasCaregivers(@Nullable ObservableBoolean HasCaregivers) {
        this.mHasCaregivers = HasCaregivers;
    }

    @Override
    public final void setIsNewUser(@Nullable ObservableBoolean IsNewUser) {
        // Local field 3 routes in-place changes to onChangeIsNewUser. Bit 0x8 is read through mask
        // 0x48, and id 25 matches the setVariable branch.
        updateRegistration(3, IsNewUser);
        mIsNewUser = IsNewUser;
        synchronized (this) {
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(25);
        super.requestRebind();
    }

    @Override
    public final void setHandler(@Nullable ProfileFragment.Handler Handler) {
        // The handler is a plain object, not an observable, so no registration is made. Only
        // replacing it through this setter (bit 0x20) rewires the click listeners.
        this.mHandler = Handler;
        synchronized (this) {
            mDirtyFlags |= 0x20L;
        }
        notifyPropertyChanged(14);
        super.requestRebind();
    }

    @Override
    public final void setShowBabyHeader(@Nullable ObservableBoolean ShowBabyHeader) {
        // Local field 4 routes in-place changes to onChangeShowBabyHeader. Bit 0x10 is read
        // through mask 0x50, and id 23 matches the setVariable branch.
        updateRegistration(4, ShowBabyHeader);
        this.mShowBabyHeader = ShowBabyHeader;
        synchronized (this) {
            mDirtyFlags |= 0x10L;
        }
        notifyPropertyChanged(23);
        super.requestRebind();
    }

    @Override
    public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Routes a change from a registered observable by the local field id that was given to
        // updateRegistration: 1 is premium, 2 is the caregiver count, 3 is new user and 4 is the
        // baby header, while slot 0 sets bit 0x1. Returning true tells the framework a rebind is
        // needed; false means the change is ignored.
        switch (localFieldId) {
            case 0:
                // fieldId 0 means the whole observable changed, which is what ObservableBoolean
                // and ObservableInt report from set. Any other field id is ignored.
                if (fieldId == 0) {
                    synchronized (this) {
                        mDirtyFlags |= 0x1L;
                    }
                    return true;
                }
                return false;
            case 1:
                return onChangeIsPremium(fieldId);
            case 2:
                return onChangeOthersCaregiverCount(fieldId);
            case 3:
                return onChangeIsNewUser(fieldId);
            case 4:
                return onChangeShowBabyHeader(fieldId);
        }
        return false;
    }

    /**
     * Each onChange method sets its variable's dirty bit only for fieldId 0 and reports whether it
     * did. The bit here must equal the one the matching setter uses, or an in-place set would
     * rebind a different group of views.
     */
    public final boolean onChangeIsPremium(int fieldId) {
        boolean variableSet = true;
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x2L;
            }
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    /**
     * Same pattern, using bit 0x10, which executeBindings reads through mask 0x50.
     */
    public final boolean onChangeShowBabyHeader(int fieldId) {
        boolean variableSet = true;
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x10L;
            }
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    /**
     * Same pattern, using bit 0x8, which executeBindings reads through mask 0x48.
     */
    public final boolean onChangeIsNewUser(int fieldId) {
        boolean variableSet = true;
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x8L;
            }
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    public final boolean onChangeOthersCaregiverCount(int fieldId) {
        boolean variableSet = true;
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x4L;
            }
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public final void executeBindings() {
        // Copies and clears the flags inside the lock, so a change that arrives during this pass
        // sets fresh bits and schedules another pass instead of being lost. The variables are
        // copied to locals once, so the pass uses the values as they were when it began.
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        final ObservableBoolean isPremium = mIsPremium;
        final ObservableBoolean isNewUser = mIsNewUser;
        final ProfileFragment.Handler handler = mHandler;
        final ObservableBoolean showBabyHeader = mShowBabyHeader;
        int isPremiumGone = 0;
        int isPremiumVisible = 0;
        int isNewUserVisible = 0;
        int isNewUserGone = 0;
        int showBabyHeaderGone = 0;

        // Mask 0x42 is the premium bit or the catch-all bit, and a null observable counts as
        // false. Example: isPremium holding true gives isPremiumGone GONE and isPremiumVisible
        // VISIBLE, so appVersionText is hidden and bannerLayout is shown; false or null reverses
        // both.
        long isPremiumFlags = dirtyFlags & 0x42L;
        if (isPremiumFlags != 0) {
            boolean isPremiumGet = false;
            if (isPremium != null) {
                isPremiumGet = isPremium.get();
            }
            if (isPremiumFlags != 0) {
                if (isPremiumGet) {
                    dirtyFlags |= 0x100L;
                    dirtyFlags |= 0x1000L;
                } else {
                    dirtyFlags |= 0x80L;
                    dirtyFlags |= 0x800L;
                }
            }
            isPremiumGone = isPremiumGet ? View.GONE : View.VISIBLE;
            isPremiumVisible = isPremiumGet ? View.VISIBLE : View.GONE;
        }
        // Mask 0x48. Example: isNewUser true shows avatarChangeIcon, newUserIcon, newUserHintText
        // and newUserLayout and hides userHeaderLayout and userInfoText. False or null does the
        // opposite, so exactly one of the two groups is visible.
        long isNewUserFlags = dirtyFlags & 0x48L;
        if (isNewUserFlags != 0) {
            boolean isNewUserGet = false;
            if (isNewUser != null) {
                isNewUserGet = isNewUser.get();
            }
            if (isNewUserFlags != 0) {
                if (isNewUserGet) {
                    dirtyFlags |= 0x4000L;
                    dirtyFlags |= 0x10000L;
                } else {
                    dirtyFlags |= 0x2000L;
                    dirtyFlags |= 0x8000L;
                }
            }
            isNewUserVisible = isNewUserGet ? View.VISIBLE : View.GONE;
            isNewUserGone = isNewUserGet ? View.GONE : View.VISIBLE;
        }

        // The listeners stay null unless a handler is set. A rebind with a null handler therefore
        // passes null to every setOnClickListener below, and the rows stop running their actions.
        OnClickListenerImpl logoutListener = null;

        OnClickListenerImpl1 myCouponsListener = null;

        OnClickListenerImpl2 getPremiumListener = null;

        OnClickListenerImpl3 exportReportListener = null;

        OnClickListenerImpl4 babyPhotoListener = null;

        OnClickListenerImpl5 editBabyListener = null;

        OnClickListenerImpl6 rateAppListener = null;

        OnClickListenerImpl7 shareAppListener = null;

        OnClickListenerImpl8 settingsListener = null;

        OnClickListenerImpl9 communityProfileListener = null;

        OnClickListenerImpl10 addBabyListener = null;

        OnClickListenerImpl11 helpListener = null;

        OnClickListenerImpl12 viewMoreListener = null;

        OnClickListenerImpl13 addCaregiverListener = null;

        OnClickListenerImpl14 bookmarksListener = null;

        // Mask 0x60 fires on a new handler or a full invalidate. Each listener is taken from its
        // cached field or created once, then pointed at the current handler, so a rebind does not
        // allocate fifteen new listeners.
        if ((dirtyFlags & 0x60L) != 0) {

            if (handler != null) {
                logoutListener = this.logoutListener;
                if (logoutListener == null) {
                    logoutListener = new OnClickListenerImpl();
                    this.logoutListener = logoutListener;
                }
                // value is overwritten on every handler change, so a listener already attached to
                // a view calls the newest handler without being attached again.
                logoutListener.value = handler;
                myCouponsListener = this.myCouponsListener;
                if (myCouponsListener == null) {
                    myCouponsListener = new OnClickListenerImpl1();
                    this.myCouponsListener = myCouponsListener;
                }
                myCouponsListener.value = handler;
                getPremiumListener = this.getPremiumListener;
                if (getPremiumListener == null) {
                    getPremiumListener = new OnClickListenerImpl2();
                    this.getPremiumListener = getPremiumListener;
                }
                getPremiumListener.value = handler;
                exportReportListener = this.exportReportListener;
                if (exportReportListener == null) {
                    exportReportListener = new OnClickListenerImpl3();
                    this.exportReportListener = exportReportListener;
                }
                exportReportListener.value = handler;
                babyPhotoListener = this.babyPhotoListener;
                if (babyPhotoListener == null) {
                    babyPhotoListener = new OnClickListenerImpl4();
                    this.babyPhotoListener = babyPhotoListener;
                }
                babyPhotoListener.value = handler;
                editBabyListener = this.editBabyListener;
                if (editBabyListener == null) {
                    editBabyListener = new OnClickListenerImpl5();
                    this.editBabyListener = editBabyListener;
                }
                editBabyListener.value = handler;
                rateAppListener = this.rateAppListener;
                if (rateAppListener == null) {
                    rateAppListener = new OnClickListenerImpl6();
                    this.rateAppListener = rateAppListener;
                }
                rateAppListener.value = handler;
                shareAppListener = this.shareAppListener;
                if (shareAppListener == null) {
                    shareAppListener = new OnClickListenerImpl7();
                    this.shareAppListener = shareAppListener;
                }
                shareAppListener.value = handler;
                settingsListener = this.settingsListener;
                if (settingsListener == null) {
                    settingsListener = new OnClickListenerImpl8();
                    this.settingsListener = settingsListener;
                }
                settingsListener.value = handler;
                communityProfileListener = this.communityProfileListener;
                if (communityProfileListener == null) {
                    communityProfileListener = new OnClickListenerImpl9();
                    this.communityProfileListener = communityProfileListener;
                }
                communityProfileListener.value = handler;
                addBabyListener = this.addBabyListener;
                if (addBabyListener == null) {
                    addBabyListener = new OnClickListenerImpl10();
                    this.addBabyListener = addBabyListener;
                }
                addBabyListener.value = handler;
                helpListener = this.helpListener;
                if (helpListener == null) {
                    helpListener = new OnClickListenerImpl11();
                    this.helpListener = helpListener;
                }
                helpListener.value = handler;
                viewMoreListener = this.viewMoreListener;
                if (viewMoreListener == null) {
                    viewMoreListener = new OnClickListenerImpl12();
                    this.viewMoreListener = viewMoreListener;
                }
                viewMoreListener.value = handler;
                addCaregiverListener = this.addCaregiverListener;
                if (addCaregiverListener == null) {
                    addCaregiverListener = new OnClickListenerImpl13();
                    this.addCaregiverListener = addCaregiverListener;
                }
                addCaregiverListener.value = handler;
                bookmarksListener = this.bookmarksListener;
                if (bookmarksListener == null) {
                    bookmarksListener = new OnClickListenerImpl14();
                    this.bookmarksListener = bookmarksListener;
                }
                bookmarksListener.value = handler;
            }
        }

        // Mask 0x50. Example: showBabyHeader true gives GONE for babyHeaderIcon, while false or
        // null gives VISIBLE.
        long showBabyHeaderFlags = dirtyFlags & 0x50L;
        if (showBabyHeaderFlags != 0) {
            boolean showBabyHeaderGet = false;
            if (showBabyHeader != null) {
                showBabyHeaderGet = showBabyHeader.get();
            }
            if (showBabyHeaderFlags != 0) {
                if (showBabyHeaderGet) {
                    dirtyFlags |= 0x400L;
                } else {
                    dirtyFlags |= 0x200L;
                }
            }
            showBabyHeaderGone = showBabyHeaderGet ? View.GONE : View.VISIBLE;
        }
        // Views are touched only when their group's bit is in the snapshot, so changing one
        // variable rebinds just its own views.
        if ((dirtyFlags & 0x48L) != 0) {
            this.avatarChangeIcon.setVisibility(isNewUserVisible);
            newUserIcon.setVisibility(isNewUserVisible);
            this.newUserHintText.setVisibility(isNewUserVisible);
            this.newUserLayout.setVisibility(isNewUserVisible);
            this.userHeaderLayout.setVisibility(isNewUserGone);
            this.userInfoText.setVisibility(isNewUserGone);
        }
        if ((dirtyFlags & 0x60L) != 0) {
            // appVersionText's listener is cleared on every handler rebind, whichever handler is
            // set.
            this.appVersionText.setOnClickListener(null);
            this.avatarEdit.setOnClickListener(babyPhotoListener);
            this.viewMoreText.setOnClickListener(viewMoreListener);
            this.addCaregiverItem.setOnClickListener(addCaregiverListener);
            this.addBabyItem.setOnClickListener(addBabyListener);
            this.exportReportItem.setOnClickListener(exportReportListener);
            this.myCouponsItem.setOnClickListener(myCouponsListener);
            this.communityProfileItem.setOnClickListener(communityProfileListener);
            this.bookmarksItem.setOnClickListener(bookmarksListener);
            this.settingsItem.setOnClickListener(settingsListener);
            this.helpItem.setOnClickListener(helpListener);
            this.rateAppItem.setOnClickListener(rateAppListener);
            this.shareAppItem.setOnClickListener(shareAppListener);
            this.logoutItem.setOnClickListener(logoutListener);
            this.getPremiumItem.setOnClickListener(getPremiumListener);
            this.editBabyItem.setOnClickListener(editBabyListener);
        }
        if ((dirtyFlags & 0x42L) != 0) {
            this.appVersionText.setVisibility(isPremiumGone);
            this.bannerLayout.setVisibility(isPremiumVisible);
        }
        if ((dirtyFlags & 0x50L) != 0) {
            this.babyHeaderIcon.setVisibility(showBabyHeaderGone);
        }
    }

    /**
     * Logout row, which delegates to the handler. value is non-null whenever this listener is
     * attached, because it is only attached after a non-null handler has been stored in it.
     */
    public static class OnClickListenerImpl implements android.view.View.OnClickListener {
        public ProfileFragment.Handler value;

        @Override
        public void onClick(android.view.View arg0) {
            this.value.showLogoutDialog();
        }
    }

    /**
     * Coupons row. It ignores the handler and finds the fragment that owns the clicked view;
     * FragmentManager.findFragment throws IllegalStateException if the view is not inside a
     * fragment. The coupons route opens only while the fragment is attached to an activity.
     */
    public static class OnClickListenerImpl1 implements android.view.View.OnClickListener {
        public ProfileFragment.Handler value;

        @Override
        public void onClick(android.view.View arg0) {
            Fragment fragment = FragmentManager.findFragment(arg0);
            if (fragment.getActivity() != null) {
                fragment.startActivity(
                        NativeNavigatorUtil.createIntent(fragment.getActivity(), "/offers/my_coupons"));
            }
        }
    }

    /**
     * Premium row: opens the premium page with the source strings "general" and "me" and logs the
     * click.
     */
    public static class OnClickListenerImpl2 implements android.view.View.OnClickListener {
        public ProfileFragment.Handler value;

        @Override
        public void onClick(android.view.View arg0) {
            FragmentActivity activity = FragmentManager.findFragment(arg0).getActivity();
            PremiumManager.INSTANCE.openPremiumPage(activity, "general", "me");
            Blaster.logEvent("button_click_iap_me_get_glow_premium", null);
        }
    }

    /**
     * Export row. It first hides the new-feature tag and passes 0 and "new_tag" to
     * localPrefs.putInt, so the badge clears even when no activity is attached. The report screen
     * opens only when there is an activity, and the click is logged in either case.
     */
    public static class OnClickListenerImpl3 implements android.view.View.OnClickListener {
        public ProfileFragment.Handler value;

        @Override
        public void onClick(android.view.View arg0) {
            ProfileFragment fragment = FragmentManager.findFragment(arg0);
            fragment.binding.newTag.setVisibility(View.GONE);
            fragment.localPrefs.putInt(0, "new_tag");
            if (fragment.getActivity() != null) {
                FragmentActivity activity = fragment.getActivity();
                fragment.startActivity(ReportOptionActivity.Companion.createIntent(activity, "more page"));
            }
            Blaster.logEventWithParam("button_click_export_report", "page_source", "more page");
        }
    }

    /**
     * Baby photo. The stored baby id defaults to 0, so with no baby saved nothing opens. Otherwise
     * a chooser for any image type starts with request code 10301, and its result returns to this
     * fragment's onActivityResult. The event is logged even when no picker opens.
     */
    public static class OnClickListenerImpl4 implements android.view.View.OnClickListener {
        public ProfileFragment.Handler value;

        @Override
        public void onClick(android.view.View arg0) {
            ProfileFragment fragment = FragmentManager.findFragment(arg0);
            if (fragment.babyPref.getBabyId(0L) > 0L) {
                Intent intent = new Intent();
                intent.setType("image/*");
                intent.setAction("android.intent.action.GET_CONTENT");
                fragment.startActivityForResult(Intent.createChooser(intent,
                        fragment.getString(R.string.select_photo_title)), 10301);
            }
            Blaster.logEvent("button_click_me_header_baby_photo", null);
        }
    }

    /**
     * Edit baby. It sends the stored baby id, which is 0 when none is saved, as an extra to
     * BabyProfileActivity and waits for a result under request code 10300. That code differs from
     * the photo picker's 10301, so the fragment can tell the two results apart.
     */
    public static class OnClickListenerImpl5 implements android.view.View.OnClickListener {
        public ProfileFragment.Handler value;

        @Override
        public void onClick(android.view.View arg0) {
            ProfileFragment fragment = FragmentManager.findFragment(arg0);
            long babyId = fragment.babyPref.getBabyId(0L);
            FragmentActivity activity = fragment.getActivity();
            Intent intent = new Intent(activity, BabyProfileActivity.class);
            intent.putExtra("com.weldetra.android.baby.baby_id", babyId);
            fragment.startActivityForResult(intent, 10300);
            Blaster.logEvent("button_click_me_header_edit_baby_profile", null);
        }
    }

    /**
     * Rate row: hands the host activity to IntentUtils.openRateApp and logs the click.
     */
    public static class OnClickListenerImpl6 implements android.view.View.OnClickListener {
        public ProfileFragment.Handler value;

        @Override
        public void onClick(android.view.View arg0) {
            IntentUtils.openRateApp(FragmentManager.findFragment(arg0).getActivity());
            Blaster.logEvent("button_click_me_cell_five_stars", null);
        }
    }

    /**
     * Share row. It builds a plain-text send intent whose subject embeds the user's first and last
     * name joined by a space, each defaulting to an empty string, so a missing first name leaves a
     * leading space. The body and the chooser title both use share_content filled with the link
     * from Constant.babyUri.
     */
    public static class OnClickListenerImpl7 implements android.view.View.OnClickListener {
        public ProfileFragment.Handler value;

        @Override
        public void onClick(android.view.View arg0) {
            Intent intent = new Intent("android.intent.action.SEND");
            intent.setType("text/plain");
            ProfileFragment fragment = FragmentManager.findFragment(arg0);
            CharSequence userName = TextUtils.concat(fragment.userPref.getFirstName(""), " ",
                    fragment.userPref.getLastName(""));
            intent.putExtra("android.intent.extra.SUBJECT",
                    fragment.getString(R.string.share_to_friends_title, userName));
            Uri appUri = Constant.babyUri;
            intent.putExtra("android.intent.extra.TEXT",
                    fragment.getString(R.string.share_content, appUri.toString()));
            fragment.startActivity(Intent.createChooser(intent,
                    fragment.getString(R.string.share_content, appUri.toString())));
            Blaster.logEvent("button_click_me_cell_share", null);
        }
    }

    /**
     * Settings row: starts AccountSettingsActivity from the owning fragment and logs the click.
     */
    public static class OnClickListenerImpl8 implements android.view.View.OnClickListener {
        public ProfileFragment.Handler value;

        @Override
        public void onClick(android.view.View arg0) {
            Fragment fragment = FragmentManager.findFragment(arg0);
            FragmentActivity activity = fragment.getActivity();
            fragment.startActivity(new Intent(activity, AccountSettingsActivity.class));
            Blaster.logEvent("button_click_me_cell_settings", null);
        }
    }

    /**
     * Community profile. The user id is held as a string and converted with Long.parseLong, which
     * throws NumberFormatException if the id is null or is not a decimal number.
     */
    public static class OnClickListenerImpl9 implements android.view.View.OnClickListener {
        public ProfileFragment.Handler value;

        @Override
        public void onClick(android.view.View arg0) {
            ProfileFragment fragment = FragmentManager.findFragment(arg0);
            NativeNavigatorUtil.openCommunityProfile(fragment.getActivity(),
                    Long.parseLong(fragment.userInfo.getUserId()));
            Timber.d("onClickCommunityProfile", new Object[0]);
        }
    }

    /**
     * Add baby. It casts the host activity to NewHomeActivity, so this row works only inside that
     * activity and throws ClassCastException elsewhere. The create-baby screen starts through that
     * activity's launcher, so the result is handled there rather than in this fragment.
     */
    public static class OnClickListenerImpl10 implements android.view.View.OnClickListener {
        public ProfileFragment.Handler value;

        @Override
        public void onClick(android.view.View arg0) {
            NewHomeActivity activity = (NewHomeActivity) FragmentManager.findFragment(arg0).getActivity();
            Timber.d("createBaby");
            Intent intent = CreateBabyActivity.Companion.createIntent(activity, false);
            activity.getCreateBabyLauncher().launch(intent);
            Blaster.logEvent("button_click_me_cell_add_baby", null);
        }
    }

    /**
     * Help row. It opens the Ratchet help UI on the activity's support fragment manager, passing
     * the app label, the saved email, the saved user id (0 when none) and the current premium
     * state. The fragment must be attached, because getActivity is used directly.
     */
    public static class OnClickListenerImpl11 implements android.view.View.OnClickListener {
        public ProfileFragment.Handler value;

        @Override
        public void onClick(android.view.View arg0) {
            ProfileFragment fragment = FragmentManager.findFragment(arg0);
            FragmentManager supportFragmentManager = fragment.getActivity().getSupportFragmentManager();
            String email = fragment.userPref.getEmail();
            long userId = fragment.userPref.getUserId(0L);
            Ratchet.showRatchet(supportFragmentManager, "Sample Nursery App", email, userId,
                    PremiumManager.INSTANCE.isPremium());
            Blaster.logEvent("button_click_me_cell_help", null);
        }
    }

    /**
     * View more toggles every child of appFamilyContainer except the first. Example: with four
     * children and child 1 GONE, children 1 to 3 become VISIBLE and the text reads show_less; the
     * next click hides them and restores view_more. The container needs at least two children,
     * because getChildAt(1) returns null otherwise.
     */
    public static class OnClickListenerImpl12 implements android.view.View.OnClickListener {
        public ProfileFragment.Handler value;

        @Override
        public void onClick(android.view.View arg0) {
            ProfileFragment fragment = FragmentManager.findFragment(arg0);
            // Everything after the first child is hidden while collapsed
            boolean collapsed = fragment.binding.appFamilyContainer.getChildAt(1).getVisibility() == View.GONE;
            for (int i = 1; i < fragment.binding.appFamilyContainer.getChildCount(); i++) {
                if (collapsed) {
                    fragment.binding.appFamilyContainer.getChildAt(i).setVisibility(View.VISIBLE);
                    fragment.binding.viewMoreText.setText(R.string.show_less);
                } else {
                    fragment.binding.appFamilyContainer.getChildAt(i).setVisibility(View.GONE);
                    fragment.binding.viewMoreText.setText(R.string.view_more);
                }
            }
        }
    }

    /**
     * Add caregiver. Apart from logout, this is the only listener that uses the handler, and it
     * passes the clicked view on to it.
     */
    public static class OnClickListenerImpl13 implements android.view.View.OnClickListener {
        public ProfileFragment.Handler value;

        @Override
        public void onClick(android.view.View arg0) {
            this.value.onClickAddCaregiver(arg0);
        }
    }

    /**
     * Bookmarks: opens the React Native shell on the community bookmarks route with a freshly
     * created, empty argument map.
     */
    public static class OnClickListenerImpl14 implements android.view.View.OnClickListener {
        public ProfileFragment.Handler value;

        @Override
        public void onClick(android.view.View arg0) {
            FragmentActivity activity = FragmentManager.findFragment(arg0).getActivity();
            WritableMap map = Arguments.createMap();
            Arguments.createMap();
            RNShellActivity.start(activity, "/community/bookmarks", null, map);
            Timber.d("onClickCommunityBookmark", new Object[0]);
        }
    }
}
