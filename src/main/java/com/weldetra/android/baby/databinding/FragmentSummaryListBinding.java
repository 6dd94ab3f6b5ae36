/*
 * Binds a drawer layout holding a summary list view, a recycler view, an icon, a title and a
 * content frame to typed fields, with no data variables. bind checks the layout tag on an inflated
 * view before it builds the binding. The constructor resolves six slots through mapBindings, with
 * the drawer root at slot 0. One dirty flag records whether a rebind is pending, and
 * executeBindings only clears it.
 */
package com.weldetra.android.baby.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.RecyclerView;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.facebook.react.R;

public class FragmentSummaryListBinding extends ViewDataBinding {
    private static final ViewDataBinding.IncludedLayouts includedLayouts = null;
    private static final SparseIntArray viewIndexes;

    public final FrameLayout contentFrame;

    public final ImageView iconView;

    public final DrawerLayout drawerLayout;

    public final TextView titleView;

    public final ListView summaryListView;

    public final RecyclerView summaryRecyclerView;

    private long mDirtyFlags = -1L;

    static {
        // Child view ids map to slots 1 to 5; the icon's id comes from a resource class outside
        // this package rather than from a literal.
        viewIndexes = new SparseIntArray();
        viewIndexes.put(2131296961, 1);
        viewIndexes.put(2131296901, 2);
        viewIndexes.put(R.id.icon, 3);
        viewIndexes.put(2131296694, 4);
        viewIndexes.put(2131296978, 5);
    }

    public FragmentSummaryListBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        final Object[] bindings = mapBindings(bindingComponent, root, 6, includedLayouts, viewIndexes);
        this.contentFrame = (FrameLayout) bindings[2];
        this.iconView = (ImageView) bindings[3];
        // The drawer is the root view, so it takes slot 0 and has its layout tag cleared before
        // setRootTag records the binding on it.
        this.drawerLayout = (DrawerLayout) bindings[0];
        this.drawerLayout.setTag(null);
        this.titleView = (TextView) bindings[4];
        this.summaryListView = (ListView) bindings[5];
        this.summaryRecyclerView = (RecyclerView) bindings[1];
        setRootTag(root);
        synchronized (this) {
            // Bit 1 marks the binding dirty so that the rebind requested next runs once.
            mDirtyFlags = 1L;
        }
        requestRebind();
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            return mDirtyFlags != 0;
        }
    }

    @Override
    public final boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    protected final void executeBindings() {
        synchronized (this) {
            mDirtyFlags = 0L;
        }
    }

    @Override
    protected final boolean a(int localFieldId, int fieldId) {
        return false;
    }

    public static FragmentSummaryListBinding bind(View view) {
        DataBindingComponent bindingComponent = DataBindingUtil.getDefaultComponent();
        // The inflater writes this tag on the layout's root. A view from another layout fails this
        // check, and so does one already bound, because the constructor cleared its tag. Either
        // case raises a RuntimeException whose message carries the tag actually found.
        if (!"layout/fragment_summary_list_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new FragmentSummaryListBinding(bindingComponent, view);
    }

}
