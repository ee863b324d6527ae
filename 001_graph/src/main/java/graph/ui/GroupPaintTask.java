/*
 * Adds a group's members to the job's painted list in one step, skipping any member already there.
 */
package graph.ui;

import java.util.ArrayList;
import java.util.List;

/** Finishes the members of a group in a paint job. */
class GroupPaintTask {

    private final GraphPaintJob job;
    private final List members;

    GroupPaintTask(GraphPaintJob job, ArrayList members) {
        this.job = job;
        // The list is copied, so later changes to the caller's list don't reach this task.
        this.members = new ArrayList(members);
    }

    boolean step() {
        for (Object m : members) {
            if (!job.painted.contains(m)) {
                job.painted.add(m);
            }
        }
        // Always done after one step, so the job drops it in the same round.
        return true;
    }
}
