package com.jetbrains.rdserver

import com.jetbrains.ide.model.uiautomation.RichTextModel
import java.awt.Color

/** The text as a client's rich text, in [foreground] (null: the client's theme colour). */
fun String.toRichText(foreground: Color? = null): RichTextModel = RichTextModel(this, foreground)
