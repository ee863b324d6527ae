// @auto
package graph.ui;

public interface PrinterComponent {
}
