/*
 * Edits a property whose text is a comma-separated list of numbers. There is one labeled spin
 * button per entry in names, laid out in a popup menu. requestFocus opens the popup over the
 * component at its width and focuses the first spinner. Closing the popup clears the table
 * selection and ends cell editing. Each spinner change joins all spinner values with commas and
 * writes them to the support; support changes are split back into the spinners.
 */
package jbc.ide;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.GridLayout;
import java.awt.Rectangle;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.StringTokenizer;

import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.SwingUtilities;
import javax.swing.UIManager;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;
import javax.swing.event.PopupMenuEvent;
import javax.swing.event.PopupMenuListener;

class IdePropertyEditorComponentSpinButtons extends JComponent implements ChangeListener,PropertyChangeListener,PopupMenuListener {

  IdePropertyEditorSupport support;
  JPopupMenu popup;
  /**
   * Parallel to names: index i holds the spinner and label for names[i].
   */
  IdeSpinButton[] spinButtons;
  JLabel[] labels;
  String[] names;

  IdePropertyEditorComponentSpinButtons(IdePropertyEditorSupport support, String[] names) {
    this(support,names,3);
  }

  /**
   * decimals is passed to every spin button; the two-argument constructor uses 3.
   */
  IdePropertyEditorComponentSpinButtons(IdePropertyEditorSupport support, String[] names, int decimals) {
    super();
    this.support = support;
    this.names = names;
    popup = new JPopupMenu();
    setOpaque(true);
    setBackground(UIManager.getColor("control"));
    spinButtons = new IdeSpinButton[names.length];
    labels = new JLabel[names.length];
    // First pass finds the widest label so the second pass can give all labels that width and the
    // spinners line up.
    int maxLabelWidth = 0;
    for (int i=0; i<names.length; i++) {
      labels[i] = new JLabel(" "+names[i]+" ");
      if (maxLabelWidth < labels[i].getPreferredSize().width) {
        maxLabelWidth = labels[i].getPreferredSize().width;
      }
    }
    JPanel subPanel1 = new JPanel();
    // Zero rows and one column: a single column with one row per name.
    subPanel1.setLayout(new GridLayout(0,1,1,1));
    for (int i=0; i<names.length; i++) {
      JPanel subPanel2 = new JPanel();
      subPanel2.setLayout(new BorderLayout());
      Dimension dim = labels[i].getPreferredSize();
      dim.width = maxLabelWidth;
      labels[i].setPreferredSize(dim);
      labels[i].setForeground(Color.black);
      subPanel2.add(labels[i],BorderLayout.WEST);
      spinButtons[i] = new IdeSpinButton(decimals);
      labels[i].setLabelFor(spinButtons[i]);
      spinButtons[i].setWrapped(true);
      dim = spinButtons[i].getPreferredSize();
      // Every spinner is fixed at 20 pixels high, with its own preferred width.
      dim.height = 20;
      spinButtons[i].setSize(dim);
      spinButtons[i].setPreferredSize(dim);
      spinButtons[i].setMaximumSize(dim);
      subPanel2.add(spinButtons[i],BorderLayout.CENTER);
      spinButtons[i].addChangeListener(this);
      spinButtons[i].setOpaque(true);
      subPanel1.add(subPanel2);
    }
    popup.add(subPanel1);
    popup.addPopupMenuListener(this);
    support.addPropertyChangeListener(this);
  }

  public void popupMenuWillBecomeVisible(PopupMenuEvent e) {
  }

  /**
   * Closing the popup ends the table's edit so the cell shows the committed text.
   */
  public void popupMenuWillBecomeInvisible(PopupMenuEvent e) {
    support.table.getSelectionModel().clearSelection();
    if (support.table.getCellEditor() != null) {
      support.table.getCellEditor().stopCellEditing();
    }
  }

  public void popupMenuCanceled(PopupMenuEvent e) {
  }

  public void paint(Graphics g) {
    if (isOpaque()) {
      Rectangle bounds = g.getClipBounds();
      Color color = getBackground();
      if (color == null) {
        color = UIManager.getColor("control");
      }
      g.setColor(color);
      g.fillRect(bounds.x, bounds.y, bounds.width, bounds.height);
    }
    super.paint(g);
  }

  /**
   * The popup is not under this component, so it is updated separately. Its preferred size, fixed
   * by requestFocus, is cleared. Label sizes are reset so the new font gives fresh widths, then
   * equalized again.
   */
  public final void updateUI() {
    super.updateUI();
    if (popup != null) {
      popup.setPreferredSize(null);
      SwingUtilities.updateComponentTreeUI(popup);
      popup.setBackground(UIManager.getColor("control"));
      int maxLabelWidth = 0;
      for (int i=0; i<names.length; i++) {
        labels[i].setPreferredSize(null);
        if (maxLabelWidth < labels[i].getPreferredSize().width) {
          maxLabelWidth = labels[i].getPreferredSize().width;
        }
      }
      for (int i=0; i<names.length; i++) {
        Dimension dim = labels[i].getPreferredSize();
        dim.width = maxLabelWidth;
        labels[i].setPreferredSize(dim);
      }
    }
  }

  /**
   * Does nothing unless the component is on screen. The popup takes its preferred height and this
   * component's width, and opens at 0,0 to cover the cell. The focus request is deferred until the
   * popup is shown.
   */
  public void requestFocus() {
    if (!isShowing()) {
      return;
    }
    Dimension dim = popup.getPreferredSize();
    dim.width = getWidth();
    popup.setSize(dim);
    popup.setPreferredSize(dim);
    popup.show(this,0,0);
    SwingUtilities.invokeLater(
      new Runnable() {
        public void run() {
          spinButtons[0].requestFocus();
        }
      }
    );
  }

  /**
   * Example: spinners holding 1, 2, 3 give "1,2,3". A support text of "4, 5, 6" is split on commas
   * and spaces into 4, 5 and 6. More tokens than spinners throws ArrayIndexOutOfBoundsException,
   * and a token that is not an integer throws NumberFormatException.
   */
  public void propertyChange(PropertyChangeEvent e) { // From editor
    if (e.getSource() == support) {
      String value = "";
      for (int i=0; i<names.length; i++) {
        value += "" + spinButtons[i].getValue();
        if (i < names.length-1) {
          value += ",";
        }
      }
      if (!support.getAsText().equals(value)) {
        String text = support.getAsText();
        StringTokenizer tokens = new StringTokenizer(text,", ");
        int i = 0;
        while (tokens.hasMoreTokens()) {
          Integer integer = new Integer(tokens.nextToken().trim());
          spinButtons[i++].setValue(integer);
        }
      }
    }
  }

  /**
   * Any single spinner change rewrites the whole list; the comparison skips the write when the
   * support already holds the same text.
   */
  public void stateChanged(ChangeEvent e) {
    String value = "";
    for (int i=0; i<names.length; i++) {
      value += "" + spinButtons[i].getValue();
      if (i < names.length-1) {
        value += ",";
      }
    }
    if (!support.getAsText().equals(value)) {
      support.setAsText(value);
    }
  }

}
