// Stand-in for the host IDE's API (not rebuilt): the colour keys of XML.
package com.intellij.openapi.editor;

import com.intellij.openapi.editor.colors.TextAttributesKey;

/**
 * These keys have no fallback here; the platform's fall back to its default markup keys.
 */
public interface XmlHighlighterColors {
  TextAttributesKey XML_TAG = TextAttributesKey.createTextAttributesKey("XML_TAG");
  TextAttributesKey XML_ATTRIBUTE_VALUE = TextAttributesKey.createTextAttributesKey("XML_ATTRIBUTE_VALUE");
  TextAttributesKey XML_ATTRIBUTE_NAME = TextAttributesKey.createTextAttributesKey("XML_ATTRIBUTE_NAME");
}
