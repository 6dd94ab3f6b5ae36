package com.weldetra.android.prime.community.loader;

import android.content.Context;
import android.os.Parcelable;

import com.weldetra.android.prime.community.rest.GroupService;

import com.weldetra.android.prime.utils.Identifiable;

import rx.Observable;

/**
 * A paging source for a list of Identifiable items. It is Parcelable so a loader can be written
 * into a Parcel and rebuilt with its screen. loadPage takes the paging offset.
 */
public interface ItemLoader<T extends Identifiable> extends Parcelable {
  Observable loadPage(GroupService groupService, long offset);

  Identifiable[] filterResults(Identifiable[] items, Context context);
}
