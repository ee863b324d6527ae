// Stand-in for the rd client library (not rebuilt): turns the host's rich-text HTML into the client's; the stand-in host sends
// plain HTML, so it stays as it is.
package com.jetbrains.rdclient.ui

object RichTextHtmlUtils {
  @JvmStatic fun highlightAttributedParts(html: String): String = html
}
