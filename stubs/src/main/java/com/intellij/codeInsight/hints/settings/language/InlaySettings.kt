// Stand-in for the host IDE's API (not rebuilt): marks the editor of the inlay settings' preview.
@file:JvmName("SingleLanguageInlayHintsConfigurableKt")
package com.intellij.codeInsight.hints.settings.language

import com.intellij.openapi.editor.Editor
import com.intellij.openapi.util.Key

val INLAY_SETTINGS_EDITOR_KEY: Key<Boolean> = Key.create("inlay.settings.editor")

fun Editor.isInlaySettingsEditor(): Boolean = getUserData(INLAY_SETTINGS_EDITOR_KEY) == true
