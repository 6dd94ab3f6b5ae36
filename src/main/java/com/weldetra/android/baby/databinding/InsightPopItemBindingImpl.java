/*
 * Binds an insight's content and its click listener to the views of an insight popup item. The two
 * setters store their value, set bit 1 (content) or bit 2 (listener), notify and request a rebind,
 * and setVariable routes ids 29 and 31 to them. executeBindings copies and clears the flags under
 * the lock. When bit 1 or the full-rebind bit 4 is set it reads every content value from the
 * interface and derives visibilities, drawables and strings from four flags. When bit 2 or 4 is
 * set it reads the source HTML and fills three reusable click listeners.
 */
package com.weldetra.android.baby.databinding;

import android.graphics.drawable.Drawable;
import android.text.Html;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.util.SparseIntArray;
import android.view.View;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.content.res.AppCompatResources;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.ImageViewBindingAdapter;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.databinding.adapters.ViewBindingAdapter;

import com.facebook.drawee.view.SimpleDraweeView;
import com.weldetra.android.baby.R;
import com.weldetra.android.baby.ui.main.InsightPopup;
import com.weldetra.android.trion.utils.FrescoUtil;
import com.weldetra.android.trion.utils.LoadAtViewSizeOnPreDrawListener;

public class InsightPopItemBindingImpl extends InsightPopItemBinding {
    /**
     * Maps the ids of four views that have no binding expressions to slots 15 to 18 of the
     * mapBindings array.
     */
    @Nullable
    public static final SparseIntArray sViewsWithIds = new SparseIntArray();
    /**
     * Each listener is created the first time a non-null InsightListener is bound and afterwards
     * only has its target replaced.
     */
    public OnClickListenerImpl likeClickListener;
    public OnClickListenerImpl1 actionClickListener;
    public OnClickListenerImpl2 shareClickListener;
    // Bit 1 marks the insight interface as changed, 2 the listener; 4 forces a full rebind.
    public long dirtyFlags = -1;
    @NonNull
    public final LinearLayout rootContainer;
    @NonNull
    public final LinearLayout headerContainer;
    @NonNull
    public final ImageView premiumBadge;
    @NonNull
    public final RelativeLayout headerBackground;
    @NonNull
    public final SimpleDraweeView previewImage;
    @NonNull
    public final View footerDivider;

    static {
        sViewsWithIds.put(R.id.icon, 15);
        sViewsWithIds.put(R.id.insight_content, 16);
        sViewsWithIds.put(R.id.insight_expand, 17);
        sViewsWithIds.put(R.id.share_icon, 18);
    }

    public InsightPopItemBindingImpl(@Nullable DataBindingComponent component, @NonNull View view) {
        // Nineteen slots: 0 to 14 are tagged views, 15 to 18 the id-mapped ones listed above.
        this(component, view, ViewDataBinding.mapBindings(component, view, 19, null, sViewsWithIds));
    }

    private InsightPopItemBindingImpl(@Nullable DataBindingComponent component, @NonNull View view,
            Object[] bindings) {
        // Slot 1 is the header title, 4 the web view, 6 the body text, 11 the like button and 14
        // the share button; slots 15 and 16 feed constructor arguments the base class does not
        // keep.
        super(component, view, 0, (WebView)bindings[4], (ImageView)bindings[15], (TextView)bindings[6], (RelativeLayout)bindings[16], (FrameLayout)bindings[17], (TextView)bindings[7], (TextView)bindings[8], (FrameLayout)bindings[11], (View)bindings[12], (TextView)bindings[13], (FrameLayout)bindings[14], (View)bindings[18], (TextView)bindings[1]);
        this.bodyWebView.setTag(null);
        this.bodyText.setTag(null);
        this.subtitleText.setTag(null);
        this.actionText.setTag(null);
        this.likeButton.setTag(null);
        this.likeIcon.setTag(null);
        this.likeLabel.setTag(null);
        this.rootContainer = (LinearLayout)bindings[0];
        this.rootContainer.setTag(null);
        this.headerContainer = (LinearLayout)bindings[10];
        this.headerContainer.setTag(null);
        this.premiumBadge = (ImageView)bindings[2];
        this.premiumBadge.setTag(null);
        this.headerBackground = (RelativeLayout)bindings[3];
        this.headerBackground.setTag(null);
        this.previewImage = (SimpleDraweeView)bindings[5];
        this.previewImage.setTag(null);
        this.footerDivider = (View)bindings[9];
        this.footerDivider.setTag(null);
        this.shareButton.setTag(null);
        this.headerTitle.setTag(null);
        this.setRootTag(view);
        this.invalidateAll();
    }

    @Override
    public void setInsightInterface(@Nullable InsightPopup.InsightInterface insightInterface) {
        this.insightInterface = insightInterface;
        synchronized (this) {
            this.dirtyFlags |= 1L;
        }
        this.notifyPropertyChanged(29);
        super.requestRebind();
    }

    @Override
    public void setInsightListener(@Nullable InsightPopup.InsightListener insightListener) {
        this.insightListener = insightListener;
        synchronized (this) {
            this.dirtyFlags |= 2L;
        }
        this.notifyPropertyChanged(31);
        super.requestRebind();
    }

    @Override
    public void executeBindings() {
        long dirtyFlags;
        // Copying and zeroing under the lock makes a setter that runs mid-pass set fresh bits and
        // trigger another pass.
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0L;
        }
        InsightPopup.InsightInterface insightInterface = this.insightInterface;
        InsightPopup.InsightListener insightListener = this.insightListener;
        // Mask 5 is content (1) plus full rebind (4).
        long interfaceDirty = dirtyFlags & 5L;
        int webViewVisibility;
        Drawable headerTitleBackground;
        Drawable badgeBackground;
        Drawable badgeDrawable;
        int bodyVisibility;
        int subtitleVisibility;
        Drawable likeIconBackground;
        String likeText;
        int headerBackgroundVisibility;
        String subtitle;
        String body;
        String imageUrl;
        String title;
        float aspectRatio;
        if (interfaceDirty != 0L) {
            boolean hasWebContent;
            int likeState;
            boolean premium;
            boolean collapsed;
            // With a null interface every flag is false, the like state 0 and the strings null.
            // The web view is then gone, the body shown and the subtitle hidden, the unliked and
            // non-premium drawables are used, and the preview controller is cleared.
            if (insightInterface != null) {
                hasWebContent = insightInterface.hasWebContent();
                likeState = insightInterface.getLikeState();
                subtitle = insightInterface.getSubtitle();
                body = insightInterface.getBody();
                imageUrl = insightInterface.getImageUrl();
                aspectRatio = insightInterface.getImageAspectRatio();
                premium = insightInterface.isPremium();
                title = insightInterface.getTitle();
                collapsed = insightInterface.isCollapsed();
            } else {
                collapsed = false;
                hasWebContent = false;
                likeState = 0;
                subtitle = null;
                body = null;
                imageUrl = null;
                aspectRatio = 0.0F;
                premium = false;
                title = null;
            }
            if (interfaceDirty != 0L) {
                dirtyFlags |= hasWebContent ? 16777216L : 8388608L;
            }
            if ((dirtyFlags & 5L) != 0L) {
                long flags;
                long extraFlag;
                if (premium) {
                    flags = dirtyFlags | 0x10L | 0x400L | 0x100000L;
                    extraFlag = 4194304L;
                } else {
                    flags = dirtyFlags | 8L | 0x200L | 0x80000L;
                    extraFlag = 2097152L;
                }
                dirtyFlags = flags | extraFlag;
            }
            if ((dirtyFlags & 5L) != 0L) {
                long flags;
                long extraFlag;
                if (collapsed) {
                    flags = dirtyFlags | 0x100L;
                    extraFlag = 262144L;
                } else {
                    flags = dirtyFlags | 0x80L;
                    extraFlag = 131072L;
                }
                dirtyFlags = flags | extraFlag;
            }
            // The web view shows only when the interface reports web content; the body text
            // visibility is decided separately by the collapsed flag.
            webViewVisibility = hasWebContent ? View.VISIBLE : View.GONE;
            int liked;
            // Only a like state of exactly 1 counts as liked; 0, 2 or any other value shows the
            // unliked icon and label.
            if (likeState == 1) {
                liked = 1;
            } else {
                liked = 0;
            }
            // Premium shows the header background, swaps the header title background, and gives
            // the badge its own background and the premium icon; non-premium leaves the badge with
            // no background and the default insight badge.
            headerBackgroundVisibility = premium ? View.VISIBLE : View.GONE;
            headerTitleBackground = AppCompatResources.getDrawable(this.headerTitle.getContext(),
                    premium ? R.drawable.insight_header_bg_premium : R.drawable.insight_header_bg);
            badgeBackground = premium ? AppCompatResources.getDrawable(this.premiumBadge.getContext(), R.drawable.insight_header_diamond_bg)
                    : null;
            badgeDrawable = premium ? AppCompatResources.getDrawable(this.premiumBadge.getContext(), R.drawable.profile_premium_small)
                    : AppCompatResources.getDrawable(this.premiumBadge.getContext(), R.drawable.ic_pop_insight_badge);
            // Collapsed hides the body text, the header container and the footer divider, which
            // share bodyVisibility below, and shows the subtitle.
            if (collapsed) {
                bodyVisibility = View.GONE;
            } else {
                bodyVisibility = View.VISIBLE;
            }
            subtitleVisibility = collapsed ? View.VISIBLE : View.GONE;
            if ((dirtyFlags & 5L) != 0L) {
                long flags;
                long extraFlag;
                if (liked != 0) {
                    flags = dirtyFlags | 0x40L;
                    extraFlag = 4096L;
                } else {
                    flags = dirtyFlags | 0x20L;
                    extraFlag = 2048L;
                }
                dirtyFlags = flags | extraFlag;
            }
            likeIconBackground = liked != 0 ? AppCompatResources.getDrawable(this.likeIcon.getContext(), R.drawable.ic_liked_insights)
                    : AppCompatResources.getDrawable(this.likeIcon.getContext(), R.drawable.ic_unlike_insights);
            // The like label is a string resource chosen by the same liked flag as the icon.
            likeText = this.likeLabel.getResources().getString(liked != 0 ? R.string.insight_liked : R.string.insight_like);
        } else {
            subtitleVisibility = 0;
            likeIconBackground = null;
            likeText = null;
            webViewVisibility = 0;
            headerBackgroundVisibility = 0;
            subtitle = null;
            headerTitleBackground = null;
            badgeBackground = null;
            badgeDrawable = null;
            bodyVisibility = 0;
            imageUrl = null;
            body = null;
            aspectRatio = 0.0F;
            title = null;
        }
        // Mask 6 is listener (2) plus full rebind (4).
        long listenerDirty = dirtyFlags & 6L;
        int listenerMissing;
        OnClickListenerImpl1 actionListener;
        String sourceHtml;
        OnClickListenerImpl2 shareListener;
        OnClickListenerImpl likeListener;
        if (listenerDirty != 0L) {
            // Remembered so the action text can be forced empty below when there is no listener.
            if (insightListener == null) {
                listenerMissing = 1;
            } else {
                listenerMissing = 0;
            }
            if (listenerDirty != 0L) {
                if (listenerMissing != 0) {
                    dirtyFlags |= 0x10000L;
                } else {
                    // Bit 0x8000 marks that a listener exists this pass and gates the emptiness
                    // test of its source HTML.
                    dirtyFlags |= 0x8000L;
                }
            }
            if (insightListener != null) {
                likeListener = this.likeClickListener;
                if (likeListener == null) {
                    likeListener = new OnClickListenerImpl();
                    this.likeClickListener = likeListener;
                }
                likeListener.value = insightListener;
                // The source HTML comes only from the listener, not from the content interface.
                sourceHtml = insightListener.getSourceHtml();
                actionListener = this.actionClickListener;
                if (actionListener == null) {
                    actionListener = new OnClickListenerImpl1();
                    this.actionClickListener = actionListener;
                }
                actionListener.value = insightListener;
                shareListener = this.shareClickListener;
                if (shareListener == null) {
                    shareListener = new OnClickListenerImpl2();
                    this.shareClickListener = shareListener;
                }
                shareListener.value = insightListener;
            } else {
                actionListener = null;
                shareListener = null;
                likeListener = null;
                sourceHtml = null;
            }
        } else {
            actionListener = null;
            shareListener = null;
            likeListener = null;
            sourceHtml = null;
            listenerMissing = 0;
        }
        boolean sourceEmpty;
        // Example: a listener whose source HTML is null or empty gives sourceEmpty true and hides
        // the action text, while non-empty HTML makes it visible. When only the content changed,
        // mask 6 is zero and the action text is left as it was.
        if ((dirtyFlags & 0x8000L) != 0L) {
            sourceEmpty = TextUtils.isEmpty(sourceHtml);
        } else {
            sourceEmpty = false;
        }
        long actionDirty = dirtyFlags & 6L;
        int actionVisibility;
        if (actionDirty != 0L) {
            // With no listener there is no source, so the action text is treated as empty. It is
            // GONE whenever the source is empty or absent.
            if (listenerMissing != 0) {
                sourceEmpty = true;
            }
            if (actionDirty != 0L) {
                dirtyFlags |= sourceEmpty ? 16384L : 8192L;
            }
            actionVisibility = sourceEmpty ? View.GONE : View.VISIBLE;
        } else {
            actionVisibility = 0;
        }
        // Every content-derived view is written together when bit 1 or 4 is set, including views
        // whose value did not change.
        if ((dirtyFlags & 5L) != 0L) {
            this.bodyWebView.setVisibility(webViewVisibility);
            TextViewBindingAdapter.setText(this.bodyText, body);
            this.bodyText.setVisibility(bodyVisibility);
            TextViewBindingAdapter.setText(this.subtitleText, subtitle);
            this.subtitleText.setVisibility(subtitleVisibility);
            ViewBindingAdapter.setBackground(this.likeIcon, likeIconBackground);
            TextViewBindingAdapter.setText(this.likeLabel, likeText);
            // Header container and footer divider follow the body visibility, so both disappear
            // when the insight is collapsed.
            this.headerContainer.setVisibility(bodyVisibility);
            ViewBindingAdapter.setBackground(this.premiumBadge, badgeBackground);
            ImageViewBindingAdapter.setImageDrawable(this.premiumBadge, badgeDrawable);
            this.headerBackground.setVisibility(headerBackgroundVisibility);
            SimpleDraweeView previewImage = this.previewImage;
            // An image is requested only for a non-empty URL with a positive aspect ratio. The
            // ratio is set first so the view can size itself, and a view with width or height 0
            // has not been laid out yet.
            if (!TextUtils.isEmpty(imageUrl) && aspectRatio > 0.0F) {
                previewImage.setAspectRatio(aspectRatio);
                int width = previewImage.getWidth();
                int height = previewImage.getHeight();
                if (width != 0 && height != 0) {
                    FrescoUtil.loadResizedImage(previewImage, imageUrl, width, height);
                } else {
                    // Size is unknown before layout, so load once the view is about to be drawn.
                    previewImage.getViewTreeObserver().addOnPreDrawListener(new LoadAtViewSizeOnPreDrawListener(previewImage, imageUrl, null));
                }
            } else {
                // Dropping the controller clears any image an earlier pass loaded into this view.
                previewImage.setController(null);
            }
            this.footerDivider.setVisibility(bodyVisibility);
            ViewBindingAdapter.setBackground(this.headerTitle, headerTitleBackground);
            TextViewBindingAdapter.setText(this.headerTitle, title);
        }
        // A null listener passes null click listeners, which removes the handlers from the action
        // text, like and share buttons.
        if ((dirtyFlags & 6L) != 0L) {
            this.actionText.setOnClickListener(actionListener);
            this.actionText.setVisibility(actionVisibility);
            TextView actionText = this.actionText;
            // Null or empty HTML sets empty text; otherwise the HTML is parsed into styled text
            // and LinkMovementMethod makes its links respond to taps.
            if (TextUtils.isEmpty(sourceHtml)) {
                actionText.setText("");
            } else {
                actionText.setText(Html.fromHtml(sourceHtml));
                actionText.setMovementMethod(LinkMovementMethod.getInstance());
            }
            this.likeButton.setOnClickListener(likeListener);
            this.shareButton.setOnClickListener(shareListener);
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.dirtyFlags != 0L) {
                return true;
            }
            return false;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Bit 4 is in both masks 5 and 6, so the next pass rewrites every view.
            this.dirtyFlags = 4L;
        }
        this.requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object object) {
        // Any id other than 29 or 31 returns false; a value of the wrong type fails the cast with
        // a ClassCastException.
        if (29 == variableId) {
            this.setInsightInterface((InsightPopup.InsightInterface)object);
        } else {
            if (31 != variableId) return false;
            this.setInsightListener((InsightPopup.InsightListener)object);
        }
        return true;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // A local field count of 0 means nothing is observed, so no field change triggers a
        // rebind.
        return false;
    }

    /**
     * Forwards a tap on the action text to the listener's onSourceClick with the tapped view.
     */
    public static class OnClickListenerImpl1 implements View.OnClickListener {
        public InsightPopup.InsightListener value;

        @Override
        public void onClick(View view) {
            this.value.onSourceClick(view);
        }
    }

    /**
     * Forwards a tap on the like button to onLikeClick.
     */
    public static class OnClickListenerImpl
    implements View.OnClickListener {
        public InsightPopup.InsightListener value;

        @Override
        public void onClick(View view) {
            this.value.onLikeClick(view);
        }
    }

    /**
     * Forwards a tap on the share button to onShareClick.
     */
    public static class OnClickListenerImpl2 implements View.OnClickListener {
        public InsightPopup.InsightListener value;

        @Override
        public void onClick(View view) {
            this.value.onShareClick(view);
        }
    }

}
