// Stand-in for the Python plug-in (host, not rebuilt): its debugger.
package com.jetbrains.python.debugger.pydev;

import com.jetbrains.python.debugger.ArrayChunk;
import com.jetbrains.python.debugger.PyDebuggerException;
import com.jetbrains.python.debugger.PyFrameAccessor;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.xml.sax.InputSource;

import javax.xml.parsers.DocumentBuilderFactory;
import java.io.StringReader;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

/** Reads the debugger's XML answers: {@code <xml><array slice rows cols format type max min/><arraydata/><row index/><var value/>...</xml>}. */
public final class ProtocolParser {
  private ProtocolParser() {
  }

  /** A var's value is URL-encoded and starts with its type: "str%3A 1.5" is 1.5. */
  private static String value(String encoded) {
    String decoded = URLDecoder.decode(encoded, StandardCharsets.UTF_8);
    int colon = decoded.indexOf(": ");
    return colon < 0 ? decoded : decoded.substring(colon + 2);
  }

  public static ArrayChunk parseArrayValues(String text, PyFrameAccessor frameAccessor) throws PyDebuggerException {
    Element root;
    try {
      root = DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(new InputSource(new StringReader(text))).getDocumentElement();
    }
    catch (Exception e) {
      throw new PyDebuggerException("Cannot parse array values: " + text, e);
    }
    Element array = null;
    List<List<Object>> rows = new ArrayList<>();
    for (Node n = root.getFirstChild(); n != null; n = n.getNextSibling()) {
      if (!(n instanceof Element e)) continue;
      switch (e.getTagName()) {
        case "error" -> throw new PyDebuggerException(e.getAttribute("message"));
        case "array" -> array = e;
        case "row" -> rows.add(new ArrayList<>());
        case "var" -> {
          if (rows.isEmpty()) rows.add(new ArrayList<>());
          rows.get(rows.size() - 1).add(value(e.getAttribute("value")));
        }
        default -> { }
      }
    }
    if (array == null) throw new PyDebuggerException("No array in: " + text);
    Object[][] data = rows.stream().map(List::toArray).toArray(Object[][]::new);
    return new ArrayChunk(null, array.getAttribute("slice"), Integer.parseInt(array.getAttribute("rows")), Integer.parseInt(array.getAttribute("cols")),
                          array.getAttribute("max"), array.getAttribute("min"), array.getAttribute("format"), array.getAttribute("type"), data);
  }
}
