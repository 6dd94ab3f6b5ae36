/*
 * Lists the lifecycle callbacks PFragment forwards to its presenters, each receiving the host
 * fragment first and then the same arguments the fragment callback got.
 */
package com.weldetra.android.baby.ui.app;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.Fragment;

public interface FragmentPresenter {
    void onActivityCreated(Fragment host, Bundle bundle);

    /**
     * responseCode is the result code the fragment was given.
     */
    void onActivityResult(Fragment host, int requestCode, int responseCode,
                          Intent intent);

    void onDestroy(Fragment host);

    void onResume(Fragment host);

    void onSaveInstanceState(Fragment host, Bundle bundle);

    void onStart(Fragment host);

    void onStop(Fragment host);

    void onViewCreated(Fragment fragment, View view, Bundle savedInstanceState);
}
