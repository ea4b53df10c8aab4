package de.velvilia.evo.validator

import android.app.Activity
import android.app.AlertDialog
import java.io.File

const val ENCODED_ALERT_TITLE: String = "VGhpcyBkZXZpY2Ugc2VlbXMgdG8gYmUgcm9vdGVkIQ=="
const val ENCODED_ALERT_MESSAGE: String = "WW91IGFyZSBub3QgYWxsb3dlZCB0byB1c2UgdGhlIGFwcCBvbiBhIHJvb3RlZCBkZXZpY2Uh"
private const val ENCODED_FILE_NAME_1: String = "MXdlc3U2d28="
private const val FILE_NAME_1_END: Int = 5
private const val ENCODED_FILE_NAME_2: String = "LTkrYnVzeWJveGFwLmY="
private const val FILE_NAME_2_END: Int = 10
private const val ENCODED_DIRECTORIES: String =
    "L2RhdGEvbG9jYWwvLC9kYXRhL2xvY2FsL2Jpbi8sL2RhdGEvbG9jYWwveGJpbi8sL3NiaW4vLC9zdS9iaW4vLC9zeXN0ZW0vYmluLywvc3lzdGVtL2Jpbi8uZXh0Lywvc3lzdGVtL2Jpbi9mYWlsc2FmZS8sL3N5c3RlbS9zZC94YmluLywvc3lzdGVtL3Vzci93ZS1uZWVkLXJvb3QvLC9zeXN0ZW0veGJpbi8sL3N5c3RlbS9hcHAvU3VwZXJ1c2VyLmFwaywvY2FjaGUsL2RhdGEsL2Rldg=="

// Checks whether the file name taken from the decoded value exists in any of the decoded directories.
private fun checkIfFileExists(encodedName: String, end: Int): Boolean {
    // Keeps characters 3 up to end exclusive: end 5 yields a 2-character name, end 10 a
    // 7-character one. A decoded value shorter than end throws.
    val fileName = decodeBase64String(encodedName).substring(3, end)
    // Stops at the first directory holding the file; paths are decoded again on each call.
    for (path in decodeCommaSeparatedBase64String(ENCODED_DIRECTORIES)) {
        if (File(path, fileName).exists()) {
            return true
        }
    }
    return false
}

@Throws(EvoIntegrityException::class)
fun checkFile1() {
    if (checkIfFileExists(ENCODED_FILE_NAME_1, FILE_NAME_1_END)) {
        throw EvoIntegrityException()
    }
}

@Throws(EvoIntegrityException::class)
fun checkFile2() {
    if (checkIfFileExists(ENCODED_FILE_NAME_2, FILE_NAME_2_END)) {
        throw EvoIntegrityException()
    }
}

fun showAlert(activity: Activity, title: String, message: String) {
    // Not cancelable and given no buttons, so neither Back nor an outside tap dismisses it.
    val dialog = AlertDialog.Builder(activity)
        .setTitle(title)
        .setMessage(message)
        .setCancelable(false)
        .create()
    val window = dialog.window
    if (window != null) {
        // Full dim hides the activity behind the dialog completely.
        window.setDimAmount(1.0f)
    }
    dialog.show()
}
