// @auto
package y.layout;

public class NodeLayout {
    public double getHeight() { return 0; }
    public double getWidth() { return 0; }
    public double getX() { return 0; }
    public double getY() { return 0; }
}
