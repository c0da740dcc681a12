/*
 * Builds a resizable internal frame that shows history entries in a single-selection table with
 * Seq, File Name and Path columns, above a centred Ok/Cancel button row. Components are built
 * lazily by getters that call a create method and then an init method and cache the result. The
 * table's view columns are configured by hand, and matching columns are registered in its default
 * model so that model indexes 0 to 2 line up. Subclasses handle showing, table clicks, Ok and
 * Cancel through abstract hooks that small listener classes reach.
 */
package jbc.ide;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ComponentEvent;
import java.awt.event.MouseEvent;
import java.net.URL;

import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.ListSelectionModel;
import javax.swing.table.DefaultTableModel;
import javax.swing.table.TableColumn;

abstract class HistoryDialog extends IdeInternalFrame {
    private IdeInternalFrame dialog;
    private JPanel ivjContentPanel;
    private JTable ivjHistoryTable;
    private JScrollPane ivjTableScrollPane;
    private TableColumn ivjSeqColumn;
    private TableColumn ivjFileNameColumn;
    private TableColumn ivjPathColumn;
    private JPanel ivjButtonPanel;
    private JButton ivjOkButton;
    private JButton ivjCancelButton;

    protected HistoryDialog() {
        // Runs from the superclass constructor, so subclass overrides of the create or init
        // methods run before the subclass's field initializers.
        dialog = initDialog(this);
    }

    protected IdeInternalFrame getDialog() {
        return this;
    }

    protected IdeInternalFrame initDialog(IdeInternalFrame dialog1) {
          // Closing hides the frame instead of disposing it, so it can be shown again, and onShown
          // fires again when it is.
          dialog1.setDefaultCloseOperation(IdeInternalFrame.HIDE_ON_CLOSE);
          dialog1.setName("DialogHistory");
          dialog1.setResizable(true);
          dialog1.setTitle("Visual Must - History");
          // Places the frame at 55,255 with a size of 572x279; being resizable, the user can
          // change it afterwards.
          dialog1.setBounds(55,255,572,279);
          dialog1.getContentPane().add(getContentPanel(),"Center");
          // onShown runs on every showing, which includes re-showing after a close.
          dialog1.addComponentListener(new HistoryShownAdapter(this));
         return dialog1;
    }

    protected abstract void onShown(ComponentEvent e);

    protected JPanel getContentPanel() {
        if ( ivjContentPanel == null) {
            ivjContentPanel = createContentPanel();
            initContentPanel( ivjContentPanel);
        }
        return ivjContentPanel;
    }

    protected JPanel initContentPanel(JPanel ivjContentPanel1) {
        ivjContentPanel1.setName("JPanel");
          // The table takes the centre and the button panel keeps its 49-pixel preferred height at
          // the bottom, with 5-pixel gaps.
          ivjContentPanel1.setLayout(new BorderLayout(5,5));
          ivjContentPanel1.add(getTableScrollPane(),"Center");
          ivjContentPanel1.add(getButtonPanel(),"South");
         return ivjContentPanel1;
    }

    protected JPanel createContentPanel() {
        return new JPanel();
    }

    protected JScrollPane getTableScrollPane() {
        if ( ivjTableScrollPane == null) {
            ivjTableScrollPane = createTableScrollPane();
            initTableScrollPane( ivjTableScrollPane);
        }
        return ivjTableScrollPane;
    }

    protected JScrollPane initTableScrollPane(JScrollPane ivjTableScrollPane1) {
        ivjTableScrollPane1.setName("HistoryTable_ScrollPane");
          // 30 is HORIZONTAL_SCROLLBAR_AS_NEEDED and 20 on the next line is
          // VERTICAL_SCROLLBAR_AS_NEEDED.
          ivjTableScrollPane1.setHorizontalScrollBarPolicy(30);
          ivjTableScrollPane1.setVerticalScrollBarPolicy(20);
          // Placing the table in the viewport lets the scroll pane show the table header as its
          // column header.
          ivjTableScrollPane1.setViewportView(getHistoryTable());
          ivjTableScrollPane1.setBounds(0,0,244,152);
          ivjTableScrollPane1.setPreferredSize(new Dimension(244,152));
         return ivjTableScrollPane1;
    }

    protected JScrollPane createTableScrollPane() {
        return new JScrollPane();
    }

    protected JTable getHistoryTable() {
        if ( ivjHistoryTable == null) {
            ivjHistoryTable = createHistoryTable();
            initHistoryTable( ivjHistoryTable);
        }
        return ivjHistoryTable;
    }

    protected JTable initHistoryTable(JTable ivjHistoryTable1) {
        // Must come before the model columns are added below. Otherwise each model column change
        // would rebuild the column model and drop the three hand-configured columns.
        ivjHistoryTable1.setAutoCreateColumnsFromModel(false);
          ivjHistoryTable1.setName("HistoryTable");
          ivjHistoryTable1.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
          ivjHistoryTable1.setShowGrid(true);
          // The order added here sets the view order from left to right: Seq, File Name, Path.
          ivjHistoryTable1.addColumn(getSeqColumn());
          ivjHistoryTable1.addColumn(getFileNameColumn());
          ivjHistoryTable1.addColumn(getPathColumn());
          // A plain JTable starts with a DefaultTableModel, so this branch runs unless
          // createHistoryTable is overridden to use a different model.
          if (ivjHistoryTable1.getModel() instanceof DefaultTableModel) {
               DefaultTableModel defaultModel =
                    (DefaultTableModel)ivjHistoryTable1.getModel();
               // Gives the model columns 0, 1 and 2 to match the model indexes set on the view
               // columns, so rows added later need three values.
               defaultModel.addColumn(getSeqColumn().getHeaderValue());
               defaultModel.addColumn(getFileNameColumn().getHeaderValue());
               defaultModel.addColumn(getPathColumn().getHeaderValue());
          }
          // Every mouse click on the table, not only a selection change, reaches onTableClicked.
          ivjHistoryTable1.addMouseListener(new HistoryTableClickAdapter(this));
         return ivjHistoryTable1;
    }

    protected JTable createHistoryTable() {
        return new JTable();
    }

    protected abstract void onTableClicked(MouseEvent e);

    protected TableColumn getSeqColumn() {
        if ( ivjSeqColumn == null) {
            ivjSeqColumn = createSeqColumn();
            initSeqColumn( ivjSeqColumn);
        }
        return ivjSeqColumn;
    }

    protected TableColumn initSeqColumn(TableColumn ivjSeqColumn1) {
        ivjSeqColumn1.setHeaderValue("Seq  ");
          // Setting min, max and preferred to 50, and making it non-resizable, pins this column at
          // 50 pixels in any auto-resize pass.
          ivjSeqColumn1.setMaxWidth(50);
          ivjSeqColumn1.setMinWidth(50);
          ivjSeqColumn1.setPreferredWidth(50);
          ivjSeqColumn1.setResizable(false);
          ivjSeqColumn1.setWidth(50);
          ivjSeqColumn1.setModelIndex(0);
         return ivjSeqColumn1;
    }

    protected TableColumn createSeqColumn() {
        return new TableColumn();
    }

    protected TableColumn getFileNameColumn() {
        if ( ivjFileNameColumn == null) {
            ivjFileNameColumn = createFileNameColumn();
            initFileNameColumn( ivjFileNameColumn);
        }
        return ivjFileNameColumn;
    }

    protected TableColumn initFileNameColumn(TableColumn ivjFileNameColumn1) {
        ivjFileNameColumn1.setHeaderValue("File Name");
          // The preferred widths add up to 50 + 133 + 288 = 471 pixels. JTable's default
          // auto-resize mode fits the columns to the viewport, so these two absorb any difference.
          ivjFileNameColumn1.setPreferredWidth(133);
          ivjFileNameColumn1.setWidth(133);
          ivjFileNameColumn1.setModelIndex(1);
         return ivjFileNameColumn1;
    }

    protected TableColumn createFileNameColumn() {
        return new TableColumn();
    }

    protected TableColumn getPathColumn() {
        if ( ivjPathColumn == null) {
            ivjPathColumn = createPathColumn();
            initPathColumn( ivjPathColumn);
        }
        return ivjPathColumn;
    }

    protected TableColumn initPathColumn(TableColumn ivjPathColumn1) {
        ivjPathColumn1.setHeaderValue("Path");
          ivjPathColumn1.setPreferredWidth(288);
          ivjPathColumn1.setWidth(288);
          ivjPathColumn1.setModelIndex(2);
         return ivjPathColumn1;
    }

    protected TableColumn createPathColumn() {
        return new TableColumn();
    }

    protected JPanel getButtonPanel() {
        if ( ivjButtonPanel == null) {
            ivjButtonPanel = createButtonPanel();
            initButtonPanel( ivjButtonPanel);
        }
        return ivjButtonPanel;
    }

    protected JPanel initButtonPanel(JPanel ivjButtonPanel1) {
        ivjButtonPanel1.setName("JPanel1");
          ivjButtonPanel1.setBounds(0,103,345,49);
          ivjButtonPanel1.setPreferredSize(new Dimension(345,49));
          // FlowLayout alignment 1 is CENTER, with a 50-pixel gap between the buttons and 5 pixels
          // vertically.
          ivjButtonPanel1.setLayout(new FlowLayout(1,50,5));
          // The order added gives Ok on the left and Cancel on the right.
          ivjButtonPanel1.add(getOkButton());
          ivjButtonPanel1.add(getCancelButton());
         return ivjButtonPanel1;
    }

    protected JPanel createButtonPanel() {
        return new JPanel();
    }

    protected JButton getOkButton() {
        if ( ivjOkButton == null) {
            ivjOkButton = createOkButton();
            initOkButton( ivjOkButton);
        }
        return ivjOkButton;
    }

    protected JButton initOkButton(JButton ivjOkButton1) {
        ivjOkButton1.setName("HistoryOpen");
          ivjOkButton1.setText("Ok");
          ivjOkButton1.setBounds(82,5,80,36);
          ivjOkButton1.setPreferredSize(new Dimension(80,36));
          ivjOkButton1.setMinimumSize(ivjOkButton1.getPreferredSize());
          // Each click on Ok goes to onOkClicked on this dialog.
          ivjOkButton1.addActionListener(new HistoryOkListener());
         return ivjOkButton1;
    }

    protected JButton createOkButton() {
        return new JButton();
    }

    protected abstract void onOkClicked(ActionEvent e);

    protected JButton getCancelButton() {
        if ( ivjCancelButton == null) {
            ivjCancelButton = createCancelButton();
            initCancelButton( ivjCancelButton);
        }
        return ivjCancelButton;
    }

    protected JButton initCancelButton(JButton ivjCancelButton1) {
        // Cancel cannot become the root pane's default button.
        ivjCancelButton1.setDefaultCapable(false);
          ivjCancelButton1.setName("HistoryCancel");
          ivjCancelButton1.setText("Cancel");
          ivjCancelButton1.setBounds(124,5,80,36);
          ivjCancelButton1.setPreferredSize(new Dimension(80,36));
          ivjCancelButton1.setMinimumSize(ivjCancelButton1.getPreferredSize());
          ivjCancelButton1.addActionListener(new HistoryCancelListener());
         return ivjCancelButton1;
    }

    protected JButton createCancelButton() {
        return new JButton();
    }

    protected abstract void onCancelClicked(ActionEvent e);

    /**
     * Tries a resource relative to the runtime class, then a system class path resource, then the
     * name as a full URL. A bare relative path fails that last step, goes to handleIconError, and
     * yields null.
     */
    protected ImageIcon loadIcon( String name ) {
        URL iconURL = null;
        try {
            ImageIcon icon = new ImageIcon( getClass().getResource( name ) );
            if ( icon  != null )
                return icon;
        } catch ( Throwable t ) {};
        try {
            iconURL = ClassLoader.getSystemResource( name );
        } catch ( Throwable t ) {};
        if ( iconURL == null ) {
            try {
                iconURL = new URL( name );
            } catch ( Throwable t ) {
                handleIconError( t );
                return null;
            }
        }
        return new ImageIcon( iconURL );
    }

    /**
     * Ignores the error by default; a subclass can override it.
     */
    protected void handleIconError( Throwable e ) {}

    protected static class HistoryTableClickAdapter extends java.awt.event.MouseAdapter {
        private final HistoryDialog outer;

        protected HistoryTableClickAdapter(HistoryDialog outer) {
            this.outer = outer;
        }

        /**
         * Fires for each click, so a double click delivers two events. onTableClicked can tell
         * them apart with e.getClickCount().
         */
        public void mouseClicked(java.awt.event.MouseEvent e) {
            outer.onTableClicked( e );
        }
    }

    protected static class HistoryShownAdapter extends java.awt.event.ComponentAdapter {
        private final HistoryDialog outer;

        protected HistoryShownAdapter(HistoryDialog outer) {
            this.outer = outer;
        }

        public void componentShown(java.awt.event.ComponentEvent e) {
            outer.onShown( e );
        }
    }

    /**
     * An inner class, so it calls onCancelClicked on the enclosing dialog.
     */
    protected class HistoryCancelListener implements java.awt.event.ActionListener {
        public void actionPerformed( java.awt.event.ActionEvent e ) {
            onCancelClicked( e );
        }
    }

    protected class HistoryOkListener implements java.awt.event.ActionListener {
        public void actionPerformed( java.awt.event.ActionEvent e ) {
            onOkClicked( e );
        }
    }
}
