// Stand-in for the host IDE's API (not rebuilt): more of the Kotlin UI DSL: groups, radio buttons, combo boxes, text fields with
// browse buttons, and bindings that the built panel writes back on apply().
package com.intellij.ui.dsl.builder

import com.intellij.openapi.ui.DialogPanel
import com.intellij.openapi.ui.TextFieldWithBrowseButton
import com.intellij.openapi.ui.ValidationInfo
import javax.swing.ButtonGroup
import javax.swing.Icon
import javax.swing.JComboBox
import javax.swing.JLabel
import javax.swing.JRadioButton
import javax.swing.JToggleButton
import kotlin.reflect.KMutableProperty0

enum class TopGap { SMALL, MEDIUM }

/** The gaps between components. */
open class IntelliJSpacingConfiguration {
  open val verticalComponentGap: Int = 6
}

/** A property as the DSL binds it. */
interface MutableProperty<T> {
  fun get(): T
  fun set(value: T)
}

fun <T> KMutableProperty0<T>.toNullableProperty(): MutableProperty<T?> = object : MutableProperty<T?> {
  override fun get(): T? = this@toNullableProperty.get()
  @Suppress("UNCHECKED_CAST") override fun set(value: T?) { if (value != null) this@toNullableProperty.set(value as T) }
}

/** The panel being built: it collects what apply() writes back and the checks of its fields. */
internal object BuildContext {
  val appliers = ThreadLocal<MutableList<() -> Unit>?>()
  val validators = ThreadLocal<MutableList<() -> ValidationInfo?>?>()
  fun onApply(action: () -> Unit) { appliers.get()?.add(action) }
  fun onValidate(check: () -> ValidationInfo?) { validators.get()?.add(check) }
}

/** Builds a panel whose bound fields are written back by [DialogPanel.apply]. */
fun <T> buildBound(build: () -> T, panel: (T) -> DialogPanel): DialogPanel {
  val outerA = BuildContext.appliers.get(); val outerV = BuildContext.validators.get()
  val appliers = outerA ?: ArrayList(); val validators = outerV ?: ArrayList()
  BuildContext.appliers.set(appliers); BuildContext.validators.set(validators)
  try {
    val result = panel(build())
    if (outerA == null) { appliers.forEach { a -> result.registerApplier { a() } }; validators.forEach { v -> result.registerValidator { v() } } }
    return result
  }
  finally { BuildContext.appliers.set(outerA); BuildContext.validators.set(outerV) }
}

internal fun Row.commentCell(text: String): Cell<JLabel> = cell(JLabel(text))
internal fun Row.iconCell(icon: Icon): Cell<JLabel> = cell(JLabel(icon))
internal fun Row.browseCell(): Cell<TextFieldWithBrowseButton> = cell(TextFieldWithBrowseButton())
internal fun <T> Row.comboCell(items: Collection<T>): Cell<JComboBox<T>> = cell(JComboBox<T>().apply { items.forEach { addItem(it) } })

/** A radio button of the enclosing buttons group, standing for [value]. */
internal fun <T> Row.radioCell(text: String, value: T?): Cell<JRadioButton> {
  val button = JRadioButton(text)
  ButtonsGroup.current.get()?.add(button, value)
  return cell(button)
}

fun <T : JToggleButton> Cell<T>.selected(value: Boolean): Cell<T> = apply { component.isSelected = value }


fun Cell<TextFieldWithBrowseButton>.bindText(property: KMutableProperty0<String>): Cell<TextFieldWithBrowseButton> = apply {
  component.text = property.get()
  BuildContext.onApply { property.set(component.text) }
}

@Suppress("UNCHECKED_CAST")
fun <T> Cell<JComboBox<T>>.bindItem(property: MutableProperty<T?>): Cell<JComboBox<T>> =
  bind({ it.selectedItem as T? }, { c, v -> c.selectedItem = v }, property)

/** Radio buttons of which one is selected; [bind] ties the choice to a property. */
class ButtonsGroup {
  private val group = ButtonGroup()
  private val buttons = ArrayList<Pair<JRadioButton, Any?>>()
  fun add(button: JRadioButton, value: Any?) { group.add(button); buttons += button to value }

  internal fun <T> bindTo(property: KMutableProperty0<T>): ButtonsGroup = apply {
    buttons.firstOrNull { it.second == property.get() }?.first?.isSelected = true
    @Suppress("UNCHECKED_CAST") BuildContext.onApply { buttons.firstOrNull { it.first.isSelected }?.let { property.set(it.second as T) } }
  }

  companion object {
    internal val current = ThreadLocal<ButtonsGroup?>()
  }
}

internal fun Panel.groupOf(init: Panel.() -> Unit): ButtonsGroup {
  val group = ButtonsGroup()
  val outer = ButtonsGroup.current.get()
  ButtonsGroup.current.set(group)
  try { init() } finally { ButtonsGroup.current.set(outer) }
  return group
}

/** Ties the group's choice to [property]. */
fun <T> ButtonsGroup.bind(property: KMutableProperty0<T>): ButtonsGroup = bindTo(property)

/** Keeps the combo box's selection in the property (read now, written on each selection). */
@JvmName("bindItemToProperty")
fun <T> Cell<JComboBox<T>>.bindItem(property: KMutableProperty0<T?>): Cell<JComboBox<T>> = bindItem(property.toNullableProperty())

/** Keeps the text component's text in the property (read now, written on each change). */
@JvmName("bindTextComponent")
fun <T : javax.swing.text.JTextComponent> Cell<T>.bindText(property: KMutableProperty0<String>): Cell<T> = apply {
  component.text = property.get()
  // The property is written on every edit here, whereas the IDE's bindText writes it only when the
  // panel is applied.
  onChanged { property.set(it.text) }
}

/** Checks the trimmed text with each validation when the panel is applied. */
fun <T : javax.swing.text.JTextComponent> Cell<T>.trimmedTextValidation(vararg validations: com.intellij.openapi.ui.validation.DialogValidation): Cell<T> =
  validationOnApply { c -> validations.firstNotNullOfOrNull { it.validate(c.text.trim()) }?.let { com.intellij.openapi.ui.ValidationInfo(it) } }
