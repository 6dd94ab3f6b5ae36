/*
 * RecyclerView adapter base that keeps its items in its own list. setItems replaces the contents,
 * treating null or empty input as no items, then redraws every row. The holder methods here create
 * and bind nothing; onCreateViewHolder returns null.
 */
package com.weldetra.android.baby.ui.widget;

import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

public class SimpleListRecyclerViewAdapter<T, VH extends RecyclerView.ViewHolder> extends
        RecyclerView.Adapter<VH> {

    public final List<T> items = new ArrayList<>();

    @Override
    public VH onCreateViewHolder(ViewGroup parent, int viewType) {
        return null;
    }

    @Override
    public void onBindViewHolder(VH holder, int position) {

    }

    /**
     * The items are copied one by one rather than the caller's list being kept, so later changes
     * to that list are not seen until setItems runs again.
     */
    public final void setItems(List<T> items) {
        this.items.clear();
        if (items != null && items.size() > 0) {
            for (T item : items) {
                this.items.add(item);
            }
        }
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return items.size();
    }


}
