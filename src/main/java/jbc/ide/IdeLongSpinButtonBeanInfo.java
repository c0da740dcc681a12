/*
 * Supplies design-time bean information for IdeLongSpinButton: a descriptor named after it, 16-
 * and 32-pixel icons, and everything else from plain introspection of the class.
 */
package jbc.ide;

import java.awt.Image;
import java.beans.BeanDescriptor;
import java.beans.BeanInfo;
import java.beans.Introspector;
import java.beans.SimpleBeanInfo;

public class IdeLongSpinButtonBeanInfo extends SimpleBeanInfo {
	/**
	 * Resolved by name through class$ when this class initialises, and cached in
	 * ideLongSpinButtonClass.
	 */
	private static final Class beanClass = IdeLongSpinButtonBeanInfo.ideLongSpinButtonClass == null ? (IdeLongSpinButtonBeanInfo.ideLongSpinButtonClass = class$("jbc.ide.IdeLongSpinButton")) : IdeLongSpinButtonBeanInfo.ideLongSpinButtonClass;
	
	public BeanInfo[] getAdditionalBeanInfo(){
		try{
			BeanInfo[] spinInfo = new BeanInfo[1];

			// IGNORE_IMMEDIATE_BEANINFO keeps the Introspector from using this BeanInfo again, so
			// the result holds the class's reflected features.
			spinInfo[0] = Introspector.getBeanInfo(beanClass,
							Introspector.IGNORE_IMMEDIATE_BEANINFO);
			return spinInfo;
		}catch (Exception e){
			// If introspection fails, no additional info is given.
			return null;
		}
	}

	public BeanDescriptor getBeanDescriptor(){
		BeanDescriptor bd = new BeanDescriptor(beanClass);

		bd.setName("IdeLongSpinButton");
		return bd;
	}

	/**
	 * Any other icon type gets null.
	 */
	public Image getIcon(int icon_type){
		if(icon_type==BeanInfo.ICON_COLOR_32x32 ||
			icon_type==BeanInfo.ICON_MONO_32x32)
			return loadImage("images/IdeLongSpin.gif");
		if(icon_type==BeanInfo.ICON_COLOR_16x16 ||
			icon_type==BeanInfo.ICON_MONO_16x16)
			return loadImage("images/IdeLongSpin16.gif");
		else
			return null;
	}

	static Class ideLongSpinButtonClass;
	static Class class$(String class_name)
	{
		try {
			return Class.forName(class_name);
		} catch(ClassNotFoundException e) {
			throw new NoClassDefFoundError(e.getMessage());
		}
	}
}
