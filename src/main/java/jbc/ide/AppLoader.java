/*
 * Finds the class behind the source open in an editor pane, loads it, checks that it can be
 * started, and hands it to a separate process runner or to the in-editor debugger. The constructor
 * splits the file name into a class path root and a fully qualified class name. It then tries the
 * normal class loader first and FileClassLoader second; both append failures to errorLog. A
 * failure at any stage shows a warning dialog and returns early.
 */
package jbc.ide;

import java.awt.Frame;
import java.awt.Toolkit;
import java.lang.reflect.Method;

import javax.swing.JOptionPane;

class AppLoader
{ // ------------------------- Variables
  /**
   * Holds the loaded class once lookup succeeds; the debugger receives it.
   */
  Class objectClass = Object.class;
  String className = "";
  String classPath;
  String packageName = "";
  Frame owner;
  String errorLog = "";

  // ------------------------- Constructors
  AppLoader(Frame owner, IdeEdtPane editArea, boolean runInEditor)
  { char sep = System.getProperty("file.separator").charAt(0);
    packageName  = editArea.getPackage();
    classPath      = editArea.getFileName();
    classPath = classPath.replace('\\','/');
      int currentIndex = -1;
      // For example, file "C:/src/jbc/ide/Foo.java" with package "jbc.ide" gives correctPath
      // "/jbc/ide/", so className becomes "jbc/ide/Foo.java" and classPath becomes "C:/src".
      if(packageName.length() != 0)
      { // if the source is not saved in the correct package path, then select no package
        String correctPath = "."+packageName+".";
        correctPath = correctPath.replace('.','/'); // -> "/package/"
        currentIndex = classPath.lastIndexOf(correctPath); // Case sensitive
        if(currentIndex != -1)
        { className = classPath.substring(currentIndex + 1);
          classPath = classPath.substring(0, currentIndex);
        }
      }
      // Reached when there is no package or the file does not sit under matching folders; the last
      // separator splits folder from file, so "C:/src/Foo.java" gives "Foo.java" and "C:/src".
      if(currentIndex == -1)
      { int lastSlash = classPath.lastIndexOf("/");
        if (lastSlash == -1)
        { lastSlash = classPath.lastIndexOf("\\");
          if (lastSlash == -1)
             lastSlash = classPath.lastIndexOf(":");
        }
        className       = classPath.substring(lastSlash + 1);
        classPath       = classPath.substring(0, lastSlash);
      }
    // Drops the extension, then turns separators into dots, so "jbc/ide/Foo.java" becomes
    // "jbc.ide.Foo".
    int lastDot     = className.lastIndexOf(".");
    if(lastDot != -1)
    { className       = className.substring(0, lastDot); }
    className       = className.replace('/', '.');
    className       = className.replace('\\', '.');
    classPath       = classPath.replace('/',sep);
    classPath       = classPath.replace('\\',sep);
    boolean classFound = false;
    try
    { objectClass = Class.forName(className);
      classFound = true;
    }
    catch(Throwable classError)
    {
      errorLog = errorLog + classError + "\n"; 
    }
    // Fallback lookup under classPath; findClass returns null when no matching .class file exists.
    if(!classFound)
    { try
      { objectClass = (new FileClassLoader(this, classPath)).findClass(className);
        if(objectClass != null) { classFound = true; }
      }
      catch(Throwable piClassError)
      {
        errorLog = errorLog + piClassError + "\n"; 
      }
    }
    if(!classFound)
    { Toolkit.getDefaultToolkit().beep();
      JOptionPane.showMessageDialog
        ( owner,
          "Loading ERROR - Class: " + className + "\n" +
          "Path: " + classPath + "\n" + errorLog,
          "Visual Must - Run Application.",
          JOptionPane.WARNING_MESSAGE);
      return;
    }
    boolean isApplet = true;
    // Applets skip the main check; any other class needs a public main(String[]).
    if(!java.applet.Applet.class.isAssignableFrom(objectClass))
    { isApplet = false;
      try
      { Class[] methodParams = { String[].class };
        Method methodFound   = objectClass.getMethod("main", methodParams);
        if(methodFound == null)
        { classFound = false;
          errorLog = "Method main(java.lang.String[]) not found.\n";
        }
      }
      catch(NoSuchMethodException mainError)
      { classFound = false;
        errorLog = "Method main(java.lang.String[]) not found.\n" +
                                     mainError + "\n";
      }
      catch(Throwable t)
      { classFound = false;
        errorLog = t + "\n"; }
      if(!classFound)
      { Toolkit.getDefaultToolkit().beep();
        JOptionPane.showMessageDialog
         ( owner,
           "Loading ERROR - Class: " + className + "\n" +
           "Path: " + classPath + "\n" + errorLog,
           "Visual Must - Run Application.",
           JOptionPane.WARNING_MESSAGE);
         return;
      }
    }
    // A separate run starts the class by name from classPath, while the debugger also gets the
    // loaded class object.
    if(!runInEditor) { new ProcessRunner(owner, className, classPath, isApplet); }
    else { editArea.editorPanel.launchDebugger(editArea, owner, className, classPath, objectClass); }
  }
}
//--------------------------------------------------------------------------------------------------
