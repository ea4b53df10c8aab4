// The start, standing in for a device and for the JS side of the bridge. Robolectric plays Android:
// it creates MainApplication and brings MainActivity up (create, start, resume, focus); the screen is
// printed, focus is lost and FLAG_SECURE printed again. Then the JS calls in the file named on the
// command line run, one a line, `Module.method arg…`, on the modules that the app's packages create.
package de.velvilia.evo.stubs

import android.app.AlertDialog
import android.app.Application
import android.view.ViewGroup
import android.view.WindowManager
import com.facebook.react.BaseReactPackage
import com.facebook.react.ReactApplication
import com.facebook.react.ReactPackage
import com.facebook.react.bridge.BridgeReactContext
import com.facebook.react.bridge.Callback
import com.facebook.react.bridge.NativeModule
import com.facebook.react.bridge.Promise
import com.facebook.react.bridge.PromiseImpl
import com.facebook.react.bridge.ReactApplicationContext
import com.facebook.react.bridge.WritableNativeMap
import de.velvilia.evo.MainActivity
import java.io.File
import kotlin.system.exitProcess
import org.junit.Test
import org.junit.runner.JUnitCore
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadow.api.Shadow
import org.robolectric.shadows.ShadowDialog

private const val CALLS = "evo.calls"

fun main(args: Array<String>) {
  System.setProperty(CALLS, args.getOrElse(0) { "" })
  val result = JUnitCore().run(Launcher::class.java)
  result.failures.forEach { println(it.trace) }
  exitProcess(if (result.wasSuccessful()) 0 else 1)
}

/** The module of that JS name, created as React Native creates it from the app's packages. */
fun findModule(packages: List<ReactPackage>, context: ReactApplicationContext, name: String): NativeModule? =
  packages.firstNotNullOfOrNull { reactPackage ->
    if (reactPackage is BaseReactPackage) runCatching { reactPackage.getModule(name, context) }.getOrNull()
    else reactPackage.createNativeModules(context).find { it.name == name }
  }

@RunWith(RobolectricTestRunner::class)
class Launcher {
  @Test
  fun start() {
    AndroidKeyStoreProvider.install()
    val controller = Robolectric.buildActivity(MainActivity::class.java).setup().windowFocusChanged(true)
    val activity = controller.get()
    val content = activity.findViewById<ViewGroup>(android.R.id.content).getChildAt(0)
    println("content view: ${content?.javaClass?.name}")
    // The alert's own text is never printed.
    for (dialog in ShadowDialog.getShownDialogs().filter { it.isShowing }) {
      println("dialog showing: " + if (dialog is AlertDialog) "device alert" else dialog.javaClass.simpleName)
    }
    println("device alert shows: ${ShadowDialog.getShownDialogs().any { it is AlertDialog && it.isShowing }}")
    val secure = { activity.window.attributes.flags and WindowManager.LayoutParams.FLAG_SECURE != 0 }
    println("window focused, FLAG_SECURE set: ${secure()}")
    controller.windowFocusChanged(false)
    println("focus lost, FLAG_SECURE set: ${secure()}")
    val calls = System.getProperty(CALLS, "")
    if (calls.isNotEmpty()) runCalls(activity.application, File(calls).readLines())
  }

  private fun runCalls(app: Application, lines: List<String>) {
    val packages = (app as ReactApplication).reactNativeHost.reactInstanceManager.packages
    val context = BridgeReactContext(app)
    val modules = HashMap<String, NativeModule>()
    for (line in lines.map(String::trim).filter(String::isNotEmpty)) {
      println("> $line")
      val words = line.split(Regex("\\s+"))
      val name = words[0].substringBefore('.')
      val module = modules[name] ?: findModule(packages, context, name)?.also { modules[name] = it }
      val method = module?.javaClass?.methods?.find { it.name == words[0].substringAfter('.') }
      if (method == null) {
        println("no such method")
        continue
      }
      val args = words.drop(1).toMutableList<Any>()
      if (method.parameterTypes.lastOrNull() == Promise::class.java) {
        args += PromiseImpl(Callback { println("resolve ${it.getOrNull(0)}") }, Callback {
          val map = Shadow.extract<ShadowWritableNativeMap>(it[0] as WritableNativeMap).strings
          println("reject ${map["code"]} ${map["message"]}")
        })
      }
      val result = method.invoke(module, *args.toTypedArray())
      if (method.returnType != Void.TYPE) println(result)
    }
  }
}
