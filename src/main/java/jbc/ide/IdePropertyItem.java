package jbc.ide;

import java.util.Enumeration;
import java.util.Vector;

class IdePropertyItem {
    // Adds the component to the items of the first panel with the given group name
    IdePropertyItem(Vector g,String name, Object component) {
	// If no panel has this group name, the component is added nowhere and nothing signals it.
	Enumeration ii = g.elements();
    	while( ii.hasMoreElements() ) {
            IdePropertiesPanel panel = (IdePropertiesPanel)ii.nextElement();
            // Every panel's group name must be non-null, or this throws.
            if( panel.getGroupName().equals(name) ) {
            	panel.getItems().add(component);
            	return;
            }
	}
    }
}
