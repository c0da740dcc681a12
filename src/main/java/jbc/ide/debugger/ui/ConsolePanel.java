/*
 * Provides a text console: a read-only scrolling output area above a prompt label and a one-line
 * input field. Callers append text with print and println, register ActionListeners to learn when
 * the user presses Enter, and then call readInput to take and clear the typed line, which may also
 * be echoed into the output.
 */
package jbc.ide.debugger.ui;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.Rectangle;
import java.awt.event.ActionListener;

import javax.swing.BoxLayout;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.JTextField;

public class ConsolePanel extends JPanel {
    private JTextArea output;
    private JTextField input;
    private JLabel prompt;

    /**
     * When true, readInput copies each line it reads into the output after a >>> marker; the
     * one-argument constructor turns it on.
     */
    private boolean echoInput = false;
    private boolean busy = false;

    private static String NEWLINE = "\n";

    public ConsolePanel(String prom0) {
        this(prom0, true);
    }

    public ConsolePanel(String prom0, boolean echo) {
        super(new BorderLayout());
        this.echoInput = echo;
        output = new JTextArea(0, 0);
        output.setEditable(false);
        this.add(new JScrollPane(output), BorderLayout.CENTER);
        JPanel panel = new JPanel();
        panel.setLayout(new BoxLayout(panel, BoxLayout.X_AXIS));
        prompt = new JLabel(prom0 + " ");
        panel.add(prompt);
        input = new JTextField();
        // Caps the field's height at 20 so the horizontal box does not stretch it vertically.
        input.setMaximumSize(new Dimension(1000, 20));
        panel.add(input);
        this.add(panel, BorderLayout.SOUTH);
    }

    private void scrollToEnd() {
        Rectangle r = output.getBounds();
        // Moves the rectangle to the last pixel row of the text area so scrolling reveals the
        // newest output.
        r.y = r.height - 1;
        output.scrollRectToVisible(r);
    }
    
    public void setPrompt(String p) {
        prompt.setText(p + " ");
    }
    
    public void print(String s) {
        output.append(s);
        scrollToEnd();
    }

    public void println() {
        output.append(NEWLINE);
        scrollToEnd();
    }

    public void reset() {
    }

    public void addInputListener(ActionListener listener) {
        input.addActionListener(listener);
    }

    public void removeInputListener(ActionListener listener) {
        input.removeActionListener(listener);
    }

    public String readInput() {
        String s = input.getText();
        // The field is cleared before echoing, so each typed line is returned once; typing x and
        // pressing Enter returns x and adds >>>x and a newline to the output.
        input.setText("");
        if(echoInput) {
            output.append(">>>");
            output.append(s);
            output.append(NEWLINE);
            scrollToEnd();
        }
        return s;
    }
}
