/*
 * Hosts the backend side of a remote settings dialog: it publishes a RemoteSettingsSession into
 * the protocol's remoteSettingsModel under a project-derived key, and for each configurable the
 * frontend asks for it builds the Swing component locally and transfers it as a BeControl.
 * Refreshes go through requestRefresh, which coalesces calls and runs refreshRemoteSettingsModel
 * on the EDT, where an existing session is created, replaced, left waiting or marked for disposal.
 * createNewSession wires the session's apply and cancel signals and its configurable models to
 * per-configurable handlers, and components stay cached in initializedConfigurables until the
 * dialog closes. A companion flag, initialized, is shared by all instances and switches many
 * branches. Log and bundle strings are kept encoded and decoded with caching by decodeCached.
 */
package com.jetbrains.rdserver.options

import com.intellij.codeWithMe.ClientId
import com.intellij.ide.DataManager
import com.intellij.ide.plugins.DynamicPluginListener
import com.intellij.openapi.application.ApplicationManager
import com.intellij.openapi.application.EDT
import com.intellij.openapi.client.ClientAppSession
import com.intellij.openapi.diagnostic.logger
import com.intellij.openapi.options.Configurable
import com.intellij.openapi.options.ConfigurationException
import com.intellij.openapi.options.UnnamedConfigurable
import com.intellij.openapi.options.ex.ConfigurableCardPanel
import com.intellij.openapi.options.ex.Settings
import com.intellij.openapi.options.newEditor.SettingsTreeView
import com.intellij.openapi.project.Project
import com.intellij.openapi.rd.createNestedDisposable
import com.intellij.openapi.ui.Messages
import com.intellij.openapi.util.Key
import com.intellij.openapi.util.text.HtmlBuilder
import com.intellij.openapi.util.text.HtmlChunk
import com.jetbrains.codeWithMe.model.BeControlConfigurableComponentContent
import com.jetbrains.codeWithMe.model.ConfigurableComponent
import com.jetbrains.codeWithMe.model.ConfigurableModel
import com.jetbrains.codeWithMe.model.EmptyConfigurableComponentContent
import app.reflect.ReflectCache
import com.jetbrains.codeWithMe.model.RemoteSettingsSession
import com.jetbrains.codeWithMe.model.RemoteSettingsSessionKey
import com.jetbrains.codeWithMe.model.TopComponentControllerModel
import com.jetbrains.codeWithMe.model.TopComponentModel
import com.jetbrains.codeWithMe.model.remoteSettingsModel
import com.jetbrains.ide.model.uiautomation.BeControl
import com.jetbrains.rd.platform.rdProjectId
import com.jetbrains.rd.ui.bedsl.dsl.label
import com.jetbrains.rd.util.lifetime.Lifetime
import com.jetbrains.rd.util.reactive.viewNotNull
import com.jetbrains.rdserver.SplitBackendBundle
import com.jetbrains.rdserver.core.protocol
import com.jetbrains.rdserver.lux.util.createDirectTransferComponent
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import java.lang.reflect.InvocationTargetException
import java.util.IdentityHashMap
import java.util.concurrent.atomic.AtomicBoolean
import javax.swing.JComponent
import javax.swing.JDialog
import javax.swing.JPanel
import javax.swing.SwingUtilities

/**
 * One host per client session and optional project; every coroutine and subscription it starts is
 * tied to lifetime, so ending the lifetime stops refreshes and removes the handlers.
 */
class BackendRemoteSettingsHost(
  private val lifetime: Lifetime, private val project: Project?, internal val session: ClientAppSession,
) {
  /**
   * The key carries the project's rd id, or null without a project, so a project-level and an
   * application-level host use separate entries in remoteSettingsSessions.
   */
  internal val key: RemoteSettingsSessionKey = RemoteSettingsSessionKey(project?.rdProjectId)
  /**
   * Keyed by identity, so two configurables that compare equal still get their own component;
   * entries are removed only by disposeComponents.
   */
  private val initializedConfigurables = IdentityHashMap<Configurable, JComponent>()
  internal val model get() = session.protocol.remoteSettingsModel

  /**
   * Returns the cached component, and builds and caches one only when initialized is set, none is
   * cached yet and createIfNeeded is true; in every other case the result may be null.
   */
  internal fun getComponent(configurable: Configurable, createIfNeeded: Boolean): JComponent? {
    val component = initializedConfigurables[configurable]
    if (!initialized || component != null || !createIfNeeded) {
      return component
    }

    val new = ConfigurableCardPanel.createConfigurableComponent(configurable)
    initializedConfigurables[configurable] = new
    return new
  }

  /**
   * Calls disposeUIResources on each cached configurable and then empties the cache, so the next
   * getComponent builds fresh components for the next dialog.
   */
  private fun disposeComponents() {
    for (configurable in initializedConfigurables.keys) {
      configurable.disposeUIResources()
      // If the flag turns off during the loop, it stops at once and the map is not cleared.
      if (isUninitialized()) return
    }
    initializedConfigurables.clear()
  }

  /**
   * The closure passed to withContext runs on the EDT only when initialized is set; the plugin
   * listener is subscribed in either case.
   */
  fun bind() = lifetime.coroutineScope.launch {
    if (initialized) {
      withContext(Dispatchers.EDT, BackendRemoteSettingsHostBindClosure1x1(this@BackendRemoteSettingsHost))
    }
    // The connection belongs to a disposable nested in lifetime, so the subscription ends together
    // with the host.
    ApplicationManager.getApplication().messageBus.connect(lifetime.createNestedDisposable())
      .subscribe(DynamicPluginListener.TOPIC, BackendRemoteSettingsHostBindClosure1x2(this@BackendRemoteSettingsHost))
  }

  /**
   * Set while a refresh is queued but has not started, so several requests in a row produce one
   * refresh.
   */
  private val isRefreshRequested = AtomicBoolean(false)

  internal fun requestRefresh() {
    // When initialized, only the caller that flips the flag from false to true goes on. When not
    // initialized the check is skipped and a coroutine is launched, which then returns at once.
    if (!isUninitialized() && !isRefreshRequested.compareAndSet(false, true)) return

    lifetime.coroutineScope.launch(Dispatchers.EDT) {
      if (isUninitialized()) return@launch
      // Cleared before the refresh runs, so a request arriving during the refresh queues another
      // one instead of being lost.
      isRefreshRequested.set(false)
      refreshRemoteSettingsModel()
    }
  }

  /**
   * Runs on the EDT. With no session under key it creates one; a session whose canBeDisposed is
   * set is replaced; a session already marked plannedToDispose is left alone; otherwise the
   * session is marked and watched until it may be disposed.
   */
  private suspend fun refreshRemoteSettingsModel() {
    val stringKey = 117829581078124L.toInt()
    val remoteSettingsSession = model.remoteSettingsSessions[key]
    if (remoteSettingsSession == null) {
      LOG.trace(decryptString(1448323500 - 59223, 1448192430 + 57000, stringKey))
      model.remoteSettingsSessions[key] = createNewSession()
      return
    }

    if (remoteSettingsSession.canBeDisposed.value) {
      LOG.trace(decryptString(1448323500 - 59226, -1448192430 - 61755, stringKey))
      model.remoteSettingsSessions[key] = createNewSession()
      return
    }

    if (remoteSettingsSession.plannedToDispose.value) {
      LOG.trace(decryptString(1448323500 - 59228, 1448192430 + 59520, stringKey))
      return
    }

    LOG.trace(decryptString(1448323500 - 59225, -1448323500 + 59102, stringKey))
    // Marking first makes a later refresh take the waiting branch above instead of advising a
    // second time.
    remoteSettingsSession.plannedToDispose.set(true)
    // When canBeDisposed turns true this requests another refresh, which then goes through the
    // replace branch.
    remoteSettingsSession.canBeDisposed.advise(lifetime) { canBeDisposed ->
      val lambdaKey = 73106913602558L.toInt()
      LOG.trace(decryptString(-2019657630 - 57490, 2019657630 + 38873, lambdaKey) + canBeDisposed)
      // With the flag off, every change of the value requests a refresh, not only a change to
      // true.
      if (!initialized) {
        requestRefresh()
      }
      else if (canBeDisposed) {
        LOG.trace(decryptString(-2019657630 - 57489, 2019657630 + 59576, lambdaKey))
        requestRefresh()
      }
    }
  }

  /**
   * Built on Dispatchers.Default. Without initialized, or when the client session is not the
   * controller, the result is a session with empty configurable and group lists and no handlers.
   */
  internal suspend fun createNewSession(): RemoteSettingsSession = withContext(Dispatchers.Default) {
    if (isUninitialized() || !session.isController) return@withContext RemoteSettingsSession(emptyList(), emptyList())

    val configurablesStorage = BackendConfigurablesStorage(project)
    // From here on, session names the new RemoteSettingsSession and shadows the ClientAppSession
    // field; the check above still uses the field.
    val session = RemoteSettingsSession(configurablesStorage.configurablesInfos, configurablesStorage.groupInfos)
    // Collects every configurable the frontend opened in this dialog; on apply only those are
    // checked with isModified.
    val probablyChangedConfigurables = mutableSetOf<UnnamedConfigurable>()
    val group = BackendRemoteSettingsHostCreateNewSessionGroupClosure2x1(configurablesStorage)
    val mySettings = BackendRemoteSettingsHostCreateNewSessionMySettingsClosure2x1(session, this@BackendRemoteSettingsHost,
                                                                                    probablyChangedConfigurables, listOf(group))

    // Shared by apply and cancel, so both paths drop the tracked set and dispose the cached
    // components.
    fun cleanupOnDialogClose() {
      probablyChangedConfigurables.clear()
      disposeComponents()
    }

    val dataContextPanel = JPanel()
    // While lifetime is alive, the panel answers Settings.KEY data requests with mySettings; the
    // provider is removed when lifetime ends, and the panel is passed as the data-context
    // component of each transferred control.
    lifetime.bracketIfAlive({ DataManager.registerDataProvider(dataContextPanel) { if (Settings.KEY.`is`(it)) mySettings else null } },
                            { DataManager.removeDataProvider(dataContextPanel) })

    // Applies the modified configurables first, then cleans up, so components are still alive
    // while they are applied.
    session.apply.advise(lifetime) {
      applyChangesIfNeed(probablyChangedConfigurables)
      cleanupOnDialogClose()
    }
    session.cancel.advise(lifetime) { cleanupOnDialogClose() }
    // Lazy, so the spotlights manager is built only when the first content component is created.
    val spotlightsManager = lazy { BackendSpotlightsManager(project, listOf(group), session, lifetime, lifetime.coroutineScope) }
    // For each configurable model the frontend adds, the configurable is found by id; an unknown
    // id shows an error in place of the content.
    session.configurablesModels.view(lifetime) { configurableModelLifetime, configurableId, configurableModel ->
      val configurable = configurablesStorage.getConfigurable(configurableId)
      // When the flag is off, a missing configurable is not caught here and the non-null assertion
      // below throws.
      if (initialized && configurable == null) {
        showConfigurableNotFoundError(configurableId, configurableModel, configurableModelLifetime)
        return@view
      }
      if (initialized) probablyChangedConfigurables.add(configurable!!)
      initConfigurableModel(configurableModel, configurable!!, configurableModelLifetime, spotlightsManager, dataContextPanel)
    }
    LOG.trace(SessionStrings.decrypt(-930465930 - 30265, 930465930 + 27978, 34403618538241L.toInt()))
    session
  }

  /**
   * Builds the component right away under the local client id, then routes the model's apply,
   * reset and modification-check signals to the configurable.
   */
  private fun initConfigurableModel(configurableModel: ConfigurableModel,
                                    configurable: Configurable,
                                    configurableModelLifetime: Lifetime, spotlightsManager: Lazy<BackendSpotlightsManager>,
                                    dataContextPanel: JComponent) {
    val component = ClientId.withExplicitClientId(ClientId.localId) {
      this@BackendRemoteSettingsHost.getComponent(configurable, createIfNeeded = true)
    }

    // A ConfigurationException is logged and shown in a dialog; any other exception from apply is
    // not caught here.
    configurableModel.apply.advise(configurableModelLifetime) {
      try {
        ClientId.withExplicitClientId(ClientId.localId) { configurable.apply() }
      }
      catch (e: ConfigurationException) {
        LOG.warn(e)
        showOnApplyExceptionMessage(e, configurable)
      }
    }

    configurableModel.reset.advise(configurableModelLifetime) {
      ClientId.withExplicitClientId(ClientId.localId) { configurable.reset() }
    }

    // Answers each check request by writing the current isModified result back into the model.
    configurableModel.checkIsModified.advise(configurableModelLifetime) {
      val isModified = ClientId.withExplicitClientId(ClientId.localId) { configurable.isModified() }
      configurableModel.isModified.set(isModified)
    }

    // Each time the frontend sets a non-null content model, a control is built for it under that
    // model's own lifetime.
    configurableModel.contentComponent.viewNotNull(configurableModelLifetime) { lifetime, contentComponentModel ->
      contentComponentModel.createComponent(configurable, component, lifetime, spotlightsManager.value, dataContextPanel)
    }

    // The top component is wired only for configurables that act as a TopComponentProvider.
    val topComponentProvider = configurable.asTopComponentProvider()
    if (topComponentProvider != null) {
      configurableModel.topComponentModel.viewNotNull(configurableModelLifetime) { lifetime, topComponentModel ->
        topComponentModel.createComponent(topComponentProvider, lifetime)
      }
    }
  }

  /**
   * Logs the localized error and, whenever the frontend sets a content model, fills it with a
   * label carrying the same text.
   */
  private fun showConfigurableNotFoundError(configurableId: String, configurableModel: ConfigurableModel, lifetime: Lifetime) {
    val errorMessage = SplitBackendBundle.message(decryptString(870698010 - 3768, 870698010 - 10931, 39647713788240L.toInt()),
                                                  configurableId)
    LOG.error(errorMessage)
    // Tell the frontend side about the problem with the received configurable id.
    configurableModel.contentComponent.advise(lifetime) { contentComponentModel: ConfigurableComponent? ->
      if (contentComponentModel != null) {
        contentComponentModel.content.set(BeControlConfigurableComponentContent(errorMessage.label() as BeControl))
      }
    }
  }

  /**
   * With initialized set, a null component yields empty content and a present one gets the
   * spotlight painter. The component is then transferred with dataContextPanel as its data
   * context, and the dialog holding it is tagged.
   */
  private fun ConfigurableComponent.createComponent(configurable: Configurable,
                                                    configurableComponent: JComponent?,
                                                    lifetime: Lifetime,
                                                    spotlightsManager: BackendSpotlightsManager,
                                                    dataContextPanel: JComponent) {
    if (initialized) {
      if (configurableComponent == null) {
        content.set(EmptyConfigurableComponentContent())
        return
      }
      spotlightsManager.installSpotlightPainter(configurableComponent, configurable, lifetime)
    }
    val control = createDirectTransferComponent(lifetime, session, configurableComponent!!, dataContextComponent = dataContextPanel)
    val windowAncestor = SwingUtilities.getWindowAncestor(configurableComponent)
    // With initialized set, the safe cast yields null for a window that is not a JDialog, so no
    // tag is set; otherwise the plain cast is used.
    val dialog = if (initialized) windowAncestor as? JDialog else windowAncestor as JDialog?
    dialog?.rootPane?.putClientProperty(SETTINGS_HOST_WINDOW_KEY, true)
    content.set(BeControlConfigurableComponentContent(control))
  }

  /**
   * Publishes a fresh controller model before asking the provider for its center component, so the
   * controller closure can use it, then transfers that component as the top control.
   */
  private fun TopComponentModel.createComponent(topComponentProvider: Configurable.TopComponentProvider, lifetime: Lifetime) {
    val controllerModel = TopComponentControllerModel()
    topComponentControllerModel.set(controllerModel)
    val centerComponent = topComponentProvider.getCenterComponent(
      BackendRemoteSettingsHostCreateComponentComponentControllerClosure(controllerModel, lifetime, this@BackendRemoteSettingsHost))
    val control = createDirectTransferComponent(lifetime, session, centerComponent)
    topComponent.set(control)
  }

  /**
   * Checks each tracked configurable with isModified and applies those that changed, counting
   * failures in each phase and logging the timings and counts.
   */
  private fun applyChangesIfNeed(probablyChangedConfigurables: MutableSet<UnnamedConfigurable>) {
    val stringKey = 128757267404106L.toInt()

    // Calls a static method with no arguments, resolved through ReflectCache, and casts its result
    // to Long; the exception thrown by the target replaces the reflection wrapper.
    fun readTimestamp(): Long {
      val arguments = ReflectCache.packArgs()
      val method = ReflectCache.resolveMethod(-7727714178968104538L, 128757267404106L)
      try {
        return method.invoke(null, *arguments) as Long
      }
      catch (e: InvocationTargetException) {
        throw e.targetException
      }
    }

    val start = readTimestamp()
    var isModifiedErrors = 0
    var applyErrors = 0
    // With the flag off, only the first tracked configurable is kept and it is applied whether
    // modified or not.
    val modifiedConfigurables = probablyChangedConfigurables
      .let { if (initialized) it else it.take(1) }
      .filter {
        val isModified = try {
          ClientId.withExplicitClientId(ClientId.localId) {
            return@withExplicitClientId it.isModified
          }
        }
        catch (t: Throwable) {
          isModifiedErrors++
          LOG.error(t)
          false
        }
        isModified || !initialized
      }
    // Example: start 1000, read after filtering 1040, read after applying 2300 gives filterTime 40
    // and applyTime 2300 - 1000 - 40 = 1260.
    val filterTime = readTimestamp() - start
    modifiedConfigurables
      .forEach {
        try {
          ClientId.withExplicitClientId(ClientId.localId) {
            it.apply()
          }
        }
        catch (e: ConfigurationException) {
          LOG.warn(e)
          showOnApplyExceptionMessage(e, it)
        }
        catch (t: Throwable) {
          applyErrors++
          LOG.error(t)
        }
      }
    // The ConfigurationException branch above shows a dialog but does not count toward
    // applyErrors; only other throwables do.
    val applyTime = readTimestamp() - start - filterTime

    val message = decryptString(-1557111600 - 45910, 1557111600 + 44621, stringKey) + filterTime +
                  decryptString(-1557111600 - 45909, 1557111600 + 43559, stringKey) + applyTime +
                  decryptString(-1557111600 - 45908, 1557111600 + 49383, stringKey) + probablyChangedConfigurables.size +
                  decryptString(-1557111600 - 45907, -1557111600 - 55684, stringKey) + modifiedConfigurables.size +
                  decryptString(-1557111600 - 45906, -1557111600 - 55154, stringKey) + isModifiedErrors +
                  decryptString(-1557111600 - 45905, 1557111600 + 52454, stringKey) + applyErrors
    // In the example above, applyTime 1260 exceeds 1000, so the summary is logged as a warning
    // rather than a trace.
    if (initialized && (filterTime > 100L || applyTime > 1000L)) {
      LOG.warn(decryptString(-1557111600 - 45936, 1557111600 + 51009, stringKey) + message)
    }
    else {
      LOG.trace(message)
    }
  }

  /**
   * Builds an HTML message: a header naming the configurable when it is a Configurable, a generic
   * header otherwise, then the exception's own HTML text. The project for the dialog comes from
   * SettingsTreeView, else from the first project session, else null.
   */
  private fun showOnApplyExceptionMessage(e: ConfigurationException, configurable: UnnamedConfigurable) {
    val stringKey = 135460353648323L.toInt()
    val html = HtmlBuilder()
    // With the flag off, no header is added and the method returns before any dialog is shown.
    val project = if (!initialized) {
      null
    }
    else if (configurable is Configurable) {
      html.append(SplitBackendBundle.message(decryptString(1380036030 + 60714, 1380036030 + 64599, stringKey),
                                             configurable.displayName)).br()
      SettingsTreeView.prepareProject(null, configurable)
    }
    else {
      html.append(SplitBackendBundle.message(decryptString(1380036030 + 60716, -1380036030 - 55154, stringKey))).br()
      null
    }
    html.append(e.messageHtml)
    if (!initialized) return
    Messages.showMessageDialog(project ?: session.projectSessions.firstOrNull()?.project, html.wrapWith(HtmlChunk.html()).toString(), e.title, Messages.getErrorIcon())
  }

  companion object {
    /**
     * Stored in the companion, so one value is shared by all hosts and read by nearly every
     * method.
     */
    private var initialized = true

    /**
     * Filled once when the companion is initialized; decryptString indexes into this list.
     */
    private val encryptedStrings: Array<String> = ArrayList<String>().apply {
      unpackStrings("", 8, 43, intArrayOf(95, 90, 16, 106, 97, 110, 23), this)
      unpackStrings("", 11, 114, intArrayOf(95, 90, 16, 106, 97, 110, 23), this)
    }.toTypedArray()
    /**
     * Cache of decoded strings; a decoded index must fall inside this array.
     */
    private val decryptedStrings = arrayOfNulls<String>(30)
    /**
     * Holds 256 entries, so any low byte of a string's first char picks a valid shift.
     */
    private val STRING_SHIFTS = intArrayOf(
      39, 24, 121, 80, 144, 166, 216, 159, 46, 249,
      226, 184, 193, 52, 88, 161, 2, 48, 97, 223,
      146, 138, 4, 7, 18, 158, 198, 219, 49, 225,
      50, 59, 230, 245, 110, 11, 200, 26, 6, 246,
      221, 98, 31, 109, 189, 172, 218, 91, 177, 139,
      70, 83, 29, 241, 152, 181, 210, 237, 180, 224,
      69, 235, 167, 173, 28, 236, 10, 32, 208, 174,
      204, 188, 203, 3, 217, 33, 104, 82, 116, 21,
      156, 220, 79, 105, 51, 129, 65, 222, 76, 164,
      254, 201, 13, 247, 9, 212, 119, 67, 141, 19,
      229, 209, 192, 215, 248, 125, 20, 23, 170, 143,
      127, 57, 22, 148, 34, 17, 37, 165, 242, 16,
      238, 120, 85, 40, 115, 5, 207, 195, 205, 86,
      134, 175, 60, 130, 12, 118, 107, 211, 81, 228,
      155, 41, 44, 8, 160, 61, 131, 132, 96, 153,
      15, 102, 213, 123, 43, 168, 73, 154, 54, 53,
      150, 90, 243, 64, 206, 240, 190, 95, 136, 75,
      112, 62, 108, 68, 27, 63, 30, 113, 151, 163,
      100, 253, 199, 66, 140, 77, 145, 171, 250, 147,
      176, 103, 194, 42, 234, 179, 92, 126, 0, 182,
      111, 187, 185, 89, 197, 72, 47, 186, 35, 169,
      178, 84, 55, 162, 244, 202, 135, 196, 251, 36,
      214, 142, 191, 106, 38, 133, 93, 87, 45, 231,
      117, 149, 128, 137, 239, 71, 58, 94, 122, 101,
      14, 255, 183, 1, 252, 157, 227, 232, 25, 78,
      124, 99, 233, 56, 74, 114,
    )

    /**
     * Client property key put on the root pane of a dialog that hosts a settings component.
     */
    val SETTINGS_HOST_WINDOW_KEY = Key.create<Boolean>(decryptString(-554688240 + 27521, 554688240 - 53188, 87114267013296L.toInt()))
    internal val LOG = logger<BackendRemoteSettingsHost>()

    /**
     * Writes the shared flag that switches behavior in every instance.
     */
    @JvmStatic
    fun setInitialized(value: Boolean) {
      initialized = value
    }

    @JvmStatic
    fun getInitialized() = initialized

    @JvmStatic
    fun isUninitialized() = !initialized

    private fun decryptString(index: Int, seed: Int, key: Int): String =
      decodeCached(encryptedStrings, decryptedStrings, STRING_SHIFTS, 0x3c3a, index, seed, key)
  }
}

/**
 * A second string table with its own shifts and index mask; createNewSession uses it for one trace
 * message.
 */
private object SessionStrings {
  private val encrypted: Array<String> = ArrayList<String>().apply {
    unpackStrings("", 29, 112, intArrayOf(35, 85, 114, 66, 92, 33, 62), this)
  }.toTypedArray()
  /**
   * Holds two cached slots, so only indices that map to 0 or 1 can be decoded.
   */
  private val decrypted = arrayOfNulls<String>(2)
  private val SHIFTS = intArrayOf(
    166, 103, 75, 69, 51, 114, 176, 239, 241, 35,
    153, 201, 152, 127, 178, 250, 29, 252, 58, 95,
    146, 175, 139, 207, 221, 245, 211, 156, 198, 159,
    234, 123, 161, 32, 1, 237, 216, 20, 174, 77,
    179, 203, 185, 193, 220, 205, 138, 44, 57, 145,
    30, 46, 202, 124, 238, 222, 128, 107, 147, 119,
    253, 109, 53, 132, 115, 4, 160, 135, 87, 26,
    149, 225, 42, 223, 105, 74, 15, 122, 194, 37,
    172, 40, 96, 131, 208, 251, 48, 121, 173, 33,
    157, 102, 113, 60, 210, 92, 16, 13, 88, 129,
    134, 85, 244, 137, 184, 65, 8, 49, 84, 181,
    43, 111, 218, 168, 41, 18, 12, 229, 86, 189,
    191, 83, 162, 21, 93, 204, 177, 248, 158, 236,
    226, 47, 120, 133, 17, 228, 197, 167, 19, 11,
    108, 106, 31, 24, 182, 59, 68, 217, 54, 52,
    28, 97, 163, 0, 117, 63, 23, 89, 232, 61,
    243, 82, 215, 195, 55, 255, 206, 110, 66, 34,
    165, 233, 104, 192, 227, 27, 151, 71, 79, 116,
    224, 99, 9, 76, 187, 72, 200, 199, 242, 142,
    3, 91, 212, 56, 230, 246, 249, 150, 143, 196,
    240, 98, 231, 36, 100, 171, 62, 101, 90, 140,
    254, 80, 190, 14, 155, 213, 247, 148, 164, 6,
    94, 170, 180, 126, 78, 39, 188, 125, 7, 209,
    81, 22, 214, 112, 130, 183, 67, 219, 73, 64,
    2, 45, 5, 70, 154, 38, 50, 118, 25, 186,
    144, 10, 235, 136, 169, 141,
  )

  fun decrypt(index: Int, seed: Int, key: Int): String =
    decodeCached(encrypted, decrypted, SHIFTS, 0xffff823c.toInt(), index, seed, key)
}

// Packed strings are chunks, each one after the first preceded by a char holding its length.
private fun unpackStrings(packed: String, firstLength: Int, key: Int, mask: IntArray, target: MutableList<String>) {
  // The first chunk's length is given as an argument; every later length is read from the char
  // just before its chunk.
  var length = firstLength
  var offset = 0
  while (true) {
    val chars = packed.substring(offset, offset + length).toCharArray()
    for (i in chars.indices) {
      // Each char is XORed with key combined with a mask entry chosen by its position modulo 7, so
      // the mask repeats every seven chars.
      chars[i] = (chars[i].code xor (key xor mask[i % 7])).toChar()
    }
    target.add(String(chars).intern())
    offset += length
    if (offset >= packed.length) return
    length = packed[offset].code
    offset++
  }
}

// Decodes the stored string selected by index and key, caching the result.
private fun decodeCached(encrypted: Array<String>, decrypted: Array<String?>, shifts: IntArray, indexMask: Int,
                         index: Int, seed: Int, key: Int): String {
  // The slot is the low 16 bits of index XOR key XOR indexMask, so different call-site numbers can
  // select the same entry.
  val slot = (index xor key xor indexMask) and 0xffff
  decrypted[slot]?.let { return it }
  val chars = encrypted[slot].toCharArray()
  // The low byte of the first stored char chooses the shift, so the shift depends on the string
  // itself.
  val shift = shifts[chars[0].code and 0xff]
  val mixed = seed xor key
  // Both keys wrap into 0..255; for example, a low byte of 5 with shift 9 gives -4, which becomes
  // 252.
  var evenKey = (mixed and 0xff) - shift
  if (evenKey < 0) evenKey += 256
  var oddKey = ((mixed and 0xffff) ushr 8) - shift
  if (oddKey < 0) oddKey += 256
  // Even and odd positions use separate keys. After each char is decoded, its key is rotated right
  // by 3 within 8 bits and XORed with the decoded char, so every output depends on the chars
  // before it at the same parity.
  for (i in chars.indices) {
    if (i % 2 == 0) {
      chars[i] = (chars[i].code xor evenKey).toChar()
      evenKey = ((evenKey ushr 3 or (evenKey shl 5)) xor chars[i].code) and 0xff
    }
    else {
      chars[i] = (chars[i].code xor oddKey).toChar()
      oddKey = ((oddKey ushr 3 or (oddKey shl 5)) xor chars[i].code) and 0xff
    }
  }
  // Interned and cached, so later calls for the same slot return the same instance without
  // decoding again.
  val result = String(chars).intern()
  decrypted[slot] = result
  return result
}
