// Stand-in for the coverage plug-in (host, not rebuilt): a coverage line marker that also colours the error stripe.
package com.intellij.coverage;

import com.intellij.openapi.editor.Editor;
import com.intellij.openapi.editor.markup.LineMarkerRendererEx;

import java.awt.Color;

public interface LineMarkerRendererWithErrorStripe extends LineMarkerRendererEx {
  Color getErrorStripeColor(Editor editor);
}
