/*
 * Exposes app and device facts to JS as constants of the "EvoAppInfo" module, together with one
 * method that reports a has-run-before flag.
 */
package de.velvilia.evo.sdk

import android.os.Build
import com.facebook.react.bridge.Promise
import com.facebook.react.bridge.ReactApplicationContext
import com.facebook.react.bridge.ReactContextBaseJavaModule
import com.facebook.react.bridge.ReactMethod

class EvoAppInfo(reactContext: ReactApplicationContext) :
  ReactContextBaseJavaModule(reactContext) {

  override fun getName(): String {
    return "EvoAppInfo"
  }

  /**
   * Reads the label, version name, long version code and package name through PackageManager. If
   * any lookup throws, all five keys are set to "unknown", so JS always receives the same keys.
   */
  override fun getConstants(): MutableMap<String, Any> {
    return try {
      val packageManager = reactApplicationContext.packageManager
      val info = packageManager.getPackageInfo(reactApplicationContext.packageName, 0)
      hashMapOf(
        "appName" to reactApplicationContext.applicationInfo.loadLabel(packageManager).toString(),
        "appVersion" to info.versionName,
        "buildNumber" to info.longVersionCode.toString(),
        "bundleId" to reactApplicationContext.packageName,
        "deviceModel" to "${Build.MANUFACTURER} ${Build.MODEL}",
      )
    } catch (ex: Exception) {
      hashMapOf(
        "appName" to "unknown",
        "appVersion" to "unknown",
        "buildNumber" to "unknown",
        "bundleId" to "unknown",
        "deviceModel" to "unknown",
      )
    }
  }

  @ReactMethod
  fun getHasRunBefore(promise: Promise) {
    // Always resolves true; no stored flag is read.
    promise.resolve(true)
  }
}
