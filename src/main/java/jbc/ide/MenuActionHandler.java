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
    public final void actionPerformed(ActionEvent e) {
        Object source = e.getSource();
        if (source instanceof JMenuItem) {
            JMenuItem menuItem = (JMenuItem) source;
            if (menuItem.getActionCommand().startsWith("LAF-")) {
                // The 4-character "LAF-" prefix is stripped, so "LAF-Metal" applies "Metal".
                IdeContext.applyLookAndFeel(menuItem.getActionCommand().substring(4, menuItem.getActionCommand().length()));
            } else if (menuItem.getActionCommand().startsWith("SystemLAF")) {
                IdeContext.applyLookAndFeel("System");
            } else if (menuItem.getActionCommand().startsWith("CrossPlatformLAF")) {
                IdeContext.applyLookAndFeel("CrossPlatform");
            } else if (menuItem.getActionCommand().equals("PrintDesktop")) {
                IdeContext.openComponentWindow(IdeContext.mainWindow);
            } else if (menuItem.getActionCommand().equals("MinimizeDesktop")) {
                IdeContext.mainWindow.setState(Frame.ICONIFIED);
            } else if (menuItem.getActionCommand().equals("RestoreDesktop")) {
                IdeContext.mainWindow.setState(Frame.NORMAL);
            } else if (menuItem.getActionCommand().equals("DesktopShowMenuBar")) {
                IdeContext.settings.put("DesktopShowMenuBar", true);
                IdeContext.mainWindow.setMenuBarVisible(true);
            } else if (menuItem.getActionCommand().equals("DesktopHideMenuBar")) {
                IdeContext.settings.put("DesktopShowMenuBar", false);
                IdeContext.mainWindow.setMenuBarVisible(false);
            } else if (menuItem.getActionCommand().equals("DesktopFullScreenMode")) {
                IdeContext.settings.put("DesktopFullScreenMode", true);
            } else if (menuItem.getActionCommand().equals("WindowMode")) {
                IdeContext.settings.put("DesktopFullScreenMode", false);
            } else if (menuItem.getActionCommand().startsWith("TurnTo:")) {
                // Strips the 7-character "TurnTo:" prefix, so "TurnTo:2" selects child 2. A suffix
                // that is not a number throws NumberFormatException.
                String d = menuItem.getActionCommand().substring(7, menuItem.getActionCommand().length());
                int i = new Integer(d);
                // The last object's master component must be a JTabbedPane, or the cast fails.
                IdeObj window = IdeContext.lastObject;
                Component comp = window.getChild(i).getMasterGuiComponent();
                ((JTabbedPane) window.getMasterGuiComponent()).setSelectedComponent(comp);
            }
            else if (menuItem.getActionCommand().equals("Delete")) {
                // The object is hidden before it is deleted.
                IdeObj obj = IdeContext.lastObject;
                IdeContext.startupProgress.hideObject(obj);
                obj.delete();
            } else if (menuItem.getActionCommand().equals("Print")) {
                IdeContext.openComponentWindow(IdeContext.lastObject.getRootParent().getGuiComponent());
            } else if (menuItem.getActionCommand().equals("Hide")) {
                // Hide and Show act on the root parent of the last object, not on the object
                // itself.
                IdeObj obj = IdeContext.lastObject.getRootParent();
                obj.setIBOptions(1L); // hide . . .
                IdeContext.startupProgress.hideObject(obj);
            } else if (menuItem.getActionCommand().equals("Show")) {
                IdeObj obj = IdeContext.lastObject.getRootParent();
                obj.resetIBOptions(1L); // unhide . . .
                IdeContext.startupProgress.showObject(obj);
                // The frame is the parent container of the master component. The object is
                // selected only when that frame is a FrameHost.
                Container guiFrame = obj.getMasterGuiComponent().getParent();
                IdeContext.mainDesktop.moveToFront(guiFrame); // move Frame to top as well
                if (guiFrame instanceof FrameHost) {
                    ((FrameHost) guiFrame).glassPane.selectObject(obj);
                }
            }
            else if (menuItem.getActionCommand().equals("GeneralHelp")) {
                // Opens on the modal layer, covering the whole desktop at its size at this moment.
                // If selection fails, the error is printed and the frame stays open.
                DocsFrame frame = new DocsFrame("Welcome.html");
                IdeContext.mainDesktop.add(frame, JLayeredPane.MODAL_LAYER);
                frame.setLocation(0, 0);
                frame.setSize(IdeContext.mainDesktop.getSize());
                frame.setVisible(true);
                try {
                    frame.setSelected(true);
                }
                catch (Exception ex) {
                    ex.printStackTrace(System.out);
                }
            }
            else if (menuItem.getActionCommand().equals("LicenseHelp")) {
                DocsFrame frame = new DocsFrame("License.html");
                IdeContext.mainDesktop.add(frame, JLayeredPane.MODAL_LAYER);
                frame.setLocation(0, 0);
                frame.setSize(IdeContext.mainDesktop.getSize());
                frame.setVisible(true);
                try {
                    frame.setSelected(true);
                }
                catch (Exception ex) {
                    ex.printStackTrace(System.out);
                }
            }
            else if (menuItem.getActionCommand().equals("AckTMHelp")) {
                DocsFrame frame = new DocsFrame("Trademarks.html");
                IdeContext.mainDesktop.add(frame, JLayeredPane.MODAL_LAYER);
                frame.setLocation(0, 0);
                frame.setSize(IdeContext.mainDesktop.getSize());
                frame.setVisible(true);
                try {
                    frame.setSelected(true);
                }
                catch (Exception ex) {
                    ex.printStackTrace(System.out);
                }
            }
            else if (menuItem.getActionCommand().equals("ShowToolBar")) {
                // Acts as a toggle: the panel is shown only when closeFrame returns false.
                if (!IdeContext.closeFrame(IdeContext.toolBarFrame)) {
                    IdeContext.panelManager.showToolBar(true);
                }
            }
            else if (menuItem.getActionCommand().equals("ShowQuickBar")) {
                if (!IdeContext.closeFrame(IdeContext.paletteFrame)) {
                    IdeContext.panelManager.showQuickBar(true);
                }
            }
            else if (menuItem.getActionCommand().equals("ShowControl")) {
                if (!IdeContext.closeFrame(IdeContext.methodsFrame)) {
                    IdeContext.panelManager.showControl(true);
                }
            }
            else if (menuItem.getActionCommand().equals("ShowUndoRedo")) {
                if (!IdeContext.closeFrame(IdeContext.startupProgress.getUndoRedoFrame())) {
                    IdeContext.startupProgress.showUndoRedo(true);
                }
            }
            else if (menuItem.getActionCommand().equals("ShowEvents")) {
                if (!IdeContext.closeFrame(IdeContext.controlFrame)) {
                    IdeContext.panelManager.showEvents(true);
                }
            }
            else if (menuItem.getActionCommand().equals("ShowProperties")) {
                if (!IdeContext.closeFrame(IdeContext.quickBarFrame)) {
                    IdeContext.panelManager.showProperties(true);
                }
            }
            else if (menuItem.getActionCommand().equals("ShowMethods")) {
                // Unlike the Show* toggles above, these always show and never close.
                IdeContext.panelManager.showMethods(true);
            }
            else if (menuItem.getActionCommand().equals("GoEvents")) {
                IdeContext.panelManager.showEvents(true);
            }
            else if (menuItem.getActionCommand().equals("GoProperties")) {
                IdeContext.panelManager.showProperties(true);
            }
            else if (menuItem.getActionCommand().equals("GoMethods")) {
                IdeContext.panelManager.showMethods(true);
            }
            else if (menuItem.getActionCommand().equals("GoToolBarCustomizer")) {
                IdeContext.panelManager.showToolBarCustomizer(true);
            }
            else if (menuItem.getActionCommand().equals("GoPreferencesDesktop")) {
                // Deferred with invokeLater so it runs after the current menu event finishes.
                SwingUtilities.invokeLater(
                        new Runnable() {
                            public void run() {
                                IdeContext.panelManager.showDesktopPreferences(true);
                            }
                        }
                );
            }
            else if (menuItem.getActionCommand().equals("GoPreferencesIB")) {
                SwingUtilities.invokeLater(
                        new Runnable() {
                            public void run() {
                                IdeContext.panelManager.showIBPreferences(true);
                            }
                        }
                );
            }
            else if (menuItem.getActionCommand().equals("GoPreferencesEDT")) {
                SwingUtilities.invokeLater(
                        new Runnable() {
                            public void run() {
                                IdeContext.editorWindow.showPreferences(IdeContext.mainDesktop);
                            }
                        }
                );
            }
            else if (menuItem.getActionCommand().equals("GoApplProperties")) {
                SwingUtilities.invokeLater(
                        new Runnable() {
                            public void run() {
                                // The refresh, settings and package steps run in the same deferred
                                // task, after showModal returns.
                                PackageSelectDialog aDlg = new PackageSelectDialog(IdeContext.startupProgress);
                                aDlg.setBackground(UIManager.getColor("control"));
                                aDlg.centerComponent(IdeContext.mainDesktop);
                                aDlg.showModal(IdeContext.mainDesktop);
                                IdeContext.refreshDesktop();
                                IdeContext.startupProgress.applySettings();
                                IdeContext.editorPane.setPackage(IdeContext.startupProgress.getPackageName());
                            }
                        }
                );

            }
            else if (menuItem.getActionCommand().equals("RunJavaCompiler")) {
                IdeContext.panelManager.runJavaCompiler();
            }
            else if (menuItem.getActionCommand().equals("RunApplication")) {
                // Settings are applied first so the run uses the current ones.
                IdeContext.startupProgress.applySettings();
                IdeContext.panelManager.runApplication();
            }
            else if (menuItem.getActionCommand().equals("RunDebugger")) {
                IdeContext.panelManager.runDebugger();
            }
            else if (menuItem.getActionCommand().equals("CleanDesktop")) {
                IdeContext.startupProgress.cleanDesktop();
            }
            else if (menuItem.getActionCommand().equals("OpenODB")) {
                SwingUtilities.invokeLater(
                        new Runnable() {
                            public void run() {
                                IdeContext.startupProgress.openDatabase(false);
                            }
                        }
                );
            }
            else if (menuItem.getActionCommand().equals("NewODB")) {
                SwingUtilities.invokeLater(
                        new Runnable() {
                            public void run() {
                                IdeContext.startupProgress.openDatabase(true);
                            }
                        }
                );
            }
            else if (menuItem.getActionCommand().equals("OpenHistory")) {
                SwingUtilities.invokeLater(
                        new Runnable() {
                            public void run() {
                                IdeContext.startupProgress.openHistory();
                            }
                        }
                );
            }
            else if (menuItem.getActionCommand().equals("OpenToDo")) {
                SwingUtilities.invokeLater(
                        new Runnable() {
                            public void run() {
                                IdeContext.startupProgress.openToDo();
                            }
                        }
                );
            }
            else if (menuItem.getActionCommand().equals("CloseODB")) {
                IdeContext.startupProgress.closeDatabase();
            }
            else if (menuItem.getActionCommand().equals("QuitIde")) {
                SwingUtilities.invokeLater(
                        new Runnable() {
                            public void run() {
                                IdeContext.shutdown();
                            }
                        }
                );
            }
            else if (menuItem.getActionCommand().equals("About")) {
                new SplashWindow(IdeContext.mainWindow);
            }
            else if (menuItem.getActionCommand().equals("ReorderChildren")) {
                IdeContext.lastObject.reorderChildren();
            }
            else if (menuItem.getActionCommand().equals("AlLeft")) {
                // Alignment: the anchor edge is taken in its parent's coordinates and converted to
                // screen coordinates. It is then converted back into each object's own parent.
                // This lets objects in different containers line up on screen, and only the
                // aligned axis is written back.
                IdeObj anchor = IdeContext.lastObject;
                anchor.RcvResetUnitOfWork();

                Container parent = anchor.getMasterGuiComponent().getParent();
                Point ancPoint = new Point(anchor.getX(), anchor.getY());
                Point aPoint = new Point(ancPoint.x, ancPoint.y);
                SwingUtilities.convertPointToScreen(ancPoint, parent);
                Enumeration ex = IdeContext.frameList.elements();
                while (ex.hasMoreElements()) {
                    IdeObj obj = (IdeObj) ex.nextElement();
                    parent = obj.getMasterGuiComponent().getParent();
                    aPoint.x = ancPoint.x;
                    SwingUtilities.convertPointFromScreen(aPoint, parent);
                    obj.setX(aPoint.x);
                }
                return;
            }
            else if (menuItem.getActionCommand().equals("AlRight")) {
                IdeObj anchor = IdeContext.lastObject;
                anchor.RcvResetUnitOfWork();

                Container parent = anchor.getMasterGuiComponent().getParent();
                // Right edges are matched. Example in one parent: anchor x 100, width 50 gives
                // edge 150, so an object of width 30 gets x 120.
                Point ancPoint = new Point(anchor.getX() + anchor.getWidth(), anchor.getY());
                Point aPoint = new Point(ancPoint.x, ancPoint.y);
                SwingUtilities.convertPointToScreen(ancPoint, parent);
                Enumeration ex = IdeContext.frameList.elements();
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
                IdeObj anchor = IdeContext.lastObject;
                anchor.RcvResetUnitOfWork();

                Container parent = anchor.getMasterGuiComponent().getParent();
                // Centers use integer division. Example: anchor x 100, width 51 gives 125, so an
                // object of width 20 gets x 115.
                Point ancPoint = new Point(anchor.getX() + (anchor.getWidth() / 2), anchor.getY());
                Point aPoint = new Point(ancPoint.x, ancPoint.y);
                SwingUtilities.convertPointToScreen(ancPoint, parent);
                Enumeration ex = IdeContext.frameList.elements();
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
                IdeObj anchor = IdeContext.lastObject;
                anchor.RcvResetUnitOfWork();

                Container parent = anchor.getMasterGuiComponent().getParent();
                Point ancPoint = new Point(anchor.getX(), anchor.getY());
                Point aPoint = new Point(ancPoint.x, ancPoint.y);
                SwingUtilities.convertPointToScreen(ancPoint, parent);
                Enumeration ex = IdeContext.frameList.elements();
                while (ex.hasMoreElements()) {
                    IdeObj obj = (IdeObj) ex.nextElement();
                    parent = obj.getMasterGuiComponent().getParent();
                    aPoint.y = ancPoint.y;
                    SwingUtilities.convertPointFromScreen(aPoint, parent);
                    obj.setY(aPoint.y);
                }
                return;
            }
            else if (menuItem.getActionCommand().equals("AlBot")) {
                IdeObj anchor = IdeContext.lastObject;
                anchor.RcvResetUnitOfWork();

                Container parent = anchor.getMasterGuiComponent().getParent();
                Point ancPoint = new Point(anchor.getX(), anchor.getY() + anchor.getHeight());
                Point aPoint = new Point(ancPoint.x, ancPoint.y);
                SwingUtilities.convertPointToScreen(ancPoint, parent);
                Enumeration ex = IdeContext.frameList.elements();
                while (ex.hasMoreElements()) {
                    IdeObj obj = (IdeObj) ex.nextElement();
                    parent = obj.getMasterGuiComponent().getParent();
                    aPoint.y = ancPoint.y - obj.getHeight();
                    SwingUtilities.convertPointFromScreen(aPoint, parent);
                    obj.setY(aPoint.y);
                }
                return;
            }
            else if (menuItem.getActionCommand().equals("AlCh")) {
                IdeObj anchor = IdeContext.lastObject;
                anchor.RcvResetUnitOfWork();

                Container parent = anchor.getMasterGuiComponent().getParent();
                Point ancPoint = new Point(anchor.getX(), anchor.getY() + (anchor.getHeight() / 2));
                Point aPoint = new Point(ancPoint.x, ancPoint.y);
                SwingUtilities.convertPointToScreen(ancPoint, parent);
                Enumeration ex = IdeContext.frameList.elements();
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
                IdeObj anchor = IdeContext.lastObject;
                anchor.RcvResetUnitOfWork();

                // Sizes are copied without coordinate conversion, because width and height do not
                // depend on the parent.
                int w = anchor.getWidth();
                Enumeration ex = IdeContext.frameList.elements();
                while (ex.hasMoreElements()) {
                    IdeObj obj = (IdeObj) ex.nextElement();
                    obj.setWidth(w);
                }
                return;
            }
            else if (menuItem.getActionCommand().equals("SZV")) {
                IdeObj anchor = IdeContext.lastObject;
                anchor.RcvResetUnitOfWork();

                int h = anchor.getHeight();
                Enumeration ex = IdeContext.frameList.elements();
                while (ex.hasMoreElements()) {
                    IdeObj obj = (IdeObj) ex.nextElement();
                    obj.setHeight(h);
                }
                return;
            }
            else if (menuItem.getActionCommand().equals("DeleteGroup")) {
                // Find and delete every object in the framelist
                Vector v = (Vector) IdeContext.frameList.clone();
                // Iterates a copy, so changes made to frameList while deleting do not disturb the
                // loop.
                Enumeration ex = v.elements();
                IdeObj obj;
                while (ex.hasMoreElements()) {
                    obj = (IdeObj) ex.nextElement();
                    IdeContext.startupProgress.hideObject(obj);
                    obj.delete();
                }
                return;
            }
        } else if (e.getActionCommand().equals("Delete")) {
            IdeObj obj = (IdeObj) e.getSource();
            IdeContext.startupProgress.hideObject(obj);
            obj.delete();
        } else if (e.getActionCommand().equals("DeleteGroup")) {
            // Find and delete every object in the framelist
            Vector v = (Vector) IdeContext.frameList.clone();
            Enumeration ex = v.elements();
            IdeObj obj;
            while (ex.hasMoreElements()) {
                obj = (IdeObj) ex.nextElement();
                IdeContext.startupProgress.hideObject(obj);
                obj.delete();
            }
            return;
        }
    }
}
