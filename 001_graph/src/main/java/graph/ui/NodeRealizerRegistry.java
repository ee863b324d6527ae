package graph.ui;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

import graph.ui.grouping.GroupSelectionModel;

/**
 * Central instance for managing the mapping between string keys and
 * sets of configuration parameters for realizers.
 */
public final class NodeRealizerRegistry{

	/**
	 * Never stored in configs, so getConfig and getConfigNames do not see it unless it is
	 * registered under that name.
	 */
	private final GraphSettings defaultConfig = new GraphSettings("DEFAULT");
	Map configs = new HashMap();
	/**
	 * A read-only live view: names added by register or dropped by removeConfig show up at once,
	 * but callers cannot change the map through it.
	 */
	Set configNames = Collections.unmodifiableSet(configs.keySet() );

	/**
	 * Only this class can create instances.
	 */
	private NodeRealizerRegistry(){
	}

	private static final NodeRealizerRegistry INSTANCE = new NodeRealizerRegistry();

	/**
	 * @return the registry shared by all realizers.
	 */
	public static NodeRealizerRegistry getInstance(){
		return INSTANCE;
	}

	/**
	 * Gets a HashMap for collecting configuration parameters.
	 * This Map instance can be filled with objects as values and its class objects as keys.
	 * The class keys correspond to the interface that the corresponding object has to implement.
	 * The set of Class keys include:
	 * <ul>
	 * <li>graph.ui.PC.class</li>
	 * <li>graph.ui.Pb.class</li>
	 * <li>y.s.bu.class</li>
	 * <li>y.s.mY.class</li>
	 * <li>y.s.mj.class</li>
	 * <li>y.s.iS.class</li>
	 * <li>y.s.cq.class</li>
	 * <li>y.s.cU.class</li>
	 * <li>y.s.yO.class</li>
	 * <li>y.s.ml.class</li>
	 * <li>graph.ui.YF.class</li>
	 * <li>app.tree.E.class</li>
	 * <li>y.s.cH.class</li>
	 * <li>graph.ui.J.class</li>
	 * <li>y.s.mf.class</li>
	 * <li>graph.ui.NY.class</li>
	 * <li>graph.ui.Ny.class</li>
	 * </ul>
	 *
	 * @return a new Map instance.
	 *
	 * @see #register(String,Map)
	 */
	public Map newMap(){
		// Each call returns a fresh, empty map unconnected to the registry; its contents are read
		// only when it is passed to register.
		return new HashMap();
	}

	/**
	 * Registers a new set of configuration parameters with the given
	 * key.
	 *
	 * @param cfgName The name.
	 * @param config A Map instance with all configuration parameters.
	 * @see #newMap()
	 */
	public void register(String cfgName, Map config){
		// Values are copied out once, so later changes to the map have no effect; an entry with
		// the same name is replaced.
		GraphSettings c = createConfig(cfgName, config);
		// Realizers already holding replaced settings keep them until setConfig is called for them
		// again.
		configs.put(cfgName, c);
	}

	/**
	 * Gets a configuration parameter specific to the specified class.
	 *
	 * @param cfgName the name of the configuration instance.
	 * @param clazz the class of the configuration parameter requested.
	 * @return the configuration parameter found, or null if none of the specified class could be found.
	 */
	public Object getConfig(String cfgName, Class clazz){
		// An unknown name yields null here, whereas requireConfig throws.
		GraphSettings c = (GraphSettings)this.configs.get(cfgName);
		try {
			if (c == null){
				return null;
			}
			// the key classes are resolved lazily and cached in Realizer
			if (Realizer.styleClass == null){
				Realizer.styleClass = Realizer.loadClass("y.s.PC");
			}
			// Keys match only by identity with the loaded class, so a subtype or supertype of a
			// key class does not match.
			if (clazz == Realizer.styleClass){
				return c.style;
			}
			if (Realizer.painterClass == null){
				Realizer.painterClass = Realizer.loadClass("y.s.Pb");
			}
			if (clazz == Realizer.painterClass){
				return c.painter;
			}
			if (Realizer.cursorClass == null){
				Realizer.cursorClass = Realizer.loadClass("y.s.bu");
			}
			if (clazz == Realizer.cursorClass){
				return c.cursor;
			}
			if (Realizer.themeClass == null){
				Realizer.themeClass = Realizer.loadClass("y.s.mY");
			}
			if (clazz == Realizer.themeClass){
				return c.theme;
			}
			if (Realizer.hitTesterClass == null){
				Realizer.hitTesterClass = Realizer.loadClass("y.s.mj");
			}
			if (clazz == Realizer.hitTesterClass){
				return c.hitTester;
			}
			if (Realizer.strokeClass == null){
				Realizer.strokeClass = Realizer.loadClass("y.s.iS");
			}
			if (clazz == Realizer.strokeClass){
				return c.stroke;
			}
			if (Realizer.pointPainterClass == null){
				Realizer.pointPainterClass = Realizer.loadClass("y.s.cq");
			}
			if (clazz == Realizer.pointPainterClass){
				return c.pointPainter;
			}
			if (Realizer.layoutClass == null){
				Realizer.layoutClass = Realizer.loadClass("y.s.cU");
			}
			if (clazz == Realizer.layoutClass){
				return c.layout;
			}
			if (Realizer.callbackClass == null){
				Realizer.callbackClass = Realizer.loadClass("y.s.yO");
			}
			if (clazz == Realizer.callbackClass){
				return c.callback;
			}
			if (Realizer.viewCallbackClass == null){
				Realizer.viewCallbackClass = Realizer.loadClass("y.s.ml");
			}
			if (clazz == Realizer.viewCallbackClass){
				return c.viewCallback;
			}
			if (Realizer.rendererClass == null){
				Realizer.rendererClass = Realizer.loadClass("y.s.YF");
			}
			if (clazz == Realizer.rendererClass){
				return c.renderer;
			}
			if (Realizer.geometryClass == null){
				Realizer.geometryClass = Realizer.loadClass("y.s.z.E");
			}
			if (clazz == Realizer.geometryClass){
				return c.selectionModel;
			}
			if (Realizer.handleFactoryClass == null){
				Realizer.handleFactoryClass = Realizer.loadClass("y.s.cH");
			}
			if (clazz == Realizer.handleFactoryClass){
				return c.handleFactory;
			}
			if (Realizer.boundsClass == null){
				Realizer.boundsClass = Realizer.loadClass("y.s.J");
			}
			if (clazz == Realizer.boundsClass){
				return c.bounds;
			}
			if (Realizer.viewListenerClass == null){
				Realizer.viewListenerClass = Realizer.loadClass("y.s.mf");
			}
			if (clazz == Realizer.viewListenerClass){
				return c.viewListener;
			}
			if (Realizer.modeSupportClass == null){
				Realizer.modeSupportClass = Realizer.loadClass("y.s.NY");
			}
			if (clazz == Realizer.modeSupportClass){
				return c.modeSupport;
			}
			if (Realizer.hintSetClass == null){
				Realizer.hintSetClass = Realizer.loadClass("y.s.Ny");
			}
			if (clazz == Realizer.hintSetClass){
				return c.hintSet;
			}
			// Reached when clazz equals none of the key classes.
			return null;
		} catch (IllegalArgumentException ex) {
			throw ex;
		}
	}

	/**
	 * @return the default GraphSettings.
	 */
	GraphSettings getDefaultConfig(){
		return defaultConfig;
	}

	/**
	 * Gets the GraphSettings associated with the given name
	 * and throws an IllegalArgumentException if none is found.
	 */
	GraphSettings requireConfig(String cfgName){
		GraphSettings c = (GraphSettings)configs.get(cfgName);
		try {
			if(c == null){
				throw new IllegalArgumentException(
						"Given configuration for GenericNodeRealizer does not exist: \""+
						cfgName+"\"");
			}
			return c;
		} catch (IllegalArgumentException ex) {
			throw ex;
		}
	}


	/**
	 * Sets the configuration set for the given realizer and applies it
	 * if it differs from the current one.
	 *
	 * @param nr the realizer.
	 * @param cfgName The name of the desired configuration.
	 */
	public void setConfig(Realizer nr, String cfgName){
		final GraphSettings c = requireConfig(cfgName);
		try {
			// Settings are compared by identity, so setting the same registered instance again
			// does not re-apply it.
			if(nr.config != c){
				nr.config = c;
				applyConfig(nr);
			}
		} catch (IllegalArgumentException ex) {
			throw ex;
		}
	}

	/**
	 * @return the names of all registered configurations.
	 */
	public Set getConfigNames(){
		return configNames;
	}

	/**
	 * Disposes a given configuration.
	 * @param cfgName the name of the configuration.
	 */
	public void removeConfig(String cfgName){
		// Realizers using the removed settings keep their reference; only the lookup by name goes
		// away.
		configs.remove(cfgName);
	}

	/**
	 * Applies the configuration of the given realizer to it.
	 *
	 * @param nr the realizer.
	 */
	static void applyConfig(Realizer nr){
		final GraphSettings gs = nr.config;

		// Only the bounds entry is applied here; a null entry is skipped.
		BoundsProvider cfg = gs.bounds;
		if(cfg != null){
			cfg.apply(nr);
		}
		// Geometry and layout are invalidated even when no bounds entry is set.
		nr.invalidateGeometry();
		nr.invalidateLayout();
	}

	static void applyConfigWith(Realizer nr, String name, Map config){
	  // These settings are never put in configs, so no name refers to them and any later setConfig
	  // on this realizer re-applies.
	  GraphSettings gs = createConfig(name, config);
	  nr.config = gs;
	  applyConfig(nr);
	}
	
	/**
	 * Creates a GraphSettings instance from a Map as delivered
	 * by newMap().
	 */
	private static GraphSettings createConfig(String cfgName, Map config){
		// Keys missing from config leave the matching field null.
		final GraphSettings c = new GraphSettings(cfgName);

		if (Realizer.styleClass == null){
			Realizer.styleClass = Realizer.loadClass("y.s.PC");
		}
		// A value whose type does not fit its key fails here with ClassCastException.
		c.style = (StyleProvider)config.get(Realizer.styleClass);
		if (Realizer.painterClass == null){
			Realizer.painterClass = Realizer.loadClass("y.s.Pb");
		}
		c.painter = (GraphPainter)config.get(Realizer.painterClass);
		if (Realizer.cursorClass == null){
			Realizer.cursorClass = Realizer.loadClass("y.s.bu");
		}
		c.cursor = (CursorProvider)config.get(Realizer.cursorClass);
		if (Realizer.themeClass == null){
			Realizer.themeClass = Realizer.loadClass("y.s.mY");
		}
		c.theme = (mY)config.get(Realizer.themeClass);
		if (Realizer.hitTesterClass == null){
			Realizer.hitTesterClass = Realizer.loadClass("y.s.mj");
		}
		c.hitTester = (PointHitTester)config.get(Realizer.hitTesterClass);
		if (Realizer.strokeClass == null){
			Realizer.strokeClass = Realizer.loadClass("y.s.iS");
		}
		c.stroke = (StrokeProvider)config.get(Realizer.strokeClass);
		if (Realizer.pointPainterClass == null){
			Realizer.pointPainterClass = Realizer.loadClass("y.s.cq");
		}
		c.pointPainter = (PointPainter)config.get(Realizer.pointPainterClass);
		if (Realizer.layoutClass == null){
			Realizer.layoutClass = Realizer.loadClass("y.s.cU");
		}
		c.layout = (LayoutHandler)config.get(Realizer.layoutClass);
		if (Realizer.callbackClass == null){
			Realizer.callbackClass = Realizer.loadClass("y.s.yO");
		}
		c.callback = (SettingsCallback)config.get(Realizer.callbackClass);
		if (Realizer.viewCallbackClass == null){
			Realizer.viewCallbackClass = Realizer.loadClass("y.s.ml");
		}
		c.viewCallback = (ViewCallback)config.get(Realizer.viewCallbackClass);
		if (Realizer.rendererClass == null){
			Realizer.rendererClass = Realizer.loadClass("y.s.YF");
		}
		c.renderer = (GraphRenderer)config.get(Realizer.rendererClass);
		if (Realizer.geometryClass == null){
			Realizer.geometryClass = Realizer.loadClass("y.s.z.E");
		}
		c.selectionModel = (GroupSelectionModel)config.get(Realizer.geometryClass);
		if (Realizer.handleFactoryClass == null){
			Realizer.handleFactoryClass = Realizer.loadClass("y.s.cH");
		}
		c.handleFactory = (HandleFactory)config.get(Realizer.handleFactoryClass);
		if (Realizer.boundsClass == null){
			Realizer.boundsClass = Realizer.loadClass("y.s.J");
		}
		c.bounds = (BoundsProvider)config.get(Realizer.boundsClass);
		if (Realizer.viewListenerClass == null){
			Realizer.viewListenerClass = Realizer.loadClass("y.s.mf");
		}
		c.viewListener = (ViewChangeListener)config.get(Realizer.viewListenerClass);
		if (Realizer.modeSupportClass == null){
			Realizer.modeSupportClass = Realizer.loadClass("y.s.NY");
		}
		c.modeSupport = (ModeSupport)config.get(Realizer.modeSupportClass);
		if (Realizer.hintSetClass == null){
			Realizer.hintSetClass = Realizer.loadClass("y.s.Ny");
		}
		c.hintSet = (HintSet)config.get(Realizer.hintSetClass);

		return c;
	}
}
