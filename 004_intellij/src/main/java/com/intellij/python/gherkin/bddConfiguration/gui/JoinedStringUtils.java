/*
 * Converts between a text field holding several paths and an array of them, using the platform's
 * path separator.
 */
package com.intellij.python.gherkin.bddConfiguration.gui;

import com.intellij.openapi.ui.TextFieldWithBrowseButton;
import org.jetbrains.annotations.NotNull;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Several paths in one text field, joined by the platform's path separator (which no path holds).
 */
final class JoinedStringUtils {
  private JoinedStringUtils() { }

  static String @NotNull [] toArray(@NotNull TextFieldWithBrowseButton field) {
    List<String> result = new ArrayList<>();
    for (String part : field.getText().split(File.pathSeparator)) {
      // Blank pieces are dropped and the rest are trimmed. With separator ':', the text "a: b ::c"
      // gives a, b and c, and an empty field gives an empty array.
      if (!part.isBlank()) result.add(part.trim());
    }
    return result.toArray(String[]::new);
  }

  static void fromArray(@NotNull TextFieldWithBrowseButton field, String @NotNull ... strings) {
    field.setText(String.join(File.pathSeparator, strings));
  }
}
