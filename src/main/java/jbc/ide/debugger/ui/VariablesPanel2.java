/*
 * Shows the local variables of the debugger's selected stack frame in a three-column table of
 * type, name and value, and lets the user assign new values to locals. A FrameChangeListener
 * registered with the stepper receives each refresh event, and showFrame passes the frame set and
 * index to the table model, marks the enclosing tab with a green or gray bullet and selects a row.
 * The model reads names, types and values through JDI on demand; a committed edit of a value cell
 * becomes an assignment expression evaluated in the target VM against the stepper's current frame.
 */
package jbc.ide.debugger.ui;

import com.sun.jdi.ClassNotLoadedException;
import com.sun.jdi.IncompatibleThreadStateException;
import com.sun.jdi.InvalidTypeException;
import com.sun.jdi.InvocationException;
import com.sun.jdi.LocalVariable;
import com.sun.jdi.StackFrame;
import com.sun.jdi.Value;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.awt.event.MouseEvent;
import java.net.URL;
import java.util.List;

import javax.swing.DefaultCellEditor;
import javax.swing.ImageIcon;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTabbedPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.ListSelectionModel;
import javax.swing.UIManager;
import javax.swing.table.AbstractTableModel;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.JTableHeader;
import javax.swing.table.TableColumn;
import javax.swing.text.AttributeSet;
import javax.swing.text.BadLocationException;
import javax.swing.text.Document;
import javax.swing.text.PlainDocument;

import jbc.ide.debugger.core.FrameUnavailableException;
import jbc.ide.debugger.expr.ExpressionParser;

public class VariablesPanel2 extends JPanel {
    private DebugManager session;
    private jbc.ide.debugger.core.DebugContext context;
    private jbc.ide.debugger.ui.DebugController frameTracker;
    /**
     * Frame set of the latest refresh, written by both the listener and the model's setFrame.
     */
    private jbc.ide.debugger.core.FrameSet currentFrames;

    private JTable table;
    private VariableTableModel model;

    /**
     * Tab icons for a frame with and without variables; they stay null if the image resource is
     * missing.
     */
    ImageIcon greenBullet = null;
    ImageIcon grayBullet = null;
    
    public VariablesPanel2(DebugManager s) {
        super(new BorderLayout());

        session = s;
        context = s.getSession();
        frameTracker = s.getStepper();

        ClassLoader loader = ClassLoader.getSystemClassLoader();
        URL url;
        url = loader.getResource("jbc/ide/images/IdeEdtBulletGreen.gif");
        if(url != null) greenBullet = new ImageIcon(url);
        url = loader.getResource("jbc/ide/images/IdeEdtBulletGray.gif");
        if(url != null) grayBullet = new ImageIcon(url);

        // The table's constructor creates the model and stores it in model, so model is null until
        // this call returns.
        table = new VariablesTable(this);
        JScrollPane scrollPane = new JScrollPane(table);
        scrollPane.setHorizontalScrollBarPolicy(JScrollPane.HORIZONTAL_SCROLLBAR_AS_NEEDED);
        scrollPane.setVerticalScrollBarPolicy(JScrollPane.VERTICAL_SCROLLBAR_ALWAYS);
        this.add(scrollPane);

        // Called again now that the table sits in the scroll pane, so its override can also color
        // the viewport, which was absent when the table was built.
        table.updateUI();
        
        FrameChangeListener listener = new FrameChangeListener();
        frameTracker.addRefreshListener(listener);
    }

    public void setVisible(boolean visible) {
        super.setVisible(visible);
        // Forces every visible cell to be reread from the target VM when the panel is shown again;
        // the null check covers calls before the table has created the model.
        if(visible && model != null) {
            model.fireTableDataChanged();
        }
    }
    
    private void showFrame(jbc.ide.debugger.core.FrameSet f, int current) {
        model.setFrame(f, current);
        // Requires the panel to sit directly in a JTabbedPane; any other parent makes this cast
        // throw.
        JTabbedPane tp = (JTabbedPane)this.getParent();
        int i = tp.indexOfComponent(this);
        // Gray when the frame shows no rows, including when it could not be read.
        if(model.getRowCount() == 0)
            tp.setIconAt(i, grayBullet);
        else
            tp.setIconAt(i, greenBullet);
        // A row is selected only for an index from 0 up to the row count minus one, so -1 selects
        // nothing; the frame index doubles as the row number here.
        if(current != -1 && current < (int)model.getRowCount())
            table.setRowSelectionInterval(current, current);
    }
    
    private Value evaluate(String s) 
        throws jbc.ide.debugger.expr.ExpressionException,
               InvocationException, InvalidTypeException,
               ClassNotLoadedException,
               IncompatibleThreadStateException {

        // Assignments need the frame that is current at evaluation time, so the context asks the
        // stepper on each call and turns a missing frame into IncompatibleThreadStateException,
        // one of the exceptions evaluate declares.
        ExpressionParser.ExpressionContext ec =
            new ExpressionParser.ExpressionContext() {
                public com.sun.jdi.StackFrame getFrame() throws IncompatibleThreadStateException {
                    try {
                        return frameTracker.getCurrentFrame();
                    } catch(FrameUnavailableException e) {
                        throw new IncompatibleThreadStateException();
                    }
                }
            };
        return ExpressionParser.evaluate(s, context.getVirtualMachine(), ec);
    }

    static class VariableTableModel extends AbstractTableModel {
        private final VariablesPanel2 owner;
        /**
         * Variables of frame, null when no frame could be read; rows map one to one onto this
         * list.
         */
        List variables;
        StackFrame frame;

        public VariableTableModel(VariablesPanel2 parent) {
            this.owner = parent;
            variables = null;
            frame = null;
        }

        public StackFrame getFrame() {
            return frame;
        }

        public void setFrame(jbc.ide.debugger.core.FrameSet f, int current) {
            owner.currentFrames = f;
            variables = null;
            frame = null;
            // variables is already null here, so a pending edit commits through setValueAt, finds
            // no variable and is dropped rather than applied to the new frame.
            if(owner.table.isEditing())
                owner.table.getCellEditor().stopCellEditing();
            try {
                frame = owner.currentFrames.getFrame(current);
                // Any failure, such as an index with no frame or a frame without debug
                // information, is swallowed and leaves both fields null, so the table shows zero
                // rows.
                variables = frame.visibleVariables();
            } catch(Throwable t) {
            }
            fireTableDataChanged();
        }

        public LocalVariable getVariable(int row) {
            try {
                // Returns null for a null list or an out-of-range row instead of throwing.
                return (LocalVariable)variables.get(row);
            } catch(Throwable t) {
                return null;
            }
        }

        public int getRowCount() {
            if(variables == null || variables.size() == 0)
                return 0;
            return variables.size();
        }
        public int getColumnCount() {
            return 3;
        }
        public String getColumnName(int column) {
            if(column == 0)
                return "Type";
            if(column == 1)
                return "Name";
            return "Value";
        }
        public boolean isCellEditable(int row, int column) {
            // Only the value column can be edited, and only for locals that are not method
            // arguments and whose value the frame can read now.
            if(column != 2)
                return false;
            try {
                LocalVariable v = getVariable(row);
                if(v == null || v.isArgument())
                    return false;
                // fails if the value cannot be read in this frame
                frame.getValue(v);
                return true;
            } catch(Throwable t) {
            }
            return false;
        }
        public Object getValueAt(int row, int column) {
            if(row < 0 || row >= getRowCount())
                return "";
            LocalVariable v = getVariable(row);
            if(v == null)
                return "";
            if(column == 0) {
                try {
                    if(v.isArgument())
                        return "Method Arg";
                    // Concatenation calls the type's toString; a type whose class is not loaded
                    // throws and shows as blank.
                    return ""+v.type();
                } catch(Throwable t) {
                    return "";
                }
            } else if(column == 1)
                return v.name();
            else if(column == 2) {
                try {
                    Value pv = frame.getValue(v);
                    // A null reference prints as null; a read that throws is printed to stderr and
                    // the cell falls through to ????.
                    return ""+pv;
                } catch(Throwable t) {
                    t.printStackTrace();
                }
            }
            // Also returned for a column beyond the three.
            return "????";
        }
        /**
         * Committing an edit evaluates "name = text" in the target. Text that fails to parse or
         * evaluate is ignored, and so is a null variable.
         */
        public void setValueAt(Object value, int row, int column) {
            LocalVariable var = getVariable(row);
            try {
                // For example, a local count edited to 5 evaluates count = 5 in the current frame.
                owner.evaluate(var.name() + " = " + value);
            } catch(Throwable t) {
            }
        }
    }
    
    static class ValueEditorField extends JTextField implements FocusListener {
        private final VariablesPanel2 owner;
        public ValueEditorField(VariablesPanel2 parent) {
            owner = parent;
            addFocusListener(this);
        }
        
        protected Document createDefaultModel() {
            // Gives the field a ValueDocument instead of a plain one; JTextField calls this from
            // its constructor.
            return new ValueDocument(this, this);
        }
        
        static class ValueDocument extends PlainDocument {
            JTextField editor;
            private final ValueEditorField field;

            ValueDocument(ValueEditorField f, JTextField e) {
                field = f;
                editor = e;
            }
            /**
             * Insertions only change the text. The assignment is sent when the edit is committed.
             */
            public void insertString(int offs, String str, AttributeSet a) throws BadLocationException {
                super.insertString(offs, str, a);
            }

            /**
             * Deleting text also only changes the text.
             */
            public void	remove(int offs, int len) throws BadLocationException {
                super.remove(offs, len);
            }
        }

        public final void focusGained(FocusEvent e) {
        }
        
        /**
         * Moving focus out of the editor commits the edit, so the assignment runs without pressing
         * Enter.
         */
        public final void focusLost(FocusEvent e) {
            if(owner.table.isEditing())
                owner.table.getCellEditor().stopCellEditing();
        }
    }

    static class VariablesTable extends JTable {
        private final VariablesPanel2 owner;

        VariablesTable(VariablesPanel2 parent) {
            owner = parent;
            
            // Columns are built by hand below; addColumn fills each header from the model's
            // getColumnName, since these columns carry none.
            setAutoCreateColumnsFromModel(false);
            setAutoResizeMode(JTable.AUTO_RESIZE_NEXT_COLUMN);
            owner.model = new VariableTableModel(parent);
            setModel(owner.model);
            setRowHeight(20);
            
            setRowSelectionAllowed(false);
            setColumnSelectionAllowed(false);
            setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
            
            DefaultTableCellRenderer bcr = new DefaultTableCellRenderer();
            TableColumn tc = new TableColumn(0, 0, bcr, null);
            tc.setPreferredWidth(50);
            tc.setWidth(50);
            this.addColumn(tc);
            tc = new TableColumn(1, 0, bcr, null);
            tc.setPreferredWidth(250);
            tc.setWidth(250);
            this.addColumn(tc);
            
            ValueEditorField valueEditor = new ValueEditorField(parent);
            DefaultCellEditor dce = new DefaultCellEditor(valueEditor);
            // Only the value column gets an editor, and a single click starts it.
            dce.setClickCountToStart(1);
            tc = new TableColumn(2, 0, bcr, dce);
            tc.setPreferredWidth(250);
            tc.setWidth(250);
            this.addColumn(tc);
            
            JTableHeader header = this.getTableHeader();
            header.setUpdateTableInRealTime(true);
            // A fixed column order keeps view and model column indexes equal, which getToolTipText
            // relies on when it asks the model about editability.
            header.setReorderingAllowed(false);
        }

        public void updateUI() {
            super.updateUI();
            Color bg = UIManager.getColor("control");
            setBackground(bg);
            // The parent is the scroll pane's viewport once the table is added and null during
            // construction, hence the check.
            if(getParent() != null)
                getParent().setBackground(bg);
        }

        public String getToolTipText(MouseEvent e) {
            int rowIndex = rowAtPoint(e.getPoint());
            if (rowIndex < 0) {
                return super.getToolTipText(e);
            }
            int columnIndex = columnAtPoint(e.getPoint());
            if (columnIndex < 0) {
                return super.getToolTipText(e);
            }
            String pre = "";
            // A local i holding 3, hovered in the value column, gives Modifiable. 3; argument rows
            // give just the text.
            if(owner.model.isCellEditable(rowIndex, columnIndex)) {
                pre = "Modifiable. ";
            }

            return pre + getValueAt(rowIndex, columnIndex).toString();
        }
    }
    
    private class FrameChangeListener implements jbc.ide.debugger.ui.RefreshListener {
        public void onRefresh(jbc.ide.debugger.ui.DebugEvent e) {
            // The event carries the selected frame index and its frame set; an index of -1 leaves
            // no row selected.
            int current = e.getIndex();
            jbc.ide.debugger.core.FrameSet f = e.getInfo();
            currentFrames = f;
            showFrame(f, current);
        }
    }
}
