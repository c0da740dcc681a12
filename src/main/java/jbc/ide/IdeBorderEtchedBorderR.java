/*
 * Etched border editor fixed to raised: the constructor sets the raised component as gui class,
 * loading it by name once into a static cache, then sets "isRaised" to true.
 */
package jbc.ide;

public class IdeBorderEtchedBorderR extends jbc.ide.IdeBorderEtchedBorder 
{
	static Class rComponentClass;

	public IdeBorderEtchedBorderR() 
	{
		setGuiClass((rComponentClass == null) 
	  ? (rComponentClass = loadClass("jbc.ide.IdeBorderEtchedBorderRComponent"))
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
