// Stand-in for the Python plug-in (host, not rebuilt): gets a process's output line by line.
package com.jetbrains.python.sdk.skeletons;

public interface LineWiseProcessOutputListener {
  void onStdoutLine(String line);
  void onStderrLine(String line);

  /** A process listener that cuts the process's text into lines for the listener. */
  class Adapter extends com.intellij.execution.process.ProcessAdapter {
    private final LineWiseProcessOutputListener myListener;
    private final StringBuilder myOut = new StringBuilder(), myErr = new StringBuilder();
    public Adapter(LineWiseProcessOutputListener listener) { myListener = listener; }
    @Override public void onTextAvailable(com.intellij.execution.process.ProcessEvent event, com.intellij.openapi.util.Key outputType) {
      boolean err = outputType == com.intellij.execution.process.ProcessOutputTypes.STDERR;
      if (!err && outputType != com.intellij.execution.process.ProcessOutputTypes.STDOUT) return;
      StringBuilder sb = err ? myErr : myOut;
      synchronized (sb) {
        sb.append(event.getText());
        int nl;
        while ((nl = sb.indexOf("\n")) >= 0) {
          String line = sb.substring(0, nl);
          sb.delete(0, nl + 1);
          if (line.endsWith("\r")) line = line.substring(0, line.length() - 1);
          if (err) myListener.onStderrLine(line); else myListener.onStdoutLine(line);
        }
      }
    }
    @Override public void processTerminated(com.intellij.execution.process.ProcessEvent event) {
      if (myOut.length() > 0) myListener.onStdoutLine(myOut.toString());
      if (myErr.length() > 0) myListener.onStderrLine(myErr.toString());
      myOut.setLength(0); myErr.setLength(0);
    }
  }
}
