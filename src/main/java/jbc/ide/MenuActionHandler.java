/*
 * Dispatches IDE menu commands by comparing the action command of the firing menu item with fixed
 * prefixes and names, then acting on static state held by IdeBootstrap: the main window and
 * desktop, the settings map, the panel manager, startupProgress, the last selected object and the
 * frame list of grouped objects. Object commands act on IdeBootstrap.lastObject. Alignment, sizing
 * and group deletion take lastObject as the anchor and apply to each object in
 * IdeBootstrap.frameList. Several commands are posted with SwingUtilities.invokeLater, so they run
 * on a later event pass after this listener returns. When the source is not a menu item, only
 * Delete and DeleteGroup are handled, with the event source itself taken as the object.
 */
package jbc.ide;

import java.awt.Component;
import java.awt.Container;
import java.awt.Frame;
import java.awt.Point;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Enumeration;
import java.util.Vector;

import javax.swing.JLayeredPane;
import javax.swing.JMenuItem;
import javax.swing.JTabbedPane;
import javax.swing.SwingUtilities;
import javax.swing.UIManager;

@SuppressWarnings({"UnusedDeclaration"})
class MenuActionHandler implements ActionListener {
    // One else-if chain checks prefixes and exact names in order, so the first match wins and a
    // command that matches no test is ignored. Being final, the dispatch cannot be replaced by a
    // subclass.
    public final void actionPerformed(ActionEvent e) {
        Object source = e.getSource();
        if (source instanceof JMenuItem) {
            JMenuItem menuItem = (JMenuItem) source;
            // substring(4) strips the four-character prefix, so "LAF-Motif" passes "Motif". This
            // test, and the SystemLAF and CrossPlatformLAF tests, use startsWith, so any suffix
            // after those names still selects the same look and feel.
            if (menuItem.getActionCommand().startsWith("LAF-")) {
                IdeBootstrap.applyLookAndFeel(menuItem.getActionCommand().substring(4, menuItem.getActionCommand().length()));
            } else if (menuItem.getActionCommand().startsWith("SystemLAF")) {
                IdeBootstrap.applyLookAndFeel("System");
            } else if (menuItem.getActionCommand().startsWith("CrossPlatformLAF")) {
                IdeBootstrap.applyLookAndFeel("CrossPlatform");
            } else if (menuItem.getActionCommand().equals("PrintDesktop")) {
                // PrintDesktop passes the whole main window to openComponentWindow, whereas Print
                // passes only the component of lastObject's root parent.
                IdeBootstrap.openComponentWindow(IdeBootstrap.mainWindow);
            } else if (menuItem.getActionCommand().equals("MinimizeDesktop")) {
                IdeBootstrap.mainWindow.setState(Frame.ICONIFIED);
            } else if (menuItem.getActionCommand().equals("RestoreDesktop")) {
                IdeBootstrap.mainWindow.setState(Frame.NORMAL);
            } else if (menuItem.getActionCommand().equals("DesktopShowMenuBar")) {
                // The setting is stored before the window changes, and both receive the same
                // value; the Hide branch below does the same with false.
                IdeBootstrap.settings.put("DesktopShowMenuBar", true);
                IdeBootstrap.mainWindow.setMenuBarVisible(true);
            } else if (menuItem.getActionCommand().equals("DesktopHideMenuBar")) {
                IdeBootstrap.settings.put("DesktopShowMenuBar", false);
                IdeBootstrap.mainWindow.setMenuBarVisible(false);
            } else if (menuItem.getActionCommand().equals("DesktopFullScreenMode")) {
                // The two full-screen commands only record the setting; no window is changed here.
                IdeBootstrap.settings.put("DesktopFullScreenMode", true);
            } else if (menuItem.getActionCommand().equals("WindowMode")) {
                IdeBootstrap.settings.put("DesktopFullScreenMode", false);
            } else if (menuItem.getActionCommand().startsWith("TurnTo:")) {
                // substring(7) removes "TurnTo:", so "TurnTo:2" selects child 2 of lastObject, and
                // that child's master component becomes the selected tab. A non-numeric suffix
                // makes the Integer conversion throw NumberFormatException. A master component
                // that is not a JTabbedPane makes the cast throw ClassCastException. Either
                // exception leaves this listener.
                String d = menuItem.getActionCommand().substring(7, menuItem.getActionCommand().length());
                int i = new Integer(d);
                IdeObj window = IdeBootstrap.lastObject;
                Component comp = window.getChild(i).getMasterGuiComponent();
                ((JTabbedPane) window.getMasterGuiComponent()).setSelectedComponent(comp);
            }
            else if (menuItem.getActionCommand().equals("Delete")) {
                // lastObject goes to onObjectAdded before deleteObject runs, so that call sees the
                // object before deletion.
                IdeObj obj = IdeBootstrap.lastObject;
                IdeBootstrap.startupProgress.onObjectAdded(obj);
                obj.deleteObject();
            } else if (menuItem.getActionCommand().equals("Print")) {
                IdeBootstrap.openComponentWindow(IdeBootstrap.lastObject.getRootParent().getGuiComponent());
            } else if (menuItem.getActionCommand().equals("Hide")) {
                // Hide and Show act on lastObject's root parent, not on lastObject. Hide sets
                // option bit 1 and then calls onObjectAdded. Show clears the same bit and calls
                // onObjectRemoved.
                IdeObj obj = IdeBootstrap.lastObject.getRootParent();
                obj.setIBOptions(1L); // hide . . .
                IdeBootstrap.startupProgress.onObjectAdded(obj);
            } else if (menuItem.getActionCommand().equals("Show")) {
                IdeObj obj = IdeBootstrap.lastObject.getRootParent();
                obj.resetIBOptions(1L); // unhide . . .
                IdeBootstrap.startupProgress.onObjectRemoved(obj);
                // The frame is the parent container of the master component. The object is
                // selected only when that frame is an IdeObjPanel.
                Container guiFrame = obj.getMasterGuiComponent().getParent();
                // The parent is brought to the front whatever its type; only the selection depends
                // on the IdeObjPanel check below.
                IdeBootstrap.mainDesktop.moveToFront(guiFrame); // move Frame to top as well
                if (guiFrame instanceof IdeObjPanel) {
                    ((IdeObjPanel) guiFrame).glassPane.selectObject(obj);
                }
            }
            else if (menuItem.getActionCommand().equals("GeneralHelp")) {
                // Each help command opens a DocsFrame for one page on the desktop's modal layer,
                // placed at the origin and sized to the whole desktop. The frame is made visible
                // before selection is tried. A failure to select is printed to standard output and
                // leaves the frame open.
                DocsFrame frame = new DocsFrame("Welcome.html");
                IdeBootstrap.mainDesktop.add(frame, JLayeredPane.MODAL_LAYER);
                frame.setLocation(0, 0);
                frame.setSize(IdeBootstrap.mainDesktop.getSize());
                frame.setVisible(true);
                try {
                    frame.setSelected(true);
                }
                catch (Exception ex) {
                    ex.printStackTrace(System.out);
                }
            }
            else if (menuItem.getActionCommand().equals("LicenseHelp")) {
                // Same steps as GeneralHelp, with the license page.
                DocsFrame frame = new DocsFrame("License.html");
                IdeBootstrap.mainDesktop.add(frame, JLayeredPane.MODAL_LAYER);
                frame.setLocation(0, 0);
                frame.setSize(IdeBootstrap.mainDesktop.getSize());
                frame.setVisible(true);
                try {
                    frame.setSelected(true);
                }
                catch (Exception ex) {
                    ex.printStackTrace(System.out);
                }
            }
            else if (menuItem.getActionCommand().equals("AckTMHelp")) {
                // Same steps as GeneralHelp, with the trademarks page.
                DocsFrame frame = new DocsFrame("Trademarks.html");
                IdeBootstrap.mainDesktop.add(frame, JLayeredPane.MODAL_LAYER);
                frame.setLocation(0, 0);
                frame.setSize(IdeBootstrap.mainDesktop.getSize());
                frame.setVisible(true);
                try {
                    frame.setSelected(true);
                }
                catch (Exception ex) {
                    ex.printStackTrace(System.out);
                }
            }
            else if (menuItem.getActionCommand().equals("ShowToolBar")) {
                // The Show commands first call closeFrame on the matching frame field. The panel
                // manager makes the panel visible only when closeFrame returns false.
                if (!IdeBootstrap.closeFrame(IdeBootstrap.methodsFrame)) {
                    IdeBootstrap.panelManager.setToolBarVisible(true);
                }
            }
            else if (menuItem.getActionCommand().equals("ShowQuickBar")) {
                if (!IdeBootstrap.closeFrame(IdeBootstrap.paletteFrame)) {
                    IdeBootstrap.panelManager.setQuickBarVisible(true);
                }
            }
            else if (menuItem.getActionCommand().equals("ShowControl")) {
                if (!IdeBootstrap.closeFrame(IdeBootstrap.controlFrame)) {
                    IdeBootstrap.panelManager.setControlPanelVisible(true);
                }
            }
            else if (menuItem.getActionCommand().equals("ShowUndoRedo")) {
                // Same pattern, but the window comes from startupProgress and is shown through
                // showUndoRedoWindow.
                if (!IdeBootstrap.closeFrame(IdeBootstrap.startupProgress.getUndoRedoWindow())) {
                    IdeBootstrap.startupProgress.showUndoRedoWindow(true);
                }
            }
            else if (menuItem.getActionCommand().equals("ShowEvents")) {
                if (!IdeBootstrap.closeFrame(IdeBootstrap.eventPanelFrame)) {
                    IdeBootstrap.panelManager.setEventPanelVisible(true);
                }
            }
            else if (menuItem.getActionCommand().equals("ShowProperties")) {
                if (!IdeBootstrap.closeFrame(IdeBootstrap.propertiesFrame)) {
                    IdeBootstrap.panelManager.setPropertiesVisible(true);
                }
            }
            else if (menuItem.getActionCommand().equals("ShowMethods")) {
                // ShowMethods and the Go commands skip the closeFrame test and always pass true to
                // the panel manager setter.
                IdeBootstrap.panelManager.setMethodsVisible(true);
            }
            else if (menuItem.getActionCommand().equals("GoEvents")) {
                IdeBootstrap.panelManager.setEventPanelVisible(true);
            }
            else if (menuItem.getActionCommand().equals("GoProperties")) {
                IdeBootstrap.panelManager.setPropertiesVisible(true);
            }
            else if (menuItem.getActionCommand().equals("GoMethods")) {
                IdeBootstrap.panelManager.setMethodsVisible(true);
            }
            else if (menuItem.getActionCommand().equals("GoToolBarCustomizer")) {
                IdeBootstrap.panelManager.setEditorVisible(true);
            }
            else if (menuItem.getActionCommand().equals("GoPreferencesDesktop")) {
                // Deferred with invokeLater so the call runs after this menu event is handled.
                // GoPreferencesDesktop calls setPaletteFrameVisible, and GoPreferencesIB calls
                // setUndoRedoVisible.
                SwingUtilities.invokeLater(
                        new Runnable() {
                            public void run() {
                                IdeBootstrap.panelManager.setPaletteFrameVisible(true);
                            }
                        }
                );
            }
            else if (menuItem.getActionCommand().equals("GoPreferencesIB")) {
                SwingUtilities.invokeLater(
                        new Runnable() {
                            public void run() {
                                IdeBootstrap.panelManager.setUndoRedoVisible(true);
                            }
                        }
                );
            }
            else if (menuItem.getActionCommand().equals("GoPreferencesEDT")) {
                SwingUtilities.invokeLater(
                        new Runnable() {
                            public void run() {
                                IdeBootstrap.editorWindow.showPreferences(IdeBootstrap.mainDesktop);
                            }
                        }
                );
            }
            else if (menuItem.getActionCommand().equals("GoApplProperties")) {
                SwingUtilities.invokeLater(
                        new Runnable() {
                            public void run() {
                                // After showModal returns, these steps run in order: the desktop
                                // is refreshed, the source file is written, and the editor gets
                                // the package name read back from startupProgress.
                                PackageSelectDialog aDlg = new PackageSelectDialog(IdeBootstrap.startupProgress);
                                aDlg.setBackground(UIManager.getColor("control"));
                                aDlg.centerComponent(IdeBootstrap.mainDesktop);
                                aDlg.showModal(IdeBootstrap.mainDesktop);
                                IdeBootstrap.refreshDesktop();
                                IdeBootstrap.startupProgress.writeSourceFile();
                                IdeBootstrap.editorPane.setPackage(IdeBootstrap.startupProgress.getPackageName());
                            }
                        }
                );

            }
            else if (menuItem.getActionCommand().equals("RunJavaCompiler")) {
                IdeBootstrap.panelManager.runJavaCompiler();
            }
            else if (menuItem.getActionCommand().equals("RunApplication")) {
                // RunApplication writes the source file before running. The compiler and debugger
                // commands call the panel manager without writing first.
                IdeBootstrap.startupProgress.writeSourceFile();
                IdeBootstrap.panelManager.runApplication();
            }
            else if (menuItem.getActionCommand().equals("RunDebugger")) {
                IdeBootstrap.panelManager.runDebugger();
            }
            else if (menuItem.getActionCommand().equals("CleanDesktop")) {
                IdeBootstrap.startupProgress.hideAllGuis();
            }
            else if (menuItem.getActionCommand().equals("OpenODB")) {
                // OpenODB and NewODB call the same openDesignFile, passing false and true
                // respectively.
                SwingUtilities.invokeLater(
                        new Runnable() {
                            public void run() {
                                IdeBootstrap.startupProgress.openDesignFile(false);
                            }
                        }
                );
            }
            else if (menuItem.getActionCommand().equals("NewODB")) {
                SwingUtilities.invokeLater(
                        new Runnable() {
                            public void run() {
                                IdeBootstrap.startupProgress.openDesignFile(true);
                            }
                        }
                );
            }
            else if (menuItem.getActionCommand().equals("OpenHistory")) {
                SwingUtilities.invokeLater(
                        new Runnable() {
                            public void run() {
                                IdeBootstrap.startupProgress.showHistory();
                            }
                        }
                );
            }
            else if (menuItem.getActionCommand().equals("OpenToDo")) {
                SwingUtilities.invokeLater(
                        new Runnable() {
                            public void run() {
                                IdeBootstrap.startupProgress.showStartupDialog();
                            }
                        }
                );
            }
            else if (menuItem.getActionCommand().equals("CloseODB")) {
                // CloseODB calls startBackup at once, not through invokeLater.
                IdeBootstrap.startupProgress.startBackup();
            }
            else if (menuItem.getActionCommand().equals("QuitIde")) {
                // shutdown is deferred, so this menu event finishes before the IDE shuts down.
                SwingUtilities.invokeLater(
                        new Runnable() {
                            public void run() {
                                IdeBootstrap.shutdown();
                            }
                        }
                );
            }
            else if (menuItem.getActionCommand().equals("About")) {
                // The SplashWindow is built with the main window passed in. No reference to it is
                // kept here.
                new SplashWindow(IdeBootstrap.mainWindow);
            }
            else if (menuItem.getActionCommand().equals("ReorderChildren")) {
                IdeBootstrap.lastObject.reorderChildren();
            }
            else if (menuItem.getActionCommand().equals("AlLeft")) {
                // All alignment commands follow one scheme. lastObject is the anchor, and
                // RcvResetUnitOfWork is called on it before anything moves. The anchor's edge
                // point, in its parent's coordinates, is converted to screen coordinates. For each
                // frameList object, the target is recomputed in screen terms and converted back
                // into that object's own parent. Objects in different containers therefore line up
                // on screen.
                IdeObj anchor = IdeBootstrap.lastObject;
                anchor.RcvResetUnitOfWork();

                Container parent = anchor.getMasterGuiComponent().getParent();
                Point ancPoint = new Point(anchor.getX(), anchor.getY());
                Point aPoint = new Point(ancPoint.x, ancPoint.y);
                SwingUtilities.convertPointToScreen(ancPoint, parent);
                Enumeration ex = IdeBootstrap.frameList.elements();
                while (ex.hasMoreElements()) {
                    IdeObj obj = (IdeObj) ex.nextElement();
                    parent = obj.getMasterGuiComponent().getParent();
                    // Only the aligned coordinate is reset on each pass. aPoint.y carries over and
                    // is converted again each time, but only x is applied.
                    aPoint.x = ancPoint.x;
                    SwingUtilities.convertPointFromScreen(aPoint, parent);
                    obj.setX(aPoint.x);
                }
                return;
            }
            else if (menuItem.getActionCommand().equals("AlRight")) {
                IdeObj anchor = IdeBootstrap.lastObject;
                anchor.RcvResetUnitOfWork();

                Container parent = anchor.getMasterGuiComponent().getParent();
                // Example: anchor x 10 and width 100 give 110; with the parent at screen x 50,
                // that is 160. An object of width 40, whose parent sits at screen x 20, gets
                // 160-40=120 on screen and 100 locally, so its right edge is at screen 160.
                Point ancPoint = new Point(anchor.getX() + anchor.getWidth(), anchor.getY());
                Point aPoint = new Point(ancPoint.x, ancPoint.y);
                SwingUtilities.convertPointToScreen(ancPoint, parent);
                Enumeration ex = IdeBootstrap.frameList.elements();
                while (ex.hasMoreElements()) {
                    IdeObj obj = (IdeObj) ex.nextElement();
                    parent = obj.getMasterGuiComponent().getParent();
                    aPoint.x = ancPoint.x - obj.getWidth();
                    SwingUtilities.convertPointFromScreen(aPoint, parent);
                    obj.setX(aPoint.x);
                }
                return;
            }
            else if (menuItem.getActionCommand().equals("AlCv")) {
                IdeObj anchor = IdeBootstrap.lastObject;
                anchor.RcvResetUnitOfWork();

                Container parent = anchor.getMasterGuiComponent().getParent();
                // The centre uses integer division, so an anchor width of 101 contributes 50 and
                // an object width of 41 subtracts 20.
                Point ancPoint = new Point(anchor.getX() + (anchor.getWidth() / 2), anchor.getY());
                Point aPoint = new Point(ancPoint.x, ancPoint.y);
                SwingUtilities.convertPointToScreen(ancPoint, parent);
                Enumeration ex = IdeBootstrap.frameList.elements();
                while (ex.hasMoreElements()) {
                    IdeObj obj = (IdeObj) ex.nextElement();
                    parent = obj.getMasterGuiComponent().getParent();
                    aPoint.x = ancPoint.x - (obj.getWidth() / 2);
                    SwingUtilities.convertPointFromScreen(aPoint, parent);
                    obj.setX(aPoint.x);
                }
                return;
            }
            else if (menuItem.getActionCommand().equals("AlTop")) {
                IdeObj anchor = IdeBootstrap.lastObject;
                anchor.RcvResetUnitOfWork();

                Container parent = anchor.getMasterGuiComponent().getParent();
                Point ancPoint = new Point(anchor.getX(), anchor.getY());
                Point aPoint = new Point(ancPoint.x, ancPoint.y);
                SwingUtilities.convertPointToScreen(ancPoint, parent);
                Enumeration ex = IdeBootstrap.frameList.elements();
                while (ex.hasMoreElements()) {
                    IdeObj obj = (IdeObj) ex.nextElement();
                    parent = obj.getMasterGuiComponent().getParent();
                    // Vertical counterpart of AlLeft. Only aPoint.y is reset and applied, while
                    // aPoint.x drifts unused.
                    aPoint.y = ancPoint.y;
                    SwingUtilities.convertPointFromScreen(aPoint, parent);
                    obj.setY(aPoint.y);
                }
                return;
            }
            else if (menuItem.getActionCommand().equals("AlBot")) {
                IdeObj anchor = IdeBootstrap.lastObject;
                anchor.RcvResetUnitOfWork();

                Container parent = anchor.getMasterGuiComponent().getParent();
                Point ancPoint = new Point(anchor.getX(), anchor.getY() + anchor.getHeight());
                Point aPoint = new Point(ancPoint.x, ancPoint.y);
                SwingUtilities.convertPointToScreen(ancPoint, parent);
                Enumeration ex = IdeBootstrap.frameList.elements();
                while (ex.hasMoreElements()) {
                    IdeObj obj = (IdeObj) ex.nextElement();
                    parent = obj.getMasterGuiComponent().getParent();
                    // The bottom edge is the anchor's y plus its height. Each object's height is
                    // subtracted in screen terms before converting back, as AlRight does with
                    // widths.
                    aPoint.y = ancPoint.y - obj.getHeight();
                    SwingUtilities.convertPointFromScreen(aPoint, parent);
                    obj.setY(aPoint.y);
                }
                return;
            }
            else if (menuItem.getActionCommand().equals("AlCh")) {
                IdeObj anchor = IdeBootstrap.lastObject;
                anchor.RcvResetUnitOfWork();

                Container parent = anchor.getMasterGuiComponent().getParent();
                Point ancPoint = new Point(anchor.getX(), anchor.getY() + (anchor.getHeight() / 2));
                Point aPoint = new Point(ancPoint.x, ancPoint.y);
                SwingUtilities.convertPointToScreen(ancPoint, parent);
                Enumeration ex = IdeBootstrap.frameList.elements();
                while (ex.hasMoreElements()) {
                    IdeObj obj = (IdeObj) ex.nextElement();
                    parent = obj.getMasterGuiComponent().getParent();
                    aPoint.y = ancPoint.y - (obj.getHeight() / 2);
                    SwingUtilities.convertPointFromScreen(aPoint, parent);
                    obj.setY(aPoint.y);
                }
                return;
            }
            else if (menuItem.getActionCommand().equals("SZH")) {
                IdeObj anchor = IdeBootstrap.lastObject;
                anchor.RcvResetUnitOfWork();

                // Sizes are not positions, so no coordinate conversion is needed. The anchor's
                // width is copied to every frameList object, and their positions are left as they
                // are.
                int w = anchor.getWidth();
                Enumeration ex = IdeBootstrap.frameList.elements();
                while (ex.hasMoreElements()) {
                    IdeObj obj = (IdeObj) ex.nextElement();
                    obj.setWidth(w);
                }
                return;
            }
            else if (menuItem.getActionCommand().equals("SZV")) {
                IdeObj anchor = IdeBootstrap.lastObject;
                anchor.RcvResetUnitOfWork();

                int h = anchor.getHeight();
                Enumeration ex = IdeBootstrap.frameList.elements();
                while (ex.hasMoreElements()) {
                    IdeObj obj = (IdeObj) ex.nextElement();
                    obj.setHeight(h);
                }
                return;
            }
            else if (menuItem.getActionCommand().equals("DeleteGroup")) {
                // Find and delete every object in the framelist
                Vector v = (Vector) IdeBootstrap.frameList.clone();
                // Iterates a clone, so changes made to frameList while deleting do not alter which
                // objects are visited. Each object gets onObjectAdded and then deleteObject, as
                // the single Delete command does.
                Enumeration ex = v.elements();
                IdeObj obj;
                while (ex.hasMoreElements()) {
                    obj = (IdeObj) ex.nextElement();
                    IdeBootstrap.startupProgress.onObjectAdded(obj);
                    obj.deleteObject();
                }
                return;
            }
        } else if (e.getActionCommand().equals("Delete")) {
            // For non-menu sources, the source itself must be an IdeObj; otherwise the cast throws
            // ClassCastException.
            IdeObj obj = (IdeObj) e.getSource();
            IdeBootstrap.startupProgress.onObjectAdded(obj);
            obj.deleteObject();
        } else if (e.getActionCommand().equals("DeleteGroup")) {
            // Find and delete every object in the framelist
            Vector v = (Vector) IdeBootstrap.frameList.clone();
            // Same snapshot loop as the menu DeleteGroup branch.
            Enumeration ex = v.elements();
            IdeObj obj;
            while (ex.hasMoreElements()) {
                obj = (IdeObj) ex.nextElement();
                IdeBootstrap.startupProgress.onObjectAdded(obj);
                obj.deleteObject();
            }
            return;
        }
    }
}
