/*
 * Builds the Tools menu: three tool items whose enabled state depends on
 * IdeBootstrap.startupProgress.hasClassName(), plus one item that stays enabled. All four send
 * their action commands to the shared IdeBootstrap.actionListener. The menu is its own
 * MenuListener, which is how the three states get refreshed after construction.
 */
package jbc.ide;

import javax.swing.JMenu;
import javax.swing.JMenuItem;
import javax.swing.JSeparator;
import javax.swing.event.MenuEvent;
import javax.swing.event.MenuListener;

// ------------------------------------------------------------------------------------------------------------ //
// Class ToolsMenu
// ----------------------------------------------------------------------------------------------------------- //
class ToolsMenu extends JMenu implements MenuListener
{
  /**
   * The three tool items follow startupProgress.hasClassName() when the menu is built and again
   * each time it opens. "Install new Beans" is always enabled.
   */
  ToolsMenu()
  {
    super("Tools");
    // Registering itself is what makes menuSelected run on each opening; without it, the states
    // would stay as set below.
    this.addMenuListener(this);
    compilationItem = new JMenuItem("Compilation");
    compilationItem.setActionCommand("RunJavaCompiler");
    compilationItem.addActionListener(IdeBootstrap.actionListener);
    // The value is read only once here; later changes reach the item through menuSelected.
    compilationItem.setEnabled(IdeBootstrap.startupProgress.hasClassName());
    add(compilationItem);
    runApplicationItem = new JMenuItem("Run Application");
    runApplicationItem.setActionCommand("RunApplication");
    runApplicationItem.addActionListener(IdeBootstrap.actionListener);
    runApplicationItem.setEnabled(IdeBootstrap.startupProgress.hasClassName());
    add(runApplicationItem);
    debuggerItem = new JMenuItem("Debugger");
    debuggerItem.setActionCommand("RunDebugger");
    debuggerItem.addActionListener(IdeBootstrap.actionListener);
    debuggerItem.setEnabled(IdeBootstrap.startupProgress.hasClassName());
    add(debuggerItem);
    this.add(new JSeparator());
    installBeansItem = new JMenuItem("Install new Beans");
    installBeansItem.setActionCommand("GoToolBarCustomizer");
    installBeansItem.addActionListener(IdeBootstrap.actionListener);
    installBeansItem.setEnabled(true);
    add(installBeansItem);
  }
  // ---------------------------------------------------------------- //
  // Refreshes the enabled state of the tool items on opening        //
  // ---------------------------------------------------------------- //
  public void menuCanceled (MenuEvent e) { // do nothing
  }
  public void menuDeselected(MenuEvent e) { // do nothing
  }
  /**
   * Called just before the popup shows, so a class name that becomes available after construction
   * enables the three items on the next opening.
   */
  public void menuSelected (MenuEvent e)
  {
    compilationItem    .setEnabled(IdeBootstrap.startupProgress.hasClassName());
    runApplicationItem .setEnabled(IdeBootstrap.startupProgress.hasClassName());
    debuggerItem       .setEnabled(IdeBootstrap.startupProgress.hasClassName());
  }
  // --------------------------------------- //
              JMenuItem compilationItem;
              JMenuItem runApplicationItem;
              JMenuItem debuggerItem;
              JMenuItem installBeansItem;

} // ToolsMenu                         // jbc.ide
