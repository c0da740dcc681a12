package jbc.ide;

/**
 * A grid height constraint.
 */
class IdePropertyEditorGridHeight extends IdePropertyEditorGridWidth {
}
