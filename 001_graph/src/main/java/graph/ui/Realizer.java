/*
 * Resolves configuration key names to types: known short names map to fixed types in KEY_TYPES,
 * and any other name is loaded with Class.forName. Each instance carries a GraphSettings that a
 * copy shares with its source. setConfiguration hands the choice to the NodeRealizerRegistry
 * singleton.
 */
package graph.ui;

import java.util.HashMap;
import java.util.Map;

/**
 * A graph item that may carry a named configuration set of the NodeRealizerRegistry. The key
 * classes of the configuration entries are resolved lazily by loadClass and cached here.
 */
public class Realizer extends GraphItem {

    /**
     * Static slots for the resolved key classes; they start null.
     */
    static Class styleClass;
    static Class painterClass;
    static Class cursorClass;
    static Class themeClass;
    static Class hitTesterClass;
    static Class strokeClass;
    static Class pointPainterClass;
    static Class layoutClass;
    static Class callbackClass;
    static Class viewCallbackClass;
    static Class rendererClass;
    static Class geometryClass;
    static Class handleFactoryClass;
    static Class boundsClass;
    static Class viewListenerClass;
    static Class modeSupportClass;
    static Class hintSetClass;

    /**
     * The configuration keys are named by short class names; each stands for the readable
     * strategy type of the GraphSettings entry it fills.
     */
    private static final Map KEY_TYPES = new HashMap();

    static {
        // Keys must match the names passed to loadClass exactly; any other name falls through to
        // class loading.
        KEY_TYPES.put("y.s.PC", StyleProvider.class);
        KEY_TYPES.put("y.s.Pb", GraphPainter.class);
        KEY_TYPES.put("y.s.bu", CursorProvider.class);
        KEY_TYPES.put("y.s.mY", mY.class);
        KEY_TYPES.put("y.s.mj", PointHitTester.class);
        KEY_TYPES.put("y.s.iS", StrokeProvider.class);
        KEY_TYPES.put("y.s.cq", PointPainter.class);
        KEY_TYPES.put("y.s.cU", LayoutHandler.class);
        KEY_TYPES.put("y.s.yO", SettingsCallback.class);
        KEY_TYPES.put("y.s.ml", ViewCallback.class);
        KEY_TYPES.put("y.s.YF", GraphRenderer.class);
        KEY_TYPES.put("y.s.z.E", graph.ui.grouping.GroupSelectionModel.class);
        KEY_TYPES.put("y.s.cH", HandleFactory.class);
        KEY_TYPES.put("y.s.J", BoundsProvider.class);
        KEY_TYPES.put("y.s.mf", ViewChangeListener.class);
        KEY_TYPES.put("y.s.NY", ModeSupport.class);
        KEY_TYPES.put("y.s.Ny", HintSet.class);
    }

    GraphSettings config;

    public Realizer() {
    }

    public Realizer(GraphItem other) {
        super(other);
        if (other instanceof Realizer) {
            // The reference is shared, not copied, so both items point to the same settings.
            config = ((Realizer) other).config;
        }
    }

    /** Resolves a configuration key name to its type; other names are loaded as classes. */
    static Class loadClass(String name) {
        // A name found in KEY_TYPES never reaches Class.forName.
        Class type = (Class) KEY_TYPES.get(name);
        if (type != null) {
            return type;
        }
        try {
            return Class.forName(name);
        } catch (ClassNotFoundException e) {
            // A missing class surfaces as NoClassDefFoundError, an Error, so callers have no
            // checked exception to handle.
            throw new NoClassDefFoundError(e.getMessage());
        }
    }

    /** The name of the configuration set applied, or null. */
    public String getConfigName() {
        // Null without settings; otherwise the settings' own name.
        return config == null ? null : config.name;
    }

    /** Applies the named configuration set of the registry. */
    public void setConfiguration(String name) {
        // The registry does the work; this item passes itself and the name.
        NodeRealizerRegistry.getInstance().setConfig(this, name);
    }

    GraphSettings getSettings() {
        return config;
    }

    /** The bounds changed: views repaint. */
    public void invalidateGeometry() {
        // Both invalidations only mark the item dirty, so geometry and layout changes are not told
        // apart.
        setDirty(true);
    }

    /** The label layout changed: views repaint. */
    public void invalidateLayout() {
        setDirty(true);
    }
}
