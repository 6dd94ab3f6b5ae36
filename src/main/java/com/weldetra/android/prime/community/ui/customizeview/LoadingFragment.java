/*
 * Dialog fragment that shows a centred progress spinner in a frame built in code, with no layout
 * file.
 */
package com.weldetra.android.prime.community.ui.customizeview;

import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import androidx.fragment.app.DialogFragment;

/** A spinner shown as a dialog while a request runs; the member can't dismiss it. */
public class LoadingFragment extends DialogFragment {
  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // With cancelable false, back presses and outside taps don't dismiss it, so the code that
    // shows it must also dismiss it.
    setCancelable(false);
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    FrameLayout root = new FrameLayout(inflater.getContext());
    // The spinner keeps its own size and is centred within a frame that fills the dialog.
    root.addView(new ProgressBar(inflater.getContext()), new FrameLayout.LayoutParams(
        ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
    return root;
  }
}
