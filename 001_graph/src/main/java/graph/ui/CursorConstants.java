/*
 * Fixed integer sizes and offsets for handles, in a class that cannot be instantiated.
 */
package graph.ui;

class CursorConstants {
  static final int HANDLE_SIZE = 81;
  static final int HANDLE_OFFSET = 46;
  static final int HANDLE_MARGIN = 124;

  private CursorConstants() {
  }
}
