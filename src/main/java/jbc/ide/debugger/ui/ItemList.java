/*
 * Holds a private list of items, created empty at construction.
 */
package jbc.ide.debugger.ui;

import java.util.ArrayList;
import java.util.List;

public class ItemList {
    private final List items = new ArrayList();

    ItemList(DebugManager manager) {
    }
}
