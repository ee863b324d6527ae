// Stand-in host machinery (not rebuilt): runs a Python script as the host's Python run configuration does (kind "plots SCRIPT [--screenshot FILE.png]"): the registered environment providers extend its environment, plots it shows go to the IDE, then the plots tool window is opened, its plots printed (and shown in a window with a display; with --screenshot, painted into a PNG).
package standin

import com.intellij.execution.target.TargetEnvironment
import com.intellij.execution.target.TargetEnvironmentRequest
import com.intellij.notification.Notification
import com.intellij.notification.Notifications
import com.intellij.openapi.wm.ToolWindowManager
import com.intellij.ui.jcef.JBCefBrowser
import com.intellij.ui.tabs.impl.JBTabsImpl
import com.jetbrains.python.console.PydevConsoleCommunication
import com.jetbrains.python.run.PythonExecution
import com.jetbrains.python.run.PythonRunParams
import com.jetbrains.python.run.target.HelpersAwareTargetEnvironmentRequest
import com.jetbrains.python.run.target.PythonCommandLineTargetEnvironmentProvider
import org.intellij.images.ui.ImageComponent
import java.awt.Component
import java.awt.Container
import java.awt.image.BufferedImage
import java.io.File
import javax.imageio.ImageIO
import javax.swing.JComponent
import com.intellij.util.ui.UIUtil
import javax.swing.SwingUtilities

class PlotsKind : LaunchKind {
  override fun launch(project: ProjectImpl, id: String, args: List<String>): Int {
    project.messageBus.connect().subscribe(Notifications.TOPIC, Notifications { n: Notification -> println("[${n.type}] ${n.title}: ${n.content}") })
    val request = TargetEnvironmentRequest()
    val execution = PythonExecution()
    for (provider in PythonCommandLineTargetEnvironmentProvider.EP_NAME.extensionList) {
      provider.extendTargetEnvironment(project, object : HelpersAwareTargetEnvironmentRequest {
        override val targetEnvironmentRequest = request
      }, execution, object : PythonRunParams {})
    }
    val builder = ProcessBuilder(PydevConsoleCommunication.PYTHON, project.dir.resolve(id).toString()).directory(project.dir.toFile()).redirectErrorStream(true)
    builder.environment().putAll(execution.resolveEnvs(TargetEnvironment.LOCAL))
    if (execution.pythonPath.isNotEmpty()) builder.environment()["PYTHONPATH"] = execution.pythonPath.joinToString(File.pathSeparator)
    // The host selects its matplotlib back end when plots go to the tool window.
    if (execution.pythonPath.any { it.endsWith("pycharm_matplotlib_backend") }) builder.environment()["MPLBACKEND"] = "module://backend_interagg"
    val process = builder.start()
    process.inputStream.bufferedReader().forEachLine { println(it) }
    val code = process.waitFor()
    println("python exited with $code")
    val window = ToolWindowManager.getInstance(project).getToolWindow("SciView") ?: return 1.also { println("error: no plots tool window") }
    SwingUtilities.invokeAndWait { window.show(null) }
    SwingUtilities.invokeAndWait {} // the plots' editors are made on the Swing thread
    val content = window.contentManager.contents.firstOrNull()?.component ?: return 1.also { println("error: the plots tool window is empty") }
    SwingUtilities.invokeAndWait {
      content.setSize(900, 600)
      layout(content)
      val tabs = UIUtil.findComponentsOfType(content, JBTabsImpl::class.java).firstOrNull()
      println("plots: ${tabs?.tabs?.size ?: 0}")
      for (tab in tabs?.tabs.orEmpty()) {
        val image = UIUtil.findComponentsOfType(tab.component, ImageComponent::class.java).firstOrNull()?.document?.value
        val html = UIUtil.findComponentsOfType(tab.component, JComponent::class.java).firstNotNullOfOrNull { (it.getClientProperty("standin.browser") as? JBCefBrowser)?.html }
        println("plot ${tab.text}: " + when {
          image != null -> "image ${image.width}x${image.height}"
          html != null -> "html ${html.length} characters"
          else -> "(no view)"
        })
      }
      args.indexOf("--screenshot").takeIf { it >= 0 }?.let { args.getOrNull(it + 1) }?.let { file ->
        val shot = BufferedImage(content.width, content.height, BufferedImage.TYPE_INT_RGB)
        val g = shot.createGraphics()
        content.paint(g)
        g.dispose()
        ImageIO.write(shot, "png", File(file))
        println("screenshot: $file")
      }
    }
    return DataViewKind.window("Plots", content)
  }

  private fun layout(c: Component) {
    c.doLayout()
    (c as? Container)?.components?.forEach { layout(it) }
  }
}
