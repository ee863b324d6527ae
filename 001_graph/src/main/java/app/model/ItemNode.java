/*
 * Turns one Relation into constraints. evaluate looks up the relation's edge in the PairMap and
 * has the relation's kernel build constraints from the edge and endpoint data. A fluid item stores
 * one ConstraintRecord with the constraint, value and placement index; otherwise createConstraints
 * fills results. advance resets the value to the kernel default.
 */
package app.model;

import app.core.ConstraintRecord;
import app.core.EdgeData;
import app.core.Kernel;
import app.core.NodeData;
import app.core.PairMap;
import app.core.Placement;
import app.core.Relation;
import app.reflect.Edge;
import app.reflect.ObjectList;
import app.solver.Constraint;

class ItemNode extends Item
{
	Relation source;

	public ItemNode(final int index, Relation source) {
		super(index);
		this.count = 1;
		this.source = source;
	}
	
	public void evaluate(final PairMap pairs) {
		Kernel kernel = source.getKernel();
		Object value = source.getValue();
		
		Edge mapping = pairs.edgeFor(source);
		// With no kernel the method returns early, so results keep their earlier contents.
		if (isFluid()) {
			if (kernel == null) return;
			if (value == null) {
				value = kernel.defaultValue();
			}
			EdgeData edgeData = pairs.getEdgeData(mapping);
			NodeData sourceData = pairs.getNodeData(mapping.source());
			NodeData targetData = pairs.getNodeData(mapping.target());
			// r is the resulting constraint we will generate.
			Constraint r = kernel.createConstraint(
				source.getParent().getId(),
				edgeData,
				sourceData,
				targetData,
				value);
			Placement e = source.getPlacement();
			ConstraintRecord sfc = new ConstraintRecord(
				r,
				value,
				source,
				e.getIndex());
			results = new ObjectList();
			results.add(sfc);
		}
		else {
			results
				= kernel.createConstraints(
					source,
					pairs.edgeValue(mapping),
					pairs.nodeValue(mapping.source()),
					pairs.nodeValue(mapping.target()));
		}
	}

	public void advance() {
		source.setValue(source.getKernel().defaultValue());
	}
	
	public String toString() {
		return source.toString();
	}
}
