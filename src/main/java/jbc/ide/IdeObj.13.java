package jbc.ide;
import java.awt.BorderLayout;
import java.awt.CardLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Cursor;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.GridBagLayout;
import java.awt.GridLayout;
import java.awt.LayoutManager;
import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.beans.PropertyDescriptor;
import java.io.RandomAccessFile;
import java.util.Enumeration;

import javax.swing.BoxLayout;
import javax.swing.Icon;
import javax.swing.ImageIcon;
import javax.swing.JComponent;
import javax.swing.JRadioButton;
import javax.swing.JRadioButtonMenuItem;
import javax.swing.JScrollPane;
import javax.swing.JTabbedPane;
import javax.swing.JTable;
import javax.swing.OverlayLayout;
import javax.swing.ScrollPaneConstants;
import javax.swing.UIManager;
import javax.swing.border.Border;

public class IdeObj implements PropertyChangeListener {
	protected ImageIcon icon = null;
	private DesignDocument model;
	private IdeObj parent;
	private ObjectList attributes;
	private String name;
	private Component guiComponent;
	private Component component;
	private PropertyChangeSupport changeSupport;
	private long timestamp;
	private Border border;
	private Class guiClass;
	private static Component primaryComponent;
	private static Component secondaryComponent;
	private int status = -2;
	private Cursor cursor;
	private Cursor savedCursor;

	public void setMultipleExclusion(boolean inAction) {
		Boolean newVal = new Boolean(inAction);
		PropertyValue pv = getNamedElement("Ide-MultipleExclusion");

		// The change is recorded and applied only when the property exists and its value actually
		// changes.
		if (pv != null && !pv.getValue().equals(newVal)) {
			genericRecording("Ide-MultipleExclusion", newVal);
			pv.setValueFor(this, newVal);
		}
		// An exclusive group and a start group are kept opposite.
		applyFlag("Ide-StartGroup", !inAction);
		resetPropertiesPanelLater();
	}

	/**
	 * Radio buttons and radio menu items always count as exclusive, whatever the stored property
	 * says.
	 */
	public boolean isMultipleExclusion() {
		if (getGuiClass() != null && (
			JRadioButtonMenuItem.class.isAssignableFrom(getGuiClass()) ||
			JRadioButton.class.isAssignableFrom(getGuiClass()))) {
			return true;
		}

		Boolean val = (Boolean) getPropertyValue("Ide-MultipleExclusion");

		if (val != null) {
			return val.booleanValue();
		}
		return false;
	}

	public void setStartGroup(boolean inGroup) {
		Boolean newVal = new Boolean(inGroup);
		PropertyValue pv = getNamedElement("Ide-StartGroup");

		if (pv != null && !pv.getValue().equals(newVal)) {
			genericRecording("Ide-StartGroup", newVal);
			pv.setValueFor(this, newVal);
		}
		resetPropertiesPanelLater();
	}

	public boolean isStartGroup() {
		Boolean val = (Boolean) getPropertyValue("Ide-StartGroup");

		if (val != null) {
			return val.booleanValue();
		}
		return false;
	}

	public final boolean isTabbedEnabled() {
		Object result = getPropertyValue("Ide-TabbedEnabled");

		if (result == null) {
			return true;
		}
		return ((Boolean) result).booleanValue();
	}

	/**
	 * The tab setters only act when the parent's GUI is a JTabbedPane. They use this object's
	 * child position as the tab index, so the child order must match the tab order.
	 */
	public final void setTabbedEnabled(boolean inPropertyValue) {
		if (getGuiComponent() == null) {
			return;
		}

		if (getParent() == null) {
			return;
		}
		Component parent = getParent().getGuiComponent();

		if (parent == null) {
			return;
		}

		if (parent instanceof JTabbedPane) {
			(
				(JTabbedPane) parent).setEnabledAt(getParent().getChildPosition(this),
				inPropertyValue
			);
		}
	}

	public final boolean getColumnReorderingAllowed() {
		Object result = getPropertyValue("Ide-ColumnReorderingAllowed");

		if (result instanceof Boolean) {
			return ((Boolean) result).booleanValue();
		}
		return true;
	}

	public final void setColumnReorderingAllowed(boolean inPropertyValue) {}

	public final boolean getColumnResizingAllowed() {
		Object result = getPropertyValue("Ide-ColumnResizingAllowed");

		if (result instanceof Boolean) {
			return ((Boolean) result).booleanValue();
		}
		return true;
	}

	public final void setColumnResizingAllowed(boolean inPropertyValue) {}

	public final boolean getEmbeddedWithinScrollPane() {
		// With no pane class name this is always false, and the base class returns null.
		if (getGuiPaneClassName() == null) {
			return false;
		}
		Object result = getPropertyValue("Ide-EmbeddedWithinScrollPane");

		if (result instanceof Boolean) {
			return ((Boolean) result).booleanValue();
		}
		return true;
	}

	public final void setEmbeddedWithinScrollPane(
		boolean inPropertyValue) {
		resetPropertiesPanelLater();
		boolean embed = inPropertyValue;

		// When not embedded, both bars are forced to NEVER. The stored policies are reapplied when
		// embedding is turned back on.
		if (getGuiComponentPane() instanceof JScrollPane) {
			JScrollPane pane = (JScrollPane) getGuiComponentPane();

			if (embed) {
				pane.setHorizontalScrollBarPolicy(
					getHorizontalScrollBarPolicy());
				pane.setVerticalScrollBarPolicy(
					getVerticalScrollBarPolicy());
			} else {
				pane.setHorizontalScrollBarPolicy(
					ScrollPaneConstants.HORIZONTAL_SCROLLBAR_NEVER);
				pane.setVerticalScrollBarPolicy(
					ScrollPaneConstants.VERTICAL_SCROLLBAR_NEVER);
			}
			pane.invalidate();
			pane.validate();
			pane.repaint();
		}
	}

	public final boolean isFilled() {
		Object result = getPropertyValue("Ide-Filled");

		if (result instanceof Boolean) {
			return ((Boolean) result).booleanValue();
		}
		return false;
	}

	public void setFilled(boolean inPropertyValue) {
		if (getGuiComponent() instanceof JComponent) {
			JComponent c = (JComponent) getGuiComponent();

			// This client property only has an effect where the slider's UI reads it.
			c.putClientProperty(
				"JSlider.isFilled",
				new Boolean(inPropertyValue));
			c.repaint();
		}
	}

	public final int getScrollMode() {
		Object result = getPropertyValue("Ide-ScrollMode");

		if (result instanceof Integer) {
			return ((Integer) result).intValue();
		}
		return 0;
	}

	public final void setScrollMode(int inPropertyValue) {}

	/**
	 * -1 means no Integer is stored.
	 */
	public final int getVerticalScrollBarPolicy() {
		Object result = getPropertyValue("Ide-VerticalScrollBarPolicy");

		if (result instanceof Integer) {
			return ((Integer) result).intValue();
		}
		return -1;
	}

	public final void setVerticalScrollBarPolicy(int inPropertyValue) {

		if (getGuiComponentPane() instanceof JScrollPane) {
			JScrollPane pane = (JScrollPane) getGuiComponentPane();

			if (getEmbeddedWithinScrollPane()) {
				pane.setVerticalScrollBarPolicy(inPropertyValue);
			} else {
				pane.setVerticalScrollBarPolicy(
					ScrollPaneConstants.VERTICAL_SCROLLBAR_NEVER);
			}
			pane.invalidate();
			pane.validate();
			pane.repaint();
		}
	}

	public final int getHorizontalScrollBarPolicy() {
		Object result = getPropertyValue("Ide-HorizontalScrollBarPolicy");

		if (result instanceof Integer) {
			return ((Integer) result).intValue();
		}
		return -1;
	}

	public final void setHorizontalScrollBarPolicy(int inPropertyValue) {

		if (getGuiComponentPane() instanceof JScrollPane) {
			JScrollPane pane = (JScrollPane) getGuiComponentPane();

			if (getEmbeddedWithinScrollPane()) {
				pane.setHorizontalScrollBarPolicy(inPropertyValue);
			} else {
				pane.setHorizontalScrollBarPolicy(
					ScrollPaneConstants.HORIZONTAL_SCROLLBAR_NEVER);
			}
			pane.invalidate();
			pane.validate();
			pane.repaint();
		}
	}

	public final String getTabbedTitle() {
		Object result = getPropertyValue("Ide-TabbedTitle");

		// An unset title shows as "TabbedTitle".
		if (result == null) {
			return "TabbedTitle";
		}
		return result.toString();
	}

	public final void setTabbedTitle(String inPropertyValue) {
		if (getGuiComponent() == null) {
			return;
		}

		if (getParent() == null) {
			return;
		}
		Component parent = getParent().getGuiComponent();

		if (parent == null) {
			return;
		}

		if (parent instanceof JTabbedPane) {
			(
				(JTabbedPane) parent).setTitleAt(getParent().getChildPosition(this),
				inPropertyValue
			);
		}
	}

	public final Icon getTabbedImage() {
		Object result = getPropertyValue("Ide-TabbedImage");

		return new ResourceImageIcon("" + result).loadIcon();
	}

	public final void setTabbedImage(Icon inPropertyValue) {
		if (getGuiComponent() == null) {
			return;
		}

		if (getParent() == null) {
			return;
		}
		Component parent = getParent().getGuiComponent();

		if (parent == null) {
			return;
		}

		if (parent instanceof JTabbedPane) {
			(
				(JTabbedPane) parent).setIconAt(getParent().getChildPosition(this),
				inPropertyValue
			);
		}
	}

	public final Icon getTabbedDisabledImage() {
		Object result = getPropertyValue("Ide-TabbedDisabledImage");

		return new ResourceImageIcon("" + result).loadIcon();
	}

	public final void setTabbedDisabledImage(Icon inPropertyValue) {
		if (getGuiComponent() == null) {
			return;
		}

		if (getParent() == null) {
			return;
		}
		Component parent = getParent().getGuiComponent();

		if (parent == null) {
			return;
		}

		if (parent instanceof JTabbedPane) {
			(
				(JTabbedPane) parent).setDisabledIconAt(getParent().getChildPosition(this),
				inPropertyValue
			);
		}
	}

	public final Color getTabbedBackground() {
		Object result = getPropertyValue("Ide-TabbedBackground");
		String spec = "" + result;
		ColorValue cv = new ColorValue(spec);

		// A default-type color falls back to the look-and-feel "control" color. The foreground
		// falls back to black.
		if (cv.getType() == '0') {
			cv = new ColorValue(
				'0',
				UIManager.getColor("control")
			);
		}
		return cv.getColor();
	}

	public final void setTabbedBackground(Color inPropertyValue) {
		if (getGuiComponent() == null) {
			return;
		}

		if (getParent() == null) {
			return;
		}
		Component parent = getParent().getGuiComponent();

		if (parent == null) {
			return;
		}

		if (parent instanceof JTabbedPane) {
			(
				(JTabbedPane) parent).setBackgroundAt(getParent().getChildPosition(this),
				inPropertyValue
			);
		}
	}

	public final Color getTabbedForeground() {
		Object result = getPropertyValue("Ide-TabbedForeground");
		String spec = "" + result;
		ColorValue cv = new ColorValue(spec);

		if (cv.getType() == '0') {
			cv = new ColorValue('0', Color.black);
		}
		return cv.getColor();
	}

	public final void setTabbedForeground(Color inPropertyValue) {
		if (getGuiComponent() == null) {
			return;
		}

		if (getParent() == null) {
			return;
		}
		Component parent = getParent().getGuiComponent();

		if (parent == null) {
			return;
		}

		if (parent instanceof JTabbedPane) {
			(
				(JTabbedPane) parent).setForegroundAt(getParent().getChildPosition(this),
				inPropertyValue
			);
		}
	}

	/**
	 * The pane is kept in the guiComponent field and read back by getGuiComponentPane.
	 */
	public void setGuiComponentPane(Component component) {
		this.guiComponent = component;
	}

	/**
	 * The border is captured when the component is set, so getDefaultBorder returns the
	 * component's original border.
	 */
	public void setGuiComponent(Component component) {
		this.component = component;

		if (component instanceof JComponent) {
			this.border = ((JComponent) component).getBorder();
		} else {
			this.border = null;
		}
	}

	public final Color getTableHeaderBackground() {
		Object result = getPropertyValue("Ide-TableHeaderBackground");
		String spec = "" + result;
		ColorValue cv = new ColorValue(spec);

		// A stored value still at its default is replaced by the look-and-feel color, and that
		// color is written back to the entry.
		if (cv.getType() == '0') {
			cv = new ColorValue(
				'0',
				UIManager.getColor("TableHeader.background")
			);
			setIntEntryValue("Ide-TableHeaderBackground", cv.getColor());
		}
		return cv.getColor();
	}

	public final void setTableHeaderBackground(Color color) {
		Component c = getGuiComponent();

		if (c instanceof JTable) {
			JTable table = (JTable) c;
			table.getTableHeader().setBackground(color);
			// A default-type color calls updateUI so the header picks up the look-and-feel color
			// again.
			if (new ColorValue(color).getType() == '0') {
				table.getTableHeader().updateUI();
			}
		}
	}

	public final Color getTableHeaderForeground() {
		Object result = getPropertyValue("Ide-TableHeaderForeground");
		String spec = "" + result;
		ColorValue cv = new ColorValue(spec);

		if (cv.getType() == '0') {
			cv = new ColorValue(
				'0',
				UIManager.getColor("TableHeader.foreground")
			);
			setIntEntryValue("Ide-TableHeaderForeground", cv.getColor());
		}
		return cv.getColor();
	}

	public final void setTableHeaderForeground(Color color) {
		Component c = getGuiComponent();

		if (c instanceof JTable) {
			JTable table = (JTable) c;
			table.getTableHeader().setForeground(color);
			if (new ColorValue(color).getType() == '0') {
				table.getTableHeader().updateUI();
			}
		}
	}

	public final Font getTableHeaderFont() {
		Object result = getPropertyValue("Ide-TableHeaderFont");
		String spec = "" + result;
		FontSpec fs = new FontSpec(spec);

		if (fs.getStyle() == '0') {
			fs = new FontSpec('0', UIManager.getFont("TableHeader.font"));
			setIntEntryValue("Ide-TableHeaderFont", fs.getFont());
		}
		return fs.getFont();
	}

	public final void setTableHeaderFont(Font font) {
		Component c = getGuiComponent();

		if (c instanceof JTable) {
			JTable table = (JTable) c;
			table.getTableHeader().setFont(font);
			// A default-style font calls updateUI so the header picks up the look-and-feel font
			// again.
			if (new FontSpec(font).getStyle() == '0') {
				table.getTableHeader().updateUI();
			}
		}
	}

	public final Border getDefaultBorder() {
		return this.border;
	}

	public final void setDefaultBorder(Border border) {
		this.border = border;
	}

	public final IdeObj getParent() {
		return this.parent;
	}

	public final String getName() {
		return this.name;
	}

	public final Component getGuiComponentPane() {
		return this.guiComponent;
	}

	public final Component getGuiComponent() {
		return this.component;
	}

	public void setDefaultLayout(Class guiClass) {
		if (!isLayoutSupported()) {
			return;
		} else {
			// Maps the bean's default manager to a layout code. No manager, or one not listed
			// here, gives 0. GridLayout and GridBagLayout are unrelated classes, so the order of
			// these checks does not matter.
			int layout = 0;
			LayoutManager manager = guiBeanData().getLayoutManager();

			if (manager == null) {
				layout = 0;
			} else if (manager instanceof BorderLayout) {
				layout = 1;
			} else if (manager instanceof BoxLayout) {
				layout = 2;
			} else if (manager instanceof CardLayout) {
				layout = 4;
			} else if (manager instanceof FlowLayout) {
				layout = 5;
			} else if (manager instanceof GridLayout) {
				layout = 7;
			} else if (manager instanceof GridBagLayout) {
				layout = 6;
			} else if (manager instanceof OverlayLayout) {
				layout = 8;
			}
			setLayout(layout);
		}
	}

	public void setGuiClass(Class guiClass) {
		this.guiClass = guiClass;
		guiBeanData();

		resetEditor();

		getEditor();
	}

	public Class getGuiClass() {
		return this.guiClass;
	}

	public String getGuiClassName() {
		return (getGuiClass() == null ? null : getGuiClass().getName());
	}

	public String getGuiPaneClassName() {
		return null;
	}

	public String getIdeClassName() {
		return this.getClass().getName();
	}

	/**
	 * The child is inserted into the list first. The GUI components are added only when both sides
	 * have a Component, and the container is revalidated so the new child shows.
	 */
	protected final void attachChild(IdeObj child, int position) {
		attributes.insert(child, position);

		int childIndex = attributes.indexOf(child);
		Object o = getMasterGuiComponent();

		if (o instanceof Component && child.getMasterGuiComponent()
			instanceof Component) {
			addGuiComponent(child);
			(
				(Component) o).invalidate();
			(
				(Component) o).validate();
			(
				(Component) o).repaint();
		}
		// childIndex - 1 never equals childIndex, so this event always fires once a listener
		// exists.
		child.firePropertyChange(
			"AttachToParent",
			childIndex - 1,
			childIndex
		);

		model.fireChange(
			"AttachToParent",
			new Integer(childIndex),
			child
		);
		if (child.isBorder()) {
			resetBorder();
		}
	}

	/**
	 * A child that is not found fires no events, but it still triggers resetBorder if it is a
	 * border.
	 */
	public void removeChild(IdeObj child) {
		int size = getChildrenCount();

		if (size == 0) {
			return;
		}
		int found = attributes.indexOf(child);

		if (found != -1) {
			attributes.removeAt(found);
			Object o = getMasterGuiComponent();

			if (o instanceof Component && child.getMasterGuiComponent()
				instanceof Component) {
				removeGuiChild(child);
			}
			// false to true always differs, so the detach event always fires once a listener
			// exists.
			child.firePropertyChange(
				"DetachFromParent",
				false,
				true
			);

			model.fireChange(
				"DetachFromParent",
				new Integer(found),
				child
			);
		}
		if (child.isBorder()) {
			resetBorder();
		}
	}

	/**
	 * Replays a recorded move backwards. The first int is the original position, and the second is
	 * where the child now sits. For example, a child moved from 1 to 3 is fetched at 3 and moved
	 * back to 1.
	 */
	public void moveChildUndo(String what, String value) {
		int oldRcvEnable = this.isRcvEnable() ? 1 : 0;

		// Recording is off during replay so the replayed move does not record itself. The previous
		// state is restored afterwards.
		setRcvEnable(false);
		int pos = RcvReadInt();
		IdeObj obj = getChild(RcvReadInt());

		moveChild(obj, pos);
		setRcvEnable(oldRcvEnable == 1 ? true : false);
	}

	/**
	 * Replays a recorded move forwards: fetch the child at the original position and move it to
	 * the target.
	 */
	public void moveChildRedo(String what, String value) {
		int oldRcvEnable = this.isRcvEnable() ? 1 : 0;

		setRcvEnable(false);
		int orig = RcvReadInt();
		int pos = RcvReadInt();
		IdeObj obj = getChild(orig);

		moveChild(obj, pos);
		setRcvEnable(oldRcvEnable == 1 ? true : false);
	}

	public final void moveChild(IdeObj child, int position) {
		int orig = getChildPosition(child);

		if (orig == position) {
			return;
		}

		// The record holds two ints: the original position, then the target. If a unit of work is
		// already open, the int already stored there is skipped instead of writing orig again.
		// Moving to the same position records nothing.
		if (RcvStartUnitOfWork(
			"Reorder",
			"moveChild",
			child.getName(),
			true)) {
			RcvReadInt();
		} else {
			RcvWriteInt(orig);
		}
		RcvWriteInt(position);
		RcvEndUnitOfWork();
		// Moving is a detach followed by an attach, so listeners see both a DetachFromParent and
		// an AttachToParent event.
		removeChild(child);
		attachChild(child, position);
	}

	/**
	 * Removes from the parent before the model. An object with no parent is left in the model.
	 */
	protected final void detachFromParent() {

		if (parent != null) {
			parent.removeChild(IdeObj.this);
			model.removeObject(IdeObj.this);
		}
	}

	/**
	 * Reads a count, then that many name/value pairs. Keys with no matching property are read and
	 * dropped. Any exception stops reading and returns false, and properties already applied stay
	 * set.
	 */
	protected final boolean readProperties(RandomAccessFile cursor1) {
		try {
			int count = cursor1.readInt();

			for (int index = 0; index < count; index++) {
				String key = cursor1.readUTF();

				// Rename "Jade-" keys and the former scroll pane key
				if (key.startsWith("Jade-")) {
					// "Jade-X" is read as "Ide-X". For example, "Jade-Layout" becomes
					// "Ide-Layout".
					key = "Ide-" + key.substring(5);
				}

				if (key.equals("Ide-ScrollPaneEnabled")) {
					key = "Ide-EmbeddedWithinScrollPane";
				}
				Object value = readValue(cursor1);
				PropertyValue pv = getNamedElement(key);

				if (pv != null) {
					// Layout 3 is stored as layout 2 with layout axis 1
					if (key.equals("Ide-Layout") && ((Integer) value).intValue() == 3) {
						// Stored layout 3 is applied as layout 2 plus layout axis 1.
						// setDefaultLayout never produces code 3 itself.
						pv.setValueFor(this, new Integer(2));
						value = new Integer(1);
						pv = getNamedElement("Ide-LayoutAxis");
					}
					pv.setValueFor(this, value);
				}
			}
			return true;
		} catch (Throwable e) {
			e.printStackTrace();
			return false;
		}
	}

	protected final boolean writeProperties(RandomAccessFile cursor1) {
		try {
			long countPosition = cursor1.getFilePointer();

			// Placeholder for the count, patched once the entries are written
			cursor1.writeInt(0);
			int count = 0;

			// The count slot is written even when there is nothing to write, so the reader always
			// finds an int first.
			if (getPropertyCount() != 0) {
				BeanEditor editor = getEditor();
				Enumeration entries = editor.entries();

				while (entries.hasMoreElements()) {
					PropertyEntry entry = (PropertyEntry) entries.nextElement();
					PropertyValue pv = editor.findValue(entry.getName());

					if (pv != null) {
						Object value = pv.getValue();
						PropertyDescriptor descriptor = entry.getDescriptor();

						// Fonts and colors still at their default are not written
						if (Font.class.isAssignableFrom(descriptor.getPropertyType())
							? new FontSpec("" + value).getStyle() == '0'
							: Color.class.isAssignableFrom(descriptor.getPropertyType())
								&& new ColorValue("" + value).getType() == '0') {
							continue;
						}
						String spec = "" + value;
						String defaultSpec = "" + pv.getDefaultValue();

						// An empty string with a null default becomes "null", which matches the
						// default spec ("" + null is "null"), so it is skipped like any other
						// default value.
						if (pv.getDefaultValue() == null && value instanceof String
							&& spec.length() == 0) {
							spec = "null";
						}

						// "text" is always written, even when it equals its default. Every other
						// property is written only when its spec differs from the default spec.
						if (spec.equals(defaultSpec) && !pv.getName().equals("text")) {
							continue;
						}
						// Each entry is a UTF name followed by its value, which is the order
						// readProperties reads them back.
						cursor1.writeUTF(pv.getName());
						writeValue(cursor1, value);
						count++;
					}
				}
				// Patch the placeholder with the real count, then return the pointer to the end so
				// later writes follow the entries. With no properties the placeholder 0 is already
				// the right count.
				long endPosition = cursor1.getFilePointer();

				cursor1.seek(countPosition);
				cursor1.writeInt(count);
				cursor1.seek(endPosition);
				return true;
			}
			return true;
		} catch (Throwable e) {
			e.printStackTrace();
			return false;
		}
	}

	public boolean restore(RandomAccessFile cursor1) {
		return true;
	}

	public boolean save(RandomAccessFile cursor1) {
		return true;
	}

	/**
	 * These overloads do nothing until a listener has been added, and they skip equal old and new
	 * values.
	 */
	public final void firePropertyChange(
		String k,
		int ov,
		int nv) {
		if (changeSupport != null) {
			if (ov != nv) {
				String propertyName = k;

				changeSupport.firePropertyChange(
					propertyName,
					new Integer(ov),
					new Integer(nv)
				);
			}
		}
	}

	public final void firePropertyChange(
		String k,
		Object ov,
		Object nv) {
		if (changeSupport != null) {
			// This compares references. PropertyChangeSupport also suppresses the event when both
			// values are non-null and equal.
			if (ov != nv) {
				String propertyName = k;

				changeSupport.firePropertyChange(propertyName, ov, nv);
			}
		}
	}

	public final void firePropertyChange(
		String k,
		boolean ov,
		boolean nv) {
		if (changeSupport != null) {
			if (ov != nv) {
				String propertyName = k;

				changeSupport.firePropertyChange(
					propertyName,
					new Boolean(ov),
					new Boolean(nv)
				);
			}
		}
	}

	public final void firePropertyChange(
		String k,
		byte ov,
		byte nv) {
		if (changeSupport != null) {
			if (ov != nv) {
				String propertyName = k;

				changeSupport.firePropertyChange(
					propertyName,
					new Byte(ov),
					new Byte(nv)
				);
			}
		}
	}

	public final void firePropertyChange(
		String k,
		char ov,
		char nv) {
		if (changeSupport != null) {
			if (ov != nv) {
				String propertyName = k;

				changeSupport.firePropertyChange(
					propertyName,
					new Character(ov),
					new Character(nv)
				);
			}
		}
	}

	public final void firePropertyChange(
		String k,
		short ov,
		short nv) {
		if (changeSupport != null) {
			if (ov != nv) {
				String propertyName = k;

				changeSupport.firePropertyChange(
					propertyName,
					new Short(ov),
					new Short(nv)
				);
			}
		}
	}

	public final void firePropertyChange(
		String k,
		long ov,
		long nv) {
		if (changeSupport != null) {
			if (ov != nv) {
				String propertyName = k;

				changeSupport.firePropertyChange(
					propertyName,
					new Long(ov),
					new Long(nv)
				);
			}
		}
	}

	public final void firePropertyChange(
		String k,
		float ov,
		float nv) {
		if (changeSupport != null) {
			if (ov != nv) {
				String propertyName = k;

				changeSupport.firePropertyChange(
					propertyName,
					new Float(ov),
					new Float(nv)
				);
			}
		}
	}

	public final void firePropertyChange(
		String k,
		double ov,
		double nv) {
		if (changeSupport != null) {
			if (ov != nv) {
				String propertyName = k;

				changeSupport.firePropertyChange(
					propertyName,
					new Double(ov),
					new Double(nv)
				);
			}
		}
	}

	/**
	 * The support object is created lazily, on the first listener.
	 */
	public final synchronized void addPropertyChangeListener(
		PropertyChangeListener listener) {
		if (changeSupport == null) {
			changeSupport = new PropertyChangeSupport(IdeObj.this);
		}
		changeSupport.addPropertyChangeListener(listener);
	}

	public final synchronized void removePropertyChangeListener(
		PropertyChangeListener listener) {
		if (changeSupport != null) {
			changeSupport.removePropertyChangeListener(listener);
		}
	}

	private void reportError(Throwable t) {
		t.printStackTrace(System.out);
	}
}
