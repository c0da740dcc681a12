/*
 * Shows a table of watched fields, one row per distinct JDI Field, with columns for class, name,
 * type, access and change checkboxes, and current value. A row is added when a watchpoint is added
 * or hit. It is dropped once the DebugContext holds neither an access nor a modification spec for
 * that field. Values are evaluated through ExpressionParser against the stepper's current frame
 * and cached per row in valueCache, which parallels watchedFields by index and is emptied on
 * refresh events and whenever the panel is shown. Checkbox clicks become watch or unwatch commands
 * for a CommandDispatcher, and value edits are evaluated as assignment expressions.
 */
package jbc.ide.debugger.ui;

import com.sun.jdi.ClassNotLoadedException;
import com.sun.jdi.Field;
import com.sun.jdi.IncompatibleThreadStateException;
import com.sun.jdi.InvalidTypeException;
import com.sun.jdi.InvocationException;
import com.sun.jdi.ReferenceType;
import com.sun.jdi.StackFrame;
import com.sun.jdi.Value;
import com.sun.jdi.request.WatchpointRequest;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.awt.event.MouseEvent;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Vector;

import javax.swing.DefaultCellEditor;
import javax.swing.Icon;
import javax.swing.JCheckBox;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.ListSelectionModel;
import javax.swing.SwingConstants;
import javax.swing.UIManager;
import javax.swing.border.Border;
import javax.swing.border.EmptyBorder;
import javax.swing.table.AbstractTableModel;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.TableCellRenderer;
import javax.swing.table.TableColumn;

import jbc.ide.debugger.core.AccessWatchSpec;
import jbc.ide.debugger.core.DebugContext;
import jbc.ide.debugger.core.DebuggerException;
import jbc.ide.debugger.core.DebuggerListener;
import jbc.ide.debugger.core.FrameSet;
import jbc.ide.debugger.core.FrameUnavailableException;
import jbc.ide.debugger.core.ModificationWatchSpec;
import jbc.ide.debugger.core.RequestEvent;
import jbc.ide.debugger.core.RequestSpec;
import jbc.ide.debugger.core.VmEvent;
import jbc.ide.debugger.expr.ExpressionException;
import jbc.ide.debugger.expr.ExpressionParser;

public class WatchPanel extends JPanel
	implements DebuggerListener
{
	private DebugManager session;
	private DebugContext state;
	/**
	 * The stepper that supplies the current frame for value evaluation and sends the refresh
	 * events that clear the cache.
	 */
	DebugController threadTracker;
	private FrameSet info;
	private CommandDispatcher commandProcessor;
	JTable table;
	private WatchTableModel tableModel;
	/**
	 * The table's rows in display order, each a JDI Field listed at most once.
	 */
	private List watchedFields = new ArrayList();
	/**
	 * Value text per row, at the same index as watchedFields; a null or missing entry means the
	 * value must be evaluated again.
	 */
	private Vector valueCache = new Vector();

	public WatchPanel(DebugManager session)
	{
		super(new BorderLayout());

		this.session = session;
		this.state = session.getSession();
		this.threadTracker = session.getStepper();
		commandProcessor = new CommandDispatcher(session);
		// WatchTable's constructor creates tableModel and stores it in this panel, so the model
		// exists before the listeners registered below can fire.
		this.table = new WatchTable(this);

		JScrollPane scrollpane;
		scrollpane = new JScrollPane(table);
		scrollpane.setHorizontalScrollBarPolicy(JScrollPane.HORIZONTAL_SCROLLBAR_AS_NEEDED);
		scrollpane.setVerticalScrollBarPolicy(JScrollPane.VERTICAL_SCROLLBAR_ALWAYS);
		add(scrollpane);
		table.updateUI();

		/*
		 * Add ourselves to work as a callback for event changes
		 */
		state.addListener(this);

		/*
		 * Listen for events so we can clear the value cache when needed.
		 */
		final CacheClearListener cacheClearListener = new CacheClearListener();
		threadTracker.addRefreshListener(cacheClearListener);
	}

	public void setVisible(boolean b)
	{
		super.setVisible(b);
		// Showing the panel drops every cached value, so the visible rows are evaluated afresh.
		if (b)
			valueCache.setSize(0);
	}

	public void onLocationChanged(RequestEvent dbgevent){}

	public void onThreadStarted(RequestEvent dbgevent){}

	public void onThreadDied(RequestEvent dbgevent){}

	public void onClassPrepared(RequestEvent dbgevent){}

	public void onVmDisconnected(VmEvent dbgevent){}

	public void onExceptionHandled(RequestEvent dbgevent){}

	public void onBreakpointHit(RequestEvent dbgevent){}

	public void onStepCompleted(RequestEvent dbgevent){}

	public void onExceptionThrown(RequestEvent dbgevent){}

	public void onVmStarted(VmEvent dbgevent){}

	/**
	 * Appends a row for the request's field unless it is already listed. New fields go at the end,
	 * so existing rows keep their indices and their cached values stay aligned.
	 */
	public void onWatchpointAdded(RequestEvent dbgevent)
	{
		WatchpointRequest req = (WatchpointRequest)dbgevent.getRequest();
		if (req == null)
			return;

		Field field = req.field();
		if (field == null)
			return;

		if (watchedFields.indexOf(field) != -1)
			return;

		watchedFields.add(field);
		tableModel.fireTableDataChanged();
	}

	public void onMethodEntered(RequestEvent dbgevent){}

	/**
	 * Drops the row only when no access or modification spec remains for the field, and removes
	 * the matching cache entry too so later rows stay aligned. Any exception is swallowed.
	 */
	public void onWatchpointRemoved(RequestEvent dbgevent)
	{
		WatchpointRequest req = (WatchpointRequest)dbgevent.getRequest();
		if (req == null)
			return;

		Field field = req.field();
		if (field == null)
			return;

		int index = watchedFields.indexOf(field);
		if (index == -1)
			return;

		try
		{
			Boolean acc = isAccessWatched(field);
			Boolean mod = isModificationWatched(field);

			// The row goes only when neither the access nor the modification lookup is still
			// set; if either is still set, the row stays.
			if (!acc.booleanValue() && !mod.booleanValue())
			{
				watchedFields.remove(index);
				if (valueCache.size() > index)
					valueCache.remove(index);
			}

			tableModel.fireTableDataChanged();
		}
		catch (Throwable ex)
		{
		}
	}

	/**
	 * A hit on a field that is not yet listed adds its row; the duplicate check leaves a listed
	 * field alone.
	 */
	public void onWatchpointHit(RequestEvent dbgevent)
	{
		onWatchpointAdded(dbgevent);
	}

	public void onVmEventRemoved(VmEvent dbgevent)
	{
		onWatchpointRemoved((RequestEvent)dbgevent);
	}

	/**
	 * Compares each spec's string form with "DeclaringType.field", for example "pkg.Foo.count",
	 * and returns true only when a matching spec is an AccessWatchSpec. Errors are printed and
	 * read as false.
	 */
	private Boolean isAccessWatched(Field field)
		throws DebuggerException
	{
		try
		{
			String classAndField = field.declaringType().name()
				+ "." + field.name();
			Iterator iter = state.getSpecs().iterator();
			RequestSpec wpe;
	
			while (iter.hasNext())
			{
				wpe = (RequestSpec)iter.next();
				if (classAndField.equals(wpe.toString()))
				{
					if (wpe instanceof AccessWatchSpec)
						return Boolean.TRUE;
				}
			}
		}
		catch (Throwable ex)
		{
			ex.printStackTrace();
		}

		return Boolean.FALSE;
	}

	/**
	 * The same lookup as isAccessWatched, but true only when a matching spec is a
	 * ModificationWatchSpec.
	 */
	private Boolean isModificationWatched(Field field)
		throws DebuggerException
	{
		try
		{
			String classAndField = field.declaringType().name()
				+ "." + field.name();
			Iterator iter = state.getSpecs().iterator();
			RequestSpec wpe;
	
			while (iter.hasNext())
			{
				wpe = (RequestSpec)iter.next();
				if (classAndField.equals(wpe.toString()))
				{
					if (wpe instanceof ModificationWatchSpec)
						return Boolean.TRUE;
				}
			}
		}
		catch (Throwable ex)
		{
			ex.printStackTrace();
		}

		return Boolean.FALSE;
	}

	/**
	 *    CheckBox rendering for the table
	 */
	static class WatchCheckBoxRenderer
		extends JCheckBox
		implements TableCellRenderer
	{
		final private WatchPanel watchPanel;
		protected Border focusBorder;

		public WatchCheckBoxRenderer(WatchPanel wp)
		{
			watchPanel = wp;
			focusBorder = new EmptyBorder(1,2,1,2);
			setOpaque(true);
			setBackground(UIManager.getColor("control"));
			setHorizontalAlignment(JCheckBox.CENTER);
		}

		/**
		 * This one checkbox is reused for every cell, so selection and border are set on each
		 * call. A value that is not a Boolean leaves the previous selection state in place.
		 */
		public Component getTableCellRendererComponent(
			JTable table,
			Object value,
			boolean isSelected,
			boolean hasFocus,
			int row,
			int column)
		{
			if (value instanceof Boolean)
			{
				Boolean bo = (Boolean)value;
				setSelected(bo);
				if (bo)
				{
				}
			}
			if (hasFocus)
			{
				setBorder(UIManager.getBorder(
					"Table.focusCellHighlightBorder"));
			}
			else
				setBorder(focusBorder);

			return this;
		}
	}


	static class CenteredCellRenderer
		extends DefaultTableCellRenderer
	{
		final private WatchPanel watchPanel;

		public CenteredCellRenderer(WatchPanel wp)
		{
			watchPanel = wp;
			setHorizontalAlignment(SwingConstants.CENTER);
		}
	}


	static class ValueCellRenderer
		extends DefaultTableCellRenderer
	{
		final private WatchPanel watchPanel;

		public ValueCellRenderer(WatchPanel wp)
		{
			watchPanel = wp;
			setOpaque(true);
			setBackground(UIManager.getColor("control"));
		}

		/**
		 * Shows Icon values as icons and any other value by its toString text, then takes its
		 * colours from the table according to selection.
		 */
		public Component getTableCellRendererComponent(JTable table, Object value,
			boolean selected, boolean focus, int row, int column)
		{
			if (true)
			{
				Color color = UIManager.getColor("control");
			}

			if (value instanceof Icon)
				setIcon((Icon)value);
			else
				setText(value.toString());

			setBackground(selected ? table.getSelectionBackground() :
				table.getBackground());
			setForeground(selected ? table.getSelectionForeground() :
				table.getForeground());
			return this;
		}
	}


	/**
	 * A table model that reads rows straight from the panel's watchedFields; columns 0 to 5 are
	 * class, field, type, access, change and value.
	 */
	static class WatchTableModel
		extends AbstractTableModel
	{
		ReferenceType type;
		final private WatchPanel watchPanel;

		public WatchTableModel(WatchPanel wp)
		{
			watchPanel = wp;
		}

		/**
		 * Any lookup failure, such as an index outside the list, gives null instead of an
		 * exception.
		 */
		public Field getFieldAt(int row)
		{
			try
			{
				return (Field)watchPanel.watchedFields.get(row);
			} catch (Throwable ex) {}

			return null;
		}

		public int getRowCount()
		{
			if (watchPanel.watchedFields == null)
				return 0;

			return watchPanel.watchedFields.size();
		}

		public int getColumnCount()
		{
			return 6;
		}

		public String getColumnName(int column)
		{
			if (column == 0)
				return "Class";

			if (column == 1)
				return "Field";

			if (column == 2)
				return "Type";

			if (column == 3)
				return "Access";

			if (column == 4)
				return "Change";

			return "Value";
		}

		/**
		 * Both watchpoint checkbox columns are editable for any field. Every other column passes
		 * the final-field check, so only the value column of a non-final field can be edited.
		 */
		public boolean isCellEditable(int row, int column)
		{
			/*
			 *    ACCESS WATCHPOINT is editable
			 */
			if (column == 3)
				return true;

			/*
			 *    MODIFICATION WATCHPOINT is editable
			 */
			if (column == 4)
				return true;

			/*
			 * All code paths from here must first test for final fields.
			 */
			if (getFieldAt(row).isFinal())
				return false;

			if (column == 5)
				return true;

			return false;
		}

		/**
		 * Rows outside 0 to rowCount-1 show "???". The checkbox columns return Booleans for
		 * WatchCheckBoxRenderer, and a lookup error shows as unchecked.
		 */
		public Object getValueAt(int row, int column)
		{
			if (row < 0 || row >= getRowCount())
				return "???";

			Field field = getFieldAt(row);

			if (column == 0)
				return field.declaringType().name();
			else if (column == 1)
				return field.name();
			else if (column == 2)
			{
				try
				{
					return "" + field.typeName();
				}
				catch (Throwable ex)
				{
					return "???";
				}
			}
			else if (column == 3)
			{
				try
				{
					return watchPanel.isAccessWatched(field);
				}
				catch (Throwable ex)
				{
					return Boolean.FALSE;
				}
			}
			else if (column == 4)
			{
				try
				{
					return watchPanel.isModificationWatched(field);
				}
				catch (Throwable ex)
				{
					return Boolean.FALSE;
				}
			}
			else if (column == 5)
				return getValueText(row);
			else
				return "????";
		}

		/**
		 * Only the value column writes back; checkbox changes reach the debugger through
		 * WatchCheckBoxListener instead.
		 */
		public void setValueAt(Object aValue, int row, int column)
		{
			if (column == 5)
			{
				setFieldValue(row, aValue.toString());
			}
		}

		/**
		 * Clears the row's cached text first so the next read evaluates the field again, then
		 * evaluates "name = value", for example "count = 5".
		 */
		public void setFieldValue(int row, String newValue)
		{
			if (watchPanel.valueCache.size() > row)
				watchPanel.valueCache.set(row, null);
			Field field = getFieldAt(row);
			ReferenceType declaringClass = field.declaringType();
			String assignment = field.name() + " = " + newValue;
			try
			{
				// With no suspended frame, the assignment is skipped silently.
				evaluate(assignment);

			} catch (IncompatibleThreadStateException ex) {
			} catch (ExpressionException ex) {
				// For a static field a parse failure is retried with the class-qualified name, for
				// example "pkg.Foo.count = 5", and the first error is logged after the retry
				// whatever its outcome. An instance field returns here without logging.
				if (!field.isStatic())
					return;
				try {
					evaluate(declaringClass.name()+"."
							+ field.name() + " = " + newValue);
				} catch (Throwable e) {
					watchPanel.session.logText("ParseException2=" + e);
				}
				watchPanel.session.logText("ParseException=" + ex);

			} catch (Exception ex) {
				   watchPanel.session.logText("Exception=" + ex);

			}
		}

		/**
		 * Returns the cached text when present. Otherwise it evaluates the bare field name,
		 * retries a static field with the class-qualified name when parsing fails, and caches
		 * whatever text results, error messages included.
		 */
		public String getValueText(int row)
		{
			String text;
			Value value;
			Field field = getFieldAt(row);
			ReferenceType declaringClass = field.declaringType();
			String name = field.name();
			text = null;
			if (watchPanel.valueCache.size() > row)
				text = (String)watchPanel.valueCache.get(row);

			if (text != null)
				return text;

			try
			{
				value = evaluate(name);
				text = "" + value;

			} catch (IncompatibleThreadStateException ex) {
				// Also reached when evaluate finds no current frame, because its context maps
				// FrameUnavailableException to this exception.
				text = "... Thread not suspended";
			} catch (ExpressionException ex) {
				if (!field.isStatic())
				{
					text = ex.getMessage();
				}
				else
				{
					try
					{
						value = evaluate(declaringClass.name()+"."
							+ field.name());
						text = "" + value;
					}
					catch (Throwable e2)
					{
						text = e2.getMessage();
					}
				}
			} catch (Exception ex) {
				text = "Not accessible";
			}

			// Grows the cache with null padding as needed. For example, row 3 with a cache of size
			// 1 sets the size to 4, leaving rows 1 and 2 null so they are evaluated when read.
			if (watchPanel.valueCache.size() <= row)
				watchPanel.valueCache.setSize(row+1);
			watchPanel.valueCache.set(row, text);

			return text;
		}

		/**
		 * Evaluates against the debuggee VM and asks the stepper for the frame each time the
		 * parser needs one, not once up front.
		 */
		private Value evaluate(String expression)
			throws ExpressionException, InvocationException,
			InvalidTypeException, ClassNotLoadedException,
			IncompatibleThreadStateException
		{
			ExpressionParser.ExpressionContext expressionContext
				= new ExpressionParser.ExpressionContext()
			{
				public StackFrame getFrame() throws IncompatibleThreadStateException
				{
					try
					{
						return watchPanel.threadTracker.getCurrentFrame();
					}
					catch (FrameUnavailableException ex)
					{
						// Turns a missing frame into the thread-state exception that getValueText
						// and setFieldValue already handle.
						throw new IncompatibleThreadStateException();
					}
				}
			};

			return ExpressionParser.evaluate(expression,
				watchPanel.state.getVirtualMachine(), expressionContext);
		}
	}	// end class WatchTableModel


	/**
	 *   Text field used to edit field values
	 */
	static class ValueEditorField
		extends JTextField
		implements FocusListener
	{
		final private WatchPanel watchPanel;

		public ValueEditorField(WatchPanel wp)
		{
			watchPanel = wp;
			this.addFocusListener(this);
			addActionListener(new ActionListener()
			{
				// Pressing Enter commits the edit the same way losing focus does.
				public void actionPerformed(ActionEvent e)
				{
					// commit the edit in progress
					if (watchPanel.table.isEditing())
					{
						watchPanel.table.getCellEditor().stopCellEditing();
					}
				}
			});
		}

		public final void focusGained( FocusEvent e ) { }

		/**
		 * Leaving the editor commits the typed text through stopCellEditing, which passes it to
		 * setValueAt and on to setFieldValue.
		 */
		public final void focusLost( FocusEvent e )
		{
			if (watchPanel.table.isEditing())
			{
				watchPanel.table.getCellEditor().stopCellEditing();
			}
		}
	}	// end class ValueEditorField


	protected class WatchCheckBoxListener
		implements ActionListener
	{
		/**
		 * Builds the command from the clicked checkbox: "watch " or "unwatch " by its new state,
		 * with "access " added only for column 3, for example "unwatch access pkg.Foo.count". The
		 * row and column come from the table's current selection.
		 */
		public void actionPerformed(ActionEvent e)
		{
			if (e.getSource() instanceof JCheckBox)
			{
				int row = table.getSelectedRow();
				boolean flag = ((JCheckBox)e.getSource()).isSelected();
				Field field = tableModel.getFieldAt(row);
				String classAndField = field.declaringType().name()
					+ "." + field.name();
				String cmd = (flag) ? "watch " : "unwatch ";

				if (table.getSelectedColumn() == 3)
					cmd = cmd + "access ";
				cmd = cmd + classAndField;

				commandProcessor.execute(cmd);
			}
		}
	}	// end class WatchCheckBoxListener

	/**
	 *    <B>  Table showing the watched fields </B>
	 */
	static class WatchTable
		extends JTable
	{
		final private WatchPanel watchPanel;
		WatchTable(WatchPanel wp)
		{
			watchPanel = wp;
			// Each column below is built by hand with its model index 0 to 5, so the table must
			// not create columns from the model.
			setAutoCreateColumnsFromModel(false);
			setAutoResizeMode(JTable.AUTO_RESIZE_NEXT_COLUMN);
			watchPanel.tableModel = new WatchTableModel(wp);
			setModel(watchPanel.tableModel);
			setRowHeight(20);

			setRowSelectionAllowed(false);
			setColumnSelectionAllowed(false);
			setSelectionMode(ListSelectionModel.SINGLE_SELECTION);

			/*
			 * Add the columns in the order desired.
			 */
			TableColumn tcolumn;
			ValueCellRenderer valueCellRenderer;
			valueCellRenderer = new ValueCellRenderer(wp);
			tcolumn = new TableColumn(0, 0, valueCellRenderer, null);
			tcolumn.setPreferredWidth(150);
			tcolumn.setWidth(250);
			addColumn(tcolumn);

			tcolumn = new TableColumn(1, 0, valueCellRenderer, null);
			tcolumn.setPreferredWidth(150);
			tcolumn.setWidth(250);
			addColumn(tcolumn);

			tcolumn = new TableColumn(2, 0, valueCellRenderer, null);
			tcolumn.setPreferredWidth(50);
			tcolumn.setWidth(50);
			addColumn(tcolumn);

			// Both checkbox columns share one renderer, but each gets its own checkbox editor with
			// its own listener. A click count of 1 toggles on the first click.
			WatchCheckBoxRenderer cr = new WatchCheckBoxRenderer(wp);
			JCheckBox c = new JCheckBox();
			c.addActionListener(watchPanel.new WatchCheckBoxListener());
			c.setHorizontalAlignment(JCheckBox.CENTER);
			DefaultCellEditor ce = new DefaultCellEditor(c);
			ce.setClickCountToStart(1);
			tcolumn = new TableColumn(3, 0, cr, ce);
			tcolumn.setPreferredWidth(30);
			tcolumn.setWidth(30);
			addColumn(tcolumn);

			c = new JCheckBox();
			c.addActionListener(watchPanel.new WatchCheckBoxListener());
			c.setHorizontalAlignment(JCheckBox.CENTER);
			ce = new DefaultCellEditor(c);
			ce.setClickCountToStart(1);
			tcolumn = new TableColumn(4, 0, cr, ce);
			tcolumn.setPreferredWidth(30);
			tcolumn.setWidth(30);
			addColumn(tcolumn);

			DefaultCellEditor valueEditor =
				new DefaultCellEditor(new ValueEditorField(wp));
			valueEditor.setClickCountToStart(1);
			tcolumn = new TableColumn(5, 0, valueCellRenderer, valueEditor);
			tcolumn.setPreferredWidth(100);
			tcolumn.setWidth(100);
			addColumn(tcolumn);

			// The column order must stay fixed, because WatchCheckBoxListener tells access from
			// change by the selected column index 3.
			getTableHeader().setReorderingAllowed(false);
		}

		/**
		 * Set the backgrounds to match the theme
		 */
		public void updateUI()
		{
			// Also recolours the parent, the scroll pane's viewport once the table is added, so
			// the empty area below the rows matches.
			super.updateUI();
			Color c = UIManager.getColor("control");
			setBackground(c);
			if (getParent() != null)
				getParent().setBackground(c);
		}

		/**
		 * Starts with Final, Static and Synthetic flags, but an editable cell replaces that prefix
		 * with a watchpoint or "Modifiable. " label. The cell's value text is appended in every
		 * case, for example "Watchpoint - Stop on ACCESS = true".
		 */
		public String getToolTipText(MouseEvent ev)
		{
			int row = rowAtPoint(ev.getPoint());
			if (row < 0)
				return super.getToolTipText(ev);

			int col = columnAtPoint(ev.getPoint());
			if (col < 0)
				return super.getToolTipText(ev);

			String text = "";
			Field field = watchPanel.tableModel.getFieldAt(row);
			if (field.isFinal())
				text = text + "Final ";

			if (field.isStatic())
				text = text + "Static ";

			if (field.isSynthetic())
				text = text + "Synthetic ";

			if (watchPanel.tableModel.isCellEditable(row, col))
			{
				if (col == 3)
					text = "Watchpoint - Stop on ACCESS = ";
				else if (col == 4)
					text = "Watchpoint - Stop on MODIFICATION = ";
				else
					text = "Modifiable. ";
			}

			text = text + getValueAt(row, col).toString();

			return text;
		}
	}	// end class WatchTable

	/**
	 * Registered with the stepper so that each refresh empties the whole cache, not single rows.
	 */
	private class CacheClearListener
		implements RefreshListener
	{
		/**
		 * Called when an event has occurred which requires the value cache
		 * to be cleared.
		 */
		public void onRefresh(DebugEvent ev)
		{
			WatchPanel.this.valueCache.setSize(0);
		}
	}
}
