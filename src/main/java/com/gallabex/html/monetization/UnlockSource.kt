/*
 * Where a permanent unlock came from, stored by its enum name.
 */
package com.gallabex.html.monetization

enum class UnlockSource {
    PURCHASE,
    RESTORE,
    LEGACY,
    CHANNEL,
}
