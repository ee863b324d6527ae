/*
 * On project start, if a frontend session exists, watches the host's remote settings sessions for
 * the project's lifetime. Each session for this project, or for no project, gets its pages from
 * the session's helper. Unless the environment is headless or there are no pages, a modal dialog
 * on the event thread lists the pages by name beside a settings editor. OK applies every page and
 * fires apply; Cancel and closing the window fire cancel. Ending the session's lifetime disposes
 * the dialog.
 */
package com.jetbrains.thinclient.options

import com.intellij.openapi.application.ApplicationManager
import com.intellij.openapi.options.newEditor.SettingsEditor
import com.intellij.openapi.project.Project
import com.intellij.openapi.rd.createLifetime
import com.intellij.openapi.startup.ProjectActivity
import com.jetbrains.codeWithMe.model.remoteSettingsModel
import com.jetbrains.rd.platform.rdProjectId
import com.jetbrains.rdclient.client.getFrontendSessionOrNull
import com.jetbrains.rdclient.client.getProtocol
import java.awt.BorderLayout
import java.awt.GraphicsEnvironment
import java.awt.event.WindowAdapter
import java.awt.event.WindowEvent
import javax.swing.JButton
import javax.swing.JDialog
import javax.swing.JList
import javax.swing.JPanel
import javax.swing.JScrollPane
import javax.swing.SwingUtilities

/** When the host opens its settings for this client, shows the host's pages in a settings dialog: OK applies them, Cancel drops the changes. */
internal class ThinClientRemoteSettingsActivity : ProjectActivity {
  override suspend fun execute(project: Project) {
    val appSession = getFrontendSessionOrNull(ApplicationManager.getApplication()) ?: return
    appSession.getProtocol().remoteSettingsModel.remoteSettingsSessions.view(project.createLifetime()) { lifetime, key, settingsSession ->
      if (key.projectId != null && key.projectId != project.rdProjectId) return@view
      val pages = ThinClientRemoteSettingsConfigurationGroupsHelper.getInstance(appSession).createConfigurables(project, appSession, settingsSession)
      if (GraphicsEnvironment.isHeadless() || pages.isEmpty()) return@view
      SwingUtilities.invokeLater {
        val editor = SettingsEditor().also { it.select(pages.first()) }
        // A cleared selection gives index -1, which is coerced to 0, so the first page is shown.
        val list = JList(pages.map { it.displayName }.toTypedArray()).apply { addListSelectionListener { editor.select(pages[selectedIndex.coerceAtLeast(0)]) } }
        val dialog = JDialog(null as java.awt.Frame?, "Settings", true)
        dialog.addWindowListener(object : WindowAdapter() { override fun windowClosing(e: WindowEvent) { settingsSession.cancel.fire(Unit); dialog.dispose() } })
        val ok = JButton("OK").apply { addActionListener { pages.forEach { it.apply() }; settingsSession.apply.fire(Unit); dialog.dispose() } }
        val cancel = JButton("Cancel").apply { addActionListener { settingsSession.cancel.fire(Unit); dialog.dispose() } }
        dialog.contentPane.add(JScrollPane(list), BorderLayout.WEST)
        dialog.contentPane.add(editor, BorderLayout.CENTER)
        dialog.contentPane.add(JPanel().apply { add(ok); add(cancel) }, BorderLayout.SOUTH)
        lifetime.onTermination { SwingUtilities.invokeLater { dialog.dispose() } }
        // setVisible on a modal dialog blocks until the dialog is disposed, so the next line runs
        // only after OK, Cancel, closing or the lifetime's end.
        dialog.pack(); dialog.isVisible = true
        pages.forEach { it.disposeUIResources() }
      }
    }
  }
}
