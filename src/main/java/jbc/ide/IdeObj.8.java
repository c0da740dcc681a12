package jbc.ide;

import java.awt.AlphaComposite;
import java.awt.Component;
import java.awt.Container;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.Graphics2D;
import java.awt.GridLayout;
import java.awt.Image;
import java.awt.Menu;
import java.awt.MenuBar;
import java.awt.Point;
import java.awt.PopupMenu;
import java.awt.Toolkit;
import java.awt.Window;
import java.awt.image.BufferedImage;
import java.io.RandomAccessFile;
import java.lang.reflect.Method;
import java.net.URL;
import javax.swing.ImageIcon;
import javax.swing.JFrame;
import javax.swing.JInternalFrame;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JPopupMenu;
import javax.swing.JScrollPane;
import javax.swing.JSplitPane;
import javax.swing.JTabbedPane;
import javax.swing.JToolBar;
import javax.swing.table.TableColumn;

/**
 * Base class for the objects edited in the IDE. Each instance is a node in a tree of objects
 * and holds the GUI component that presents it.
 */
public class IdeObj implements java.beans.PropertyChangeListener {
    
    private static Toolkit toolkit;

    private DesignDocument model;

    private ObjectTable attributes;

    private ObjectTable eventBindings;

    private String name;  

    private Component guiComponent;
    
    private Component component;
    
    /**
     * Holds the option bit flags used by setIBOptions, hasFlag and isRootGUI.
     */
    private long timestamp;

    private BeanEditor editor;

    private static Component sharedComponent;

    private int constraintFill = -2;

    private Cursor cursor;

    private Cursor arrowCursor;

    private Cursor moveHereCursor;

    /**
     * Builds (once) a cursor made of the 32x32 image of this object with an arrow drawn over it.
     */
    protected final Cursor getArrowCursor() {
        if (arrowCursor != null) return arrowCursor;

        Image image32 = getImage32();
        ImageIcon icon = null;
        URL resource = ClassLoader.getSystemClassLoader().getResource("jbc/ide/images/IdeArrow0.gif");
        if (resource != null) icon = new ImageIcon(resource);
        Image arrow = icon.getImage();

        int width = image32.getWidth(null);
        int height = image32.getHeight(null);
        Dimension size = toolkit.getBestCursorSize(width, height);
        int cursorWidth = size.width;
        int cursorHeight = size.height;

        // Type 2 is TYPE_INT_ARGB. The alpha channel lets the arrow be blended over the image with
        // SrcOver.
        BufferedImage buffer = new BufferedImage(cursorWidth, cursorHeight, 2);
        Graphics2D graphics = buffer.createGraphics();
        graphics.setComposite(AlphaComposite.SrcOver);
        // If the cursor is at least as large as the image, both layers are drawn at the image
        // size. Otherwise they are drawn at natural size and clipped by the buffer.
        if (cursorWidth >= width && cursorHeight >= height) {
            graphics.drawImage(image32, 0, 0, width, height, null);
            graphics.drawImage(arrow, 0, 0, width, height, null);
        } else {
            graphics.drawImage(image32, 0, 0, null);
            graphics.drawImage(arrow, 0, 0, null);
        }

        ImageIcon cursorIcon = new ImageIcon();
        cursorIcon.setImage(buffer);
        Image cursorImage = cursorIcon.getImage();

        // createCustomCursor is looked up by reflection; fall back to a predefined cursor
        try {
            // Any Throwable, from the lookup, the call or the cast, leads to the predefined cursor
            // 1, the crosshair.
            Method method = toolkit.getClass().getMethod("createCustomCursor", Image.class, Point.class, String.class);
            Object[] args = new Object[3];
            args[0] = cursorImage;
            // The hotspot is fixed at (17, 17), whatever size the toolkit chose.
            args[1] = new Point(17, 17);
            args[2] = getName();
            arrowCursor = (Cursor) method.invoke(toolkit, args);
        } catch (Throwable e) {
            arrowCursor = Cursor.getPredefinedCursor(1);
        }
        return arrowCursor;
    }

    /**
     * Builds (once) a "move here" cursor made of the 16x16 image of this object and the move marker.
     */
    protected final Cursor getMoveHereCursor() {
        if (moveHereCursor != null) return moveHereCursor;

        Image image16 = getImage16();
        ImageIcon icon = null;
        URL resource = ClassLoader.getSystemClassLoader().getResource("jbc/ide/images/IdeMoveHere.gif");
        if (resource != null) icon = new ImageIcon(resource);
        Image marker = icon.getImage();

        int width = marker.getWidth(null);
        int height = marker.getHeight(null);
        Dimension size = toolkit.getBestCursorSize(width, height);
        int cursorWidth = size.width;
        int cursorHeight = size.height;

        BufferedImage buffer = new BufferedImage(cursorWidth, cursorHeight, 2);
        Graphics2D graphics = buffer.createGraphics();
        graphics.setComposite(AlphaComposite.SrcOver);
        if (cursorWidth >= width && cursorHeight >= height) {
            // The 16x16 image starts at the horizontal middle, for example at x = 16 in a 32-wide
            // cursor. The marker is stretched over the whole cursor.
            graphics.drawImage(image16, cursorWidth / 2, 0, null);
            graphics.drawImage(marker, 0, 0, cursorWidth, cursorHeight, null);
        } else {
            graphics.drawImage(image16, cursorWidth / 2, 0, null);
            graphics.drawImage(marker, 0, 0, null);
        }

        ImageIcon cursorIcon = new ImageIcon();
        cursorIcon.setImage(buffer);
        Image cursorImage = cursorIcon.getImage();

        // createCustomCursor is looked up by reflection; fall back to a predefined cursor
        try {
            Method method = toolkit.getClass().getMethod("createCustomCursor", Image.class, Point.class, String.class);
            Object[] args = new Object[3];
            args[0] = cursorImage;
            // The hotspot sits at two thirds of the cursor size. Integer division comes first, so
            // a 32x32 cursor gives (20, 20).
            args[1] = new Point(cursorWidth / 3 * 2, cursorHeight / 3 * 2);
            args[2] = getName();
            moveHereCursor = (Cursor) method.invoke(toolkit, args);
        } catch (Throwable e) {
            moveHereCursor = Cursor.getPredefinedCursor(1);
        }
        return moveHereCursor;
    }

    protected final void writeValue(RandomAccessFile file, Object value) {
        model.writeValue(file, value);
    }
    protected final Object readValue(RandomAccessFile file) {
        return model.readValue(file);
    }

    /**
     * Determines whether the reception of Undo/Redo events is enabled for this Object.
     */
    public final boolean isRcvEnable() {
        // An object without a document never records undo data.
        if (model == null) return false;
        return model.isInTransaction();
    }
    /**
     * Enables or disables the reception of Undo/Redo events for this Object.
     */
    public final boolean setRcvEnable(boolean enable) {
        if (model == null) return false;
        return model.setInTransaction(enable);
    }

    public final void RcvResetUnitOfWork() {
        if (isRcvEnable()) model.resetUndoState();;
    }
    
    
     /**
      * All writers do nothing unless the document is in a transaction.
      */
     public final void RcvWriteObject(Object value) {
        if (!isRcvEnable()) return;
        model.writeRecoveryValue(value);
    }
    
    public final void RcvWriteInt(int value) {
        if (!isRcvEnable()) return;
        model.writeInt(value);
    }
    
    public final void RcvWriteLong(long value) {
        if (!isRcvEnable()) return;
        model.writeLong(value);
    }
    
    public final void RcvWriteDouble(double value) {
        if (!isRcvEnable()) return;
        model.writeDouble(value);
    }
    
    public final void RcvWriteFloat(float value) {
        if (!isRcvEnable()) return;
        model.writeFloat(value);
    }
    
    public final void RcvWriteBoolean(boolean value) {
        if (!isRcvEnable()) return;
        model.writeBoolean(value);
    }
    public final void RcvWriteString(String value) {
        if (!isRcvEnable()) return;
        model.writeUTF(value);
    }

    public final void RcvWriteLongString(String value) {
        if (!isRcvEnable()) return;
        model.writeString(value);
    }


    /**
     * Unlike the writers, the readers do not check isRcvEnable, so the object must still belong to
     * a document.
     */
    public final Object RcvReadObject() {
        return model.readRecoveryValue();
    }
    public final int RcvReadShort() {
        return model.readShort();
    }
    
    public final int RcvReadInt() {
        return model.readInt();
    }
    
    public final long RcvReadLong() {
        return model.readLong();
    }
    
    public final double RcvReadDouble() {
        return model.readDouble();
    }
    
    public final float RcvReadFloat() {
        return model.readFloat();
    }
    
    public final boolean RcvReadBoolean() {
        return model.readBoolean();
    }
    
    public final String RcvReadString() {
        return model.readUTF();
    }

    public final String RcvReadLongString() {
        return model.readString();
    }

    public final boolean RcvStartUnitOfWork(String topic, String subject, String undoLabel, String redoLabel, boolean xor) {
        if (!isRcvEnable()) return false;
        return model.logChange(this, topic, subject, undoLabel, redoLabel, xor);
    }
    /**
     * The undo label is also used as the redo label.
     */
    public final boolean RcvStartUnitOfWork(String topic, String subject, String undoLabel, boolean xor) {
        if (!isRcvEnable()) return false;
        return model.logChange(this, topic, subject, undoLabel, undoLabel, xor);
    }
    public final boolean RcvEndUnitOfWork() {
        if (!isRcvEnable()) return false;
        return model.commitChange();
    }

     protected IdeObj findNextObject() {
        return findNextObject(this);
    }
    
    
    protected IdeObj findNextObject(IdeObj comp) {
        IdeObj new_vObj = null;

        // Another object is active: it stays active
        if (getActiveObj() != comp) return getActiveObj();

        // Reached only when comp is itself the active object, or when both are null.
        if (getActiveObj() != null && !getActiveObj().isDescendingFrom(comp)) return getActiveObj();
        
        // Otherwise take the next (or previous) sibling, the parent,
        // or the last root object listed before this one
        IdeObj liveParent = comp.getParent();

        if (liveParent != null && liveParent.getChildrenCount() > 1) {
            int count = liveParent.getChildrenCount();
            int pos = liveParent.getChildPosition(comp);
            // Takes the next sibling unless this is the last child, then the previous one. With 3
            // children and comp at position 2, child 1 is chosen. A count above 1 keeps pos - 1 at
            // zero or more.
            if (pos != count - 1) {
                new_vObj = liveParent.getChild(pos + 1);
            } else {
                new_vObj = liveParent.getChild(pos - 1);
            }

            return new_vObj;

        }

        if (liveParent != null) return liveParent;

        IdeObj topRay = null;
        // Returns the last root GUI object listed before comp in the document, or null if there is
        // none, for example when comp is listed first.
        for (int indx = 0; indx < model.getObjectCount(); indx++) {
            IdeObj child = model.getObject(indx);

            if (child == comp) break;
            if (child == null) continue;
            if (child.isRootGUI()) {
                topRay = child;
                continue;
            }

        }

        return topRay;

    }
    
    
    
    protected final void deleteObject() {

        // Deleting the main object leaves the document without one.
        if (model.indexOf(this) == model.getMainObjectPosition()) {
            model.setMainObject(null);
        }

        {
            // The next focus is chosen while this object is still linked to its parent and
            // document; after dispose those links are gone.
            model.setFocusedObject(findNextObject());;
        }

        firePropertyChange("Delete", false, true);
        model.fireChange("Delete", null, this);

        // Notify the undo/redo controller
        RcvStartUnitOfWork("Delete", "", "Component", false);
        // This record is written even when the undo controller is disabled and the unit of work
        // was not started.
        model.writeObjectRecord(this);
        RcvEndUnitOfWork();

        // Dispose must come last: it clears the document reference, so the focus change, the
        // notifications and the undo record above must all run before it.
        dispose();

    }

    /**
     * Destructor for the object. It disposes the children and the GUI components,
     * detaches the object from its parent and from the document.
     */
    protected void dispose() {

        while (getEventCount() > 0) {
            getEventValue(0);
        }

        // Always takes child 0, because a child's dispose calls setParent(null) and so removes
        // itself from this list, which shrinks the count until the loop ends.
        while (getChildrenCount() > 0) {
            ((IdeObj)getChild(0)).dispose();
        }

        
        disposeGuiComponent();
        setParent((IdeObj)null);
        
        // Fire "Dispose' to all property change listeners.
        firePropertyChange("Dispose", false, true);

        attributes = null;
        eventBindings = null;
        name = null;

        // Detach the object from the document
        if (model != null) {
            model.removeObject(this);
            model = null;
        }

    }

    /**
     * This method is used to release the GUI components associated with this object when it is deleted.
     * This method may be overriden by the children to release any hidden components managed by thei
     * parent nodes.
     */
    protected void disposeGuiComponent() {

        // Remove the instance from child tree
        int count = getChildrenCount();
        // Children release their components first. Then this object's master component is taken
        // out of its container.
        for (int indx = 0; indx < count; indx++) {
            IdeObj child = (IdeObj)getChild(indx);
            child.disposeGuiComponent();
        }

        Component masterComponent = getMasterGuiComponent();
        // The instanceof test also rejects null.
        if ((masterComponent  instanceof Component)) {
            Container parent = masterComponent.getParent();

            if ((parent  instanceof Component)) {
                parent.remove(masterComponent);
            }

        }

        guiComponent = null;
        component = null;

        return;
    }

    /**
     * This method is used to release (clear) option flags in the object.
     * Optionally, they may be cleared for all children of the object.
     */
    public final void resetIBOptions(long flags) {
        resetIBOptions(flags, false);
    }
    /**
     * This method is used to release (clear) option flags in the object.
     * Optionally, they may be cleared for all children of the object.
     */
    public final void resetIBOptions(long flags, boolean includeChildren) {
        // Clears only the given bits. With includeChildren it recurses through the whole subtree.
        timestamp &= ~flags;
        if (!includeChildren) return;

        int count = getChildrenCount();
        for (int indx = 0; indx < count; indx++) {
            IdeObj  child = (IdeObj)getChild(indx);
            if (child != null) child.resetIBOptions(flags, includeChildren);
        }
    }

    /**
     * This method is used to set option flags in the object.
     * Optionally, they may be set for all children of the object.
     */
    public final void setIBOptions(long flags) {
        setIBOptions(flags, false);
    }
    /**
     * This method is used to set option flags in the object.
     * Optionally, they may be set for all children of the object.
     */
    public final void setIBOptions(long flags, boolean includeChildren) {
        timestamp |= flags;

        if (!includeChildren) return;

        int count = getChildrenCount();
        for (int indx = 0; indx < count; indx++) {
            IdeObj child = (IdeObj)getChild(indx);
            if (child != null) child.setIBOptions(flags, includeChildren);

        }
    }

    /**
     * This method is used to clear all the option flags in the object.
     */
    protected final void clearFlags() {
        timestamp = (0);
    }

    /**
     * This method returns the option flags of the object.
     */
    protected final long getFlags() {
        return timestamp;
    }

    /**
     * This method is used to determine if an option is set in the object.
     */
    protected final boolean hasFlag(long flag) {
        // True if any bit of flag is set, not only when all of them are.
        return (timestamp & flag) != 0L;
    }

    /**
     *   This method is used to determine if the object is a Root GUI object: it has no parent
     *   and option flag 2 is not set.
     */
    public final boolean isRootGUI() {
        // Flag 2 denies root status even to an object with no parent.
        if ((timestamp & 2L) != 0L)
            return false;
        
        
        if (getParent() != null)
            return false;
        

        return true;
    }

    /**
     * This method is used to return the absolute IdeObj.
     */
    public final IdeObj getRootParent() {
        IdeObj parent = getParent();
        // Walks up recursively. An object without a parent is its own root.
        if (parent != null)
            return parent.getRootParent();

        return this;

    }

    /**
     * This method determines if the object can be resized relative to its parent element
     * --  based on the constraints common to all GUI elements with the parent container.
     */
    public boolean isResizable() {
        // Checks are tried in order and the first match decides. Borders are never resizable, and
        // popup menus are always resizable, before any parent check.
        if (isBorder())  return false;

        if (PopupMenu.class.isAssignableFrom(getGuiClass()))
            return true;

        if (JPopupMenu.class.isAssignableFrom(getGuiClass()))
            return true;

        if (MenuBar.class.isAssignableFrom(getGuiClass()))
            return false;

        if (JMenuBar.class.isAssignableFrom(getGuiClass()))
            return false;

        if (Menu.class.isAssignableFrom(getGuiClass()))
            return false;

        if (JMenu.class.isAssignableFrom(getGuiClass()))
            return false;

        if (isMenuItem()) return false;

        if (isJMenuItem()) return false;

        if (TableColumn.class.isAssignableFrom(getGuiClass()))
            return false;

        // A toolbar can be resized or moved only when it is top-level.
        if (JToolBar.class.isAssignableFrom(getGuiClass()))
            if (getParent() == null) return true; else return false;

        if (JToolBar.Separator.class.isAssignableFrom(getGuiClass()))
            return false;

        IdeObj parent = getParent();


        // The parent can veto resizing based on its own class and the child's class.
        if (parent != null && !parent.parentAuthorizeResizing(getGuiClass()))
                return false;





        // Children of a split pane stay resizable and children of a JMenu never are. For frames,
        // the layout of the content pane decides, and a GridLayout sets the child sizes itself.
        if (parent != null)
                if (parent.getMasterGuiComponent() instanceof JSplitPane)
                    return true;
                else
                    if (parent.getMasterGuiComponent() instanceof JMenu)
                        return false;
                    else
            // If the parent component uses a GridLayout, then disable the
            // setting of its size.
            if (parent.getMasterGuiComponent() != null) {
                Container container;
                if (parent.getMasterGuiComponent() instanceof JFrame) { 
                    container = ((JFrame)(parent.getMasterGuiComponent())).getContentPane();
                } else if (parent.getMasterGuiComponent() instanceof JInternalFrame)  {
                    container = ((JInternalFrame)(parent.getMasterGuiComponent())).getContentPane();
                } else {
                    // Any other master component must be a Container here.
                    container = (Container)(parent.getMasterGuiComponent());

                }


                if (container.getLayout() != null) {

                    if (container.getLayout() instanceof GridLayout) return false;

                }

            }

        return true;
                         
    }

        /**
     * This method determines if the object can be relocated relative to its parent element
     * -- based on the constraints common to all GUI elements with the parent container.
     */
    public boolean isMovable() {

        if (MenuBar.class.isAssignableFrom(getGuiClass()))
            return false;

        if (JMenuBar.class.isAssignableFrom(getGuiClass()))
            return false;

        if (Menu.class.isAssignableFrom(getGuiClass()))
            return false;

        if (JMenu.class.isAssignableFrom(getGuiClass()))
            return false;

        if (isMenuItem()) return false;

        if (isJMenuItem()) return false;

        if (JToolBar.class.isAssignableFrom(getGuiClass()))
            if (getParent() == null) return true; else return false;

        IdeObj parent = getParent();
        if (parent == null) {
            return true;
        }

        // Unlike isResizable, moving has no border check. Once the menu and toolbar cases pass,
        // the parent decides.
        if (!parent.parentAuthorizeMoving(getGuiClass()))
                    return false;

        return true;
    }

    /**
     * This method determines if the parent Component is suitable for Moving components.
     */
    public boolean parentAuthorizeMoving(Class childClass) {

        // Only the parent's class is tested here. Containers that place their children themselves
        // refuse moves.
        if (JSplitPane.class.isAssignableFrom(getGuiClass()))
            return false;

        if (Window.class.isAssignableFrom(getGuiClass()))
            return false;

        if (JInternalFrame.class.isAssignableFrom(getGuiClass()))
            return false;

        if (PopupMenu.class.isAssignableFrom(getGuiClass()))
            return false;

        if (JPopupMenu.class.isAssignableFrom(getGuiClass()))
            return false;

        if (MenuBar.class.isAssignableFrom(getGuiClass()))
            return false;

        if (JMenuBar.class.isAssignableFrom(getGuiClass()))
            return false;

        if (Menu.class.isAssignableFrom(getGuiClass()))
            return false;

        if (JMenu.class.isAssignableFrom(getGuiClass()))
            return false;

        if (isMenuItem()) return false;

        if (isJMenuItem()) return false;

        if (JTabbedPane.class.isAssignableFrom(getGuiClass()))
            return false;

        if (JToolBar.class.isAssignableFrom(getGuiClass()))
            return false;

        if (JScrollPane.class.isAssignableFrom(getGuiClass()))
            return false;

        return true;
    }

    /**
     * This method determines if the parent Component is suitable for Resizing components.
     */
    public boolean parentAuthorizeResizing(Class childClass) {

        // A JMenuBar child is refused whatever the parent is. Every other test depends only on the
        // parent's own class.
        if (JMenuBar.class.isAssignableFrom(childClass))
            return false;

        if (Window.class.isAssignableFrom(getGuiClass()))
            return false;

        if (JInternalFrame.class.isAssignableFrom(getGuiClass()))
            return false;

        if (JPopupMenu.class.isAssignableFrom(getGuiClass()))
            return false;

        if (PopupMenu.class.isAssignableFrom(getGuiClass()))
            return false;

        if (MenuBar.class.isAssignableFrom(getGuiClass()))
            return false;

        if (Menu.class.isAssignableFrom(getGuiClass()))
            return false;

        if (JMenu.class.isAssignableFrom(getGuiClass()))
            return false;

        if (JMenuBar.class.isAssignableFrom(getGuiClass()))
            return false;

        if (JTabbedPane.class.isAssignableFrom(getGuiClass()))
            return false;

        if (JScrollPane.class.isAssignableFrom(getGuiClass()))
            return false;

        return true;
    }
}
