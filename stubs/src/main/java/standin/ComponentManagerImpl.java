// Stand-in host machinery (not rebuilt): a container of services (registered in plugin.xml or @Service) and a message bus.
package standin;

import com.intellij.openapi.components.ComponentManager;
import com.intellij.openapi.components.Service;
import com.intellij.openapi.Disposable;
import com.intellij.openapi.util.Disposer;
import com.intellij.openapi.util.UserDataHolderBase;
import com.intellij.util.messages.MessageBus;
import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public abstract class ComponentManagerImpl extends UserDataHolderBase implements ComponentManager {
  private final Map<Class<?>, Object> myServices = new HashMap<>();
  private final List<Object> myCreationOrder = new ArrayList<>();
  private final MessageBusImpl myMessageBus;
  private volatile boolean myDisposed;

  protected ComponentManagerImpl(@Nullable ComponentManagerImpl parent) {
    myMessageBus = new MessageBusImpl(this, parent == null ? null : parent.myMessageBus);
  }

  protected abstract @NotNull String level();

  @Override
  public <T> @Nullable T getService(@NotNull Class<T> serviceClass) {
    synchronized (myServices) {
      Object existing = myServices.get(serviceClass);
      if (existing != null) return serviceClass.cast(existing);
    }
    Class<?> impl = implementation(serviceClass);
    if (impl == null) return null;
    // IntelliJ creates a service only once per container. Here the instance is made outside the
    // lock, so two threads may each create one. The instance that loses the second lookup is
    // neither kept nor disposed.
    Object created = Instances.create(impl, this);
    synchronized (myServices) {
      Object existing = myServices.get(serviceClass);
      if (existing != null) return serviceClass.cast(existing);
      myServices.put(serviceClass, created);
      myCreationOrder.add(created);
    }
    return serviceClass.cast(created);
  }

  @Override
  public <T> @Nullable T getServiceIfCreated(@NotNull Class<T> serviceClass) {
    synchronized (myServices) {
      return serviceClass.cast(myServices.get(serviceClass));
    }
  }

  /** Puts a service instance in place, as the host's test framework allows. */
  public <T> void registerService(@NotNull Class<T> serviceClass, @NotNull T instance) {
    synchronized (myServices) {
      myServices.put(serviceClass, instance);
      myCreationOrder.add(instance);
    }
  }

  private @Nullable Class<?> implementation(@NotNull Class<?> serviceClass) {
    PluginRegistry.ServiceDecl decl = PluginRegistry.get().service(serviceClass, level());
    try {
      if (decl != null) return Class.forName(decl.impl(), true, serviceClass.getClassLoader());
    }
    catch (ClassNotFoundException e) {
      throw new IllegalStateException(e);
    }
    Service service = serviceClass.getAnnotation(Service.class);
    if (service == null) return null;
    boolean project = false;
    boolean app = service.value().length == 0;
    for (Service.Level l : service.value()) {
      if (l == Service.Level.PROJECT) project = true;
      if (l == Service.Level.APP) app = true;
    }
    boolean wanted = level().equals("project") ? project : level().equals("application") && app;
    return wanted ? serviceClass : null;
  }

  @Override
  public @NotNull MessageBus getMessageBus() {
    return myMessageBus;
  }

  @Override
  public boolean isDisposed() {
    return myDisposed;
  }

  @Override
  public void dispose() {
    if (myDisposed) return;
    myDisposed = true;
    List<Object> services;
    synchronized (myServices) {
      services = new ArrayList<>(myCreationOrder);
    }
    for (int i = services.size() - 1; i >= 0; i--) {
      if (services.get(i) instanceof Disposable d) Disposer.dispose(d);
    }
    myMessageBus.dispose();
  }
}
