// Stand-in for the host IDE's API (not rebuilt): the platform's icons as constants.
package com.intellij.util;

import com.intellij.ui.PlaceholderIcon;

import javax.swing.Icon;

public interface PlatformIcons {
  Icon ENUM_ICON = new PlaceholderIcon("platform.Enum");
  Icon CLASS_ICON = new PlaceholderIcon("platform.Class");
  Icon FIELD_ICON = new PlaceholderIcon("platform.Field");
  Icon VARIABLE_ICON = new PlaceholderIcon("platform.Variable");
  Icon FUNCTION_ICON = new PlaceholderIcon("platform.Function");
  Icon PROPERTY_ICON = new PlaceholderIcon("platform.Property");
}
