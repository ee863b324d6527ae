/*
 * Declares an empty package-private class with no members.
 */
package app.model;

class Sentinel
{
}
