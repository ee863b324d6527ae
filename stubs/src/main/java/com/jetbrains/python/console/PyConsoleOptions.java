// Stand-in for the Python plug-in (host, not rebuilt): the options of Python consoles: per console kind, the starting script, interpreter options, environment.
package com.jetbrains.python.console;

import java.util.LinkedHashMap;
import java.util.Map;

public class PyConsoleOptions {
  /** One console kind's settings. */
  public static class PyConsoleSettings {
    private String myCustomStartScript = "";
    private String mySdkHome;
    private String myInterpreterOptions = "";
    private String myWorkingDirectory;
    private Map<String, String> myEnvs = new LinkedHashMap<>();
    private boolean myPassParentEnvs = true;

    public PyConsoleSettings() {
    }

    public PyConsoleSettings(String customStartScript) { myCustomStartScript = customStartScript; }

    public String getCustomStartScript() { return myCustomStartScript; }
    public void setCustomStartScript(String script) { myCustomStartScript = script; }
    public String getSdkHome() { return mySdkHome; }
    public void setSdkHome(String sdkHome) { mySdkHome = sdkHome; }
    public String getInterpreterOptions() { return myInterpreterOptions; }
    public void setInterpreterOptions(String options) { myInterpreterOptions = options; }
    public String getWorkingDirectory() { return myWorkingDirectory; }
    public void setWorkingDirectory(String dir) { myWorkingDirectory = dir; }
    public Map<String, String> getEnvs() { return myEnvs; }
    public void setEnvs(Map<String, String> envs) { myEnvs = envs; }
    public boolean isPassParentEnvs() { return myPassParentEnvs; }
    public void setPassParentEnvs(boolean pass) { myPassParentEnvs = pass; }
  }
}
