/*
 * Models the cells of a GridBagLayout panel while a child object is dragged over it, and chooses
 * the grid row and column where the dragged object lands. The constructor builds the model once
 * from the panel's current layout dimensions and the mouse point. It places each child in its
 * cell, marks cells spanned by multi-cell children, drops empty zero-size rows and columns, then
 * calls updateGridPosition. That method may insert blank rows or columns depending on where in an
 * occupied cell the mouse falls. It then renumbers each child whose grid position changed,
 * applying the dragged object last.
 */
package jbc.ide;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.GridBagLayout;
import java.awt.Point;
import java.awt.Rectangle;
import java.util.Vector;

import javax.swing.JComponent;

class GridLayoutEditor
{
    /**
     * Vector of rows, each a Vector of GridCell with one entry per column; rows keep the same
     * length because inserts and removals touch every row. Stays null when the parent offers no
     * GridBagLayout panel.
     */
    private Vector rows = null;
    IdeObj parentObj;
    /**
     * Mouse point in panel coordinates, fixed at construction and read by every position and
     * drop-zone query.
     */
    int mouseX,mouseY;
    JComponent panel;

    int getColumnCount()
    {
	if (rows == null || rows.size() == 0)
	    return 0;
	// The column count is taken from row 0, relying on all rows being equal in length.
	return ((Vector)rows.get(0)).size();
    }


    void updateGridPosition(IdeObj dragObj)
    {
	if (rows == null || parentObj == null)
	    return;
	int x,y;

	GridBagLayout layout =
	    (GridBagLayout)panel.getLayout();
	
	Dimension dim = layout.preferredLayoutSize(panel);
	Point origin = layout.getLayoutOrigin();
	// -1 means not yet found; a mouse past the panel's preferred right or bottom edge instead
	// selects one past the last column or row, which appends.
	x = -1;
	y = -1;

	// If the mouse is outside the preferred size of the
	// full panel, then set x or y to be the end of the
	// components array

	if (origin.x + dim.width < mouseX)
	    x = getColumnCount();
	if (origin.y + dim.height < mouseY)
	    y = rows.size();

	Point p = new Point(mouseX,mouseY);

	GridCell cellContainingMouse = null;

	for (int i=0;i<rows.size();i++) {
	    Vector thisRow = (Vector)rows.get(i);

	    for (int j=0;j<thisRow.size();j++) {
		GridCell gc = (GridCell)thisRow.get(j);
		// Later cells overwrite earlier ones, so when bounds overlap, the last matching cell in
		// row-major order wins.
		if (gc.getBounds().contains(p))
		    cellContainingMouse = gc;
		// Zero-size cells, such as those made by insertRow or insertColumn, never match a row or
		// column band.
		if (gc.getWidth() == 0 || gc.getHeight() == 0)
		    continue;
		if (gc.getY() <= mouseY &&
		    gc.getY() + gc.getHeight() > mouseY)
		    y = i;
		if (gc.getX() <= mouseX &&
		    gc.getX() + gc.getWidth() > mouseX)
		    x = j;
	    }
	}

	if (cellContainingMouse != null) {
	    IdeObj inObj = cellContainingMouse.getObj();
	    // Dropping onto another occupied cell opens a new row or column beside it instead of
	    // stacking. North inserts at y so the occupant shifts down, south inserts after it, and
	    // east and west do the same for columns.
	    if (inObj != null && inObj != dragObj) {
		int dropZone = getDropZone(cellContainingMouse);
		if (dropZone == 1) // North plus CenterX
		    insertRow(y);
		else if (dropZone == 2) {// East plus CenterY
		    x++;
		    insertColumn(x);
		}
		else if (dropZone == 3) { // South plus CenterX
		    y++;
		    insertRow(y);
		}
		else if (dropZone == 4) { // West plus CenterY
		    insertColumn(x);
		}
	    }
	}

	// The mouse is left of or above every cell, so a new first column or row is opened and the
	// drop goes there.
	if (x < 0) {
	    x = 0;
	    insertColumn(0);
	}
	if (y < 0) {
	    y = 0;
	    insertRow(0);
	}

	// First apply anything but the dragObj

	for (int i=0;i<rows.size();i++) {
	    Vector thisRow = (Vector)rows.get(i);

	    for (int j=0;j<thisRow.size();j++) {
		GridCell gc = (GridCell)thisRow.get(j);
		IdeObj changeObj = gc.getObj();

		// Each other child takes its current model indices, which already include any inserted row
		// or column. For example, a north drop on row 2 inserts a row there, the occupant moves
		// from gridY 2 to 3, and the dragged object gets 2.
		if (changeObj != null && changeObj != dragObj) {
		    if (changeObj.getGridX() != j)
			changeObj.applyGridX(j,false);
		    if (changeObj.getGridY() != i)
			changeObj.applyGridY(i,false);
		}
	    }
	}
		    
	// Second apply the dragObj's new position
	if (dragObj.getGridX() != x)
	    dragObj.applyGridX(x,false);
	if (dragObj.getGridY() != y)
	    dragObj.applyGridY(y,false);
    }


    /**
     * Debug dump to standard output: the dragged object's current row/column and name, then one
     * tab-separated line per cell with its bounds, covered flag and occupant.
     */
    protected void printGrid(IdeObj dragObj) {
	System.out.println("Change "+dragObj.getGridY()+"/"+dragObj.getGridX()+" "+dragObj.getName());

	for (int i=0;i<rows.size();i++) {
	    Vector thisRow = (Vector)rows.get(i);
	    for (int j=0;j<thisRow.size();j++) {
		GridCell gc = (GridCell)thisRow.get(j);
		IdeObj changeObj = gc.getObj();
		System.out.println(""+i+"/"+j+" "+gc.toString());
	    }
	}
    }

    /**
     * Returns the bounds of the cell under the mouse, or null when there is no grid or no matching
     * cell. Scanning backwards keeps the lowest-index match, unlike updateGridPosition, which
     * keeps the highest.
     */
    protected Rectangle getBoundsAtPoint() {
	// return the bounds of the cell at the mouse position.
	if (rows == null || parentObj == null)
	    return null;

	GridBagLayout layout =
	    (GridBagLayout)panel.getLayout();
	
	Dimension dim = layout.preferredLayoutSize(panel);
	Point origin = layout.getLayoutOrigin();
	Point p = new Point(mouseX,mouseY);
	GridCell cellContainingMouse = null;

	for (int y=rows.size()-1;y>=0;y--) {
	    Vector thisRow = (Vector)rows.get(y);

	    for (int x=thisRow.size()-1;x>=0;x--) {
		GridCell gc = (GridCell)thisRow.get(x);
		if (gc.getBounds().contains(p)) {
		    cellContainingMouse = gc;
		}
	    }
	}

	if (cellContainingMouse == null)
	    return null;

	return cellContainingMouse.getBounds();
    }


    GridLayoutEditor(IdeObj parent,IdeObj dragObj,int mouseX,int mouseY)
    {
	// Any failure while building is printed and swallowed, so construction never throws but may
	// leave no grid or a partial one; query methods return early only when the grid is null.
	try {
	    buildGrid(parent,dragObj,mouseX,mouseY);
	}
	catch (Throwable t) {
	    t.printStackTrace();
	}
    }

    private void buildGrid(IdeObj parent,IdeObj dragObj,int mouseX,int mouseY)
    {
	parentObj = parent;
	this.mouseX = mouseX;
	this.mouseY = mouseY;

	// A parent without layout support, a non-JComponent view or a layout other than GridBagLayout
	// leaves rows null, so later calls do nothing.
	if (parent == null || (!parent.isLayoutSupported())) {
	    return;
	}
	
	Component comp = parent.getGuiComponent();
	if (!(comp instanceof JComponent)) {
	    return;
	}
	panel = (JComponent)comp;

	if (!(panel.getLayout() instanceof GridBagLayout)) {
	    return;
	}

	GridBagLayout layout =
	    (GridBagLayout)panel.getLayout();
	
	Dimension dim = layout.preferredLayoutSize(panel);
	Point origin = layout.getLayoutOrigin();
	// dims[0] holds column widths and dims[1] row heights; cells are placed by summing them from
	// the layout origin, so origin x 5 with widths {30,50} gives cells at x 5 and 35.
	int [][] dims = layout.getLayoutDimensions();

	rows = new Vector();
	int cy = origin.y;
	for (int i=0;i<dims[1].length;i++) {
	    int cx = origin.x;
	    Vector myCols = new Vector();
	    rows.add(myCols);
	    for (int j=0;j<dims[0].length;j++) {
		myCols.add(new GridCell(cx,cy,dims[0][j],dims[1][i]));
		cx += dims[0][j];
	    }
	    cy += dims[1][i];
	}

	int children = parent.getChildrenCount();
	for (int i=0;i<children;i++) {
	    IdeObj childObj = parent.getChild(i);
	    // Only component children with a non-negative row are placed; a negative column also
	    // leaves the child unplaced. The dragged object is left out so its old cell counts as
	    // empty.
	    if (!childObj.isComponent())
		continue;
	    if (childObj == dragObj)
		continue;
	    if (childObj.getGridY() < 0)
		continue;

	    Vector vrow = (Vector)rows.get(childObj.getGridY());
	    if (childObj.getGridX() >= 0) {
		GridCell gc = (GridCell)vrow.get(childObj.getGridX());
		gc.setObj(childObj);
	    }
	}

	// now mark the covered segments

	for (int y=0;y<rows.size();y++) {
	    Vector thisRow = (Vector)rows.get(y);

	    for (int x=0;x<thisRow.size();x++) {
		GridCell gc = (GridCell)thisRow.get(x);
		IdeObj changeObj = gc.getObj();
		if (changeObj == null)
		    continue;
		
		// A child spanning n columns or rows marks the next n-1 cells to the right or below as
		// covered, and its own cell too when it spans more than one, so none of them is removed as
		// empty.
		for (int j=1;j<changeObj.getGridWidth();j++) {
		    GridCell removeCell = (GridCell)thisRow.get(x+j);
		    removeCell.setCovered(true);
		    gc.setCovered(true);
		}
		for (int j=1;j<changeObj.getGridHeight();j++) {
		    Vector row2 = (Vector)rows.get(y+j);
		    GridCell removeCell = (GridCell)row2.get(x);
		    removeCell.setCovered(true);
		    gc.setCovered(true);
		}
	    }
	}

	// now remove empty rows.

	for (int y=0;y<rows.size();) {
	    Vector thisRow = (Vector)rows.get(y);

	    // A row is removed only when this sum stays zero. Any covered or occupied cell adds 1 and
	    // an empty cell adds its height, so only rows made entirely of empty zero-height cells go.
	    int emptycells = 0;

	    for (int x=0;x<thisRow.size();x++) {
		GridCell gc = (GridCell)thisRow.get(x);
		if (!gc.isCovered() && gc.getObj() == null)
		    emptycells += gc.getHeight();
		else
		    emptycells++;
	    }
	    if (emptycells == 0)
		rows.remove(y);
	    else
		y++;
	}

	// now remove empty columns

	int cols = getColumnCount();

	// Same rule for columns, using cell widths. Removal deletes index x from every row, and the
	// loop retries the same x because the next column has shifted into it.
	for (int x=0;x<cols;) {
	    int emptycells = 0;

	    for (int y=0;y<rows.size();y++) {
		Vector thisRow = (Vector)rows.get(y);

		GridCell gc = (GridCell)thisRow.get(x);
		if (!gc.isCovered() && gc.getObj() == null)
		    emptycells += gc.getWidth();
		else
		    emptycells++;
	    }
	    if (emptycells == 0) {
		for (int y=0;y<rows.size();y++) {
		    Vector thisRow = (Vector)rows.get(y);
		    thisRow.remove(x);
		}
		cols--;
	    }
	    else
		x++;
	}

	// now find the new grid position
	updateGridPosition(dragObj);
    }

    /**
     * Builds a new row of blank zero-size cells, one per current column, and inserts it at index y
     * so later rows shift down.
     */
    private Vector insertRow(int y)
    {
	int cols = getColumnCount();

	Vector vrow = new Vector(cols);
	for (int i=0;i<cols;i++) {
	    GridCell gc = new GridCell(0,0,0,0);
	    vrow.add(gc);
	}
	rows.add(y,vrow);
	return vrow;
    }

    /**
     * Adds a blank zero-size cell at index x in every row, shifting later columns right.
     */
    private void insertColumn(int x)
    {
	for (int y=0;y<rows.size();y++) {
	    Vector vrow = (Vector)rows.get(y);
	    if (vrow == null)
		continue;
	    GridCell gc = new GridCell(0,0,0,0);
	    vrow.add(x,gc);
	}
    }
	    

    protected int getDropZone(GridCell gc) {
    	return getDropZone(gc.getBounds());
    }

	    protected int getDropZone(Rectangle r) {
		return getDropZone(r.x, r.y, r.width, r.height);
	    }

	    /**
	     * Splits the cell into zones by mouse position: 0 outside, 4 for the left quarter, 2 for
	     * the right quarter, 1 for the upper half of the middle, else 3. The east rectangle
	     * reaches past the cell, but the first test bounds it. For a cell at 0,0 sized 100x40,
	     * (10,20) gives 4, (80,5) gives 2, (50,10) gives 1 and (50,30) gives 3.
	     */
	    protected int getDropZone(int x,int y,int width,int height) {
		Point p = new Point(mouseX,mouseY);
		
		if (!(new Rectangle(x,y,width,height).contains(p)))
		    return 0;
		if ((new Rectangle(x,y,width/4,height).contains(p)))
		    return 4; // West plus CenterY
		if (new Rectangle(x+width-(width/4),
				  y,
				  width+width-(width/4),
				  height).contains(p))
		    return 2; // East plus CenterY
		if (new Rectangle(x+(width/4),y,width/2,height/2).contains(p))
		    return 1; // North plus CenterX
		return 3; // South plus CenterX
	    }

    /**
     * One model cell: its pixel bounds, whether a spanning child covers it, and the child placed
     * in it, if any.
     */
    class GridCell
    {

	public String toString() {
	    String st = "\tx="+bounds.x;
	    st += "\ty="+bounds.y;
	    st += "\tw="+bounds.width;
	    st += "\th="+bounds.height;
	    st += "\tc="+covered;
	    if (obj == null)
		st += "\tObj=null";
	    else
		st += "\tObj="+obj.getName();
	    return st;
	}

	Rectangle bounds;
	boolean covered;
	IdeObj obj;

	GridCell(int x,int y,int w,int h) {
	    bounds = new Rectangle();
	    bounds.x = x;
	    bounds.y = y;
	    bounds.width = w;
	    bounds.height = h;
	    covered = false;
	}

	protected Rectangle getBounds()
	{
	    return bounds;
	}

	protected void setBounds(Rectangle r)
	{
	    bounds = r;
	}

	protected boolean isCovered()
	{
	    return covered;
	}

	protected void setCovered(boolean b)
	{
	    covered = b;
	}

	protected IdeObj getObj()
	{
	    return obj;
	}

	protected void setObj(IdeObj obj)
	{
	    this.obj = obj;
	}

	protected int getX() {
	    return bounds.x;
	}
	protected void setX(int x) {
	    bounds.x = x;
	}
	protected int getY() {
	    return bounds.y;
	}
	protected void setY(int y) {
	    bounds.y = y;
	}
	protected int getWidth() {
	    return bounds.width;
	}
	protected void setWidth(int width) {
	    bounds.width = width;
	}
	protected int getHeight() {
	    return bounds.height;
	}
	protected void setHeight(int height) {
	    bounds.height = height;
	}
    }
}
