/*
 * Each get builds a fresh factory and parser, so no two callers ever share one.
 */
package com.jetbrains.codeWithMe.util;

import javax.xml.XMLConstants;
import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;
import java.util.function.Supplier;

/** Makes XML parsers that read no external entities. */
final class DocumentBuilderSupplier implements Supplier<DocumentBuilder> {
  @Override
  public DocumentBuilder get() {
    try {
      DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
      // Turns on the JAXP secure-processing limits for the parsers this factory makes.
      factory.setFeature(XMLConstants.FEATURE_SECURE_PROCESSING, true);
      // Rejects any document that has a DOCTYPE, which also shuts out external entities. A factory
      // that lacks this Xerces feature throws here instead.
      factory.setFeature("http://apache.org/xml/features/disallow-doctype-decl", true);
      return factory.newDocumentBuilder();
    }
    catch (ParserConfigurationException e) {
      // A configuration failure becomes an unchecked error, so no parser is returned without these
      // features.
      throw new IllegalStateException(e);
    }
  }
}
