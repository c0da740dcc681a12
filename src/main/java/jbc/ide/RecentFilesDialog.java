/*
 * Shows the recently edited files, stored under the numbered keys EdtFile.01 to EdtFile.64 in the
 * shared IDE properties, as a table of sequence, file name and full path. Each time the dialog is
 * shown, onShown loads those keys into the history vector as tab-separated rows and writes them
 * back compacted. The table model parses those rows on every read. The header renderer draws the
 * sort markers, and its click listener rewrites each row's leading key and replaces the history
 * with a sorted copy. OK stores the chosen path as LastFileName, and both OK and Cancel save the
 * column widths.
 */
package jbc.ide;

import java.awt.Color;
import java.awt.Component;
import java.awt.Graphics;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.ComponentEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.text.DecimalFormat;
import java.util.Enumeration;
import java.util.StringTokenizer;
import java.util.Vector;

import javax.swing.JTable;
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;
import javax.swing.UIManager;
import javax.swing.event.TableModelEvent;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.DefaultTableModel;
import javax.swing.table.JTableHeader;
import javax.swing.table.TableColumn;

/**
 * Dialog listing the recently edited files stored in the IDE properties.
 *
 * Clicking a column header sorts the list by that column, toggling
 * between ascending and descending order.
 */
public class RecentFilesDialog extends HistoryDialog
{
	/**
	 * Static, so every dialog instance reads and writes the same property set.
	 */
	static IdeProperties properties = new IdeProperties();
	
	/**
	 * Set to true each time the dialog is shown, false by OK and true again by Cancel.
	 */
	boolean approved = true;
	/**
	 * Rows of the form key, sequence, short name and full path, separated by tabs; a new vector is
	 * created in onShown, and sorting replaces it.
	 */
	Vector history;
	String keyPrefix = "EdtFile.";
	SortableHeaderRenderer shr; 
		
	public RecentFilesDialog() 
	{
		getOkButton().setMnemonic('O');
		getCancelButton().setMnemonic('C');
		
		getSeqColumn().setCellRenderer(new CenteredHeaderRenderer(this));
		
		// The renderer installs itself as the header's default renderer and adds its own click
		// listener, so keeping this reference is what lets onShown reset the sort marker.
		shr = new SortableHeaderRenderer(this, getHistoryTable().getTableHeader());
		restoreColumnWidths("HistoryColumnsWidth", getHistoryTable());
	}

	protected void handleIconError(Throwable t)
		{ t.printStackTrace(System.err); }	

	public void restoreColumnWidths(String key, JTable jtable) 
	{
		try {
			// A missing key or a wrong-typed value throws here; the catch below prints the table
			// name and a stack trace, and the columns keep the widths they already had.
			int object[] = properties.getArrayInt(key);
			int def[] = properties.getDefaultArrayInt(key);
			int cc = jtable.getColumnCount();
			int i = 0;
			for (Enumeration en = jtable.getColumnModel().getColumns(); 
					en.hasMoreElements(); 
					i++) {
				TableColumn col = (TableColumn)en.nextElement();
				// Stored widths are used only when their count equals the column count, otherwise
				// every column takes its default; for example, two stored widths on a three-column
				// table fall back to the defaults.
				if (cc == object.length) col.setPreferredWidth(object[i]);
				else col.setPreferredWidth(def[i]);
				col.setWidth(col.getPreferredWidth());
				} }
		catch (Exception ex)
		{ System.out.println(jtable.getName());
			handleIconError(ex); } }
	
	public int[] getColumnWidths(JTable jtable)
	{
		int[] object = new int[jtable.getColumnCount()];
		for (Enumeration en = jtable.getColumnModel().getColumns(); 
				en.hasMoreElements(); ) {
			TableColumn col = (TableColumn)en.nextElement();
			// Widths are indexed by model column rather than view order, so a dragged column still
			// saves its width under its own slot.
			int m = col.getModelIndex();
			object[m] = col.getWidth(); }
		return object;
	}
	
	protected JTable initHistoryTable(JTable jtable)
	{ 
		// The model is installed before the superclass setup runs, so that setup operates on this
		// model rather than a default one.
		jtable.setModel(new HistoryTableModel(this));
		super.initHistoryTable(jtable);
		
		return jtable; 
	}
	
	protected void onShown(ComponentEvent evt)
	{
		// Only the marker is reset, without sorting: rows are built in rising sequence order, so
		// ascending on column 0 already matches them.
		shr.setAscending(0);
		approved = true;
		this.history = new Vector(64);
		int count = 0;
		// Two-digit format gives keys EdtFile.01 to EdtFile.64 and sequence numbers that sort as
		// text in numeric order, "09" before "10".
		DecimalFormat nf = new DecimalFormat("00");
		for (int i = 0; i < 64; i++) {
			String k = keyPrefix+nf.format(i+1), 
				p = properties.getString(k);
			if (p == null || p.length() == 0) continue;
			String shortFileName = null;
			// Entries without a '/' or ending in '/' give no short name and are skipped; the
			// rewrite below then erases them.
			int j = p.lastIndexOf('/');
			if (j != -1) shortFileName = p.substring(j+1);
			if (shortFileName == null || shortFileName.length() == 0) continue;
			// build the history table model
			this.history.add(history.size(), "x\t"+nf.format(++count)+"\t"+shortFileName+"\t"+p);
		}
		
		// --- repopulate the global properties --- //
		
		for (int i = 0; i < 64; i++) {
			// Compacts the list: the n kept paths move to keys 01 to n and the remaining keys
			// become "", so a file stored at EdtFile.05 after four skipped entries moves to
			// EdtFile.01.
			String p = "";
			if (i < this.history.size()) {
				String v = this.history.elementAt(i).toString();
				StringTokenizer st = new StringTokenizer(v, "\t");
				// Skips the key, sequence and short name to reach the full path, the fourth token.
				st.nextToken(); st.nextToken(); st.nextToken();
					p = st.nextToken();
			}
			String k = keyPrefix+nf.format(i+1);
			properties.put(k, p);
		}
		
		if (history.size() != 0) {
			// Deferred because the table only sees the new rows when tableChanged runs below;
			// selecting row 0 earlier would be out of range.
			SwingUtilities.invokeLater(new Runnable() {
				public void run() {
			getHistoryTable().scrollRectToVisible(new Rectangle(0, 0, 1, 1));
			getHistoryTable().setRowSelectionInterval(0, 0);
			}});
			getOkButton().setEnabled(true);
		}
		else getOkButton().setEnabled(false);
		
		// Makes Enter in the dialog trigger OK.
		getDialog().getRootPane().setDefaultButton(getOkButton());
		// An event with only a model reports that all rows changed, so the table reloads from the
		// new history vector.
		getHistoryTable().tableChanged(new TableModelEvent(getHistoryTable().getModel()));
	}

	
	protected void onOkClicked(ActionEvent e)
	{
		approved = false;
		int row = getHistoryTable().getSelectedRow();
		// Column 2 of the model is the full path. With no selection the row is -1, the model
		// returns "", and "" is stored.
		Object val = getHistoryTable().getModel().getValueAt(row, 2);
		String p = val.toString();
		properties.put("LastFileName", p);
		properties.put("HistoryColumnsWidth", getColumnWidths(getHistoryTable()));
		getDialog().dispose();
	}

	protected void onCancelClicked(ActionEvent e)
	{
		approved = true;
		properties.put("HistoryColumnsWidth", getColumnWidths(getHistoryTable()));
		getDialog().dispose();
	}
	
	protected void onTableClicked(MouseEvent me)
	{
		if (me.getClickCount() == 2) {
			int row = getHistoryTable().rowAtPoint(me.getPoint());
			// rowAtPoint gives -1 below the last row, so double clicks on empty table space do
			// nothing; otherwise the click goes through the OK button, and OK uses the selected
			// row.
			if (row != -1) getOkButton().doClick();
		}
	}
	
	/** Each history row holds tab-separated sort key, sequence, file name and
	 *	full file name; the table shows the last three. */
	static class HistoryTableModel extends DefaultTableModel {
		
		private final RecentFilesDialog owner;
		
		HistoryTableModel(RecentFilesDialog owner) {
			this.owner = owner; }
		
		public boolean isCellEditable(int row, int col) {
			return false; }
		/**
		 * Reads the live history each time, so replacing owner.history, as sorting does, needs no
		 * model update beyond an event.
		 */
		public int getRowCount() {
			// also called from the superclass constructor, before owner is set
			if (owner == null || owner.history == null) return 0;
			return owner.history.size(); }
		
		public Object getValueAt(int row, int col) 
		{
			if (row<0 || row>=getRowCount()) return "";
			DecimalFormat nf = new DecimalFormat("00");
			// The leading sort key is dropped; the tokenizer needs all four fields to be present.
			String v = owner.history.get(row).toString();
			String k = owner.keyPrefix+nf.format(row+1);
			StringTokenizer st = new StringTokenizer(v, "\t");
			st.nextToken();
			String seq = st.nextToken();
			String shortFileName = st.nextToken();
			String p = st.nextToken();
			if (col == 0) return seq;
			if (col == 1) return shortFileName;
			return p;
		}
	}
	
	/** Header renderer that marks the sorted column and sorts the history
	 * when a header cell is clicked. */
	static class SortableHeaderRenderer extends DefaultTableCellRenderer {
		
		final JTableHeader h;
		
		int ascendingColumn, descendingColumn;
		private final RecentFilesDialog owner;
		
		public SortableHeaderRenderer(RecentFilesDialog owner, JTableHeader header) {
			this.owner = owner;
			ascendingColumn = 0; descendingColumn = -1; h = header;
			h.setDefaultRenderer(this);
			h.addMouseListener(new HeaderClickListener(this));
		}
		 
		/**
		 * @return  non-negative value if sorted, negative value otherwise. 
		 */
		public int getSortedColumn() { return ascendingColumn != -1 ? 
			ascendingColumn : descendingColumn; }
		/**
		 * Only an ascending sort counts; a descending column gives false even though
		 * getSortedColumn returns it.
		 */
		public boolean isSorted() { return ascendingColumn!=-1? true: false; }
		
		public void setAscending(int column) {
			ascendingColumn = column; descendingColumn = -1; 
		}
		
		/**
		 * The key for the column is written into each row first, and then the rows are handed to
		 * VectorSorter.
		 */
		public void sortAscending(int column) {
			reorderColumns(column);
			owner.history = new VectorSorter().sorted(owner.history);
		}
		
		public void setDescending(int column) {
			descendingColumn = column; ascendingColumn = -1; 
		}
		
		public void sortDescending(int column) {
			reorderColumns(column);
			owner.history = new VectorSorter().sorted(owner.history, false);
		}
		
		/** Puts the sort key for the given column (0, 1, 2) in front of each history row. */
		private void reorderColumns(int column) {
			for (int i = 0; i < owner.history.size(); i++) {
				String v = owner.history.get(i).toString();
				String iconImage, seq, shortFileName, p;
				StringTokenizer st = new StringTokenizer(v, "\t");
				iconImage = st.nextToken();
					seq = st.nextToken();
					shortFileName = st.nextToken();
					p = st.nextToken();
				// Column 0 uses the padded sequence. Column 1 appends path and sequence to the
				// name, so rows with the same name still get distinct keys. Column 2 uses the
				// path. Any other column keeps the previous key.
				if (column == 0) iconImage = seq; else if (column == 1) iconImage = 
					shortFileName + " " + p + " " + seq; 
					else if (column == 2) iconImage = p;
				owner.history.set(i, iconImage+"\t"+seq+"\t"+shortFileName+"\t"+p);
			}
		}
				
		public Component getTableCellRendererComponent(
				JTable jtable, Object obj, boolean selected, boolean hasFocus, int row, int col) {
			if (jtable != null) {
				JTableHeader h = jtable.getTableHeader();
				// Compared by model index, so the marker stays with its column after the user
				// reorders the columns.
				int modelCol = jtable.convertColumnIndexToModel(col);
				if (h != null) {
					setForeground(h.getForeground());
					setBackground(UIManager.getColor("control"));
					setFont(h.getFont());
					String name;
					// the name tells paint() which marker to draw
					if (ascendingColumn == modelCol) name = "sortedA"; else	
						if (descendingColumn == modelCol) name = "sortedD"; else name = "nosorted";
					setName(name);
				}
			}
			
			// finally, set the new text
			setText((obj == null) ? "" : obj.toString());
			
			setBorder(UIManager.getBorder("TableHeader.cellBorder"));
			setHorizontalAlignment(SwingConstants.CENTER);
			
			return this; 
		}
		
		/** Draws a triangle marker at the right of a sorted column's header. */
		public void paint(Graphics g) { super.paint(g); 
			Color mid = UIManager.getColor("controlShadow");
			Color highlight = Color.white;
			Color markerColor = new Color(180, 230, 255);
			int w = 7, h = 6;
			// The marker box is 7 by 6 pixels, placed 14 pixels from the right edge and centered
			// vertically; a 100 by 20 header puts it at x 86 to 93 and y 7 to 13.
			int x = getWidth() - w * 2; 
				int y = getHeight()/2 - h/2;
			// The ascending marker is a triangle with a flat top edge and its tip at the bottom.
			if ("sortedA".equals(new StringBuffer().append("").append(getName()).toString())) {
				int px[] = new int[4]; 
					int py[] = new int[4]; 
				px[0] = x; px[1] = x+w; 
					px[2] = x+4; px[3] = x; 
				py[0] = y; py[1] = y; 
					py[2] = y+h; py[3] = y;
				g.setColor(markerColor); g.fillPolygon(px, py, 4);
				g.setColor(mid); g.drawLine(x, y, x+w, y);
				g.setColor(mid); g.drawLine(x, y, x+3, y+h);
				g.setColor(highlight); g.drawLine(x+w, y, x+4, y+h);
			}
			else if ("sortedD".equals(new StringBuffer().append("").append(getName()).toString())) {
			// The descending marker is the same triangle flipped, with a flat bottom edge and its
			// tip at the top.
			int px[] = new int[4]; 
			int py[] = new int[4]; 
			px[0] = x;			py[0] = y+h; 
			px[1] = x+4; 		py[1] = y; 
			px[2] = x+w;		py[2] = y+h; 
			px[3] = x;			py[3] = y+h;
			
			// fill in the arrow like shape 
			g.setColor(markerColor); 
			g.fillPolygon(px, py, 4);
			
			// dark bottom edge
			g.setColor(mid); 
			g.drawLine(x, y+h, x+w, y+h);
			
			// dark left edge
			g.setColor(mid); 
			g.drawLine(x, y+h, x+3, y);
			
			// white right edge
			g.setColor(highlight); 
			g.drawLine(x+w, y+h, x+4, y); 
			}
		}
		static class HeaderClickListener extends MouseAdapter {
			final SortableHeaderRenderer shr;
			HeaderClickListener(SortableHeaderRenderer shr)
				{ this.shr = shr; }
			public void mouseClicked(MouseEvent evt) {
				// A click count of 2 is ignored, so the second click of a double click does not
				// reverse the sort that the first click just applied.
				if (evt.getClickCount() == 2) {
					return;
				}
				final SortableHeaderRenderer renderer = shr;
				// gets the underlying table.
				final JTable table = renderer.h.getTable();
				// make sure that the column was clicked.
				int col = table.columnAtPoint(evt.getPoint());
				if (col != -1) {
					Rectangle r = renderer.h.getHeaderRect(col);
					
					// the "model-based"-column was clicked in the index.
					int modelCol = table.convertColumnIndexToModel(col);
					// will not do anything, if the cursor is not
					// located inside this small region.
					Rectangle m = new Rectangle(r.x+3, r.y+3, r.width-6, r.height-6);
					// Clicks within 3 pixels of the header cell's edges are ignored, which keeps
					// clicks on a column border from sorting.
					if (m.contains(evt.getPoint())) {
						// A click on the current ascending column switches it to descending; any
						// other click, including one on the descending column, sorts ascending, so
						// repeated clicks alternate.
						if (renderer.ascendingColumn == modelCol) {
							renderer.setDescending(modelCol);
							renderer.sortDescending(modelCol);
						}
						else {
							renderer.setAscending(modelCol);
							renderer.sortAscending(modelCol);
						}
						
						// refresh the header and the table after sorting.
						SwingUtilities.invokeLater(new Runnable() { 
						public void run() {
							renderer.h.setVisible(false);
							// The header is hidden while the header-row event and the data-changed
							// event are fired, and then shown again, so it repaints with the new
							// marker and the table re-reads the sorted rows.
							table.tableChanged(new TableModelEvent(table.getModel(), TableModelEvent.HEADER_ROW));
							((DefaultTableModel)table.getModel()).fireTableDataChanged();
							renderer.h.getTable().scrollRectToVisible(new Rectangle(0, 0, 1, 1));
							if (renderer.h.getTable().getRowCount() > 0)
								renderer.h.getTable().setRowSelectionInterval(0, 0);
							renderer.invalidate();
							renderer.validate();						
							renderer.h.setVisible(true);
						} });
					}
				}
			}
		}
	}
	
	/** Renders cells centered. */
	public static class CenteredHeaderRenderer extends DefaultTableCellRenderer
	{
		private final RecentFilesDialog owner;
		
		/**
		 * Used as the cell renderer of the sequence column, so the numbers appear centered.
		 */
		public CenteredHeaderRenderer(RecentFilesDialog owner) 
			{ this.owner = owner;
			setHorizontalAlignment(SwingConstants.CENTER); }

	}

}
