/*
 * Stores syncable attribute contents as AES-encrypted files under the app-private "sync"
 * directory, in subfolder "0", using DataCipherer's key, IV and cipher. writeFile replaces a named
 * file with fresh ciphertext. readCachedFile decrypts the review_card_control file and falls back
 * to the copy in assets/sync when the file is absent, empty, unreadable or fails to decrypt.
 */
package com.weldetra.android.baby.sync

import android.content.Context
import android.text.TextUtils
import com.weldetra.android.prime.utils.IOUtils
import com.weldetra.log.Blaster
import timber.log.Timber
import java.io.File
import java.io.FileInputStream
import java.io.FileOutputStream
import java.io.IOException
import java.security.GeneralSecurityException
import javax.crypto.Cipher

class SyncFileManager(val context: Context) {
  val rootDir: File = context.getDir("sync", Context.MODE_PRIVATE)
  val versionDir: File = File(rootDir, "0")
  val cipherer: DataCipherer

  init {
    try {
      cipherer = DataCipherer(context)
    } catch (e: GeneralSecurityException) {
      // Cipher setup failures become unchecked, so construction throws rather than leaving
      // cipherer unset.
      throw RuntimeException(e)
    }
  }

  fun readAssetFallback(): String? {
    // Returns null when the asset cannot be opened or read.
    synchronized("review_card_control") {
      // fall back to asset
      val assetMgr = context.assets

      try {
        val ins = assetMgr.open("sync/${"review_card_control"}")
        val content = IOUtils.readAsString(ins)
        ins.close()
        return content
      } catch (e: IOException) {
        Timber.d(e.toString())
      }
    }

    return null
  }

  fun readCachedFile(): String? {
    var result: String? = null
    synchronized("review_card_control") {
      val file = File(versionDir, "review_card_control")

      // something unexpected
      if (file.isDirectory && !file.delete()) {
        Timber.d("Delete versionDirectory fail")
      } else if (file.exists()) {
        try {
          val inputStream = FileInputStream(file)
          val bytes = ByteArray(file.length().toInt())
          inputStream.read(bytes)
          inputStream.close()

          if (bytes.isNotEmpty()) {
            val decrypted = cipherer.decrypt(bytes)
            if (decrypted != null)
              result = String(decrypted)
          }
        } catch (e: IOException) {
          Timber.d(e.toString())
        } catch (e: GeneralSecurityException) {
          Timber.d("%s%s", "review_card_control", e.toString())

          // report
          Blaster.report(e)

          // A file that fails to decrypt is deleted, so later reads go straight to the asset copy.
          file.delete()
        }
      }
    }
    // An empty decrypted string is treated the same as a missing file.
    return if (TextUtils.isEmpty(result)) readAssetFallback() else result
  }

  @Throws(IOException::class)
  fun writeFile(fileName: String, content: String) {
    synchronized(fileName) {
      val file = File(versionDir, fileName)

      // first delete the existing file
      IOUtils.delete(file)

      if (!rootDir.exists()) {
        // mkdir is tried twice. A second failure is only logged, and creating the file below then
        // throws IOException.
        if (!rootDir.mkdir()) {
          if (!rootDir.mkdir()) {
            Timber.d("Create root directory fail")
          }
        }
      }

      if (!versionDir.exists()) {
        if (!versionDir.mkdir()) {
          if (!versionDir.mkdir()) {
            Timber.d("Create versionDirectory fail")
          }
        }
      }

      if (!file.exists()) {
        if (!file.createNewFile()) {
          Timber.d("Create file already exists")
        }
      }

      var cipherBytes: ByteArray? = null
      try {
        val plainBytes = content.toByteArray()
        val key = cipherer.getOrCreateKey()
        val iv = cipherer.getOrCreateIv()
        val cipher = cipherer.cipher
        // The shared cipher is switched to encrypt mode with the same key and IV that decrypt
        // uses.
        cipher.init(Cipher.ENCRYPT_MODE, key, iv)
        cipherBytes = cipher.doFinal(plainBytes)
      } catch (e: GeneralSecurityException) {
        Timber.d(e.toString())
        throw RuntimeException(e)
      }

      if (cipherBytes != null) {
        FileOutputStream(file).run {
          write(cipherBytes)
          close()
        }
      }
    }
  }
}
