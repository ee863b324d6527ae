/*
 * Chooses the loop-variable library for a template language: a Jinja2Language, subclasses
 * included, gets Jinja2's; any other language, and null, gets Django's.
 */
package com.intellij.jinja.model;

import com.intellij.jinja.Jinja2Language;
import com.intellij.lang.Language;

/**
 * The tag library of each template language: Jinja2's loop variable is "loop", Django's "forloop".
 */
public final class TemplateLanguageTagLibraries {
  public static final TemplateLanguageTagLibraries INSTANCE = new TemplateLanguageTagLibraries();

  /**
   * The first argument is the loop variable's name and the rest are its attributes; both sets
   * share first and last.
   */
  private static final TemplateLanguageTagLibrary JINJA2 = new TemplateLanguageTagLibrary(
    "loop", "index", "index0", "revindex", "revindex0", "first", "last", "length", "cycle", "depth", "depth0", "previtem", "nextitem", "changed");
  private static final TemplateLanguageTagLibrary DJANGO = new TemplateLanguageTagLibrary(
    "forloop", "counter", "counter0", "revcounter", "revcounter0", "first", "last", "parentloop");

  private TemplateLanguageTagLibraries() {
  }

  public TemplateLanguageTagLibrary forLanguage(Language language) {
    return language instanceof Jinja2Language ? JINJA2 : DJANGO;
  }
}
