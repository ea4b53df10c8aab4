/*
 * Provides the "EvoLinking" module, which lets JS ask whether an installed activity can handle an
 * intent with a given action string.
 */
package de.velvilia.evo.sdk

import android.content.Intent
import com.facebook.react.bridge.Promise
import com.facebook.react.bridge.ReactApplicationContext
import com.facebook.react.bridge.ReactContextBaseJavaModule
import com.facebook.react.bridge.ReactMethod

class EvoLinking(reactContext: ReactApplicationContext) :
  ReactContextBaseJavaModule(reactContext) {
  override fun getName(): String {
    return "EvoLinking"
  }

  @ReactMethod
  fun canOpenIntent(action: String, promise: Promise) {
    try {
      val packageManager = reactApplicationContext.packageManager
      val intent = Intent(action)
      // resolveActivity returns null when no activity matches, which resolves false.
      promise.resolve(intent.resolveActivity(packageManager) != null)
    } catch (ex: Exception) {
      promise.reject("error", ex)
    }
  }
}
