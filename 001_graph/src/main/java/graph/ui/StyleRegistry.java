/*
 * Keeps a process-wide, name-keyed table of StyleSet objects, each a bundle of components looked
 * up by Class. registerStyle builds a StyleSet from a class-to-object map, getStyleComponent reads
 * one component back by class, and applyStyle installs a named set into a StyleHolder and
 * refreshes it. The default StyleSet object is never put in the table, so neither lookup by name
 * reaches it.
 */
package graph.ui;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

public final class StyleRegistry {
    private final StyleSet defaultStyle = new StyleSet("DEFAULT");
    Map styles;
    Set styleNames;

    private StyleRegistry() {
        this.defaultStyle.bendHandler = new DefaultBendHandler();
        this.defaultStyle.pathCalculator = new DefaultPathCalculator();

        this.styles = new HashMap();
        // A read-only live view of the table's keys, so it tracks later registrations and
        // removals.
        this.styleNames = Collections.unmodifiableSet(this.styles.keySet());
    }

    private static final StyleRegistry INSTANCE = new StyleRegistry();

    /**
     * The registry shared by all style holders.
     */
    public static StyleRegistry getInstance() {
        return INSTANCE;
    }

    /**
     * Holds just the two entries registerStyle requires, keyed by Pc.class and e.class, so it can
     * be passed there as is.
     */
    public Map createDefaultStyles() {
        Map styleMap = new HashMap();

        styleMap.put(Pc.class, new DefaultBendHandler());
        styleMap.put(e.class, new DefaultPathCalculator());
        return styleMap;
    }

    /**
     * Each value is cast to its key's type, so a wrong-typed entry throws ClassCastException;
     * missing entries stay null. Both required checks run before the put, so a failing call leaves
     * the table unchanged, and a repeated name replaces the earlier set.
     */
    public void registerStyle(String name, Map styleMap) {
        StyleSet style = new StyleSet(name);

        style.pkImpl = ((PK)styleMap.get(PK.class));

        style.z4Impl = ((z4)styleMap.get(z4.class));

        style.y6Impl = ((Y6)styleMap.get(Y6.class));

        style.n6Impl = ((N6)styleMap.get(N6.class));

        style.zrImpl = ((zr)styleMap.get(zr.class));

        style.pathCalculator = ((e)styleMap.get(e.class));

        style.puImpl = ((PU)styleMap.get(PU.class));

        style.mdImpl = ((mD)styleMap.get(mD.class));

        style.zqImpl = ((zQ)styleMap.get(zQ.class));

        style.kImpl = ((K)styleMap.get(K.class));

        style.bendHandler = ((Pc)styleMap.get(Pc.class));

        style.zjImpl = ((zJ)styleMap.get(zJ.class));

        style.dImpl = ((D)styleMap.get(D.class));

        style.yhImpl = ((YH)styleMap.get(YH.class));

        style.ilImpl = ((iL)styleMap.get(iL.class));

        style.mqImpl = ((mQ)styleMap.get(mQ.class));
        if (style.pathCalculator == null)
            throw new IllegalArgumentException("Need PathCalculator instance!");
        if (style.bendHandler == null)
            throw new IllegalArgumentException("Need BendHandler instance!");
        this.styles.put(name, style);
    }

    /**
     * Returns null for an unknown name, a class outside the sixteen keys, or an unset component;
     * classes are compared by identity, so a subclass or interface of a key does not match.
     */
    public Object getStyleComponent(String name, Class type) {
        StyleSet set = (StyleSet)this.styles.get(name);
        if (set == null)
            return null;

        if (type == PK.class) {
            return set.pkImpl;
        }

        if (type == z4.class) {
            return set.z4Impl;
        }

        if (type == Y6.class) {
            return set.y6Impl;
        }

        if (type == N6.class) {
            return set.n6Impl;
        }

        if (type == zr.class) {
            return set.zrImpl;
        }

        if (type == e.class) {
            return set.pathCalculator;
        }

        if (type == PU.class) {
            return set.puImpl;
        }

        if (type == mD.class) {
            return set.mdImpl;
        }

        if (type == zQ.class) {
            return set.zqImpl;
        }

        if (type == K.class) {
            return set.kImpl;
        }

        if (type == Pc.class) {
            return set.bendHandler;
        }

        if (type == zJ.class) {
            return set.zjImpl;
        }

        if (type == D.class) {
            return set.dImpl;
        }

        if (type == YH.class) {
            return set.yhImpl;
        }

        if (type == iL.class) {
            return set.ilImpl;
        }

        if (type == mQ.class) {
            return set.mqImpl;
        }

        return null;
    }

    StyleSet getDefaultStyle() {
        return this.defaultStyle;
    }

    /**
     * An unknown name throws IllegalArgumentException; applying the set the holder already has
     * returns at once, with no configure or refresh.
     */
    public void applyStyle(StyleHolder styleHolder, String preferredStyle) {
        StyleSet set = (StyleSet)this.styles.get(preferredStyle);

        if (set == null) {
            throw new IllegalArgumentException();
        }

        if (StyleHolder.getStyleSet(styleHolder) == set) {
            return;
        }

        StyleHolder.setStyleSet(styleHolder, set);
        // The YH component, when present, configures the holder before refresh.
        if (StyleHolder.getStyleSet(styleHolder).yhImpl != null)
            StyleHolder.getStyleSet(styleHolder).yhImpl.configure(styleHolder);
        styleHolder.refresh();
        // This throw comes after the holder has been switched and refreshed.
        if (EdgeRealizer.controlFlag) {
            throw new IllegalArgumentException();
        }
    }

    public Set getStyleNames() {
        return this.styleNames;
    }

    /**
     * Removing an absent name does nothing; holders already using the set are not touched here.
     */
    public void removeStyle(String styleName) {
        this.styles.remove(styleName);
    }
}
