/*
 * Binds a nullable String state property to a text accessor, so reading or writing value gets or
 * sets the widget's text.
 */
package com.intellij.python.pro.fieldBinding

import com.intellij.ui.TextAccessor
import kotlin.reflect.KMutableProperty1

/**
 * Text box, text area, i.e.
 */
internal class StringFieldWrapper<State>(property: KMutableProperty1<State, String?>,
                                         private val widget: TextAccessor) : FieldWrapper<State, String?>(property) {

  override var value: String?
    get() = widget.text
    set(value) {
      widget.text = value
    }
}
