/*
 * Robolectric tests of the native modules that the app's own packages give to JavaScript: app
 * constants, secret storage, EC key pairs with AES and ECIES decryption, and intent resolution.
 * Each module is found by its JS name through findModule, over the packages of the host's instance
 * manager, with one shared BridgeReactContext. The in-memory keystore provider is installed before
 * each test. Promise methods are driven through settle, which turns the resolve or reject callback
 * into one value for the assertions.
 */
package de.velvilia.evo.sdk

import android.content.Intent
import android.content.pm.ActivityInfo
import android.content.pm.ResolveInfo
import android.os.Build
import android.util.Base64
import com.facebook.react.BaseReactPackage
import com.facebook.react.ReactApplication
import com.facebook.react.bridge.BridgeReactContext
import com.facebook.react.bridge.Callback
import com.facebook.react.bridge.Promise
import com.facebook.react.bridge.PromiseImpl
import de.velvilia.evo.stubs.AndroidKeyStoreProvider
import de.velvilia.evo.stubs.ShadowWritableNativeMap
import de.velvilia.evo.stubs.findModule
import java.security.KeyFactory
import java.security.SecureRandom
import java.security.spec.X509EncodedKeySpec
import javax.crypto.Cipher
import javax.crypto.spec.IvParameterSpec
import javax.crypto.spec.SecretKeySpec
import org.bouncycastle.jce.provider.BouncyCastleProvider
import org.bouncycastle.jce.spec.IESParameterSpec
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadow.api.Shadow

@RunWith(RobolectricTestRunner::class)
class EvoSdkModulesTest {
  private val app = RuntimeEnvironment.getApplication()
  private val packages = (app as ReactApplication).reactNativeHost.reactInstanceManager.packages
  private val context = BridgeReactContext(app)

  @Before
  fun deviceKeystore() = AndroidKeyStoreProvider.install()

  /**
   * For a non-null T, a name with no module gives null, and the cast then throws at once rather
   * than later.
   */
  private inline fun <reified T> module(name: String) = findModule(packages, context, name) as T

  /** What the promise resolves to, or "rejected <code>". */
  private fun settle(call: (Promise) -> Unit): Any? {
    // The value stays "unsettled" if neither callback runs, so a silent method fails an assertion
    // instead of passing as null.
    var outcome: Any? = "unsettled"
    // getOrNull(0) gives null both for a resolve with null and for a resolve with no arguments.
    call(PromiseImpl(Callback { outcome = it.getOrNull(0) }, Callback {
      // A rejection passes a WritableNativeMap, so the code is read from the shadow's record of
      // putString calls.
      outcome = "rejected " + Shadow.extract<ShadowWritableNativeMap>(it[0]).strings["code"]
    }))
    return outcome
  }

  @Test
  fun theAppsPackagesHoldTheFourModulesUnderDistinctNames() {
    // Packages extending BaseReactPackage are left out, so only the others' createNativeModules
    // lists are compared. Sorting makes package order irrelevant, while a duplicate or extra name
    // still breaks equality.
    val names = packages.filter { it !is BaseReactPackage }.flatMap { it.createNativeModules(context) }.map { it.name }
    assertEquals(listOf("EvoAppInfo", "EvoCrypto", "EvoLinking", "EvoStorage"), names.sorted())
  }

  @Test
  fun appInfoGivesTheAppsConstants() {
    val appInfo = module<EvoAppInfo>("EvoAppInfo")
    assertEquals(
      mapOf(
        "appName" to "Sample Prescription App", "appVersion" to "1.1.0", "buildNumber" to "1276",
        "bundleId" to "de.velvilia.evo", "deviceModel" to "${Build.MANUFACTURER} ${Build.MODEL}",
      ),
      appInfo.constants
    )
    assertEquals(true, settle(appInfo::getHasRunBefore))
  }

  @Test
  fun storageKeepsDeletesAndClearsSecrets() {
    val storage = module<EvoStorage>("EvoStorage")
    // storeSecret takes the value first and the label second.
    assertEquals(null, settle { storage.storeSecret("s3cret", "pin", it) })
    assertEquals("s3cret", settle { storage.readSecretForLabel("pin", it) })
    assertEquals(null, settle { storage.deleteSecretForLabel("pin", it) })
    // Reading a deleted label rejects with the code "error".
    assertEquals("rejected error", settle { storage.readSecretForLabel("pin", it) })
    settle { storage.storeSecret("other", "card", it) }
    // clear also removes "pin"'s neighbour "card", which was stored after the delete.
    assertEquals(null, settle(storage::clear))
    assertEquals("rejected error", settle { storage.readSecretForLabel("card", it) })
  }

  @Test
  fun cryptoCreatesReadsAndClearsKeyPairs() {
    val crypto = module<EvoCrypto>("EvoCrypto")
    val publicKey = settle { crypto.createKeyPair("device", it) }
    // The resolved key is Base64 (flags 0) of an X.509 SubjectPublicKeyInfo; parsing it as EC
    // fails on any other format.
    assertNotNull(KeyFactory.getInstance("EC").generatePublic(X509EncodedKeySpec(Base64.decode(publicKey as String, 0))))
    assertEquals(publicKey, settle { crypto.readPublicKey("device", it) })
    assertEquals(null, settle(crypto::clear))
    assertEquals("rejected error", settle { crypto.readPublicKey("device", it) })
  }

  @Test
  fun cryptoDecryptsAesDataWithTheIvInFront() {
    // The 32-byte key selects AES-256, and the 16-byte IV is prepended to the ciphertext.
    val key = ByteArray(32).also(SecureRandom()::nextBytes)
    val iv = ByteArray(16).also(SecureRandom()::nextBytes)
    val cipher = Cipher.getInstance("AES/CBC/PKCS5Padding")
    cipher.init(Cipher.ENCRYPT_MODE, SecretKeySpec(key, "AES"), IvParameterSpec(iv))
    val data = iv + cipher.doFinal("Rezept 42".toByteArray())
    val crypto = module<EvoCrypto>("EvoCrypto")
    val base64 = { bytes: ByteArray -> Base64.encodeToString(bytes, Base64.NO_WRAP) }
    assertEquals("Rezept 42", settle { crypto.decryptAesData(base64(data), base64(key), it) })
    // Fifteen bytes cannot even hold the IV, so the method must reject rather than throw.
    assertEquals("rejected error", settle { crypto.decryptAesData(base64(iv.copyOf(15)), base64(key), it) })
  }

  @Test
  fun cryptoDecryptsEciesDataForTheLabelsKey() {
    val crypto = module<EvoCrypto>("EvoCrypto")
    val publicKey = KeyFactory.getInstance("EC")
      .generatePublic(X509EncodedKeySpec(Base64.decode(settle { crypto.createKeyPair("device", it) } as String, 0)))
    // BouncyCastle's ECIES is given no derivation or encoding vectors, 256-bit MAC and cipher
    // keys, a 16-byte nonce and uncompressed points, and decryptEciesData must match these
    // settings.
    val cipher = Cipher.getInstance("ECIESwithSHA256andAES-CBC", BouncyCastleProvider())
    cipher.init(Cipher.ENCRYPT_MODE, publicKey, IESParameterSpec(null, null, 256, 256, ByteArray(16), false))
    val data = Base64.encodeToString(cipher.doFinal("Rezept 42".toByteArray()), Base64.NO_WRAP)
    assertEquals("Rezept 42", settle { crypto.decryptEciesData(data, "device", it) })
    // A label without a key pair must reject.
    assertEquals("rejected error", settle { crypto.decryptEciesData(data, "other", it) })
  }

  @Test
  fun linkingTellsWhetherAnActivityHandlesTheAction() {
    val handler = ResolveInfo().apply { activityInfo = ActivityInfo().apply { packageName = "de.example.maps"; name = "Maps" } }
    shadowOf(app.packageManager).addResolveInfoForIntent(Intent("de.example.SHOW_MAP"), handler)
    val linking = module<EvoLinking>("EvoLinking")
    assertEquals(true, settle { linking.canOpenIntent("de.example.SHOW_MAP", it) })
    assertEquals(false, settle { linking.canOpenIntent("de.example.NOTHING", it) })
  }
}
