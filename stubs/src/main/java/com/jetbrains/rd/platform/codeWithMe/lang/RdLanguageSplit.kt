// Stand-in for the rd platform (not rebuilt): which modules and extensions of a language plug-in run on the frontend, the backend or
// both. The stand-in host's plug-in descriptors declare no content modules, so the collected lists are empty.
package com.jetbrains.rd.platform.codeWithMe.lang

import com.intellij.ide.plugins.IdeaPluginDescriptor

class RdLanguageSplitHelper(val side: ModuleType) {
  enum class ModuleType { FE, BE, COMMON }

  enum class WhereItRuns(val allowedTypes: Set<ModuleType>) {
    FRONTEND(setOf(ModuleType.FE, ModuleType.COMMON)),
    BACKEND(setOf(ModuleType.BE, ModuleType.COMMON)),
    COMMON(setOf(ModuleType.FE, ModuleType.BE, ModuleType.COMMON))
  }

  enum class Severity { INFO, WARNING, ERROR }

  data class ExtensionInfo(val epName: String, val whereItRuns: WhereItRuns, val allowed: Boolean, val severity: Severity,
                           val implementationList: List<String>)

  data class ModuleInfo(val moduleName: String, val type: ModuleType, val extensions: List<ExtensionInfo>)

  data class ModulesInfo(val modules: List<ModuleInfo>, val missingMandatoryExtensions: List<ExtensionInfo>)

  /** The modules of [descriptor] on this side and the mandatory extensions they miss. */
  fun collectModulesInfo(descriptor: IdeaPluginDescriptor): ModulesInfo = ModulesInfo(emptyList(), emptyList())
}

/** The backend's side of the language split, asked over RPC; the stand-in backend answers from what was set for each plug-in. */
class RdLanguageSplitRpc {
  private val backend = java.util.concurrent.ConcurrentHashMap<String, RdLanguageSplitHelper.ModulesInfo>()

  fun setBackendModules(pluginId: String, info: RdLanguageSplitHelper.ModulesInfo) {
    backend[pluginId] = info
  }

  suspend fun getModulesInfo(pluginId: String): RdLanguageSplitHelper.ModulesInfo =
    backend[pluginId] ?: RdLanguageSplitHelper.ModulesInfo(emptyList(), emptyList())

  companion object {
    private val rpc = RdLanguageSplitRpc()
    @JvmStatic fun getInstance(): RdLanguageSplitRpc = rpc
  }
}
