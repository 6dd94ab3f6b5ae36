/*
 * Joins this app's feature component interfaces with those of the freeway, prima, community,
 * swerve and trion packages into one type, so a single component exposes every member they
 * declare.
 */
package com.weldetra.android.baby.di;

import com.weldetra.android.freeway.di.FreewayComponent;
import com.weldetra.android.prima.di.PrimaComponent;
import com.weldetra.android.prime.community.di.CommunityComponent;
import com.weldetra.android.swerve.di.SwerveComponent;
import com.weldetra.android.trion.di.TrionComponent;

public interface AppComponent extends MiscComponent, LandingComponent, HomeComponent,
        MilestoneComponent, LogComponent, ProfileComponent, ChartComponent, TrionComponent,
        ArticleComponent, SwerveComponent, CommunityComponent, FreewayComponent, PrimaComponent {
}
