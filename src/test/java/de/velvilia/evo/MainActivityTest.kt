/*
 * Robolectric tests that start MainActivity and check its visible startup behaviour: the custom
 * font is registered, React content sits behind the boot splash, a listed installed package raises
 * an alert that cannot be dismissed, and FLAG_SECURE follows window focus. Every test shares the
 * application from RuntimeEnvironment. A boot splash static is reset before each test. Alerts are
 * found through ShadowDialog's record of shown dialogs.
 */
package de.velvilia.evo

import android.app.AlertDialog
import android.content.pm.PackageInfo
import android.graphics.Typeface
import android.view.ViewGroup
import android.view.WindowManager
import androidx.core.content.res.ResourcesCompat
import com.facebook.react.ReactRootView
import com.facebook.react.common.assets.ReactFontManager
import com.zoontek.rnbootsplash.RNBootSplashModuleImpl
import de.velvilia.evo.validator.EvoValidator
import de.velvilia.evo.validator.decodeCommaSeparatedBase64String
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

@RunWith(RobolectricTestRunner::class)
class MainActivityTest {
  /**
   * The cast assumes the test application is MainApplication, so its startup has already run
   * before any test body.
   */
  private val app = RuntimeEnvironment.getApplication() as MainApplication

  @Before
  fun freshBootSplash() {
    // The boot splash keeps its state in statics, which a new process would not have.
    RNBootSplashModuleImpl::class.java.getDeclaredField("mThemeResId").apply { isAccessible = true }.setInt(null, -1)
  }

  /**
   * Only showing AlertDialogs count, so the boot splash dialog never appears here.
   */
  private fun shownAlerts() = ShadowDialog.getShownDialogs().filter { it is AlertDialog && it.isShowing }

  @Test
  fun startRegistersTheCustomFont() {
    // No activity is built, so the font must already be registered by application startup alone.
    assertEquals(
      ResourcesCompat.getFont(app, R.font.custom_font),
      ReactFontManager.getInstance().getTypeface(BuildConfig.CUSTOM_FONT_NAME, Typeface.NORMAL, app.assets)
    )
  }

  @Test
  fun mainScreenShowsReactBehindTheBootSplashAndNoAlert() {
    val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
    assertTrue(activity.findViewById<ViewGroup>(android.R.id.content).getChildAt(0) is ReactRootView)
    assertTrue(ShadowDialog.getShownDialogs().any { it.javaClass.simpleName == "RNBootSplashDialog" && it.isShowing })
    assertTrue(shownAlerts().isEmpty())
  }

  @Test
  fun aListedPackageBringsAnAlertThatCannotBeDismissed() {
    // The top-level constant lives in the generated EvoValidatorKt class; reading it by reflection
    // keeps the test tied to the current list.
    val encoded = Class.forName(EvoValidator::class.java.name + "Kt").getDeclaredField("ENCODED_PACKAGE_NAMES")
      .apply { isAccessible = true }.get(null) as String
    val listed = decodeCommaSeparatedBase64String(encoded).last()
    // Installing into the shadow package manager makes the package visible to the check that
    // MainActivity runs.
    shadowOf(app.packageManager).installPackage(PackageInfo().apply { packageName = listed })

    Robolectric.buildActivity(MainActivity::class.java).setup()
    // single() fails on zero alerts or on more than one.
    val alert = shownAlerts().single()
    alert.onBackPressed()
    assertTrue(alert.isShowing)
    assertFalse(shadowOf(alert).isCancelable)
  }

  @Test
  fun resumeOnThisMachineShowsNoAlert() {
    Robolectric.buildActivity(MainActivity::class.java).setup().pause().resume()
    assertTrue(shownAlerts().isEmpty())
  }

  @Test
  fun flagSecureIsSetWhileTheWindowHasNoFocus() {
    val controller = Robolectric.buildActivity(MainActivity::class.java).setup()
    // Infix and binds tighter than !=, so this tests the masked bit; the lambda re-reads the
    // attributes on each call.
    val secure = { controller.get().window.attributes.flags and WindowManager.LayoutParams.FLAG_SECURE != 0 }
    controller.windowFocusChanged(false)
    assertTrue(secure())
    controller.windowFocusChanged(true)
    assertFalse(secure())
  }
}
