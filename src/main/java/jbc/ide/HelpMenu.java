/*
 * Builds the Help menu with four items that all report to the one shared
 * IdeBootstrap.actionListener, which can tell them apart only by each item's action command.
 */
package jbc.ide;

import javax.swing.JMenu;
import javax.swing.JMenuItem;

// ------------------------------------------------------------------------------------------------------------ //
// Class HelpMenu
// ----------------------------------------------------------------------------------------------------------- //
//
class HelpMenu extends JMenu
{
  HelpMenu()
  {
    super("Help");
    JMenuItem generalHelpItem = new JMenuItem("General Help");
    // The listener sees this command string, not the label, so the label text can change without
    // affecting which action runs.
    generalHelpItem.setActionCommand("GeneralHelp");
    generalHelpItem.addActionListener(IdeBootstrap.actionListener);
    add(generalHelpItem);
    JMenuItem licenseHelpItem = new JMenuItem("License");
    licenseHelpItem.setActionCommand("LicenseHelp");
    licenseHelpItem.addActionListener(IdeBootstrap.actionListener);
    add(licenseHelpItem);
    JMenuItem trademarksHelpItem = new JMenuItem("Trademarks");
    trademarksHelpItem.setActionCommand("AckTMHelp");
    trademarksHelpItem.addActionListener(IdeBootstrap.actionListener);
    // The separator sets About apart from the three documentation items above it.
    add(trademarksHelpItem); this.addSeparator();
    JMenuItem aboutMenuItem = new JMenuItem("About");
    aboutMenuItem.setActionCommand("About");
    aboutMenuItem.addActionListener(IdeBootstrap.actionListener);
    add(aboutMenuItem);
  }
} // HelpMenu
