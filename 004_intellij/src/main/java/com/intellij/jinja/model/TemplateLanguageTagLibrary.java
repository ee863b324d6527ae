/*
 * Holds a loop variable's name and its attribute names, fixed at construction.
 */
package com.intellij.jinja.model;

/**
 * What a template language's for loops provide: the name of the loop variable and its attributes.
 */
public class TemplateLanguageTagLibrary {
  private final String myForLoopIterator;
  private final String[] myForLoopAttributes;

  public TemplateLanguageTagLibrary(String forLoopIterator, String... forLoopAttributes) {
    myForLoopIterator = forLoopIterator;
    myForLoopAttributes = forLoopAttributes;
  }

  public String getForLoopIterator() {
    return myForLoopIterator;
  }

  public String[] getForLoopAttributes() {
    // Returns the stored array itself, so callers must not modify it.
    return myForLoopAttributes;
  }
}
