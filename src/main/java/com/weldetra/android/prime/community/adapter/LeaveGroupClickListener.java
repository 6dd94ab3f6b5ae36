/*
 * Slides a MyGroupsAdapter row's panel up by its own height while fading it out over 200 ms, and
 * hands the end of the animation to the holder's dismissListener.
 */
package com.weldetra.android.prime.community.adapter;

import android.view.View;

class LeaveGroupClickListener implements View.OnClickListener {
  final MyGroupsAdapter.ViewHolder holder;

  LeaveGroupClickListener(MyGroupsAdapter.ViewHolder holder) {
    this.holder = holder;
  }

  @Override
  public void onClick(View view) {
    this.holder.panelView.animate().translationY(-this.holder.panelView.getHeight()).alpha(0.0F).setDuration(200L).setListener(this.holder.dismissListener).start();
  }
}
