/*
 * Loads one class from a folder: the dotted name becomes a relative path ending in ".class" under
 * basePath, and the whole file is read and defined. A missing file or any error yields null, and
 * the error is appended to the owning AppLoader's errorLog.
 */
package jbc.ide;

import java.io.File;
import java.io.FileInputStream;

class FileClassLoader extends ClassLoader
{ private final AppLoader appLoader;
  String basePath;
  FileClassLoader(AppLoader appLoader, String basePath)
  { super(); this.appLoader = appLoader; this.basePath = basePath; }
  public Class findClass(String name)
  { try 
    { String tempClassName2 = new String(name);
      char sep = System.getProperty("file.separator").charAt(0);
      tempClassName2 = tempClassName2.replace('.',sep);
      tempClassName2 = tempClassName2 + ".class";
      // With "\" as the separator, basePath "C:\src" and name "jbc.ide.Foo" give
      // "C:\src\jbc\ide\Foo.class".
      File classFile = new File(basePath + sep + tempClassName2);
      if(!classFile.exists()) return null;
      long fileLength = classFile.length();
      byte[] classBuf = new byte[(int)fileLength];
      FileInputStream classInput = new FileInputStream(classFile);
      try { classInput.read(classBuf); }
      finally { classInput.close(); }
      return defineClass(name, classBuf, 0, classBuf.length);
    }
    catch(Throwable findEx)
    { appLoader.errorLog = appLoader.errorLog + findEx + "\n"; return null; }
  }
}
//--------------------------------------------------------------------------------------------------
