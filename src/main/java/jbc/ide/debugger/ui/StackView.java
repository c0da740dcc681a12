/*
 * Shows the frames of a FrameSet in a four-column table (index, class, method, position) and keeps
 * it in step with the debugger's stepper. Refresh events from the stepper either reload the model
 * with a new frame set or just move and scroll to the selected row. A selection change in the
 * table calls selectFrame on the stepper, and a single click asks the DebugManager to show that
 * frame's location. The view, its table model and the listener share the stack field, and the view
 * must sit in a JTabbedPane because the tab icon turns gray or green with the row count.
 */
package jbc.ide.debugger.ui;

import com.sun.jdi.Location;
import com.sun.jdi.Method;
import com.sun.jdi.StackFrame;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.net.URL;

import javax.swing.ImageIcon;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTabbedPane;
import javax.swing.JTable;
import javax.swing.ListSelectionModel;
import javax.swing.UIManager;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.table.AbstractTableModel;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.JTableHeader;
import javax.swing.table.TableColumn;

import jbc.ide.debugger.core.DebugContext;
import jbc.ide.debugger.core.FrameSet;
import jbc.ide.debugger.core.FrameUnavailableException;

/**
 * The StackView class defines a Stack View in VisualMustDebug.
 * The Stack View lists the frames of the current frame set.
 *
 * @see jbc.ide.debugger.ui.DebugManager
 *
*/
public class StackView extends JPanel {

    /**
     * Package-visible so that StackTable's click handler can call showLocation on it.
     */
    DebugManager context;
    private DebugContext launcher;
    private DebugController controller;
    /**
     * The frame set on display; the model writes and reads it, the refresh listener replaces it,
     * and getFrame clears it when a frame becomes unavailable.
     */
    private FrameSet stack;
    private JTable table;
    /**
     * Assigned by the StackTable constructor, so it stays null until the table has been created.
     */
    StackTableModel model;
    /**
     * Either icon stays null when its image resource is absent, and a null icon leaves the tab
     * without one.
     */
    ImageIcon greenIcon = null;
    ImageIcon grayIcon = null;

    /**
     * Create a stack view for a given debug manager
     * @param dc a DebugManager
     */
    public StackView(DebugManager dc) {
        super(new BorderLayout());
        context = dc;
        launcher = context.getSession();
        controller = context.getStepper();

        // Images are looked up by resource path through the system class loader.
        ClassLoader cl = ClassLoader.getSystemClassLoader();
        URL url = cl.getResource("jbc/ide/images/IdeEdtBulletGreen.gif");
        if (url != null) {
            greenIcon = new ImageIcon(url);
        }
        url = cl.getResource("jbc/ide/images/IdeEdtBulletGray.gif");
        if (url != null) {
            grayIcon = new ImageIcon(url);
        }

        //Create the table.
        table = new StackTable(this);
        JScrollPane scrollPane = new JScrollPane(table);
        scrollPane.setHorizontalScrollBarPolicy(
                JScrollPane.HORIZONTAL_SCROLLBAR_AS_NEEDED);
        scrollPane.setVerticalScrollBarPolicy(
                JScrollPane.VERTICAL_SCROLLBAR_ALWAYS);

        //Add the scroll pane to this panel.
        add(scrollPane);
        // Called once the table sits in the scroll pane, so the overridden updateUI also paints
        // the viewport with the control colour.
        table.updateUI();

        // One listener serves both directions: refresh events from the controller update the
        // table, and user selection in the table selects a frame in the controller.
        FrameSelectionListener frameListener = new FrameSelectionListener();
        controller.addRefreshListener(frameListener);
        table.getSelectionModel().addListSelectionListener(frameListener);
    }

    /**
     * Shows a new frame set, updates the tab icon and selects the given row.
     */
    private void setStack(FrameSet stack, int index) {
        model.setStack(stack);
        // The cast requires this view to be placed directly in a JTabbedPane before the first
        // call.
        JTabbedPane tabs = (JTabbedPane) getParent();
        int i = tabs.indexOfComponent(this);
        // Gray marks an empty or unavailable stack, and green a stack that has frames.
        if (model.getRowCount() == 0) {
            tabs.setIconAt(i, grayIcon);
        } else {
            tabs.setIconAt(i, greenIcon);
        }

        // -1 means there is no row to select; an index past the last row is ignored as well.
        if (index != -1) {
            if (index < model.getRowCount()) {
                table.setRowSelectionInterval(index, index);
            }
        }
    }

    /**
    * @see javax.swing.table.AbstractTableModel for more.
    */
    static class StackTableModel extends AbstractTableModel {
        private final StackView view;

        public StackTableModel(StackView view) {
            this.view = view;
        }

        /**
         * Writes the frame set into the owning view rather than the model, so the view and its
         * listener share one reference.
         */
        public void setStack(FrameSet stack) {
            this.view.stack = stack;
            fireTableDataChanged();
        }

        /**
         * An unavailable frame clears the shared stack, so the next getRowCount returns 0 and the
         * table empties on its next repaint.
         */
        public StackFrame getFrame(int row) {
            try {
                return (view.stack == null) ? null : view.stack.getFrame(row);
            } catch (FrameUnavailableException ex) {
                view.stack = null;
                return null;
            }
        }

        /**
         * A null stack and a failed count both give zero rows.
         */
        public int getRowCount() {
            if (view.stack == null) {
                return 0;
            }
            try {
                return (view.stack == null) ? 1 : view.stack.getFrameCount();
            } catch (FrameUnavailableException ex) {
                return 0;
            }
        }

        public int getColumnCount() {
            return 4;
        }

        public String getColumnName(int columnIndex) {
            if (columnIndex == 0) {
                return "Index";
            }
            if (columnIndex == 1) {
                return "Class";
            }
            if (columnIndex == 2) {
                return "Method";
            }
            return "Position";
        }

        public boolean isCellEditable(int rowIndex, int columnIndex) {
            return false;
        }

        /**
         * Column 0 is the one-based position, so row 0 shows "1"; columns 1 and 2 show the
         * declaring type and the method name, and column 3 the position.
         */
        public Object getValueAt(int row, int column) {
            if (row < 0 || row >= getRowCount()) {
                return "";
            }
            if (column == 0) {
                return "" + (1 + row);
            }
            StackFrame frame = getFrame(row);
            if (frame == null) {
                return "";
            }

            Location loc = null;
            // Any failure while reading the location is treated like a missing one and yields an
            // empty cell.
            try {
                loc = frame.location();
            } catch (Throwable ex) {
            }
            if (loc == null) {
                return "";
            }
            Method meth = loc.method();

            if (column == 1) {
                return meth.declaringType().name();
            }
            if (column == 2) {
                return meth.name();
            }

            // The position falls back in order: " (native method)" for native code, the line
            // number when known, else the code index such as " pc = 12", else an empty string.
            String s = "";
            if (meth instanceof Method
                    && ((Method) meth).isNative()) {
                s = " (native method)";
            } else if (loc.lineNumber() != -1) {
                s = "" + loc.lineNumber();
            } else {
                long pc = loc.codeIndex();
                if (pc != -1) {
                    s = " pc = " + pc;
                }
            }
            return s;
        }

        public void setValueAt(Object aValue, int rowIndex, int columnIndex) {
        }
    }

    /**
    * @see javax.swing.table.JTable for more.
    */
    static class StackTable extends JTable {
        final StackView view;

        StackTable(StackView view) {
            super();
            this.view = view;
            // Automatic columns are off, so the four columns below are added by hand, each bound
            // to model columns 0 to 3 and given its own width.
            setAutoCreateColumnsFromModel(false);
            setAutoResizeMode(JTable.AUTO_RESIZE_NEXT_COLUMN);
            // The model is created here and stored on the view, where setStack and the listener
            // then use it.
            view.model = new StackTableModel(view);

            setModel(view.model);
            setRowHeight(20);
            setRowSelectionAllowed(true);
            setColumnSelectionAllowed(false);
            // Single selection matches the listener, which selects one frame per change.
            setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
            DefaultTableCellRenderer renderer = new DefaultTableCellRenderer();

            TableColumn col = new TableColumn(0, 0, renderer, null);
            col.setPreferredWidth(20);
            col.setWidth(20);
            addColumn(col);

            col = new TableColumn(1, 0, renderer, null);
            col.setPreferredWidth(255);
            col.setWidth(255);
            addColumn(col);

            col = new TableColumn(2, 0, renderer, null);
            col.setPreferredWidth(255);
            col.setWidth(255);
            addColumn(col);

            col = new TableColumn(3, 0, renderer, null);
            col.setPreferredWidth(60);
            col.setWidth(60);
            addColumn(col);

            //header
            JTableHeader header = getTableHeader();
            header.setUpdateTableInRealTime(true);
            // Reordering is disabled so the on-screen column order stays that of the model.
            header.setReorderingAllowed(false);

            addMouseListener(new MouseAdapter() {
                @Override
                public void mouseClicked(MouseEvent e) {
                    Point pt = e.getPoint();
                    int row = rowAtPoint(pt);
                    if (row == -1) {
                        return;
                    }

                    // Only the first click of a sequence is handled; the second click of a
                    // double-click has a count of 2 and is ignored.
                    if (e.getClickCount() == 1) {
                        StackFrame frame = view.model.getFrame(row);
                        if (frame != null) {
                            Location loc = frame.location();
                            if (loc != null) {
                                view.context.showLocation(loc);
                            }
                        }
                    }

                }
            });
        }

        /**
         * Uses the "control" colour as background for the table and its parent.
         */
        public void updateUI() {
            // The look-and-feel reset runs first and the background is then overridden; once the
            // table is in a scroll pane, its parent is the viewport.
            super.updateUI();
            Color bg = UIManager.getColor("control");
            setBackground(bg);
            if (getParent() != null) {
                getParent().setBackground(bg);
            }
        }

        /** @return the cell item tooltip message.
        */
        public String getToolTipText(MouseEvent event) {
            int row = rowAtPoint(event.getPoint());
            if (row < 0) {
                return super.getToolTipText(event);
            }

            int column = columnAtPoint(event.getPoint());
            if (column < 0) {
                return super.getToolTipText(event);
            }

            String prefix = "";
            if (view.model.isCellEditable(row, column)) {
                prefix = "Modifiable. ";
            }
            // The prefix is added only for editable cells; the text is the same value the cell
            // displays.
            return prefix + getValueAt(row, column).toString();
        }
    }

    /**
     * Response to stack frame changes
     */
    private class FrameSelectionListener
            implements RefreshListener, ListSelectionListener {

        /**
         * A full reload happens when the event is enabled or carries a different FrameSet object,
         * compared by reference; otherwise only the selected row moves and is scrolled into view.
         */
        public void onRefresh(DebugEvent event) {
            int index = event.getIndex();
            FrameSet stack = event.getInfo();
            if (event.isEnabled() || stack != StackView.this.stack) {
                StackView.this.stack = stack;
                setStack(stack, index);
                return;
            }

            // Changing the selection here may fire valueChanged, which passes the row on to
            // controller.selectFrame.
            if (index != -1 && index < model.getRowCount()) {
                table.setRowSelectionInterval(index, index);
            } else {
                return; //nothing to select
            }

            Rectangle rectangle = table.getCellRect(index, 0, false);

            // If the row's top-left or bottom-left corner is already visible, no scrolling is
            // done.
            Point head = new Point(rectangle.x, rectangle.y);
            Rectangle visibleRect = table.getVisibleRect();
            if (visibleRect.contains(head)) {
                return;
            }

            head.y += rectangle.height;
            if (visibleRect.contains(head)) {
                return;
            }

            // The table's grandparent is the scroll pane; the row rectangle takes its height and
            // is centred on the row, so a 20-pixel row at y 400 in a 200-pixel pane gives y 310
            // and height 200, putting the row mid-view.
            Rectangle bounds = table.getParent().getParent().getBounds();
            rectangle.y += rectangle.height / 2;
            rectangle.height = bounds.height;
            rectangle.y -= rectangle.height / 2;
            table.scrollRectToVisible(rectangle);
        }

        /**
         * is invoked whenever the stack frame selection changes.
         */
        public final void valueChanged(ListSelectionEvent ev) {
            if (table == null) {
                return;
            }
            ListSelectionModel model = table.getSelectionModel();

            // Holds a row index despite its name; the first index of the changed range is tried,
            // then the last, and the first one found selected is sent to the controller.
            int lastColumn = ev.getFirstIndex();
            if (model.isSelectedIndex(lastColumn)) {
                try {
                    // A failure to select the frame is ignored silently.
                    controller.selectFrame(lastColumn);
                } catch (FrameUnavailableException ex) {
                }
                return;
            }

            lastColumn = ev.getLastIndex();
            if (model.isSelectedIndex (lastColumn)) {
                try {
                    controller.selectFrame (lastColumn);
                } catch (FrameUnavailableException ex) {
                }
                return;
            }
        }
    }
}
