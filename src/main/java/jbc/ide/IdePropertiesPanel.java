/*
 * Describes one group of properties: a group name, the Swing component that edits the group, an
 * optional icon, an item list and an optional data vector. Constructing a panel appends it to the
 * vector it is given, so the caller's list gains panels in construction order.
 * TreeScrollPane.buildTree turns each panel of an object's properties vector into one tree node.
 */
package jbc.ide;

import java.awt.Component;
import java.net.URL;
import java.util.Enumeration;
import java.util.Vector;

import javax.swing.ImageIcon;

public
class IdePropertiesPanel
{
    /**
     * Loads the icon from resource path s1 through the system class loader; if the resource is
     * missing, the icon stays null. The panel is already in the vector before the icon is set.
     */
    IdePropertiesPanel(Vector vector, String s, String s1, Component component)
    {
	this(vector, s, (ImageIcon)null, component);
        URL url = ClassLoader.getSystemClassLoader().getResource(s1);
        if(url != null) 
	    imageIcon = new ImageIcon(url);
    }

    IdePropertiesPanel(Vector vector, String s, ImageIcon imageIcon, Component component)
    {
	groupName = s;
	this.component = component;
	items = new Vector();
	// Remains null until setVectorData is called.
	vectorData = null;
	this.imageIcon = imageIcon;

	// Every element is cast while counting, so the vector may hold only IdePropertiesPanel
	// objects. Since i ends equal to the size, add(i, this) appends; with 2 panels already
	// present, the new one lands at index 2.
	int i=0;
	for(Enumeration e=vector.elements(); e.hasMoreElements();)
	{
	    IdePropertiesPanel propertiesPanel = (IdePropertiesPanel)e.nextElement();
	    i++;
	}
	vector.add(i,this);
    }

    public Vector getVectorData() { return vectorData; }
    public void setVectorData(Vector v) { vectorData = v; }
    public Component getComponent() { return component; }
    public String getGroupName() { return groupName; }
    public Vector getItems() { return items; }
    public ImageIcon getImageIcon() { return imageIcon; }

    private String groupName;
    private Vector items;
    private Component component;
    private ImageIcon imageIcon;
    private Vector vectorData;
}
