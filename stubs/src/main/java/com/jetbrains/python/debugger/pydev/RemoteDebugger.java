// Stand-in for the Python plug-in (host, not rebuilt): the debugger's side of a pydevd connection: sends commands (queued until the program connected).
package com.jetbrains.python.debugger.pydev;

import java.io.IOException;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

public class RemoteDebugger {
  private final List<String> myPending = new ArrayList<>();
  private final List<String> mySent = new ArrayList<>();
  private OutputStream myOut;
  private int mySequence = -1;

  /** The connection to write to: the first commands go out, then those queued so far. */
  public synchronized void connected(OutputStream out, AbstractCommand... first) throws IOException {
    myOut = out;
    for (AbstractCommand command : first) write(line(command));
    for (String line : myPending) write(line);
    myPending.clear();
  }

  public synchronized void disconnected() { myOut = null; }

  /** Sends "code, sequence, text" as one line. */
  public synchronized void execute(AbstractCommand command) {
    String line = line(command);
    try {
      if (myOut != null) write(line);
      else myPending.add(line);
    }
    catch (IOException e) {
      myPending.add(line);
    }
  }

  private String line(AbstractCommand command) {
    mySequence += 2;
    return command.getCode() + "\t" + mySequence + "\t" + command.getPayload();
  }

  private void write(String line) throws IOException {
    myOut.write((line + "\n").getBytes(StandardCharsets.UTF_8));
    myOut.flush();
    mySent.add(line);
  }

  /** The command lines sent, in order. */
  public synchronized List<String> getSentCommands() { return new ArrayList<>(mySent); }

  /** A pydevd command: its code and text. */
  public abstract static class AbstractCommand {
    private final int myCode;

    protected AbstractCommand(int code) { myCode = code; }

    public int getCode() { return myCode; }

    public abstract String getPayload();
  }
}
