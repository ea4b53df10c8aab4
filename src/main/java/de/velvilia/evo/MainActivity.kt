/*
 * Hosts the React Native component "eVO" in one activity with a boot splash and edge-to-edge
 * drawing. Security validation runs once on creation, and the two file checks run on every resume.
 * Only EvoValidationException and EvoIntegrityException lead to an alert; its title and message
 * are decoded from Base64 constants, and any other exception is silently swallowed. Window content
 * is hidden while the window lacks focus.
 */
package de.velvilia.evo

import android.os.Bundle
import android.view.WindowManager
import androidx.core.view.WindowCompat
import com.facebook.react.ReactActivity
import com.facebook.react.ReactActivityDelegate
import com.facebook.react.defaults.DefaultNewArchitectureEntryPoint.fabricEnabled
import com.facebook.react.defaults.DefaultReactActivityDelegate
import com.zoontek.rnbootsplash.RNBootSplash
import de.velvilia.evo.validator.ENCODED_ALERT_MESSAGE
import de.velvilia.evo.validator.ENCODED_ALERT_TITLE
import de.velvilia.evo.validator.EvoIntegrityException
import de.velvilia.evo.validator.EvoValidationException
import de.velvilia.evo.validator.EvoValidator
import de.velvilia.evo.validator.checkFile1
import de.velvilia.evo.validator.checkFile2
import de.velvilia.evo.validator.decodeBase64String
import de.velvilia.evo.validator.showAlert

class MainActivity : ReactActivity() {
  override fun getMainComponentName(): String = "eVO"

  override fun createReactActivityDelegate(): ReactActivityDelegate =
    DefaultReactActivityDelegate(this, mainComponentName, fabricEnabled)

  override fun onCreate(savedInstanceState: Bundle?) {
    RNBootSplash.init(this, R.style.BootTheme)
    // The splash is set up before super.onCreate, and null is passed instead of
    // savedInstanceState, so no earlier instance state reaches the superclass.
    super.onCreate(null)
    WindowCompat.setDecorFitsSystemWindows(window, false)
    try {
      EvoValidator(applicationContext).validateSecurity()
    } catch (e: Exception) {
      if (e is EvoValidationException) {
        showAlert(
          this,
          decodeBase64String(ENCODED_ALERT_TITLE),
          decodeBase64String(ENCODED_ALERT_MESSAGE)
        )
      }
    }
  }

  override fun onResume() {
    super.onResume()
    try {
      checkFile1()
      checkFile2()
    } catch (e: Exception) {
      if (e is EvoIntegrityException) {
        showAlert(
          this, decodeBase64String(ENCODED_ALERT_TITLE),
          decodeBase64String(ENCODED_ALERT_MESSAGE)
        )
      }
    }
  }

  /**
   * FLAG_SECURE is set on losing focus and cleared on regaining it, so screenshots and the
   * recent-apps preview are blocked only while the window is unfocused.
   */
  override fun onWindowFocusChanged(hasFocus: Boolean) {
    super.onWindowFocusChanged(hasFocus)
    if (hasFocus) {
      window.clearFlags(WindowManager.LayoutParams.FLAG_SECURE)
    } else {
      window.setFlags(
        WindowManager.LayoutParams.FLAG_SECURE,
        WindowManager.LayoutParams.FLAG_SECURE
      )
    }
  }
}
