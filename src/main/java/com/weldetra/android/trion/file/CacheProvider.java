/*
 * Content provider that serves only files read-only from the image_store_cache directory. It
 * answers query, insert, delete and update with null or 0, so nothing can be listed or changed
 * through it.
 */
package com.weldetra.android.trion.file;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.net.Uri;
import android.os.ParcelFileDescriptor;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;

/**
 * Serves the photos PhotoStore keeps in its disk cache under the "<package>.cache" content URIs it
 * hands out (content://<package>.cache/<entry name>), read only.
 */
public class CacheProvider extends ContentProvider {

  @Override
  public boolean onCreate() {
    return true;
  }

  @Override
  public ParcelFileDescriptor openFile(Uri uri, String mode) throws FileNotFoundException {
    File dir = new File(getContext().getCacheDir(), "image_store_cache");
    // The entry name is the URI's last path segment, taken inside the cache directory.
    File file = new File(dir, uri.getLastPathSegment());
    try {
      // Canonical paths resolve "..", so a name such as "../x" lands outside dir and is refused.
      // The appended separator also refuses a neighbouring directory whose name merely starts with
      // the same text.
      if (!file.getCanonicalPath().startsWith(dir.getCanonicalPath() + File.separator)) {
        throw new FileNotFoundException(uri.toString());
      }
    } catch (IOException e) {
      throw new FileNotFoundException(uri.toString());
    }
    // A name inside dir with no file behind it also ends in FileNotFoundException from open.
    return ParcelFileDescriptor.open(file, ParcelFileDescriptor.MODE_READ_ONLY);
  }

  @Override
  public String getType(Uri uri) {
    // Every entry is reported as JPEG, whatever its bytes hold.
    return "image/jpeg";
  }

  @Override
  public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
    return null;
  }

  @Override
  public Uri insert(Uri uri, ContentValues values) {
    return null;
  }

  @Override
  public int delete(Uri uri, String selection, String[] selectionArgs) {
    return 0;
  }

  @Override
  public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
    return 0;
  }
}
