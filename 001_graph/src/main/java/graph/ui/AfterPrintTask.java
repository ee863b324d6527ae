/*
 * Runnable built around a PrintTask: it repaints the task's panel when one exists, then rebuilds
 * its printer, both reached through PrintTask's static accessors.
 */
package graph.ui;

/** Runs on the event thread after printing: repaints the preview. */
class AfterPrintTask implements Runnable {

    private final PrintTask task;

    AfterPrintTask(PrintTask task) {
        this.task = task;
    }

    public void run() {
        if (PrintTask.getPanel(task) != null) {
            PrintTask.getPanel(task).repaint();
        }
        PrintTask.getPrinter(task).rebuild();
    }
}
