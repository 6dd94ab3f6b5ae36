/*
 * Holds an AES/CBC/PKCS5Padding cipher plus a key and an IV that are generated once and kept in
 * SyncPrefs, and decrypts byte arrays with them. SyncFileManager uses the same cipher instance and
 * the same getters to encrypt. Key and IV lookups lock on one companion object shared by every
 * instance.
 */
package com.weldetra.android.baby.sync

import android.content.Context
import com.weldetra.android.baby.pref.SyncPrefs
import java.security.GeneralSecurityException
import java.security.NoSuchAlgorithmException
import java.util.UUID
import javax.crypto.Cipher
import javax.crypto.NoSuchPaddingException
import javax.crypto.spec.IvParameterSpec
import javax.crypto.spec.SecretKeySpec

class DataCipherer @Throws(NoSuchAlgorithmException::class, NoSuchPaddingException::class) constructor(context: Context) {
  val prefs = SyncPrefs(context)
  val cipher: Cipher = Cipher.getInstance("AES/CBC/PKCS5Padding")

  @Throws(GeneralSecurityException::class)
  fun decrypt(encrypted: ByteArray): ByteArray {
    val key = getOrCreateKey()
    val iv = getOrCreateIv()

    // The cipher is re-initialised on each call because SyncFileManager also puts this same
    // instance into encrypt mode.
    cipher.init(Cipher.DECRYPT_MODE, key, iv)

    return cipher.doFinal(encrypted)
  }

  fun getOrCreateIv(): IvParameterSpec {
    synchronized(lock) {
      val ivString =
              prefs.getString("keyDataEncryptionIv", null) ?:
              UUID.randomUUID().toString().replace("-".toRegex(), "").substring(0, 16).apply {
                prefs.putString("keyDataEncryptionIv", this)
              }

      return IvParameterSpec(ivString.toByteArray())
    }
  }

  fun getOrCreateKey(): SecretKeySpec {
    synchronized(lock) {
      val keyString =
              prefs.getString("keyDataEncryptionIv", null) ?:
              UUID.randomUUID().toString().replace("-".toRegex(), "").substring(16, 32).apply {
                prefs.putString("keyDataEncryptionIv", this)
              }

      return SecretKeySpec(keyString.toByteArray(), "AES")
    }
  }

  companion object {
    @JvmField
    val lock = Any()
  }
}
