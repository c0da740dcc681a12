/*
 * Builds a reset panel with a caption label on top, a scroll pane in the middle and a row of
 * Select All, Deselect All and Reset buttons at the bottom. The scroll pane holds a properties
 * panel that at first shows only a "nothing to reset" label. Every child is made lazily by a
 * getter that calls an overridable create method once and then an overridable setup method, so
 * subclasses can swap or restyle any piece. The three buttons forward their clicks to abstract
 * handlers that a subclass must implement. loadIcon resolves an image from several sources and
 * reports failures to an overridable error hook.
 */
package jbc.ide;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.net.URL;

import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.SwingConstants;
import javax.swing.border.CompoundBorder;
import javax.swing.border.EmptyBorder;
import javax.swing.border.EtchedBorder;

abstract class IdePropertyEditorResetContainer_Abstract extends JPanel
{
    /**
     * Field initialisers run before the constructor body, so the whole component tree is built
     * during construction. Any subclass override of a create or setup method therefore runs before
     * the subclass's own fields are initialised. The field refers to this same panel, because
     * setupPanel returns its argument.
     */
    private JPanel mainPanel = setupPanel(this);

    protected IdePropertyEditorResetContainer_Abstract() {

    }

    /**
     * Returns this panel itself, which setupPanel has already filled with the children.
     */
    protected JPanel getRootPanel() {
        return this;
    }

    /**
     * Children go into BorderLayout regions by string constraint, so the layout manager sets their
     * bounds. The preferred sizes decide the region heights: 32 for the caption and 60 for the
     * buttons.
     */
    protected JPanel setupPanel(JPanel component) {
        component.setName("Panel");
        component.setBounds(27,75,320,388);
        component.setLayout(new BorderLayout(0,0));
        component.add(getMessageLabel(), "North");
        component.add(getButtonPanel(), "South");
        component.add(getScrollPane(), "Center");
        return component;
    }

    private JLabel messageLabel;
    protected JLabel getMessageLabel() {
        // Created and set up on the first call only; later calls return the same label.
        if (messageLabel == null) {
            messageLabel = createMessageLabel();
            setupMessageLabel(messageLabel);
        }
        return messageLabel;
    }

    protected JLabel setupMessageLabel(JLabel component) {
        component.setHorizontalAlignment(SwingConstants.CENTER);
        component.setName("Label");
        component.setText("Reset Properties to default value");
        component.setBounds(1,0,320,32);
        component.setPreferredSize(new Dimension(320,32));
        // The label's existing border, possibly none, becomes the outer part of the compound
        // border, with the shared lowered etched border inside it.
        component.setBorder(new CompoundBorder(component.getBorder(), getLabelBorder()));
        return component;
    }

    protected JLabel createMessageLabel() {
        return new JLabel();
    }

    private EtchedBorder labelBorder;
    protected EtchedBorder getLabelBorder() {
        // Created once and cached, so repeated setup calls reuse one border object.
        if (labelBorder == null) {
            labelBorder = createLabelBorder();
        }
        return labelBorder;
    }

    protected EtchedBorder createLabelBorder() {
        return new EtchedBorder(EtchedBorder.LOWERED, null, null);
    }

    private JPanel buttonPanel;
    protected JPanel getButtonPanel() {
        if (buttonPanel == null) {
            buttonPanel = createButtonPanel();
            setupButtonPanel(buttonPanel);
        }
        return buttonPanel;
    }

    protected JPanel setupButtonPanel(JPanel component) {
        component.setName("Panel1");
        component.setBounds(0,328,320,60);
        component.setPreferredSize(new Dimension(320,60));
        // Centred flow with 6 pixels between buttons and 10 pixels above and below the row. With
        // 36-pixel buttons and the etched border's 2-pixel insets this gives 2 + 10 + 36 + 10 + 2
        // = 60, the panel's preferred height.
        component.setLayout(new FlowLayout(FlowLayout.CENTER, 6,10));
        component.setBorder(new CompoundBorder(component.getBorder(), getButtonPanelBorder()));
        // Buttons appear left to right in the order they are added.
        component.add(getSelectAllButton());
        component.add(getDeselectAllButton());
        component.add(getResetButton());
        return component;
    }

    protected JPanel createButtonPanel() {
        return new JPanel();
    }

    private JButton selectAllButton;
    protected JButton getSelectAllButton() {
        if (selectAllButton == null) {
            selectAllButton = createSelectAllButton();
            setupSelectAllButton(selectAllButton);
        }
        return selectAllButton;
    }

    protected JButton setupSelectAllButton(JButton component) {
        // Not default-capable, so the button never becomes the root pane's default button fired by
        // Enter.
        component.setDefaultCapable(false);
        component.setName("SelectAllButton");
        component.setText("Select All");
        component.setBounds(41,-7,90,36);
        component.setPreferredSize(new Dimension(90,36));
        // The minimum size is pinned to the preferred size so the button does not shrink below 90
        // by 36.
        component.setMinimumSize(component.getPreferredSize());
        component.addActionListener(new SelectAll());
        return component;
    }

    protected JButton createSelectAllButton() {
        return new JButton();
    }

    /**
     * Listener bound to the enclosing instance; it only forwards the event to onSelectAll.
     */
    protected class SelectAll implements ActionListener {
        public void actionPerformed(ActionEvent event) {
            IdePropertyEditorResetContainer_Abstract.this.onSelectAll(event);
        }
    }

    /**
     * Called for each Select All click on the event dispatch thread; what selecting means is left
     * to the subclass.
     */
    protected abstract void onSelectAll(ActionEvent event);

    private JButton deselectAllButton;
    protected JButton getDeselectAllButton() {
        if (deselectAllButton == null) {
            deselectAllButton = createDeselectAllButton();
            setupDeselectAllButton(deselectAllButton);
        }
        return deselectAllButton;
    }

    protected JButton setupDeselectAllButton(JButton component) {
        component.setDefaultCapable(false);
        component.setName("DeselectAllButton");
        component.setText("Deselect All");
        component.setBounds(306,-9,104,36);
        component.setPreferredSize(new Dimension(104,36));
        component.setMinimumSize(component.getPreferredSize());
        component.addActionListener(new DeselectAll());
        return component;
    }

    protected JButton createDeselectAllButton() {
        return new JButton();
    }

    protected class DeselectAll implements ActionListener {
        public void actionPerformed(ActionEvent event) {
            IdePropertyEditorResetContainer_Abstract.this.onDeselectAll(event);
        }
    }

    /**
     * Called for each Deselect All click; the subclass decides what is cleared.
     */
    protected abstract void onDeselectAll(ActionEvent event);

    private JButton resetButton;
    protected JButton getResetButton() {
        if (resetButton == null) {
            resetButton = createResetButton();
            setupResetButton(resetButton);
        }
        return resetButton;
    }

    protected JButton setupResetButton(JButton component) {
        component.setDefaultCapable(false);
        component.setName("ResetButton");
        component.setText("Reset");
        component.setBounds(355,-8,90,36);
        component.setPreferredSize(new Dimension(90,36));
        component.setMinimumSize(component.getPreferredSize());
        component.addActionListener(new Reset());
        return component;
    }

    protected JButton createResetButton() {
        return new JButton();
    }

    protected class Reset implements ActionListener {
        public void actionPerformed(ActionEvent event) {
            IdePropertyEditorResetContainer_Abstract.this.onReset(event);
        }
    }

    /**
     * Called for each Reset click; restoring property defaults is left to the subclass.
     */
    protected abstract void onReset(ActionEvent event);

    private EtchedBorder buttonPanelBorder;
    protected EtchedBorder getButtonPanelBorder() {
        if (buttonPanelBorder == null) {
            buttonPanelBorder = createButtonPanelBorder();
        }
        return buttonPanelBorder;
    }

    protected EtchedBorder createButtonPanelBorder() {
        return new EtchedBorder(EtchedBorder.LOWERED, null, null);
    }

    private JScrollPane scrollPane;
    protected JScrollPane getScrollPane() {
        if (scrollPane == null) {
            scrollPane = createScrollPane();
            setupScrollPane(scrollPane);
        }
        return scrollPane;
    }

    protected JScrollPane setupScrollPane(JScrollPane component) {
        component.setName("JScrollPane");
        component.setBounds(0,32,320,296);
        component.setPreferredSize(new Dimension(320,296));
        // The properties panel becomes the scrollable view, so its content scrolls when it
        // outgrows the viewport.
        component.setViewportView(getPropertiesPanel());
        return component;
    }

    protected JScrollPane createScrollPane() {
        return new JScrollPane();
    }

    private JPanel propertiesPanel;
    protected JPanel getPropertiesPanel() {
        if (propertiesPanel == null) {
            propertiesPanel = createPropertiesPanel();
            setupPropertiesPanel(propertiesPanel);
        }
        return propertiesPanel;
    }

    protected JPanel setupPropertiesPanel(JPanel component) {
        component.setName("PanelProperties");
        // Centred flow with 5-pixel gaps lays out whatever is added, starting with the placeholder
        // label; other components can be added through the protected getter.
        component.setLayout(new FlowLayout(FlowLayout.CENTER, 5,5));
        // The panel's existing border is the outer part, with a 5-pixel empty margin on every side
        // inside it.
        component.setBorder(new CompoundBorder(component.getBorder(), getEmptyBorder()));
        component.add(getNoPropertiesLabel());
        return component;
    }

    protected JPanel createPropertiesPanel() {
        return new JPanel();
    }

    private EmptyBorder emptyBorder;
    protected EmptyBorder getEmptyBorder() {
        if (emptyBorder == null) {
            emptyBorder = createEmptyBorder();
        }
        return emptyBorder;
    }

    protected EmptyBorder createEmptyBorder() {
        return new EmptyBorder(new Insets(5,5,5,5));
    }

    private JLabel noPropertiesLabel;
    protected JLabel getNoPropertiesLabel() {
        if (noPropertiesLabel == null) {
            noPropertiesLabel = createNoPropertiesLabel();
            setupNoPropertiesLabel(noPropertiesLabel);
        }
        return noPropertiesLabel;
    }

    protected JLabel setupNoPropertiesLabel(JLabel component) {
        component.setHorizontalAlignment(SwingConstants.CENTER);
        component.setName("JLabel");
        // The leading html tag makes the label render its text as HTML, underlined.
        component.setText("<html><u>There ara no properties to reset at this time");
        component.setBounds(42,10,235,22);
        component.setPreferredSize(new Dimension(235,22));
        component.setMinimumSize(component.getPreferredSize());
        return component;
    }

    protected JLabel createNoPropertiesLabel() {
        return new JLabel();
    }

    protected ImageIcon loadIcon(String name) {
        java.net.URL url = null;
        try {
            // Any throwable from this first, class-relative attempt is swallowed and the next
            // source is tried.
            ImageIcon icon = new ImageIcon(getClass().getResource(name));
            if (icon != null) return icon;
        }
        catch(Throwable t) {}

        try {
            // Second source: the system class loader's resource path.
            url = ClassLoader.getSystemResource(name);
        }
        catch(Throwable t) {}

        // Third source: the name itself taken as a URL. A name that is not a valid URL goes to
        // handleError and yields null.
        if (url == null) {
            try {
                url = new java.net.URL(name);
            }
            catch (Throwable t) {
                handleError(t);
                return null;
            }
        }

        // url is non-null here, found either by the class loader or by the URL constructor.
        return new ImageIcon(url);
    }

    /**
     * Empty hook, so loadIcon failures are silently dropped unless a subclass overrides it.
     */
    protected void handleError(Throwable ex) {}

}
