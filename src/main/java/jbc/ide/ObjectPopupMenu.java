/*
 * Builds a context menu for one IdeObj and attaches it to that object. Which items appear is fixed
 * when the constructor runs, from the target's state at that time. Hide is offered if the root
 * parent has a master GUI component, otherwise Show. Properties, Events and Methods are enabled
 * only when startupProgress.hasClassName() is true. Alignment and Delete Group appear only for
 * objects in frameList, and Reorder Children only when a supported layout equals 6. Every item
 * routes through IdeBootstrap.actionListener by its action command. show records the target as
 * IdeBootstrap.lastObject, so handlers know which object the chosen command applies to.
 */
package jbc.ide;

import java.awt.Component;

import javax.swing.JLabel;
import javax.swing.JMenu;
import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;
import javax.swing.SwingConstants;
import javax.swing.UIManager;

class ObjectPopupMenu extends JPopupMenu
{
	IdeObj target;

	final public void show(Component invoker, int x, int y)
	{
		// lastObject is set before the menu appears, so any command picked from this menu acts on
		// this target. The popup is then offset by the configured amounts: a click at (100,50)
		// with offsets 5 and 0 shows it at (105,50).
		IdeBootstrap.lastObject = target;
		super.show(invoker, x + IdeOptions.ShowPopupMenuX, y + IdeOptions.ShowPopupMenuY);
	}

	ObjectPopupMenu(IdeObj target)
	{
		JLabel tmpLabel;
		JMenuItem tmpMI;
		JMenu tmpM;

		this.target = target;

		// popup menu label, object name
		this.add(tmpLabel = new JLabel(" " + target.getName()));
		// The header is a plain label with a leading space, not a menu item, so it triggers no
		// command.
		tmpLabel.setHorizontalAlignment(SwingConstants.CENTER);
		tmpLabel.setFont(UIManager.getFont("Menu.font"));
		// show or hide, depending on whether the root has a master GUI component
		if (target.getRootParent().getMasterGuiComponent()==null) {
			// Show and Hide are never both added; the choice depends on the root parent's master
			// component at build time.
			addSeparator();
			this.add(tmpMI = new JMenuItem("Show"));
			tmpMI.setActionCommand("Show");
			tmpMI.addActionListener(IdeBootstrap.actionListener);
		} else {
			addSeparator();
			this.add(tmpMI = new JMenuItem("Hide"));
			tmpMI.setActionCommand("Hide");
			tmpMI.addActionListener(IdeBootstrap.actionListener);
		}
		// link to properties
		addSeparator();
		this.add(tmpMI = new JMenuItem("Properties"));
		// Properties, Events and Methods share this check, made once, so they stay as they were
		// when the menu was built.
		tmpMI.setEnabled(IdeBootstrap.startupProgress.hasClassName());
		tmpMI.setActionCommand("GoProperties");
		tmpMI.addActionListener(IdeBootstrap.actionListener);
		// link to events
		this.add(tmpMI = new JMenuItem("Events"));
		tmpMI.setEnabled(IdeBootstrap.startupProgress.hasClassName());
		tmpMI.setActionCommand("GoEvents");
		tmpMI.addActionListener(IdeBootstrap.actionListener);
		// link to methods
		this.add(tmpMI = new JMenuItem("Methods"));
		tmpMI.setEnabled(IdeBootstrap.startupProgress.hasClassName());
		tmpMI.setActionCommand("GoMethods");
		tmpMI.addActionListener(IdeBootstrap.actionListener);

		// alignments and sizes
		if (IdeBootstrap.frameList.contains(target)) {
			// Alignment and Delete Group are offered only to objects held in
			// IdeBootstrap.frameList.
			addSeparator();
			// Alignment menu
			this.add(tmpM = new JMenu("Alignment"));
			// The alignment items carry icons only, so their action commands are all that tells
			// them apart.
			tmpM.add(tmpMI = new JMenuItem(IdeBootstrap.loadIcon("IdeALLEFT.gif")));
			tmpMI.setActionCommand("AlLeft");
			tmpMI.addActionListener(IdeBootstrap.actionListener);
			tmpM.add(tmpMI = new JMenuItem(IdeBootstrap.loadIcon("IdeALCV.gif")));
			tmpMI.setActionCommand("AlCv");
			tmpMI.addActionListener(IdeBootstrap.actionListener);
			tmpM.add(tmpMI = new JMenuItem(IdeBootstrap.loadIcon("IdeALRIGHT.gif")));
			tmpMI.setActionCommand("AlRight");
			tmpMI.addActionListener(IdeBootstrap.actionListener);
			tmpM.addSeparator();
			tmpM.add(tmpMI = new JMenuItem(IdeBootstrap.loadIcon("IdeALTOP.gif")));
			tmpMI.setActionCommand("AlTop");
			tmpMI.addActionListener(IdeBootstrap.actionListener);
			tmpM.add(tmpMI = new JMenuItem(IdeBootstrap.loadIcon("IdeALCH.gif")));
			tmpMI.setActionCommand("AlCh");
			tmpMI.addActionListener(IdeBootstrap.actionListener);
			tmpM.add(tmpMI = new JMenuItem(IdeBootstrap.loadIcon("IdeALBOT.gif")));
			tmpMI.setActionCommand("AlBot");
			tmpMI.addActionListener(IdeBootstrap.actionListener);
			tmpM.addSeparator();
			tmpM.add(tmpMI = new JMenuItem(IdeBootstrap.loadIcon("IdeSZH.gif")));
			tmpMI.setActionCommand("SZH");
			tmpMI.addActionListener(IdeBootstrap.actionListener);
			tmpM.add(tmpMI = new JMenuItem(IdeBootstrap.loadIcon("IdeSZV.gif")));
			tmpMI.setActionCommand("SZV");
			tmpMI.addActionListener(IdeBootstrap.actionListener);
			// Delete group
			this.add(tmpMI = new JMenuItem("Delete Group"));
			// This stays inside the frameList branch, so objects outside that list get only the
			// plain Delete item.
			tmpMI.setActionCommand("DeleteGroup");
			tmpMI.addActionListener(IdeBootstrap.actionListener);
		}

		// separator
		addSeparator();
		// delete selected objects
		this.add(tmpMI = new JMenuItem("Delete"));
		tmpMI.setActionCommand("Delete");
		tmpMI.addActionListener(IdeBootstrap.actionListener);

		// print selected objects
		addSeparator();
		this.add(tmpMI = new JMenuItem("Print"));
		tmpMI.setActionCommand("Print");
		tmpMI.addActionListener(IdeBootstrap.actionListener);

		// Reorder children (layout 6)
		if (target.isLayoutSupported() && target.getLayout()==6) {
			// Because the && short-circuits, getLayout is queried only when isLayoutSupported is
			// true.
			addSeparator();
			this.add(tmpMI = new JMenuItem("Reorder Children"));
			tmpMI.setActionCommand("ReorderChildren");
			tmpMI.addActionListener(IdeBootstrap.actionListener);
		}

		// Desktop menu
		addSeparator();
		this.add(tmpM = new JMenu("Desktop"));
		// The builder fills the Desktop submenu; the builder instance itself is not kept.
		new DesktopMenuBuilder(tmpM);

		// set menu to target
		target.setPopupMenu(this);
	}
}
