/*
 * Binds an enum state property to buttons, one per constant, held in one ButtonGroup so at most
 * one is selected; the selected button's key is the value.
 */
package com.intellij.python.pro.fieldBinding

import javax.swing.AbstractButton
import javax.swing.ButtonGroup
import kotlin.reflect.KMutableProperty1

/**
 * Wraps [buttons][AbstractButton] to bind it to [State]
 */
internal class EnumWrapper<State, EnumType : Enum<EnumType>>(property: KMutableProperty1<State, EnumType>,
                                                    private val enumButtons: Map<EnumType, AbstractButton>)
  : FieldWrapper<State, EnumType>(property) {
  val group: ButtonGroup = ButtonGroup()

  init {
    for (button in enumButtons.values) {
      group.add(button)
    }
  }

  /**
   * With no button selected, the getter falls back to the map's first key; setting a constant that
   * has no button does nothing.
   */
  override var value: EnumType
    get() = enumButtons.filter { it.value.isSelected }.keys.firstOrNull()
            ?: enumButtons.keys.first()
    set(value) = enumButtons[value]?.let { it.isSelected = true } ?: Unit

  fun select(value: EnumType) {
    group.setSelected(enumButtons[value]?.model ?: throw IllegalArgumentException("No $value exist"), true)
  }
}
