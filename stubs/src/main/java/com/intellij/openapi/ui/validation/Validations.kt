// Stand-in for the host IDE's API (not rebuilt): checks of text fields' input.
@file:JvmName("ValidationsKt")
package com.intellij.openapi.ui.validation

/** A check of a text: an error message, or null when the text is fine. */
fun interface DialogValidation { fun validate(text: String): String? }

/**
 * Checks here take the text and return a plain message string, while the platform's
 * DialogValidation.validate takes no argument and returns a ValidationInfo.
 */
val CHECK_NON_EMPTY: DialogValidation = DialogValidation { if (it.isEmpty()) "Must not be empty" else null }
val CHECK_NO_WHITESPACES: DialogValidation = DialogValidation { if (it.any(Char::isWhitespace)) "Must not contain whitespace" else null }
