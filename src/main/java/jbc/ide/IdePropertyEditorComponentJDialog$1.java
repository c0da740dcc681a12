package jbc.ide;

/* synthetic class */ class IdePropertyEditorComponentJDialog$1
{
}
