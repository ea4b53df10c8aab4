// Stand-in for the device's Android Keystore, which Robolectric lacks: an in-memory JCA provider
// named "AndroidKeyStore" with the KeyStore and the AES KeyGenerator that MasterKeys and Tink call.
// Keys live as long as the process.
package de.velvilia.evo.stubs

import android.security.keystore.KeyGenParameterSpec
import java.io.InputStream
import java.io.OutputStream
import java.security.Key
import java.security.KeyStoreSpi
import java.security.Provider
import java.security.SecureRandom
import java.security.Security
import java.security.cert.Certificate
import java.security.spec.AlgorithmParameterSpec
import java.util.Collections
import java.util.Date
import java.util.concurrent.ConcurrentHashMap
import javax.crypto.KeyGeneratorSpi
import javax.crypto.SecretKey
import javax.crypto.spec.SecretKeySpec

class AndroidKeyStoreProvider : Provider(NAME, "1.0", "In-memory Android Keystore") {
  init {
    put("KeyStore.$NAME", Store::class.java.name)
    put("KeyGenerator.AES", AesKeyGenerator::class.java.name)
  }

  companion object {
    const val NAME = "AndroidKeyStore"
    private val keys = ConcurrentHashMap<String, Key>()

    /** Adds the provider as the device would have it, replacing one of an earlier sandbox. */
    fun install() {
      Security.removeProvider(NAME)
      Security.addProvider(AndroidKeyStoreProvider())
    }
  }

  class Store : KeyStoreSpi() {
    override fun engineLoad(stream: InputStream?, password: CharArray?) {}
    override fun engineContainsAlias(alias: String) = keys.containsKey(alias)
    override fun engineGetKey(alias: String, password: CharArray?): Key? = keys[alias]
    override fun engineDeleteEntry(alias: String) { keys.remove(alias) }
    override fun engineAliases() = Collections.enumeration(keys.keys)
    override fun engineSize() = keys.size
    override fun engineIsKeyEntry(alias: String) = keys.containsKey(alias)
    override fun engineIsCertificateEntry(alias: String) = false
    override fun engineGetCertificate(alias: String): Certificate? = null
    override fun engineGetCertificateChain(alias: String): Array<Certificate>? = null
    override fun engineGetCertificateAlias(cert: Certificate): String? = null
    override fun engineGetCreationDate(alias: String): Date? = null
    /**
     * Importing a key throws in this stub, whereas the Android Keystore accepts setKeyEntry for
     * private and secret keys.
     */
    override fun engineSetKeyEntry(alias: String, key: Key, password: CharArray?, chain: Array<Certificate>?) =
      throw UnsupportedOperationException()
    override fun engineSetKeyEntry(alias: String, key: ByteArray, chain: Array<Certificate>?) =
      throw UnsupportedOperationException()
    override fun engineSetCertificateEntry(alias: String, cert: Certificate) = throw UnsupportedOperationException()
    override fun engineStore(stream: OutputStream?, password: CharArray?) = throw UnsupportedOperationException()
  }

  /** Makes the key of a KeyGenParameterSpec and keeps it under the spec's alias. */
  class AesKeyGenerator : KeyGeneratorSpi() {
    private var spec: KeyGenParameterSpec? = null
    private var random = SecureRandom()

    override fun engineInit(params: AlgorithmParameterSpec, random: SecureRandom?) {
      spec = params as KeyGenParameterSpec
      if (random != null) this.random = random
    }

    override fun engineInit(random: SecureRandom?) = throw UnsupportedOperationException("needs a KeyGenParameterSpec")
    override fun engineInit(keysize: Int, random: SecureRandom?) = throw UnsupportedOperationException("needs a KeyGenParameterSpec")

    override fun engineGenerateKey(): SecretKey {
      val spec = spec ?: throw IllegalStateException("not initialized")
      // The key is a plain SecretKeySpec whose getEncoded returns its bytes, and only keySize and
      // keystoreAlias are read from the spec. A real Android Keystore key gives null from
      // getEncoded and is limited to the spec's purposes and modes.
      val key = SecretKeySpec(ByteArray(spec.keySize / 8).also(random::nextBytes), "AES")
      keys[spec.keystoreAlias] = key
      return key
    }
  }
}
