// Stand-in host machinery (not rebuilt): runs a run configuration of a registered type (./run -p DIR run TYPE_ID [--option=value ...]).
package standin;

import com.intellij.execution.ExecutionResult;
import com.intellij.execution.Executor;
import com.intellij.execution.configurations.ConfigurationFactory;
import com.intellij.execution.configurations.ConfigurationType;
import com.intellij.execution.configurations.ConfigurationTypeUtil;
import com.intellij.execution.configurations.RunConfiguration;
import com.intellij.execution.configurations.RunProfile;
import com.intellij.execution.configurations.RunProfileState;
import com.intellij.execution.configurations.RuntimeConfigurationException;
import com.intellij.execution.executors.DefaultRunExecutor;
import com.intellij.execution.process.BaseProcessHandler;
import com.intellij.execution.process.ProcessEvent;
import com.intellij.execution.process.ProcessHandler;
import com.intellij.execution.process.ProcessListener;
import com.intellij.execution.runners.ExecutionEnvironment;
import com.intellij.execution.runners.ProgramRunner;
import com.intellij.openapi.util.Key;
import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import java.lang.reflect.Method;
import java.util.List;

/**
 * Creates a configuration of the type, sets each {@code --name=value} through its setter (a list setter takes comma-separated values), checks it, executes its state, and prints the
 * command line and the process's output; the exit code is the process's.
 */
public final class RunKind implements LaunchKind {
  /** The host's default runner: executes the state. */
  static final ProgramRunner<Object> DEFAULT_RUNNER = new ProgramRunner<>() {
    @Override
    public @NotNull String getRunnerId() {
      return "defaultRunRunner";
    }

    // Accepts every executor and profile with a fixed true, while IntelliJ's runners check in
    // canRun whether they support the executor and the profile, and the platform picks a runner by
    // that answer.
    @Override
    public boolean canRun(@NotNull String executorId, @NotNull RunProfile profile) {
      return true;
    }

    // The body is empty, while an IntelliJ runner's execute starts the environment's state and
    // shows its console. Here launch calls the state's execute itself and prints the process
    // output, so this runner only fills the environment's runner slot.
    @Override
    public void execute(@NotNull ExecutionEnvironment environment) {
    }
  };

  @Override
  public int launch(@NotNull ProjectImpl project, @NotNull String id, @NotNull List<String> args) throws Exception {
    RunConfiguration configuration = configure(project, id, args, List.of());
    if (configuration == null) return 1;
    Executor executor = DefaultRunExecutor.getRunExecutorInstance();
    ProgramRunner<?> runner = ProgramRunner.getRunner(executor.getId(), configuration);
    if (runner == null) runner = DEFAULT_RUNNER;
    ExecutionResult result;
    try {
      RunProfileState state = configuration.getState(executor, new ExecutionEnvironment(executor, runner, configuration, project));
      result = state == null ? null : state.execute(executor, runner);
    }
    catch (com.intellij.execution.ExecutionException e) {
      // the host shows the error of a run that can't start (a notification, its links to the configuration)
      System.out.println("cannot run " + configuration.getName() + ": " + e.getMessage());
      return 1;
    }
    ProcessHandler handler = result == null ? null : result.getProcessHandler();
    if (handler == null) {
      System.out.println(configuration.getName() + ": nothing to run");
      return 0;
    }
    if (handler instanceof BaseProcessHandler<?> h) System.out.println("command line: " + h.getCommandLine());
    printOutput(handler);
    handler.startNotify();
    return exitCode(handler);
  }

  /** Waits for the process to end and prints its exit code; the launcher ends with it (0 where there is none). */
  static int exitCode(@NotNull ProcessHandler handler) {
    handler.waitFor();
    Integer exitCode = handler.getExitCode();
    System.out.println("exit code: " + exitCode);
    return exitCode == null ? 0 : exitCode;
  }

  static void printOutput(@NotNull ProcessHandler handler) {
    handler.addProcessListener(new ProcessListener() {
      @Override
      public void onTextAvailable(@NotNull ProcessEvent event, @NotNull Key outputType) {
        (outputType.toString().equals("stderr") ? System.err : System.out).print(event.getText());
      }
    });
  }

  /**
   * A new configuration of the registered type with the options applied and checked, or null (with the reason printed); an unknown type
   * or option is refused (WrongArguments).
   * Arguments that start with one of {@code ownPrefixes} are the caller's and are skipped.
   */
  public static @Nullable RunConfiguration configure(@NotNull ProjectImpl project, @NotNull String typeId, @NotNull List<String> args,
                                                     @NotNull List<String> ownPrefixes) throws Exception {
    return configure(project, typeId, args, ownPrefixes, true);
  }

  /** As above; with {@code check} false, an invalid configuration is returned too (an editor may mend it). */
  public static @Nullable RunConfiguration configure(@NotNull ProjectImpl project, @NotNull String typeId, @NotNull List<String> args,
                                                     @NotNull List<String> ownPrefixes, boolean check) throws Exception {
    // TYPE_ID/FACTORY_ID picks one of the type's factories (the first one otherwise)
    String factoryId = typeId.contains("/") ? typeId.substring(typeId.indexOf('/') + 1) : null;
    if (factoryId != null) typeId = typeId.substring(0, typeId.indexOf('/'));
    ConfigurationType type = ConfigurationTypeUtil.findConfigurationType(typeId);
    if (type == null) {
      throw new Launcher.WrongArguments("no configuration type '" + typeId + "'; registered: "
                                        + PluginRegistry.get().<ConfigurationType>extensions("com.intellij.configurationType").stream().map(ConfigurationType::getId).toList());
    }
    ConfigurationFactory factory = type.getConfigurationFactories()[0];
    for (ConfigurationFactory f : type.getConfigurationFactories()) if (f.getId().equals(factoryId)) factory = f;
    RunConfiguration configuration = factory.createConfiguration(null, factory.createTemplateConfiguration(project));
    for (String arg : args) {
      if (ownPrefixes.stream().anyMatch(arg::startsWith)) continue;
      int eq = arg.indexOf('=');
      if (!arg.startsWith("--") || eq < 0) throw new Launcher.WrongArguments("options are --name=value: " + arg);
      String name = arg.substring(2, eq);
      if (!set(configuration, name, arg.substring(eq + 1)) && !set(options(configuration), name, arg.substring(eq + 1))) {
        throw new Launcher.WrongArguments("no option '" + name + "' in " + configuration.getClass().getName());
      }
    }
    try {
      configuration.checkConfiguration();
    }
    catch (com.intellij.execution.configurations.RuntimeConfigurationWarning e) {
      System.out.println("warning: " + e.getMessage());
    }
    catch (RuntimeConfigurationException e) {
      System.out.println("invalid configuration: " + e.getMessage());
      if (check) return null;
    }
    System.out.println("configuration: " + configuration);
    return configuration;
  }

  /** The configuration's persisted options (where its settings live), or null. */
  private static @Nullable Object options(RunConfiguration configuration) throws Exception {
    for (Class<?> c = configuration.getClass(); c != null; c = c.getSuperclass()) {
      try {
        Method m = c.getDeclaredMethod("getOptions");
        m.setAccessible(true);
        return m.invoke(configuration);
      }
      catch (NoSuchMethodException ignored) {
      }
    }
    return null;
  }

  @SuppressWarnings({"unchecked", "rawtypes"})
  private static boolean set(Object target, String name, String value) throws Exception {
    if (target == null) return false;
    String setter = "set" + Character.toUpperCase(name.charAt(0)) + name.substring(1);
    for (Method m : target.getClass().getMethods()) {
      if (!m.getName().equals(setter) || m.getParameterCount() != 1) continue;
      Class<?> t = m.getParameterTypes()[0];
      Object converted = t == String.class ? value
                         : t == int.class || t == Integer.class ? Integer.valueOf(value)
                         : t == boolean.class || t == Boolean.class ? Boolean.valueOf(value)
                         : t == String[].class ? value.split(",")
                         : t.isEnum() ? Enum.valueOf((Class<Enum>)t, value) : null;
      if (converted == null) continue;
      m.setAccessible(true);
      m.invoke(target, converted instanceof String[] array ? new Object[]{array} : new Object[]{converted});
      return true;
    }
    return false;
  }
}
