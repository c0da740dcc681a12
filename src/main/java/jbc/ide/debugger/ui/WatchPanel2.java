package jbc.ide.debugger.ui;

import com.sun.jdi.ClassNotLoadedException;
import com.sun.jdi.IncompatibleThreadStateException;
import com.sun.jdi.InvalidTypeException;
import com.sun.jdi.InvocationException;
import com.sun.jdi.StackFrame;
import com.sun.jdi.Value;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseEvent;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.Vector;

import javax.swing.DefaultCellEditor;
import javax.swing.DefaultListCellRenderer;
import javax.swing.Icon;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.ListSelectionModel;
import javax.swing.SwingConstants;
import javax.swing.UIManager;
import javax.swing.border.Border;
import javax.swing.border.EmptyBorder;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.table.AbstractTableModel;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.JTableHeader;
import javax.swing.table.TableCellRenderer;
import javax.swing.table.TableColumn;

import jbc.ide.debugger.core.DebugContext;
import jbc.ide.debugger.core.FrameUnavailableException;
import jbc.ide.debugger.expr.ExpressionException;
import jbc.ide.debugger.expr.ExpressionParser;

/**
 * A watch panel lists, for a given stack frame, a list of expressions with their values.
 * This List is stored in a TableModel which allows for the execution status of each item
 * to be stored.<br/>
 * The Expressions can either be monitored manually, which means their values are computed
 * once and then stored for later queries, or automatically, in which case they are
 * computed every time the UI updates.
 */
public class WatchPanel2
        extends JPanel
        implements RefreshListener
{    
    private DebugManager session;

    private DebugContext debugContext;

    private DebugController threadContext;

    /**
     * This list contains all the expressions monitored in the table.
     */
    private final List expressions = new ArrayList();

    /**
     * cachedValues contains the last value computed for each monitored expression.
     */
    private Vector cachedValues = new Vector();

    /**
     * autoExecFlags contains a flag for each monitored expression as to whether the
     * value associated must be refreshed everytime the display is updated (autoExec
     * flag).
     */
    private Vector autoExecFlags = new Vector();

    /**
     * The commandHandler carry out commands.
     */
    private CommandDispatcher commandHandler;

    /**
     * The expression typed in the edit field below the table.
     */
    private JTextField expressionField;

    /**
     * The remove button removes the selected expression.
     */
    private JButton removeButton;

    /**
     * The execute button execs the selected expression.
     */
    private JButton executeButton;

    /**
     * The actual table component.
     */
    private JTable table;

    /**
     * The model for the actual table.
     */
    private WatchTableModel tableModel;

    /**
     * Initialises the new monitor.
     */
    public WatchPanel2(final DebugManager session)
    {
        super(new BorderLayout());
        this.session = session;
        this.debugContext = session.getSession();
        this.threadContext = session.getStepper();
        this.commandHandler = new CommandDispatcher(session);
        // The WatchTable constructor creates tableModel, so the table must exist before anything
        // refreshes.
        this.table = new WatchTable(this);

        // Scrollable table
        final JScrollPane scrollPane = new JScrollPane(table);
        scrollPane.setHorizontalScrollBarPolicy(JScrollPane.HORIZONTAL_SCROLLBAR_AS_NEEDED);
        scrollPane.setVerticalScrollBarPolicy(JScrollPane.VERTICAL_SCROLLBAR_ALWAYS);
        this.add(scrollPane, BorderLayout.CENTER);
        // Called again once the table is inside the scroll pane, so the viewport behind it also
        // gets the control color.
        this.table.updateUI();

        // Input area
        final JPanel bottomPanel = new JPanel();
        bottomPanel.setLayout(new BorderLayout());
        final Insets insets = new Insets(1, 0, 0, 0);
        bottomPanel.setBorder(new EmptyBorder(insets));
        this.expressionField = new JTextField();
        this.expressionField.addActionListener(new ActionListener()
        {
            public void actionPerformed(final ActionEvent e)
            {
                final JTextField f = (JTextField) e.getSource();
                // The text is sent as a "monitor" command through the dispatcher rather than being
                // added to the table directly.
                commandHandler.execute("monitor " + f.getText());
            }
        });

        bottomPanel.add(this.expressionField, BorderLayout.CENTER);
        // Freezes the preferred size while the panel holds only the text field. Later children
        // leave it unchanged, and this height is given to the buttons.
        bottomPanel.setPreferredSize(bottomPanel.getPreferredSize());
        bottomPanel.add(new JLabel("Add Expression to monitor : "), BorderLayout.WEST);

        // Buttons
        final JPanel buttonPanel = new JPanel();
        buttonPanel.setLayout(new FlowLayout(FlowLayout.CENTER, 10, 0));
        final int fixedHeight = bottomPanel.getPreferredSize().height;

        String ename = "Execute";
        this.executeButton = new FixedHeightButton(this, ename, fixedHeight);
        this.executeButton.addActionListener(new ActionListener()
        {
            public void actionPerformed(final ActionEvent e)
            {
                final int rowIndex = table.getSelectedRow();
                // Ignores the case of no selection (-1).
                if (rowIndex >= 0 && rowIndex < tableModel.getRowCount())
                {
                    // Clearing the cache makes evaluateRow recompute even for a manual row.
                    cachedValues.set(rowIndex, null);
                    evaluateRow(rowIndex);
                    refreshTable();
                }
            }
        });
        buttonPanel.add(this.executeButton);

        String rname = "Remove";
        this.removeButton = new FixedHeightButton(this, rname, fixedHeight);
        this.removeButton.addActionListener(new ActionListener()
        {
            public void actionPerformed(final ActionEvent e)
            {
                final int sel = table.getSelectedRow();
                if (sel != -1)
                {
                    remove(sel);
                }
            }
        });

        buttonPanel.add(this.removeButton);

        bottomPanel.add(buttonPanel, BorderLayout.EAST);
        this.add(bottomPanel, BorderLayout.SOUTH);

        table.getSelectionModel().addListSelectionListener(new WatchSelectionListener());
        // Every debugger refresh repaints the table, which re-reads the result column of each row.
        session.getStepper().addRefreshListener(this);
    }

    /**
     * Refreshes the table when the debugger notifies a change.
     */
    public void onRefresh(final DebugEvent event)
    {
        // Repainting calls evaluateRow for each row. Auto-exec rows are evaluated against the
        // current frame, while manual rows show their cached value.
        refreshTable();
    }

    /**
     * Add a new expression to the table.
     */
    public void addExpression(String expr)
    {
        // Duplicates are detected after trimming, so " a " and "a" are the same row. The three
        // lists grow together, so index i refers to the same row in each. A new row starts
        // uncached with auto-exec off.
        if (expressions.indexOf(expr.trim()) == -1)
        {
            expressions.add(expr.trim());
            cachedValues.add(null);
            autoExecFlags.add(Boolean.FALSE);
        }
        refreshTable();
    }

    /**
     * Remove an expression from the table.
     */
    public void removeExpression(String expr)
    {
        // The expression must already be in the table. Otherwise the index is -1 and getExpression
        // throws.
        remove(expressions.indexOf(expr.trim()));
    }

    /**
     * Remove an expression from the table.
     */
    public void remove(int index)
    {
        // The removed expression is put back into the edit field, where it can be changed and
        // added again.
        expressionField.setText(getExpression(index).trim());
        // All three lists lose the same index so that rows stay aligned.
        expressions.remove(index);
        cachedValues.remove(index);
        autoExecFlags.remove(index);
        refreshTable();
    }

    /**
     * Removes a child component of this panel, leaving the expressions untouched.
     */
    public void remove(final Component comp)
    {
        final Component[] children = getComponents();
        for (int i = 0; i < children.length; i++)
        {
            if (children[i] == comp)
            {
                super.remove(i);
                return;
            }
        }
    }

    /**
     * Return an expression from the table.
     */
    public String getExpression(int index)
    {
        return expressions.get(index).toString();
    }

    /**
     * Return an unmodifiable List of all expressions contained in the table model.
     */
    public List getExpressions()
    {
        return Collections.unmodifiableList(expressions);
    }

    /**
     * Return an iterator over the expressions in the table model.
     */
    public Iterator expressionIterator()
    {
        return getExpressions().iterator();
    }

    /**
     * Refresh the table display. Call the table model to fire the event when table data
     * changes.
     */
    private void refreshTable()
    {
        this.tableModel.fireTableDataChanged();
    }

    /**
     * Returns the result of the expression in the given row. The expression is evaluated
     * unless a cached value exists and auto-execution is off for that row.
     */
    public String evaluateRow(final int row)
    {
        // Rows outside the table yield "<unavailable>".
        if (row >= 0 && row < tableModel.getRowCount())
        {
            final Boolean b = (Boolean) this.autoExecFlags.get(row);
            final String ret = (String) cachedValues.get(row);
            // A manual row with a cached value is returned without evaluating. An auto-exec row,
            // or a row with no cached value, is evaluated.
            if (!b && ret != null)
            {
                // The value for manual execution has previously been computed.
                // So there is no need to re-compute.
                return ret;
            }

            else
            {
                // The value is not present, compute it for first.
                final String expr = expressions.get(row).toString();
                String s = null;
                try
                {
                    final Value v = evaluate(expr);
                    // A null value becomes the text "null", so even a null result is cached and
                    // not recomputed for a manual row.
                    s = v + "";
                }
                catch (final IncompatibleThreadStateException e)
                {
                    // Raised when no current frame is available. This text is cached too, so a
                    // manual row keeps it until Execute is pressed.
                    s = expr + " ...";
                }
                catch (final ExpressionException expex)
                {
                    final String nl = System.getProperty("line.separator");
                    final String msg = expex.getMessage();
                    // Only the first line of the parser message is shown, e.g. "Unknown name x"
                    // followed by a detail line shows as "Unknown name x".
                    final int end = msg.indexOf(nl);
                    s = (end != -1) ? msg.substring(0, end) : msg;
                }
                catch (final Exception ex)
                {
                    s = expr + " ? " + ex;
                }

                // Store the result of the computation.
                cachedValues.set(row, s);
                return s;
            }
        }

        else
        {
            return "<unavailable>";
        }
    }

    /**
     * Evaluate an expression in the context of the selected stack frame.
     *
     * @throws ExpressionException
     *             if the expression is incorrect.
     */
    private Value evaluate(final String expression)
            throws
            ExpressionException,
            InvocationException,
            InvalidTypeException,
            ClassNotLoadedException,
            IncompatibleThreadStateException
    {
        final ExpressionParser.ExpressionContext context = new ExpressionParser.ExpressionContext()
        {
            public StackFrame getFrame()
                    throws IncompatibleThreadStateException
            {
                try
                {
                    // The frame is looked up whenever the parser asks for it, not when this
                    // context is created.
                    final StackFrame frame = threadContext.getCurrentFrame();
                    return frame;
                }
                catch (final FrameUnavailableException fue)
                {
                    // no current frame is available
                    throw new IncompatibleThreadStateException();
                }
            }
        };

        return ExpressionParser.evaluate(expression, debugContext.getVirtualMachine(), context);
    }

    /**
     * Renderer for a checkbox cell. Returns a JCheckbox that is selected if the value of
     * the object is true.
     */
    static class CheckBoxCellRenderer
            extends JCheckBox
            implements TableCellRenderer
    {
        protected Border normalBorder;

        private final WatchPanel2 outer;
        
        public CheckBoxCellRenderer(final WatchPanel2 outer)
        {
            super();
            this.outer = outer;
            this.normalBorder = new EmptyBorder(1, 2, 1, 2);
            setOpaque(true);
            setBackground(UIManager.getColor("control"));
            setHorizontalAlignment(SwingConstants.CENTER);
        }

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
                Boolean v = (Boolean) value;
                setSelected(v.booleanValue());
                if (v.booleanValue())
                {
                }
            }
            // The empty 1/2/1/2 border stands in for the focus border on cells without focus.
            setBorder(hasFocus ? UIManager.getBorder("Table.focusCellHighlightBorder")
                    : normalBorder);
            return this;
        }
    }

    /**
     * Table cell renderer that centers its content.
     */
    static class CenteredCellRenderer
            extends DefaultTableCellRenderer
    {
        private final WatchPanel2 outer;
        
        public CenteredCellRenderer(final WatchPanel2 outer)
        {
            super();
            this.outer = outer;
            super.setHorizontalAlignment(SwingConstants.CENTER);
        }
    }

    /**
     * Table cell renderer showing either an icon or the value's text, with the table's
     * selection colors.
     */
    static class IconOrTextCellRenderer
            extends DefaultTableCellRenderer
    {
        private final WatchPanel2 outer;
        
        public IconOrTextCellRenderer(final WatchPanel2 outer)
        {
            super();
            this.outer = outer;
            setOpaque(true);
            setBackground(UIManager.getColor("control"));
        }

        public Component getTableCellRendererComponent(
                JTable table,
                Object value,
                boolean isSelected,
                boolean hasFocus,
                int row,
                int column)
        {
            UIManager.getColor("control");
            if (value instanceof Icon)
            {
                setIcon((Icon) value);
            }
            else
            {
                setText(value.toString());
            }
            // The renderer instance is shared by all cells, so colors are set on every call.
            setBackground(isSelected ? table.getSelectionBackground() : table.getBackground());
            setForeground(isSelected ? table.getSelectionForeground() : table.getForeground());
            return this;
        }
    }

    /**
     * The table model is where all column names are set and where all cells are
     * filled-in, from the expression lists of the panel.
     */
    static class WatchTableModel
            extends AbstractTableModel
    {
        private final WatchPanel2 outer;
        
        public WatchTableModel(final WatchPanel2 outer)
        {
            super();
            this.outer = outer;
        }

        public int getRowCount()
        {
            // The row count comes from expressions. cachedValues and autoExecFlags must have the
            // same length.
            return outer.expressions.size();
        }

        public int getColumnCount()
        {
            return 2;
        }

        public String getColumnName(int i)
        {
            if (i == 0)
                return "Expression";
            if (i == 1)
                return "Result";
            if (i == 2)
                return "AutoExec";
            return "????";
        }

        public boolean isCellEditable(int row, int col)
        {
            // Only the auto-exec column is editable.
            if (col == 2)
            {
                return true;
            }
            else
            {
                return false;
            }
        }

        public Object getValueAt(int row, int col)
        {
            if (row >= 0 && row < getRowCount())
            {
                if (col == 0)
                {
                    return outer.expressions.get(row).toString();
                }
                else if (col == 1)
                {
                    return outer.evaluateRow(row);
                }
                else if (col == 2)
                {
                    return (Boolean) outer.autoExecFlags.get(row);
                }
                else
                {
                    return "?";
                }
            }
            else
            {
                return "";
            }
        }

        public void setValueAt(Object value, int row, int col)
        {
        }
    }

    /**
     * Stores the auto-exec flag of the selected row when its check box is toggled.
     */
    protected class AutoExecCheckBoxListener
            implements ActionListener
    {
        /**
         * Stores the flag for the table's selected row. The new value takes effect the next time
         * that row is evaluated.
         */
        public void actionPerformed(ActionEvent e)
        {
            if (e.getSource() instanceof JCheckBox)
            {
                final int sel = table.getSelectedRow();
                final boolean newValue = ((JCheckBox) e.getSource()).isSelected();
                autoExecFlags.set(sel, new Boolean(newValue));
            }
        }
    }

    /**
     * The watch table.
     */
    static class WatchTable
            extends JTable
    {
        private final WatchPanel2 outer;
        
        WatchTable(final WatchPanel2 outer)
        {
            super();
            this.outer = outer;
            // Columns are added by hand below. With auto-create off, setModel does not build
            // default columns next to them.
            this.setAutoCreateColumnsFromModel(false);
            this.setAutoResizeMode(JTable.AUTO_RESIZE_NEXT_COLUMN);

            // The panel's tableModel field is assigned here, from inside the table's constructor.
            outer.tableModel = new WatchTableModel(outer);

            this.setModel(outer.tableModel);

            this.setRowHeight(20);
            this.setRowSelectionAllowed(true);
            this.setColumnSelectionAllowed(false);
            this.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);

            DefaultTableCellRenderer exprRenderer =
                    new DefaultTableCellRenderer();
            TableColumn column = null;
            // TableColumn(modelIndex, width, renderer, editor). Columns 0 and 1 share a plain
            // renderer and have no editor.
            column = new TableColumn(0, 0, exprRenderer, null);
            column.setPreferredWidth(255);
            column.setWidth(15);
            this.addColumn(column);

            TableColumn column2 = null;
            column2 = new TableColumn(1, 0, exprRenderer, null);
            column2.setPreferredWidth(255);
            column2.setWidth(255);
            this.addColumn(column2);

            CheckBoxCellRenderer checkBoxRenderer =
                    new CheckBoxCellRenderer(outer);

            // Check box editor for the auto-exec column
            JCheckBox chkbox = new JCheckBox();
            chkbox.addActionListener(outer.new AutoExecCheckBoxListener());
            chkbox.setHorizontalAlignment(JCheckBox.CENTER);
            final DefaultCellEditor editor = new DefaultCellEditor(chkbox);
            // The checkbox editor starts on one click instead of the default two.
            editor.setClickCountToStart(1);

            TableColumn column3 = null;
            // Model column 2 holds the auto-exec flag, with a checkbox renderer and editor.
            column3 = (new TableColumn(2, 0, checkBoxRenderer, editor));
            column3.setPreferredWidth(30);
            column3.setWidth(30);
            this.addColumn(column3);

            JTableHeader header = this.getTableHeader();
            header.setUpdateTableInRealTime(true);
            // Columns cannot be dragged into another order.
            header.setReorderingAllowed(false);
        }
        
        public void updateUI()
        {
            super.updateUI();
            final Color control = UIManager.getColor("control");
            setBackground(control);
            // The parent is null during JTable's own constructor, and is the viewport once the
            // table sits in a scroll pane.
            if(getParent() != null)
                getParent().setBackground(control);
        }

        /**
         * Returns the table cell content as a tooltip so that even contents bigger than
         * cell size can be entirely viewed.
         */
        public String getToolTipText(MouseEvent e)
        {
            int row = rowAtPoint(e.getPoint());
            if (row < 0)
            {
                return super.getToolTipText(e);
            }
            else
            {
                int col = columnAtPoint(e.getPoint());
                if (col < 0)
                {
                    return super.getToolTipText(e);
                }
                else
                {
                    // Shows the full cell text. For the result column this goes through
                    // evaluateRow, so hovering can evaluate an auto-exec row.
                    return getValueAt(row, col).toString();
                }
            }
        }
    }

    /**
     * The Watch list cell renderer.
     */
    private static class WatchListCellRenderer
            extends DefaultListCellRenderer
    {
        private final WatchPanel2 outer;
        
        private WatchListCellRenderer(final WatchPanel2 outer)
        {
            super();
            this.outer = outer;
        }
        
        public Component getListCellRendererComponent(
                JList list,
                Object value,
                int index,
                boolean isSelected,
                boolean cellHasFocus)
        {
            // The expression is evaluated each time the cell is painted, and nothing is cached.
            super.getListCellRendererComponent(list, value, index, isSelected, cellHasFocus);
            if (value == null)
            {
                setText("<unavailable>");
            }
            else
            {
                final String expr = (String) value;
                try
                {
                    final Value v = outer.evaluate(expr);
                    setText(expr + " = " + v);
                }
                catch (final ExpressionException expex)
                {
                    setText(expr + " ? " + expex.getMessage());
                }
                catch (final IncompatibleThreadStateException e)
                {
                    setText(expr + " ...");
                }
                catch (final Exception ex)
                {
                    setText(expr + " ? " + ex);
                }
            }
            return this;
        }
    }

    /**
     * The Watch selection listener.
     */
    private class WatchSelectionListener
            implements ListSelectionListener
    {
        public void valueChanged(ListSelectionEvent e)
        {
            if (table == null)
            {
                return;
            }
            final ListSelectionModel selectionModel = table.getSelectionModel();
            // The event's first and last indices bound the changed range, not the selection. With
            // single selection, one end is the new row, so both ends are checked.
            final int index1 = e.getFirstIndex();
            if (selectionModel.isSelectedIndex(index1))
            {
                expressionField
                        .setText(tableModel.getValueAt(index1, 0).toString().trim());
                removeButton.setEnabled(true);
                executeButton.setEnabled(true);
            }
            else
            {
                final int index2 = e.getLastIndex();
                if (selectionModel.isSelectedIndex(index2))
                {
                    expressionField
                            .setText(tableModel.getValueAt(index2, 0).toString().trim());
                    removeButton.setEnabled(true);
                    executeButton.setEnabled(true);
                }
                else
                {
                    // With no row selected, the buttons are disabled.
                    removeButton.setEnabled(false);
                    executeButton.setEnabled(false);
                }
            }
        }
    }

    /**
     * A button with a fixed preferred height, initially disabled.
     */
    static class FixedHeightButton
            extends JButton
    {
        int height;

        private final WatchPanel2 outer;
        
        FixedHeightButton(final WatchPanel2 outer, String title, int height)
        {
            super(title);
            this.outer = outer;
            this.height = height;
            this.setDefaultCapable(false);
            // Buttons start disabled and are enabled only by the selection listener.
            this.setEnabled(false);
        }

        public Dimension getPreferredSize()
        {
            Dimension size = super.getPreferredSize();
            // Only the height is fixed. The width still follows the title.
            size.height = height;
            return size;
        }
    }
}
