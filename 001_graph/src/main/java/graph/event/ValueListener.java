/*
 * Each of the two values reports its changes through its own callback.
 */
package graph.event;

import java.util.EventListener;

/** Hears of the two values of a two-valued control (a range slider). */
public interface ValueListener extends EventListener {

    void firstValueChanged(double value);

    void secondValueChanged(double value);
}
