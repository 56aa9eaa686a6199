package com.zaltanor.app.view.adblock

import androidx.compose.runtime.Composable

// Sample content: the layout with only malware blocking enabled and a no-op intent handler.
@Composable
internal fun AdBlockLayoutContent() {
    // The null ads and tracker flags show the state before ViewCreated loads preferences.
    AdBlockLayout(
        AdBlockViewState(adsEnabled = null, trackersEnabled = null, malwareEnabled = true)
    ) {}
}
