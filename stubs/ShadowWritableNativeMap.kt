// Stand-in for the native (C++) map behind React Native's WritableNativeMap, which a promise's
// rejection fills: it keeps the strings put into it, so that the JS side's stand-in can read them.
package de.velvilia.evo.stubs

import com.facebook.react.bridge.WritableNativeMap
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements

@Implements(WritableNativeMap::class)
class ShadowWritableNativeMap {
  val strings = HashMap<String, String?>()

  @Implementation
  fun putString(key: String, value: String?) {
    strings[key] = value
  }
}
