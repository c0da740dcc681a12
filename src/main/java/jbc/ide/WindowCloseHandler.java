/*
 * Handles the main window's close request. When the content pane is something other than the
 * desktop panel, it stops debugging and returns to the desktop instead of quitting; otherwise it
 * hides the methods panel and shuts the IDE down.
 */
package jbc.ide;

import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

import javax.swing.SwingUtilities;

class WindowCloseHandler extends WindowAdapter {
		public final void windowClosing(WindowEvent e) {
            if(IdeBootstrap.mainWindow.getContentPane()!=IdeBootstrap.desktopPanel) {
                IdeBootstrap.editorWindow.stopDebugging();
                IdeBootstrap.panelManager.setMethodsVisible(false);
                IdeBootstrap.startupProgress.fireBooleanChange("ShowMethodsPanel", true, false);
		        // The focus request is deferred with invokeLater so it runs after the current
		        // window event has been handled.
		        SwingUtilities.invokeLater(
			        new Runnable() {
				        public void run() {
                        	IdeBootstrap.mainDesktop.requestFocus();
				        }
			        }
		        );
                return;
            }
			IdeBootstrap.panelManager.setMethodsVisible(false);
			IdeBootstrap.shutdown();
		}
	}
