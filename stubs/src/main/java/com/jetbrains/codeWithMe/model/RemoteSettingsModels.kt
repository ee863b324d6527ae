// Stand-in for the rd framework's generated models (not rebuilt): the host's settings as a client shows them (sessions, pages, components).
package com.jetbrains.codeWithMe.model

import com.jetbrains.ide.model.uiautomation.BeControl
import com.jetbrains.rd.framework.IProtocol
import com.jetbrains.rd.framework.impl.RdMap
import com.jetbrains.rd.framework.impl.RdOptionalProperty
import com.jetbrains.rd.framework.impl.RdProperty
import com.jetbrains.rd.framework.impl.RdSignal

data class RemoteSettingsSessionKey(val projectId: com.jetbrains.rd.ide.model.RdProjectId?)
class ConfigurableInfo(val id: String, val displayName: String, val groupId: String?, val parentId: String? = null,
                       val description: String? = null, val children: List<ConfigurableChild>? = null, val weight: Int = 0,
                       val isTopComponentProvider: Boolean = false, val projectId: com.jetbrains.rd.ide.model.RdProjectId? = null,
                       val className: String? = null)
/** A child page as its parent page lists it (a link to it). */
class ConfigurableChild(val id: String, val displayName: String)
class ConfigurableGroupInfo(val id: String, val displayName: String)

abstract class ConfigurableComponentContent
class BeControlConfigurableComponentContent(val control: BeControl) : ConfigurableComponentContent() { val beControl: BeControl get() = control }
class EmptyConfigurableComponentContent : ConfigurableComponentContent()
class ConfigurableComponent { val content = RdOptionalProperty<ConfigurableComponentContent>() }
class TopComponentControllerModel {
  val showProgress = RdProperty(false)
  val showProject = RdProperty(false)
  val topLeftComponent = RdProperty<BeControl?>(null)
}
class TopComponentModel {
  val topComponentControllerModel = RdOptionalProperty<TopComponentControllerModel>()
  val topComponent = RdOptionalProperty<BeControl>()
}
class ConfigurableModel(val id: String = "") {
  val apply = RdSignal<Unit>()
  val reset = RdSignal<Unit>()
  val checkIsModified = RdSignal<Unit>()
  val isModified = RdProperty(false)
  val contentComponent = RdProperty<ConfigurableComponent?>(null)
  val topComponentModel = RdProperty<TopComponentModel?>(null)
}
/** One opening of the settings dialog on a client: the pages it offers and the pages it shows. */
class RemoteSettingsSession(val configurablesInfos: List<ConfigurableInfo>, val groupInfos: List<ConfigurableGroupInfo>) {
  val canBeDisposed = RdProperty(false)
  val plannedToDispose = RdProperty(false)
  val apply = RdSignal<Unit>()
  val cancel = RdSignal<Unit>()
  val searchText = RdProperty("")
  val configurablesModels = RdMap<String, ConfigurableModel>()
}
class RemoteSettingsModel { val remoteSettingsSessions = RdMap<RemoteSettingsSessionKey, RemoteSettingsSession>() }
val IProtocol.remoteSettingsModel: RemoteSettingsModel get() = getOrCreateExtension(RemoteSettingsModel::class) { RemoteSettingsModel() }
