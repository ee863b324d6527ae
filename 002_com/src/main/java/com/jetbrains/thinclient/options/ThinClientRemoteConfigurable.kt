/*
 * Shows a settings page whose content is built by a remote settings session, inside the local
 * settings editor. createComponent returns a loading panel and registers a ConfigurableModel in
 * the session for the lifetime of the Swing component. requestContent and requestTopComponent then
 * wait for the remote component, turn it into a Swing view, and place it in the loading panel or
 * the top-component panel. isModified, apply and reset forward to signals on that model. The two
 * dispose methods drop a view that is neither cached nor on screen, so the next request rebuilds
 * it. disposeUIResources ends the whole lifetime.
 */
package com.jetbrains.thinclient.options

import com.intellij.ide.IdeBundle
import com.intellij.openapi.application.ApplicationManager
import com.intellij.openapi.client.ClientAppSession
import com.intellij.openapi.diagnostic.Logger
import com.intellij.openapi.options.Configurable
import com.intellij.openapi.options.SearchableConfigurable
import com.intellij.openapi.options.ex.HierarchicalConfigurable
import com.intellij.openapi.options.ex.Weighted
import com.intellij.openapi.options.newEditor.ConfigurableMarkerProvider
import com.intellij.openapi.options.newEditor.ConfigurableProjectProvider
import com.intellij.openapi.options.newEditor.ExternalUpdateRequest
import com.intellij.openapi.options.newEditor.SettingsEditor
import com.intellij.openapi.project.Project
import com.intellij.openapi.rd.defineNestedLifetime
import com.intellij.openapi.rd.createNestedDisposable
import com.intellij.openapi.util.NlsContexts
import com.intellij.ui.AncestorListenerAdapter
import com.intellij.ui.ComponentUtil
import com.intellij.ui.ScrollPaneFactory
import com.intellij.ui.components.ActionLink
import com.intellij.ui.components.JBLoadingPanel
import com.intellij.util.ui.JBUI
import com.intellij.util.ui.components.BorderLayoutPanel
import com.jetbrains.codeWithMe.model.BeControlConfigurableComponentContent
import com.jetbrains.codeWithMe.model.ConfigurableChild
import com.jetbrains.codeWithMe.model.ConfigurableComponent
import com.jetbrains.codeWithMe.model.ConfigurableInfo
import com.jetbrains.codeWithMe.model.ConfigurableModel
import com.jetbrains.codeWithMe.model.EmptyConfigurableComponentContent
import com.jetbrains.codeWithMe.model.RemoteSettingsSession
import com.jetbrains.codeWithMe.model.TopComponentControllerModel
import com.jetbrains.codeWithMe.model.TopComponentModel
import com.jetbrains.rd.platform.toProject
import com.jetbrains.rd.ui.bindable.getView
import com.jetbrains.rd.util.put
import com.jetbrains.rd.util.lifetime.Lifetime
import com.jetbrains.rd.util.reactive.fire
import com.jetbrains.rd.util.reactive.adviseOnce
import com.jetbrains.rdclient.protocol.IPermittedModalities

import java.awt.BorderLayout
import java.awt.Component
import javax.swing.Box
import javax.swing.BoxLayout
import javax.swing.JComponent
import javax.swing.JLabel
import javax.swing.JPanel
import javax.swing.JScrollPane
import javax.swing.SwingConstants
import javax.swing.event.AncestorEvent

@Suppress("DEPRECATION")
class ThinClientRemoteConfigurable(
    private val settingsSession: RemoteSettingsSession,
    private val session: ClientAppSession,
    private val configurableInfo: ConfigurableInfo
) : HierarchicalConfigurable, Weighted, Configurable.TopComponentProvider, Configurable.VariableProjectAppLevel,
    ConfigurableProjectProvider, ConfigurableMarkerProvider, Configurable.NoScroll, Configurable.NoMargin,
    Configurable.ClassCastChecker, SearchableConfigurable, RemoteConfigurableMarker {

    /**
     * Lifetime nested under the settings manager of this client session. Every subscription, model
     * registration and view below is bound to it, and disposeUIResources terminates it.
     */
    private val mySwingComponentLifetimeDefinition = ThinClientRemoteSettingsManager.getInstance(session).defineNestedLifetime()

    /**
     * Set by createComponent. requestContent and requestTopComponent throw while it is still null;
     * the other model-based methods silently do nothing.
     */
    private var myConfigurableModel: ConfigurableModel? = null


    private var myLoadingPanel: JBLoadingPanel? = null
    /**
     * Swing view now shown in the loading panel, or null while the panel is showing its loading
     * state.
     */
    var myLoadingPanelContent: JComponent? = null
    /**
     * Only read in this class, by disposeContentComponentIfPossible, where true keeps the loaded
     * content from being dropped.
     */
    var isLoadingPanelVisible = false

    var myTopComponent: JComponent? = null
    /**
     * Lazy, so the panel is created on first use and only when the remote configurable provides a
     * top component; otherwise the value stays null.
     */
    private val myTopComponentPanel = lazy {
        if (isAvailable) JPanel(BorderLayout()) else null
    }
    /**
     * Kept current by the ancestor listener added in createComponent; while true,
     * disposeTopComponentIfPossible keeps the top component.
     */
    private var isTopComponentPanelVisible = false

    private var localTopComponentController: Configurable.TopComponentController? = null
    private var remoteTopComponentControllerModel: TopComponentControllerModel? = null
    /**
     * Guards tryToLinkRemoteTopComponentController so the remote properties are advised at most
     * once per link. It is cleared when the lifetime ends or the top component is dropped.
     */
    private var isRemoteTopComponentControllerLinked = false

    private var overriddenId: String? = null
    private var overriddenParentId: String? = null

    /**
     * Cache of the views currently registered for direct transfer. A view in it is never dropped
     * by the dispose methods below.
     */
    val directTransferComponentsCache = ThinClientRemoteSettingsManager.getInstance(session)
        .getDirectTransferComponentsCache(project)

    private var markerText: String? = null

    private val mySwingComponentLifetime: Lifetime
        get() = mySwingComponentLifetimeDefinition.lifetime

    init {
        // When the Swing lifetime ends, both views are removed from the cache, so the cache does
        // not keep components of a disposed page.
        mySwingComponentLifetime.onTermination {
            LOG.trace(decryptString(-1595685792, 1595678337, 21060923922366L.toInt()) + id)

            myLoadingPanelContent?.let { directTransferComponentsCache.remove(it) }
            myTopComponent?.let { directTransferComponentsCache.remove(it) }

            isRemoteTopComponentControllerLinked = false
        }
    }

    companion object {
        /**
         * Both tables hold 27 entries. The first is filled once in the companion init, and the
         * second is filled lazily as entries are decoded.
         */
        private val encryptedStrings = arrayOfNulls<String>(27)
        private val decryptedStrings = arrayOfNulls<String>(27)

        init {
            // The first call fills entries from index 0 and returns the next free index, which the
            // second call uses as its start.
            val count = unpackStrings("", 15, 43, encryptedStrings, 0)
            unpackStrings("", 8, 26, encryptedStrings, count)
        }

        internal val LOG: Logger = Logger.getInstance(ThinClientRemoteConfigurable::class.java)

        // Splits packed data into length-prefixed chunks and unmasks each of them
        private fun unpackStrings(data: String, firstLength: Int, key: Int, target: Array<String?>, start: Int): Int {
            var index = start
            var length = firstLength
            var offset = 0
            while (true) {
                // Every chunk except the first is preceded by one char whose code gives the chunk
                // length; the first length is passed in.
                val chars = data.substring(offset, offset + length).toCharArray()
                for (position in chars.indices) {
                    // The mask cycles with period 7 over the positions in a chunk and is combined
                    // with the key before the XOR.
                    val mask = when (position % 7) {
                        0 -> 61
                        1 -> 82
                        2 -> 84
                        3 -> 11
                        4 -> 98
                        5 -> 41
                        else -> 21
                    }
                    chars[position] = (chars[position].code xor (key xor mask)).toChar()
                }
                target[index++] = String(chars).intern()
                offset += length
                // Stops once the offset reaches the end of the data and returns the index after
                // the last entry written.
                if (offset >= data.length) {
                    return index
                }
                length = data[offset].code
                offset++
            }
        }

        // Decodes an entry of the string table once and caches the result
        private fun decryptString(selector: Int, seed: Int, salt: Int): String {
            // Table index built from the three arguments and masked to 16 bits. The same arguments
            // always give the same entry.
            val index = (selector xor salt xor 0x53d1) and 0xffff
            // A decoded string is returned from the cache, so each entry is decoded at most once.
            decryptedStrings[index]?.let { return it }

            val chars = encryptedStrings[index]!!.toCharArray()
            // The low byte of the entry's first char picks a shift from a fixed table.
            val shift = when (chars[0].code and 0xff) {
                0 -> 34; 1 -> 253; 2 -> 125; 3 -> 237; 4 -> 152; 5 -> 43; 6 -> 44; 7 -> 40
                8 -> 236; 9 -> 36; 10 -> 148; 11 -> 105; 12 -> 243; 13 -> 146; 14 -> 97; 15 -> 142
                16 -> 75; 17 -> 122; 18 -> 63; 19 -> 166; 20 -> 137; 21 -> 54; 22 -> 118; 23 -> 101
                24 -> 33; 25 -> 160; 26 -> 66; 27 -> 15; 28 -> 217; 29 -> 62; 30 -> 172; 31 -> 203
                32 -> 73; 33 -> 17; 34 -> 104; 35 -> 84; 36 -> 233; 37 -> 78; 38 -> 93; 39 -> 165
                40 -> 193; 41 -> 196; 42 -> 6; 43 -> 82; 44 -> 11; 45 -> 232; 46 -> 59; 47 -> 58
                48 -> 7; 49 -> 32; 50 -> 108; 51 -> 48; 52 -> 159; 53 -> 119; 54 -> 71; 55 -> 155
                56 -> 179; 57 -> 113; 58 -> 223; 59 -> 208; 60 -> 68; 61 -> 95; 62 -> 197; 63 -> 175
                64 -> 158; 65 -> 136; 66 -> 241; 67 -> 140; 68 -> 116; 69 -> 53; 70 -> 216; 71 -> 206
                72 -> 124; 73 -> 151; 74 -> 138; 75 -> 90; 76 -> 147; 77 -> 39; 78 -> 94; 79 -> 50
                80 -> 174; 81 -> 42; 82 -> 153; 83 -> 226; 84 -> 85; 85 -> 154; 86 -> 111; 87 -> 131
                88 -> 10; 89 -> 86; 90 -> 79; 91 -> 189; 92 -> 51; 93 -> 251; 94 -> 91; 95 -> 149
                96 -> 221; 97 -> 18; 98 -> 145; 99 -> 35; 100 -> 177; 101 -> 110; 102 -> 115; 103 -> 228
                104 -> 248; 105 -> 46; 106 -> 25; 107 -> 121; 108 -> 69; 109 -> 186; 110 -> 171; 111 -> 231
                112 -> 139; 113 -> 20; 114 -> 2; 115 -> 24; 116 -> 99; 117 -> 3; 118 -> 181; 119 -> 26
                120 -> 167; 121 -> 38; 122 -> 247; 123 -> 52; 124 -> 235; 125 -> 222; 126 -> 29; 127 -> 245
                128 -> 80; 129 -> 55; 130 -> 252; 131 -> 176; 132 -> 230; 133 -> 132; 134 -> 225; 135 -> 37
                136 -> 83; 137 -> 161; 138 -> 234; 139 -> 220; 140 -> 49; 141 -> 195; 142 -> 98; 143 -> 182
                144 -> 239; 145 -> 183; 146 -> 249; 147 -> 117; 148 -> 144; 149 -> 120; 150 -> 240; 151 -> 12
                152 -> 41; 153 -> 1; 154 -> 190; 155 -> 109; 156 -> 107; 157 -> 168; 158 -> 212; 159 -> 56
                160 -> 192; 161 -> 133; 162 -> 74; 163 -> 255; 164 -> 128; 165 -> 134; 166 -> 89; 167 -> 100
                168 -> 169; 169 -> 143; 170 -> 184; 171 -> 202; 172 -> 242; 173 -> 23; 174 -> 180; 175 -> 185
                176 -> 254; 177 -> 194; 178 -> 163; 179 -> 213; 180 -> 102; 181 -> 164; 182 -> 47; 183 -> 238
                184 -> 9; 185 -> 96; 186 -> 141; 187 -> 103; 188 -> 205; 189 -> 244; 190 -> 61; 191 -> 88
                192 -> 210; 193 -> 5; 194 -> 178; 195 -> 218; 196 -> 129; 197 -> 250; 198 -> 112; 199 -> 130
                200 -> 31; 201 -> 76; 202 -> 200; 203 -> 60; 204 -> 170; 205 -> 187; 206 -> 150; 207 -> 209
                208 -> 215; 209 -> 22; 210 -> 219; 211 -> 77; 212 -> 201; 213 -> 246; 214 -> 156; 215 -> 72
                216 -> 67; 217 -> 211; 218 -> 19; 219 -> 30; 220 -> 21; 221 -> 87; 222 -> 191; 223 -> 13
                224 -> 70; 225 -> 123; 226 -> 135; 227 -> 229; 228 -> 65; 229 -> 126; 230 -> 64; 231 -> 204
                232 -> 199; 233 -> 106; 234 -> 14; 235 -> 188; 236 -> 227; 237 -> 28; 238 -> 127; 239 -> 0
                240 -> 45; 241 -> 173; 242 -> 57; 243 -> 8; 244 -> 16; 245 -> 157; 246 -> 198; 247 -> 27
                248 -> 81; 249 -> 4; 250 -> 224; 251 -> 162; 252 -> 92; 253 -> 114; 254 -> 207
                else -> 214
            }

            val mixed = seed xor salt
            // Two 8-bit keys are taken from the low and high bytes of seed xor salt, each reduced
            // by the shift and wrapped into 0..255. For example, a low byte of 10 and a shift of
            // 20 give -10, which becomes 246.
            var evenKey = (mixed and 0xff) - shift
            if (evenKey < 0) {
                evenKey += 256
            }
            var oddKey = ((mixed and 0xffff) ushr 8) - shift
            if (oddKey < 0) {
                oddKey += 256
            }
            // Even and odd positions use separate keys. After each char, its key is rotated right
            // by 3 within 8 bits and XORed with the decoded char, so each result depends on the
            // earlier chars of the same parity. For example, key 8 rotates to 1, and key 1 rotates
            // to 32.
            for (position in chars.indices) {
                if (position % 2 == 0) {
                    chars[position] = (chars[position].code xor evenKey).toChar()
                    evenKey = (((evenKey ushr 3) or (evenKey shl 5)) xor chars[position].code) and 0xff
                } else {
                    chars[position] = (chars[position].code xor oddKey).toChar()
                    oddKey = (((oddKey ushr 3) or (oddKey shl 5)) xor chars[position].code) and 0xff
                }
            }
            val result = String(chars).intern()
            decryptedStrings[index] = result
            return result
        }
    }

    /**
     * Only changes what getId reports; the model is still registered and created under
     * configurableInfo.id.
     */
    fun overrideId(newId: String) {
        this.overriddenId = newId
    }

    fun overrideParentId(newParentId: String) {
        this.overriddenParentId = newParentId
    }

    /**
     * Returns the overridden id if one was set, otherwise the id from the remote info.
     */
    override fun getId(): String {
        return overriddenId ?: configurableInfo.id
    }

    override fun createComponent(): JComponent? {
        // Lets protocol messages be processed under the current modality, so remote replies can
        // still arrive while the settings dialog is open.
        IPermittedModalities.getInstance().allowPumpProtocolUnderCurrentModality()

        // The panel's disposable is nested in the Swing lifetime, so the panel is disposed when
        // disposeUIResources terminates it.
        val loadingPanel = JBLoadingPanel(BorderLayout(), mySwingComponentLifetime.createNestedDisposable()).also {
            it.name = decryptString(692961866, -692957400, 86041772790174L.toInt())
        }
        myLoadingPanel = loadingPanel
        loadingPanel.startLoading()

        // Listener added to the loading panel; its handling of ancestor events lives in the
        // closure class.
        val createComponentListener = ThinClientRemoteConfigurableCreateComponentClosure(this)
        loadingPanel.addAncestorListener(createComponentListener)

        if (isAvailable) {
            myTopComponentPanel.value?.addAncestorListener(object : AncestorListenerAdapter() {
                override fun ancestorAdded(event: AncestorEvent?) {
                    isTopComponentPanelVisible = true
                }

                override fun ancestorRemoved(event: AncestorEvent?) {
                    isTopComponentPanelVisible = false
                }
            })
        }

        // The model is registered in the session for the lifetime of the Swing component
        val configurableModel = ConfigurableModel(configurableInfo.id)
        // Each change of the remote modified flag asks the settings editor, through the message
        // bus, to refresh this configurable.
        configurableModel.isModified.advise(mySwingComponentLifetime) {
            val messageBus = ApplicationManager.getApplication().messageBus
            messageBus.syncPublisher(ExternalUpdateRequest.TOPIC).requestUpdate(this)
        }
        this.myConfigurableModel = configurableModel
        // The entry is keyed by configurableInfo.id and stays in the session map only while the
        // Swing lifetime is alive.
        settingsSession.configurablesModels.put(mySwingComponentLifetime, configurableInfo.id, configurableModel)

        return loadingPanel
    }

    /**
     * Must be called after createComponent. The early return means repeated calls send only one
     * request, until disposeContentComponentIfPossible sets the component back to null.
     */
    fun requestContent() {
        val configurableModel = myConfigurableModel ?: throw IllegalStateException()
        if (configurableModel.contentComponent.value != null) {
            return
        }

        val contentComponent = ConfigurableComponent()
        // Only the first content value is handled. A remote control becomes a Swing view, an empty
        // content becomes a locally built page, and any other content type throws.
        contentComponent.content.adviseOnce(mySwingComponentLifetime) { content ->
            val swingContentComponent = when (content) {
                is BeControlConfigurableComponentContent -> getView(content.beControl, mySwingComponentLifetime)
                is EmptyConfigurableComponentContent -> createDefaultContent()
                else -> throw IllegalStateException(decryptString(-1420914984, -1420888113, 29401925213467L.toInt()) + content.javaClass)
            }

            LOG.trace(decryptString(-1420914983, 1420889588, 29401925213467L.toInt()) + id)
            // The new view is registered first in the cache, together with a closure bound to this
            // configurable, before it is shown.
            directTransferComponentsCache.putAsFirst(swingContentComponent,
                ThinClientRemoteConfigurableRequestContentClosure1x1(this))
            (myLoadingPanel ?: throw IllegalStateException()).setLoadedContent(swingContentComponent)
        }
        // The request is published only after the handler above is installed, so a reply is not
        // missed.
        configurableModel.contentComponent.set(contentComponent)
    }

    /**
     * Same pattern as requestContent, for the top component and its controller model; both are
     * handled once per published model.
     */
    fun requestTopComponent() {
        val configurableModel = myConfigurableModel ?: throw IllegalStateException()
        if (configurableModel.topComponentModel.value != null) {
            return
        }

        val topComponentModel = TopComponentModel()
        topComponentModel.topComponent.adviseOnce(mySwingComponentLifetime) {
            val swingTopComponent = getView(it, mySwingComponentLifetime)
            this.myTopComponent = swingTopComponent

            LOG.trace(decryptString(-116671307, -116668658, 78816828190577L.toInt()) + id)
            directTransferComponentsCache.putAsFirst(swingTopComponent,
                ThinClientRemoteConfigurableRequestTopComponentClosure1x1(this))

            // Throws when the configurable is not a top-component provider, because the lazy panel
            // is null then.
            val topComponentPanel = myTopComponentPanel.value
                ?: throw IllegalStateException(decryptString(-116671306, -116656448, 78816828190577L.toInt()))
            topComponentPanel.add(swingTopComponent, decryptString(-116671319, -116684419, 78816828190577L.toInt()))
            topComponentPanel.revalidate()
        }
        // Whichever arrives last, this controller model or the local controller from
        // getCenterComponent, performs the link.
        topComponentModel.topComponentControllerModel.adviseOnce(mySwingComponentLifetime) {
            this.remoteTopComponentControllerModel = it
            tryToLinkRemoteTopComponentController()
        }

        configurableModel.topComponentModel.set(topComponentModel)
    }

    /**
     * Stops the loading indicator, records the view as the loaded content and adds it to the
     * panel.
     */
    private fun JBLoadingPanel.setLoadedContent(swingComponent: JComponent) {
        this.stopLoading()
        myLoadingPanelContent = swingComponent
        this.add(swingComponent, decryptString(-839059192, 839063750, 45160742038239L.toInt()))
        swingComponent.revalidate()
    }

    /**
     * Removes the view from the panel's content panel and restarts loading, so the page looks as
     * it did before requestContent.
     */
    private fun JBLoadingPanel.removeLoadedContent() {
        myLoadingPanelContent?.let {
            myLoadingPanel?.contentPanel?.remove(it)
        }
        myLoadingPanelContent = null
        this.startLoading()
    }

    /**
     * Local page used when the remote side sends empty content.
     */
    private fun createDefaultContent(): JComponent {
        val result = BorderLayoutPanel()
        result.border = JBUI.Borders.empty(11, 16, 16, 16)

        val children = configurableInfo.children
        // Children may be null or empty. In that case the page is a single centered label at 800
        // by 600.
        if (children.isNullOrEmpty()) {
            val label = JLabel(IdeBundle.message(decryptString(2011303059, 2011332416, 2793740066629L.toInt())), SwingConstants.CENTER)
            result.add(decryptString(2011303069, 2011314505, 2793740066629L.toInt()), label)
            result.preferredSize = JBUI.size(800, 600)
            return result
        }

        // Falls back to the display name when there is no description.
        val description = configurableInfo.description ?: configurableInfo.displayName
        result.addToTop(JLabel(description))

        val childrenLinksPanel = JPanel().also {
            it.layout = BoxLayout(it, BoxLayout.Y_AXIS)
            it.add(Box.createVerticalStrut(10))
        }
        result.add(childrenLinksPanel, decryptString(2011303069, 2011314505, 2793740066629L.toInt()))

        // Children of other types are skipped. Each remaining child becomes a link that selects
        // that child's configurable in the enclosing settings editor.
        for (item in children) {
            val child = item as? ConfigurableChild ?: continue
            val link = ActionLink(child.displayName) {
                val helper = ThinClientRemoteSettingsConfigurationGroupsHelper.getInstance(session)
                val configurable = helper.getConfigurableFromId(project, child.id)
                // An id that the helper cannot resolve is logged as a warning, and the click does
                // nothing.
                if (configurable == null) {
                    LOG.warn(decryptString(963986304, 963983756, 32449441894473L.toInt()) + child.id +
                        decryptString(963986305, 963983964, 32449441894473L.toInt()))
                    return@ActionLink
                }
                val settingsEditor = ComponentUtil.getParentOfType(SettingsEditor::class.java, result)
                // Does nothing when the page is not inside a SettingsEditor.
                if (settingsEditor == null) {
                    return@ActionLink
                }
                settingsEditor.select(configurable)
            }

            link.border = JBUI.Borders.empty(1, 17, 3, 1)
            childrenLinksPanel.add(link)
        }

        // The scroll pane is not returned; the panel itself is used as content
        ScrollPaneFactory.createScrollPane(result, true).also {
            it.horizontalScrollBarPolicy = JScrollPane.HORIZONTAL_SCROLLBAR_NEVER
        }

        return result
    }

    /**
     * Fires a re-check on the remote model, then reports the current value of the modified flag.
     * It reports false when no component was created yet.
     */
    override fun isModified(): Boolean {
        myConfigurableModel?.checkIsModified?.fire()
        return myConfigurableModel?.isModified?.value ?: return false
    }

    /**
     * Does nothing before createComponent.
     */
    override fun apply() {
        myConfigurableModel?.apply?.fire(Unit)
    }

    /**
     * Resets only once the remote content has arrived. Before that it returns early, with no
     * signal sent.
     */
    override fun reset() {
        val configurableModel = myConfigurableModel ?: return
        val configurableComponent = configurableModel.contentComponent.value ?: return
        configurableComponent.content.valueOrNull ?: return

        configurableModel.reset.fire(Unit)
    }

    /**
     * Ends the Swing lifetime, which removes the model registration, the subscriptions and the
     * cached views.
     */
    override fun disposeUIResources() {
        mySwingComponentLifetimeDefinition.terminate()
    }

    override fun getDisplayName(): @NlsContexts.ConfigurableName String {
        return configurableInfo.displayName
    }

    /**
     * Returns the overridden parent id if one was set, otherwise the parent id from the remote
     * info.
     */
    override fun getParentId(): String? {
        return overriddenParentId ?: configurableInfo.parentId
    }

    /**
     * A non-null child gives a composite wrapper around this and the child; a null child gives
     * this configurable unchanged.
     */
    override fun addChild(child: Configurable?): HierarchicalConfigurable {
        return if (child != null) {
            ThinClientCompositeConfigurableWrapper(this, child)
        } else {
            this
        }
    }

    /**
     * Taken from the remote info, so it also decides whether the lazy top-component panel exists.
     */
    override fun isAvailable(): Boolean {
        return configurableInfo.isTopComponentProvider
    }

    /**
     * Stores the local controller for linking and returns the top-component panel. It throws when
     * the configurable provides no top component.
     */
    override fun getCenterComponent(controller: Configurable.TopComponentController): Component {
        this.localTopComponentController = controller

        tryToLinkRemoteTopComponentController()
        return myTopComponentPanel.value ?: throw IllegalStateException()
    }

    /**
     * Links the remote top component controller to the local one once both are known.
     * Does nothing if they are already linked.
     */
    private fun tryToLinkRemoteTopComponentController() {
        // Both the local controller and the remote controller model must be known before linking.
        val localController = localTopComponentController ?: return
        val remoteModel = remoteTopComponentControllerModel ?: return

        if (isRemoteTopComponentControllerLinked) {
            return
        }
        // The flag is set before advising, so a later call cannot add the subscriptions twice.
        isRemoteTopComponentControllerLinked = true

        // A null remote left component clears the local one; a non-null one is turned into a Swing
        // view first.
        remoteModel.topLeftComponent.advise(mySwingComponentLifetime) {
            val topLeftComponent = it?.let { jComp -> getView(jComp, mySwingComponentLifetime) }
            localController.setLeftComponent(topLeftComponent)
        }

        remoteModel.showProgress.advise(mySwingComponentLifetime) {
            localController.showProgress(it)
        }

        remoteModel.showProject.advise(mySwingComponentLifetime) {
            localController.showProject(it)
        }
    }

    /**
     * Drops the loaded content only when it is not in the direct-transfer cache and the loading
     * panel is not marked visible. Setting the model's content to null lets requestContent build
     * the content again.
     */
    internal fun disposeContentComponentIfPossible() {
        val loadedContent = myLoadingPanelContent ?: return
        if (directTransferComponentsCache.contains(loadedContent)) {
            return
        }
        if (isLoadingPanelVisible) {
            return
        }

        LOG.trace(decryptString(-1864630849, -1864644155, 102965681303138L.toInt()) + id)
        myLoadingPanel?.removeLoadedContent()
        myLoadingPanelContent = null

        myConfigurableModel?.contentComponent?.set(null)
    }

    /**
     * Drops the top component under the same conditions as the content. It also clears the link
     * flag so a new controller model can be linked.
     */
    internal fun disposeTopComponentIfPossible() {
        val topComponent = myTopComponent ?: return
        if (directTransferComponentsCache.contains(topComponent)) {
            return
        }
        if (isTopComponentPanelVisible) {
            return
        }

        LOG.trace(decryptString(-447348791, -447367446, 37241214053397L.toInt()) + id)

        myTopComponent?.let { swingTopComponent ->
            val topComponentPanel = myTopComponentPanel.value ?: return@let
            topComponentPanel.remove(swingTopComponent)
        }
        myTopComponent = null

        myConfigurableModel?.topComponentModel?.set(null)

        isRemoteTopComponentControllerLinked = false
    }

    override fun getWeight(): Int {
        return configurableInfo.weight
    }

    /**
     * A configurable counts as project level exactly when the remote info carries a project id.
     */
    override fun isProjectLevel(): Boolean {
        return configurableInfo.projectId != null
    }

    /**
     * Resolves the project from the remote project id, or returns null when the info has none.
     */
    override fun getProject(): Project? {
        return configurableInfo.projectId?.toProject()
    }

    /**
     * The marker text is only stored here; setMarkerText sets it and nothing in this class derives
     * it.
     */
    override fun getMarkerText(): String? {
        return markerText
    }

    override fun setMarkerText(markerText: String?) {
        this.markerText = markerText
    }

    /**
     * Compares the remote class name with the requested class's binary name, so a cast check
     * succeeds only for the remote configurable's exact class.
     */
    override fun <T> tryToCast(type: Class<T>): Boolean {
        return configurableInfo.className == type.name
    }
}
