package jbc.ide;

/**
 * Base of the designer entries for Swing borders. IdeObj already composes a border child into
 * its parent's border (isBorder, getBorder, resetBorder).
 */
public class IdeBorder extends IdeObj {
}
