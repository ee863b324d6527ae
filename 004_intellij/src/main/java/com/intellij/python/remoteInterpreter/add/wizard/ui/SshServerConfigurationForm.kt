/*
 * Builds a Swing form that offers two choices: type a host, port and username, or pick a stored
 * SSH configuration from a combo box. Edits to the three text fields, a switch of radio button and
 * a change of combo selection all run the inherited updateIsValid, and the radio switch also
 * re-enables the matching controls. A caller reads the result through accept, which passes either
 * the trimmed fields with the parsed port or the chosen configuration to an OptionVisitor, so both
 * choices produce one result type.
 */
package com.intellij.python.remoteInterpreter.add.wizard.ui

import com.intellij.openapi.Disposable
import com.intellij.openapi.project.Project
import com.intellij.python.remoteInterpreter.PythonRemoteInterpreterBundle.message
import com.intellij.ssh.config.unified.SshConfig
import com.intellij.ssh.config.unified.SshConfigManager
import java.awt.GridBagConstraints
import java.awt.GridBagLayout
import java.awt.Insets
import javax.swing.*

/**
 * First page of the SSH interpreter wizard: a new server (host, port, username) or one of the SSH configurations kept already.
 * Valid when the chosen option is complete (a port from 1 to 65535).
 */
class SshServerConfigurationForm(project: Project?, parent: Disposable) : ValidationAwareForm() {
  private val newServer = JRadioButton(message("ssh.server.configuration.form.new"), true).apply { name = "newServer" }
  private val existing = JRadioButton(message("ssh.server.configuration.form.existing")).apply { name = "existingServer" }
  private val host = JTextField(20).apply { name = "host" }
  private val port = JTextField("22", 6).apply { name = "port" }
  private val username = JTextField(System.getProperty("user.name"), 20).apply { name = "username" }
  // The list of configurations is read from the manager once, when the form is built. The renderer
  // shows each entry's name instead of its toString.
  private val configs = JComboBox(SshConfigManager.getInstance(project).configs.toTypedArray()).apply {
    name = "sshConfig"
    renderer = object : DefaultListCellRenderer() {
      override fun getListCellRendererComponent(list: JList<*>?, value: Any?, index: Int, selected: Boolean, focus: Boolean) =
        super.getListCellRendererComponent(list, (value as? SshConfig)?.name, index, selected, focus)
    }
  }

  val mainPanel: JPanel = JPanel(GridBagLayout())

  init {
    ButtonGroup().apply { add(newServer); add(existing) }
    // With no stored configurations the existing option can't be picked, so the form stays on a
    // new server.
    existing.isEnabled = configs.itemCount > 0
    var y = 0
    // Each call takes the next row. A labelled component fills two cells: the label in column 0,
    // and the component in column 1 stretched horizontally with a clone of that row's constraints.
    // An unlabelled component spans both columns.
    fun add(label: String?, component: JComponent) {
      val c = GridBagConstraints().apply { gridy = y++; insets = Insets(2, 4, 2, 4); anchor = GridBagConstraints.WEST }
      if (label == null) mainPanel.add(component, c.apply { gridx = 0; gridwidth = 2 })
      else { mainPanel.add(JLabel(label), c.apply { gridx = 0 }); mainPanel.add(component, c.clone().let { it as GridBagConstraints }.apply { gridx = 1; fill = GridBagConstraints.HORIZONTAL; weightx = 1.0 }) }
    }
    add(null, newServer)
    add(message("ssh.server.configuration.form.host"), host)
    add(message("ssh.server.configuration.form.port"), port)
    add(message("ssh.server.configuration.form.username"), username)
    add(null, existing)
    add(null, configs)
    val listener = createUpdateIsValidDocumentListener()
    listOf(host, port, username).forEach { it.document.addDocumentListener(listener) }
    // An item listener fires on both selection and deselection, so both buttons get one.
    listOf(newServer, existing).forEach { it.addItemListener { updateEnabled(); updateIsValid() } }
    configs.addActionListener { updateIsValid() }
    // Listeners only react to later changes, so the enabled state and validity of the default
    // choice (new server) are set once here.
    updateEnabled()
    updateIsValid()
  }

  private fun updateEnabled() {
    listOf(host, port, username).forEach { it.isEnabled = newServer.isSelected }
    configs.isEnabled = existing.isSelected
  }

  // Null for text that isn't an integer or falls outside 1..65535. For example " 8022 " gives
  // 8022, while "0" and "70000" give null.
  private val portNumber: Int? get() = port.text.trim().toIntOrNull()?.takeIf { it in 1..65535 }

  // A new server needs a non-blank host, a non-blank username and a valid port. An existing
  // configuration only needs a selected item.
  override fun computeIsValid(): Boolean =
    if (newServer.isSelected) host.text.isNotBlank() && username.text.isNotBlank() && portNumber != null
    else configs.selectedItem != null

  // Meant to be called while computeIsValid holds, because the new-server branch unwraps
  // portNumber.
  fun <T> accept(visitor: OptionVisitor<T>): T =
    if (newServer.isSelected) visitor.onNewServerConfiguration(host.text.trim(), portNumber!!, username.text.trim())
    else visitor.onExistingServerConfiguration(configs.selectedItem as SshConfig)

  // One method per choice, so a caller must handle both choices to produce its result.
  interface OptionVisitor<T> {
    fun onNewServerConfiguration(host: String, port: Int, username: String): T
    fun onExistingServerConfiguration(sshConfig: SshConfig): T
  }
}
