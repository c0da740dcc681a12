/*
 * Describes an internal frame for the designer: it gives a default 250 by 180 size and lazily
 * loaded icons, builds the live JInternalFrame with its own content pane, and places each child
 * both in generated code text and in the running frame. Menu bars become the frame's menu bar and
 * are kept as child 0. Tool bars go into the content pane at their region. Every other component
 * goes to the center.
 */
package jbc.ide;

import java.awt.Component;
import java.awt.Container;
import java.net.URL;

import javax.swing.ImageIcon;
import javax.swing.JInternalFrame;
import javax.swing.JMenuBar;
import javax.swing.JToolBar;

public class IdeInternalFrameIdeBean extends IdeBean {

    public IdeInternalFrameIdeBean(){
        setGuiClass(IdeInternalFrame.class);
        setWidth(250);
        setHeight(180);
    }

    public String getDefaultName(){
        return "IdeInternalFrame";
    }

    public ImageIcon getImageIcon32(){
        // The icon is cached in the inherited field. If the resource is absent, it stays null, so
        // the lookup repeats on each call and null is returned.
        if (icon == null){
            URL ii =  ClassLoader.getSystemClassLoader().getResource(
                    "jbc/ide/images/IdeBeanJIFrame.gif");
            if ( ii != null )
                icon = new ImageIcon(ii);
        }
        return(icon);
    }

    public ImageIcon getImageIcon16(){
        // The 16-pixel image is cached in disabledIcon in the same way as the 32-pixel one.
        if (disabledIcon == null){
            URL ii =  ClassLoader.getSystemClassLoader().getResource(
                    "jbc/ide/images/IdeBeanJIFrame16.gif");
            if ( ii != null )
                disabledIcon = new ImageIcon(ii);
        }
        return(disabledIcon);
    }


    public void generateCode(StringBuffer code,boolean event){
        super.generateCode(code,event);

    }

    /// generation rule ----------------
    public void generateAddChild(StringBuffer code,IdeObj ideObj,boolean event){
        // The region is read for every child, but only the tool bar branch uses it.
        final String region = ideObj.getPropertyValueString("Ide-Region", true);
        if (JMenuBar.class.isAssignableFrom(ideObj.getGuiClass())) {
            // A menu bar is never added to the content pane; the emitted text reaches the child
            // through its get_ accessor.
            code.append("self.setJMenuBar(get_"+ ideObj.getScrollPaneComponentName() +"());");
        }
        else if (JToolBar.class.isAssignableFrom(ideObj.getGuiClass())) {
            code.append("self.getContentPane().add(get_"+ ideObj.getScrollPaneComponentName() +"()," + region + ");");
        }
        else { // java.awt.Component:
            // Any other child is emitted at BorderLayout.CENTER, whatever its Ide-Region says.
            code.append("self.getContentPane().add(get_"+ ideObj.getScrollPaneComponentName() +"()," + "java.awt.BorderLayout.CENTER);");
        }
        newLine(code);
    }

    public void addGuiComponent(IdeObj component){
        // Children that are not components add nothing to the live frame.
        if (!component.isComponent())
            return;

        Component child = component.getMasterGuiComponent();
        JInternalFrame internalFrame = (JInternalFrame)getMasterGuiComponent();
        if (JMenuBar.class.isAssignableFrom(component.getGuiClass())) {
            // the menu bar must stay the first child
            boolean rcv = isRcvEnable();
            // The receive flag is switched off while the menu bar moves to index 0, then restored
            // to its earlier value.
            setRcvEnable(false);
            if (getChildPosition(component) != 0)
                moveChild(component,0);
            setRcvEnable(rcv);
            internalFrame.setJMenuBar((JMenuBar)child);
        }
        else if (JToolBar.class.isAssignableFrom(component.getGuiClass())){
            // The tool bar's own region string picks the BorderLayout slot.
            internalFrame.getContentPane().add(child,component.getRegionString());
        }
        else
            internalFrame.getContentPane().add(child,"Center");
    }

    public boolean createGuiComponent(){
        setGuiComponentPane(null);
        final JInternalFrame internalFrame = new IdeInternalFrame();
        // The content pane must be set on the frame before it is registered, so the superclass
        // call sees the finished frame.
        final Container contentPane = createContentPane();
        internalFrame.setContentPane(contentPane);
        setGuiComponent(internalFrame);
        return super.createGuiComponent();
    }
}
