package com.intellij.python.pro.fieldBinding

import kotlin.reflect.KMutableProperty1

/**
 * Abstraction over swing and data class state. General one in case when you have no MVVM available and two way binding
 * UI must have one to many cardinality with state field. In this case wrapper wraps all UI components that set value
 * of particular field: i.e ButtonGroups and TextAccessor
 */
internal abstract class FieldWrapper<State, FieldType>(internal val property: KMutableProperty1<State, FieldType>) {

  /**
   * Pushes the UI value into the state property.
   */
  fun copyTo(state: State) {
    property.set(state, value)
  }

  /**
   * Pulls the state property into the UI.
   */
  fun copyFrom(state: State) {
    value = property.get(state)
  }

  abstract var value: FieldType
}
