/*
 * React Native bridge module, registered under the name "EvoStorage", that stores, reads and
 * deletes labelled secrets for JavaScript callers through promises. Each method hands the work to
 * one lazily built EvoSecretsStore and converts strings to and from bytes. A false or null result
 * from the store becomes a thrown exception, so every failure reaches JavaScript as a rejection
 * with code "error".
 */
package de.velvilia.evo.sdk

import com.facebook.react.bridge.Promise
import com.facebook.react.bridge.ReactApplicationContext
import com.facebook.react.bridge.ReactContextBaseJavaModule
import com.facebook.react.bridge.ReactMethod

class EvoStorage(reactContext: ReactApplicationContext) :
  ReactContextBaseJavaModule(reactContext) {

  /**
   * Built on first bridge call, not at module creation; e.g. app id "com.example.app" gives the
   * file "com.example.app.evo-sdk.storage".
   */
  private val secretsStore: EvoSecretsStore by lazy {
    val fileName = "${reactApplicationContext.packageName}.evo-sdk.storage"
    EvoSecretsStore(fileName, reactApplicationContext)
  }

  override fun getName(): String {
    return "EvoStorage"
  }

  @ReactMethod
  fun storeSecret(secret: String, label: String, promise: Promise) {
    try {
      // The secret is encoded as UTF-8 bytes, and readSecretForLabel decodes with the same
      // charset, so text survives a round trip.
      val success = secretsStore.storeSecret(secret.encodeToByteArray(), label)
      // Throwing here sends a store refusal through the same catch as store exceptions.
      if (success) promise.resolve(null) else throw Exception("The secret could not be stored")
    } catch (e: Exception) {
      promise.reject("error", e)
    }
  }

  @ReactMethod
  fun readSecretForLabel(label: String, promise: Promise) {
    try {
      val secret = secretsStore.readSecretForLabel(label)
      // A missing or unreadable label is rejected rather than resolved with null.
      if (secret == null) throw Exception("The secret could not be retrieved") else promise.resolve(secret.decodeToString())
    } catch (e: Exception) {
      promise.reject("error", e)
    }
  }

  @ReactMethod
  fun deleteSecretForLabel(label: String, promise: Promise) {
    try {
      val success = secretsStore.deleteSecretForLabel(label)
      if (success) promise.resolve(null) else throw Exception("The secret could not be deleted")
    } catch (e: Exception) {
      promise.reject("error", e)
    }
  }

  @ReactMethod
  fun clear(promise: Promise) {
    try {
      val success = secretsStore.clear()
      if (success) promise.resolve(null) else throw Exception("The stored secrets could not be deleted")
    } catch (e: Exception) {
      promise.reject("error", e)
    }
  }
}
