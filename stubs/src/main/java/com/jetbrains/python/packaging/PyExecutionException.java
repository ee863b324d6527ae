// Stand-in for the Python plug-in (host, not rebuilt): a failed run of a command (its command, arguments and output).
package com.jetbrains.python.packaging;

public class PyExecutionException extends com.intellij.execution.ExecutionException {
  private final String myCommand;
  private final java.util.List<String> myArgs;
  private final com.intellij.execution.process.ProcessOutput myOutput;
  public PyExecutionException(String message, String command, java.util.List<String> args, com.intellij.execution.process.ProcessOutput output) {
    super(message + " (" + String.join(" ", java.util.stream.Stream.concat(java.util.stream.Stream.of(command), args.stream()).toList()) + ")"
          + (output.getStderr().isBlank() ? "" : ": " + output.getStderr().trim()));
    myCommand = command; myArgs = args; myOutput = output;
  }
  public String getCommand() { return myCommand; }
  public java.util.List<String> getArgs() { return myArgs; }
  public com.intellij.execution.process.ProcessOutput getOutput() { return myOutput; }
}
