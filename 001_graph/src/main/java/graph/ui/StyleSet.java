// @auto
package graph.ui;

public class StyleSet {
    public graph.ui.DefaultBendHandler bendHandler;
    public java.lang.Object dImpl;
    public java.lang.Object ilImpl;
    public java.lang.Object kImpl;
    public java.lang.Object mdImpl;
    public java.lang.Object mqImpl;
    public java.lang.Object n6Impl;
    public graph.ui.DefaultPathCalculator pathCalculator;
    public java.lang.Object pkImpl;
    public java.lang.Object puImpl;
    public java.lang.Object y6Impl;
    public graph.ui.YH yhImpl;
    public java.lang.Object z4Impl;
    public java.lang.Object zjImpl;
    public java.lang.Object zqImpl;
    public java.lang.Object zrImpl;
    public StyleSet(java.lang.String a0) {}
    public StyleSet() {}
}
