/*
 * Binds a Boolean state property to a Swing button model, so reading or writing value gets or sets
 * the model's selected flag.
 */
package com.intellij.python.pro.fieldBinding

import javax.swing.ButtonModel
import kotlin.reflect.KMutableProperty1

/**
 * Wraps button model to bind it to [State]
 */
internal class BoolFieldWrapper<State>(property: KMutableProperty1<State, Boolean>,
                                 private val model: ButtonModel) : FieldWrapper<State, Boolean>(property) {

  override var value: Boolean
    get() = model.isSelected
    set(value) {
      model.isSelected = value
    }
}
