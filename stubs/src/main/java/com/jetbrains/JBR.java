// Stand-in for the maker's Java runtime's API (not rebuilt): font metrics with fractional code point widths, from AWT's glyph advances.
package com.jetbrains;

import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.font.FontRenderContext;

public final class JBR {
  private JBR() { }

  public interface FontMetricsAccessor {
    FontMetrics getMetrics(Font font, FontRenderContext context);

    float codePointWidth(FontMetrics metrics, int codePoint);
  }

  private static final FontMetricsAccessor ACCESSOR = new FontMetricsAccessor() {
    @Override
    public FontMetrics getMetrics(Font font, FontRenderContext context) {
      return new FontMetrics(font) {
        @Override public FontRenderContext getFontRenderContext() { return context; }
      };
    }

    @Override
    public float codePointWidth(FontMetrics metrics, int codePoint) {
      return metrics.getFont().createGlyphVector(metrics.getFontRenderContext(), Character.toChars(codePoint)).getGlyphMetrics(0).getAdvance();
    }
  };

  public static FontMetricsAccessor getFontMetricsAccessor() { return ACCESSOR; }
}
