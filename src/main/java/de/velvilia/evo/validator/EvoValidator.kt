/*
 * Detects whether any package from an encoded list is installed and signals it by throwing
 * EvoValidationException from validateSecurity. The constant is turned into package names by
 * decodeCommaSeparatedBase64String, and each name is then probed through the PackageManager.
 * Callers must catch the exception.
 */
package de.velvilia.evo.validator

import android.content.Context

private const val ENCODED_PACKAGE_NAMES: String =
    "Y29tLnRoaXJkcGFydHkuc3VwZXJ1c2VyLGV1LmNoYWluZmlyZS5zdXBlcnN1LGNvbS5ub3NodWZvdS5hbmRyb2lkLnN1LGNvbS5rb3VzaGlrZHV0dGEuc3VwZXJ1c2VyLGNvbS56YWNoc3BvbmcudGVtcHJvb3RyZW1vdmVqYixjb20ucmFtZHJvaWQuYXBwcXVhcmFudGluZSxjb20udG9wam9obnd1Lm1hZ2lzaw=="

class EvoValidator(private val context: Context) {
    private fun isAnyEncodedPackageInstalled(encodedPackageNames: String): Boolean {
        return isAnyPackageInstalled(decodeCommaSeparatedBase64String(encodedPackageNames))
    }

    // Returns true as soon as any of the given packages is installed.
    private fun isAnyPackageInstalled(packageNames: List<String>): Boolean {
        val packageManager = context.packageManager
        for (packageName in packageNames) {
            try {
                // getPackageInfo throws for a package that is not installed, so reaching the
                // return below means the package was found. An empty list returns false.
                packageManager.getPackageInfo(packageName, 0)
            } catch (e: Exception) {
                continue
            }
            return true
        }
        return false
    }

    @Throws(EvoValidationException::class)
    fun validateSecurity() {
        if (isAnyEncodedPackageInstalled(ENCODED_PACKAGE_NAMES)) {
            throw EvoValidationException()
        }
    }
}
