package graph.ui;

/** A scanner that works through a list of items in steps. */
interface Stepper {
}
