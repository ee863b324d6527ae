// Stand-in for the host IDE's API (not rebuilt): searches in character sequences.
package com.intellij.util.text;

public final class CharArrayUtil {
  private CharArrayUtil() {
  }

  /** The first offset from the start whose character is not one of the characters to skip. */
  public static int shiftForward(CharSequence buffer, int offset, String chars) {
    while (offset < buffer.length() && chars.indexOf(buffer.charAt(offset)) >= 0) offset++;
    return offset;
  }

  public static int shiftBackward(CharSequence buffer, int offset, String chars) {
    while (offset >= 0 && offset < buffer.length() && chars.indexOf(buffer.charAt(offset)) >= 0) offset--;
    return offset;
  }
}
