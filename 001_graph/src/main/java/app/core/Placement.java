// @auto
package app.core;

public class Placement {
    public java.lang.Object getIndex() { return null; }
}
