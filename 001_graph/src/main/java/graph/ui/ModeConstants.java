/*
 * Four int constants with consecutive values 0 to 3, inherited by implementers.
 */
package graph.ui;

/**
 * Mode constants.
 */
public interface ModeConstants {
	public final static int MODE_NONE = 0;

	public final static int MODE_FIRST = 1;

	public final static int MODE_SECOND = 2;

	public final static int MODE_THIRD = 3;
}
