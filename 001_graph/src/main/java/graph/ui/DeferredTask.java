/*
 * Lets subclasses put their work in execute; run only calls it.
 */
package graph.ui;

/** A task run later on the event thread: run calls execute. */
abstract class DeferredTask implements Runnable {

    public void run() {
        execute();
    }

    public abstract void execute();
}
