// Stand-in host machinery (not rebuilt): reads every META-INF/plugin.xml on the class path, as the host loads plug-ins.
package standin;

import com.intellij.openapi.actionSystem.AnAction;
import com.intellij.openapi.actionSystem.DefaultActionGroup;
import com.intellij.openapi.actionSystem.Separator;
import com.intellij.openapi.components.ComponentManager;
import com.intellij.openapi.diagnostic.Logger;
import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;
import org.w3c.dom.Element;
import org.w3c.dom.Node;

import javax.xml.parsers.DocumentBuilderFactory;
import java.io.InputStream;
import java.lang.reflect.Field;
import java.net.URL;
import java.util.*;
import java.util.concurrent.ConcurrentHashMap;

public final class PluginRegistry {
  private static final Logger LOG = Logger.getInstance(PluginRegistry.class);
  private static volatile PluginRegistry ourInstance;

  /** One registered extension: its point's qualified name, its plug-in and its XML element. */
  public record Extension(@NotNull String pluginId, @NotNull String point, @NotNull Element element) {
    public @Nullable String attr(@NotNull String name) {
      return element.hasAttribute(name) ? element.getAttribute(name) : null;
    }
  }

  /** A service declaration: interface (or null), implementation, level (app, project, module). */
  public record ServiceDecl(@Nullable String iface, @NotNull String impl, @NotNull String level) {
  }

  public record ListenerDecl(@NotNull String topic, @NotNull String listenerClass, boolean projectLevel) {
  }

  private final Map<String, List<Extension>> myExtensions = new LinkedHashMap<>();
  private final Map<String, String> myBeanClasses = new HashMap<>();
  private final Map<String, String> myInterfaces = new HashMap<>();
  private final List<ServiceDecl> myServices = new ArrayList<>();
  private final List<ListenerDecl> myListeners = new ArrayList<>();
  private final Map<String, Element> myActionElements = new LinkedHashMap<>();
  private final Map<String, AnAction> myActions = new ConcurrentHashMap<>();
  private final Map<String, String> myRegistryDefaults = new HashMap<>();
  private final Map<String, List<Object>> myExtensionInstances = new ConcurrentHashMap<>();
  private final List<String> myPluginIds = new ArrayList<>();

  public static @NotNull PluginRegistry get() {
    if (ourInstance == null) {
      synchronized (PluginRegistry.class) {
        if (ourInstance == null) {
          PluginRegistry registry = new PluginRegistry();
          registry.load();
          ourInstance = registry;
        }
      }
    }
    return ourInstance;
  }

  private void load() {
    try {
      Enumeration<URL> urls = PluginRegistry.class.getClassLoader().getResources("META-INF/plugin.xml");
      while (urls.hasMoreElements()) {
        URL url = urls.nextElement();
        try (InputStream in = url.openStream()) {
          DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
          read(factory.newDocumentBuilder().parse(in).getDocumentElement());
        }
      }
    }
    catch (Exception e) {
      throw new IllegalStateException("Cannot read plugin.xml", e);
    }
  }

  private static List<Element> children(Element e) {
    List<Element> result = new ArrayList<>();
    for (Node n = e.getFirstChild(); n != null; n = n.getNextSibling()) {
      if (n instanceof Element c) result.add(c);
    }
    return result;
  }

  private void read(Element root) {
    String id = "";
    for (Element c : children(root)) {
      if (c.getTagName().equals("id")) id = c.getTextContent().trim();
    }
    myPluginIds.add(id);
    for (Element section : children(root)) {
      switch (section.getTagName()) {
        case "extensionPoints" -> {
          for (Element ep : children(section)) {
            String name = ep.hasAttribute("qualifiedName") ? ep.getAttribute("qualifiedName") : id + "." + ep.getAttribute("name");
            if (ep.hasAttribute("beanClass")) myBeanClasses.put(name, ep.getAttribute("beanClass"));
            if (ep.hasAttribute("interface")) myInterfaces.put(name, ep.getAttribute("interface"));
          }
        }
        case "extensions" -> {
          String ns = section.hasAttribute("defaultExtensionNs") ? section.getAttribute("defaultExtensionNs") : section.getAttribute("xmlns");
          for (Element ext : children(section)) {
            String point = ns.isEmpty() ? ext.getTagName() : ns + "." + ext.getTagName();
            switch (ext.getTagName()) {
              case "applicationService", "projectService", "moduleService" -> myServices.add(new ServiceDecl(
                ext.hasAttribute("serviceInterface") ? ext.getAttribute("serviceInterface") : null,
                ext.getAttribute("serviceImplementation"), ext.getTagName().replace("Service", "")));
              case "registryKey" -> myRegistryDefaults.put(ext.getAttribute("key"), ext.getAttribute("defaultValue"));
              default -> { }
            }
            myExtensions.computeIfAbsent(point, k -> new ArrayList<>()).add(new Extension(id, point, ext));
          }
        }
        case "applicationListeners", "projectListeners" -> {
          for (Element l : children(section)) {
            myListeners.add(new ListenerDecl(l.getAttribute("topic"), l.getAttribute("class"), section.getTagName().startsWith("project")));
          }
        }
        case "actions" -> readActions(section);
        default -> { }
      }
    }
  }

  private void readActions(Element parent) {
    for (Element e : children(parent)) {
      if ((e.getTagName().equals("action") || e.getTagName().equals("group")) && e.hasAttribute("id")) {
        myActionElements.put(e.getAttribute("id"), e);
      }
      if (e.getTagName().equals("group")) readActions(e);
    }
  }

  public @NotNull List<String> pluginIds() {
    return myPluginIds;
  }

  public @NotNull List<Extension> registered(@NotNull String point) {
    return myExtensions.getOrDefault(point, List.of());
  }

  /** The instances registered for an extension point, created once. */
  @SuppressWarnings("unchecked")
  public <T> @NotNull List<T> extensions(@NotNull String point) {
    return (List<T>)myExtensionInstances.computeIfAbsent(point, p -> {
      List<Extension> registered = new ArrayList<>(registered(p));
      registered.sort(Comparator.comparingInt(e -> order(e.attr("order"))));
      List<Object> result = new ArrayList<>();
      for (Extension e : registered) {
        Object instance = instantiate(e);
        if (instance != null) result.add(instance);
      }
      return Collections.unmodifiableList(result);
    });
  }

  /**
   * Only "first" and "last" are honoured here, and any other text counts as 0. The host's order
   * attribute also places an extension "before" or "after" a given extension id, which this sort
   * ignores.
   */
  private static int order(@Nullable String order) {
    if (order == null) return 0;
    if (order.contains("first")) return -1;
    if (order.contains("last")) return 1;
    return 0;
  }

  public @Nullable Object instantiate(@NotNull Extension e) {
    try {
      String bean = myBeanClasses.get(e.point());
      if (bean != null) return createBean(Class.forName(bean), e);
      for (String attr : List.of("implementation", "implementationClass", "instance", "serviceImplementation", "factoryClass", "className", "class")) {
        String className = e.attr(attr);
        if (className != null && !className.isEmpty()) return Instances.create(Class.forName(className), null);
      }
      return null;
    }
    catch (ReflectiveOperationException | LinkageError ex) {
      LOG.error("Cannot create extension " + e.point() + " of " + e.pluginId(), ex);
      return null;
    }
  }

  @SuppressWarnings({"unchecked", "rawtypes"})
  private static Object enumValue(Class<?> type, String name) {
    return Enum.valueOf((Class)type, name);
  }

  private static Object createBean(Class<?> beanClass, Extension e) throws ReflectiveOperationException {
    Object bean = Instances.create(beanClass, null);
    for (Class<?> c = beanClass; c != null && c != Object.class; c = c.getSuperclass()) {
      for (Field f : c.getDeclaredFields()) {
        // Fields are matched to XML attributes by their Java field name only. The host binds bean
        // classes through their XML annotations, which can map an attribute to a field of another
        // name, so such a field stays unset here.
        String value = e.attr(f.getName());
        if (value == null || java.lang.reflect.Modifier.isStatic(f.getModifiers())) continue;
        f.setAccessible(true);
        Class<?> t = f.getType();
        if (t == String.class) f.set(bean, value);
        else if (t == int.class || t == Integer.class) f.set(bean, Integer.parseInt(value));
        else if (t == boolean.class || t == Boolean.class) f.set(bean, Boolean.parseBoolean(value));
        else if (t.isEnum()) f.set(bean, enumValue(t, value));
      }
    }
    return bean;
  }

  /** The interface (or bean class) that an extension point declared in a plugin.xml names for its elements, or null. */
  public @Nullable String extensionType(@NotNull String point) {
    String type = myInterfaces.get(point);
    return type != null ? type : myBeanClasses.get(point);
  }

  public @Nullable String registryDefault(@NotNull String key) {
    return myRegistryDefaults.get(key);
  }

  /** Every service declaration of the given level. */
  public @NotNull List<ServiceDecl> services(@NotNull String level) {
    return myServices.stream().filter(d -> d.level().equals(level)).toList();
  }

  public @Nullable ServiceDecl service(@NotNull Class<?> serviceClass, @NotNull String level) {
    String name = serviceClass.getName();
    for (ServiceDecl d : myServices) {
      if (d.level().equals(level) && (name.equals(d.iface()) || (d.iface() == null && name.equals(d.impl())))) return d;
    }
    return null;
  }

  /** Listeners registered in plugin.xml for a topic's listener class, created for their container. */
  public @NotNull List<Object> listeners(@NotNull Class<?> listenerClass, @NotNull Object owner) {
    boolean project = owner instanceof com.intellij.openapi.project.Project;
    List<Object> result = new ArrayList<>();
    for (ListenerDecl d : myListeners) {
      if (d.projectLevel() != project || !d.topic().equals(listenerClass.getName())) continue;
      try {
        result.add(Instances.create(Class.forName(d.listenerClass()), (ComponentManager)owner));
      }
      catch (ReflectiveOperationException | LinkageError ex) {
        LOG.error("Cannot create listener " + d.listenerClass(), ex);
      }
    }
    return result;
  }

  public @Nullable AnAction action(@NotNull String id) {
    AnAction action = myActions.get(id);
    if (action != null) return action;
    Element e = myActionElements.get(id);
    if (e == null) return null;
    synchronized (this) {
      action = myActions.get(id);
      if (action == null) {
        action = createAction(e);
        if (action != null) myActions.put(id, action);
      }
      return action;
    }
  }

  private AnAction createAction(Element e) {
    try {
      AnAction action;
      if (e.hasAttribute("class")) {
        action = (AnAction)Instances.create(Class.forName(e.getAttribute("class")), null);
      }
      else {
        action = new DefaultActionGroup(e.hasAttribute("text") ? e.getAttribute("text") : e.getAttribute("id"),
                                        Boolean.parseBoolean(e.getAttribute("popup")));
      }
      if (e.hasAttribute("text") && action.getTemplatePresentation().getText() == null) {
        action.getTemplatePresentation().setText(e.getAttribute("text"));
      }
      if (e.hasAttribute("description")) action.getTemplatePresentation().setDescription(e.getAttribute("description"));
      if (e.getTagName().equals("group") && action instanceof DefaultActionGroup group) {
        for (Element child : children(e)) {
          switch (child.getTagName()) {
            case "action", "group" -> { AnAction a = action(child.getAttribute("id")); if (a != null) group.add(a); }
            case "reference" -> { AnAction a = action(child.getAttribute("ref")); if (a != null) group.add(a); }
            case "separator" -> group.addSeparator();
            default -> { }
          }
        }
        // actions of other plug-ins that add themselves to this group (<add-to-group group-id="..."/>)
        for (Map.Entry<String, Element> other : myActionElements.entrySet()) {
          for (Element child : children(other.getValue())) {
            if (child.getTagName().equals("add-to-group") && child.getAttribute("group-id").equals(e.getAttribute("id"))) {
              AnAction a = action(other.getKey());
              if (a != null) group.add(a);
            }
          }
        }
      }
      return action;
    }
    catch (ReflectiveOperationException | LinkageError ex) {
      LOG.error("Cannot create action " + e.getAttribute("id"), ex);
      return null;
    }
  }

  public @Nullable String actionId(@NotNull AnAction action) {
    for (Map.Entry<String, AnAction> entry : myActions.entrySet()) {
      if (entry.getValue() == action) return entry.getKey();
    }
    for (String id : myActionElements.keySet()) {
      if (action(id) == action) return id;
    }
    return null;
  }

  public @NotNull Set<String> actionIds() {
    return myActionElements.keySet();
  }

  /** The ids of the actions declared in plugin.xml files and of those registered while running. */
  public @NotNull Set<String> allActionIds() {
    Set<String> ids = new java.util.TreeSet<>(myActionElements.keySet());
    ids.addAll(myActions.keySet());
    return ids;
  }

  public void registerAction(@NotNull String id, @Nullable AnAction action) {
    if (action == null) myActions.remove(id);
    else myActions.put(id, action);
  }
}
