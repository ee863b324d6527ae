// Stand-in for the host IDE's remote-servers API (not rebuilt): the configured remote servers of the application.
package com.intellij.remoteServer.configuration;

public final class RemoteServersManager {
  private static final RemoteServersManager INSTANCE = new RemoteServersManager();
  /**
   * In this stub the servers live only in this list while the program runs. In the IDE, the
   * manager saves them with its settings across restarts.
   */
  private final java.util.List<RemoteServer<?>> myServers = new java.util.concurrent.CopyOnWriteArrayList<>();
  public static RemoteServersManager getInstance() { return INSTANCE; }
  public java.util.List<RemoteServer<?>> getServers() { return java.util.List.copyOf(myServers); }
  @SuppressWarnings("unchecked")
  public <C> java.util.List<RemoteServer<C>> getServers(com.intellij.remoteServer.ServerType<C> type) {
    return myServers.stream().filter(s -> s.getType() == type).map(s -> (RemoteServer<C>)s).toList();
  }
  public <C> RemoteServer<C> findByName(String name, com.intellij.remoteServer.ServerType<C> type) {
    return getServers(type).stream().filter(s -> s.getName().equals(name)).findFirst().orElse(null);
  }
  public <C> RemoteServer<C> createServer(com.intellij.remoteServer.ServerType<C> type, String name) { return new RemoteServer<>(name, type, type.createDefaultConfiguration()); }
  public void addServer(RemoteServer<?> server) { myServers.add(server); }
  public void removeServer(RemoteServer<?> server) { myServers.remove(server); }
}
