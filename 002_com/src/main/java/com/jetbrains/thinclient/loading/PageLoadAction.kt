package com.jetbrains.thinclient.loading

import com.intellij.ide.remote.AccountStore

/**
 * Loads a page of a [PageLoader]: the loader's markers for the page are passed to
 * [PageLoader.runWithMarkers] together with [key] and a callback that calls [PageLoader.loadPage].
 *
 * @param pageLoader The [PageLoader] whose page is being loaded.
 * @param pageIndex Index of the page to load.
 * @param key Key of the load operation, passed to [PageLoader.runWithMarkers].
 */
internal class PageLoadAction(
    private val pageLoader: PageLoader,
    private val pageIndex: Int,
    private val key: String
) {
    /**
     * Performs the page load and, if [AccountStore.current] returns a value,
     * stores the incremented [ConnectionStateServices] state.
     */
    fun execute() {
        val currentState = ConnectionStateServices.getInstance().getState()
        val markers = pageLoader.markersFor(pageIndex)
        PageLoader.runWithMarkers(pageLoader, markers, key) {
            loadPage(pageLoader, pageIndex)
        }
        if(AccountStore.current() != null) {
            ConnectionStateServices.getInstance().setState(currentState + 1)
        }
    }

    private fun loadPage(pageLoader: PageLoader, pageIndex: Int) {
        pageLoader.loadPage(pageIndex)
    }
}
