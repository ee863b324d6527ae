// Stand-in for the rd framework's generated models (not rebuilt): the host's settings as a client shows them (sessions, pages, components).
package com.jetbrains.codeWithMe.model

import com.jetbrains.ide.model.uiautomation.BeControl
import com.jetbrains.rd.framework.IProtocol
import com.jetbrains.rd.framework.impl.RdMap
import com.jetbrains.rd.framework.impl.RdProperty
import com.jetbrains.rd.framework.impl.RdSignal

data class RemoteSettingsSessionKey(val projectId: com.jetbrains.rd.ide.model.RdProjectId?)
class ConfigurableInfo(val id: String, val displayName: String, val groupId: String?)
class ConfigurableGroupInfo(val id: String, val displayName: String)

abstract class ConfigurableComponentContent
class BeControlConfigurableComponentContent(val control: BeControl) : ConfigurableComponentContent()
class EmptyConfigurableComponentContent : ConfigurableComponentContent()
class ConfigurableComponent { val content = RdProperty<ConfigurableComponentContent?>(null) }
class TopComponentControllerModel { val showProgress = RdProperty(false) }
class TopComponentModel {
  val topComponentControllerModel = RdProperty<TopComponentControllerModel?>(null)
  val topComponent = RdProperty<BeControl?>(null)
}
class ConfigurableModel {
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
