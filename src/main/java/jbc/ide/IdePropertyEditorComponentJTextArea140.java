/*
 * Edits a property's value as multi-line text in a separate wrapping text area that opens in a
 * dialog over the table cell. Each document change goes to the support object through textChanged,
 * and property changes come back through propertyChange. Both directions write only when the two
 * texts differ, so an update made by one listener is not echoed back by the other. requestFocus,
 * when the component is on screen, calls showDialog. showDialog places a new dialog over the
 * component at its width, ends table cell editing, and disposes the dialog once it is deactivated.
 */
package jbc.ide;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.Graphics;
import java.awt.Insets;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.Toolkit;
import java.awt.event.WindowEvent;
import java.awt.event.WindowFocusListener;
import java.awt.event.WindowListener;
import java.awt.event.WindowStateListener;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.SwingUtilities;
import javax.swing.UIManager;
import javax.swing.border.EtchedBorder;
import javax.swing.plaf.ColorUIResource;

class IdePropertyEditorComponentJTextArea140 extends JComponent implements PropertyChangeListener {

  /**
   * Value source and sink for the text; also gives access to the table and the property descriptor
   * used by showDialog.
   */
  IdePropertyEditorSupport support;

  /**
   * Dialog currently or last shown; showDialog replaces it each time.
   */
  JDialog dialog;
  JTextArea textArea;
  /**
   * Created once and moved into each new dialog; removeAll on close detaches it so the next dialog
   * can add it again.
   */
  JScrollPane scrollPane;

  IdePropertyEditorComponentJTextArea140(IdePropertyEditorSupport support) {
    super();
    setOpaque(true);
    setBackground(UIManager.getColor("control"));
    setLayout(new BorderLayout());

    this.support = support;

    textArea = new JTextArea();
    textArea.setDocument(
      new ChangeNotifyingDocument() {
        public void notifyChanged() {
          textChanged();
        }
      }
    );
    textArea.setLineWrap(true);
    textArea.setRows(5);
    textArea.setWrapStyleWord(true);
    textArea.setMargin(new Insets(2,4,2,4));

    scrollPane = new JScrollPane(textArea);

    support.addPropertyChangeListener(this);
  }

  /**
   * Called by the document on every change; the comparison skips the write when the text was just
   * set from the support in propertyChange.
   */
  public void textChanged() {
    String text = textArea.getText();
    if (!support.getAsText().equals(text)) {
      support.setAsText(text);
    }
  }

  /**
   * Fills the clip area with the background first, because a plain JComponent subclass has no UI
   * delegate to paint an opaque background.
   */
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
   * Passing the background through setBackground swaps a look-and-feel color resource for the
   * current "control" color. The scroll pane lives in the dialog, not under this component, so it
   * is updated separately. It is null until the constructor assigns it.
   */
  public void updateUI() {
    super.updateUI();
    setBackground(getBackground());
    if (scrollPane != null) {
      SwingUtilities.updateComponentTreeUI(scrollPane);
    }
  }

  public Color getBackground() {
    return super.getBackground();
  }

  /**
   * Null or look-and-feel default colors are replaced by "control"; only explicit application
   * colors are kept.
   */
  public void setBackground(Color color) {
    if (color == null || color instanceof ColorUIResource) {
      color = UIManager.getColor("control");
    }
    super.setBackground(color);
  }

  /**
   * Walks up the parents to the first JFrame; failing that, takes the first JFrame among all
   * frames. It returns null when none exists, because the loop only ends without a JFrame when c
   * is null.
   */
  private JFrame findFrame(Component comp) {
    Component c = comp;
    while (c != null && !(c instanceof JFrame)) {
      c = c.getParent();
    }
    if (c instanceof JFrame) {
      return (JFrame)c;
    }
    else {
      Frame[] frames = Frame.getFrames();
      for (int i=0;i<frames.length;i++) {
        if (frames[i] instanceof JFrame) {
          return (JFrame)frames[i];
        }
      }
    }
    return (JFrame)c;
  }

  public void showDialog() {
    // A dialog still visible from an earlier call is emptied and disposed before the new one is
    // built.
    if (dialog != null && dialog.isVisible()) {
      dialog.setVisible(false);
      dialog.getContentPane().removeAll();
      dialog.hide();
      dialog.dispose();
    }
    dialog = new JDialog(findFrame(this));
    // Plain string comparison: "1.3.1" sorts below "1.4" and keeps the decorated dialog, while
    // "1.4.2" or "17" sorts at or above it.
    if (System.getProperty("java.version").compareTo("1.4") >= 0) {
      dialog.setUndecorated(true);
      dialog.getRootPane().setBorder(new EtchedBorder(EtchedBorder.LOWERED));
    }
    dialog.getRootPane().setOpaque(true);
    dialog.getContentPane().add(scrollPane,BorderLayout.CENTER);
    dialog.pack();
    // Keeps the packed height but takes this component's width; the location is converted from
    // parent to screen coordinates so the dialog covers the cell.
    Dimension dim = dialog.getPreferredSize();
    dim.width = getWidth();
    dialog.setSize(dim);
    Point p = getLocation();
    SwingUtilities.convertPointToScreen(p,getParent());
    dialog.setLocation(p.x,p.y);
    dialog.setBackground(UIManager.getColor("control"));
    if (support instanceof IdePropertyEditorSupport) {
      dialog.setTitle("Property : "+support.propertyDescriptor.getName());
    }
    dialog.show();
    // Done after show so the table leaves edit mode while the dialog keeps the text.
    support.table.getSelectionModel().clearSelection();
    if (support.table.getCellEditor() != null) {
      support.table.getCellEditor().stopCellEditing();
    }
    dialog.addWindowListener(new WindowHandler());
    // Deferred until pending events from showing the dialog are processed, so the focus lands in
    // the text area.
    SwingUtilities.invokeLater(
      new Runnable() {
        public void run() {
          textArea.requestFocus();
        }
      }
    );
  }

  /**
   * A null value shows as empty text; otherwise the text is replaced only when it differs, leaving
   * the caret alone while the user types.
   */
  public void propertyChange(PropertyChangeEvent e) {
    if (e.getSource() == support) {
      String text = textArea.getText();
      if (support.getValue() == null) {
        textArea.setText("");
      }
      else if (!support.getAsText().equals(text)) {
        textArea.setText(support.getAsText());
      }
    }
  }

  /**
   * Focus requests open the dialog instead; they are ignored when not showing, because showDialog
   * needs screen coordinates of the component.
   */
  public void requestFocus() {
    if (!isShowing()) {
      return;
    }
    showDialog();
  }

  protected class WindowHandler implements WindowListener,WindowFocusListener,WindowStateListener {

    /**
     * Beeps and prints each state event to standard output.
     */
    public void windowStateChanged(WindowEvent e) {
      Toolkit.getDefaultToolkit().beep();
      System.out.println("# "+e);
    }
    public void windowGainedFocus(WindowEvent e) {
    }
    public void windowLostFocus(WindowEvent e) {
      dialog.removeWindowFocusListener(this);
      dialog.setVisible(false);
      dialog.getContentPane().removeAll();
      dialog.hide();
      dialog.dispose();
    }
    public void windowActivated(WindowEvent e) {
    }
    public void windowClosed(WindowEvent e) {
    }
    public void windowClosing(WindowEvent e) {
    }
    /**
     * Deactivation, such as clicking back into the table, closes the dialog. The listener removes
     * itself first, and removeAll frees the scroll pane for the next dialog.
     */
    public void windowDeactivated(WindowEvent e) {
      dialog.removeWindowListener(this);
      dialog.setVisible(false);
      dialog.getContentPane().removeAll();
      dialog.hide();
      dialog.dispose();
    }
    public void windowDeiconified(WindowEvent e) {
    }
    public void windowIconified(WindowEvent e) {
    }
    public void windowOpened(WindowEvent e) {
    }

  }

}
