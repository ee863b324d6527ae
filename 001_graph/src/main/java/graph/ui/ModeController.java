/*
 * start stores the mode, registers an ActiveStateListener holding this controller, then activates
 * the mode; modeFinished clears the active mode and counts the finish.
 */
package graph.ui;

/**
 * Runs one edit mode at a time and learns, through an ActiveStateListener, when it turns
 * inactive.
 */
public class ModeController {

    private EditMode activeMode;
    private int finishedCount;

    /** Activates the mode and watches it until it turns inactive. */
    public void start(EditMode mode) {
        activeMode = mode;
        // The listener is added before setActive(true), so a change fired by activation already
        // reaches it.
        mode.addChangeListener(new ActiveStateListener(this));
        mode.setActive(true);
    }

    public EditMode getActiveMode() {
        return activeMode;
    }

    static EditMode getActiveMode(ModeController controller) {
        return controller.activeMode;
    }

    /** The active mode has finished; the controller is free for another one. */
    public void modeFinished() {
        activeMode = null;
        // Counts finishes over the controller's whole life; nothing resets it.
        finishedCount++;
    }

    public int getFinishedCount() {
        return finishedCount;
    }
}
