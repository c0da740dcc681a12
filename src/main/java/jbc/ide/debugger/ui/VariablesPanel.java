/*
 * Shows a three-column table (type, name, value) of the fields declared by the ReferenceType
 * passed to showType. Static values are read directly from the declaring type. Instance values are
 * evaluated by field name through ExpressionParser against the stepper's current frame, and any
 * failure is shown as text in the cell. The FieldTable constructor creates the model and stores it
 * in panel.model, so showType works only after the panel's constructor has built the table.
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

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.event.MouseEvent;
import java.net.URL;

import javax.swing.ImageIcon;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.ListSelectionModel;
import javax.swing.ScrollPaneConstants;
import javax.swing.UIManager;
import javax.swing.table.AbstractTableModel;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.TableColumn;

import jbc.ide.debugger.expr.ExpressionParser;

/**
 * A variable inspector panel. Lists all fields of a type and
 * evaluates their values in the current frame.
 */
public class VariablesPanel extends JPanel {

    private DebugManager manager;
    private jbc.ide.debugger.core.DebugContext session;
    DebugController stepper;
    private jbc.ide.debugger.core.FrameSet threadState;
    private JTable table;
    private FieldTableModel model;
    /**
     * Remain null when the image resource is missing.
     */
    ImageIcon greenIcon = null;
    ImageIcon redIcon = null;

    public VariablesPanel(DebugManager manager) {
        super(new BorderLayout());
        this.manager = manager;
        session = manager.getSession();
        // The manager creates the stepper before this panel, so this reference is not null here.
        stepper = manager.getStepper();

        ClassLoader cl = ClassLoader.getSystemClassLoader();

        // Get & create icons
        URL url = cl.getResource("jbc/ide/images/IdeEdtBulletGreen.gif");
        if (url != null) {
            greenIcon = new ImageIcon(url);
        }
        url = cl.getResource("jbc/ide/images/IdeEdtBulletRed.gif");
        if (url != null) {
            redIcon = new ImageIcon(url);
        }

        // Create the table
        table = new FieldTable(this);

        // Put it into the viewport.
        JScrollPane scrollpane = new JScrollPane(table);

        scrollpane.setHorizontalScrollBarPolicy(
                ScrollPaneConstants.HORIZONTAL_SCROLLBAR_AS_NEEDED);
        scrollpane.setVerticalScrollBarPolicy(
                ScrollPaneConstants.VERTICAL_SCROLLBAR_ALWAYS);

        add(scrollpane);

        // JTable's constructor calls updateUI before the table has a parent; calling it again now
        // that the table sits in the viewport lets FieldTable color the viewport's background.
        table.updateUI();
    }

    public void showType(ReferenceType rt) {
        model.setType(rt);
    }

    //------------------------------------------------------------------
    // Internal table model
    //------------------------------------------------------------------

    static class FieldTableModel extends AbstractTableModel {
        /**
         * Null means no type is shown, and the table has zero rows.
         */
        ReferenceType type;
        final VariablesPanel panel;

        public FieldTableModel(VariablesPanel panel) {
            this.panel = panel;
        }

        public void setType(ReferenceType type) {
            // Compared by identity: passing the same ReferenceType again fires no event, so the
            // table is not told to reload.
            if (this.type != type) {
                this.type = type;
                this.fireTableDataChanged();
            }
        }

        /**
         * Calls fields() for every row; any exception, including a row out of range, gives null.
         */
        public Field getField(int row) {
            try {
                return type.fields().get(row);
            } catch (Throwable e) {
                return null;
            }
        }

        /**
         * One row per field that the type itself declares, as listed by JDI's fields().
         */
        public int getRowCount() {
            return type == null ? 0 : type.fields().size();
        }

        public int getColumnCount() {
            // Matches the three TableColumns that FieldTable installs with model indexes 0, 1 and
            // 2.
            return 3;
        }

        public String getColumnName(int col) {
            if (col == 0) {
                return "Type";
            } else if (col == 1) {
                return "Name";
            } else {
                return "Value";
            }
        }

        public boolean isCellEditable(int row, int col) {
            return false;
        }

        public Object getValueAt(int row, int col) {
            if (row < 0 || row >= getRowCount()) {
                return "???";
            }

            Field fld = getField(row);

            if (col == 0) {
                try {
                    return "" + fld.typeName();
                } catch (Throwable e) {
                    return "???";
                }
            } else if (col == 1) {
                return fld.name();
            } else if (col == 2) {
                return formatValue(fld);
            } else {
                return "????";
            }
        }

        public void setValueAt(Object value, int row, int col) {
            // Values are read-only
        }

        public String formatValue(Field fld) {
            // Static fields do not need a frame: the declaring type supplies the value, and string
            // concatenation shows null as "null".
            ReferenceType type = fld.declaringType();
            if (fld.isStatic()) {
                return "" + type.getValue(fld);
            }
            String expr = fld.name(); // shortcut
            try {
                // Evaluates an expression made of the bare field name, for example "count", in the
                // context of the current frame.
                Value val = evaluate(expr);
                return "" + val;
            } catch (IncompatibleThreadStateException iex) {
                // Raised when no frame is available, including when evaluate turns a
                // FrameUnavailableException into this exception, so the cell shows "count ...".
                return expr + " ..."; // "Not at next stop"
            } catch (jbc.ide.debugger.expr.ExpressionException eex) {
                return eex.getMessage();
            } catch (Exception ex) {
                return expr + " ? " + ex;
            }
        }

        private Value evaluate(String expr)
                throws jbc.ide.debugger.expr.ExpressionException,
                InvocationException, InvalidTypeException,
                ClassNotLoadedException,
                IncompatibleThreadStateException {
            // The frame is fetched only when the parser asks for it, so each evaluation uses the
            // stepper's frame at that moment.
            ExpressionParser.ExpressionContext factory = new ExpressionParser.ExpressionContext() {
                public StackFrame getFrame()
                        throws IncompatibleThreadStateException {
                    try {
                        return panel.stepper.getCurrentFrame();
                    } catch (jbc.ide.debugger.core.FrameUnavailableException fe) {
                        throw new IncompatibleThreadStateException();
                    }
                }
            };

            // Evaluates against the VM of the panel's session.
            return ExpressionParser.evaluate(expr, panel.session.getVirtualMachine(), factory);
        }
    }

    //------------------------------------------------------------------
    // Internal JTable class
    //------------------------------------------------------------------

    static class FieldTable extends JTable {
        private final VariablesPanel panel;

        FieldTable(VariablesPanel panel) {
            this.panel = panel;
            // Init the column sizes ourselves
            setAutoCreateColumnsFromModel(false);
            // When one column is resized, only its right-hand neighbour gives or takes the width.
            setAutoResizeMode(JTable.AUTO_RESIZE_NEXT_COLUMN);

            // Stores the model on the panel, where showType looks for it.
            panel.model = new FieldTableModel(panel);
            setModel(panel.model);

            // Row group
            setRowHeight(20);
            // Combined with column selection being off, no cell can be highlighted by selection.
            setRowSelectionAllowed(false);

            // Use columns
            setColumnSelectionAllowed(false);
            setSelectionMode(ListSelectionModel.SINGLE_SELECTION);

            // Install column widths
            DefaultTableCellRenderer plain = new DefaultTableCellRenderer();
            // Uses model index 0, a plain renderer and no editor; the three columns start at 100,
            // 250 and 250 pixels wide.
            TableColumn column = new TableColumn(0, 0, plain, null);
            column.setPreferredWidth(100);
            column.setWidth(100);
            addColumn(column);

            column = new TableColumn(1, 0, plain, null);
            column.setPreferredWidth(250);
            column.setWidth(250);
            addColumn(column);

            column = new TableColumn(2, 0, plain, null);
            column.setPreferredWidth(250);
            column.setWidth(250);
            addColumn(column);

            // Prohibit reordering
            getTableHeader().setReorderingAllowed(false);
        }

        // Match the parent's background to the table background
        public void updateUI() {
            // Colors the parent, such as the scroll pane's viewport, so the area below the last
            // row matches the table.
            super.updateUI();
            Color color = UIManager.getColor("Table.background");
            if (getParent() != null) {
                getParent().setBackground(color);
            }
        }

        // Tool tip shows value of mouse pointer cell
        public String getToolTipText(MouseEvent e) {
            // Outside any row or column the default tooltip is used; otherwise the tooltip shows
            // the full text of the cell, which helps when a value is too wide for its column.
            int row = rowAtPoint(e.getPoint());
            if (row < 0) {
                return super.getToolTipText(e);
            }
            int col = columnAtPoint(e.getPoint());
            if (col < 0) {
                return super.getToolTipText(e);
            }
            Object sval = getValueAt(row, col);
            return sval.toString();
        }

    }

}
