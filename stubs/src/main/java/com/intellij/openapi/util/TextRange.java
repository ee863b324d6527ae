// Stand-in for the host IDE's API (not rebuilt): a range of offsets in a text.
package com.intellij.openapi.util;

import org.jetbrains.annotations.NotNull;

public class TextRange {
  private final int myStartOffset;
  private final int myEndOffset;

  public TextRange(int startOffset, int endOffset) {
    // The platform's constructor checks that the start is neither below zero nor beyond the end,
    // but this one takes any two offsets. A reversed range such as (5,2) then has length -3 and
    // counts as empty.
    myStartOffset = startOffset;
    myEndOffset = endOffset;
  }

  public final int getStartOffset() {
    return myStartOffset;
  }

  public final int getEndOffset() {
    return myEndOffset;
  }

  public @NotNull TextRange union(@NotNull TextRange other) {
    return new TextRange(Math.min(myStartOffset, other.myStartOffset), Math.max(myEndOffset, other.myEndOffset));
  }

  public @NotNull String substring(@NotNull String str) {
    return str.substring(myStartOffset, myEndOffset);
  }

  @Override
  public boolean equals(Object o) {
    return o instanceof TextRange r && r.myStartOffset == myStartOffset && r.myEndOffset == myEndOffset;
  }

  @Override
  public int hashCode() {
    return myStartOffset * 31 + myEndOffset;
  }

  @Override
  public String toString() {
    return "(" + myStartOffset + "," + myEndOffset + ")";
  }
  public static final TextRange EMPTY_RANGE = new TextRange(0, 0);
  public static TextRange create(int start, int end) { return new TextRange(start, end); }
  public static TextRange from(int offset, int length) { return new TextRange(offset, offset + length); }
  public static TextRange allOf(String s) { return new TextRange(0, s.length()); }
  public final int getLength() { return myEndOffset - myStartOffset; }
  public boolean isEmpty() { return myStartOffset >= myEndOffset; }
  public boolean contains(int offset) { return myStartOffset <= offset && offset < myEndOffset; }
  public boolean contains(TextRange r) { return myStartOffset <= r.myStartOffset && r.myEndOffset <= myEndOffset; }
  public TextRange shiftRight(int delta) { return new TextRange(myStartOffset + delta, myEndOffset + delta); }
}
