/*
 * Binds a plan button layout where one highlighted flag sets the badge's visibility and the text
 * sizes of the price and time views. setVariable stores the flag and sets dirty bit 1.
 * executeBindings then takes and clears the dirty bits under the lock and applies the derived
 * values when bit 1 or bit 2 is set.
 */
package com.weldetra.android.swerve.databinding;

import android.content.res.Resources;
import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.TextViewBindingAdapter;
import androidx.cardview.widget.CardView;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

public class PlanButtonV2Binding extends ViewDataBinding
{
  private static final ViewDataBinding.IncludedLayouts includedLayouts = null;
  private static final SparseIntArray viewsWithIds = new SparseIntArray();
  public final TextView badge;
  public final CardView card;
  private boolean highlighted;
  private long dirtyFlags = -1L;
  public final TextView price;
  public final TextView time;
  public final TextView title;
  
  static
  {
    // Maps the plan_title id to binding slot 4, where the constructor reads the title view.
    viewsWithIds.put(com.weldetra.android.prime.R.id.plan_title, 4);
  }
  
  public PlanButtonV2Binding(DataBindingComponent bindingComponent, View root)
  {
    super(bindingComponent, root, 0);
    // Five slots: the card root at 0, then badge, price, time and title.
    Object[] bindings = mapBindings(bindingComponent, root, 5, includedLayouts, viewsWithIds);
    this.badge = ((TextView)bindings[1]);
    this.badge.setTag(null);
    this.price = ((TextView)bindings[2]);
    this.price.setTag(null);
    this.time = ((TextView)bindings[3]);
    this.time.setTag(null);
    this.title = ((TextView)bindings[4]);
    this.card = ((CardView)bindings[0]);
    this.card.setTag(null);
    setRootTag(root);
    synchronized (this)
    {
      // Bit 2 marks the first bind, so executeBindings applies values even while highlighted is
      // still false.
      this.dirtyFlags = 2L;
    }
    requestRebind();
  }
  
  @Override
  public final boolean setVariable(int variableId, Object value)
  {
    // Id 17 is the highlighted flag and its value must be a non-null Boolean, since it is unboxed;
    // any other id returns false.
    if (17 == variableId)
    {
      this.highlighted = ((Boolean)value).booleanValue();
      synchronized (this)
      {
        this.dirtyFlags |= 1L;
      }
      notifyPropertyChanged(17);
      super.requestRebind();
      return true;
    }
    return false;
  }
  
  @Override
  protected final boolean a(int localFieldId, int fieldId)
  {
    return false;
  }
  
  @Override
  protected final void executeBindings()
  {
    long flags;
    synchronized (this)
    {
      flags = this.dirtyFlags;
      this.dirtyFlags = 0L;
    }
    boolean highlighted = this.highlighted;
    // Bit 1 means the flag changed and bit 2 means the first bind; either one triggers
    // recomputation.
    long changed = flags & 3L;
    int badgeVisibility = 0;
    float timeSize = 0.0F;
    float priceSize;
    if (changed != 0L)
    {
      if (changed != 0L)
      {
        if (highlighted) {
          flags = flags | 8L | 0x20L | 0x80L;
        } else {
          flags = flags | 4L | 0x10L | 0x40L;
        }
      }
      Resources timeResources;
      int timeDimen;
      if (highlighted)
      {
        timeResources = this.time.getResources();
        timeDimen = com.weldetra.android.swerve.R.dimen.highlight_time_size;
      }
      else
      {
        timeResources = this.time.getResources();
        timeDimen = com.weldetra.android.swerve.R.dimen.normal_time_size;
      }
      timeSize = timeResources.getDimension(timeDimen);
      if (!highlighted) {
        // With highlighted false, the badge gets visibility 8 (GONE) and both texts use the normal
        // dimensions; with true, it keeps 0 (VISIBLE) and the highlight sizes.
        badgeVisibility = 8;
      }
      Resources priceResources;
      int priceDimen;
      if (highlighted)
      {
        priceResources = this.price.getResources();
        priceDimen = com.weldetra.android.swerve.R.dimen.highlight_price_size;
      }
      else
      {
        priceResources = this.price.getResources();
        priceDimen = com.weldetra.android.swerve.R.dimen.normal_price_size;
      }
      priceSize = priceResources.getDimension(priceDimen);
    }
    else
    {
      priceSize = 0.0F;
    }
    // Views are only touched when one of the two bits was set.
    if ((flags & 3L) != 0L)
    {
      this.badge.setVisibility(badgeVisibility);
      TextViewBindingAdapter.setTextSize(this.price, priceSize);
      TextViewBindingAdapter.setTextSize(this.time, timeSize);
    }
  }
  
  @Override
  public final boolean hasPendingBindings()
  {
    // Reads under the same lock as the writers, so a bit set concurrently is still seen.
    synchronized (this)
    {
      if (this.dirtyFlags != 0L) {
        return true;
      }
      return false;
    }
  }
}
