/*
 * Provides a menu of check items that show the IDE's tool windows, plus an item for application
 * properties, all reporting to the shared IdeBootstrap action listener. The check marks are not
 * tracked between openings. Each time the menu opens, menuSelected recomputes them from the
 * current state of the frames held in IdeBootstrap. It also enables the class-dependent items only
 * while startupProgress reports a class name.
 */
package jbc.ide;

import javax.swing.JCheckBoxMenuItem;
import javax.swing.JInternalFrame;
import javax.swing.JMenu;
import javax.swing.JMenuItem;
import javax.swing.event.MenuEvent;
import javax.swing.event.MenuListener;

class WindowsMenu extends JMenu implements MenuListener
{
    /**
     * A mark only reflects frame state at the last opening; choosing an item fires its action
     * command, and the next opening resets the mark from the frame.
     */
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

	// All items share IdeBootstrap.actionListener, so the action command is what distinguishes them.
	quickBarItem = new JCheckBoxMenuItem("QuickBar");
	quickBarItem.setActionCommand("ShowQuickBar");
	quickBarItem.addActionListener(IdeBootstrap.actionListener);
	add(quickBarItem);

	toolBarItem = new JCheckBoxMenuItem("ToolBar");
	toolBarItem.setActionCommand("ShowToolBar");
	toolBarItem.addActionListener(IdeBootstrap.actionListener);
	add(toolBarItem);

	controlItem = new JCheckBoxMenuItem("Control");
	controlItem.setActionCommand("ShowControl");
	controlItem.addActionListener(IdeBootstrap.actionListener);
	add(controlItem);

	undoRedoItem = new JCheckBoxMenuItem("Undo-Redo");
	undoRedoItem.addActionListener(IdeBootstrap.actionListener);
	undoRedoItem.setActionCommand("ShowUndoRedo");
	add(undoRedoItem);

	propertiesItem = new JCheckBoxMenuItem("Properties");
	propertiesItem.setActionCommand("ShowProperties");
	propertiesItem.addActionListener(IdeBootstrap.actionListener);
	add(propertiesItem);

	eventsItem = new JCheckBoxMenuItem("Events");
	eventsItem.setActionCommand("ShowEvents");
	eventsItem.addActionListener(IdeBootstrap.actionListener);
	add(eventsItem);

	methodsItem = new JCheckBoxMenuItem("Methods");
	methodsItem.setActionCommand("ShowMethods");
	methodsItem.addActionListener(IdeBootstrap.actionListener);
	add(methodsItem);

	appPropertiesItem = new JMenuItem("Application Properties");
	appPropertiesItem.setActionCommand("GoApplProperties");
	appPropertiesItem.addActionListener(IdeBootstrap.actionListener);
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
     * IdeBootstrap.startupProgress must be non-null whenever the menu opens.
     */
    public void menuSelected(MenuEvent e)
    {
	JInternalFrame jif;

	jif = IdeBootstrap.paletteFrame;
	if (jif != null && jif.isShowing() && !jif.isIcon() && !jif.isClosed())
	    quickBarItem.setSelected(true);
	else
	    quickBarItem.setSelected(false);

	// The ToolBar item's mark follows IdeBootstrap.methodsFrame.
	jif = IdeBootstrap.methodsFrame;
	if (jif != null && jif.isShowing() && !jif.isIcon() && !jif.isClosed())
	    toolBarItem.setSelected(true);
	else
	    toolBarItem.setSelected(false);

	jif = IdeBootstrap.controlFrame;
	if (jif != null && jif.isShowing() && !jif.isIcon() && !jif.isClosed())
	    controlItem.setSelected(true);
	else
	    controlItem.setSelected(false);

	// The undo-redo frame is fetched from startupProgress on each opening rather than read from a
	// static field, so it may be null until created.
	jif = IdeBootstrap.startupProgress.getUndoRedoWindow();
	if (jif != null && jif.isShowing() && !jif.isIcon() && !jif.isClosed())
	    undoRedoItem.setSelected(true);
	else
	    undoRedoItem.setSelected(false);

	// Undo-Redo, Properties, Events, Methods and Application Properties need a class name;
	// QuickBar, ToolBar and Control are never disabled here.
	undoRedoItem.setEnabled(IdeBootstrap.startupProgress.hasClassName());

	jif = IdeBootstrap.propertiesFrame;
	if (jif != null && jif.isShowing() && !jif.isIcon() && !jif.isClosed())
	    propertiesItem.setSelected(true);
	else
	    propertiesItem.setSelected(false);

	propertiesItem.setEnabled(IdeBootstrap.startupProgress.hasClassName());

	jif = IdeBootstrap.eventPanelFrame;
	if (jif != null && jif.isShowing() && !jif.isIcon() && !jif.isClosed())
	    eventsItem.setSelected(true);
	else
	    eventsItem.setSelected(false);

	eventsItem.setEnabled(IdeBootstrap.startupProgress.hasClassName());

	// The Methods item is always shown unchecked, whatever the state of any methods window.
	methodsItem.setSelected(false);
	methodsItem.setEnabled(IdeBootstrap.startupProgress.hasClassName());

	appPropertiesItem.setEnabled(IdeBootstrap.startupProgress.hasClassName());
    }
}
