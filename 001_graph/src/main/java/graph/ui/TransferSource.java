// @auto
package graph.ui;

public class TransferSource {
}
