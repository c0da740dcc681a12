/*
 * Lists breakpoint code locations in a three-column table of source file, method and line, kept in
 * step with breakpoint spec events. It asks the DebugManager to show a location when its row is
 * clicked or selected. The constructor builds the table, whose own constructor stores the model on
 * the panel, and only then registers the panel as a spec listener. The location list is the shared
 * state: breakpointSet and breakpointResolved append a location once, breakpointDeleted removes
 * it, and the model reads rows straight from it.
 */
package jbc.ide.debugger.ui;

import com.sun.jdi.Location;
import com.sun.jdi.ReferenceType;
import com.sun.jdi.request.BreakpointRequest;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Point;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.ArrayList;
import java.util.List;

import javax.swing.Icon;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.ListSelectionModel;
import javax.swing.SwingConstants;
import javax.swing.UIManager;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.table.AbstractTableModel;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.TableColumn;

import jbc.ide.debugger.core.DebugContext;
import jbc.ide.debugger.core.FrameSet;
import jbc.ide.debugger.core.SpecErrorEvent;
import jbc.ide.debugger.core.SpecEvent;
import jbc.ide.debugger.core.SpecListener;

public class LocationListPanel extends JPanel implements SpecListener {
	DebugManager debugger;
	private DebugContext requestManager;
	private DebugController locationItem;
	private FrameSet eventSource;
	private CommandDispatcher console;
	private JTable table;
	LocationTableModel model;
	private List locations = new ArrayList();

	public LocationListPanel(DebugManager debugger) {
		super(new BorderLayout());
		this.debugger = debugger;

		requestManager = debugger.getSession();
		locationItem = debugger.getStepper();

		console = new CommandDispatcher(debugger);

		table = new LocationTable(this);
		JScrollPane ttScroll = new JScrollPane(table);
		ttScroll.setHorizontalScrollBarPolicy(
		JScrollPane.HORIZONTAL_SCROLLBAR_AS_NEEDED);
		// The vertical bar is always shown; the horizontal one appears only when the columns are
		// wider than the view.
		ttScroll.setVerticalScrollBarPolicy(JScrollPane.VERTICAL_SCROLLBAR_ALWAYS);
		add(ttScroll);

		// Called after the table is in the scroll pane so its parent, the viewport, also gets the
		// control background.
		table.updateUI();

		// Registered only after the table and its model exist, because the event handlers refresh
		// the model.
		requestManager.addSpecListener(this);

		table.getSelectionModel().addListSelectionListener(
		new SelectionListener());
	}

	public void breakpointSet(SpecEvent event) {
		BreakpointRequest request =
			(BreakpointRequest) ((SpecEvent) event).getRequest();
		// Events with no request are ignored, since there is no location to read.
		if (request == null)
			return;

		Location location = request.location();
		// Locations are compared with equals, so a breakpoint set again at the same place, or
		// resolved after being set, adds no second row. New locations go to the end, so rows keep
		// the order they were set in.
		if (location != null && locations.indexOf(location) == -1) {
			locations.add(location);
			model.fireTableDataChanged();

		}
	}

	public void breakpointDeferred(SpecEvent event) {

	}

	public void breakpointDeleted(SpecEvent event) {
		BreakpointRequest request =
			(BreakpointRequest) ((SpecEvent) event).getRequest();
		if (request == null)
			return;

		Location location = request.location();
		if (location != null) {
			// Removes the row if the location is listed. Because adds skip duplicates, there is at
			// most one entry to remove.
			int i = locations.indexOf(location);
			if (i != -1) {
				locations.remove(location);
				model.fireTableDataChanged();
			}
		}
	}

	public void breakpointResolved(SpecEvent event) {
		// A resolved breakpoint is added like a new one; the duplicate check keeps it from
		// appearing twice.
		breakpointSet(event);
	}

	public void breakpointError(SpecErrorEvent event) {

	}

	public void watchpointSet(SpecEvent event) {

	}

	public void watchpointDeferred(SpecEvent event) {

	}

	public void watchpointDeleted(SpecEvent event) {

	}

	public void watchpointResolved(SpecEvent event) {

	}

	public void watchpointError(SpecErrorEvent event) {

	}

	public void exceptionInterceptSet(SpecEvent event) {

	}

	public void exceptionInterceptDeferred(SpecEvent event) {

	}

	public void exceptionInterceptDeleted(SpecEvent event) {

	}

	public void exceptionInterceptResolved(SpecEvent event) {


	}

	public void exceptionInterceptError(SpecErrorEvent event) {

	}

	/**
	 * Renders cell text centered.
	 */
	static class CenteredCellRenderer extends DefaultTableCellRenderer {

		private final LocationListPanel panel;

		public CenteredCellRenderer(LocationListPanel panel) {
			this.panel = panel;
			this.setHorizontalAlignment(SwingConstants.CENTER);
		}
	}

	/**
	 * Renders an icon or the value's text using the table's selection colors.
	 */
	static class IconTextCellRenderer extends DefaultTableCellRenderer {
		private final LocationListPanel panel;

		public IconTextCellRenderer(LocationListPanel panel) {
			this.panel = panel;
			setOpaque(true);
			setBackground(UIManager.getColor("control"));
		}

		public Component getTableCellRendererComponent(
			JTable table,
			Object value,
			boolean isSelected,
			boolean hasFocus,
			int row,
			int column) {
			Color bc = UIManager.getColor("control");

			if (value instanceof Icon) {
				Icon i = (Icon) value;
				setIcon(i);
			} else
				setText(value.toString());

			if (isSelected)
				setBackground(table.getSelectionBackground());
			else
				setBackground(table.getBackground());

			if (isSelected)
				setForeground(table.getSelectionForeground());
			else
				setForeground(table.getForeground());

			return this;
		}
	}

	/**
	 * The table model listing the breakpoint locations.
	 */
	static class LocationTableModel extends AbstractTableModel {
		ReferenceType referenceType;
		private final LocationListPanel panel;

		public LocationTableModel(LocationListPanel panel) {
			this.panel = panel;
		}

		/**
		 * Any failure, including an index out of range, gives null; the click and selection
		 * handlers skip null.
		 */
		public Location getLocation(int row) {
			try {
				return (Location) panel.locations.get(row);
			} catch (Throwable exc) {
				return null;
			}
		}



		public int getRowCount() {
			// Treats a null list as empty.
			if (panel.locations == null)
				return 0;

			return panel.locations.size();
		}

		public int getColumnCount() {
			return 3;
		}

		public String getColumnName(int column) {
			if (column == 0)
				return "Source";
			if (column == 1)
				return "Method";
			if (column == 2)
				return "Line";

			return "????";
		}

		public boolean isCellEditable(int row, int column) {
			// The table has only columns 0 to 2, so no cell is editable and tooltips never get the
			// "Modifiable." prefix.
			if (column == 3)
				return true;
			else
				return false;
		}

		public Object getValueAt(int row, int column) {
			if (row < 0 || row >= getRowCount())
				return "???"; // do not translate

			Location location = getLocation(row);

			// Each column catches any Throwable from JDI, so one bad location shows a message
			// instead of breaking painting. sourceName throws when the class has no source
			// information.
			if (column == 0) {
				try {
					return location.sourceName();
				} catch (Throwable exc) {
					return "Source name is not known";
				}
			} else if (column == 1) {

				try {
					if (location.method() == null)
						return "";

					// Returns the Method object itself; the renderer shows it via toString.
					return location.method();
				} catch (Throwable exc) {
					return "Method is not known";
				}
			} else if (column == 2) {
				try {
					return "" + location.lineNumber();
				} catch (Throwable exc) {
					return "???";
				}
			}

			return "????"; // do not translate
		}
	}

	/**
	 * The table listing the breakpoint locations.
	 */
	static class LocationTable extends JTable {
		final LocationListPanel panel;

		LocationTable(LocationListPanel panel) {
			this.panel = panel;

			setAutoCreateColumnsFromModel(false);
			setAutoResizeMode(JTable.AUTO_RESIZE_NEXT_COLUMN);

			panel.model = new LocationTableModel(panel);

			setModel(panel.model);

			setRowHeight(20);
			// Unlike the exception table, row selection is on, so SelectionListener can react to
			// single-row selection changes.
			setRowSelectionAllowed(true);
			setColumnSelectionAllowed(false);
			setSelectionMode(ListSelectionModel.SINGLE_SELECTION);

			/* create the columns */
			IconTextCellRenderer textRenderer =
				new IconTextCellRenderer(panel);

			// All three columns share one renderer and have no editor.
			TableColumn column = new TableColumn(0, 0, textRenderer, null);
			column.setPreferredWidth(200);
			column.setWidth(200);

			addColumn(column);

			column = new TableColumn(1, 0, textRenderer, null);
			column.setPreferredWidth(400);
			column.setWidth(400);

			addColumn(column);

			column = new TableColumn(2, 0, textRenderer, null);
			column.setPreferredWidth(50);
			column.setWidth(50);
			addColumn(column);

			getTableHeader().setReorderingAllowed(false);

			addMouseListener(new MouseAdapter() {
				public void mouseClicked(MouseEvent e) {
					Point p = e.getPoint();

					int row = rowAtPoint(p);

					// Only single clicks show the location; the second event of a double click has
					// count 2 and is ignored.
					if (row == -1 || e.getClickCount() != 1)
						return;

					Location location = panel.model.getLocation(row);
					if (location != null) {
						panel.debugger.showLocation(location);
					}
				}
			});

		}

		/* Gives the table and its parent the control background color */
		public void updateUI() {
			super.updateUI();

			Color bc = UIManager.getColor("control");

			setBackground(bc);
			if (getParent() != null)
				getParent().setBackground(bc);
		}

		public String getToolTipText(MouseEvent e) {
			String tip = "";

			Point p = e.getPoint();

			int realRow = rowAtPoint(p);

			if (realRow < 0)
				return super.getToolTipText(e);

			int realColumn = columnAtPoint(p);

			if (realColumn < 0)
				return super.getToolTipText(e);

			// Same tip logic as the exception table. With no editable cell here, the tip is just
			// the cell text.
			if (panel.model.isCellEditable(realRow, realColumn))
				tip = "Modifiable. ";
			else
				tip = "";

			tip += (getValueAt(realRow, realColumn).toString());

			return tip;
		}
	}

	private class SelectionListener implements ListSelectionListener {
		public void valueChanged(ListSelectionEvent e) {
			if (table == null) {
				return;
			}

			ListSelectionModel selectionModel = table.getSelectionModel();

			// The event's first and last index bound the changed range, not the new selection, so
			// each end is tested. Moving from row 2 to row 5 gives first 2 and last 5; row 2 is no
			// longer selected but row 5 is, so row 5's location is shown.
			int index = e.getFirstIndex();

			int selectedIndex = -1;

			if (selectionModel.isSelectedIndex(index)) {
				selectedIndex = index;
			} else if (selectionModel.isSelectedIndex(e.getLastIndex())) {
				selectedIndex = e.getLastIndex();
			}

			if (selectedIndex != -1) {
				Location location = model.getLocation(selectedIndex);
				if (location != null) {
					debugger.showLocation(location);
				}
			}
		}
	}
}
