// Stand-in for the host IDE's API (not rebuilt): a check box with a third, undecided state.
package com.intellij.util.ui;

import javax.swing.JCheckBox;

public class ThreeStateCheckBox extends JCheckBox {
  public enum State { SELECTED, NOT_SELECTED, DONT_CARE }

  private State myState;

  public ThreeStateCheckBox(State state) {
    setState(state);
    // Clicks never reach DONT_CARE, unlike the IDE's box with third state enabled.
    addActionListener(e -> setState(nextState()));
  }

  /** The state a click moves to. */
  protected State nextState() { return myState == State.SELECTED ? State.NOT_SELECTED : State.SELECTED; }

  public State getState() { return myState; }

  public void setState(State state) {
    myState = state;
    super.setSelected(state == State.SELECTED);
  }

  @Override
  public boolean isSelected() { return myState == State.SELECTED; }
}
