/*
 * Tests ItemNode and RecordSet: an ItemNode evaluates its Relation against a PairMap into
 * ConstraintRecord results, and a RecordSet collects constraint nodes, segment edges and items
 * from an Owner's graph, flushes the graph down to what it collected and assigns slots in the
 * order items were added.
 */
package app.model;

import static org.junit.jupiter.api.Assertions.*;

import org.junit.jupiter.api.Test;

import app.core.ConstraintRecord;
import app.core.EdgeData;
import app.core.Kernel;
import app.core.NodeData;
import app.core.PairMap;
import app.core.Placement;
import app.core.Relation;
import app.core.Variable;
import app.reflect.BasicGraph;
import app.reflect.Edge;
import app.reflect.Node;

/** G10: constraint records of item nodes and record sets. */
class RecordSetJobTest {

    @Test
    void fluidItemsMakeOneRecordOthersTakeTheKernelsList() {
        BasicGraph g = new BasicGraph();
        Node s = g.createNode();
        Node t = g.createNode();
        Edge e = g.createEdge(s, t);
        Kernel kernel = new Kernel("default");
        Relation parent = new Relation("row", kernel, null, null);
        Relation rel = new Relation("gap", kernel, parent, new Placement(4));
        PairMap pairs = new PairMap();
        // The relation is keyed to edge e, and e and both its endpoints get data in the map before
        // any item evaluates.
        pairs.put(rel, e);
        pairs.putEdgeData(e, new EdgeData(2));
        pairs.putNodeData(s, new NodeData(0, 0));
        pairs.putNodeData(t, new NodeData(10, 0));

        ItemNode fluid = new ItemNode(0, rel);
        fluid.setFluid(true);
        fluid.evaluate(pairs);
        assertEquals(1, fluid.results.size());
        ConstraintRecord record = (ConstraintRecord) fluid.results.get(0);
        assertEquals("default", record.getValue(), "no value set: the kernel's default");
        // The record names the parent relation "row" as its constraint and takes its index 4 from
        // the relation's Placement.
        assertEquals("row", record.getConstraint().getId());
        assertEquals(4, record.getIndex());

        // The value is set both on the relation and in the map for e before the non-fluid item
        // evaluates, and its record then carries "12".
        rel.setValue("12");
        pairs.putValue(e, "12");
        ItemNode fixed = new ItemNode(1, rel);
        fixed.evaluate(pairs);
        assertEquals("12", ((ConstraintRecord) fixed.results.get(0)).getValue());
        fixed.advance();
        assertEquals("default", rel.getValue(), "advance resets to the default");
    }

    @Test
    void flushKeepsOnlyTheCollectedConstraintsAndSegments() {
        BasicGraph g = new BasicGraph();
        Node a = g.createNode();
        Node b = g.createNode();
        Node c = g.createNode();
        Edge ab = g.createEdge(a, b);
        g.createEdge(b, c);
        Owner owner = new Owner(g);
        RecordSet set = new RecordSet(owner);
        set.addConstraint(a);
        set.addConstraint(b);
        set.addSegment(ab);
        // After the flush only nodes a and b and edge ab remain: c and the edge from b to c were
        // never collected, so both leave the graph.
        set.flushPending();
        assertEquals(2, g.nodeCount());
        assertEquals(1, g.edgeCount());
        assertTrue(g.contains(ab));
        assertFalse(g.contains(c));

        Variable v = new Variable("v");
        owner.nodeByVariable.put(v, b);
        ItemNode item = new ItemNode(0, new Relation("r", new Kernel(null), null, null));
        item.getVariables().add(v);
        set.addItem(new ItemNode(0, new Relation("q", new Kernel(null), null, null)));
        set.addItem(item);
        // Slots follow add order from 0: the item named q gets 0 and the item holding v gets 1,
        // which lands on b through nodeByVariable.
        set.assignSlots();
        assertEquals(1, owner.slotMap.getInt(b), "the second item's variables get slot 1");
        // toString prints one name=value line per item in add order; both kernels were made with
        // null.
        assertEquals("q=null\nr=null\n", set.toString());
    }
}
