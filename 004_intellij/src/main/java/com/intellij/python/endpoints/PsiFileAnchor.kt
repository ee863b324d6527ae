package com.intellij.python.endpoints

import com.intellij.util.io.DataExternalizer
import java.io.DataInput
import java.io.DataOutput
import org.jetbrains.annotations.ApiStatus

/**
 * [psiTextOffset] is a start offset of important part of the file.
 * For views (modules, classes, functions, methods) it points to short text representation.
 */
@ApiStatus.Internal
data class PsiFileAnchor(val psiTextOffset: Int) {

  /**
   * The offset is written as a single 4-byte int, so read must mirror save exactly for stored data
   * to stay readable.
   */
  companion object {
    val EXTERNALIZER: DataExternalizer<PsiFileAnchor> = object : DataExternalizer<PsiFileAnchor> {
      override fun save(out: DataOutput, value: PsiFileAnchor) {
        out.writeInt(value.psiTextOffset)
      }

      override fun read(`in`: DataInput): PsiFileAnchor {
        return PsiFileAnchor(`in`.readInt())
      }
    }
  }
}
