// Stand-in for the host IDE's API (not rebuilt): settings fields kept as <option name= value=/> children.
package com.intellij.openapi.util;

import org.jdom.Element;

public final class JDOMExternalizerUtil {
  private JDOMExternalizerUtil() {
  }

  public static void writeField(Element root, String fieldName, String value) {
    root.addContent(new Element("option").setAttribute("name", fieldName).setAttribute("value", value == null ? "" : value));
  }

  public static String readField(Element parent, String fieldName) { return readField(parent, fieldName, null); }

  public static String readField(Element parent, String fieldName, String defaultValue) {
    for (Object child : parent.getChildren("option")) {
      Element option = (Element)child;
      if (fieldName.equals(option.getAttributeValue("name"))) return option.getAttributeValue("value");
    }
    return defaultValue;
  }
}
