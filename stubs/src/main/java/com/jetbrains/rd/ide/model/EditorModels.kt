// Stand-in for the rd framework's generated IDE models (not rebuilt): file editor models and ids shared with a client.
package com.jetbrains.rd.ide.model

import com.jetbrains.rd.framework.impl.RdOptionalProperty
import com.jetbrains.rd.framework.impl.RdProperty

data class RdFileId(val id: Int)
data class RdFileEditorId(val id: Int)
class OpenWithFocusRequest(val requestFocus: Boolean)

/** The model of one editor of a file, as the client shows it. */
open class FileEditorModel {
  val isValid = RdProperty(true)
}
class FileEditorIdAndModel(val id: RdFileEditorId, val model: FileEditorModel)

/** The editors of one file, opened together; the client opens them when asked with [openWithFocus]. */
class FileEditorCompositeModel {
  val openWithFocus = RdOptionalProperty<OpenWithFocusRequest>()
}

/** An icon as a client draws it: PNG bytes. */
class IconModel(val png: ByteArray)
