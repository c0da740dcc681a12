package jbc.ide;

/**
 * ServicesObject is the IDE object shown under the
 * default name "&lt;Services&gt;".
 */
class ServicesObject extends IdeObj 
{
  ServicesObject()
  {
    setIBOptions(2L);
  }

  /**
   * Gets the name by which the object is known in the development
   * environment.
   */
  public java.lang.String getDefaultName()
  {
    // Fixed name; every instance reports the same one.
    return "<Services>";
  }
}
