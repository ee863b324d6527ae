/*
 * Listeners that tie a remote settings page's visibility and cache eviction to its content.
 * Showing the loading panel marks it visible and requests the content, plus the top component when
 * the page is available. Hiding it marks it invisible and releases the content if possible. The
 * two eviction callbacks release the content or the top component.
 */
package com.jetbrains.thinclient.options

import javax.swing.event.AncestorEvent
import javax.swing.event.AncestorListener

/** Asks the host for a page's content (and top component) when its loading panel is shown; lets it go when hidden. */
internal class ThinClientRemoteConfigurableCreateComponentClosure(private val configurable: ThinClientRemoteConfigurable) : AncestorListener {
  override fun ancestorAdded(event: AncestorEvent?) {
    // The visibility flag is updated before the request here and before the release on removal.
    configurable.isLoadingPanelVisible = true
    configurable.requestContent()
    if (configurable.isAvailable()) configurable.requestTopComponent()
  }

  override fun ancestorRemoved(event: AncestorEvent?) {
    configurable.isLoadingPanelVisible = false
    configurable.disposeContentComponentIfPossible()
  }

  override fun ancestorMoved(event: AncestorEvent?) {}
}

/** Runs when the page's content is pushed out of the cache of streamed components. */
internal class ThinClientRemoteConfigurableRequestContentClosure1x1(private val configurable: ThinClientRemoteConfigurable) : () -> Unit {
  override fun invoke() = configurable.disposeContentComponentIfPossible()
}

/** Runs when the page's top component is pushed out of the cache of streamed components. */
internal class ThinClientRemoteConfigurableRequestTopComponentClosure1x1(private val configurable: ThinClientRemoteConfigurable) : () -> Unit {
  override fun invoke() = configurable.disposeTopComponentIfPossible()
}
