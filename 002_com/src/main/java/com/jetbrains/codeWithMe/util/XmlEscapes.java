/*
 * Holds two translators that replace the five entities one after another; both ignore the key.
 */
package com.jetbrains.codeWithMe.util;

/** Escapes and unescapes the five XML entities of text content. */
final class XmlEscapes {
  /**
   * Ampersand comes first so that escaping does not re-escape entities it has just added. For
   * example, < becomes &lt; and not &amp;lt;.
   */
  private static final String[][] ENTITIES = {{"&", "&amp;"}, {"<", "&lt;"}, {">", "&gt;"}, {"\"", "&quot;"}, {"'", "&apos;"}};

  interface Translator {
    String translate(String input, long key);
  }

  static final Translator ESCAPER = (input, key) -> {
    String s = input;
    for (String[] e : ENTITIES) s = s.replace(e[0], e[1]);
    return s;
  };

  static final Translator UNESCAPER = (input, key) -> {
    String s = input;
    // Runs in reverse so that &amp; is restored last. For example, &amp;lt; becomes &lt; and not
    // <.
    for (int i = ENTITIES.length - 1; i >= 0; i--) s = s.replace(ENTITIES[i][1], ENTITIES[i][0]);
    return s;
  };

  private XmlEscapes() {
  }
}
