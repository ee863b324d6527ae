/*
 * Empty class with only a package-private constructor. Instances hold no state, so they can be
 * told apart only by identity.
 */
package graph.ui;

class Marker extends Object 
{
    Marker() { }
}
