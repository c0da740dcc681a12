/*
 * Etched border editor fixed to lowered: the constructor sets the lowered component as gui class,
 * loading it by name once into a static cache, then sets "isRaised" to false.
 */
package jbc.ide;

public class IdeBorderEtchedBorderL extends jbc.ide.IdeBorderEtchedBorder 
{
	static Class lComponentClass;

	public IdeBorderEtchedBorderL() 
	{
		setGuiClass((lComponentClass == null) 
	  ? (lComponentClass = loadClass("jbc.ide.IdeBorderEtchedBorderLComponent"))
	  : lComponentClass);
		setPropertyValue("isRaised", Boolean.FALSE);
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
