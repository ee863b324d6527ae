// @auto
package y.paint;

public class PaintItem {
}
