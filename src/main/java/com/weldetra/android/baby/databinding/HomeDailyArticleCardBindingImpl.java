/*
 * Binds the daily-article card, where one variable, the article list, decides whether the close
 * button shows. setVariable stores the list and raises bit 0x1, and invalidateAll raises bit 0x2.
 * executeBindings takes and clears the flags under the lock, then sets the visibility only when
 * either bit was set.
 */
package com.weldetra.android.baby.databinding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;

import com.weldetra.android.baby.R;

import java.util.List;

public class HomeDailyArticleCardBindingImpl extends HomeDailyArticleCardBinding {

  @Nullable
  public static final android.util.SparseIntArray sViewsWithIds;
  static {
    // Slots 2 to 4 come from ids. Slot 0 is the root card and slot 1 the close button, which the
    // constructor also reads and untags.
    sViewsWithIds = new android.util.SparseIntArray();
    sViewsWithIds.put(R.id.title, 2);
    sViewsWithIds.put(R.id.articlesLayout, 3);
    sViewsWithIds.put(R.id.go_articles, 4);
  }

  public HomeDailyArticleCardBindingImpl(@NonNull View root, @Nullable androidx.databinding.DataBindingComponent bindingComponent) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 5, null, sViewsWithIds));
  }
  private HomeDailyArticleCardBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root
        , (android.widget.TextView) bindings[4]
        , (android.widget.ImageButton) bindings[1]
        , (android.widget.TextView) bindings[2]
        );
    LinearLayout articlesLayout = (LinearLayout) bindings[3];
    ((CardView) bindings[0]).setTag(null);
    // Clears the close button's tag after mapping, as is done for the root card.
    this.closeButton.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public final void invalidateAll() {
    synchronized(this) {
      mDirtyFlags = 0x2L;
    }
    requestRebind();
  }

  @Override
  public final boolean hasPendingBindings() {
    synchronized(this) {
      if (mDirtyFlags != 0) {
        return true;
      }
    }
    return false;
  }

  @Override
  public final boolean setVariable(int variableId, @Nullable Object variable) {
    boolean variableSet = true;
    // Only variable id 1 is accepted; any other id leaves the binding unchanged and returns false.
    if (1 == variableId) {
      this.mArticles = (List) variable;
      synchronized(this) {
        mDirtyFlags |= 0x1L;
      }
      // Notifies listeners of property 1 and requests a rebind, so the visibility is applied later
      // by executeBindings, not here.
      notifyPropertyChanged(1);
      super.requestRebind();
    }
    else {
      variableSet = false;
    }
    return variableSet;
  }

  @Override
  public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }

  @Override
  public final void executeBindings() {
    long dirtyFlags = 0;
    synchronized(this) {
      // Copying and zeroing under the same lock means a setVariable that arrives during this run
      // raises a fresh bit for the next pass and is not lost.
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    List articles = mArticles;
    boolean articlesNull = false;
    boolean articlesEmpty = false;
    boolean articlesNullOrEmpty = true;
    int closeButtonVisibility = View.VISIBLE;

    // 0x3 covers bits 0x1 and 0x2, so a new list or a full invalidation triggers the work below;
    // with neither bit set, no view is touched.
    if ((dirtyFlags & 0x3L) != 0) {
      articlesNull = articles == null;
      if (articlesNull) {
        // Example: a null list sets 0x8 and skips the size check, so articlesNullOrEmpty stays
        // true and the button stays VISIBLE.
        dirtyFlags |= 0x8L;
      }
      else {
        dirtyFlags |= 0x4L;
      }
    }
    if ((dirtyFlags & 0x4L) != 0) {
      // Example: a list of 3 gives size 3, so articlesEmpty is false; an empty list gives 0, so it
      // is true.
      articlesEmpty = (articles != null ? articles.size() : 0) == 0;
    }
    if ((dirtyFlags & 0x3L) != 0) {
      if (!articlesNull) {
        articlesNullOrEmpty = articlesEmpty;
      }
      dirtyFlags |= articlesNullOrEmpty ? 0x20L : 0x10L;
      // the close button stays visible only while there are no articles
      if (!articlesNullOrEmpty) {
        // INVISIBLE hides the button but keeps its space in the layout.
        closeButtonVisibility = View.INVISIBLE;
      }
    }
    if ((dirtyFlags & 0x3L) != 0) {
      this.closeButton.setVisibility(closeButtonVisibility);
    }
  }
  // dirty flag
  public long mDirtyFlags = 0xffffffffffffffffL;
}
