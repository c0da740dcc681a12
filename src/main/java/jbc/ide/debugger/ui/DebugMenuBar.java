/*
 * Empty menu bar type for the debugger UI, adding nothing to JMenuBar.
 */
package jbc.ide.debugger.ui;

import javax.swing.JMenuBar;

class DebugMenuBar extends JMenuBar  {
}
