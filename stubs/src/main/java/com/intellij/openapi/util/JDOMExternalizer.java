// Stand-in for the host IDE's API (not rebuilt): lists of strings kept as XML children.
package com.intellij.openapi.util;

import org.jdom.Element;

import java.util.ArrayList;
import java.util.List;

public final class JDOMExternalizer {
  private JDOMExternalizer() { }

  /** &lt;rootName&gt;&lt;itemName value="…"/&gt;…&lt;/rootName&gt; */
  public static void saveStringsList(Element element, String rootName, String itemName, String... items) {
    Element root = new Element(rootName);
    for (String item : items) root.addContent(new Element(itemName).setAttribute("value", item));
    element.addContent(root);
  }

  public static List<String> loadStringsList(Element element, String rootName, String itemName) {
    List<String> result = new ArrayList<>();
    Element root = element.getChild(rootName);
    if (root == null) return result;
    for (Object child : root.getChildren(itemName)) {
      String value = ((Element)child).getAttributeValue("value");
      if (value != null) result.add(value);
    }
    return result;
  }
}
