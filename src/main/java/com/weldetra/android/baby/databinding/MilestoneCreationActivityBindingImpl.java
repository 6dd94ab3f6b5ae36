/*
 * Keeps the milestone creation screen's views in step with four bound variables. The variables are
 * a milestone, whose observable width, height, date, title and photo URL fields and id drive most
 * views, plus a name, a photo description string and a handlers object. Each setter, and each
 * change that an observed milestone field reports through onFieldChange, only ORs a bit into
 * mDirtyFlags and asks for a rebind. executeBindings later takes the flags under the lock,
 * recomputes only the values whose bits are set and writes only those views. The four click
 * listener objects are cached and reused across rebinds.
 */
package com.weldetra.android.baby.databinding;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ObservableField;
import androidx.databinding.ObservableInt;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.facebook.drawee.view.SimpleDraweeView;
import com.weldetra.android.baby.R;
import com.weldetra.android.baby.ui.binding.FrescoBindingAdapter;
import com.weldetra.android.baby.ui.milestone.CreationActivity;
import com.weldetra.android.trion.data.SimpleDate;
import com.weldetra.log.Blaster;

import java.util.HashMap;

public class MilestoneCreationActivityBindingImpl extends MilestoneCreationActivityBinding {

    @Nullable
    public static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        // Maps the unselect_image view to slot 10 of the 11-slot array that mapBindings fills; the
        // constructor stores no field from that slot.
        sViewsWithIds.put(R.id.unselect_image, 10);
    }
    // listeners
    public OnClickListenerImpl mBadBabyHandlersAddPhotoAndroidViewViewOnClickListener;
    /**
     * Like the other three listener fields, this is created on the first rebind that has handlers
     * and then kept; later rebinds only replace its value.
     */
    public OnClickListenerImpl1 mBadBabyHandlersClearPhotoAndroidViewViewOnClickListener;
    public OnClickListenerImpl2 mBadBabyHandlersSaveAndroidViewViewOnClickListener;
    public OnClickListenerImpl3 mBadBabyHandlersDateAndroidViewViewOnClickListener;
    // dirty flags: 0x1 photo width, 0x2 date, 0x4 title, 0x8 photo url, 0x10 photo height,
    // 0x20 milestone, 0x40 name, 0x80 description, 0x100 handlers, 0x200 invalidate all
    public long mDirtyFlags = -1L;
    // views
    @NonNull
    public final FrameLayout mboundView0;
    @NonNull
    public final TextView secondaryTextView;
    @NonNull
    public final TextView dateTextView;
    @NonNull
    public final FrameLayout selectPhotoContainer;
    @NonNull
    public final TextView milestonePhotoDescription;
    @NonNull
    public final FrameLayout photoContainer;
    @NonNull
    public final FrameLayout clearPhotoContainer;

    /**
     * Collects the layout's views into an 11-slot array, then hands it to the private constructor.
     */
    public MilestoneCreationActivityBindingImpl(@NonNull View view, @Nullable DataBindingComponent component) {
        this(component, view, ViewDataBinding.mapBindings(component, view, 11, null, sViewsWithIds));
    }

    private MilestoneCreationActivityBindingImpl(DataBindingComponent component, View view, Object[] bindings) {
        // The Button, SimpleDraweeView and EditText from slots 9, 7 and 1 go to the parent class;
        // every other slot except 10 becomes a field here.
        super(component, view, (Button) bindings[9], (SimpleDraweeView) bindings[7], (EditText) bindings[1]);
        this.mboundView0 = (FrameLayout) bindings[0];
        // Each bound view's tag is cleared once the view has been found.
        this.mboundView0.setTag(null);
        this.secondaryTextView = (TextView) bindings[2];
        this.secondaryTextView.setTag(null);
        this.dateTextView = (TextView) bindings[3];
        this.dateTextView.setTag(null);
        this.selectPhotoContainer = (FrameLayout) bindings[4];
        this.selectPhotoContainer.setTag(null);
        this.milestonePhotoDescription = (TextView) bindings[5];
        this.milestonePhotoDescription.setTag(null);
        this.photoContainer = (FrameLayout) bindings[6];
        this.photoContainer.setTag(null);
        this.clearPhotoContainer = (FrameLayout) bindings[8];
        this.clearPhotoContainer.setTag(null);
        this.saveButton.setTag(null);
        this.photoView.setTag(null);
        this.nameInput.setTag(null);
        setRootTag(view);
        // invalidateAll replaces the initial all-ones flags with the single bit 0x200, which every
        // mask in executeBindings includes, so the first rebind writes every bound view.
        invalidateAll();
    }

    /**
     * The value is stored before bit 0x80 is raised under the lock, so the scheduled rebind reads
     * the new description; 4 is the id setVariable routes to this setter.
     */
    @Override
    public final void setDescription(@Nullable String Description) {
        this.mDescription = Description;
        synchronized(this) {
            mDirtyFlags |= 0x80L;
        }
        notifyPropertyChanged(4);
        super.requestRebind();
    }

    /**
     * Bit 0x100 rebuilds the four click listeners and the date text, because the date text is only
     * computed while handlers are present.
     */
    @Override
    public final void setHandlers(@Nullable CreationActivity.Handlers Handlers) {
        this.mHandlers = Handlers;
        synchronized(this) {
            mDirtyFlags |= 0x100L;
        }
        notifyPropertyChanged(15);
        super.requestRebind();
    }

    /**
     * Bit 0x20 is in every milestone-derived mask, so swapping the milestone re-reads all its
     * fields and moves each observer from the old milestone's fields to the new one's.
     */
    @Override
    public final void setMilestone(@Nullable CreationActivity.CreationMileStone Milestone) {
        this.mMilestone = Milestone;
        synchronized(this) {
            mDirtyFlags |= 0x20L;
        }
        notifyPropertyChanged(32);
        super.requestRebind();
    }

    /**
     * The name only sets the secondary text view's text; whether that view is shown depends on the
     * milestone's id, not on this value.
     */
    @Override
    public final void setName(@Nullable String Name) {
        this.mName = Name;
        synchronized(this) {
            mDirtyFlags |= 0x40L;
        }
        notifyPropertyChanged(49);
        super.requestRebind();
    }

    /**
     * Taking and clearing the flags in one locked step means a change flagged while views are
     * being written raises a fresh bit for the next pass instead of being lost. Each derived value
     * is recomputed under the mask of its inputs and written under that same mask, so the zero and
     * null defaults in the else branches never reach a view.
     */
    @Override
    public final void executeBindings() {
        long dirtyFlags;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0L;
        }
        CreationActivity.CreationMileStone milestone = mMilestone;
        String name = mName;
        String description = mDescription;
        CreationActivity.Handlers handlers = mHandlers;
        SimpleDate milestoneDate;
        boolean titleIsNotEmpty;
        String milestonePhotoUrl;
        int photoContainerVisibility;
        int nameVisibility;
        int selectPhotoVisibility;
        int titleInputVisibility;
        int photoWidth;
        int photoHeight;
        // 0x33f covers every input except name and description, so a change to only those two
        // skips all milestone reads.
        if ((dirtyFlags & 0x33fL) != 0L) {
            // Width and height are recomputed together when either of them, the milestone or
            // everything is dirty (0x231), because the aspect ratio needs both.
            if ((dirtyFlags & 0x231L) != 0L) {
                ObservableInt milestonePhotoWidth;
                ObservableInt milestonePhotoHeight;
                if (milestone != null) {
                    milestonePhotoWidth = milestone.width;
                    milestonePhotoHeight = milestone.height;
                } else {
                    milestonePhotoWidth = null;
                    milestonePhotoHeight = null;
                }
                // Points observer slots 0 and 4 at the current milestone's width and height, or
                // drops them when null, so later sets on those fields come back through
                // onFieldChange.
                updateRegistration(0, milestonePhotoWidth);
                updateRegistration(4, milestonePhotoHeight);
                // A missing milestone counts as 0 by 0.
                photoWidth = milestonePhotoWidth != null ? milestonePhotoWidth.get() : 0;
                if (milestonePhotoHeight != null) {
                    photoHeight = milestonePhotoHeight.get();
                } else {
                    photoHeight = 0;
                }
            } else {
                photoWidth = 0;
                photoHeight = 0;
            }
            // The date is re-read for a handlers change too (0x322), because the date text below
            // is only built when handlers are set.
            if ((dirtyFlags & 0x322L) != 0L) {
                ObservableField<SimpleDate> milestoneFormattedDate;
                if (milestone != null) {
                    milestoneFormattedDate = milestone.date;
                } else {
                    milestoneFormattedDate = null;
                }
                // Slot 1 watches the date field.
                updateRegistration(1, milestoneFormattedDate);
                if (milestoneFormattedDate != null) {
                    milestoneDate = milestoneFormattedDate.get();
                } else {
                    milestoneDate = null;
                }
            } else {
                milestoneDate = null;
            }
            if ((dirtyFlags & 0x224L) != 0L) {
                ObservableField<String> milestoneTitle1;
                if (milestone != null) {
                    milestoneTitle1 = milestone.title;
                } else {
                    milestoneTitle1 = null;
                }
                // Slot 2 watches the title field.
                updateRegistration(2, milestoneTitle1);
                String milestoneTitle;
                if (milestoneTitle1 != null) {
                    milestoneTitle = milestoneTitle1.get();
                } else {
                    milestoneTitle = null;
                }
                // The title is trimmed before the check, so "  " becomes "" and leaves save
                // disabled; a null milestone or title also gives false.
                titleIsNotEmpty = !TextUtils.isEmpty(milestoneTitle != null ? milestoneTitle.trim() : null);
            } else {
                titleIsNotEmpty = false;
            }
            long photoUrlDirty = dirtyFlags & 0x228L;
            if (photoUrlDirty != 0L) {
                ObservableField<String> milestonePhotoUrl1;
                if (milestone != null) {
                    milestonePhotoUrl1 = milestone.photoUrl;
                } else {
                    milestonePhotoUrl1 = null;
                }
                // Slot 3 watches the photo URL field; the URL decides both container visibilities
                // and the image request.
                updateRegistration(3, milestonePhotoUrl1);
                if (milestonePhotoUrl1 != null) {
                    milestonePhotoUrl = milestonePhotoUrl1.get();
                } else {
                    milestonePhotoUrl = null;
                }
                boolean photoUrlIsEmpty = TextUtils.isEmpty(milestonePhotoUrl);
                if (photoUrlDirty != 0L) {
                    if (photoUrlIsEmpty) {
                        dirtyFlags |= 0x800L | 0x20000L;
                    } else {
                        dirtyFlags |= 0x400L | 0x10000L;
                    }
                }
                // A null or empty URL shows the select-photo container and hides the photo
                // container; any other string does the opposite.
                selectPhotoVisibility = photoUrlIsEmpty ? View.VISIBLE : View.GONE;
                photoContainerVisibility = photoUrlIsEmpty ? View.GONE : View.VISIBLE;
            } else {
                milestonePhotoUrl = null;
                photoContainerVisibility = 0;
                selectPhotoVisibility = 0;
            }
            long milestoneDirty = dirtyFlags & 0x220L;
            if (milestoneDirty != 0L) {
                // an existing milestone shows its name, a new one gets a title input
                boolean hasMilestoneId = milestone != null && milestone.milestoneId.get() != 0L;
                if (milestoneDirty != 0L) {
                    if (hasMilestoneId) {
                        dirtyFlags |= 0x2000L | 0x8000L;
                    } else {
                        dirtyFlags |= 0x1000L | 0x4000L;
                    }
                }
                nameVisibility = hasMilestoneId ? View.VISIBLE : View.GONE;
                titleInputVisibility = hasMilestoneId ? View.GONE : View.VISIBLE;
            } else {
                nameVisibility = 0;
                titleInputVisibility = 0;
            }
        } else {
            nameVisibility = 0;
            titleIsNotEmpty = false;
            milestonePhotoUrl = null;
            photoWidth = 0;
            photoHeight = 0;
            milestoneDate = null;
            titleInputVisibility = 0;
            photoContainerVisibility = 0;
            selectPhotoVisibility = 0;
        }
        // Name and description are plain variables with no observers, so only their setters or
        // invalidateAll mark them.
        long nameDirty = dirtyFlags & 0x240L;
        long descriptionDirty = dirtyFlags & 0x280L;
        String photoDescription;
        if (descriptionDirty != 0L) {
            // The description is the format argument of milestone_photo_description, looked up
            // through the description view's own resources.
            photoDescription = milestonePhotoDescription.getResources().getString(R.string.milestone_photo_description, description);
        } else {
            photoDescription = null;
        }
        long dateDirty = dirtyFlags & 0x322L;
        OnClickListenerImpl2 badBabyHandlersSaveAndroidViewViewOnClickListener;
        String dateText;
        OnClickListenerImpl badBabyHandlersAddPhotoAndroidViewViewOnClickListener;
        OnClickListenerImpl3 badBabyHandlersDateAndroidViewViewOnClickListener;
        OnClickListenerImpl1 badBabyHandlersClearPhotoAndroidViewViewOnClickListener;
        // Listener building sits inside this block because its mask 0x300 lies within 0x322, so
        // this block has always run whenever the listeners are written below.
        if (dateDirty != 0L) {
            // With no handlers all four listeners stay null, which removes the click listeners
            // from the four clickable views when they are written below.
            if ((dirtyFlags & 0x300L) != 0L && handlers != null) {
                badBabyHandlersAddPhotoAndroidViewViewOnClickListener = this.mBadBabyHandlersAddPhotoAndroidViewViewOnClickListener;
                // Each listener object is created once and stored in its field; later passes only
                // swap in the current handlers.
                if (badBabyHandlersAddPhotoAndroidViewViewOnClickListener == null) {
                    badBabyHandlersAddPhotoAndroidViewViewOnClickListener = new OnClickListenerImpl();
                    this.mBadBabyHandlersAddPhotoAndroidViewViewOnClickListener = badBabyHandlersAddPhotoAndroidViewViewOnClickListener;
                }
                badBabyHandlersAddPhotoAndroidViewViewOnClickListener.value = handlers;
                badBabyHandlersClearPhotoAndroidViewViewOnClickListener = this.mBadBabyHandlersClearPhotoAndroidViewViewOnClickListener;
                if (badBabyHandlersClearPhotoAndroidViewViewOnClickListener == null) {
                    badBabyHandlersClearPhotoAndroidViewViewOnClickListener = new OnClickListenerImpl1();
                    this.mBadBabyHandlersClearPhotoAndroidViewViewOnClickListener = badBabyHandlersClearPhotoAndroidViewViewOnClickListener;
                }
                badBabyHandlersClearPhotoAndroidViewViewOnClickListener.value = handlers;
                badBabyHandlersSaveAndroidViewViewOnClickListener = this.mBadBabyHandlersSaveAndroidViewViewOnClickListener;
                if (badBabyHandlersSaveAndroidViewViewOnClickListener == null) {
                    badBabyHandlersSaveAndroidViewViewOnClickListener = new OnClickListenerImpl2();
                    this.mBadBabyHandlersSaveAndroidViewViewOnClickListener = badBabyHandlersSaveAndroidViewViewOnClickListener;
                }
                badBabyHandlersSaveAndroidViewViewOnClickListener.value = handlers;
                badBabyHandlersDateAndroidViewViewOnClickListener = this.mBadBabyHandlersDateAndroidViewViewOnClickListener;
                if (badBabyHandlersDateAndroidViewViewOnClickListener == null) {
                    badBabyHandlersDateAndroidViewViewOnClickListener = new OnClickListenerImpl3();
                    this.mBadBabyHandlersDateAndroidViewViewOnClickListener = badBabyHandlersDateAndroidViewViewOnClickListener;
                }
                badBabyHandlersDateAndroidViewViewOnClickListener.value = handlers;
            } else {
                badBabyHandlersDateAndroidViewViewOnClickListener = null;
                badBabyHandlersClearPhotoAndroidViewViewOnClickListener = null;
                badBabyHandlersSaveAndroidViewViewOnClickListener = null;
                badBabyHandlersAddPhotoAndroidViewViewOnClickListener = null;
            }
            // Date text is produced only when handlers are present; otherwise the date view's text
            // is cleared. milestoneDate is current here because this block and the date read above
            // share mask 0x322.
            if (handlers != null) {
                // 0 days back reads "today", 1 reads "yesterday", anything else the formatted date
                int daysBack = SimpleDate.today().daysSince(milestoneDate);
                // The today and yesterday strings come through the date view's context.
                Context context = this.dateTextView.getContext();
                if (daysBack != 0) {
                    dateText = daysBack != 1 ? milestoneDate.formatForUi(context) : context.getString(R.string.yesterday);
                } else {
                    dateText = context.getString(R.string.today);
                }
            } else {
                dateText = null;
            }
        } else {
            badBabyHandlersAddPhotoAndroidViewViewOnClickListener = null;
            badBabyHandlersClearPhotoAndroidViewViewOnClickListener = null;
            dateText = null;
            badBabyHandlersSaveAndroidViewViewOnClickListener = null;
            badBabyHandlersDateAndroidViewViewOnClickListener = null;
        }
        if (nameDirty != 0L) {
            TextViewBindingAdapter.setText(this.secondaryTextView, name);
        }
        if ((dirtyFlags & 0x220L) != 0L) {
            this.secondaryTextView.setVisibility(nameVisibility);
            this.nameInput.setVisibility(titleInputVisibility);
        }
        if ((dirtyFlags & 0x300L) != 0L) {
            // Written under 0x300, the handlers and invalidate bits, matching the mask the
            // listeners were built under.
            this.dateTextView.setOnClickListener(badBabyHandlersDateAndroidViewViewOnClickListener);
            this.selectPhotoContainer.setOnClickListener(badBabyHandlersAddPhotoAndroidViewViewOnClickListener);
            this.clearPhotoContainer.setOnClickListener(badBabyHandlersClearPhotoAndroidViewViewOnClickListener);
            this.saveButton.setOnClickListener(badBabyHandlersSaveAndroidViewViewOnClickListener);
        }
        if (dateDirty != 0L) {
            TextViewBindingAdapter.setText(this.dateTextView, dateText);
        }
        if ((dirtyFlags & 0x228L) != 0L) {
            this.selectPhotoContainer.setVisibility(selectPhotoVisibility);
            this.photoContainer.setVisibility(photoContainerVisibility);
            // The image is requested again on every URL or milestone change; when there is no
            // photo, a null or empty URL is passed through.
            FrescoBindingAdapter.setImageUrl(this.photoView, milestonePhotoUrl, 350, 350);
        }
        if (descriptionDirty != 0L) {
            TextViewBindingAdapter.setText(this.milestonePhotoDescription, photoDescription);
        }
        if ((dirtyFlags & 0x224L) != 0L) {
            // Save is enabled only while the trimmed title is non-empty; each set on the title
            // field re-runs this through slot 2.
            this.saveButton.setEnabled(titleIsNotEmpty);
        }
        if ((dirtyFlags & 0x231L) != 0L) {
            // A zero height, which also covers a missing milestone or field, sets ratio 0 instead
            // of dividing by zero. The float cast keeps the fraction: width 400 and height 300
            // give 1.333, where int division would give 1.
            if (photoHeight == 0) {
                this.photoView.setAspectRatio(0.0F);
            } else {
                this.photoView.setAspectRatio((float) photoWidth / photoHeight);
            }
        }
    }

    /**
     * fieldId 0 is the whole-value notice that ObservableField and ObservableInt send when set.
     * Only that notice raises the date bit 0x2; any other id returns false, and no rebind is
     * requested.
     */
    public final boolean onChangeMilestoneFormattedDate(int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                mDirtyFlags |= 0x2L;
                return true;
            }
        }
        return false;
    }

    /**
     * Same rule as the date handler, for the height bit 0x10.
     */
    public final boolean onChangeMilestonePhotoHeight(int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                mDirtyFlags |= 0x10L;
                return true;
            }
        }
        return false;
    }

    /**
     * Same rule, for the photo URL bit 0x8.
     */
    public final boolean onChangeMilestonePhotoUrl(int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                mDirtyFlags |= 0x8L;
                return true;
            }
        }
        return false;
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0L) {
                return true;
            }
            return false;
        }
    }

    @Override
    public final void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x200L;
        }
        requestRebind();
    }

    /**
     * Same rule, for the title bit 0x4.
     */
    public final boolean onChangeMilestoneTitle(int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                mDirtyFlags |= 0x4L;
                return true;
            }
        }
        return false;
    }

    @Override
    public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        boolean changed = false;
        if (localFieldId != 0) {
            if (localFieldId != 1) {
                if (localFieldId != 2) {
                    if (localFieldId != 3) {
                        if (localFieldId != 4) {
                            return false;
                        }
                        return onChangeMilestonePhotoHeight(fieldId);
                    }
                    return onChangeMilestonePhotoUrl(fieldId);
                }
                return onChangeMilestoneTitle(fieldId);
            }
            return onChangeMilestoneFormattedDate(fieldId);
        }
        if (fieldId == 0) {
            synchronized(this) {
                mDirtyFlags |= 0x1L;
                changed = true;
            }
        }
        return changed;
    }

    @Override
    public final boolean setVariable(int variableId, @Nullable Object variable) {
        if (32 == variableId) {
            setMilestone((CreationActivity.CreationMileStone) variable);
        } else if (49 == variableId) {
            setName((String) variable);
        } else if (4 == variableId) {
            setDescription((String) variable);
        } else {
            if (15 != variableId) {
                return false;
            }
            setHandlers((CreationActivity.Handlers) variable);
        }
        return true;
    }

    // Listener Stub Implementations
    public static class OnClickListenerImpl implements View.OnClickListener {
        public CreationActivity.Handlers value;

        /**
         * Works from the clicked view's context, not the stored handlers, and that context must be
         * the CreationActivity itself for the cast to succeed. It logs the click with the current
         * milestone id, then opens a chooser for image content whose pick returns to the activity
         * under request code 301.
         */
        @Override
        public void onClick(View arg0) {
            CreationActivity.Handlers handlers = this.value;
            HashMap<String, String> params = new HashMap<>();
            CreationActivity activity = (CreationActivity) arg0.getContext();
            params.put("milestone_id", String.valueOf(activity.milestone.milestoneId.get()));
            Blaster.logEvent("button_click_milestone_detail_add_photo", params);
            Intent intent = new Intent();
            intent.setType("image/*");
            intent.setAction("android.intent.action.GET_CONTENT");
            activity.startActivityForResult(Intent.createChooser(intent,
                    activity.getString(R.string.select_photo_title)), 301);
        }
    }
    public static class OnClickListenerImpl1 implements View.OnClickListener {
        public CreationActivity.Handlers value;

        /**
         * Clearing the URL goes through the observed photoUrl field, so slot 3 raises bit 0x8 and
         * the next rebind shows the select-photo container again and hides the photo.
         */
        @Override
        public void onClick(View arg0) {
            ((CreationActivity) arg0.getContext()).milestone.photoUrl.set(null);
        }
    }
    public static class OnClickListenerImpl2 implements View.OnClickListener {
        public CreationActivity.Handlers value;

        /**
         * value is always set before this runs, because executeBindings attaches this listener
         * only when handlers are non-null.
         */
        @Override
        public void onClick(View arg0) {
            this.value.onSaveClick();
        }
    }
    public static class OnClickListenerImpl3 implements View.OnClickListener {
        public CreationActivity.Handlers value;

        /**
         * Like the save listener, this is attached only while handlers are non-null.
         */
        @Override
        public void onClick(View arg0) {
            this.value.onDateClick();
        }
    }
}
