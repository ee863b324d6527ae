/*
 * Small objects that BackendRemoteSettingsHost hands out. The bind callbacks ask the host to
 * rebuild the client's settings session. The group and the Settings object serve a new session,
 * and the controller passes progress from a page's top component to the client. The Settings
 * subclass records the current selection and adds each selected page to a set shared with whoever
 * created it.
 */
package com.jetbrains.rdserver.options

import com.intellij.ide.plugins.DynamicPluginListener
import com.intellij.ide.plugins.IdeaPluginDescriptor
import com.intellij.openapi.options.Configurable
import com.intellij.openapi.options.ConfigurableGroup
import com.intellij.openapi.options.UnnamedConfigurable
import com.intellij.openapi.options.ex.Settings
import com.jetbrains.codeWithMe.model.RemoteSettingsSession
import com.jetbrains.codeWithMe.model.TopComponentControllerModel
import com.jetbrains.rd.util.lifetime.Lifetime
import kotlinx.coroutines.CoroutineScope

/** On binding: makes the client's settings session at once. */
internal class BackendRemoteSettingsHostBindClosure1x1(private val host: BackendRemoteSettingsHost) : suspend (CoroutineScope) -> Unit {
  /**
   * Asks for the refresh as soon as the coroutine started on binding runs.
   */
  override suspend fun invoke(scope: CoroutineScope) = host.requestRefresh()
}

/** Plugins loaded or unloaded change the pages: the client's settings session is made again. */
internal class BackendRemoteSettingsHostBindClosure1x2(private val host: BackendRemoteSettingsHost) : DynamicPluginListener {
  /**
   * Any load triggers a refresh, whatever the plugin contributes.
   */
  override fun pluginLoaded(pluginDescriptor: IdeaPluginDescriptor) = host.requestRefresh()
  /**
   * Runs for every unload, including one that is part of an update.
   */
  override fun pluginUnloaded(pluginDescriptor: IdeaPluginDescriptor, isUpdate: Boolean) = host.requestRefresh()
}

/** All the host's pages as one group. */
internal class BackendRemoteSettingsHostCreateNewSessionGroupClosure2x1(private val storage: BackendConfigurablesStorage) : ConfigurableGroup {
  /**
   * Same title as the single group BackendConfigurablesStorage reports under ROOT.
   */
  override fun getDisplayName() = "Settings"
  /**
   * Builds a fresh array on each call, in the storage's map order, which is the order the pages
   * were collected.
   */
  override fun getConfigurables(): Array<Configurable> = storage.getConfigurables().toTypedArray()
}

/** The settings dialog as the client's pages see it: selecting a page opens it on the client and counts it as possibly changed. */
internal class BackendRemoteSettingsHostCreateNewSessionMySettingsClosure2x1(
  private val session: RemoteSettingsSession,
  private val host: BackendRemoteSettingsHost,
  private val probablyChangedConfigurables: MutableSet<UnnamedConfigurable>,
  groups: List<ConfigurableGroup>,
) : Settings(groups) {
  /**
   * Volatile, so a thread other than the selecting one sees the latest choice; only selectImpl
   * sets it.
   */
  @Volatile var selected: Configurable? = null; private set

  /**
   * A null selection only clears selected. The shared set is never emptied here, and selecting the
   * same page twice leaves one entry.
   */
  override fun selectImpl(configurable: Configurable?) {
    selected = configurable
    if (configurable != null) probablyChangedConfigurables.add(configurable)
  }
}

/** What a page's top component asks of the client's dialog (a progress indicator). */
internal class BackendRemoteSettingsHostCreateComponentComponentControllerClosure(
  private val controllerModel: TopComponentControllerModel,
  private val lifetime: Lifetime,
  private val host: BackendRemoteSettingsHost,
) : Configurable.TopComponentController {
  /**
   * true turns the client's progress indicator on and false turns it off, through the model's
   * property.
   */
  override fun showProgress(start: Boolean) = controllerModel.showProgress.set(start)
}

/** The page's top component provider, when it offers one. */
internal fun Configurable.asTopComponentProvider(): Configurable.TopComponentProvider? = this as? Configurable.TopComponentProvider
