/*
 * Bevel border editor fixed to the raised variant: the constructor sets the raised component as
 * gui class, loading it once into a static cache, then sets "isRaised" to true.
 */
package jbc.ide;

public class IdeBorderBevelBorderR extends jbc.ide.IdeBorderBevelBorder 
{
	static Class rComponentClass;

	public IdeBorderBevelBorderR() 
	{
		setGuiClass((rComponentClass == null) 
	  ? (rComponentClass = loadClass("jbc.ide.IdeBorderBevelBorderRComponent"))
	  : rComponentClass);
		setPropertyValue("isRaised", Boolean.TRUE);
	}
	
	static Class loadClass(String name) 
	{
		try 
		{
			return Class.forName(name);
		} 
		catch (ClassNotFoundException e) 
		{
			throw new NoClassDefFoundError(e.getMessage());
		}
	}
}
