package com.facebook.react

import com.facebook.react.shell.MainReactPackage
import com.zoontek.rnbootsplash.RNBootSplashPackage

/**
 * What React Native's Gradle plugin generates from the app's native dependencies (autolinking):
 * React Native's own main package and react-native-bootsplash's.
 */
class PackageList(reactNativeHost: ReactNativeHost) {
  val packages: ArrayList<ReactPackage>
    get() = arrayListOf(MainReactPackage(), RNBootSplashPackage())
}
