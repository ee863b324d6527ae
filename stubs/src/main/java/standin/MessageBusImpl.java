// Stand-in host machinery (not rebuilt): a message bus delivering to subscribers and to plugin.xml listeners.
package standin;

import com.intellij.openapi.Disposable;
import com.intellij.openapi.util.Disposer;
import com.intellij.util.messages.MessageBus;
import com.intellij.util.messages.MessageBusConnection;
import com.intellij.util.messages.Topic;
import org.jetbrains.annotations.NotNull;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.util.*;
import java.util.concurrent.CopyOnWriteArrayList;

public final class MessageBusImpl implements MessageBus {
  private final Object myOwner;
  private final MessageBusImpl myParent;
  private final List<Connection> myConnections = new CopyOnWriteArrayList<>();
  private final Map<Topic<?>, List<Object>> myDeclaredListeners = new HashMap<>();
  private final Map<Topic<?>, Object> myPublishers = new HashMap<>();
  private final List<MessageBusImpl> myChildren = new CopyOnWriteArrayList<>();
  private volatile boolean myDisposed;

  public MessageBusImpl(@NotNull Object owner, MessageBusImpl parent) {
    myOwner = owner;
    myParent = parent;
    if (parent != null) parent.myChildren.add(this);
  }

  private synchronized List<Object> declaredListeners(Topic<?> topic) {
    return myDeclaredListeners.computeIfAbsent(topic, t -> PluginRegistry.get().listeners(t.getListenerClass(), myOwner));
  }

  @Override
  public @NotNull MessageBusConnection connect() {
    Connection c = new Connection();
    myConnections.add(c);
    return c;
  }

  @Override
  public @NotNull MessageBusConnection connect(@NotNull Disposable parentDisposable) {
    Connection c = (Connection)connect();
    Disposer.register(parentDisposable, c);
    return c;
  }

  @Override
  public @NotNull MessageBusConnection simpleConnect() {
    return connect();
  }

  @Override
  @SuppressWarnings("unchecked")
  public synchronized <L> @NotNull L syncPublisher(@NotNull Topic<L> topic) {
    return (L)myPublishers.computeIfAbsent(topic, t -> Proxy.newProxyInstance(
      topic.getListenerClass().getClassLoader(), new Class<?>[]{topic.getListenerClass()}, publisher(topic)));
  }

  private InvocationHandler publisher(Topic<?> topic) {
    return (proxy, method, args) -> {
      if (method.getDeclaringClass() == Object.class) {
        return switch (method.getName()) {
          case "toString" -> "publisher of " + topic;
          case "hashCode" -> System.identityHashCode(proxy);
          default -> proxy == args[0];
        };
      }
      deliver(topic, method, args);
      return null;
    };
  }

  private void deliver(Topic<?> topic, Method method, Object[] args) throws Throwable {
    List<Object> handlers = new ArrayList<>(declaredListeners(topic));
    collectHandlers(topic, handlers);
    for (Object handler : handlers) {
      try {
        method.setAccessible(true);
        method.invoke(handler, args);
      }
      catch (InvocationTargetException e) {
        throw e.getCause();
      }
    }
  }

  private void collectHandlers(Topic<?> topic, List<Object> handlers) {
    for (Connection c : myConnections) {
      handlers.addAll(c.handlers(topic));
    }
    // Only TO_CHILDREN reaches beyond this bus. TO_PARENT topics reach only this bus's own
    // connections in this stub, unlike IntelliJ, which also delivers them to the parent buses.
    if (topic.getBroadcastDirection() == Topic.BroadcastDirection.TO_CHILDREN) {
      for (MessageBusImpl child : myChildren) {
        handlers.addAll(child.declaredListeners(topic));
        child.collectHandlers(topic, handlers);
      }
    }
  }

  @Override
  public boolean isDisposed() {
    return myDisposed;
  }

  @Override
  public void dispose() {
    // Child buses are only unlinked here, never disposed, so their connections keep receiving.
    // IntelliJ's bus disposal also disposes its child buses.
    myDisposed = true;
    myConnections.clear();
    if (myParent != null) myParent.myChildren.remove(this);
  }

  private final class Connection implements MessageBusConnection {
    private final Map<Topic<?>, List<Object>> mySubscriptions = new HashMap<>();

    synchronized List<Object> handlers(Topic<?> topic) {
      return new ArrayList<>(mySubscriptions.getOrDefault(topic, List.of()));
    }

    @Override
    public synchronized <L> void subscribe(@NotNull Topic<L> topic, @NotNull L handler) {
      mySubscriptions.computeIfAbsent(topic, t -> new ArrayList<>()).add(handler);
    }

    @Override
    public void disconnect() {
      myConnections.remove(this);
    }

    /**
     * This stub does nothing here, since deliver already calls every handler synchronously. In
     * IntelliJ this call processes the connection's pending messages.
     */
    @Override
    public void deliverImmediately() {
    }

    @Override
    public void dispose() {
      disconnect();
    }
  }
}
