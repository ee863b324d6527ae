// @auto
package graph.ui;

public class TextEditor {
    public java.lang.Object finish(boolean a0) { return null; }
}
