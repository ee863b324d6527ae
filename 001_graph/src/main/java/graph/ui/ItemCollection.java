/*
 * Two raw, mutable lists shared by reference among the steps of one scan, such as NodeCheckStep.
 */
package graph.ui;

import java.util.ArrayList;
import java.util.List;

/** The queue and the task list of an incremental scan. */
class ItemCollection {

    final List queue = new ArrayList();
    final List tasks = new ArrayList();
}
