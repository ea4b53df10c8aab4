// Stand-in for the device's part of React Native: its native libraries (.so) can't load on a JVM.
// Under Robolectric, SoLoader.init puts SoLoader in test mode (it loads no library) and switches
// React Native's feature flags to their Java accessor.
package de.velvilia.evo.stubs

import android.content.Context
import com.facebook.react.internal.featureflags.ReactNativeFeatureFlagsForTests
import com.facebook.soloader.ExternalSoMapping
import com.facebook.soloader.SoLoader
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements

@Implements(SoLoader::class)
class ShadowSoLoader {
  companion object {
    @JvmStatic
    @Implementation
    fun init(context: Context, externalSoMapping: ExternalSoMapping?) {
      SoLoader.setInTestMode()
      ReactNativeFeatureFlagsForTests.setUp()
    }
  }
}
