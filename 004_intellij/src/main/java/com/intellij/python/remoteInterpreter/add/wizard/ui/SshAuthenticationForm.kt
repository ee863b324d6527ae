/*
 * Builds the SSH authentication page. The user chooses between a password and a private key file
 * with an optional passphrase, and toggling the choice enables only that option's fields. Edits to
 * any text field and toggles of either option call the single listener. isValid checks only the
 * chosen option's required field, and accept hands the chosen option's values to an OptionVisitor.
 */
package com.intellij.python.remoteInterpreter.add.wizard.ui

import com.intellij.python.remoteInterpreter.PythonRemoteInterpreterBundle.message
import com.intellij.ui.DocumentAdapter
import java.awt.GridBagConstraints
import java.awt.GridBagLayout
import java.awt.Insets
import javax.swing.*
import javax.swing.event.DocumentEvent

/**
 * Asks how to authenticate to user@host:port: a password, or a private key file with an optional passphrase; either may be saved.
 * Valid when the chosen option has its password or key file; the listener hears of every change.
 */
class SshAuthenticationForm(username: String, host: String, port: Int) {
  /**
   * Password is selected when the form opens.
   */
  private val passwordOption = JRadioButton(message("ssh.authentication.form.password"), true).apply { name = "passwordOption" }
  private val keyPairOption = JRadioButton(message("ssh.authentication.form.key.pair")).apply { name = "keyPairOption" }
  private val password = JPasswordField(20).apply { name = "password" }
  private val savePassword = JCheckBox(message("ssh.authentication.form.save.password")).apply { name = "savePassword" }
  /**
   * The key file defaults to id_rsa under the user's home .ssh folder.
   */
  private val privateKeyFile = JTextField(System.getProperty("user.home") + "/.ssh/id_rsa", 20).apply { name = "privateKeyFile" }
  private val passphrase = JPasswordField(20).apply { name = "passphrase" }
  private val savePassphrase = JCheckBox(message("ssh.authentication.form.save.passphrase")).apply { name = "savePassphrase" }
  /**
   * Hidden until setPreviousConnectionErrorMessage shows it.
   */
  private val errorLabel = JLabel().apply { isVisible = false; name = "previousError" }
  /**
   * A no-op until setListener replaces it, so changes during construction notify no one.
   */
  private var listener: () -> Unit = {}

  val mainPanel: JPanel = JPanel(GridBagLayout())

  init {
    // The group makes the two options exclusive.
    ButtonGroup().apply { add(passwordOption); add(keyPairOption) }
    var y = 0
    // Each call takes the next row through y++. A null label spans both columns; otherwise the
    // label sits in column 0 and the stretched field in column 1.
    fun add(label: String?, component: JComponent) {
      val c = GridBagConstraints().apply { gridy = y++; insets = Insets(2, 4, 2, 4); anchor = GridBagConstraints.WEST }
      if (label == null) mainPanel.add(component, c.apply { gridx = 0; gridwidth = 2 })
      else { mainPanel.add(JLabel(label), c.apply { gridx = 0 }); mainPanel.add(component, (c.clone() as GridBagConstraints).apply { gridx = 1; fill = GridBagConstraints.HORIZONTAL; weightx = 1.0 }) }
    }
    add(null, errorLabel)
    add(null, JLabel(message("ssh.authentication.form.target", "$username@$host:$port")))
    add(null, passwordOption)
    add(message("ssh.authentication.form.password.label"), password)
    add(null, savePassword)
    add(null, keyPairOption)
    add(message("ssh.authentication.form.private.key.label"), privateKeyFile)
    add(message("ssh.authentication.form.passphrase.label"), passphrase)
    add(null, savePassphrase)
    val changed = object : DocumentAdapter() { override fun textChanged(e: DocumentEvent) = listener() }
    // Any edit to the password, key file or passphrase notifies the listener.
    listOf(password, privateKeyFile, passphrase).forEach { it.document.addDocumentListener(changed) }
    // Switching fires one item event on each button (deselect and select), so the listener runs
    // twice per switch, after the fields' enabled state is updated.
    listOf(passwordOption, keyPairOption).forEach { it.addItemListener { updateEnabled(); listener() } }
    updateEnabled()
  }

  private fun updateEnabled() {
    listOf(password, savePassword).forEach { it.isEnabled = passwordOption.isSelected }
    listOf(privateKeyFile, passphrase, savePassphrase).forEach { it.isEnabled = keyPairOption.isSelected }
  }

  fun setListener(listener: () -> Unit) { this.listener = listener }

  /** Shown above the options, after an attempt that failed. */
  fun setPreviousConnectionErrorMessage(message: String) {
    errorLabel.text = message
    errorLabel.isVisible = true
  }

  /**
   * A password counts even if it is all spaces, since only its length is checked, while the key
   * file must contain a non-blank character.
   */
  fun isValid(): Boolean = if (passwordOption.isSelected) password.password.isNotEmpty() else privateKeyFile.text.isNotBlank()

  /**
   * The password array goes to the visitor as it is; the key path is trimmed and an empty
   * passphrase becomes null.
   */
  fun <T> accept(visitor: OptionVisitor<T>): T =
    if (passwordOption.isSelected) visitor.onPasswordOption(password.password, savePassword.isSelected)
    else visitor.onKeyPairOption(privateKeyFile.text.trim(), passphrase.password.takeIf { it.isNotEmpty() }, savePassphrase.isSelected)

  /**
   * One callback per option, each receiving that option's values and its save choice.
   */
  interface OptionVisitor<T> {
    fun onPasswordOption(password: CharArray, savePassword: Boolean): T
    fun onKeyPairOption(privateKeyFile: String, passphrase: CharArray?, savePassphrase: Boolean): T
  }
}
