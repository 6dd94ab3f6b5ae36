/*
 * Lets a fragment hand its lifecycle to any number of FragmentPresenter objects. addPresenter
 * appends to a shared list, and each overridden callback walks that list in insertion order. On
 * create, view-created and resume the superclass runs first. On stop, save and destroy the
 * presenters run first, so they still see the fragment in its earlier state. Start events arrive
 * through a lifecycle observer set up in the constructor.
 */
package com.weldetra.android.baby.ui.app;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;

import com.weldetra.android.trion.base.BaseFragment;

import java.util.ArrayList;
import java.util.List;

public class PFragment extends BaseFragment {
    /**
     * Presenters must not be added or removed from inside a callback, since the for-each loops use
     * this ArrayList's iterator, which throws ConcurrentModificationException on such a change.
     */
    public final List<FragmentPresenter> presenters = new ArrayList<FragmentPresenter>();

    public PFragment() {
        // BaseFragment.onStart is final, so presenters hear of the start from the lifecycle, which
        // reports it right after onStart.
        getLifecycle().addObserver((LifecycleEventObserver) (source, event) -> {
            // Only ON_START is handled here; the overrides below deliver every other event.
            if (event == Lifecycle.Event.ON_START) {
                for (FragmentPresenter presenter : presenters) {
                    presenter.onStart(this);
                }
            }
        });
    }

    /**
     * A presenter added after the fragment has started misses the events already past, including
     * the current start.
     */
    public void addPresenter(FragmentPresenter presenter) {
        presenters.add(presenter);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        for (FragmentPresenter presenter : presenters) {
            presenter.onActivityCreated(this, savedInstanceState);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        for (FragmentPresenter presenter : presenters) {
            presenter.onActivityResult(this, requestCode, resultCode, data);
        }
    }

    @Override
    public void onDestroy() {
        for (FragmentPresenter presenter : presenters) {
            presenter.onDestroy(this);
        }
        // Clearing after the loop stops any further callbacks and drops the list's references to
        // the presenters.
        presenters.clear();
        super.onDestroy();
    }

    @Override
    public void onResume() {
        super.onResume();
        for (FragmentPresenter presenter : presenters) {
            presenter.onResume(this);
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        for (FragmentPresenter presenter : presenters) {
            presenter.onSaveInstanceState(this, outState);
        }
        super.onSaveInstanceState(outState);
    }

    @Override
    public void onStop() {
        for (FragmentPresenter presenter : presenters) {
            presenter.onStop(this);
        }
        super.onStop();

    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        for (FragmentPresenter presenter : presenters) {
            presenter.onViewCreated(this, view, savedInstanceState);
        }
    }
}
