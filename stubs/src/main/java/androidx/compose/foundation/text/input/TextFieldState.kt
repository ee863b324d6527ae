// Stand-in for Compose (the maker's UI toolkit, not rebuilt): the text of an editable field (kept when the field's document changes).
package androidx.compose.foundation.text.input

class TextFieldState(initialText: String = "") {
  /**
   * This is settable here; in Compose the text is read-only and changes go through edit.
   */
  var text: CharSequence = initialText
}
