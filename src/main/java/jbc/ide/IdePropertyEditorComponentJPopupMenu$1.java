package jbc.ide;

/* synthetic class */ class IdePropertyEditorComponentJPopupMenu$1
{
}
