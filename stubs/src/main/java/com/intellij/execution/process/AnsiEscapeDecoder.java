// Stand-in for the host IDE's API (not rebuilt): splits process output at ANSI escape sequences (colours are dropped, the text is kept).
package com.intellij.execution.process;

import com.intellij.openapi.util.Key;

import java.util.regex.Pattern;

public class AnsiEscapeDecoder {
  private static final Pattern ESCAPE = Pattern.compile("\u001B\\[[0-9;?]*[ -/]*[@-~]|\u001B[@-Z\\\\-_]");

  public interface ColoredTextAcceptor {
    void coloredTextAvailable(String text, Key<?> attributes);
  }

  public void escapeText(String text, Key<?> outputType, ColoredTextAcceptor acceptor) {
    String plain = ESCAPE.matcher(text).replaceAll("");
    if (!plain.isEmpty()) acceptor.coloredTextAvailable(plain, outputType);
  }
}
