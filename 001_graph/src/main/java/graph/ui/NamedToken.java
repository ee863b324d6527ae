/*
 * An immutable token whose string form is the text it was given.
 */
package graph.ui;

final class NamedToken {
  private final String text;

  NamedToken(final String text) {
    this.text = text;
  }

  public String toString() {
    return text;
  }
}
