package jbc.ide;
import java.awt.Component;
import java.awt.Container;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.Insets;
import java.beans.PropertyChangeListener;
import java.text.DecimalFormat;
import java.util.Vector;
import javax.swing.JComponent;
import javax.swing.JSplitPane;

public class IdeObj implements PropertyChangeListener {
    private DesignDocument model;
    private IdeObj parent;
    private ObjectList attributes;
    private String name;
    private long timestamp;
    private long flags;
    private static Component sharedComponent;
    private Cursor customCursor;
    private Cursor defaultCursor;

    /**
     * Reorders the children by their position (grid position for layout 6, coordinates otherwise)
     */

    public final void reorderChildren() {
        boolean oldRcvEnable = isRcvEnable();

        // RcvStartUnitOfWork returning false means a new unit is being recorded, so the children's
        // current document indices are stored as the undo block. Otherwise the stored undo block
        // is read past, so the redo block written below lands after it.
        if (!RcvStartUnitOfWork("Change", "reorderChildren", "Reorder Children", true)) {
            int[] movements_undo = new int[getChildrenCount()];
            for (int nChange = 0; nChange < movements_undo.length; nChange++) {
                IdeObj child = getChild(nChange);
                movements_undo[nChange] = model.indexOf(child);
            }
            RcvWriteObject(movements_undo);
        } else {
            RcvReadObject();
        }

        int childCount = getChildrenCount();
        // One sort key per child. A component at grid row 2, column 3 with document index 15 gives
        // "0002:0003/0015". A non-component at child position 1 with index 7 gives
        // "-001:0001/0007".
        String strings[] = new String[childCount];
        // The "0000" pattern pads to four digits, so values 0..9999 compare in numeric order as
        // strings. Larger values get more digits, and negative ones get a leading "-".
        DecimalFormat df = new DecimalFormat("0000");
        for (int nIndex = 0; nIndex < strings.length; nIndex++) {
            IdeObj child = getChild(nIndex);
            String key = "";

            if (getLayout() == 6) {
                if (child.isComponent())
                    key += df.format(child.getGridY()) + ":" + df.format(child.getGridX());
                else
                    key += "-001" + ":" + df.format(getChildPosition(child));

                // The document index suffix makes keys unique even when coordinates tie, and it is
                // the only part the loop below parses back.
                key += "/" + df.format(model.indexOf(child));
            } else {
                if (child.isComponent())
                    key += df.format(child.getY()) + ":" + df.format(child.getX());
                else
                    key += "-001" + ":" + df.format(getChildPosition(child));

                key += "/" + df.format(model.indexOf(child));
            }

            strings[nIndex] = key;
        }

        Vector movements = new VectorSorter().sortObjects(strings);

        // This next operation must not fire messages... so disable rcv across this
        setRcvEnable(false);
        int[] movements_redo = new int[childCount];
        for (int nIndex = 0; nIndex < movements_redo.length; nIndex++) {
            String string = movements.get(nIndex).toString();

            // the document index follows the "/" in the sort key
            String k = string.substring(string.indexOf("/") + 1);
            // This throws NumberFormatException if a key lacks the digits after "/". Every key
            // built above has them.
            int pos = new Integer(k).intValue();
            IdeObj child = model.getObject(pos);
            movements_redo[nIndex] = pos;

            // The child at sorted slot nIndex moves to child index nIndex, so the final order
            // follows the sorted keys.
            moveChild(child, nIndex);
        }
        setRcvEnable(oldRcvEnable);
        RcvWriteObject(movements_redo);

        RcvEndUnitOfWork();
    }

    /**
     * Undo operation for change of parent and position
     */

    public final void changeParentAndPositionUndo(String operation, String description) {
        boolean oldRcvEnable = isRcvEnable();
        setRcvEnable(false);

        int oldTypeId;
        int newTypeId;
        int oldX;
        int oldY;
        int[] newGridX_undo;
        int[] newGridY_undo;
        IdeObj newParent;

        // The fields are read in the same order changeParentAndPosition wrote its undo block. The
        // first int is the old parent's object position, the second the old child position.
        oldTypeId = RcvReadInt();
        newTypeId = RcvReadInt();

        // old coordinates of the object
        oldX = RcvReadInt();
        oldY = RcvReadInt();
        newGridX_undo = (int[]) RcvReadObject();
        newGridY_undo = (int[]) RcvReadObject();

        newParent = model.getObject(oldTypeId);
        // The object is registered with the model before reparenting. It is removed again below
        // when the root parent lacks flag bit 1.
        model.onObjectAdded(this);
        setParentAt(newParent, newTypeId);

        // Set the position of our object
        setX(oldX);
        setY(oldY);

        // restore the grid parameters
        for (int nIndex = 0; nIndex < newGridX_undo.length; nIndex++) {
            IdeObj newChild = newParent.getChild(nIndex);
            newChild.applyGridX(newGridX_undo[nIndex], false);
            newChild.applyGridY(newGridY_undo[nIndex], false);
        }

        if (!getRootParent().isFlagSet(1L)) {
            model.onObjectRemoved(this);
        }

        updateComponentBounds(); // This new position needs to be updated in the visual component
        setRcvEnable(oldRcvEnable);
    }

    /**
     * Redo operation for change of parent and position
     */

    public final void changeParentAndPositionRedo(String operation, String description) {
        boolean oldRcvEnable = isRcvEnable();
        setRcvEnable(false);

        int newParent_redo;
        int newPos_redo;
        int newX;
        int newY;
        int[] newGridX_redo;
        int[] newGridY_redo;
        IdeObj newParent;

        // This skips the six undo entries (four ints, two arrays) so the reads below get the redo
        // block.
        RcvReadInt(); // dump Undo
        RcvReadInt();
        RcvReadInt();
        RcvReadInt();
        RcvReadObject();
        RcvReadObject();

        newParent_redo = RcvReadInt();
        newPos_redo = RcvReadInt();

        // The new values
        newX = RcvReadInt();
        newY = RcvReadInt();
        newGridX_redo = (int[]) RcvReadObject();
        newGridY_redo = (int[]) RcvReadObject();

        newParent = model.getObject(newParent_redo);
        model.onObjectAdded(this);
        setParentAt(newParent, newPos_redo);

        // Set the position of our object
        setX(newX);
        setY(newY);

        // restore the grid parameters
        for (int nIndex = 0; nIndex < newGridX_redo.length; nIndex++) {
            IdeObj newChild = newParent.getChild(nIndex);
            newChild.applyGridX(newGridX_redo[nIndex], false);
            newChild.applyGridY(newGridY_redo[nIndex], false);
        }

        if (!getRootParent().isFlagSet(1L)) {
            model.onObjectRemoved(this);
        }

        updateComponentBounds();
        setRcvEnable(oldRcvEnable);
    }

    /**
     * Moves this object to a new parent and position, recording undo and redo data
     */
    public final void changeParentAndPosition(IdeObj newParent, int region, int newX, int newY) {
        boolean oldRcvEnable = isRcvEnable();

        int[] newGridX_undo;
        int[] newGridY_undo;
        int[] newGridX_redo;
        int[] newGridY_redo;

        if (!RcvStartUnitOfWork("Change", "changeParentAndPosition", "Parent And Position", true)) {
            if (getParent() != null) {
                // An object with no parent records -1 for both values.
                RcvWriteInt(getParent().getObjectPosition()); // old parent
                RcvWriteInt(getParent().getChildPosition(this));// old position
            } else {
                RcvWriteInt(-1);
                RcvWriteInt(-1);
            }
            // Record the old position
            RcvWriteInt(getX());
            RcvWriteInt(getY());

            // Record the grid positions of the old siblings
            int nKids = 0;
            // With no parent nKids stays 0, so the loop never dereferences getParent().
            if (getParent() != null)
                nKids = getParent().getChildrenCount();
            newGridX_undo = new int[nKids];
            newGridY_undo = new int[nKids];
            for (int nIndex = 0; nIndex < newGridX_undo.length; nIndex++) {
                IdeObj newChild = getParent().getChild(nIndex);
                newGridX_undo[nIndex] = newChild.getGridX();
                newGridY_undo[nIndex] = newChild.getGridY();
            }
            RcvWriteObject(newGridX_undo);
            RcvWriteObject(newGridY_undo);
        } else {
            // This reads past the earlier undo block so the redo entries written below follow it
            // in the stream.
            RcvReadInt();
            RcvReadInt();
            RcvReadInt();
            RcvReadInt();
            RcvReadObject();
            RcvReadObject();
        }

        if (newParent != null) {
            RcvWriteInt(newParent.getObjectPosition());
            RcvWriteInt(newParent.getChildPosition(this));
        } else {
            RcvWriteInt(-1);
            RcvWriteInt(-1);
        }
        RcvWriteInt(newX);
        RcvWriteInt(newY);

        // While recording is off, setParent, setX and setY do not start units of their own. setX
        // would otherwise call ChangePositionSize.
        setRcvEnable(false);
        new GridLayoutEditor(newParent, this, newX, newY + getHeight());
        model.onObjectAdded(this);
        setParent(newParent);

        // Set the position of our object
        setX(newX);
        setY(newY);
        setRcvEnable(oldRcvEnable);

        // Sibling grid positions are captured after the move, so redo restores the post-move grid.
        int nKids = 0;
        if (newParent != null)
            nKids = newParent.getChildrenCount();
        newGridX_redo = new int[nKids];
        newGridY_redo = new int[nKids];
        for (int nIndex = 0; nIndex < newGridX_redo.length; nIndex++) {
            IdeObj newChild = newParent.getChild(nIndex);
            newGridX_redo[nIndex] = newChild.getGridX();
            newGridY_redo[nIndex] = newChild.getGridY();
        }
        RcvWriteObject(newGridX_redo);
        RcvWriteObject(newGridY_redo);

        RcvEndUnitOfWork();

        // notify when the object ends up without a parent
        if (parent == null)
            firePropertyChange("AddToRoot", null, this);
    }

    /**
     * Moves this object to a new parent, keeping its current position
     */
    protected final void changeParentKeepPosition(IdeObj newParent) {
        changeParentAndPosition(newParent, -1, getX(), getY());
    }

    protected final void setParentAndPosition(IdeObj parent, int x, int y) {
        changeParentAndPosition(parent, -1, x, y);
    }

    protected final void setParentAt(IdeObj newParent, int index) {
        // Returning when the parent is unchanged avoids detaching and reattaching the same child.
        if (parent == newParent)
            return;
        if (parent != null)
            parent.removeChild(this);
        parent = newParent;
        if (newParent != null) {
            int newRegion = getRegion();
            // danger! the region may be in use
            if (!isFreeRegion(newRegion)) {
                // A negative free region is used as its absolute value.
                newRegion = getFreeRegion();
                if (newRegion < 0)
                    newRegion = -newRegion;
            }

            boolean oldRcvEnable = isRcvEnable();
            // The region change is part of the reparenting, so it is not recorded separately.
            setRcvEnable(false);
            setRegion(newRegion);
            setRcvEnable(oldRcvEnable);

            // If the child is already in the new parent's list it is moved, not attached twice.
            if (newParent.attributes.indexOf(this) == -1) {
                newParent.attachChild(this, index);
            } else
                newParent.moveChild(this, index);
        }
    }

    protected final void setParent(IdeObj newParent) {
        setParentAt(newParent, -1);
    }

    /**
     * To set the parent by unique ID
     */
    protected final void setParentFromIdAt(int nId, int index) {
        // An id of -1 leaves the current parent unchanged rather than clearing it.
        if (nId != -1)
            setParentAt(model.getObject(nId), index);
    }

    protected final void setParentFromId(int nId) {
        if (nId != -1)
            setParent(model.getObject(nId));
    }

    protected final void relayoutChildren() {
        for (int nix = 0, Last = getChildrenCount(); nix < Last; ++nix) {
            IdeObj child = getChild(nix);
            child.updateComponentBounds();
        }
    }

    protected void updateComponentBounds() {
        Component cmpVisual = getMasterGuiComponent();
        if (cmpVisual instanceof Component) {

            Container con = cmpVisual.getParent();

            if (con instanceof JSplitPane) {
                JSplitPane splitPane = (JSplitPane) con;

                Insets insets = splitPane.getInsets();

                int iOrient = splitPane.getOrientation();

                // The old location is kept for the DividerLocation change event fired below.
                int oldDivLocation = splitPane.getDividerLocation();
                // Minimize both sides first, so only the divider location decides the sizes
                JComponent topComponent = (JComponent) splitPane.getTopComponent();
                topComponent.setPreferredSize(new Dimension(0, 0));
                topComponent.setMinimumSize(new Dimension(0, 0));

                JComponent bottomComponent = (JComponent) splitPane.getBottomComponent();
                bottomComponent.setPreferredSize(new Dimension(0, 0));
                bottomComponent.setMinimumSize(new Dimension(0, 0));

                // The divider is placed from this object's own size. In a horizontal split the top
                // side gets width plus the left inset, e.g. 120 + 3 = 123. The bottom side gets
                // pane width minus divider size, width and right inset, e.g. 500 - 5 - 120 - 2 =
                // 373.
                if (cmpVisual == splitPane.getTopComponent()) {
                    if (iOrient == JSplitPane.HORIZONTAL_SPLIT) {
                        int nBound = insets != null ? insets.left : 0;
                        splitPane.setDividerLocation(getWidth() + nBound);
                    } else {
                        int nBound = insets != null ? insets.top : 0;
                        splitPane.setDividerLocation(getHeight() + nBound);
                    }

                } else {

                    if (iOrient == JSplitPane.HORIZONTAL_SPLIT) {
                        int nBound = insets != null ? insets.right : 0;
                        splitPane.setDividerLocation(splitPane.getWidth() - splitPane.getDividerSize() - getWidth() - nBound);
                    } else {
                        int nBound = insets != null ? insets.bottom : 0;
                        splitPane.setDividerLocation(splitPane.getHeight() - splitPane.getDividerSize() - getHeight() - nBound);
                    }
                }

                int newDivPos = splitPane.getDividerLocation();
                // This path assumes a parent object exists.
                getParent().firePropertyChange("DividerLocation", oldDivLocation, newDivPos);
                // Split pane children are sized only through the divider, so the location and size
                // code below is skipped.
                return;
            }

            cmpVisual.setSize(getWidth(), getHeight());

            if (isRootGUI())
                cmpVisual = cmpVisual.getParent(); // the root GUI is placed through its parent

            if (cmpVisual instanceof Component) {
                cmpVisual.setLocation(getX(), getY());
                cmpVisual.setSize(getWidth(), getHeight());

                // We have to override the settings that have changed
                if (cmpVisual instanceof JComponent) {
                    JComponent cmp = (JComponent) cmpVisual;
                    Dimension dim = new Dimension(getWidth(), getHeight());

                    // In grid layout 6 only the preferred size is fixed, so the layout may still
                    // stretch or shrink the component. A zero or negative width or height falls
                    // through to the last branch.
                    if ((getParent() != null) && getParent().isLayoutSupported() && (getParent().getLayout() == 6) && ((getWidth() > 0) && (getHeight() > 0))) {
                        cmp.setPreferredSize(dim);
                        cmp.setMinimumSize(null);
                        cmp.setMaximumSize(null);
                    } else if (isResizable() && (getWidth() > 0) && (getHeight() > 0)) {
                        cmp.setPreferredSize(dim);
                        cmp.setMinimumSize(dim);
                        cmp.setMaximumSize(dim);
                        invalidateParent();
                    } else {
                        // Clearing all three lets the component's own size hints apply again.
                        cmp.setPreferredSize(null);
                        cmp.setMinimumSize(null);
                        cmp.setMaximumSize(null);
                    }
                }
            }

            // A root GUI has already been swapped for its parent above, so it is not stepped up a
            // second time.
            if (!isRootGUI())
                cmpVisual = cmpVisual.getParent(); // revalidate the container of the component

            if (cmpVisual instanceof Component) {
                // Invalidating first makes validate re-run the container's layout.
                cmpVisual.invalidate();
                cmpVisual.validate();
                cmpVisual.repaint();
            }
        }
    }

    public final void PositionSizeUndo(String operation, String description) {
        // Set the old position and size
        boolean oldRcvEnable = isRcvEnable();
        // Recording is off so the setters below do not call ChangePositionSize and record a new
        // unit.
        setRcvEnable(false);

        int oldX;
        int oldY;
        int oldCX;
        int oldCY;

        // The values come in the order ChangePositionSize writes them: x, y, width, height.
        oldX = RcvReadInt();
        oldY = RcvReadInt();
        oldCX = RcvReadInt();
        oldCY = RcvReadInt();

        setX(oldX);
        setY(oldY);
        setWidth(oldCX);
        setHeight(oldCY);
        updateComponentBounds(); // EXPENSIVE
        firePropertyChange("PositionSize", false, true);

        setRcvEnable(oldRcvEnable);
    }

    public final void PositionSizeRedo(String operation, String description) {
        boolean oldRcvEnable = isRcvEnable();
        setRcvEnable(false);

        int oldX;
        int oldY;
        int oldCX;
        int oldCY;

        // This skips the four undo ints so the reads below get the new values.
        RcvReadInt(); // dump undo
        RcvReadInt();
        RcvReadInt();
        RcvReadInt();

        oldX = RcvReadInt();
        oldY = RcvReadInt();
        oldCX = RcvReadInt();
        oldCY = RcvReadInt();

        setX(oldX);
        setY(oldY);
        setWidth(oldCX);
        setHeight(oldCY);

        updateComponentBounds(); // EXPENSIVE
        firePropertyChange("PositionSize", false, true);
        setRcvEnable(oldRcvEnable);
    }

    public final void ChangePositionSize(int newX, int newY, int newCX, int newCY) {
        if (!RcvStartUnitOfWork("Change", "PositionSize", "Position and Size", true)) {
            // Record the old position and size
            RcvWriteInt(getX());
            RcvWriteInt(getY());
            RcvWriteInt(getWidth());
            RcvWriteInt(getHeight());
        } else {
            RcvReadInt(); // dump
            RcvReadInt();
            RcvReadInt();
            RcvReadInt();
        }

        boolean oldRcvEnable = isRcvEnable();
        // Recording must be off here; with it on, each setter would call back into
        // ChangePositionSize.
        setRcvEnable(false);
        setX(newX);
        setY(newY);
        setWidth(newCX);
        setHeight(newCY);
        setRcvEnable(oldRcvEnable);

        // Record the new position and size
        RcvWriteInt(newX);
        RcvWriteInt(newY);
        RcvWriteInt(newCX);
        RcvWriteInt(newCY);

        RcvEndUnitOfWork();

        // A root GUI's bounds are not pushed to its component here.
        if (!isRootGUI())
            updateComponentBounds(); // EXPENSIVE

        if (isRcvEnable()) // only if they can be delivered
            firePropertyChange("PositionSize", false, true);
    }

    public final void setX(int nValue) {
        PropertyValue property = getNamedElement("Ide-X");
        if (property != null) {
            Integer val = new Integer(nValue);
            Object origValue = property.getValue();
            // An unchanged value returns early, so no unit of work is recorded for it.
            if ((origValue != null) && (origValue.equals(val)))
                return;

            // With recording on, the change goes through ChangePositionSize first so it can be
            // undone. The property is then set directly.
            if (isRcvEnable())
                ChangePositionSize(nValue, getY(), getWidth(), getHeight());

            property.setValueFor(this, val);
        }
    }

    public final void setY(int nValue) {
        PropertyValue property = getNamedElement("Ide-Y");
        if (property != null) {
            Integer val = new Integer(nValue);
            Object origValue = property.getValue();
            if ((origValue != null) && (origValue.equals(val)))
                return;

            if (isRcvEnable())
                ChangePositionSize(getX(), nValue, getWidth(), getHeight());

            property.setValueFor(this, val);
        }
    }

    public final void setWidth(int nValue) {
        PropertyValue property = getNamedElement("Ide-CX");
        if (property != null) {
            Integer val = new Integer(nValue);
            Object origValue = property.getValue();
            if ((origValue != null) && (origValue.equals(val)))
                return;

            if (isRcvEnable())
                ChangePositionSize(getX(), getY(), nValue, getHeight());

            property.setValueFor(this, val);
        }
    }

    public final void setHeight(int nValue) {
        PropertyValue property = getNamedElement("Ide-CY");
        if (property != null) {
            Integer val = new Integer(nValue);
            Object origValue = property.getValue();
            if ((origValue != null) && (origValue.equals(val)))
                return;

            if (isRcvEnable())
                ChangePositionSize(getX(), getY(), getWidth(), nValue);

            property.setValueFor(this, val);
        }
    }

    public final int getX() {
        PropertyValue property = getNamedElement("Ide-X");
        Object retVal;
        if (property != null) {
            retVal = property.getValue();
            // A missing property or null value reads as 0.
            return (retVal == null) ? 0 : ((Integer) retVal).intValue();
        }

        return 0;
    }

    public final int getY() {
        PropertyValue property = getNamedElement("Ide-Y");
        Object retVal;
        if (property != null) {
            retVal = property.getValue();
            return (retVal == null) ? 0 : ((Integer) retVal).intValue();
        }

        return 0;
    }

    public final int getWidth() {
        PropertyValue property = getNamedElement("Ide-CX");
        Object retVal;
        if (property != null) {
            retVal = property.getValue();
            return (retVal == null) ? 0 : ((Integer) retVal).intValue();
        }

        return 0;
    }

    public final int getHeight() {
        PropertyValue property = getNamedElement("Ide-CY");
        Object retVal;
        if (property != null) {
            retVal = property.getValue();
            return (retVal == null) ? 0 : ((Integer) retVal).intValue();
        }

        return 0;
    }

    /**
     * Undo applies the name passed as operation, redo the one passed as description.
     */
    public final void RenameUndo(String operation, String description) {
        // Restore the old name
        String oldValue = name;
        String newValue = operation;

        boolean oldRcvEnable = isRcvEnable();
        setRcvEnable(false);
        setName(newValue);
        setRcvEnable(oldRcvEnable);

        firePropertyChange("Rename", oldValue, newValue);
    }

    public final void RenameRedo(String operation, String description) {
        boolean oldRcvEnable = isRcvEnable();
        String oldValue = name;
        String newValue = description;

        setRcvEnable(false);
        setName(newValue);
        setRcvEnable(oldRcvEnable);

        firePropertyChange("Rename", oldValue, newValue);
    }

    private boolean isAlphanumeric(char ch) {
        if ((ch >= 'A') && (ch <= 'Z'))
            return true;
        if ((ch >= 'a') && (ch <= 'z'))
            return true;
        if ((ch >= '0') && (ch <= '9'))
            return true;
        return false;
    }

    /**
     * The name must be a Java identifier with no surrounding spaces, e.g. "btn1" passes but
     * "1btn", "my-btn" and " btn" fail.
     */
    public final boolean isValidCharactersForName(String name) {
        if (name == null)
            return false;
        if (name.trim().length() == 0)
            return false;

        char[] characters = name.toCharArray();
        if (characters.length == 0)
            return false;
        if (!Character.isJavaIdentifierStart(characters[0]))
            return false;
        for (int nIndex = 1; nIndex < characters.length; nIndex++) {
            // a single bad character makes the proposed name invalid
            if (Character.isJavaIdentifierPart(characters[nIndex]) == false)
                return false;
        }

        return true;
    }

    /**
     * Returns the default name for this object, taken from its bean information.
     */
    public String getDefaultName() {
        String defClassPrefix = getBeanInfo().getBeanName();
        // A null or empty bean name falls back to "InvalidName".
        if (defClassPrefix == null) return "InvalidName";
        if (defClassPrefix.length() == 0) return "InvalidName";
        return defClassPrefix;
    }

    /**
     * This method determines if we are already using a name for another object within the document
     */
    public final boolean duplicateName(String proposedName) {
        if (model == null) return false;
        if (proposedName == null) return false;
        if (proposedName.trim().length() == 0) return false;

        int totalObjects = model.getObjectCount();
        for (int nIndex = 0; nIndex < totalObjects; nIndex++) {
            IdeObj obj = model.getObject(nIndex);
            if (obj != null) {
                if (obj != this) {
                    if (obj.getName() != null) {
                        if (proposedName.equalsIgnoreCase(obj.getName())) {
                            return true;
                        }
                    }
                }
            }
        }
        return false;
    }


    protected void setFlags(long nFlags) {
        flags = nFlags;
    }

    protected long getFlags() {
        return flags;
    }

    /**
     * This method is here to assure that the object maintains a unique name
     */
    public final void setName(String newName) {
        // if we aren't attached to the model - we can set the name to anything we want
        if ((this instanceof ServicesObject) || (model == null) || (newName == null)) {
            this.name = newName;
            return;
        }

        // This is computed before the name changes; it decides whether the model is told of the
        // rename below.
        boolean oldName_OK = this.isValidCharactersForName(name) && !duplicateName(name); // valid and unique
        newName = newName.trim();
        String strName = newName;

        // An invalid new name keeps a valid current name. Otherwise the default name is used, or
        // "InvalidName" if that is invalid too.
        if (!this.isValidCharactersForName(newName)) {
            if (this.isValidCharactersForName(name))
                return;

            newName = getDefaultName();
            if (!this.isValidCharactersForName(newName))
                newName = "InvalidName";
            strName = newName;
        }

        int nDupNames = 0;
        // A counter is appended to the base until the name is unique. If "Button" and "Button1"
        // are taken, the result is "Button2".
        while (duplicateName(newName)) {
            nDupNames++;
            newName = strName + nDupNames;
        }

        String oldValue = name;
        if ((name != null) && (name.equals(newName)))
            return; // no op

        if (oldName_OK) { // only when the old name was valid and unique
            // we don't want this to get to the recorder
            boolean oldRcvEnable = isRcvEnable();
            setRcvEnable(false);
            model.onPropertySet(oldValue, newName);
            setRcvEnable(oldRcvEnable);
        }

        if ((name != null) && (name.trim().length() != 0) && (name.equals(newName))) {
            // no need to do anything - nothing changed
        } else {
            // The last argument is true only when a non-blank old name existed.
            RcvStartUnitOfWork("Rename", "Rename", newName, ((name != null) && (name.trim().length() != 0)));
            RcvEndUnitOfWork();
            name = newName;

            // Keep the name property in sync with the name
            PropertyValue property = getNamedElement("Ide-Name");
            if (property != null)
                property.setValueFor(this, name);

            if (isRcvEnable())// only if rcv enabled...
                firePropertyChange("Rename", oldValue, name);

            // The model's name index is updated with the old name so its entry can be replaced.
            model.updateNameIndex(this, oldValue);
        }
    }

}
