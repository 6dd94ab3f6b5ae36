/*
 * Base list adapter that keeps its items in its own ArrayList and only supplies a recycled or
 * freshly inflated row; subclasses fill the data list and bind the row's views.
 */
package com.weldetra.android.prime.community.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.ArrayList;
import java.util.List;

/** List adapter over an ArrayList; a row without a recycled view is inflated from the first layout id. */
public class ArrayListAdapter<T> extends BaseAdapter {
  protected final Context context;
  protected final LayoutInflater layoutInflater;
  /**
   * At least one id must be passed, since getView reads index 0; any further ids are not read
   * here.
   */
  protected final int[] layoutResIds;
  protected final List<T> data = new ArrayList<>();
  protected final Object lock = new Object();

  public ArrayListAdapter(Context context, int... layoutResIds) {
    this.context = context;
    this.layoutInflater = LayoutInflater.from(context);
    this.layoutResIds = layoutResIds;
  }

  @Override
  public int getCount() {
    return data.size();
  }

  @Override
  public T getItem(int position) {
    return data.get(position);
  }

  @Override
  public long getItemId(int position) {
    // The row's position doubles as its id, so ids change when items shift.
    return position;
  }

  @Override
  public View getView(int position, View convertView, ViewGroup parent) {
    return convertView != null ? convertView : layoutInflater.inflate(layoutResIds[0], parent, false);
  }
}
