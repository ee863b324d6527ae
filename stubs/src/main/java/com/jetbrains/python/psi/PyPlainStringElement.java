// Stand-in for the Python plug-in (host, not rebuilt): a string literal's part without formatting.
package com.jetbrains.python.psi;

public interface PyPlainStringElement extends PyElement {
  String getContent();

  String getQuote();
}
