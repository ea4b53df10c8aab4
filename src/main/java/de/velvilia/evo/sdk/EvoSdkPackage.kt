/*
 * Registers the SDK's four native modules with React Native and contributes no view managers. Each
 * call creates new module instances bound to the given context.
 */
package de.velvilia.evo.sdk

import android.view.View
import com.facebook.react.ReactPackage
import com.facebook.react.bridge.NativeModule
import com.facebook.react.bridge.ReactApplicationContext
import com.facebook.react.uimanager.ReactShadowNode
import com.facebook.react.uimanager.ViewManager

class EvoSdkPackage : ReactPackage {
  override fun createViewManagers(reactContext: ReactApplicationContext): MutableList<ViewManager<View, ReactShadowNode<*>>> {
    return mutableListOf()
  }

  override fun createNativeModules(reactContext: ReactApplicationContext): MutableList<NativeModule> {
    return mutableListOf(
      EvoAppInfo(reactContext),
      EvoCrypto(reactContext),
      EvoLinking(reactContext),
      EvoStorage(reactContext),
    )
  }
}
