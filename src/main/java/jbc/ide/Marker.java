/*
 * Declares an empty package-private class with no members.
 */
package jbc.ide;

class Marker {
}
