package com.weldetra.android.prime.community.loader;

import android.os.Parcelable;

import com.weldetra.android.prime.utils.Identifiable;

import rx.Observable;

/**
 * A paging source for a list of Identifiable items. It is Parcelable so a loader can be written
 * into a Parcel and rebuilt with its screen. loadItems takes the paging cursor.
 */
public interface ItemLoader<T extends Identifiable> extends Parcelable {
  Observable loadItems(long cursor);

  Identifiable[] castToItems(Identifiable[] items);
}
