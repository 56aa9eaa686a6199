/*
 * Two package-set modes, each carrying a fixed integer id, 0 or 1.
 */
package com.zaltanor.app.util

enum class PackageSetType(val id: Int) {
    ALLOW(0),
    DISALLOW(1);
}
