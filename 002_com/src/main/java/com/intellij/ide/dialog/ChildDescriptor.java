/*
 * Keeps a component's name and link, giving them to the dialog as title and description.
 */
package com.intellij.ide.dialog;

/** The component a licence dialog belongs to: its name and its link to the product page. */
public class ChildDescriptor {
  public final String name;
  public final String link;

  public ChildDescriptor(String name, String link) {
    this.name = name;
    this.link = link;
  }

  /**
   * The title is just the name.
   */
  public String getTitle() {
    return name;
  }

  /**
   * The description is the link itself.
   */
  public String getDescription() {
    return link;
  }
}
