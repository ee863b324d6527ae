/*
 * A suspend function object that, when invoked, passes the locale and region held in a
 * LocaleAndRegionModel to the listener's handleChange.
 */
package com.jetbrains.rdserver.settings

import com.jetbrains.rd.ide.model.LocaleAndRegionModel
import kotlinx.coroutines.CoroutineScope

internal class BackendLanguageAndRegionSettingsListenerSubscribeForFrontendChangesClosure1x1(
    private val listener: BackendLanguageAndRegionSettingsListener,
    private val localeAndRegion: LocaleAndRegionModel
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        listener.handleChange(localeAndRegion.locale, localeAndRegion.region)
    }
}
