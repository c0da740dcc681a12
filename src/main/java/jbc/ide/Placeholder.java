/*
 * Declares an empty class with no members.
 */
package jbc.ide;

class Placeholder
{
}
