/*
 * Builds one JPanel form in the running program and drives its design surface, palette, object
 * tree and popups with synthetic mouse and key events, then checks the resulting object model.
 * Each test adds its objects to the shared root and usually deletes them again, so later tests see
 * a form with few children left over. Drops go through dropNew, which finds the new object by
 * comparing the object list before and after the drop. Popup commands are chosen by action command
 * through popup (right click on the design) or treePopup (right click on the tree row), both
 * ending in choose.
 */
package jbc.ide;

import static jbc.ide.IdeFixture.*;
import static java.awt.event.InputEvent.*;
import static java.awt.event.MouseEvent.*;
import static org.junit.Assert.*;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.event.KeyEvent;
import java.awt.image.BufferedImage;
import java.awt.print.PageFormat;
import java.awt.print.Printable;
import java.lang.reflect.Proxy;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import javax.print.DocFlavor;
import javax.print.PrintService;
import javax.print.PrintServiceLookup;
import javax.print.attribute.HashPrintServiceAttributeSet;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JMenuItem;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.JTree;
import javax.swing.SwingUtilities;
import javax.swing.border.CompoundBorder;
import javax.swing.table.TableColumn;

import org.junit.BeforeClass;
import org.junit.Test;

/**
 * Jobs 14, 15, 16, 17, 23 and 34 on one bean design (a JPanel form): palette drops, the design
 * surface's mouse and keys, drag and drop, the object popup, the object tree and printing.
 */
public class DesignSurfaceTest {

    /**
     * The form's main object, shared by every test; it is set once in start and its 500 by 400
     * size is relied on by the drop coordinates below.
     */
    static IdeObj root;

    /**
     * Must run first: every helper reads IdeBootstrap state that exists only after the program is
     * started and the design is created.
     */
    @BeforeClass
    public static void start() throws Exception {
        startIde();
        skipStartupDialog();
        newDesign(Files.createTempDirectory("designs").toFile(), "Surface", "NewBean", "JPanel");
        // Read only after newDesign returns, since the main object belongs to the new design.
        root = IdeBootstrap.startupProgress.getMainObject();
        // the whole form is resized by its corner
        drag(root, root.getWidth() - 2, root.getHeight() - 2, 450, 350, 0);
        // The drop points of later tests (up to 480, 390) must fall inside this size.
        assertEquals(500, root.getWidth());
        assertEquals(400, root.getHeight());
    }

    /** Drops a palette bean at x, y of the target object (or of the desktop) and returns the new object. */
    static IdeObj dropNew(String bean, IdeObj target, int x, int y) throws Exception {
        return dropNew(paletteLabel(bean), target, x, y);
    }

    static IdeObj dropNew(JLabel label, IdeObj target, int x, int y) throws Exception {
        // Taken before the drop so that only objects the drop created remain after removeAll.
        List<IdeObj> before = objects();
        // A null target stands for the desktop, so windows and top-level menus are dropped there
        // instead of into a component.
        Component at = target == null ? IdeBootstrap.mainDesktop : target.getMasterGuiComponent();
        drop(label, at, new Point(x, y));
        // The palette's prototype bean is the reference for the class, GUI class and size checks
        // in checked.
        IdeObj proto = paletteBean(label);
        String what = proto.getClass().getSimpleName();
        List<IdeObj> made = objects();
        made.removeAll(before);
        // Keeps only objects parented to the target; with a null target only top-level objects
        // stay, so children the drop adds under the new object are not counted.
        made.removeIf(o -> o.getParent() != target);
        // Exactly one match is required: zero means the target refused the drop, more means it was
        // ambiguous.
        assertEquals(what, 1, made.size());
        return checked(proto, made.get(0));
    }

    static IdeObj checked(IdeObj proto, IdeObj made) {
        String what = proto.getClass().getSimpleName();
        assertEquals(what, proto.getClass(), made.getClass());
        assertEquals(what, proto.getGuiClass(), made.getGuiClass());
        // Size is compared only for freely placed components; a layout-managed or non-component
        // object may legitimately differ from the prototype.
        if (made.isComponent() && made.isMovable()) { // placed freely, so at its own size
            assertEquals(what, proto.getWidth(), made.getWidth());
            assertEquals(what, proto.getHeight(), made.getHeight());
            assertNotNull(what, made.getMasterGuiComponent());
        }
        return made;
    }

    static List<IdeObj> objects() {
        List<IdeObj> all = new ArrayList<>();
        // The object table can contain null slots, so they are skipped rather than returned.
        for (int i = 0; i < IdeBootstrap.startupProgress.getObjectCount(); i++) {
            if (IdeBootstrap.startupProgress.getObject(i) != null) all.add(IdeBootstrap.startupProgress.getObject(i));
        }
        return all;
    }

    /** Every bean label of the palette tab with that index. */
    static List<JLabel> tab(int index) throws Exception {
        ToolBarContent tabs = find(ToolBarContent.class, t -> true);
        List<JLabel> labels = new ArrayList<>();
        // The labels are collected on the event thread, then filtered by whether they map to a
        // palette bean, which drops labels such as captions.
        for (JLabel l : onEdt(() -> findAll(tabs.getComponentAt(index), JLabel.class, l -> true))) {
            if (paletteBean(l) != null) labels.add(l);
        }
        return labels;
    }

    @Test
    public void everyPaletteTabDropsItsBeansWithTheirDefaults() throws Exception {
        // The label is placed near the bottom left so later drops at 480, 390 do not land on it;
        // it is the target of the border drops at the end.
        IdeObj label = dropNew("IdeBeanJLabel", root, 10, 390), table = null;
        for (int t = 0; t < 3; t++) { // components, sliders and bars, containers
            for (JLabel l : tab(t)) {
                // A column needs a table as parent, so this relies on the table's label coming
                // before the column's in the palette order; otherwise table is still null and the
                // column goes to the desktop.
                if (paletteBean(l) instanceof IdeBeanJTableColumn) dropNew(l, table, 10, 10);
                else {
                    // Dropped at 480, 390, near the form's far corner, so each new component
                    // starts clear of the ones above.
                    IdeObj made = dropNew(l, root, 480, 390);
                    if (made instanceof IdeBeanJTable) table = made;
                }
            }
        }
        IdeObj frame = null, toolBar = null;
        int x = 10;
        for (JLabel l : tab(3)) { // windows, onto the desktop side by side
            if (paletteBean(l) instanceof IdeBeanJToolBarSeparator) dropNew(l, toolBar, 5, 5);
            else {
                // Each window is shifted 120 pixels to the right of the last, the first at 130, so
                // no window lands on another and every drop hits bare desktop.
                IdeObj made = dropNew(l, null, x += 120, 800);
                if (made instanceof IdeBeanJFrame) frame = made;
                if (made instanceof IdeBeanJToolBar) toolBar = made;
            }
        }
        IdeObj menuBar = null, menu = null;
        // The menu bar must be found before the menu, and the menu before its items, for their
        // targets to be non-null; x keeps counting from the window loop so the popup menu also
        // gets its own spot.
        for (JLabel l : tab(4)) { // menus: a bar on the frame, a menu on the bar, items on the menu
            IdeObj proto = paletteBean(l);
            if (proto instanceof IdeBeanJMenuBar) menuBar = dropNew(l, frame, 20, 40);
            else if (proto instanceof IdeBeanJMenu) menu = dropNew(l, menuBar, 2, 2);
            else if (proto instanceof IdeBeanJPopupMenu) dropNew(l, null, x += 120, 800); // top level
            else dropNew(l, menu, 2, 2);
        }
        for (JLabel l : tab(5)) { // borders, onto a component
            dropNew(l, label, 2, 2);
        }
        // With several borders dropped on one label the live border ends up a CompoundBorder.
        assertTrue(((JComponent) label.getGuiComponent()).getBorder() instanceof CompoundBorder);
        String code = PropertiesTest.code();
        // The label's first child, created by a border drop, must appear as a createInstance_
        // method in the generated code.
        assertTrue(code.contains("createInstance_" + label.getChild(0).getName() + "()"));
    }

    @Test
    public void theAwtTabOnceEnabledDropsAwtBeansThatDoNotMixWithSwing() throws Exception {
        // Turning the setting on is what enables the AWT palette tab asserted next.
        onEdt(() -> IdeBootstrap.settings.put("EnabledAWT", true));
        ToolBarContent tabs = find(ToolBarContent.class, t -> true);
        assertTrue(tabs.isEnabledAt(tabs.basicAwtTabIndex));
        int before = IdeBootstrap.startupProgress.getObjectCount();
        drop(paletteLabel("IdeBeanAWTButton"), root.getMasterGuiComponent(), new Point(300, 60));
        // The refused drop is detected by an unchanged object count, since dropNew would fail its
        // single-object assertion instead.
        assertEquals("an AWT button is refused by a Swing panel", before, IdeBootstrap.startupProgress.getObjectCount());
        IdeObj frame = dropNew("IdeBeanAWTFrame", null, 1000, 500);
        // AWT children go into an AWT panel inside an AWT frame because a Swing panel refuses
        // them, as checked above.
        IdeObj panel = dropNew("IdeBeanAWTPanel", frame, 20, 60), menuBar = null, menu = null;
        for (JLabel l : tab(tabs.basicAwtTabIndex)) {
            IdeObj proto = paletteBean(l);
            // The frame and panel are already made above, so their labels are skipped.
            if (proto instanceof IdeBeanAWTFrame || proto instanceof IdeBeanAWTPanel) continue;
            if (proto instanceof IdeBeanAWTApplet || proto instanceof IdeBeanAWTPopupMenu) dropNew(l, null, 700, 560);
            else if (proto instanceof IdeBeanAWTMenuBar) menuBar = dropNew(l, frame, 20, 10); // the title bar: the panel fills the content
            else if (proto instanceof IdeBeanAWTMenu) menu = dropNew(l, menuBar, 2, 2);
            else if (proto.isMenuItem()) dropNew(l, menu, 2, 2);
            else dropNew(l, panel, 5, 5);
        }
    }

    static void key(int code) throws Exception {
        // Keys go to the root's glass pane, which handles them for the focused object; a key
        // release is what is sent here.
        DesignGlassPane glass = onEdt(() -> glass(root));
        onEdt(() -> glass.dispatchEvent(new KeyEvent(glass, KeyEvent.KEY_RELEASED, System.currentTimeMillis(), 0, code, KeyEvent.CHAR_UNDEFINED)));
    }

    /** Esc pressed on the glass pane, as during a drag. */
    static void escape(DesignGlassPane glass) throws Exception {
        // Unlike key this sends a press, matching how Esc is handled during a drag.
        onEdt(() -> glass.dispatchEvent(new KeyEvent(glass, KeyEvent.KEY_PRESSED, 0, 0, KeyEvent.VK_ESCAPE, KeyEvent.CHAR_UNDEFINED)));
    }

    @Test
    public void anObjectIsSelectedMovedResizedAndDeleted() throws Exception {
        IdeObj button = dropNew("IdeBeanJButton", root, 100, 100);
        // Selecting first makes the button the focused object that the drag and Delete act on.
        clickOn(button, 0);
        assertSame(button, IdeBootstrap.startupProgress.getFocusedObject());
        drag(button, 40, 18, 30, 20, 0);
        // Dragged 30, 20 from its grab point 40, 18, the button ends at x 130, y 84.
        assertEquals(130, button.getX());
        assertEquals(84, button.getY());
        // A grab two pixels inside the bottom-right corner starts a resize rather than a move.
        drag(button, button.getWidth() - 2, button.getHeight() - 2, 20, 10, 0); // the south-east corner
        assertEquals(100, button.getWidth());
        assertEquals(46, button.getHeight());
        // The model and the live GUI component must agree on the new bounds.
        assertEquals(new Rectangle(130, 84, 100, 46), button.getMasterGuiComponent().getBounds());
        key(KeyEvent.VK_DELETE);
        // Delete detaches the object from its parent and from the object table.
        assertNull(button.getParent());
        assertFalse(objects().contains(button));
    }

    @Test
    public void movesSnapToTheGridAndSizesStayWithinTheParent() throws Exception {
        IdeObj button = dropNew("IdeBeanJButton", root, 100, 300);
        clickOn(button, 0);
        // Set on the event thread, and reset in the finally block, so a failure here cannot leave
        // a grid of 10 for later tests.
        onEdt(() -> { IdeBootstrap.settings.put("GridX", 10); IdeBootstrap.settings.put("GridY", 10); });
        try {
            drag(button, 40, 18, 13, 7, 0);
            // With a 10-pixel grid both coordinates land on multiples of 10: 120 and 270.
            assertEquals(120, button.getX());
            assertEquals(270, button.getY());
        } finally {
            onEdt(() -> { IdeBootstrap.settings.put("GridX", 1); IdeBootstrap.settings.put("GridY", 1); });
        }
        // An oversized resize is clipped to the parent: with the 500 by 400 root the button ends
        // 499 by 399.
        drag(button, button.getWidth() - 2, button.getHeight() - 2, 900, 900, 0);
        assertEquals(root.getWidth() - 1, button.getWidth());
        assertEquals(root.getHeight() - 1, button.getHeight());
        // A resize far into negative sizes stops at the GUI component's minimum size.
        drag(button, button.getWidth() - 2, button.getHeight() - 2, -900, -900, 0);
        Dimension least = button.getMasterGuiComponent().getMinimumSize();
        assertEquals(least.width, button.getWidth());
        assertEquals(least.height, button.getHeight());
        key(KeyEvent.VK_DELETE);
    }

    @Test
    public void aGroupIsAlignedSizedAndDeletedFromItsPopup() throws Exception {
        IdeObj a = dropNew("IdeBeanJButton", root, 40, 200), b = dropNew("IdeBeanJLabel", root, 200, 260);
        clickOn(a, 0);
        // After these clicks the selection group holds both objects, which the group commands
        // below act on.
        clickOn(a, CTRL_DOWN_MASK);
        clickOn(b, CTRL_DOWN_MASK);
        assertEquals(2, IdeBootstrap.frameList.size());
        // The popup is opened on b, and after alignment a takes b's left edge.
        popup(b, "AlLeft");
        assertEquals(b.getX(), a.getX());
        popup(b, "SZH");
        assertEquals(b.getWidth(), a.getWidth());
        // One command removes every object of the group.
        popup(b, "DeleteGroup");
        assertFalse(objects().contains(a));
        assertFalse(objects().contains(b));
    }

    /** Right-clicks the object on the design and chooses the popup item with that command. */
    static void popup(IdeObj o, String command) throws Exception {
        // A right-button drag of zero length serves as a right click at the object's centre.
        drag(o, o.getWidth() / 2, o.getHeight() / 2, 0, 0, BUTTON3_DOWN_MASK);
        choose(command);
    }

    static void choose(String command) throws Exception {
        ObjectPopupMenu menu = waitForShowing(ObjectPopupMenu.class);
        JMenuItem item = onEdt(() -> findAll(menu, JMenuItem.class, i -> command.equals(i.getActionCommand())).get(0));
        // The menu is hidden before the click so a dialog or change the command opens does not sit
        // under a still-visible popup.
        onEdt(() -> { menu.setVisible(false); item.doClick(); });
    }

    @Test
    public void objectsAreCopiedMovedAndDroppedBackOnTheDesign() throws Exception {
        IdeObj button = dropNew("IdeBeanJButton", root, 20, 60), panel = dropNew("IdeBeanJPanel", root, 300, 150);
        int children = root.getChildrenCount();
        clickOn(button, 0);
        // With Ctrl held the drag leaves the button where it was and adds a copy as the root's
        // last child.
        drag(button, 40, 18, 100, 0, CTRL_DOWN_MASK); // Ctrl copies
        assertEquals(children + 1, root.getChildrenCount());
        IdeObj copy = root.getChild(root.getChildrenCount() - 1);
        assertEquals(IdeBeanJButton.class, copy.getClass());
        assertEquals(new Point(160, 6), new Point(copy.getX(), copy.getY()));
        assertEquals(new Point(20, 24), new Point(button.getX(), button.getY()));

        clickOn(button, 0);
        // The button sits at 20, 24, so the grab point is 60, 42 in root coordinates and these
        // offsets bring it to 325, 140, inside the panel; the button is reparented there and the
        // root's child count returns.
        drag(button, 40, 18, 325 - 60, 140 - 42, BUTTON3_DOWN_MASK); // the right button moves
        assertSame(panel, button.getParent());
        assertEquals(children, root.getChildrenCount());

        clickOn(copy, 0);
        DesignGlassPane glass = onEdt(() -> glass(root));
        mouse(glass, MOUSE_PRESSED, 200, 24, BUTTON3_DOWN_MASK);
        mouse(glass, MOUSE_DRAGGED, 325, 140, BUTTON3_DOWN_MASK);
        // Esc between drag and release cancels the move, so the copy stays a child of the root.
        escape(glass);
        mouse(glass, MOUSE_RELEASED, 325, 140, BUTTON3_DOWN_MASK);
        assertSame("Esc cancels the drag", root, copy.getParent());

        JTree tree = tree(); // from the object tree onto the design
        Point from = row(tree, copy);
        // The target point inside the panel is converted into the tree's coordinates so a single
        // tree drag can end on the design.
        Point to = onEdt(() -> SwingUtilities.convertPoint(panel.getMasterGuiComponent(), 25, 45, tree));
        mouse(tree, MOUSE_PRESSED, from.x, from.y, BUTTON1_DOWN_MASK);
        mouse(tree, MOUSE_DRAGGED, to.x, to.y, BUTTON1_DOWN_MASK);
        mouse(tree, MOUSE_RELEASED, to.x, to.y, 0);
        assertSame(panel, copy.getParent());
        treePopup(panel, "Delete");
        assertFalse(objects().contains(copy));
    }

    @Test
    public void theObjectTreeSelectsRevealsReordersAndOpensThePopup() throws Exception {
        IdeObj first = dropNew("IdeBeanJCheckBox", root, 200, 380), second = dropNew("IdeBeanJRadioButton", root, 300, 380);
        JTree tree = tree();
        Point p = row(tree, first);
        mouse(tree, MOUSE_PRESSED, p.x, p.y, BUTTON1_DOWN_MASK);
        mouse(tree, MOUSE_RELEASED, p.x, p.y, 0);
        assertSame(first, IdeBootstrap.pendingObject);
        assertSame(first, IdeBootstrap.startupProgress.getFocusedObject());

        // The sibling's index is read before the reorder so the assertion can check the dragged
        // row took it.
        int at = root.getChildPosition(second);
        Point q = row(tree, second);
        mouse(tree, MOUSE_PRESSED, p.x, p.y, BUTTON1_DOWN_MASK);
        mouse(tree, MOUSE_DRAGGED, q.x, q.y, BUTTON1_DOWN_MASK);
        mouse(tree, MOUSE_RELEASED, q.x, q.y, 0);
        assertEquals("dropped on a sibling's row, it takes its place", at, root.getChildPosition(first));

        p = row(tree, first);
        // A right click on a tree row records the object as lastObject and opens the popup chosen
        // below.
        mouse(tree, MOUSE_PRESSED, p.x, p.y, BUTTON3_DOWN_MASK);
        mouse(tree, MOUSE_RELEASED, p.x, p.y, BUTTON3_DOWN_MASK);
        assertSame(first, IdeBootstrap.lastObject);
        choose("Delete");
        // The second object is deleted through the design popup so both tree and design deletion
        // are exercised.
        popup(second, "Delete");
        assertFalse(objects().contains(first));
    }

    /** Dragged from the design onto the row of its own child in the object tree, an object stays where it was. */
    @Test
    public void anObjectDraggedOntoItsChildsTreeRowIsNotMovedIntoIt() throws Exception {
        IdeObj outer = dropNew("IdeBeanJPanel", root, 150, 250), inner = dropNew("IdeBeanJPanel", outer, 10, 40);
        // A zero-length drag near the top-left corner just selects the outer panel.
        drag(outer, 3, 3, 0, 0, 0);
        assertSame(outer, IdeBootstrap.pendingObject);
        JTree tree = tree();
        Point row = row(tree, inner);
        // The inner row's position is turned into outer's coordinates, and the offsets subtract
        // the grab point 3, 3 so the pointer is released on that row.
        Point to = onEdt(() -> SwingUtilities.convertPoint(tree, row, outer.getMasterGuiComponent()));
        drag(outer, 3, 3, to.x - 3, to.y - 3, BUTTON3_DOWN_MASK); // the right button moves
        // Both parent links are unchanged: the object is neither moved into its own child nor
        // taken off the root.
        assertSame(outer, inner.getParent());
        assertSame(root, outer.getParent());
        treePopup(outer, "Delete");
    }

    /** A column's new header lays its table out at the table's own size; a preferred width below the least one lowers that bound on the live column too. */
    @Test
    public void aTableColumnsHeaderAndNarrowWidthReachTheLiveTable() throws Exception {
        IdeObj table = dropNew("IdeBeanJTable", root, 250, 390), column = dropNew("IdeBeanJTableColumn", table, 10, 10);
        JTable gui = (JTable) table.getGuiComponent();
        // Setting the header relays the table out; its size is read in the same event-thread task,
        // before anything else can resize it.
        Dimension laidOut = onEdt(() -> { column.setPropertyValue("header", "Name"); return gui.getSize(); });
        assertEquals("not the column's own 50x50", new Dimension(table.getWidth(), table.getHeight()), laidOut);
        onEdt(() -> column.setPropertyValue("preferredWidth", "10")); // below the least width, 15
        // The live column is found by the model child's position, so model and column order must
        // match.
        TableColumn live = onEdt(() -> gui.getColumnModel().getColumn(table.getChildPosition(column)));
        assertEquals("Name", live.getHeaderValue());
        // A preferred width of 10 below the least width of 15 lowers the live minimum to 10 as
        // well.
        assertEquals(10, live.getMinWidth());
        assertEquals(10, live.getPreferredWidth());
        treePopup(table, "Delete");
    }

    /** The right button pressed on the form and let go off it, after Esc cancelled the drag, opens no popup and throws nothing. */
    @Test
    public void theRightButtonLetGoOffTheFormOpensNoPopup() throws Exception {
        DesignGlassPane glass = onEdt(() -> glass(root));
        mouse(glass, MOUSE_PRESSED, 250, 200, BUTTON3_DOWN_MASK);
        // At y 450 the pointer is below the 400-pixel form, so the release happens off it.
        mouse(glass, MOUSE_DRAGGED, 250, 450, BUTTON3_DOWN_MASK);
        escape(glass);
        mouse(glass, MOUSE_RELEASED, 250, 450, BUTTON3_DOWN_MASK);
        // showing returns null when no popup is visible, so null means none was opened.
        assertNull(onEdt(() -> showing(ObjectPopupMenu.class)));
    }

    /** Dragged with the right button past the desktop's top edge and let go there, an object stays where it was. */
    @Test
    public void anObjectDraggedOffTheDesktopStaysWhereItWas() throws Exception {
        IdeObj button = dropNew("IdeBeanJButton", root, 300, 100);
        Point at = new Point(button.getX(), button.getY());
        clickOn(button, 0);
        // A point 10 pixels above the desktop's top edge is converted into the button's
        // coordinates to give the drag offsets.
        Point off = onEdt(() -> SwingUtilities.convertPoint(IdeBootstrap.mainDesktop, 300, -10, button.getMasterGuiComponent()));
        drag(button, 40, 18, off.x - 40, off.y - 18, BUTTON3_DOWN_MASK);
        assertSame(root, button.getParent());
        // The button keeps the position recorded before the drag.
        assertEquals(at, new Point(button.getX(), button.getY()));
        key(KeyEvent.VK_DELETE);
    }

    @Test
    public void thePopupHidesShowsAndReordersChildren() throws Exception {
        IdeObj grid = dropNew("IdeBeanJPanel", root, 300, 290);
        IdeObj first = dropNew("IdeBeanJButton", grid, 2, 40), second = dropNew("IdeBeanJLabel", grid, 2, 40);
        // The grid x values set next are what ReorderChildren sorts by: second, with 0, moves
        // ahead of first, with 1.
        onEdt(() -> grid.setLayout(6)); // GridBagLayout, as the Layouts panel sets it
        onEdt(() -> { first.setGridX(1); second.setGridX(0); });
        treePopup(grid, "ReorderChildren");
        assertSame(second, grid.getChild(0));
        assertSame(first, grid.getChild(1));

        popup(root, "Hide");
        // While hidden the root has no master GUI component and carries the flag that Show clears.
        assertNull(root.getMasterGuiComponent());
        assertTrue(root.hasFlag(1L));
        treePopup(root, "Show");
        assertFalse(root.hasFlag(1L));
        assertTrue(onEdt(() -> root.getMasterGuiComponent().isShowing()));
        // Show also makes the root the pending object.
        assertSame(root, IdeBootstrap.pendingObject);
        treePopup(grid, "Delete");
    }

    /** Right-clicks the object's row in the object tree and chooses the popup item with that command. */
    static void treePopup(IdeObj o, String command) throws Exception {
        JTree tree = tree();
        Point p = row(tree, o);
        mouse(tree, MOUSE_PRESSED, p.x, p.y, BUTTON3_DOWN_MASK);
        mouse(tree, MOUSE_RELEASED, p.x, p.y, BUTTON3_DOWN_MASK);
        choose(command);
    }

    /** A print service that is never a real printer: enough for the program's print dialog to open. */
    static PrintService testPrinter() {
        // A dynamic proxy answers the few PrintService calls needed by name; any other method
        // returns false when it returns boolean and null otherwise.
        return (PrintService) Proxy.newProxyInstance(PrintService.class.getClassLoader(), new Class<?>[] {PrintService.class},
                (proxy, method, args) -> {
                    switch (method.getName()) {
                        case "getName": case "toString": return "Test printer";
                        case "hashCode": return 1;
                        // Equality is by identity, so the registered service matches only itself.
                        case "equals": return proxy == args[0];
                        // Both pageable and printable service-formatted flavours are offered so
                        // the print dialog accepts the service.
                        case "getSupportedDocFlavors": return new DocFlavor[] {DocFlavor.SERVICE_FORMATTED.PAGEABLE, DocFlavor.SERVICE_FORMATTED.PRINTABLE};
                        case "isDocFlavorSupported": return true;
                        case "getAttributes": return new HashPrintServiceAttributeSet();
                        case "getSupportedAttributeCategories": return new Class<?>[0];
                        default: return method.getReturnType() == boolean.class ? false : null;
                    }
                });
    }

    /** The print job's thread that the print command started. */
    static ComponentPrinter printer() {
        // The print job runs on its own thread of type ComponentPrinter; get throws if the print
        // command started none.
        return (ComponentPrinter) Thread.getAllStackTraces().keySet().stream()
                .filter(t -> t instanceof ComponentPrinter).findFirst().get();
    }

    @Test
    public void printingADesignObjectPreparesItsSnapshotForThePrinterJob() throws Exception {
        // Registering the fake service lets the print dialog open on a machine with no printer.
        PrintServiceLookup.registerService(testPrinter());
        popup(root, "Print");
        JDialog dialog = waitForDialog("Print");
        ComponentPrinter printer = printer();
        // The snapshot taken for printing has exactly the form's size.
        assertEquals(root.getWidth(), printer.snapshot.getIconWidth());
        assertEquals(root.getHeight(), printer.snapshot.getIconHeight());
        assertNotNull(find(JTextField.class, f -> "VisualMust-Desktop".equals(f.getText())));

        PageFormat page = new PageFormat();
        page.setOrientation(PageFormat.LANDSCAPE);
        BufferedImage paper = new BufferedImage((int) page.getWidth(), (int) page.getHeight(), BufferedImage.TYPE_INT_RGB);
        // Page 0 is printed and page 1 reports no such page, so the design prints on a single
        // page.
        assertEquals(Printable.PAGE_EXISTS, printer.print(paper.createGraphics(), page, 0));
        assertEquals(Printable.NO_SUCH_PAGE, printer.print(paper.createGraphics(), page, 1));
        // Printing copies the page orientation into the program's options.
        assertEquals("the page's orientation is kept", PageFormat.LANDSCAPE, IdeOptions.PrintOrientation);

        IdeFixture.click(button(dialog, "Cancel"));
        // Cancel lets the print thread finish; the 20-second join bounds the wait before it is
        // checked as ended.
        printer.join(20000);
        assertFalse(printer.isAlive());
    }
}
