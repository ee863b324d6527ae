/*
 * Hooks into the download callbacks of the embedded Chromium browser: it sets a download's default
 * location before the download starts and does nothing with later progress.
 */
package com.intellij.python.scientific.figures.interactive

import com.intellij.openapi.project.Project
import org.cef.browser.CefBrowser
import org.cef.callback.CefBeforeDownloadCallback
import org.cef.callback.CefDownloadItem
import org.cef.callback.CefDownloadItemCallback
import org.cef.handler.CefDownloadHandler
import java.nio.file.Path

/** Saves what a plot page downloads (a plot's "download as PNG") into the project folder, asking where with the browser's dialog. */
class BasicCefDownloadHandler(private val project: Project) : CefDownloadHandler {
  override fun onBeforeDownload(browser: CefBrowser, downloadItem: CefDownloadItem, suggestedName: String, callback: CefBeforeDownloadCallback) {
    // Without a project base path, the user's home folder is the default location.
    val folder = project.basePath?.let { Path.of(it) } ?: Path.of(System.getProperty("user.home"))
    // The suggested name is resolved inside that folder. The true flag asks Chromium to show its
    // save dialog with this path filled in.
    callback.Continue(folder.resolve(suggestedName).toString(), true)
  }

  /**
   * Progress updates are ignored, so nothing here reports progress or cancels a download.
   */
  override fun onDownloadUpdated(browser: CefBrowser, downloadItem: CefDownloadItem, callback: CefDownloadItemCallback) {}
}
