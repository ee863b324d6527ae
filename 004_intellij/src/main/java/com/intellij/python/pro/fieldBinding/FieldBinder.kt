/*
 * Keeps wrappers that each tie one State property to UI components, and copies values both ways:
 * copyFrom pushes a state's values into the UI, and copyTo writes UI values back into a state.
 * Binding a property that is already bound replaces its earlier wrapper.
 */
package com.intellij.python.pro.fieldBinding

import com.intellij.ui.TextAccessor
import java.awt.Component
import javax.swing.AbstractButton
import javax.swing.ButtonModel
import kotlin.reflect.KMutableProperty1

class FieldBinder<State> {
  private val fields = mutableListOf<FieldWrapper<State, *>>()

  @JvmName("bindEnum")
  fun <EnumType : Enum<EnumType>> bindEnum(property: KMutableProperty1<State, EnumType>,
                                           enumButtons: Map<EnumType, AbstractButton>,
                                           e: EnumType? = null) {
    // When e is given, its button is selected at once; select throws if e has no button.
    add(EnumWrapper(property, enumButtons).also {
      e?.also(it::select)
    })
  }

  @JvmName("bindText")
  fun bindText(property: KMutableProperty1<State, String?>, component: TextAccessor) {
    add(StringFieldWrapper(property, component))
  }

  @JvmName("bindBool")
  fun bindBool(property: KMutableProperty1<State, Boolean>,
               componentModel: ButtonModel) {
    add(BoolFieldWrapper(property, componentModel))
  }

  @JvmName("bindText")
  fun bindText(property: KMutableProperty1<State, String?>,
               addComponent: (Component) -> Unit,
               removeComponent: (Component) -> Unit): TextBoxComposite {
    // A box must be activated on the returned composite before copyTo or copyFrom runs, or its
    // text access throws.
    val impl = TextBoxesCompositeImpl(addComponent, removeComponent)
    bindText(property, impl)
    return impl
  }

  fun copyTo(state: State) {
    fields.forEach { it.copyTo(state) }
  }

  fun copyFrom(state: State) {
    fields.forEach { it.copyFrom(state) }
  }

  private fun unbind(property: KMutableProperty1<State, *>) : Boolean {
    return fields.removeIf { it.property == property }
  }

  private fun add(field: FieldWrapper<State, *>) {
    unbind(field.property)
    fields.add(field)
  }
}
