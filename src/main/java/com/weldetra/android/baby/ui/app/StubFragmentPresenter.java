/*
 * Implements every FragmentPresenter callback with an empty body, so a subclass overrides only the
 * steps it needs and the rest do nothing when PFragment forwards them.
 */
package com.weldetra.android.baby.ui.app;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.Fragment;

public class StubFragmentPresenter implements FragmentPresenter {
    @Override
    public void onActivityCreated(Fragment host, Bundle bundle) {

    }

    @Override
    public void onActivityResult(Fragment host, int requestCode, int responseCode, Intent intent) {

    }

    @Override
    public void onDestroy(Fragment host) {

    }

    @Override
    public void onResume(Fragment host) {

    }

    @Override
    public void onSaveInstanceState(Fragment host, Bundle bundle) {

    }

    @Override
    public void onStart(Fragment host) {

    }

    @Override
    public void onStop(Fragment host) {

    }

    /**
     * Despite its name, the fragment parameter is the View passed on from onViewCreated.
     */
    @Override
    public void onViewCreated(Fragment host, View fragment, Bundle savedInstanceState) {

    }
}
