// Stand-in for the coverage agent's data model (host library, not rebuilt): one source line's hits, status and jumps.
package com.intellij.rt.coverage.data;

import java.util.ArrayList;
import java.util.List;

public class LineData {
  private final int myLine;
  private final String myMethodSignature;
  private int myHits;
  private byte myStatus = -1;
  private final List<JumpData> myJumpList = new ArrayList<>();
  private JumpData[] myJumps = new JumpData[0];

  public LineData(int line, String methodSignature) {
    myLine = line;
    myMethodSignature = methodSignature;
  }

  public int getLineNumber() { return myLine; }
  public String getMethodSignature() { return myMethodSignature; }
  public int getHits() { return myHits; }
  /** Whether exactly one test covered the line (no test tracking here). */
  public boolean isCoveredByOneTest() { return false; }
  public void setHits(int hits) { myHits = hits; }

  /** 0 not covered, 1 partly covered (missed jumps), 2 fully covered; computed from hits and jumps unless set. */
  public int getStatus() {
    if (myStatus != -1) return myStatus;
    if (myHits == 0) return 0;
    for (JumpData jump : myJumps) if (jump.getFalseHits() > 0) return 1;
    return 2;
  }

  public void setStatus(byte status) { myStatus = status; }

  public JumpData addJump(int index) {
    JumpData jump = new JumpData();
    while (myJumpList.size() <= index) myJumpList.add(null);
    myJumpList.set(index, jump);
    return jump;
  }

  /** Fixes the jumps added so far into the array that getJumps returns (free slots get empty jumps). */
  public void fillArrays() {
    myJumps = myJumpList.stream().map(j -> j == null ? new JumpData() : j).toArray(JumpData[]::new);
  }

  public JumpData[] getJumps() { return myJumps; }
}
