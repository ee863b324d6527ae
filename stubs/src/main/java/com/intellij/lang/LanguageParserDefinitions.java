// Stand-in for the host IDE's API (not rebuilt): parser definitions by language (extension com.intellij.lang.parserDefinition).
package com.intellij.lang;

public final class LanguageParserDefinitions extends LanguageExtension<ParserDefinition> {
  public static final LanguageParserDefinitions INSTANCE = new LanguageParserDefinitions();
  private LanguageParserDefinitions() { super("com.intellij.lang.parserDefinition"); }
}
