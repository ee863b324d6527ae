// Stand-in for the host IDE's API (not rebuilt): the tool windows of a project, made from the <toolWindow id=… factoryClass=…> registrations; a factory that is not applicable gives no window.
package com.intellij.openapi.wm

import com.intellij.openapi.Disposable
import com.intellij.openapi.project.Project
import com.intellij.openapi.util.Disposer
import com.intellij.openapi.util.Key
import com.intellij.ui.content.ContentManager
import kotlinx.coroutines.runBlocking
import standin.PluginRegistry
import java.util.concurrent.ConcurrentHashMap
import javax.swing.Icon

open class ToolWindowManager(private val project: Project) {
  private val windows = ConcurrentHashMap<String, ToolWindow?>()

  /** The registered window with that id, created (and initialised by its factory) on first request. */
  open fun getToolWindow(id: String?): ToolWindow? {
    if (id == null) return null
    return windows.computeIfAbsent(id) { create(it) }
  }

  /**
   * Lists every registered id, even when its factory is not applicable or cannot be made; the
   * platform lists only windows it registered.
   */
  val toolWindowIds: Array<String>
    get() = PluginRegistry.get().registered("com.intellij.toolWindow").mapNotNull { it.attr("id") }.toTypedArray()

  private fun create(id: String): ToolWindow? {
    val ext = PluginRegistry.get().registered("com.intellij.toolWindow").firstOrNull { it.attr("id") == id } ?: return null
    val factory = PluginRegistry.get().instantiate(ext) as? ToolWindowFactory ?: return null
    if (!runBlocking { factory.isApplicableAsync(project) }) return null
    val window = Window(id, project, factory)
    factory.init(window)
    window.setAvailable(factory.shouldBeAvailable(project))
    return window
  }

  /** A tool window: its tabs are made by the factory when it is first shown. */
  class Window(private val id: String, private val project: Project, private val factory: ToolWindowFactory) : ToolWindow {
    private val contentManager = ContentManager()
    private val disposable: Disposable = Disposer.newDisposable("tool window $id")
    private var stripeTitle: String = id
    private var title: String? = null
    private var icon: Icon? = null
    @Volatile private var available = true
    @Volatile private var visible = false
    @Volatile private var contentCreated = false

    override fun getId(): String = id
    override fun getProject(): Project = project
    override fun getContentManager(): ContentManager = contentManager
    override fun getDisposable(): Disposable = disposable
    override fun getStripeTitle(): String = stripeTitle
    override fun setStripeTitle(title: String) { stripeTitle = title }
    override fun getTitle(): String? = title
    override fun setTitle(title: String?) { this.title = title }
    override fun getIcon(): Icon? = icon
    override fun setIcon(icon: Icon?) { this.icon = icon }
    override fun isAvailable(): Boolean = available
    override fun setAvailable(available: Boolean) { this.available = available }
    override fun isVisible(): Boolean = visible
    /**
     * Runs the callback at once and publishes no toolWindowShown event, unlike the platform.
     */
    override fun show(runnable: Runnable?) {
      synchronized(this) {
        if (!contentCreated) {
          contentCreated = true
          factory.createToolWindowContent(project, this)
        }
      }
      visible = true
      runnable?.run()
    }
    /**
     * Only shows the window; the platform's activate also moves the focus into it.
     */
    override fun activate(runnable: Runnable?) = show(runnable)
    override fun hide(runnable: Runnable?) { visible = false; runnable?.run() }
  }

  companion object {
    private val KEY = Key.create<ToolWindowManager>("standin.ToolWindowManager")
    @JvmStatic fun getInstance(project: Project): ToolWindowManager = synchronized(project) {
      // a part may register its own manager as the project's ToolWindowManager service
      project.getUserData(KEY) ?: (project.getService(ToolWindowManager::class.java) ?: ToolWindowManager(project)).also { project.putUserData(KEY, it) }
    }
  }
}
