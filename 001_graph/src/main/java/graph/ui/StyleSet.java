/*
 * A plain field bag under a fixed name; package code fills the slots directly, with no accessors
 * or checks.
 */
package graph.ui;

/** A named set of style components, one per component type. */
final class StyleSet {

    final String name;
    Pc bendHandler;
    e pathCalculator;
    PK pkImpl;
    z4 z4Impl;
    Y6 y6Impl;
    N6 n6Impl;
    zr zrImpl;
    PU puImpl;
    mD mdImpl;
    zQ zqImpl;
    K kImpl;
    zJ zjImpl;
    D dImpl;
    YH yhImpl;
    iL ilImpl;
    mQ mqImpl;

    StyleSet(String name) {
        this.name = name;
    }
}
