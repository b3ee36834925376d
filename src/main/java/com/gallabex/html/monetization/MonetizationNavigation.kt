/*
 * Passes the blocked paid feature to a paywall screen as its enum name in a Bundle and reads it
 * back, giving null for missing or unknown names.
 */
package com.gallabex.html.monetization

import android.os.Bundle
import androidx.core.os.bundleOf

object MonetizationNavigation {
    const val ARG_BLOCKED_FEATURE: String = "blocked_feature"
    const val KEY_PAYMENT_UNLOCKED: String = "payment_unlocked"

    fun paywallArguments(feature: PaidFeature): Bundle = bundleOf(ARG_BLOCKED_FEATURE to feature.name)

    fun blockedFeature(arguments: Bundle?): PaidFeature? {
        val name = arguments?.getString(ARG_BLOCKED_FEATURE) ?: return null
        return PaidFeature.entries.find { it.name == name }
    }
}
