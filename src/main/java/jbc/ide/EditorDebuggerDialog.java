/*
 * Splash window that returns a fixed subtitle and product name; both constructors simply defer to
 * the SplashWindow base.
 */
package jbc.ide;

import java.awt.Window;

class EditorDebuggerDialog extends SplashWindow{

	// Constructors
	EditorDebuggerDialog(){
		super();
	}
	EditorDebuggerDialog(Window frame){
		super(frame);
	}

// getSubtitle -- Screen Subtitle
	public String getSubtitle() {
		return("Editor - Debugger");
	}

// getProductName --
	public String getProductName() {
		return "Visual Must";
	}

}
