/*
 * Tracks, for a fixed list of java.lang throwable classes, whether the debugger should stop when
 * each is caught and when it is uncaught, and shows this as a three-column table with check boxes.
 * The shared state is two parallel boolean arrays indexed by table row. Exception-intercept spec
 * events update them and refresh the table. Check-box edits update them and send commands at once.
 * A session start replays every row. Each replay or edit sends an "ignore" command for the class,
 * then a "catch" command carrying both flags if either is set. Spec events are matched to rows by
 * the simple class name after the last dot.
 */
package jbc.ide.debugger.ui;

import com.sun.jdi.Location;
import com.sun.jdi.ReferenceType;
import com.sun.jdi.request.EventRequest;
import com.sun.jdi.request.ExceptionRequest;

import java.awt.Color;
import java.awt.Component;
import java.awt.Point;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseEvent;
import java.util.ArrayList;
import java.util.EventObject;
import java.util.List;

import javax.swing.DefaultCellEditor;
import javax.swing.Icon;
import javax.swing.JCheckBox;
import javax.swing.JPanel;
import javax.swing.JTable;
import javax.swing.ListSelectionModel;
import javax.swing.SwingConstants;
import javax.swing.UIManager;
import javax.swing.border.Border;
import javax.swing.border.EmptyBorder;
import javax.swing.table.AbstractTableModel;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.TableCellRenderer;
import javax.swing.table.TableColumn;

import jbc.ide.debugger.core.DebugContext;
import jbc.ide.debugger.core.ExceptionSpec;
import jbc.ide.debugger.core.FrameSet;
import jbc.ide.debugger.core.SessionListener;
import jbc.ide.debugger.core.SpecErrorEvent;
import jbc.ide.debugger.core.SpecEvent;
import jbc.ide.debugger.core.SpecListener;

public class ExceptionBreakpointPanel extends JPanel implements SpecListener,
		SessionListener {
	private DebugManager manager;
	private DebugContext requestManager;
	private DebugController exceptionItem;
	private FrameSet eventSource;
	private CommandDispatcher console;
	private JTable table;
	private ExceptionTableModel tableModel;
	private List locations = new ArrayList();

	/**
	 * The arrays are sized from exceptionNames, which is already set here because field
	 * initializers run before a constructor body. Each array index is the same row as the name at
	 * that index.
	 */
	public ExceptionBreakpointPanel(DebugManager debugger) {
		caught = new boolean[exceptionNames.length];
		uncaught = new boolean[exceptionNames.length];


	}

	/**
	 * Replays every row's current flags as debugger commands when a session starts.
	 */
	public void sessionStarted(EventObject event) {
		printExceptionStates();
	}

	public void sessionInterrupted(EventObject event) {

	}

	public void sessionContinued(EventObject event) {

	}

	public void sessionEnded(EventObject event) {

	}

	public void breakpointSet(SpecEvent event) {

	}

	public void breakpointDeferred(SpecEvent event) {

	}

	public void breakpointDeleted(SpecEvent event) {

	}

	public void breakpointResolved(SpecEvent event) {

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
		// Only an ExceptionSpec carries the caught/uncaught flags and the request reconfigured
		// below; other specs are ignored.
		if (!(event.getSpec() instanceof ExceptionSpec))
			return;

		ExceptionSpec exceptionEvent = (ExceptionSpec) event.getSpec();
		String execptionName = exceptionEvent.toString();
		// Keeps the text after the last dot. If toString gives "java.lang.NullPointerException",
		// this yields "NullPointerException", which matches the trimmed row "
		// NullPointerException". With no dot, lastIndexOf gives -1 and the whole string is kept.
		execptionName = execptionName.substring(execptionName.lastIndexOf(".") + 1);

		// Only the first matching row is updated (break). If no row matches, no flag changes, but
		// the request below is still reconfigured.
		for (int i = 0; i < exceptionNames.length; i++) {
			if (execptionName.equals(exceptionNames[i].trim())) {
				caught[i] = exceptionEvent.notifyCaught();
				uncaught[i] = exceptionEvent.notifyUncaught();

				// Makes the table re-read every cell so the check boxes show the new flags.
				tableModel.fireTableDataChanged();
				break;
			}
		}

		// disable, reconfigure and re-enable the exception request
		ExceptionRequest request = (ExceptionRequest) exceptionEvent.getEventRequest();
		// JDI rejects setSuspendPolicy on an enabled request, so the request is disabled first and
		// re-enabled only after the policy changes. SUSPEND_ALL stops every thread of the target
		// VM when the exception event fires.
		request.setEnabled(false);
		requestManager.prepareRequest(request);
		request.setSuspendPolicy(EventRequest.SUSPEND_ALL);
		request.setEnabled(true);
	}

	public void exceptionInterceptDeferred(SpecEvent event) {

	}

	public void exceptionInterceptDeleted(SpecEvent event) {
		String exceptionName = event.getSpec().toString();
		// Same simple-name match as exceptionInterceptSet. A matching row has both flags cleared;
		// no request is touched here.
		exceptionName = exceptionName.substring(exceptionName.lastIndexOf(".") + 1);

		for (int i = 0; i < exceptionNames.length; i++) {
			if (exceptionName.equals(exceptionNames[i].trim())) {

				caught[i] = false;
				uncaught[i] = false;

				tableModel.fireTableDataChanged();
				break;
			}
		}
	}

	public void exceptionInterceptResolved(SpecEvent event) {
		// A resolved intercept is handled exactly like a newly set one, so the flags and the
		// request are refreshed again.
		exceptionInterceptSet(event);
	}

	public void exceptionInterceptError(SpecErrorEvent event) {
		// A failed intercept is shown as if deleted: its row's boxes are cleared.
		exceptionInterceptDeleted(event);
	}

	public void printExceptionStates() {

		for (int i = 0; i < exceptionNames.length; i++) {

			// trim() drops the indentation that shows the hierarchy before the package prefix is
			// added.
			String exceptionName = "java.lang." + exceptionNames[i].trim();
			boolean caught2 = caught[i];
			boolean uncaught2 = uncaught[i];

			// "ignore" is sent for every row, and "catch" follows only when at least one flag is
			// set. For caught true and uncaught false this gives "ignore
			// java.lang.NullPointerException" then "catch java.lang.NullPointerException true
			// false".
			console.execute("ignore " + exceptionName);

			if (caught2 || uncaught2)
				console.execute(
					"catch " + exceptionName + " " + caught2 + " " + uncaught2);
		}
	}

	/**
	 * Renders boolean cells as centered check boxes.
	 */
	static class CheckBoxCellRenderer
		extends JCheckBox
		implements TableCellRenderer {
		/**
		 * Border used when the cell lacks focus: 1 pixel top and bottom, 2 pixels left and right.
		 */
		protected Border border;
		private final ExceptionBreakpointPanel panel;


		public CheckBoxCellRenderer(ExceptionBreakpointPanel panel) {
			this.panel = panel;
			border = new EmptyBorder(1, 2, 1, 2);
			setOpaque(true);
			setBackground(UIManager.getColor("control"));
			setHorizontalAlignment(SwingConstants.CENTER);
		}

		/**
		 * One check box instance renders every Boolean cell, so its selected state is reset on
		 * each call; a non-Boolean value leaves the state from the previous cell. The focused cell
		 * gets the look-and-feel focus border instead of the empty one.
		 */
		public Component getTableCellRendererComponent(
			JTable table,
			Object value,
			boolean isSelected,
			boolean hasFocus,
			int row,
			int column) {

			if (value instanceof Boolean) {
				Boolean b = (Boolean) value;
				this.setSelected(b.booleanValue());
				if (b.booleanValue()) {
				}
			}
			setBorder(
				hasFocus
					? UIManager.getBorder("Table.focusCellHighlightBorder")
					: border);

			return this;
		}
	}

	/**
	 * Renders cell text centered.
	 */
	static class CenteredCellRenderer extends DefaultTableCellRenderer {

		private final ExceptionBreakpointPanel panel;

		public CenteredCellRenderer(ExceptionBreakpointPanel panel) {
			this.panel = panel;
			this.setHorizontalAlignment(SwingConstants.CENTER);
		}
	}

	/**
	 * Renders an icon or the value's text using the table's selection colors.
	 */
	static class IconTextCellRenderer extends DefaultTableCellRenderer {
		private final ExceptionBreakpointPanel panel;

		public IconTextCellRenderer(ExceptionBreakpointPanel panel) {
			this.panel = panel;
			setOpaque(true);
			setBackground(UIManager.getColor("control"));
		}

		/**
		 * The same label renders every cell, so background and foreground are reset on each call
		 * from the table's selection or normal colors. An Icon value sets the icon; any other
		 * value is shown by its toString.
		 */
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
	 * The table model listing the exception classes and their catch settings.
	 */
	static class ExceptionTableModel extends AbstractTableModel {
		ReferenceType referenceType;
		private final ExceptionBreakpointPanel panel;

		public ExceptionTableModel(ExceptionBreakpointPanel panel) {
			this.panel = panel;
		}

		/**
		 * Any failure, including a row beyond the list, yields null, so callers must handle null.
		 */
		public Location getLocation(int row) {
			try {
				return (Location) panel.locations.get(row);
			} catch (Throwable exc) {
				return null;
			}
		}

		/**
		 * One row per entry of exceptionNames, whatever the session state.
		 */
		public int getRowCount() {
			return panel.exceptionNames.length;
		}

		public int getColumnCount() {
			return 3;
		}

		public String getColumnName(int column) {
			if (column == 0)
				return "Execption";
			if (column == 1)
				return "Caught";
			if (column == 2)
				return "Uncaught";

			return "????";
		}

		/**
		 * Only the name column is read-only; the two flag columns accept check-box edits.
		 */
		public boolean isCellEditable(int row, int column) {
			if (column == 0)
				return false;
			else
				return true;
		}

		/**
		 * Out-of-range rows get a "???" placeholder. Column 0 returns the name with its leading
		 * spaces, so the hierarchy shows as indentation. Columns 1 and 2 box the flags as Boolean,
		 * which CheckBoxCellRenderer draws as a check box.
		 */
		public Object getValueAt(int row, int column) {
			if (row < 0 || row >= getRowCount())
				return "???"; // do not translate

			if (column == 0)
				return panel.exceptionNames[row];

			else if (column == 1)
				return new Boolean(panel.caught[row]);

			else if (column == 2)
				return new Boolean(panel.uncaught[row]);

			return "????"; // do not translate
		}
	}

	/**
	 * Runs when either flag column's editor check box is clicked. The row comes from the table's
	 * selection, not from the event, so this assumes the selected row is the one being edited. The
	 * editor's name picks the array: "Caught" sets caught, any other name sets uncaught.
	 */
	protected class CheckBoxActionListener implements ActionListener {

		public void actionPerformed(ActionEvent actionEvent) {
			if (actionEvent.getSource() instanceof JCheckBox) {
				int row = table.getSelectedRow();
				JCheckBox jcb = (JCheckBox) actionEvent.getSource();
				boolean flag = jcb.isSelected();
				
				if (jcb.getName().equals("Caught"))
					caught[row] = jcb.isSelected();
				else
					uncaught[row] = jcb.isSelected();

				// Sends the same command pair as printExceptionStates, for this row only, so the
				// change applies at once. Clearing both boxes sends only the ignore command.
				String exceptionName = "java.lang." + exceptionNames[row].trim();
				boolean caught2 = caught[row];
				boolean uncaught2 = uncaught[row];

				console.execute("ignore " + exceptionName);

				if (caught2 || uncaught2)
					console.execute(
						"catch " + exceptionName + " " + caught2 + " " + uncaught2);

				// A null event makes JTable treat the whole table as changed: it clears the
				// selection and repaints. The hand-built columns survive because automatic column
				// creation is off.
				table.tableChanged(null);
			}
		}
	}

	/**
	 * The table listing the exception classes.
	 */
	static class ExceptionTable extends JTable {
		private final ExceptionBreakpointPanel panel;


		ExceptionTable(ExceptionBreakpointPanel panel) {
			this.panel = panel;

			// Turned off before setModel so the model does not generate default columns. The three
			// columns below are built by hand with their own renderers and editors.
			setAutoCreateColumnsFromModel(false);
			setAutoResizeMode(JTable.AUTO_RESIZE_NEXT_COLUMN);

			// Stores the model on the panel as a side effect. The panel's refresh calls go through
			// this field, so it is set only once this table has been built.
			panel.tableModel = new ExceptionTableModel(panel);

			setModel(panel.tableModel);

			setRowHeight(20);
			setRowSelectionAllowed(false);
			setColumnSelectionAllowed(false);
			setSelectionMode(ListSelectionModel.SINGLE_SELECTION);

			/* create the columns */
			IconTextCellRenderer textRenderer =
				new IconTextCellRenderer(panel);
			CheckBoxCellRenderer checkboxRenderer =
				new CheckBoxCellRenderer(panel);


			// TableColumn(modelIndex, width, renderer, editor): the null editor leaves the name
			// column with no editor, matching isCellEditable. The width is set just below.
			TableColumn column = new TableColumn(0, 0, textRenderer, null);
			column.setPreferredWidth(600);
			column.setWidth(600);

			addColumn(column);

			// Each flag column gets its own check box editor. The editor's name is what
			// CheckBoxActionListener reads to pick the caught or uncaught array.
			JCheckBox checkBox = new JCheckBox();
			checkBox.setName("Caught");
			checkBox.addActionListener(panel.new CheckBoxActionListener());
			checkBox.setHorizontalAlignment(SwingConstants.CENTER);
			DefaultCellEditor editor = new DefaultCellEditor(checkBox);
			// A single click starts the edit, so one click toggles the box.
			editor.setClickCountToStart(1);
			column = new TableColumn(1, 0, checkboxRenderer, editor);
			column.setPreferredWidth(60);
			column.setWidth(60);

			addColumn(column);


			checkBox = new JCheckBox();
			checkBox.setName("Uncaught");
			checkBox.addActionListener(panel.new CheckBoxActionListener());
			checkBox.setHorizontalAlignment(SwingConstants.CENTER);
			editor = new DefaultCellEditor(checkBox);
			editor.setClickCountToStart(1);
			column = new TableColumn(2, 0, checkboxRenderer, editor);
			column.setPreferredWidth(78);
			column.setWidth(80);

			addColumn(column);

			// Keeping columns in model order lets getToolTipText pass a view column index straight
			// to the model's isCellEditable.
			getTableHeader().setReorderingAllowed(false);
		}

		/* Gives the table and its parent the control background color */
		public void updateUI() {
			super.updateUI();

			// getParent is null until the table is placed in a container, as during the JTable
			// constructor's own updateUI call. Inside a scroll pane the parent is its viewport,
			// which is recolored too.
			Color bc = UIManager.getColor("control");

			setBackground(bc);
			if (getParent() != null)
				getParent().setBackground(bc);
		}

		/**
		 * Builds the tip from the hovered cell: "Modifiable. " for editable cells, then the cell's
		 * text, e.g. "Modifiable. true" over a set Caught box. Outside any row or column it falls
		 * back to the table's default tip.
		 */
		public String getToolTipText(MouseEvent e) {
			String tip = "";

			Point p = e.getPoint();

			int realRow = rowAtPoint(p);

			if (realRow < 0)
				return super.getToolTipText(e);

			int realColumn = columnAtPoint(p);

			if (realColumn < 0)
				return super.getToolTipText(e);

			if (panel.tableModel.isCellEditable(realRow, realColumn))
				tip = "Modifiable. ";
			else
				tip = "";

			tip += (getValueAt(realRow, realColumn).toString());

			return tip;
		}
	}
	
	
	/**
	 * Per-row flags, parallel to exceptionNames and sized in the constructor. Each feeds both the
	 * table cells and the ignore/catch commands.
	 */
	boolean[] caught;
	boolean[] uncaught;

	/**
	 * Simple class names in hierarchy order. Leading spaces give the nesting depth, three per
	 * level, shown as indentation in the table and removed with trim() for matching and commands.
	 */
	String[] exceptionNames =
		new String[] {
			"Throwable",
			"   Error",
			"      AssertionError",
			"      LinkageError",
			"         ClassCircularityError",
			"         ClassFormatError",
			"            UnsupportedClassVersionError",
			"         ExceptionInInitializerError",
			"            IncompatibleClassChangeError",
			"            AbstractMethodError",
			"            IllegalAccessError",
			"            InstantiationError",
			"            NoSuchFieldError",
			"            NoSuchMethodError",
			"         NoClassDefFoundError",
			"         UnsatisfiedLinkError",
			"         VerifyError",
			"      ThreadDeath",
			"      VirtualMachineError",
			"         InternalError",
			"         OutOfMemoryError",
			"         StackOverflowError",
			"         UnknownError",
			"   Exception",
			"      ClassNotFoundException",
			"      CloneNotSupportedException",
			"      IllegalAccessException",
			"      InstantiationException",
			"      InterruptedException",
			"      NoSuchFieldException",
			"      NoSuchMethodException",
			"      RuntimeException",
			"         ArithmeticException",
			"         ArrayStoreException",
			"         ClassCastException",
			"         IllegalArgumentException",
			"            IllegalThreadStateException",
			"            NumberFormatException",
			"      IllegalMonitorStateException",
			"      IllegalStateException",
			"      IndexOutOfBoundsException",
			"         ArrayIndexOutOfBoundsException",
			"         StringIndexOutOfBoundsException",
			"      NegativeArraySizeException",
			"      NullPointerException",
			"      SecurityException",
			"      UnsupportedOperationException" };

}
