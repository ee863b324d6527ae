// Stand-in host machinery (not rebuilt): the Python plug-in's add-interpreter dialog for one registered view (Pythonid.pyAddSdkProvider).
package standin

import com.intellij.openapi.application.invokeAndWaitIfNeeded as onEdt
import com.intellij.openapi.module.ModuleManager
import com.intellij.openapi.projectRoots.impl.SdkConfigurationUtil
import com.intellij.openapi.ui.DialogWrapper
import com.jetbrains.python.sdk.add.PyAddSdkDialog
import com.jetbrains.python.sdk.add.PyAddSdkDialogFlowAction
import com.jetbrains.python.sdk.add.PyAddSdkProvider
import com.jetbrains.python.sdk.add.PyAddSdkStateListener
import com.jetbrains.python.sdk.add.PyAddSdkView
import java.awt.Component
import java.awt.Container
import java.awt.GraphicsEnvironment
import javax.swing.AbstractButton
import javax.swing.JComboBox
import javax.swing.JComponent
import javax.swing.JLabel
import javax.swing.text.JTextComponent

/**
 * `addSdk PROVIDER [STEP...]`: the view of the registered provider (by class name). Without steps the dialog opens (a display is needed).
 * With steps the launcher acts as the user, printing each page's texts: `NAME=VALUE` types into (or selects) the page's component of
 * that name (waiting for a page that has it), `next`, `previous` and `finish` press the button once the view enables it (waiting while a page connects); finish prints
 * the interpreter made. With a display the dialog shows meanwhile (not modal): each page above its button row.
 */
class AddSdkKind : LaunchKind {
  override fun launch(project: ProjectImpl, id: String, args: List<String>): Int {
    val providers = PyAddSdkProvider.EP_NAME.extensionList
    val provider = providers.firstOrNull { it.javaClass.simpleName == id || it.javaClass.name == id }
    if (provider == null) {
      System.err.println("no add-interpreter provider '$id'; registered: ${providers.map { it.javaClass.simpleName }}")
      return 2
    }
    val module = ModuleManager.getInstance(project).modules.firstOrNull()
    val view = onEdt { provider.createView(project, module, SdkConfigurationUtil.getAllSdks()) } ?: return 2
    if (args.isEmpty()) {
      if (GraphicsEnvironment.isHeadless()) { System.err.println("the dialog needs a display (or give steps)"); return 2 }
      val dialog = onEdt { PyAddSdkDialog(view) }
      onEdt { dialog.showAndGet() }
      println(dialog.sdk?.let { "sdk: ${it.name} home=${it.homePath} version=${it.versionString}" } ?: "cancelled")
      return 0
    }
    // Shown non-modal so this loop keeps driving the view; the dialog's own showAndGet would block
    // until the dialog closed.
    val dialog = if (GraphicsEnvironment.isHeadless()) null else onEdt { PyAddSdkDialog(view).also { it.setModal(false); it.show() } }
    fun show() {
      println("page: " + texts(view.component).joinToString(" | ") + "  [" + view.actions.filterValues { it }.keys.joinToString(",") + "]")
    }
    view.addStateListener(object : PyAddSdkStateListener {
      override fun onComponentChanged() = show()
      override fun onActionsStateChanged() {}
    })
    onEdt { show() }
    for (step in args) {
      when (step) {
        "next" -> { await(view, PyAddSdkDialogFlowAction.NEXT); onEdt { view.next() } }
        "previous" -> { await(view, PyAddSdkDialogFlowAction.PREVIOUS); onEdt { view.previous() } }
        "finish" -> {
          await(view, PyAddSdkDialogFlowAction.FINISH)
          val sdk = onEdt { view.complete() } ?: return 1
          SdkConfigurationUtil.addSdk(sdk)
          println("sdk: ${sdk.name} home=${sdk.homePath} version=${sdk.versionString}")
        }
        else -> {
          val name = step.substringBefore('=')
          val value = step.substringAfter('=')
          val end = System.currentTimeMillis() + 60_000 // a page that connects moves on by itself
          while (onEdt { find(view.component, name) } == null && System.currentTimeMillis() < end) Thread.sleep(100)
          onEdt {
            when (val c = find(view.component, name) ?: error("no field '$name' on the page")) {
              is JTextComponent -> c.text = value
              is AbstractButton -> if (c.isSelected != value.toBoolean()) c.doClick()
              is JComboBox<*> -> c.selectedIndex = (0 until c.itemCount).firstOrNull { c.getItemAt(it).toString() == value } ?: value.toInt()
              else -> error("can't set '$name'")
            }
          }
        }
      }
    }
    // Closed with the cancel code after the steps, so the dialog's own OK handling never runs;
    // finish above already made the interpreter.
    dialog?.let { onEdt { it.close(DialogWrapper.CANCEL_EXIT_CODE) } }
    return 0
  }

  /** Waits (up to a minute) until the view enables the button: a page that connects moves on by itself. */
  private fun await(view: PyAddSdkView, action: PyAddSdkDialogFlowAction) {
    val end = System.currentTimeMillis() + 60_000
    while (onEdt { view.actions[action] } != true) {
      if (System.currentTimeMillis() > end) error("$action is not enabled on the page: " + onEdt { texts(view.component) })
      Thread.sleep(100)
    }
  }

  private fun texts(c: Component): List<String> = when (c) {
    is JLabel -> listOfNotNull(c.text?.takeIf { it.isNotBlank() && c.isVisible })
    is AbstractButton -> listOf((if (c.isSelected) "[x] " else "[ ] ") + c.text)
    is JTextComponent -> listOf("${c.name ?: "field"}=${c.text}")
    is Container -> c.components.flatMap { texts(it) }
    else -> emptyList()
  }

  private fun find(c: Component, name: String): JComponent? =
    if (c is JComponent && c.name == name) c else (c as? Container)?.components?.firstNotNullOfOrNull { find(it, name) }
}
