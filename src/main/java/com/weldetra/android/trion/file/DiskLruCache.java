package com.weldetra.android.trion.file;

import java.io.File;
import java.io.FileOutputStream;
import java.io.FilterOutputStream;
import java.io.IOException;
import java.io.OutputStream;

/**
 * Files kept under one directory, one per key. An edit writes to "key.tmp"; completing it with
 * success moves that file to the key, otherwise the temporary file is dropped. Entries stay until
 * they are removed.
 */
public final class DiskLruCache {
  public final File directory;

  private DiskLruCache(File directory) {
    this.directory = directory;
  }

  public static DiskLruCache open(File directory) throws IOException {
    if (!directory.isDirectory() && !directory.mkdirs()) {
      throw new IOException("Cannot create cache directory " + directory);
    }
    return new DiskLruCache(directory);
  }

  /** The file of a committed entry, or null when the key has none. */
  public File getFile(String key) {
    File file = new File(directory, key);
    return file.isFile() ? file : null;
  }

  public Editor edit(String key) {
    return new Editor(new Entry(key));
  }

  public boolean remove(String key) {
    return new File(directory, key).delete();
  }

  public static void completeEdit(DiskLruCache cache, Editor editor, boolean success)
      throws IOException {
    File tmp = new File(cache.directory, editor.entry.key + ".tmp");
    if (success && !editor.hasErrors) {
      File target = new File(cache.directory, editor.entry.key);
      if (!tmp.renameTo(target)) {
        throw new IOException("Cannot commit " + target);
      }
    } else {
      tmp.delete();
    }
  }

  public static final class Entry {
    public final String key;

    Entry(String key) {
      this.key = key;
    }
  }

  /** Writes one entry; a failed write sets hasErrors instead of throwing. */
  public final class Editor {
    public final Entry entry;
    public boolean hasErrors;

    Editor(Entry entry) {
      this.entry = entry;
    }

    public OutputStream newOutputStream() throws IOException {
      return new FilterOutputStream(new FileOutputStream(new File(directory, entry.key + ".tmp"))) {
        @Override public void write(int b) {
          try {
            out.write(b);
          } catch (IOException e) {
            hasErrors = true;
          }
        }

        @Override public void write(byte[] b, int off, int len) {
          try {
            out.write(b, off, len);
          } catch (IOException e) {
            hasErrors = true;
          }
        }

        @Override public void flush() {
          try {
            out.flush();
          } catch (IOException e) {
            hasErrors = true;
          }
        }
      };
    }
  }
}
