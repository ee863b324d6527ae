/*
 * Owns, per project, the tab strip of plots, its toolbar and a map from each tab to its plot
 * record. Plot messages arrive as HTTP POSTs on the built-in server. DisplayRequestHandler finds
 * the project, parses the JSON, and on the event thread asks the service to build a figure through
 * the handler registered for the message type. addFigure numbers and selects the new tab and trims
 * the oldest tabs. disposeTab drops a tab's record and disposes its content panel. saveAsFile asks
 * for a path and writes the given bytes there.
 */
package com.intellij.python.scientific.ui

import com.google.gson.stream.JsonReader
import com.intellij.notification.Notification
import com.intellij.notification.NotificationType
import com.intellij.openapi.Disposable
import com.intellij.openapi.actionSystem.ActionManager
import com.intellij.openapi.actionSystem.DefaultActionGroup
import com.intellij.openapi.application.ApplicationManager
import com.intellij.openapi.components.Service
import com.intellij.openapi.components.service
import com.intellij.openapi.diagnostic.Logger
import com.intellij.openapi.fileChooser.FileChooserFactory
import com.intellij.openapi.fileChooser.FileSaverDescriptor
import com.intellij.openapi.project.Project
import com.intellij.openapi.project.ProjectManager
import com.intellij.openapi.util.Disposer
import com.intellij.openapi.wm.ToolWindow
import com.intellij.openapi.wm.ToolWindowFactory
import com.intellij.python.scientific.PySciApplicationComponent
import com.intellij.python.scientific.actions.CloseAllPlotsAction
import com.intellij.python.scientific.actions.SaveAllPlotsAction
import com.intellij.python.scientific.actions.SaveAsHtmlAction
import com.intellij.python.scientific.actions.SaveAsImageAction
import com.intellij.python.scientific.figures.DisplayMessage
import com.intellij.python.scientific.figures.PyPlotInfo
import com.intellij.python.scientific.figures.base.FigureBase
import com.intellij.python.scientific.figures.base.FigureContentPanelBase
import com.intellij.python.scientific.figures.display.DisplayMessageHandlerEP
import com.intellij.python.scientific.figures.display.PlotsType
import com.intellij.python.scientific.figures.parse
import com.intellij.python.scientific.statistics.PlotsIdsHolder
import com.intellij.python.scientific.statistics.PyPlotsCollector
import com.intellij.ui.tabs.TabInfo
import org.jetbrains.ide.HttpRequestHandler
import java.awt.BorderLayout
import java.awt.Component
import java.awt.Container
import java.io.IOException
import java.io.StringReader
import java.nio.file.Files
import java.nio.file.Path
import javax.swing.JPanel

/**
 * The plots tool window of a project: one tab a plot, newest last, at most [PySciApplicationComponent.getMaxPlotsCount] plots (the
 * oldest close first). Plots come from the user's code as display messages (posted to the IDE's built-in server by the plotting
 * back ends); the handler registered for the message's type makes the figure. A message no handler takes, or a plot that can't be
 * read, is an error notification, not a tab.
 */
@Service(Service.Level.PROJECT)
class PyPlotToolWindow(private val project: Project) : Disposable {
  val tabs: PyPlotsTabs = PyPlotsTabs(project)
  /**
   * Insertion-ordered and keyed by tab, so a tab event finds its plot record. In the code here,
   * entries are removed in disposeTab.
   */
  private val plots = LinkedHashMap<TabInfo, PyPlotInfo>()

  /** The number of plots received so far; the next plot is shown as number [lastPlotIndex] + 1. */
  var lastPlotIndex: Int = 0
    /**
     * Only incremented and never lowered when tabs close, so tab numbers don't repeat. With plots
     * 1 to 3 open and plot 1 closed, the next plot is 4.
     */
    private set

  val component: JPanel = JPanel(BorderLayout()).apply {
    val group = DefaultActionGroup(SaveAsImageAction(this@PyPlotToolWindow), SaveAsHtmlAction(this@PyPlotToolWindow),
                                   SaveAllPlotsAction(this@PyPlotToolWindow), CloseAllPlotsAction(this@PyPlotToolWindow))
    val toolbar = ActionManager.getInstance().createActionToolbar("PyPlotsToolbar", group, false)
    // Toolbar actions get their data context from this panel, so they act on this tool window.
    toolbar.setTargetComponent(this)
    add(toolbar.component, BorderLayout.WEST)
    add(tabs, BorderLayout.CENTER)
  }

  init {
    tabs.addListener(PyPlotToolWindowClosure(this))
  }

  /** Shows the plot of a display message; answers whether it became a tab. */
  fun showDisplayMessage(message: DisplayMessage): Boolean {
    // An unknown type id counts as OTHER for statistics only. The handler lookup below still uses
    // the raw id.
    val type = PlotsType.entries.firstOrNull { it.id == message.type } ?: PlotsType.OTHER
    val handler = DisplayMessageHandlerEP.getHandler(message.type)
    val figure = try {
      // A missing handler, a result that isn't a FigureBase, and an exception from the handler all
      // land in the same catch. Every failure is therefore counted and notified the same way.
      handler?.createFigure(message.body, project) as? FigureBase ?: throw IllegalArgumentException("No plots of type '${message.type}' can be shown")
    }
    catch (e: Exception) {
      // The failure is recorded before the user is notified, and no tab is added.
      PyPlotsCollector.onPlotAdded(false, type)
      Notification("Python plots", "Can't show the plot", e.message ?: e.toString(), NotificationType.ERROR).notify(project)
      return false
    }
    addFigure(figure)
    // Success is counted only after the tab exists.
    PyPlotsCollector.onPlotAdded(true, type)
    return true
  }

  /** Adds the figure's tab and selects it; the oldest plots close beyond the maximum count. */
  fun addFigure(figure: FigureBase) {
    lastPlotIndex++
    val info = figure.tabInfo
    // The tab title is the running number, not a name taken from the message.
    info.text = lastPlotIndex.toString()
    plots[info] = PyPlotInfo(figure)
    tabs.addTab(info)
    // The new tab is selected without requesting focus.
    tabs.select(info, false)
    val max = PySciApplicationComponent.getInstance().maxPlotsCount
    // A maximum of 0 or less means no limit. Otherwise tabs are removed from the front until the
    // count fits. With a maximum of 3 and tabs 1 to 3 open, adding tab 4 removes tab 1.
    while (max > 0 && tabs.tabs.size > max) tabs.removeTab(tabs.tabs.first())
  }

  /** A selected interactive plot whose editor was closed gets it back. */
  fun addInteractivePlot(info: TabInfo) {
    // Tabs without a record, for example ones already disposed, are ignored.
    val plot = plots[info] ?: return
    plot.wasSelected = true
    // Only an interactive plot whose editor is hidden rebuilds its component. Any other plot is
    // just marked as selected.
    if (plot.isInteractive && plot.isEditorHidden()) plot.reinitComponent()
  }

  fun disposeTab(info: TabInfo) {
    // The content panel is searched for through the tab's component tree, so it is found even when
    // it is wrapped in other containers. It is disposed only if it is Disposable.
    plots.remove(info)
    (contentOf(info.component) as? Disposable)?.let { Disposer.dispose(it) }
  }

  /** The content panel of the selected plot. */
  fun getContentPanel(project: Project?): FigureContentPanelBase? = tabs.selectedInfo?.let { contentOf(it.component) }

  /**
   * Runs when the project service is disposed and closes every tab.
   */
  override fun dispose() {
    tabs.removeAllTabs()
  }

  class Factory : ToolWindowFactory {
    override fun createToolWindowContent(project: Project, toolWindow: ToolWindow) {
      // The content shows the service's own panel, so the tool window and the service share one
      // panel instance.
      val content = toolWindow.contentManager.factory.createContent(getInstance(project).component, "", false)
      toolWindow.contentManager.addContent(content)
    }
  }

  /** Display messages posted to the built-in server by the plotting back ends of the user's code (the project is the one whose location hash comes with it). */
  class DisplayRequestHandler : HttpRequestHandler() {
    /**
     * Accepts only POST requests whose path equals PATH exactly.
     */
    override fun isSupported(method: String, path: String): Boolean = method == "POST" && path == PATH

    override fun process(path: String, headers: Map<String, String>, body: ByteArray): String? {
      // The project's location hash is read from the headers map under the key query.project.
      val hash = headers["query.project"]
      // When no open project matches, the answer is null with no notification, since there is no
      // project to notify.
      val project = ProjectManager.getInstance().openProjects.firstOrNull { it.locationHash == hash } ?: return null
      val message = try {
        // The body is decoded as UTF-8 JSON. A parse failure that surfaces as a RuntimeException
        // answers "unreadable".
        parse(JsonReader(StringReader(String(body, Charsets.UTF_8))))
      }
      catch (e: RuntimeException) {
        Notification("Python plots", "Can't read the plot", e.message ?: e.toString(), NotificationType.ERROR).notify(project)
        return "unreadable"
      }
      var shown = false
      // invokeAndWait blocks the server thread while the figure is built on the event thread, so
      // the answer reflects the outcome: "shown" or "refused".
      ApplicationManager.getApplication().invokeAndWait { shown = getInstance(project).showDisplayMessage(message) }
      return if (shown) "shown" else "refused"
    }
  }

  companion object {
    /**
     * The tool window id, also looked up by showDataViewAsToolwindow and hideDataViewer.
     */
    const val ID: String = "SciView"
    const val PATH: String = "/api/python.scientific/display"

    @JvmStatic
    fun getInstance(project: Project): PyPlotToolWindow = project.service()

    /**
     * Depth-first search: returns the component itself when it is a content panel, otherwise the
     * first panel found among its children, recursively. Returns null when there is none.
     */
    private fun contentOf(component: Component): FigureContentPanelBase? =
      component as? FigureContentPanelBase ?: (component as? Container)?.components?.firstNotNullOfOrNull { contentOf(it) }

    fun getTabContent(project: Project, info: TabInfo): FigureContentPanelBase? = contentOf(info.component)

    /** Asks where to save the plot's bytes (as [extension]) and writes them there. */
    fun saveAsFile(bytes: ByteArray, project: Project?, extension: String) {
      val descriptor = FileSaverDescriptor("Save Plot", "Save the plot as $extension", extension)
      // The default file name is plot.<extension>. A cancelled dialog returns null, and nothing is
      // written.
      val target = FileChooserFactory.getInstance().createSaveFileDialog(descriptor, project).save("plot.$extension") ?: return
      try {
        // Files.write creates the file or truncates an existing one at the target.
        Files.write(target.file.toPath(), bytes)
        Notification("Python plots", "Plot saved", target.file.path, NotificationType.INFORMATION).setId(PlotsIdsHolder.FILE_SAVED).notify(project)
      }
      catch (e: IOException) {
        // Write failures are logged and shown to the user, and they don't propagate to the caller.
        Logger.getInstance(PyPlotToolWindow::class.java).warn("Failed to save the plot", e)
        Notification("Python plots", "Can't save the plot", e.message ?: e.toString(), NotificationType.ERROR).notify(project)
      }
    }

    /**
     * Only reports the folder; the caller does the saving.
     */
    fun notifyFinish(project: Project, folder: Path) {
      Notification("Python plots", "All plots are saved", folder.toString(), NotificationType.INFORMATION)
        .setId(PlotsIdsHolder.ALL_PLOTS_ARE_SAVED).notify(project)
    }
  }
}
