/*
 * Runs in two stages. main first writes a label model and a slider parameter as GraphML and parses
 * them back; then, unless the first argument is --no-window, it builds the window on the Swing
 * event thread. buildGraph creates the TreeGraphView before any node, so the root graph is
 * registered with the view before nodes are added. show joins the graph, its GraphView with modes
 * and handlers, a GraphTree on the same tree view, a toolbar and a split pane.
 */
package graph.example;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.print.PrinterJob;
import java.io.StringReader;
import java.util.Arrays;
import java.util.List;

import javax.swing.AbstractAction;
import javax.swing.JComponent;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JMenuItem;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.JScrollPane;
import javax.swing.JSplitPane;
import javax.swing.JToolBar;
import javax.swing.SwingUtilities;
import javax.swing.TransferHandler;
import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Document;
import org.xml.sax.InputSource;

import app.reflect.Edge;
import app.reflect.Node;
import app.tree.GraphTree;
import app.tree.NodeRealizerFactory;
import app.tree.TreeEventHandler;
import app.tree.TreeGraphView;
import graph.io.graphml.input.DeserializationEvent;
import graph.io.graphml.output.SerializationEvent;
import graph.io.graphml.output.XmlWriter;
import graph.ui.AnimationController;
import graph.ui.AutoRotationSliderLabelModel;
import graph.ui.AutoRotationSliderParameter;
import graph.ui.AutoRotationSliderSerializer;
import graph.ui.DefaultHandler;
import graph.ui.EdgeLabel;
import graph.ui.EdgeRealizer;
import graph.ui.FlavorRegistry;
import graph.ui.Graph;
import graph.ui.GraphView;
import graph.ui.NodeRealizer;
import graph.ui.PagePrinter;
import graph.ui.PageFooterLabel;
import graph.ui.PopupMouseHandler;
import graph.ui.PrintPreview;
import graph.ui.ScaledPageLabel;
import graph.ui.TooltipHandler;

/**
 * A short tour of the library: a small nested graph in a view, the tree view beside it (selection
 * kept in step), tooltips, a popup menu, animated zoom (mouse wheel and buttons), a node palette
 * to drag nodes from, a print preview; on start it writes the auto rotation slider label model
 * as GraphML and reads it back (printed on standard output).
 */
public final class GraphExample {

    private GraphExample() {
    }

    public static void main(String[] args) throws Exception {
        graphMlRoundTrip();
        if (args.length > 0 && args[0].equals("--no-window")) {
            return;
        }
        // main returns at once, and the frame is created later on the event dispatch thread.
        SwingUtilities.invokeLater(GraphExample::show);
    }

    /** Writes the label model and a parameter as GraphML, reads them back and prints both. */
    static void graphMlRoundTrip() throws Exception {
        // Distinct values for anchor ratio, angle (pi/6) and distance make each property
        // recognizable in the printed output.
        AutoRotationSliderLabelModel model = new AutoRotationSliderLabelModel();
        model.setAnchorRatioX(0.25);
        model.setAngle(Math.PI / 6);
        model.setDistance(4);
        AutoRotationSliderSerializer serializer = new AutoRotationSliderSerializer();
        // The same list is passed to serialize here and to deserialize below.
        List handlers = Arrays.asList(serializer);
        XmlWriter writer = new XmlWriter();
        // Both items are written inside one graphml root element, which the parser below sees as
        // the single document element.
        writer.writeStartElement("graphml", "http://graphml.graphdrawing.org/xmlns");
        SerializationEvent.serialize(model, writer, handlers);
        SerializationEvent.serialize(new AutoRotationSliderParameter(0.75, 1), writer, handlers);
        writer.writeEndElement();
        String xml = writer.getText();
        System.out.println("GraphML written: " + xml);

        DocumentBuilderFactory f = DocumentBuilderFactory.newInstance();
        // Namespace awareness lets parsed elements keep the namespace given on the root.
        f.setNamespaceAware(true);
        Document doc = f.newDocumentBuilder().parse(new InputSource(new StringReader(xml)));
        // The child nodes may include whitespace text between elements. Each child goes to
        // deserialize, and a null result is skipped.
        org.w3c.dom.NodeList children = doc.getDocumentElement().getChildNodes();
        for (int i = 0; i < children.getLength(); i++) {
            Object read = DeserializationEvent.deserialize(children.item(i), handlers);
            // A label model is printed property by property, including density, which is never set
            // here. Any other non-null result is printed with its toString.
            if (read instanceof AutoRotationSliderLabelModel) {
                AutoRotationSliderLabelModel m = (AutoRotationSliderLabelModel) read;
                System.out.println("GraphML read: label model anchorRatioX=" + m.getAnchorRatioX() + " angle=" + m.getAngle()
                    + " distance=" + m.getDistance() + " density=" + m.getDensity());
            } else if (read != null) {
                System.out.println("GraphML read: " + read);
            }
        }
    }

    /** Builds the example graph: a folder node with an inner graph, three nodes, labelled edges. */
    static Graph buildGraph(TreeGraphView[] treeViewOut) {
        Graph root = new Graph();
        // Set as the root graph's default node realizer before any node is created.
        NodeRealizer template = new NodeRealizer();
        template.setSize(90, 40);
        template.setFillColor(new Color(255, 221, 153));
        template.setShapeType(NodeRealizer.ROUND_RECT);
        root.setDefaultNodeRealizer(template);

        NodeRealizerFactory factory = new NodeRealizerFactory();
        // Passed to the view as its GraphFactory, so createFolderNode creates its node and inner
        // graph through it.
        TreeGraphView treeView = new TreeGraphView(root, factory);
        treeView.addTreeEventListener(new TreeEventHandler());
        // The single-element array hands the tree view back beside the returned graph.
        treeViewOut[0] = treeView;

        Node a = root.createNode(0, 0, "Editor");
        Node b = root.createNode(220, 0, "Parser");
        Node c = root.createNode(110, 150, "Index");
        // The folder is created through the tree view, not the graph, so it is recorded as a
        // folder and gets its inner graph.
        Node folder = treeView.createFolderNode(root);
        // Centers the folder at (330, 150) and labels it Plugins, the text the tree cell renderer
        // then shows for it.
        EdgeRealizer fr = root.getRealizer(folder);
        fr.setCenter(330, 150);
        fr.setLabelText("Plugins");
        // Cast to Graph so that createNode with position and label can be used.
        Graph inner = (Graph) treeView.getInnerGraph(folder);
        inner.createNode(0, 0, "Lexer");

        Edge ab = root.createEdge(a, b);
        root.getRealizer(ab).addLabel(new EdgeLabel("tokens"));
        root.createEdge(b, c);
        Edge ca = root.createEdge(c, a);
        root.getRealizer(ca).addBend(0, 150);
        // This edge joins a root-graph node to the folder node itself, while Lexer stays inside
        // the inner graph.
        root.createEdge(b, folder);
        return root;
    }

    private static void show() {
        TreeGraphView[] tv = new TreeGraphView[1];
        Graph graph = buildGraph(tv);
        final GraphView view = new GraphView(graph);
        view.setPreferredSize(new Dimension(640, 460));
        // One DefaultHandler serves both the toolbar buttons and the popup menu, so every zoom
        // goes through the same handler.
        final DefaultHandler zoomer = new DefaultHandler(view);
        view.addViewMode(new TooltipHandler());
        view.addViewMode(new ExamplePopupHandler(view, zoomer));
        FlavorRegistry registry = new FlavorRegistry();
        registry.install(view);

        // The tree is built from the same TreeGraphView that buildGraph filled in.
        GraphTree tree = new GraphTree(tv[0]);

        JToolBar bar = new JToolBar();
        bar.setFloatable(false);
        bar.add(new AbstractAction("Zoom in") {
            public void actionPerformed(ActionEvent e) {
                // Zoom out passes 1/1.5, the reciprocal of this factor, with the same center.
                zoomer.zoomAt(view.getCenter().getX(), view.getCenter().getY(), 1.5);
            }
        });
        bar.add(new AbstractAction("Zoom out") {
            public void actionPerformed(ActionEvent e) {
                zoomer.zoomAt(view.getCenter().getX(), view.getCenter().getY(), 1 / 1.5);
            }
        });
        bar.add(new AbstractAction("Print preview") {
            public void actionPerformed(ActionEvent e) {
                showPrintPreview(view);
            }
        });
        bar.addSeparator();
        bar.add(createPaletteItem("Drag a new node into the view"));

        // The tree sits on the left in a scroll pane and the graph view on the right, with the
        // divider 170 pixels from the left.
        JSplitPane split = new JSplitPane(JSplitPane.HORIZONTAL_SPLIT, new JScrollPane(tree), view);
        split.setDividerLocation(170);
        JFrame frame = new JFrame("Graph example");
        frame.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
        frame.getContentPane().add(bar, BorderLayout.NORTH);
        frame.getContentPane().add(split, BorderLayout.CENTER);
        frame.pack();
        frame.setLocationRelativeTo(null);
        frame.setVisible(true);
        // fitContent runs after pack and setVisible, when the view has been laid out at its real
        // size.
        view.fitContent();
        // firstNode returns a cursor, and the graph built above is never empty, so node() has a
        // node to return.
        graph.setSelected(graph.firstNode().node(), true);
    }

    /** A label that drags a new node realizer. */
    private static JComponent createPaletteItem(String text) {
        final JLabel label = new JLabel(text);
        label.setOpaque(true);
        label.setBackground(new Color(204, 229, 255));
        // Exports COPY only, and each drag builds a fresh green 90 by 40 realizer labelled New.
        label.setTransferHandler(new TransferHandler() {
            public int getSourceActions(JComponent c) {
                return COPY;
            }

            protected java.awt.datatransfer.Transferable createTransferable(JComponent c) {
                NodeRealizer r = new NodeRealizer();
                r.setSize(90, 40);
                r.setFillColor(new Color(170, 220, 170));
                r.setLabelText("New");
                return FlavorRegistry.createTransferable(r);
            }
        });
        label.addMouseListener(new java.awt.event.MouseAdapter() {
            public void mousePressed(java.awt.event.MouseEvent e) {
                // The drag is started by hand on mouse press, since a JLabel has no built-in drag
                // gesture.
                label.getTransferHandler().exportAsDrag(label, e, TransferHandler.COPY);
            }
        });
        return label;
    }

    private static void showPrintPreview(GraphView view) {
        PagePrinter printer = new PagePrinter(view);
        // Sets a 2 by 1 page poster and adds a scaled title and a footer as decorations.
        printer.setPosterSize(2, 1);
        ScaledPageLabel title = new ScaledPageLabel();
        title.setText("Graph example");
        printer.addDecoration(title);
        PageFooterLabel footer = new PageFooterLabel();
        footer.setText("page footer");
        printer.addDecoration(footer);
        JFrame frame = new JFrame("Print preview");
        // The preview is given the default printer job from PrinterJob.getPrinterJob.
        frame.getContentPane().add(new PrintPreview(printer, PrinterJob.getPrinterJob()));
        frame.setSize(700, 450);
        frame.setVisible(true);
    }

    /** The popup menu of the example: delete a node, zoom to it. */
    static final class ExamplePopupHandler extends PopupMouseHandler {

        private final DefaultHandler zoomer;
        /**
         * Each popup handler owns one AnimationController, created for the same view, for the
         * ripple shown after zooming.
         */
        private final AnimationController ripples;

        ExamplePopupHandler(GraphView view, DefaultHandler zoomer) {
            super(view);
            this.zoomer = zoomer;
            this.ripples = new AnimationController(view);
        }

        /**
         * A new menu is built for each request, with its actions bound to that node.
         */
        public JPopupMenu getNodePopup(final Node node) {
            JPopupMenu menu = new JPopupMenu();
            final Graph graph = getView().getGraph();
            menu.add(new JMenuItem(new AbstractAction("Zoom to node") {
                public void actionPerformed(ActionEvent e) {
                    EdgeRealizer r = graph.getRealizer(node);
                    // The factor is 2 divided by the current zoom, for example 4 at zoom 0.5 and 1
                    // at zoom 2, so the relative step ends at zoom 2.
                    zoomer.zoomAt(r.getCenterX(), r.getCenterY(), 2 / getView().getZoom());
                    ripples.ripple(r.getCenterX(), r.getCenterY(), false);
                }
            }));
            menu.add(new JMenuItem(new AbstractAction("Delete node") {
                public void actionPerformed(ActionEvent e) {
                    // Removes the node from the graph that was fetched when the menu was built.
                    graph.removeNode(node);
                }
            }));
            return menu;
        }
    }
}
