/*
 * Static accessors for the data viewer's copy settings, stored application-wide through
 * PropertiesComponent under three fixed keys. Each getter passes its own default. Header and index
 * inclusion read as false and the separator reads as a comma until a value has been stored. Each
 * setter writes to the same key its getter reads.
 */
package com.intellij.python.scientific.powerfuldataviewer;

import com.intellij.ide.util.PropertiesComponent;

public final class DataViewerProperties {

  private static final String COPY_ACTION_SEPARATOR = "python.dataviewer.copy.action.separator";
  private static final String COPY_ACTION_INCLUDE_HEADER = "python.dataviewer.copy.action.include.header";
  private static final String COPY_ACTION_INCLUDE_INDICES = "python.dataviewer.copy.action.include.indices";

  public static boolean isCopyWithHeader() {
    return PropertiesComponent.getInstance().getBoolean(COPY_ACTION_INCLUDE_HEADER, false);
  }

  public static void setCopyWithHeader(boolean value) {
    PropertiesComponent.getInstance().setValue(COPY_ACTION_INCLUDE_HEADER, value);
  }

  public static boolean isCopyWithIndices() {
    return PropertiesComponent.getInstance().getBoolean(COPY_ACTION_INCLUDE_INDICES, false);
  }

  public static void setCopyWithIndices(boolean value) {
    PropertiesComponent.getInstance().setValue(COPY_ACTION_INCLUDE_INDICES, value);
  }

  public static String getCopySeparator() {
    return PropertiesComponent.getInstance().getValue(COPY_ACTION_SEPARATOR, ",");
  }

  public static void setCopySeparator(String separator) {
    PropertiesComponent.getInstance().setValue(COPY_ACTION_SEPARATOR, separator);
  }
}
