/*
 * Looks for a default key file in the user's .ssh folder and records it in the dialog state. While
 * the key field is empty, it shows the found file as the field's tooltip.
 */
package com.jetbrains.thinclient.sshAgentProxy.ui

import com.intellij.openapi.application.EDT
import com.intellij.openapi.ui.TextFieldWithBrowseButton
import com.intellij.ui.dsl.builder.Cell
import com.jetbrains.thinclient.sshAgentProxy.state.AuthDialogState
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import java.nio.file.Files
import java.nio.file.Path

/** The key files looked for in the user's SSH folder, in order. */
private val DEFAULT_KEYS = listOf("id_ed25519", "id_ecdsa", "id_rsa")

/** Finds the user's default key file and shows it in the key field while the user gave none. */
internal suspend fun keyPathSyncAction(state: AuthDialogState, cell: Cell<TextFieldWithBrowseButton>) {
  val sshDir = Path.of(System.getProperty("user.home"), ".ssh")
  // Picks the first existing file in list order; with only id_rsa and id_ecdsa present, id_ecdsa
  // is picked.
  val detected = DEFAULT_KEYS.map { sshDir.resolve(it) }.firstOrNull { Files.isRegularFile(it) }?.toString()
  // Set even when null, which clears an earlier detection.
  state.connectionParams.autodetectedKeyPath = detected
  if (detected != null) withContext(Dispatchers.EDT) {
    if (cell.component.text.isEmpty()) cell.component.textField.toolTipText = detected
  }
}
