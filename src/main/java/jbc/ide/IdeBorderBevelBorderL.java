/*
 * Bevel border editor fixed to the lowered variant: the constructor sets the lowered component as
 * gui class, loading it once into a static cache, then sets "isRaised" to false.
 */
package jbc.ide;

public class IdeBorderBevelBorderL extends jbc.ide.IdeBorderBevelBorder 
{
	static Class lComponentClass;

	public IdeBorderBevelBorderL() 
	{
		setGuiClass((lComponentClass == null) 
	  ? (lComponentClass = loadClass("jbc.ide.IdeBorderBevelBorderLComponent"))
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
