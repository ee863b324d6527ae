// Stand-in for the rd platform (not rebuilt): the number of the last request a frontend queued, for the host to wait for.
package com.jetbrains.rd.platform.codeWithMe.patchEngine

data class PatchEngineSynchronizationData(val requestNumber: Long) {
  companion object {
    fun serializer(): kotlinx.serialization.KSerializer<PatchEngineSynchronizationData> = kotlinx.serialization.serializer()
  }
}
