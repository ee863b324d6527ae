package graph.ui;

import java.util.Iterator;

/**
 * Declares methods to access filtered element iterators.
 */
public interface ElementIteratorFactory {

	/**
	 * Constant that indicates that no items should be contained in the
	 * iterator that is returned by <code>iterator</code>.
	 * 
	 * @see #iterator
	 */
	public static final int NONE = -1;

	/**
	 * Constant that indicates that nodes should be contained in the iterator
	 * that is returned by <code>iterator</code>.
	 * 
	 * @see #iterator
	 */
	public static final int NODES = 1;

	/**
	 * Constant that indicates that edges should be contained in the iterator
	 * that is returned by <code>iterator</code>.
	 * 
	 * @see #iterator
	 */
	public static final int EDGES = 1 << 1;

	/**
	 * Constant that indicates that ports should be contained in the iterator
	 * that is returned by <code>iterator</code>.
	 * 
	 * @see #iterator
	 */
	public static final int PORTS = 1 << 2;

	/**
	 * Constant that indicates that labels should be contained in the iterator
	 * that is returned by <code>iterator</code>.
	 * 
	 * @see #iterator
	 */
	public static final int LABELS = 1 << 3;

	/**
	 * Constant that indicates that edge bends should be contained in the
	 * iterator that is returned by <code>iterator</code>.
	 * 
	 * @see #iterator
	 */
	public static final int BENDS = 1 << 4;

	/**
	 * Constant that indicates that groups should be contained in the iterator
	 * that is returned by <code>iterator</code>.
	 * 
	 * @see #iterator
	 */
	public static final int GROUPS = 1 << 5;

	/**
	 * Constant that indicates that all objects should be contained in the
	 * iterator that is returned by <code>iterator</code>.
	 * 
	 * @see #iterator
	 */
	public static final int ALL = 1 << 6;

	/**
	 * Returns an iterator over the items selected by the given bitmask.
	 * 
	 * @param graph
	 *            The graph from which to get the items.
	 * @param what
	 *            A bitmask specifying what items should be returned.
	 * @return the iterator.
	 */
	public Iterator iterator(Graph graph, int what);

	/**
	 * Returns a backwards iterator over the items selected by the given
	 * bitmask.
	 * 
	 * @param graph
	 *            The graph from which to get the items.
	 * @param what
	 *            A bitmask specifying what items should be returned.
	 * @return the iterator.
	 */
	public Iterator reverseIterator(Graph graph, int what);

}
