package com.weldetra.android.prime.ad.bean;

import com.weldetra.android.prime.data.UnStripable;

/** The ad placement the server may attach to a reply ("ad"); kept as sent. */
public class AdPlacementHolder extends UnStripable {
}
