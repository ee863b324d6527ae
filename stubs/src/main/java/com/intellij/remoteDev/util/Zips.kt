// Stand-in for the host IDE's API (not rebuilt): copies the entries of a zip file into another archive.
package com.intellij.remoteDev.util

import com.intellij.util.io.Compressor
import java.nio.file.Path
import java.util.zip.ZipFile

fun Compressor.addAllFromZip(zip: Path, prefix: String) {
  ZipFile(zip.toFile()).use { z ->
    for (e in z.entries()) if (!e.isDirectory) z.getInputStream(e).use { addFile("$prefix/${e.name}", it) }
  }
}
