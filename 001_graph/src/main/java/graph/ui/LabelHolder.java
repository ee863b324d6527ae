package graph.ui;

/**
 * Holds a fixed string that is returned by {@link #toString()}.
 */
final class LabelHolder {
  private final String val;

  LabelHolder(String val) {
    this.val = val;
  }

  public String toString() {
    // Returns the stored string unchanged, even null.
    return val;
  }
}
