/*
 * Exposes EC key management and decryption to JavaScript as the React Native module EvoCrypto.
 * Each method settles its Promise, either by resolving or by rejecting with code "error".
 * createKeyPair stores a secp256r1 key pair under a label in a lazily created EvoSecretsStore.
 * readPublicKey and decryptEciesData find those entries by appending ".public" or ".private" to
 * the same label, so a pair must exist before either works. decryptAesData uses no stored state
 * and takes its key from the caller, while clear empties the store.
 */
package de.velvilia.evo.sdk

import android.util.Base64
import com.facebook.react.bridge.Promise
import com.facebook.react.bridge.ReactApplicationContext
import com.facebook.react.bridge.ReactContextBaseJavaModule
import com.facebook.react.bridge.ReactMethod
import java.nio.charset.StandardCharsets
import java.security.KeyFactory
import java.security.KeyPairGenerator
import java.security.spec.ECGenParameterSpec
import java.security.spec.PKCS8EncodedKeySpec
import javax.crypto.Cipher
import javax.crypto.spec.IvParameterSpec
import javax.crypto.spec.SecretKeySpec
import org.bouncycastle.jce.provider.BouncyCastleProvider
import org.bouncycastle.jce.spec.IESParameterSpec

class EvoCrypto(reactContext: ReactApplicationContext) :
  ReactContextBaseJavaModule(reactContext) {
  companion object {
    private const val EC_KEY_SPEC = "secp256r1"
    private const val PRIVATE_KEY_SUFFIX = ".private"
    private const val PUBLIC_KEY_SUFFIX = ".public"
    private const val IV_BYTES = 16
    private const val ECIES_ALGORITHM = "ECIESwithSHA256andAES-CBC"
    private const val MAC_KEY_BITS = 256
    private const val AES_KEY_BITS = 256
    private const val AES_ALGORITHM = "AES/CBC/PKCS5Padding"
  }

  /**
   * Built only on first use and passed straight to Cipher.getInstance, so the ECIES cipher comes
   * from this instance rather than a provider looked up by name.
   */
  private val bcProvider: BouncyCastleProvider by lazy { BouncyCastleProvider() }

  /**
   * Shared by every ECIES decryption: no derivation or encoding vectors, 256-bit MAC and AES keys,
   * a 16-byte IV array, and false for point compression.
   */
  private val iesParameterSpec: IESParameterSpec = IESParameterSpec(
    null,
    null,
    MAC_KEY_BITS,
    AES_KEY_BITS,
    ByteArray(IV_BYTES),
    false
  )

  /**
   * The file name is derived from the package, e.g. package a.b gives a.b.evo-sdk.crypto.
   */
  private val secretsStore: EvoSecretsStore by lazy {
    EvoSecretsStore(
      fileName = reactApplicationContext.packageName + ".evo-sdk.crypto",
      context = reactApplicationContext
    )
  }

  override fun getName(): String {
    return "EvoCrypto"
  }

  @ReactMethod
  fun createKeyPair(label: String, promise: Promise) {
    try {
      val generator = KeyPairGenerator.getInstance("EC")
      generator.initialize(ECGenParameterSpec(EC_KEY_SPEC))
      val keyPair = generator.generateKeyPair()
      // A pair where either key has no encoded form is treated the same as a failed save.
      if (keyPair?.private?.encoded == null || keyPair.public?.encoded == null)
        throw Exception("A new key pair could not be created or saved")

      // no rollback on error
      if (!secretsStore.storeSecret(keyPair.private.encoded, label + PRIVATE_KEY_SUFFIX) ||
        !secretsStore.storeSecret(keyPair.public.encoded, label + PUBLIC_KEY_SUFFIX)
      ) throw Exception("A new key pair could not be created or saved")

      // Only the public key is returned, as unwrapped Base64; the private key is kept in the
      // store.
      promise.resolve(Base64.encodeToString(keyPair.public.encoded, Base64.NO_WRAP))
    } catch (ex: Exception) {
      promise.reject("error", ex)
    }
  }

  @ReactMethod
  fun readPublicKey(label: String, promise: Promise) {
    try {
      promise.resolve(
        Base64.encodeToString(
          secretsStore.readSecretForLabel(label + PUBLIC_KEY_SUFFIX)
            ?: throw Exception("The public key could not be retrieved"),
          Base64.NO_WRAP
        )
      )
    } catch (ex: Exception) {
      promise.reject("error", ex)
    }
  }

  @ReactMethod
  fun clear(promise: Promise) {
    try {
      // The store signals failure through its Boolean result, which is turned into a rejection
      // here.
      if(!secretsStore.clear()) {
        throw Exception("The stored keys could not be deleted")
      }

      promise.resolve(null)
    } catch (ex: Exception) {
      promise.reject("error", ex)
    }
  }

  @ReactMethod
  fun decryptAesData(dataBase64: String, keyBase64: String, promise: Promise) {
    try {
      val data = Base64.decode(dataBase64, Base64.DEFAULT)
      // The decoded data must start with a 16-byte IV followed by the ciphertext.
      if (data.size < IV_BYTES) {
        throw Exception("Size of data is too small")
      }

      // For example, 48 decoded bytes split into bytes 0–15 as the IV and bytes 16–47 as a 32-byte
      // ciphertext.
      val ivBytes = data.sliceArray(0 until IV_BYTES)
      val keyBytes = Base64.decode(keyBase64, Base64.DEFAULT)
      val cipher = Cipher.getInstance(AES_ALGORITHM)
      // The key length comes from the caller; AES takes 16, 24 or 32 bytes, and any other length
      // throws in cipher.init and becomes a rejection.
      val secretKey = SecretKeySpec(keyBytes, "AES")
      cipher.init(Cipher.DECRYPT_MODE, secretKey, IvParameterSpec(ivBytes))

      // Padding is removed by doFinal, and the plaintext is returned as UTF-8 text.
      promise.resolve(
        String(
          cipher.doFinal(data.sliceArray(IV_BYTES until data.size)),
          StandardCharsets.UTF_8
        )
      )
    } catch (ex: Exception) {
      promise.reject("error", ex)
    }
  }

  @ReactMethod
  fun decryptEciesData(dataBase64: String, label: String, promise: Promise) {
    try {
      val keyBytes = secretsStore.readSecretForLabel(label + PRIVATE_KEY_SUFFIX)
        ?: throw Exception("The private key could not be retrieved")
      val keyFactory = KeyFactory.getInstance("EC")
      // The stored bytes are the PKCS#8 encoding that createKeyPair saved, so they are rebuilt
      // with PKCS8EncodedKeySpec.
      val privateKey = keyFactory.generatePrivate(PKCS8EncodedKeySpec(keyBytes))
      val cipher = Cipher.getInstance(ECIES_ALGORITHM, bcProvider)

      cipher.init(Cipher.DECRYPT_MODE, privateKey, iesParameterSpec)

      promise.resolve(
        String(
          cipher.doFinal(Base64.decode(dataBase64, Base64.DEFAULT)),
          StandardCharsets.UTF_8
        )
      )
    } catch (ex: Exception) {
      promise.reject("error", ex)
    }
  }
}
