/*
 * Turns a right-button press, or a platform popup-trigger press, into a context menu for whatever
 * lies under the pointer. showContextMenu picks the items at the world position, and hitTestTarget
 * sorts the hit into one of the int codes below. getPopup asks the matching overridable factory
 * for a menu, selectTarget may adjust the selection, and showPopup opens the menu in the view.
 * Every factory here returns an empty menu, and a null or empty menu makes showContextMenu hand
 * control back to the parent mode. The pendingAction and pressed fields are reached from elsewhere
 * in the package through the static accessors.
 */
package graph.ui;

import java.awt.event.MouseEvent;

import javax.swing.JPopupMenu;
import javax.swing.SwingUtilities;

import app.reflect.Edge;
import app.reflect.EdgeCursor;
import app.reflect.Node;
import app.reflect.NodeCursor;

public abstract class PopupMouseHandler extends ViewMode
{
  /**
   * This flag only decides whether the hit item gets selected before the menu opens. The menu is
   * built and shown either way.
   */
  private boolean popupsEnabled = true;
  private Runnable pendingAction;
  private boolean pressed;
  private boolean selectionEnabled = true;

  /**
   * These are the codes that hitTestTarget returns and that getPopup and selectTarget switch on.
   * Those methods use the literal numbers, so changing a constant here does not change them.
   */
  public static final int NODE = 0;
  public static final int BEND = 1;
  public static final int EDGE_LABEL = 2;
  public static final int EDGE = 3;
  public static final int NODE_LABEL = 4;
  public static final int PAPER = 5;
  public static final int SELECTION = 6;
  public static final int OTHER = 7;
  public static final int NODE_PORT = 8;

  public PopupMouseHandler()
  {
  }

  public PopupMouseHandler(GraphView geometryView)
  {
    super(geometryView);
  }

  public void mousePressed(MouseEvent e)
  {
    // The flag is set on every press, and it is readable through isPressed.
    pressed = true;
    if ((e.isPopupTrigger()) || (SwingUtilities.isRightMouseButton(e))) {
      // The press event is kept before the menu is built. The screen position is converted to
      // world coordinates because picking works in world space.
      lastPressEvent = e;
      showContextMenu(toWorldX(e.getX()), toWorldY(e.getY()));
    }
  }

  public void reactivateParent()
  {
    super.reactivateParent();
  }

  public void mouseReleased(MouseEvent e)
  {
    // Control goes back to the parent mode only when a pending action has been stored. Otherwise
    // this mode stays active after the release.
    pressed = false;
    if (pendingAction != null)
      reactivateParent();
  }

  /**
   * The first test that passes wins, in this order: node, bend, edge label, edge, node port, node
   * label, paper, selection. For example, a pointer over a node label inside a node reports the
   * node if the node test passes.
   */
  protected int hitTestTarget(HitResult result, double x, double y)
  {
    if (isNodeHit(result, x, y)) {
      return 0;
    }
    if (isBendHit(result, x, y)) {
      return 1;
    }
    if (isEdgeLabelHit(result, x, y)) {
      return 2;
    }
    if (isEdgeHit(result, x, y)) {
      return 3;
    }
    if (isNodePortHit(result, x, y)) {
      return 8;
    }
    if (isNodeLabelHit(result, x, y)) {
      return 4;
    }
    if (isPaperHit(result, x, y)) {
      return 5;
    }
    if (isSelectionHit(result, x, y)) {
      return 6;
    }
    return 7;
  }

  protected void selectTarget(HitResult result, double x, double y, int criterion)
  {
    // Every item case clears the old selection and then selects only the hit item. Paper clears
    // the selection, and selection and other leave it as it is.
    SelectionModel selectionModel = getSelectionModel();
    switch (criterion) {
    case 0:
      clearSelection(selectionModel);
      selectNode(selectionModel, result.getNode(), true);
      break;
    case 1:
      clearSelection(selectionModel);
      selectBend(selectionModel, result.getBend(), true);
      break;
    case 2:
      clearSelection(selectionModel);
      selectLabel(selectionModel, result.getEdgeLabel(), true);
      break;
    case 3:
      clearSelection(selectionModel);
      selectEdge(selectionModel, result.getEdge(), true);
      break;
    case 4:
      clearSelection(selectionModel);
      selectLabel(selectionModel, result.getNodeLabel(), true);
      break;
    case 8:
      clearSelection(selectionModel);
      selectNodePort(selectionModel, result.getNodePort(), true);
      break;
    case 5:
      clearSelection(selectionModel);
      break;
    case 6:
      break;
    case 7:
    }
  }

  /**
   * This is a protected hook. The paper and selection tests in this class go through it.
   */
  protected boolean hasSelection(SelectionModel selectionModel)
  {
    return selectionModel.hasSelection();
  }

  protected void clearSelection(SelectionModel selectionModel) {
    selectionModel.unselectAll();
  }

  protected void selectNodePort(SelectionModel selectionModel, NodePort port, boolean state)
  {
    port.setSelected(state);
  }

  protected void selectNode(SelectionModel selectionModel, Node node, boolean state) {
    selectionModel.setSelected(node, state);
  }

  protected void selectLabel(SelectionModel selectionModel, GraphLabel label, boolean state) {
    selectionModel.setLabelSelected(label, state);
  }

  protected void selectEdge(SelectionModel selectionModel, Edge edge, boolean state) {
    selectionModel.setSelected(edge, state);
  }

  protected void selectBend(SelectionModel selectionModel, Bend bend, boolean state) {
    bend.setSelected(state);
  }

  protected void showContextMenu(double x, double y)
  {
    SelectionModel selectionModel = getSelectionModel();

    PopupMenuHandler popupMenuListener = new PopupMenuHandler(this);

    // Picking, classifying and building the menu must run in this order, because getPopup and
    // selectTarget both switch on the code hitTestTarget returns.
    HitResult result = pickAt(x, y);
    int criterion = hitTestTarget(result, x, y);
    JPopupMenu popup = getPopup(result, x, y, criterion);

    // A null menu comes from the other code. An empty menu comes from an un-overridden factory. In
    // both cases nothing is opened and the parent mode takes over.
    if ((popup == null) || (popup.getComponentCount() == 0)) {
      reactivateParent();
      if (!NodeRealizer.controlFlag)
        return;
    }

    popup.addPopupMenuListener(popupMenuListener);

    if (popupsEnabled) {
      // This runs before refreshViews, so the new selection is visible while the menu is open.
      selectTarget(result, x, y, criterion);
    }

    selectionModel.refreshViews();
    showPopup(popup, x, y);
  }

  /**
   * Each code gets the object that the hit result holds for that kind. Code 7, or any unknown
   * code, gives null.
   */
  protected JPopupMenu getPopup(HitResult hr, double x, double y, int criterion)
  {
    switch (criterion) {
    case 0:
      return getNodePopup(hr.getNode());
    case 8:
      return getNodePortPopup(hr.getNodePort());
    case 1:
      return getBendPopup(hr.getBend());
    case 3:
      return getEdgePopup(hr.getEdge());
    case 4:
      return getNodeLabelPopup(hr.getNodeLabel());
    case 2:
      return getEdgeLabelPopup(hr.getEdgeLabel());
    case 5:
      return getPaperPopup(x, y);
    case 6:
      return getSelectionPopup(x, y);
    case 7:
    }
    return null;
  }

  protected void showPopup(JPopupMenu popup, double x, double y)
  {
    view.openPopup(popup, x, y);
  }

  /**
   * This returns an empty menu. Subclasses override it to add items, since an empty menu is never
   * shown.
   */
  public JPopupMenu getNodePopup(Node node)
  {
    return new JPopupMenu();
  }

  public JPopupMenu getBendPopup(Bend bend) {
    return new JPopupMenu(); } 
  public JPopupMenu getEdgePopup(Edge edge) { return new JPopupMenu(); }

  public JPopupMenu getPaperPopup(double x, double y)
  {
    return new JPopupMenu();
  }

  public JPopupMenu getSelectionPopup(double x, double y) {
    return new JPopupMenu();
  }

  public JPopupMenu getEdgeLabelPopup(EdgeLabel edgeLabel) {
    return new JPopupMenu();
  }

  public JPopupMenu getNodePortPopup(NodePort nodePort) {
    return new JPopupMenu();
  }

  public JPopupMenu getNodeLabelPopup(NodeLabel nodeLabel) {
    return new JPopupMenu();
  }

  public void setPopupsEnabled(boolean enable) {
    popupsEnabled = enable;
  }

  public boolean getPopupsEnabled() {
    return popupsEnabled;
  }

  /**
   * With selection enabled, a node hit counts only while at most one node is selected. With it
   * disabled, no node may be selected. For example, with two nodes selected the hit falls through
   * to the later tests.
   */
  private boolean isNodeHit(HitResult result, double x, double y)
  {
    NodeCursor graphModel = getSelectionModel().selectedNodes();
    Node node = result.getNode();
    if (getSelectionEnabled())
      return (node != null) && (graphModel.size() <= 1);
    return (node != null) && (graphModel.size() == 0);
  }

  /**
   * An edge counts as hit only while at most one edge is selected.
   */
  private boolean isEdgeHit(HitResult result, double x, double y) {
    EdgeCursor graphModel = getSelectionModel().selectedEdges();
    return (result.getEdge() != null) && (graphModel.size() <= 1);
  }

  private boolean isBendHit(HitResult result, double x, double y) {
    return result.getBend() != null;
  }

  private boolean isNodePortHit(HitResult result, double x, double y) {
    return result.getNodePort() != null;
  }

  private boolean isNodeLabelHit(HitResult result, double x, double y) {
    return result.getNodeLabel() != null;
  }

  private boolean isEdgeLabelHit(HitResult result, double x, double y) {
    return result.getEdgeLabel() != null;
  }

  /**
   * The paper and selection tests ignore the pick. They depend only on whether anything is
   * selected, and each is the negation of the other.
   */
  private boolean isPaperHit(HitResult result, double x, double y) {
    return hasSelection(getSelectionModel());
  }

  private boolean isSelectionHit(HitResult result, double x, double y) {
    return !hasSelection(getSelectionModel());
  }

  public void setSelectionEnabled(boolean b) {
    selectionEnabled = b;
  }

  public boolean getSelectionEnabled() {
    return selectionEnabled;
  }

  /**
   * This stores the action and returns the same value, so a caller can assign and test it in one
   * expression.
   */
  static Runnable setPendingAction(PopupMouseHandler popupHandler, Runnable pendingAction) {
    return popupHandler.pendingAction = pendingAction;
  }

  static Runnable getPendingAction(PopupMouseHandler popupHandler) {
    return popupHandler.pendingAction;
  }

  static boolean isPressed(PopupMouseHandler popupHandler) {
    return popupHandler.pressed;
  }
}
