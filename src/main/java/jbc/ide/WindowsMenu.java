package jbc.ide;

import javax.swing.JCheckBoxMenuItem;
import javax.swing.JInternalFrame;
import javax.swing.JMenu;
import javax.swing.JMenuItem;
import javax.swing.event.MenuEvent;
import javax.swing.event.MenuListener;

/**
 * Offers show and hide toggles for the tool windows. Check marks are recomputed every time the
 * menu opens rather than tracked.
 */
class WindowsMenu extends JMenu implements MenuListener
{
    JCheckBoxMenuItem 
	toolBarItem,
	quickBarItem,
	controlItem,
	undoRedoItem,
	propertiesItem,
	eventsItem,
	methodsItem;

    JMenuItem
	appPropertiesItem;

    WindowsMenu()
    {
	super("Setting Windows");

	addMenuListener(this);

	// All items share IdeMain.actionListener, so the action command is what distinguishes them.
	quickBarItem = new JCheckBoxMenuItem("QuickBar");
	quickBarItem.setActionCommand("ShowQuickBar");
	quickBarItem.addActionListener(IdeMain.actionListener);
	add(quickBarItem);

	toolBarItem = new JCheckBoxMenuItem("ToolBar");
	toolBarItem.setActionCommand("ShowToolBar");
	toolBarItem.addActionListener(IdeMain.actionListener);
	add(toolBarItem);

	controlItem = new JCheckBoxMenuItem("Control");
	controlItem.setActionCommand("ShowControl");
	controlItem.addActionListener(IdeMain.actionListener);
	add(controlItem);

	undoRedoItem = new JCheckBoxMenuItem("Undo-Redo");
	undoRedoItem.addActionListener(IdeMain.actionListener);
	undoRedoItem.setActionCommand("ShowUndoRedo");
	add(undoRedoItem);

	propertiesItem = new JCheckBoxMenuItem("Properties");
	propertiesItem.setActionCommand("ShowProperties");
	propertiesItem.addActionListener(IdeMain.actionListener);
	add(propertiesItem);

	eventsItem = new JCheckBoxMenuItem("Events");
	eventsItem.setActionCommand("ShowEvents");
	eventsItem.addActionListener(IdeMain.actionListener);
	add(eventsItem);

	methodsItem = new JCheckBoxMenuItem("Methods");
	methodsItem.setActionCommand("ShowMethods");
	methodsItem.addActionListener(IdeMain.actionListener);
	add(methodsItem);

	appPropertiesItem = new JMenuItem("Application Properties");
	appPropertiesItem.setActionCommand("GoApplProperties");
	appPropertiesItem.addActionListener(IdeMain.actionListener);
	add(appPropertiesItem);
    }


    public void menuCanceled(MenuEvent e)
    {
    }
    public void menuDeselected(MenuEvent e)
    {
    }
    /**
     * A frame counts as shown only when it exists, is showing, is not iconified and is not closed.
     * IdeMain.startupProgress must be non-null whenever the menu opens.
     */
    public void menuSelected(MenuEvent e)
    {
	JInternalFrame jif;

	jif = IdeMain.paletteFrame;
	if (jif != null && jif.isShowing() && !jif.isIcon() && !jif.isClosed())
	    quickBarItem.setSelected(true);
	else
	    quickBarItem.setSelected(false);

	jif = IdeMain.propertiesFrame;
	if (jif != null && jif.isShowing() && !jif.isIcon() && !jif.isClosed())
	    toolBarItem.setSelected(true);
	else
	    toolBarItem.setSelected(false);

	jif = IdeMain.methodsFrame;
	if (jif != null && jif.isShowing() && !jif.isIcon() && !jif.isClosed())
	    controlItem.setSelected(true);
	else
	    controlItem.setSelected(false);

	jif = IdeMain.startupProgress.getUndoRedoFrame();
	if (jif != null && jif.isShowing() && !jif.isIcon() && !jif.isClosed())
	    undoRedoItem.setSelected(true);
	else
	    undoRedoItem.setSelected(false);

	// Project-dependent windows can be checked but are disabled while no project is open.
	undoRedoItem.setEnabled(IdeMain.startupProgress.hasProject());

	jif = IdeMain.quickBarFrame;
	if (jif != null && jif.isShowing() && !jif.isIcon() && !jif.isClosed())
	    propertiesItem.setSelected(true);
	else
	    propertiesItem.setSelected(false);

	propertiesItem.setEnabled(IdeMain.startupProgress.hasProject());

	jif = IdeMain.controlFrame;
	if (jif != null && jif.isShowing() && !jif.isIcon() && !jif.isClosed())
	    eventsItem.setSelected(true);
	else
	    eventsItem.setSelected(false);

	eventsItem.setEnabled(IdeMain.startupProgress.hasProject());

	// This item is never shown checked.
	methodsItem.setSelected(false);
	methodsItem.setEnabled(IdeMain.startupProgress.hasProject());

	appPropertiesItem.setEnabled(IdeMain.startupProgress.hasProject());
    }
}
