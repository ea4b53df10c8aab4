/*
 * Sets up the process-wide React Native host. Its package list merges the autolinked packages with
 * EvoSdkPackage, which supplies the app's own native modules. onCreate registers an optional
 * custom font and then initialises SoLoader so native libraries can be loaded.
 */
package de.velvilia.evo

import android.app.Application
import com.facebook.react.ReactApplication
import com.facebook.react.ReactHost
import com.facebook.react.ReactNativeHost
import com.facebook.react.PackageList
import com.facebook.react.ReactPackage
import com.facebook.react.common.assets.ReactFontManager
import com.facebook.react.defaults.DefaultReactHost.getDefaultReactHost
import com.facebook.react.defaults.DefaultReactNativeHost
import com.facebook.react.soloader.OpenSourceMergedSoMapping
import com.facebook.soloader.SoLoader
import de.velvilia.evo.sdk.EvoSdkPackage

class MainApplication : Application(), ReactApplication {

  override val reactNativeHost: ReactNativeHost =
      object : DefaultReactNativeHost(this) {
        // The packages list from PackageList is extended in place, so JS sees the EvoSdkPackage
        // modules next to every autolinked one.
        override fun getPackages(): List<ReactPackage> =
            PackageList(this).packages.apply {
              // Packages that cannot be autolinked yet can be added manually here
              add(EvoSdkPackage())
            }

        override fun getJSMainModuleName(): String = "index"

        // Developer support, such as loading the bundle from a dev server, is enabled only in
        // debug builds.
        override fun getUseDeveloperSupport(): Boolean = BuildConfig.DEBUG

        override val isNewArchEnabled: Boolean = BuildConfig.IS_NEW_ARCHITECTURE_ENABLED
        override val isHermesEnabled: Boolean = BuildConfig.IS_HERMES_ENABLED
      }

  /**
   * This getter runs on each read and always builds from the same reactNativeHost instance.
   */
  override val reactHost: ReactHost
    get() = getDefaultReactHost(applicationContext, reactNativeHost)

  override fun onCreate() {
    super.onCreate()
    val fontName = BuildConfig.CUSTOM_FONT_NAME
    // A custom font is registered only when CUSTOM_FONT_NAME is non-blank; JS refers to
    // R.font.custom_font by that name.
    if (!fontName.isBlank()) {
      ReactFontManager.getInstance()
        .addCustomFont(
          this,
          fontName,
          R.font.custom_font
        )
    }
    // SoLoader is initialised with the merged library mapping after font registration, as the last
    // step of startup.
    SoLoader.init(this, OpenSourceMergedSoMapping)
  }
}
