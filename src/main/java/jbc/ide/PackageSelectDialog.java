/*
 * Dialog that edits a project's package name, main object and externalize-strings flag. The
 * constructor fills the package box with names built from the folders holding the project file and
 * the main-object box with the project's root GUI components, then selects the current values. OK
 * writes the selections back to the project; OK and Cancel both dispose the dialog.
 */
package jbc.ide;

import java.awt.event.ActionEvent;
import java.awt.event.ComponentEvent;
import java.util.StringTokenizer;
import java.util.Vector;

import javax.swing.JOptionPane;
import javax.swing.UIManager;

//--------------------------------------------------------------------------------------------------
class PackageSelectDialog extends ApplPropertiesDialog
{ // ---------------------------------- Variables
   DesignDocument project;
   // ---------------------------------- Override ApplPropertiesDialog
   protected void handleIconError(Throwable t)
   { t.printStackTrace(System.err); }

   /**
    * Every root GUI component whose name equals the chosen item is set in turn, so with duplicate
    * names the last one wins; index 0, "None MainObject", clears it.
    */
   protected void onOkClicked(ActionEvent evt)
   { project.setPackageName(getPackageNameBox().getSelectedItem().toString());
     // and select the main object
     String selectedObj = getMainObjectBox().getSelectedItem().toString();
     for(int i = 0; i < project.getObjectCount(); i++)
     { IdeObj currentObj = project.getObject(i);
       if(currentObj != null &&
          currentObj.isRootGUI() &&
          currentObj.isComponent() &&
          currentObj.getName().equals(selectedObj))
       { project.setMainObject(currentObj); }
     }
     // if there is no root objects selected then set to null
     if(getMainObjectBox().getSelectedIndex() == 0)
     { project.setMainObject(null); }
     // set the externalized
     project.setExternalizeStrings(getExternalizeCheckBox().isSelected());
     dispose();
   }

   /**
    * Makes Enter press OK.
    */
   protected void onShown(ComponentEvent evt)
   { getRootPane().setDefaultButton(getOkButton()); }

   protected void onCancelClicked(ActionEvent evt)
   { dispose(); }
   // ---------------------------------- Constructors
   PackageSelectDialog(DesignDocument project)
   { super();
     this.project = project;
     setBackground(UIManager.getColor("control"));
     String filePath = project.getFilePath();
     filePath = filePath.replace('\\','/');
     int lastSlash = filePath.lastIndexOf("/");
     // Cuts off everything up to the first colon and the file name; with no colon the path starts
     // at index 0.
     int colon     = filePath.indexOf(":");
     String relFilePath = filePath.substring(colon+1, lastSlash);
     StringTokenizer st = new StringTokenizer(relFilePath,"/");
     Vector extraPath = new Vector();
     while(st.countTokens() != 0)
     { String currToken = st.nextToken();
       extraPath.add(currToken);
     }
     String packageName = "";
     String currentName = "";
     getPackageNameBox().addItem(currentName);
     // Folders are taken from innermost outward, each valid one prefixed to the name so far and
     // added; the first folder that is not a Java identifier stops the walk. "C:/work/com/acme/x"
     // gives "", "acme", "com.acme", "work.com.acme", while "C:/my-src/com/acme/x" stops after
     // "com.acme".
     for(int i = extraPath.size(); i > 0; i--)
     { boolean rejectedName = false;
       currentName = extraPath.get(i-1).toString();
       char[] temp = currentName.toCharArray();
       if( (temp.length == 0)  ||
           (!Character.isJavaIdentifierStart(temp[0])) )
       { rejectedName = true; }
       else
       { for(int nc = 1; nc < temp.length; nc++)
         { if(!Character.isJavaIdentifierPart(temp[nc]))
           { rejectedName = true; }
         }
       }
       if(rejectedName) break;
       if(packageName.length() != 0)
       { packageName = currentName + "." + packageName; }
       else { packageName = currentName; }
       getPackageNameBox().addItem(packageName);
     }
     getPackageNameBox().setSelectedItem(project.getPackageName());
     // A stored package matching no candidate is warned about, then still added and selected, so
     // it is kept.
     if(!project.getPackageName().equals(""+getPackageNameBox().getSelectedItem()))
     { getPackageNameBox().setSelectedIndex(0);
       JOptionPane.showMessageDialog
          ( null,
            "The name of the package does not match the current path.",
            "Visual Must - Package name error. (" + project.getPackageName() + ")",
            JOptionPane.WARNING_MESSAGE);
       getPackageNameBox().addItem(project.getPackageName());
       getPackageNameBox().setSelectedItem(project.getPackageName());
     }
     getOkButton().setMnemonic('O');
     getCancelButton().setMnemonic('C');
     // Index 0 is "None MainObject", so it stays selected when the current main object is not
     // listed.
     int itemSelected = 0;
     getMainObjectBox().addItem("None MainObject");
     for(int i = 0; i < project.getObjectCount(); i++)
     { IdeObj currentObj = project.getObject(i);
       if( currentObj != null &&
           currentObj.isRootGUI() &&
           currentObj.isComponent() )
       { getMainObjectBox().addItem(currentObj.getName());
         if(project.getMainObject() == currentObj)
         { itemSelected = getMainObjectBox().getItemCount() - 1; }
       }
     }
     getMainObjectBox().setSelectedIndex(itemSelected);
     getExternalizeCheckBox().setSelected(project.isExternalizeStrings());
   }
}
//--------------------------------------------------------------------------------------------------
