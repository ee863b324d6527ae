/*
 * The one callback receives both the text changes and the realizer changes.
 */
package app.ui;

import java.util.EventListener;

import graph.ui.ValueChangeEvent;

/** Hears of value changes of a graph: label texts ("text") and realizers ("realizer"). */
public interface ValueChangeListener extends EventListener {

    void onGraph2DEvent(ValueChangeEvent e);
}
