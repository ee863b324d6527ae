/*
 * Implements a tool window for one client project session on the backend, reading its position,
 * title, visibility and split mode from a BeToolWindow model and routing show, hide, activate and
 * remove to BackendServerToolWindowManager under the session's client id. Setting up is lazy and
 * split in two: init() runs the factory's availability check, init and the async
 * backendToolWindowInit, while createContentIfNeeded() builds the content the first time the
 * content manager is requested. Both steps and most of the state changes only take effect when
 * BackendToolWindowHost.flowKeys() returns a value. Most layout setters are accepted and ignored,
 * and passed runnables are queued with invokeLater rather than run inline.
 */
package com.jetbrains.rdserver.toolWindow

import com.intellij.codeWithMe.ClientId
import com.intellij.codeWithMe.asContextElement
import com.intellij.ide.impl.ContentManagerWatcher
import com.intellij.openapi.Disposable
import com.intellij.openapi.actionSystem.ActionGroup
import com.intellij.openapi.actionSystem.AnAction
import com.intellij.openapi.actionSystem.DefaultActionGroup
import com.intellij.openapi.application.ApplicationManager
import com.intellij.openapi.client.ClientProjectSession
import com.intellij.openapi.project.Project
import com.intellij.openapi.util.ActionCallback
import com.intellij.openapi.util.Disposer
import com.intellij.openapi.wm.ToolWindowAnchor
import com.intellij.openapi.wm.ToolWindowContentUiType
import com.intellij.openapi.wm.ToolWindowFactory
import com.intellij.openapi.wm.ToolWindowManager
import com.intellij.openapi.wm.ToolWindowType
import com.intellij.openapi.wm.ex.ToolWindowEx
import com.intellij.openapi.wm.impl.InternalDecorator
import com.intellij.ui.content.ContentManager
import com.intellij.ui.content.ContentManagerListener
import com.intellij.util.cancelOnDispose
import com.intellij.util.ui.ComponentWithEmptyText
import com.intellij.util.ui.StatusText
import com.jetbrains.ide.model.uiautomation.BeToolWindow
import com.jetbrains.ide.model.uiautomation.BeToolWindowState
import com.jetbrains.rd.ide.model.IconModel
import com.jetbrains.rd.ide.toolWindows.toIdeaAnchor
import com.jetbrains.rd.ui.icons.toModel
import com.jetbrains.rd.util.lifetime.Lifetime
import com.jetbrains.rd.util.reactive.valueOrDefault
import kotlinx.coroutines.launch
import java.awt.Rectangle
import java.awt.event.InputEvent
import java.util.function.Supplier
import javax.swing.Icon
import javax.swing.JComponent

/**
 * The factory is optional; without it, init and content creation only set their guard flags. The
 * lifetime's coroutine scope runs the async part of initialisation.
 */
class BackendToolWindow(
    private val _id: String,
    val session: ClientProjectSession,
    private val _model: BeToolWindow,
    private val toolWindowFactory: ToolWindowFactory?,
    private val lifetime: Lifetime
) : ToolWindowEx {

    /**
     * Looked up on every access and cast, so it throws if the project's ToolWindowManager is any
     * other implementation.
     */
    private val toolWindowManager: BackendServerToolWindowManager
        get() = ToolWindowManager.getInstance(project) as BackendServerToolWindowManager

    /**
     * Root disposable of this window; isDisposed checks it and it cancels the coroutine started by
     * init().
     */
    private val _disposable: Disposable = Disposer.newDisposable()
    private val _contentManager: BackendContentManager = BackendContentManager(this)
    private val _decorator: BackendToolwindowHeaderDecorator = BackendToolwindowHeaderDecorator(this)

    private var _available = true
    private var _icon: Icon? = null
    private var _iconModel: IconModel? = null
    private var _initialized = false
    private var _contentCreated = false
    private var additionalGearActions: ActionGroup? = null

    /**
     * Relies on the declaration order above: _contentManager must exist before it is registered
     * for disposal and before component, which reads its component, is added to the decorator.
     */
    init {
        Disposer.register(_disposable, _contentManager)
        _decorator.add(component)
    }

    /**
     * Replaced as a whole by setTabActions.
     */
    internal val westActionGroup = DefaultActionGroup()
    internal var titleActions: List<AnAction>? = null

    /**
     * When flowKeys() returns null the guard flag is not set and the factory is not called, so a
     * later call made once flowKeys() returns a value still runs the full setup.
     */
    internal fun init() {
        val beWorkspace = BackendToolWindowHost.flowKeys()
        if (beWorkspace != null) {
            if (_initialized) return
            _initialized = true
        }
        val factory = toolWindowFactory
        if (beWorkspace != null && factory != null) {
            // Runs under the session's client id so that the factory's calls resolve per-client
            // services for this session.
            ClientId.withClientId(session.clientId) {
                // Availability is decided before factory.init, so the factory sees the computed
                // value.
                setAvailable(factory.shouldBeAvailable(project))
                factory.init(this)
                // The client id is also carried into the coroutine context, and the job is
                // cancelled when _disposable is disposed.
                lifetime.coroutineScope.launch(session.clientId.asContextElement()) {
                    backendToolWindowInit(this@BackendToolWindow)
                }.cancelOnDispose(disposable)
            }
        }
    }

    /**
     * Same guard pattern as init(): with a value from flowKeys() and a factory,
     * createToolWindowContent runs at most once for this window.
     */
    internal fun createContentIfNeeded() {
        val beWorkspace = BackendToolWindowHost.flowKeys()
        if (beWorkspace != null) {
            if (_contentCreated) return
            _contentCreated = true
        }
        val factory = toolWindowFactory
        if (beWorkspace != null && factory != null) {
            ClientId.withClientId(session.clientId) {
                factory.createToolWindowContent(project, this)
            }
        }
    }

    override fun getId(): String {
        return _id
    }

    override fun getDisposable(): Disposable {
        return _disposable
    }

    override fun getProject(): Project {
        return session.project
    }

    override fun isDisposed(): Boolean {
        return Disposer.isDisposed(_disposable)
    }

    override fun getComponent(): JComponent {
        return _contentManager.component
    }

    /**
     * Reading the content manager forces content creation; use getContentManagerIfCreated to
     * inspect it without that effect.
     */
    override fun getContentManager(): ContentManager {
        createContentIfNeeded()
        return _contentManager
    }

    override fun getContentManagerIfCreated(): ContentManager? {
        val beWorkspace = BackendToolWindowHost.flowKeys()
        // Returns the manager when flowKeys() returns null even though no content was created, and
        // null when flowKeys() returns a value but content has not been built yet.
        return if (beWorkspace == null || _contentCreated) _contentManager else null
    }

    override fun getDecorator(): InternalDecorator {
        return _decorator
    }

    override fun getDecoration(): ToolWindowEx.ToolWindowDecoration {
        return ToolWindowEx.ToolWindowDecoration(icon, additionalGearActions)
    }

    /**
     * Goes through contentManager, so it also triggers content creation, and it throws if the
     * manager's component does not implement ComponentWithEmptyText.
     */
    override fun getEmptyText(): StatusText? {
        return (contentManager.component as ComponentWithEmptyText).emptyText
    }

    override fun getAnchor(): ToolWindowAnchor {
        return _model.position.toIdeaAnchor()
    }

    override fun setAnchor(anchor: ToolWindowAnchor, runnable: Runnable?) {
        //ignored
    }

    override fun canCloseContents(): Boolean {
        return _model.canCloseContents
    }

    override fun isSplitMode(): Boolean {
        return _model.sideTool
    }

    override fun setSplitMode(split: Boolean, runnable: Runnable?) {
        //ignored
    }

    /**
     * Ready immediately; no deferred initialisation is awaited.
     */
    override fun getReady(requestor: Any): ActionCallback {
        return ActionCallback.DONE
    }

    /**
     * A missing state value counts as Hidden, so an unset model reports not visible.
     */
    override fun isVisible(): Boolean {
        return _model.state.valueOrDefault(BeToolWindowState.Hidden) != BeToolWindowState.Hidden
    }

    override fun isActive(): Boolean {
        val beWorkspace = BackendToolWindowHost.flowKeys()
        val visible = isVisible
        // Example: if flowKeys() returns a value and the window is visible, the answer comes from
        // the manager's isActiveToolWindow(id); if it is hidden, the manager is not consulted.
        return when {
            beWorkspace == null -> visible
            !visible -> false
            else -> ClientId.withClientId(session.clientId) {
                toolWindowManager.isActiveToolWindow(id)
            }
        }
    }

    /**
     * The forced flag is not passed on to the manager.
     */
    override fun activate(runnable: Runnable?, autoFocusContents: Boolean, forced: Boolean) {
        ClientId.withClientId(session.clientId) {
            toolWindowManager.activateToolWindow(id, runnable, autoFocusContents)
        }
    }

    override fun show(runnable: Runnable?) {
        ClientId.withClientId(session.clientId) {
            toolWindowManager.showToolWindow(id)
        }
        // Queued after the show request is issued; it does not wait for the window to actually
        // appear.
        runnable?.callLater()
    }

    /**
     * The false argument is passed through unchanged to the manager's hideToolWindow.
     */
    override fun hide(runnable: Runnable?) {
        ClientId.withClientId(session.clientId) {
            toolWindowManager.hideToolWindow(id, false)
        }
        runnable?.callLater()
    }

    override fun remove() {
        ClientId.withClientId(session.clientId) {
            toolWindowManager.unregisterToolWindow(id)
        }
    }

    /**
     * Type and auto-hide are fixed; the matching setters are ignored.
     */
    override fun isAutoHide(): Boolean {
        return false
    }

    override fun setAutoHide(value: Boolean) {
        //ignored
    }

    override fun getType(): ToolWindowType {
        return ToolWindowType.DOCKED
    }

    override fun setType(type: ToolWindowType, runnable: Runnable?) {
        //ignored
    }

    override fun getInternalType(): ToolWindowType {
        return ToolWindowType.DOCKED
    }

    override fun getIcon(): Icon? {
        return _icon
    }

    /**
     * With a value from flowKeys(), setting the same icon again keeps the cached model; with no
     * value, _icon is never updated, yet the cached model is still cleared.
     */
    override fun setIcon(icon: Icon) {
        val beWorkspace = BackendToolWindowHost.flowKeys()
        if (beWorkspace != null) {
            if (icon == _icon) return
            _icon = icon
        }
        _iconModel = null
    }

    /**
     * Example: after setIcon(a) with a value from flowKeys(), the first call converts a with
     * toModel and stores it, later calls return the stored model, and setIcon(b) clears it so the
     * next call converts b.
     */
    fun getIconModel(): IconModel? {
        val beWorkspace = BackendToolWindowHost.flowKeys()
        return when {
            beWorkspace == null -> _iconModel
            _iconModel != null -> _iconModel
            _icon == null -> _iconModel
            else -> {
                // converted lazily and cached until the icon changes
                _iconModel = _icon?.toModel()
                _iconModel
            }
        }
    }

    /**
     * The title follows the selected content's display name and, through contentManager, builds
     * content if needed.
     */
    override fun getTitle(): String? {
        val beWorkspace = BackendToolWindowHost.flowKeys()
        if (beWorkspace == null) return null
        return contentManager.selectedContent?.displayName
    }

    override fun setTitle(title: String?) {
        //ignored
    }

    /**
     * Read live from the model's title text, which is also what getStripeTitleProvider returns on
     * each get.
     */
    override fun getStripeTitle(): String {
        return _model.title.text.value
    }

    override fun getStripeTitleProvider(): Supplier<String> {
        return Supplier { stripeTitle }
    }

    override fun setStripeTitle(title: String) {
        //ignored
    }

    override fun setStripeTitleProvider(title: Supplier<String>) {
        //ignored
    }

    override fun isAvailable(): Boolean {
        return _available
    }

    override fun setAvailable(value: Boolean) {
        setAvailable(value, null)
    }

    /**
     * Availability only changes when flowKeys() returns a value; switching to unavailable also
     * hides the window, but switching back does not show it again.
     */
    override fun setAvailable(value: Boolean, runnable: Runnable?) {
        val beWorkspace = BackendToolWindowHost.flowKeys()
        if (beWorkspace != null) {
            if (_available != value) {
                _available = value
                if (!value) {
                    toolWindowManager.hideToolWindow(id, false)
                }
            }
        }
        // The runnable is queued whether or not anything changed.
        runnable?.callLater()
    }

    override fun setContentUiType(type: ToolWindowContentUiType, runnable: Runnable?) {
        //ignored
    }

    override fun setDefaultContentUiType(type: ToolWindowContentUiType) {
        //ignored
    }

    override fun getContentUiType(): ToolWindowContentUiType {
        return ToolWindowContentUiType.TABBED
    }

    /**
     * Watches the given manager on behalf of this window, not this window's own _contentManager.
     */
    override fun installWatcher(contentManager: ContentManager) {
        ContentManagerWatcher.watchContentManager(this, contentManager)
    }

    override fun addContentManagerListener(listener: ContentManagerListener) {
        _contentManager.addContentManagerListener(listener)
    }

    override fun setDefaultState(anchor: ToolWindowAnchor?, type: ToolWindowType?, floatingBounds: Rectangle?) {
        //ignored
    }

    override fun setToHideOnEmptyContent(hideOnEmpty: Boolean) {
        //ignored
    }

    /**
     * Defers to the host tool window of the same id when one exists, otherwise shows the stripe
     * button.
     */
    override fun isShowStripeButton(): Boolean {
        val beWorkspace = BackendToolWindowHost.flowKeys()
        if (beWorkspace == null) return true
        val toolWindow = (toolWindowManager.getHostToolWindow(id))
        return when {
            toolWindow == null -> true
            else -> toolWindow.isShowStripeButton
        }
    }

    override fun setShowStripeButton(value: Boolean) {
        //ignored
    }

    override fun showContentPopup(inputEvent: InputEvent) {
        //ignored
    }

    /**
     * Stored unchanged and only read by other code through the internal titleActions property.
     */
    override fun setTitleActions(actions: MutableList<out AnAction>) {
        titleActions = actions
    }

    override fun stretchWidth(value: Int) {
        //ignored
    }

    override fun stretchHeight(value: Int) {
        //ignored
    }

    /**
     * Returned later as part of getDecoration together with the current icon.
     */
    override fun setAdditionalGearActions(additionalGearActions: ActionGroup?) {
        this.additionalGearActions = additionalGearActions
    }

    /**
     * Clears previous tab actions before adding the new ones, so each call fully replaces the set.
     */
    override fun setTabActions(vararg actions: AnAction?) {
        westActionGroup.removeAll()
        westActionGroup.addAll(*actions)
    }

    override fun setTabDoubleClickActions(actions: List<AnAction?>) {
        //ignored
    }

    /**
     * Posts the runnable to the application's event queue instead of running it in the caller's
     * frame.
     */
    private fun Runnable.callLater() {
        ApplicationManager.getApplication().invokeLater(this)
    }

}
