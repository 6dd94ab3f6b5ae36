package com.weldetra.android.freeway.rn.ads.nativo;

import com.weldetra.android.ads.nativo.views.NtvLandingPage;

/** The landing page for Nativo ads shown in the React Native feeds; it keeps the default page. */
public class RNNtvLandingPage extends NtvLandingPage {
}
