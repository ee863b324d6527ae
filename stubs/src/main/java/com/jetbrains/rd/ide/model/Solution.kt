// Stand-in for the rd framework's generated IDE models (not rebuilt): the per-project protocol model and the models on it.
package com.jetbrains.rd.ide.model

import com.jetbrains.rd.framework.IProtocol
import com.jetbrains.rd.framework.impl.RdMap
import com.jetbrains.rd.framework.impl.RdProperty
import com.jetbrains.rd.framework.impl.RdSignal

data class RdProjectId(val value: String)

class SolutionLifecycle {
  val readyForExtsRegistration = RdProperty(false)
  val isBackendReady = RdProperty(false)
}

/** The model of one project as the protocol shares it. */
class Solution(val protocol: IProtocol) {
  val solutionLifecycle = SolutionLifecycle()
  val writeLockAcquired = RdSignal<WriteLockInfo>()
  private val extensions = HashMap<Class<*>, Any>()
  fun <T : Any> getOrCreateExtension(clazz: Class<T>, create: () -> T): T =
    synchronized(extensions) { clazz.cast(extensions.getOrPut(clazz, create)) }
}

/** Who held the write lock: the distinct holders and the order they took it in (copied when the info is made). */
class WriteLockInfo(uniqueHolders: List<String>, holdersSequence: List<String>) {
  val uniqueHolders: List<String> = uniqueHolders.toList()
  val holdersSequence: List<String> = holdersSequence.toList()
}

class SettingsModel { val projectIsReady = RdMap<RdProjectId, Boolean>() }
val IProtocol.settingsModel: SettingsModel get() = getOrCreateExtension(SettingsModel::class) { SettingsModel() }

class LocaleAndRegionModel(val locale: String, val region: String)

/** A file sent over the protocol, by name and id. */
class FileTransmissionRequest(val name: String, val uuid: java.util.UUID)
