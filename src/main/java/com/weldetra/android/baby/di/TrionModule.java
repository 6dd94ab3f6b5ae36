/*
 * Returns a new anonymous BuildInfo that adds no members on each call.
 */
package com.weldetra.android.baby.di;

import com.weldetra.android.trion.di.BuildInfo;

public class TrionModule {

    public BuildInfo createBuildInfo() {
        return new BuildInfo() {};
    }
}
