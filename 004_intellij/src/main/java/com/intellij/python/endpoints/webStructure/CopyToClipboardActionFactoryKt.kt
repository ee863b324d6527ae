/*
 * Copy icon shared by the copy-path action and its clipboard hint.
 */
@file:JvmName("CopyToClipboardActionFactoryKt")

package com.intellij.python.endpoints.webStructure

import com.intellij.icons.AllIcons
import javax.swing.Icon

internal val COPY_TO_CLIPBOARD_ACTION_ICON: Icon = AllIcons.Actions.Copy
