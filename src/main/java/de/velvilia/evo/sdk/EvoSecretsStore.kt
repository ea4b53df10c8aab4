/*
 * Keeps byte secrets as Base64 strings in an EncryptedSharedPreferences file. Preference names are
 * encrypted with AES256-SIV and values with AES256-GCM, under a master key kept in the Android
 * keystore. Every operation catches exceptions and reports failure as false or null instead of
 * throwing.
 */
package de.velvilia.evo.sdk

import android.content.Context
import android.content.SharedPreferences
import android.util.Base64
import androidx.security.crypto.EncryptedSharedPreferences
import androidx.security.crypto.MasterKeys

class EvoSecretsStore(private val fileName: String, private val context: Context) {
  private val sharedPreferences: SharedPreferences by lazy {
    val masterKeyAlias = MasterKeys.getOrCreate(MasterKeys.AES256_GCM_SPEC)
    EncryptedSharedPreferences.create(
      fileName,
      masterKeyAlias,
      context,
      EncryptedSharedPreferences.PrefKeyEncryptionScheme.AES256_SIV,
      EncryptedSharedPreferences.PrefValueEncryptionScheme.AES256_GCM
    )
  }

  fun storeSecret(secret: ByteArray, label: String): Boolean {
    try {
      val editor = sharedPreferences.edit()
      editor.putString(label, Base64.encodeToString(secret, Base64.NO_WRAP))
      // apply writes asynchronously, so a true result means the change was queued, not that it
      // reached disk.
      editor.apply()
    } catch (ex: Exception) {
      return false
    }

    return true
  }

  fun readSecretForLabel(label: String): ByteArray? {
    return try {
      Base64.decode(
        sharedPreferences.getString(label, null) ?: throw Exception(),
        Base64.NO_WRAP
      )
    } catch (ex: Exception) {
      null
    }
  }

  fun deleteSecretForLabel(label: String): Boolean {
    try {
      val editor = sharedPreferences.edit()
      editor.remove(label)
      editor.apply()
    } catch (ex: Exception) {
      return false
    }

    return true
  }

  fun clear(): Boolean {
    try {
      val editor = sharedPreferences.edit()
      // Removes every label in this file, not only those written by one caller.
      editor.clear()
      editor.apply()
    } catch (ex: Exception) {
      return false
    }

    return true
  }
}
