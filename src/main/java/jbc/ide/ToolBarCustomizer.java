package jbc.ide;

import java.awt.AlphaComposite;
import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.Graphics2D;
import java.awt.Image;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ComponentEvent;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.event.MouseMotionListener;
import java.awt.image.BufferedImage;
import java.beans.BeanInfo;
import java.beans.Introspector;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.InputStream;
import java.lang.reflect.Method;
import java.net.URLConnection;
import java.util.Enumeration;
import java.util.EventObject;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;
import java.util.StringTokenizer;
import java.util.Vector;
import java.util.jar.Attributes;
import java.util.jar.JarEntry;
import java.util.jar.JarFile;
import java.util.jar.Manifest;

import javax.swing.ImageIcon;
import javax.swing.JComponent;
import javax.swing.JInternalFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.JTree;
import javax.swing.JViewport;
import javax.swing.SwingUtilities;
import javax.swing.event.TableModelEvent;
import javax.swing.event.TreeSelectionEvent;
import javax.swing.table.AbstractTableModel;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.TableColumn;
import javax.swing.table.TableModel;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeCellEditor;
import javax.swing.tree.DefaultTreeCellRenderer;
import javax.swing.tree.DefaultTreeModel;
import javax.swing.tree.TreePath;

//
// Purpose	: ToolBarCustomizer lets the user organize GuestBeans into tool bar groups.
//
//				The classpath is scanned for beans, either from the JAR manifests
//				("Java-Bean: True") or from classes that come with a BeanInfo class.
//				The beans found are listed in a table and may be dragged into the
//				group tree. The tree is stored in the properties "GuestBeanGroups"
//				and "GuestBeanPage.n".

public class ToolBarCustomizer extends ToolBarCustomizerFrame implements PropertyChangeListener {

	GlassPaneMouseHandler mouseHandler;
	
	static IdeProperties	properties = new IdeProperties();

	Vector beans;
	
	private Toolkit toolkit;
	Cursor noDropCursor;
	Cursor defaultCursor;
	
	private static Object lock=new Object();
	
	private void advanceSearchProgress(int amount) {
		try {
			getTotalProgressBar().setValue(getTotalProgressBar().getValue()+amount);
			// paintImmediately draws the bar now instead of waiting for a queued repaint.
			getTotalProgressBar().paintImmediately(getTotalProgressBar().getBounds());
			Thread.currentThread().sleep(0);
		}
		catch(Exception e) {}
	}
	
	private void advanceProgress(int amount) {
		try {
			getItemProgressBar().setValue(getItemProgressBar().getValue()+amount);
			getItemProgressBar().paintImmediately(getItemProgressBar().getBounds());
			Thread.currentThread().sleep(0);
		}
		catch(Exception e) {}
	}
	
	static class ScanThread extends Thread {
		private final ToolBarCustomizer outer;
		int savedPriority;
		ScanThread(ToolBarCustomizer t) {
			super();
			this.outer=t;
			// The creating thread's priority is captured before start. run() then lowers the scan
			// thread itself to the minimum.
			savedPriority=Thread.currentThread().getPriority();
			start();
		}
		public void run() {
			outer.getNextButton().setEnabled(false);
			Thread.currentThread().setPriority(Thread.MIN_PRIORITY);
			
			outer.getTotalProgressBar().setValue(0);
			outer.getTotalProgressBar().setMaximum(outer.countClasspathEntries());
			final Vector	found=outer.scanClasspath();
			// The beans, the table and the buttons belong to the event thread, so the result is
			// handed to it. Once there, the wizard moves on to the second page through onNext.
			SwingUtilities.invokeLater(new Runnable() { public void run() {
				outer.beans=found;
				BeanTableModel	model=new BeanTableModel(outer, outer.beans);
				outer.getBeansTable().setModel(model);
				outer.getTotalProgressBar().setValue(outer.countClasspathEntries());
				outer.getNextButton().setEnabled(true);
				outer.getNextButton().doClick();
			} });
		}
	};
	
	public void updateUI() {
		super.updateUI();
		// mouseHandler is only set at the end of the constructor, so any earlier call finds it
		// null.
		if (mouseHandler != null) mouseHandler.removeBasicListeners();
	}
		
	protected void handleError(Throwable t) {
		t.printStackTrace(System.err);
	}
	
	/**
	 * Intercept changes of IdeProperties, 'propertyChange()' is defined by PropertyChangeListener.
	 * A change of "TreeLineStyle" is applied to the active tree.
	 */
	public void propertyChange(PropertyChangeEvent e) {
		Object	source= e.getSource();
		String 	type= source.getClass().getName();
		String 	prop= e.getPropertyName();
		
		if	(source instanceof IdeProperties && prop.equals("TreeLineStyle")) {
			getActiveTree().putClientProperty("JTree.lineStyle", IdeOptions.TreeLineStyle);
			getActiveTree().repaint();
			return;
		}
	}
	
	protected JTree createActiveTree() {
		return new JTree() {
			/**
			 * Overrides JTree.updateUI() to install the local cell renderer
			 * and the group node editor.
			 */
			public final void updateUI() {
				super.updateUI();
				// The renderer and editor are recreated on every look-and-feel update. The editor
				// shares this renderer.
				BeanTreeRenderer beanRenderer= new BeanTreeRenderer(ToolBarCustomizer.this);
				setCellRenderer(beanRenderer);
				setCellEditor(new GroupNodeEditor(ToolBarCustomizer.this, this, beanRenderer));
			}
		};
	}
	
	static class GroupNodeEditor extends DefaultTreeCellEditor {
		private JTree tree;
		private DefaultMutableTreeNode editedNode;
		private final ToolBarCustomizer outer;
	
		GroupNodeEditor(ToolBarCustomizer t, JTree tree, DefaultTreeCellRenderer renderer) {
			super(tree, renderer);
			this.outer=t;
			this.tree= tree;
		}
		
		/**
		 * Editing may start on any node whose user object
		 * is neither a BeanEntry nor a SeparatorEntry.
		 */
		protected boolean inHitRegion(int x, int y) {
			editedNode= null;
			int selRow= tree.getRowForLocation(x, y);
			TreePath path= tree.getPathForLocation(x, y);
	
			if (selRow!= -1) {
				DefaultMutableTreeNode node =(DefaultMutableTreeNode)path.getLastPathComponent();
				Object obj= node.getUserObject();
				// Nodes whose user object is neither a BeanEntry nor a SeparatorEntry start
				// editing, which includes folders.
				if (!(obj instanceof BeanEntry) && !(obj instanceof SeparatorEntry)) return true;
			}
	
			return false;
		}
		
		/**
		 * Avoid start-editing timer so to have
		 * editing session straight away being opened.
		 */
		protected boolean shouldStartEditingTimer(EventObject event) {
			return false;
		}
		
		/**
		 * Override DefaultTreeCellEditor's preparation so to have
		 * a notification mechanism (ActionListener) added to
		 * the editor's text field.
		 */
		protected void prepareForEditing() {
			super.prepareForEditing();
	
			// The editor's text field is expected as the first child of editingContainer. Pressing
			// Enter in it fires actionPerformed, which stops editing.
			if (editingComponent != null) {
				((JTextField)editingContainer.getComponent(0)).removeActionListener(this);
				((JTextField)editingContainer.getComponent(0)).addActionListener(this);
			}
		}
		
		/**
		 * Intercept the notification to the internal ActionListener
		 * so to have TreeCellEditing stopped.
		 */
		public void actionPerformed(ActionEvent e) {
			tree.stopEditing();
		}
		
		/**
		 * Overriding the inherited stopCellEditing() call allows
		 * to have an implementation where all tree nodes having
		 * a String as a user object are written to the
		 * "GuestBeanGroups" property.
		 */
		public boolean stopCellEditing() {
			boolean result= super.stopCellEditing();
	
			String names= "";
			for (int k=0 ; k < tree.getRowCount() ; k++) {
				DefaultMutableTreeNode	node= (DefaultMutableTreeNode) tree.getPathForRow(k).getLastPathComponent();
				Object	data= node.getUserObject();
				if (!(data instanceof String)) continue;
				// ';' separates group names in the property, so it is replaced by a space. For
				// example, "A;B" is saved as "A B".
				String g= data.toString().replace(';', ' ');
				names= names + g + ";";
			}
			
			// An empty result leaves the stored property unchanged.
			if (names.length()!= 0) {
				properties.put("GuestBeanGroups", names);
			}
			
			return result;
		}
	};
	
	static class BeanTreeRenderer extends DefaultTreeCellRenderer {
		private ImageIcon openFileIcon;
		private ImageIcon folderIcon;
		private ImageIcon leafIcon;
		private final ToolBarCustomizer outer;
	
		BeanTreeRenderer(ToolBarCustomizer t) {
			this.outer=t;
			String igp= "jbc/ide/images/IdeOpenFile.gif";
			ClassLoader classLoader= ClassLoader.getSystemClassLoader();
			java.net.URL imageUrl= classLoader.getResource(igp);
			if (imageUrl != null) {
				this.openFileIcon= new ImageIcon(imageUrl);
			}
	
			imageUrl= classLoader.getResource("jbc/ide/images/IdeFolder.gif");
			if (imageUrl != null) {
				this.folderIcon= new ImageIcon(imageUrl);
			}
	
			imageUrl= classLoader.getResource("jbc/ide/images/IdeOpenFile.gif");
			if (imageUrl != null) {
				this.leafIcon= new ImageIcon(imageUrl);
			}
	
			setClosedIcon(leafIcon);
			setLeafIcon(leafIcon);
			setOpenIcon(leafIcon);
		}
	
		/**
		 * Overrides DefaultTreeCellRenderer.getTreeCellRendererComponent()
		 * so to add rendering icon fitting the current node type.
		 */
		public final Component getTreeCellRendererComponent(JTree tree, Object value,
					boolean	selected, boolean isExpanded, boolean leaf, int row, boolean hasFocus) {
			String	text= tree.convertValueToText(value, selected, isExpanded, leaf, row, hasFocus);
			JLabel label= (JLabel) super.getTreeCellRendererComponent(tree,	value,
					selected, isExpanded, leaf, row, hasFocus);
	
			ImageIcon icon= null;
			DefaultMutableTreeNode node= (DefaultMutableTreeNode) value;
			Object		data= node.getUserObject();
			if (data instanceof ToolBarCustomizer.BeanEntry) {
				BeanEntry	bean= (BeanEntry)	data;
				text= bean.getBeanName();
				icon= bean.getIcon();
			} else
			if (data instanceof ToolBarCustomizer.SeparatorEntry) {
				SeparatorEntry	separator= (SeparatorEntry)	data;
				text= separator.getLabel();
				icon= separator.getIcon();
			}
			
			label.setText(text);
			label.setToolTipText(text);
	
			if (icon== null) {
				TreePath path= new TreePath(node.getPath());
				if (tree.isExpanded(path)) icon= openFileIcon;
				else							icon= folderIcon;
			}
			label.setIcon(icon);
			
			Dimension	size= this.getSize();
			// The row height is the icon height plus 4. A 32 px bean icon gives 36, the same as
			// the bean table's row height. Setting it on every render gives all rows the height of
			// the last rendered icon.
			size.height= label.getIcon().getIconHeight()+4;
			label.setSize(size);
			tree.setRowHeight(size.height);
			
			return label;
		}
	};
	
	private int countClasspathEntries() {
		// create string tokenizer
		String		pathDelim = System.getProperty("path.separator");
	
		String	cp= null;
		if (cp == null) cp= System.getProperty("java.class.path");
		StringTokenizer st = new StringTokenizer(cp, pathDelim);
	
		 // This gives two progress steps per entry, matching the two advanceSearchProgress(1)
		 // calls in scanClasspath. For example, 3 entries give a maximum of 6. Directories and
		 // missing files take no steps there, and ScanThread sets the bar to the maximum when the
		 // scan ends.
		 return st.countTokens()*2;
	}
	
	private Vector scanClasspath() {
	
		Hashtable result= new Hashtable();
		String		pathDelim = System.getProperty("path.separator");
	
		String	cp= null;
		if (cp == null) cp= System.getProperty("java.class.path");
		StringTokenizer st = new StringTokenizer(cp, pathDelim);
	
		while (st.countTokens() > 0) {
			String tok = st.nextToken().trim();
			File file= new File(tok);
			
			if (!file.exists() || file.isDirectory()) continue;
			
			advanceSearchProgress(1);
			if (getManifestCheckBox().isSelected()) scanManifestBeans(file, result);
			
			advanceSearchProgress(1);
			if (getBeanInfoCheckBox().isSelected()) scanJarBeans(file, result);
		}
		// The tree is built before the sorted list is taken, because buildTree can add beans that
		// the scan did not find to the same table. Those then get table rows too. The tree belongs
		// to the event thread, so the scan waits there for it.
		final Hashtable	found= result;
		try {
			SwingUtilities.invokeAndWait(new Runnable() { public void run() { buildTree(found); } });
		}
		catch(Exception e) {
			handleError(e);
		}
	
		VectorSorter	sorter= new VectorSorter();
		Vector keys= sorter.sortedKeys(result);
		
		// The row order of the bean table is this sorted key order. addUsage, setNonSwing and
		// mousePressed map rows to beans by their index in this vector.
		Vector beanEntries= new Vector(keys.size());
		for (Enumeration keyEnum= keys.elements() ; keyEnum.hasMoreElements() ; ) {
			String	key= (String) keyEnum.nextElement();
			beanEntries.add(result.get(key));
		}
	
		return beanEntries;
	}
	
	private void scanManifestBeans(File jarFile, Hashtable result) {
		
		try {
			
			JarFile jar = new JarFile(jarFile);
			
			try {
			Manifest manifest= jar.getManifest();
			if (manifest == null) return;
			
			Map entries= manifest.getEntries();
			Set names= entries.keySet();
			
			getItemProgressBar().setValue(0);
			getItemProgressBar().setMaximum(names.size());
	
			for (Iterator name= names.iterator() ; name.hasNext() ; ) {
				advanceProgress(1);
				
				String	nm= name.next().toString();
				Attributes	attributes = (Attributes)entries.get(nm);
				
				for (Iterator	attr= attributes.keySet().iterator() ; attr.hasNext() ; ) {
					String	attrName = attr.next().toString();
					// Only the exact attribute value "True" marks a bean.
					if (attrName.equals("Java-Bean") && attributes.getValue(attrName).equals("True")) {
						
						// An entry name such as "com/x/Foo.class" becomes "com.x.Foo". Backslash
						// separators are handled the same way.
						String	className= nm;
						int index= className.lastIndexOf(".class");
						if (index != -1) className= className.substring(0, index);
						className= className.replace('\\', '.');
						className= className.replace('/', '.');
						
						// Skip classes already registered from an earlier JAR file.
						
						if (result.containsKey(className)) continue;
						
						try {
							Class cls= Class.forName(className);
							
							// TableColumn is checked before Component and is added without the
							// non-Swing flag. Classes that are neither are ignored.
							if (TableColumn.class.isAssignableFrom(cls)) {
								BeanInfo info = Introspector.getBeanInfo(cls);
								result.put(className, new BeanEntry(className, info));
							} else
							if (Component.class.isAssignableFrom(cls)) {
								BeanInfo info = Introspector.getBeanInfo(cls);
								BeanEntry	bean= new BeanEntry(className, info);
								result.put(className, bean);
								if (!JComponent.class.isAssignableFrom(cls)) {
									bean.setNonSwing(true);
									bean.setDescription("Bean is not a Swing JComponent.");
								}
							}
						}
						catch(Throwable t) { t.printStackTrace();};
					}
				}
			}
			}
			finally {
				jar.close();
			}
		}
		catch(Throwable t) { t.printStackTrace(); }
	}
	
	private void scanJarBeans(File jarFile, Hashtable result) {
		try {
			JarFile jar = new JarFile(jarFile);
			try {
			
			getItemProgressBar().setValue(0);
			getItemProgressBar().setMaximum(jar.size());
	
			Enumeration all = jar.entries();
			while (all.hasMoreElements()) {
				advanceProgress(1);
				
				JarEntry entry = (JarEntry) all.nextElement();
				
				if (entry.isDirectory()) continue;
				String fileName = entry.getName();
				InputStream in = jar.getInputStream(entry);
				ByteArrayOutputStream out = new ByteArrayOutputStream();
				int CHUNKSIZE = 4069;
				byte[] buffer = new byte[CHUNKSIZE];
				
				// guessContentTypeFromStream recognises class files from their leading bytes, so
				// only the first buffer of each entry is examined.
				in.read(buffer);
				in.close();
				
				ByteArrayInputStream input = new ByteArrayInputStream(buffer);
				String mime = URLConnection.guessContentTypeFromStream(input);
				if (mime == null || !mime.startsWith("application/java")) continue;
	
				String	className= entry.getName();
				int index= className.lastIndexOf(".class");
				if (index != -1) className= className.substring(0, index);
				className= className.replace('\\', '.');
				className= className.replace('/', '.');
				// Classes of the IDE itself whose names start with "jbc.ide.Ide" are excluded.
				if (className.startsWith("jbc.ide.Ide")) continue;
				
				// Skip classes already registered from an earlier JAR file.
				
				if (result.containsKey(className)) continue;
	
				/*
				 * Only consider classes that come with a peer BeanInfo class.
				 */
				try {
					// A class counts only if "<name>BeanInfo" loads and implements BeanInfo. For
					// example, "a.Foo" needs "a.FooBeanInfo". Any failure here skips the entry.
					Class cls= Class.forName(className+"BeanInfo");
					if (!BeanInfo.class.isAssignableFrom(cls)) continue;
				}
				catch(Throwable t) { continue; }
					
				try {
					Class cls= Class.forName(className);
					// The class must be instantiable. Classes that fail here are caught below and
					// skipped.
					cls.newInstance();
					
					if (TableColumn.class.isAssignableFrom(cls)) {
						BeanInfo info = Introspector.getBeanInfo(cls);
						result.put(className, new BeanEntry(className, info));
					} else
					if (Component.class.isAssignableFrom(cls)) {
						BeanInfo info = Introspector.getBeanInfo(cls);
						BeanEntry	bean= new BeanEntry(className, info);
						result.put(className, bean);
						if (!JComponent.class.isAssignableFrom(cls)) {
							bean.setNonSwing(true);
							bean.setDescription("Bean is not a Swing JComponent.");
						}
					}
				}
				catch(Throwable t) { t.printStackTrace();};
			}
			}
			finally {
				jar.close();
			}
		}
		catch(Throwable t) { t.printStackTrace(); }
	}
	
	/**
	 Populate the GuestBeans tree followwing the specificatiojn
	 the user made up from prior runs of this dialog.
	 The specificatiojn is sourced from the Ide properties as to find at
	 "GuestBeanGroups" and "GuestBeanPage.n".
	 */
	protected void buildTree(Hashtable	beans) {
		
		DefaultMutableTreeNode root= new DefaultMutableTreeNode("Root");
	
		String	groups= properties.getString("GuestBeanGroups");
		if (groups!=null) {
			StringTokenizer folders= new StringTokenizer(groups, ";");
			// k counts folders from 1 in the order of "GuestBeanGroups", so the n-th group reads
			// "GuestBeanPage.n". StringTokenizer skips empty tokens, so ";;" yields no folder and
			// uses up no page number.
			for (int k= 0 ; folders.hasMoreTokens(); ) {
				String	folderName= folders.nextToken().trim();
				DefaultMutableTreeNode folderNode= new DefaultMutableTreeNode(folderName);
				root.add(folderNode);
				
				String	key= "GuestBeanPage." + (++k);
				String	content= properties.getString(key);
				
				// Without a bean table, or without a stored page, the folder stays empty.
				if (beans==null || content==null) continue;
				
				StringTokenizer contents= new StringTokenizer(content, ";");
				while (contents.hasMoreTokens()) {
					String	className= contents.nextToken().trim();
					BeanEntry	bean= (BeanEntry) beans.get(className);
					
					// "*" marks a separator. saveGuestBeans writes separators the same way.
					if (className.equals("*")) {
						DefaultMutableTreeNode	node;
						SeparatorEntry separator= new SeparatorEntry();
						node= new DefaultMutableTreeNode(separator);
						node.setUserObject(separator);
						folderNode.add(node);
						continue;
					} 
					
					if (bean!=null) {
						bean.addUsage(1);
						DefaultMutableTreeNode beanNode= new DefaultMutableTreeNode(bean.getBeanName());
						beanNode.setUserObject(bean);
						folderNode.add(beanNode);
						continue;
					}
					
					// Beans not found during the scan are created from their class name.
					try {
						Class	cls= Class.forName(className);
						Object	obj=cls.newInstance();
						// Component classes missing from the scan are flagged non-Swing and "Not
						// found in Classpath.", so mouseDragged refuses to drag them. Classes that
						// are neither Component nor IdeObj are left out of the folder. The next
						// saveGuestBeans then drops them from the page.
						if (Component.class.isAssignableFrom(cls)) {
							BeanInfo	beanInfo= Introspector.getBeanInfo(cls);
							bean= new BeanEntry(className, beanInfo);
							beans.put(className, bean);
							bean.setNonSwing(true);
							bean.setDescription("Not found in Classpath.");
							bean.addUsage(1);
							DefaultMutableTreeNode beanNode= new DefaultMutableTreeNode(bean.getBeanName());
							beanNode.setUserObject(bean);
							folderNode.add(beanNode);
							continue;
						}
						
						// IdeObj beans take their icon from the instance and stay draggable,
						// because their non-Swing flag is false.
						if (IdeObj.class.isAssignableFrom(cls)) {
							IdeObj	ide= (IdeObj)obj;
							BeanInfo	beanInfo= ide.getBeanInfo();
							bean= new BeanEntry(className, beanInfo);
							bean.setIcon(ide.getImageIcon32());
							beans.put(className, bean);
							bean.setNonSwing(false);
							bean.setDescription("IdeBean Extension.");
							bean.addUsage(1);
							DefaultMutableTreeNode beanNode= new DefaultMutableTreeNode(bean.getBeanName());
							beanNode.setUserObject(bean);
							folderNode.add(beanNode);
							continue;
						}
					}
					catch(Throwable t) {
						t.printStackTrace();
					}
				}
			}
		}
		
		JTree tree= getActiveTree();
		tree.setModel(new DefaultTreeModel(root));
		
		// getRowCount grows as rows expand, so this loop also reaches folders that become visible
		// while it runs.
		for (int k=0 ; k<tree.getRowCount() ; k++) tree.expandRow(k);
		tree.scrollRowToVisible(0);
		tree.setSelectionRow(0);
	}
	
	class BeanEntry {
		
		private String							className= "";
		private BeanInfo				beanInfo;
		private int 						useCount= 0;
		private boolean					notFound= false;
		private boolean					nonSwing= false;
		private Cursor 					cursor;
		private String								description= "";
		private ImageIcon				icon= null;
	
		BeanEntry(String className, BeanInfo beanInfo) {
			this.className= className;
			this.beanInfo= beanInfo;
		}
	
		protected String getClassName() {
			return this.className;
		}
	
		protected BeanInfo getBeanInfo() {
			return this.beanInfo;
		}
	
		protected String getBeanName() {
			return this.beanInfo.getBeanDescriptor().getName();
		}
	
		protected void setIcon(ImageIcon icon) {
			this.icon= icon;
		}
	
		protected ImageIcon scaleIcon(ImageIcon	icon, int	metric) {
			// The instanceof test is false only for null, so a null icon is returned unchanged.
			if (!(icon instanceof ImageIcon)) return icon;
	
			ImageIcon result= (ImageIcon)icon;
			// Only square sizes are produced. For example, a 24x24 icon is scaled to 32x32, and a
			// 32x32 icon is kept as it is.
			if (result.getIconWidth()!=metric || result.getIconHeight()!=metric) {
				result= new ImageIcon(result.getImage().getScaledInstance(metric, metric, Image.SCALE_DEFAULT));
			}
			
			return result;
		}

		protected ImageIcon	getIcon() {
			if (this.icon != null) return	this.icon;

			Image image= this.beanInfo.getIcon(BeanInfo.ICON_COLOR_32x32);
			if (image!= null) {
				this.icon= new ImageIcon(image);
				this.icon= scaleIcon(this.icon, 32);
				
				if (this.icon!= null) return	icon;
			}
			
			// The fallback icon is cached. If loading fails, the field stays null and loading is
			// retried on the next call.
			this.icon= loadIcon("jbc/ide/images/IdeBeanNull.gif");
			return	this.icon;
		}
	
		protected ImageIcon loadIcon(String name) {
			java.net.URL imageUrl= ClassLoader.getSystemResource(name);
			// The resource path is retried as a URL. A plain relative path is not a valid URL, so
			// this returns null.
			if (imageUrl==null) {
				try {
					name= name.replace('\\', '/');
					imageUrl= new java.net.URL(name);
				}
				catch(Exception e) {
					return null;
				}
			}
			return new ImageIcon(imageUrl);
		}
        
		protected void addUsage(int	amount) {
			this.useCount+= amount;

			// During the first scan, beans is still null while buildTree runs, so only the count
			// changes. The table model built afterwards reads isUsed() directly.
			if (beans==null) return;
			TableModel	model= getBeansTable().getModel();
			int	row= beans.indexOf(this);
			int	column= getInstalledColumn().getModelIndex();
			TableModelEvent	event= new TableModelEvent(model, row, row, column);
			getBeansTable().tableChanged(event);
		}
		
		protected boolean isUsed() {
			return this.useCount!=0;
		}
	
		protected void setNonSwing(boolean	nonSwing) {
			// Together, these two lines store the argument.
			if (!nonSwing) this.nonSwing= false;
			this.nonSwing|= nonSwing;
	
			if (beans==null) return;
			TableModel	model= getBeansTable().getModel();
			int	row= beans.indexOf(this);
			int	column= getErrorColumn().getModelIndex();
			TableModelEvent	event= new TableModelEvent(model, row, row, column);
			getBeansTable().tableChanged(event);
			
			column= getNoteColumn().getModelIndex();
			event= new TableModelEvent(model, row, row, column);
			getBeansTable().tableChanged(event);
		}
		
		protected void setNotFound(boolean	notFound) {
			// Together, these two lines store the argument.
			if (!notFound) this.notFound= false;
			this.notFound|= notFound;
			
			if (beans==null) return;
			TableModel	model= getBeansTable().getModel();
			int	row= beans.indexOf(this);
			int	column= getErrorColumn().getModelIndex();
			TableModelEvent	event= new TableModelEvent(model, row, row, column);
			getBeansTable().tableChanged(event);
			
			column= getNoteColumn().getModelIndex();
			event= new TableModelEvent(model, row, row, column);
			getBeansTable().tableChanged(event);
		}
			
		protected String	getDescription(){
			return this.description;
		}
		
		protected void		appendDescription(String description) {
			this.description= this.description + description + " ";
		}
		
		protected void		setDescription(String	description){
			this.description= description;
		}
	
		protected boolean isFlagged() {
			return this.notFound | this.nonSwing;
		}
	
		protected boolean isNonSwing(){
			return this.nonSwing;
		}
	
		protected final Cursor	getCursor(){
			if (this.cursor== null) {
				this.cursor= createCursor(getIcon());
			}
			return this.cursor;
		}
	};
	
	class SeparatorEntry {
		
		ImageIcon icon;
		private Cursor	cursor;
	
		SeparatorEntry() {
			String	name= "jbc/ide/images/IdeBeanJSeparator.gif";
			java.net.URL imageUrl= ClassLoader.getSystemResource(name);
			icon= new ImageIcon(imageUrl);
		}
	
		protected ImageIcon	getIcon() {
			return this.icon;
		}
	
		protected String	getLabel(){
			return "----------------------------";
		}
	
		protected final Cursor	getCursor(){
			if (this.cursor== null) {
				this.cursor= createCursor(icon);
			}
			return this.cursor;
		}
	};
	
	static class IconTextCellRenderer extends DefaultTableCellRenderer {

		private final ToolBarCustomizer outer;
	
		public IconTextCellRenderer(ToolBarCustomizer t) {
			super();
			this.outer=t;
			setOpaque(true);
			setBorder(null);
		}
	
		public Component getTableCellRendererComponent(JTable table,	Object value,	boolean isSelected,	boolean hasFocus,	int row,	int col) {
			table.convertColumnIndexToModel(col);
	
			Color	fill= isSelected ? table.getSelectionBackground() : table.getBackground();
			setBackground(fill);
	
			fill= isSelected ? table.getSelectionForeground() : table.getForeground();
			setForeground(fill);
	
			if (value instanceof ImageIcon) {
				setIcon((ImageIcon)value);
				setText(null);
				setHorizontalAlignment(CENTER);
			} else
			if (value instanceof String){
				setText(""+value);
				setIcon(null);
				setHorizontalAlignment(LEFT);
			} else {
				setText("");
				setIcon(null);
			}
			return this;
		}
	};
	
	static class	BeanTableModel	extends AbstractTableModel {
	
		public BeanTableModel(ToolBarCustomizer t, Vector beans) {
			super();
			this.outer=t;
			this.beans = beans;
			checkedOnIcon1= t.loadIcon("jbc/ide/images/IdeCheckedOn1.gif");
			checkedOnIcon2= t.loadIcon("jbc/ide/images/IdeCheckedOn2.gif");
		}
	
		protected Vector beans;
		protected ImageIcon checkedOnIcon1;
		protected ImageIcon checkedOnIcon2;
		private final ToolBarCustomizer outer;
	
		public int getRowCount() {
			return this.beans.size();
		}
		
		public int getColumnCount() {
			return 4;
		}
	
		public String getColumnName(int col) {
			return "????";
		}
		
		public boolean isCellEditable(int row, int col) {
			return false;	
		}
	
		public Object getValueAt(int row, int col) {
			
			// An out-of-range row yields null.
			if (row< 0 || row>= getRowCount()) return null;
			BeanEntry bean= (BeanEntry) this.beans.get(row);
			
			int c1= this.outer.getTypeColumn().getModelIndex();
			int	c2= this.outer.getInstalledColumn().getModelIndex();
			int c3= this.outer.getNameColumn().getModelIndex();
			int c4= this.outer.getClassColumn().getModelIndex();
			int c5= this.outer.getErrorColumn().getModelIndex();
			int c6= this.outer.getNoteColumn().getModelIndex();
				
			if (col==c1) return bean.getIcon();
			// Column meaning comes from the frame's TableColumn model indices, not from a fixed
			// order in this model. The icon appears once a bean is used at least once.
			if (col==c2) return bean.isUsed()? (Object)this.checkedOnIcon1 : (Object)null;
			if (col==c3) return bean.getBeanName();
			if (col==c4) return bean.getClassName();
			if (col==c5) return bean.isFlagged()? (Object)this.checkedOnIcon2 : (Object)null;
			if (col==c6) return bean.getDescription();
	
			return "???";
		}
		
		public void setValueAt(Object value, int row, int col) {}
	};

	public ToolBarCustomizer() {
		toolkit= new Frame().getToolkit();
		defaultCursor= Cursor.getDefaultCursor();
		
		getFrame().setBounds(IdeOptions.ToolBarCustomizerPanelBounds);
		// 36 is a 32 px bean icon plus 4, matching the tree rows.
		getBeansTable().setRowHeight(36);
	
		noDropCursor= createCursor(loadIcon("jbc/ide/images/IdeDnDNoNo.gif"));
	
		// Tree and table each get a handler. The handler tells which one it serves by component
		// type.
		new DragDropHandler(getActiveTree());
		new DragDropHandler(getBeansTable());
		
		getActivePanel().setPreferredSize(getActivePanel().getSize());
		getActivePanel().setMinimumSize(getActivePanel().getSize());
		
		IconTextCellRenderer iconTextRenderer= new IconTextCellRenderer(this);
		getTypeColumn().setCellRenderer(iconTextRenderer);
		getInstalledColumn().setCellRenderer(iconTextRenderer);
		getNameColumn().setCellRenderer(iconTextRenderer);
		getClassColumn().setCellRenderer(iconTextRenderer);
		getErrorColumn().setCellRenderer(iconTextRenderer);
		getNoteColumn().setCellRenderer(iconTextRenderer);
		
		getSplitPane().setDividerLocation(IdeOptions.ToolBarCustomizerPanelDiviserLocation);
		getSplitPane().setLastDividerLocation(IdeOptions.ToolBarCustomizerPanelLastDiviserLocation);
	
		getActiveTree().putClientProperty("JTree.lineStyle", IdeOptions.TreeLineStyle);
	
		// Add listener for String Properties of the IdeProperties class.
	
		IdeBootstrap.settings.addPropertyChangeListener(this);
	
		mouseHandler= new GlassPaneMouseHandler(this);
	}
	
	class DragDropHandler implements	MouseListener,	MouseMotionListener {
	
		boolean dragging= false;
		int dragState= 0;
		int	modeSelect= 1;
		int	modeMove= 2;
		int	modeCopy= 3;
		Object dragSource= null;
		DefaultMutableTreeNode dragNode= null;
		Object dragObject;
		Component component;
		Cursor	cursor;
			
		Component dropTarget= null;
		Cursor dropCursor= null;
		
		Component dropRoot= IdeBootstrap.mainDesktop;
	
		DragDropHandler(Component component) {
			this.component= component;
	
			component.addMouseListener(this);
			component.addMouseMotionListener(this);
		}
	
		/**
		 * Determines the drag mode from the modifier keys and sets
		 * the matching cursor.
		 */
		private int computeDragMode(MouseEvent event) {
			// Control, with or without Shift, cancels dragging. Otherwise the mode is copy.
			if (event.isControlDown() && event.isShiftDown()) {
				cursor= noDropCursor;
				dragging= false;
				return 0;
			}
			
			if (event.isControlDown()) {
				cursor= noDropCursor;
				dragging= false;
				return 0;
			}
			else
				cursor = cursorFor(dragObject);
			
			return modeCopy;
		}
	
		private Cursor cursorFor(Object object) {
	
			if (object == null)							return noDropCursor;
			if (object instanceof BeanEntry)	return ((BeanEntry)object).getCursor();
			if (object instanceof SeparatorEntry)	return ((SeparatorEntry)object).getCursor();
			return createCursor(loadIcon("jbc/ide/images/IdeFolder.gif"));
		}
	
		private void setDragObject(Object object) {
			dragObject = object;
			cursor= cursorFor(object);
		}
	
		public final void setTargetCursor(Component target, Cursor cursor)	{
	
			if (dropTarget instanceof Component) {
				if (target==	dropTarget) {
					((Component)target).setCursor(cursor);
					component.setCursor(cursor);
					dropCursor= cursor;
				} else {
					dropTarget.setCursor(defaultCursor);
					this.component.setCursor(defaultCursor);
					
					dropTarget= target;
					if (target instanceof Component) {
						((Component)target).setCursor(cursor);
						component.setCursor(cursor);
					}
					dropCursor= cursor;
				}
				return;
			}
	
			dropTarget= target;
			if (target instanceof Component) {
				if (cursor!= null) {
					((Component)target).setCursor(cursor);
					component.setCursor(cursor);
				} else {
					((Component)target).setCursor(defaultCursor);
					component.setCursor(defaultCursor);
				}
			}
			dropCursor= cursor;
			return;
		}
	
		public final void mouseClicked(MouseEvent	event) {}
	
		public final void mousePressed(MouseEvent	event) {
			DragDropHandler.this.component.requestFocus();
			DragDropHandler.this.dragging= false;
			DragDropHandler.this.dragState= 0;
			DragDropHandler.this.dragSource= null;
			DragDropHandler.this.setDragObject(null);
			
			Container	parent= DragDropHandler.this.component.getParent();
	
			if	(DragDropHandler.this.component instanceof JTree) {
				JTree tree= (JTree) DragDropHandler.this.component;
	
				int	row= tree.getRowForLocation(event.getX(), event.getY());
	
				TreePath path= tree.getPathForLocation(event.getX(), event.getY());
				if (row != -1) {
					DefaultMutableTreeNode node= (DefaultMutableTreeNode)path.getLastPathComponent();
					// Pressing on a row makes its user object the drag object. Folders drag their
					// name String.
					setDragObject((Object)node.getUserObject());
					dragNode= node;
				}
				
				return;
			} 
			
			if (DragDropHandler.this.component instanceof JTable) {
				JTable table= (JTable) DragDropHandler.this.component;
				
				int	row= table.rowAtPoint(new Point(event.getX(), event.getY()));
				
				if (row != -1) {
					table.setRowSelectionInterval(row, row);
					// The table row index is used directly as an index into beans. This holds
					// because the model's rows are exactly that vector, in the same order.
					setDragObject(beans.get(row));
				}
	
				return;
			}
		}
		
		public final void mouseReleased(MouseEvent	event) {
	
			// The cursors are reset first, so a release always restores the default cursor, even
			// when nothing is dropped.
			DragDropHandler.this.setTargetCursor(null, null);
			
			if (!DragDropHandler.this.dragging || computeDragMode(event)== 0) return;
		
			Point point= event.getPoint();
			Component	root= DragDropHandler.this.dropRoot;
			SwingUtilities.convertPointToScreen(point, DragDropHandler.this.component);
			// The point is converted into the coordinates of IdeBootstrap.mainDesktop. This lets
			// getDeepestComponentAt find the tree under the pointer even when the drag started in
			// the table.
			SwingUtilities.convertPointFromScreen(point, DragDropHandler.this.dropRoot);
			Component	dropTarget= SwingUtilities.getDeepestComponentAt(root, point.x,	point.y);
			
			// When this handler belongs to the tree, the drop is a move: the dragged node is taken
			// out and reinserted. Drags from the table fall to the next branch and insert a new
			// node instead.
			if (DragDropHandler.this.dragState==DragDropHandler.this.modeSelect
							&&	component instanceof JTree) {
						JTree	tree= (JTree)	component;
						DefaultMutableTreeNode dragSourceNode= (DefaultMutableTreeNode)dragSource; 
						DefaultMutableTreeNode oldLocation;
						if (dragSource instanceof DefaultMutableTreeNode) {
							
							DefaultMutableTreeNode	sourceNodeParent= dragSourceNode;
							DefaultTreeModel model= (DefaultTreeModel)	tree.getModel();
							oldLocation= dragNode;
			
							if (oldLocation!= null) {
								model.removeNodeFromParent(oldLocation);
								int	index= 0 ;
								boolean special= false;
								Object obj= dragSourceNode.getUserObject();
								
								if (obj instanceof BeanEntry || obj instanceof SeparatorEntry) special= true;
			
								// Dropping onto a bean or a separator, or dropping a folder,
								// inserts after the target node in the target's parent. Dropping a
								// bean onto a folder makes it the folder's first child, at index
								// 0.
								if (special || dragObject instanceof String) {
									sourceNodeParent= (DefaultMutableTreeNode)dragSourceNode.getParent();
									index= sourceNodeParent.getIndex(dragSourceNode)+1;
								}
								
								model.insertNodeInto(oldLocation, sourceNodeParent, index);
								
								tree.expandPath(new TreePath(sourceNodeParent.getPath()));
	
								TreePath treePath= new TreePath(oldLocation.getPath());
								tree.expandPath(treePath);
								tree.setSelectionPath(treePath);
								tree.scrollPathToVisible(treePath);
								
								saveGuestBeans();
							}
						}
					} else
			if (DragDropHandler.this.dragState==DragDropHandler.this.modeSelect	&& dropTarget instanceof JTree) {
				
				JTree	tree= (JTree)	dropTarget;
				
				if (DragDropHandler.this.dragSource instanceof DefaultMutableTreeNode) {
					
					DefaultMutableTreeNode	sourceNode= (DefaultMutableTreeNode)dragSource;
					
					if (sourceNode != null) {
						
						DefaultMutableTreeNode	insertionNode= new DefaultMutableTreeNode(dragObject);
						insertionNode.setUserObject(dragObject);
						DefaultTreeModel model= (DefaultTreeModel)	tree.getModel();
			
						DefaultMutableTreeNode sourceNodeParent= sourceNode;
			
						int index= 0;
						Object obj= sourceNode.getUserObject();
			
						// The placement rule is the same as for moves: after a bean or separator,
						// or first inside a folder.
						if (obj instanceof BeanEntry || obj instanceof SeparatorEntry) {
							sourceNodeParent= (DefaultMutableTreeNode)sourceNode.getParent();
							index= sourceNodeParent.getIndex(sourceNode)+1;
						}
			
						model.insertNodeInto(insertionNode, sourceNodeParent, index);
						tree.expandPath(new TreePath(sourceNodeParent.getPath()));
			
						TreePath treePath= new TreePath(insertionNode.getPath());
			
						tree.expandPath(treePath);
						tree.setSelectionPath(treePath);
						tree.scrollPathToVisible(treePath);
			
						// Usage is counted only for new inserts from the table. Moves inside the
						// tree keep the count unchanged.
						if (dragObject instanceof BeanEntry) {
							((BeanEntry)dragObject).addUsage(1);
						}
						saveGuestBeans();
					}
				}
			}
	
			DragDropHandler.this.dragging= false;
			DragDropHandler.this.dragState= 0;
			DragDropHandler.this.dragSource= null;
		}
	
		public final void mouseEntered(MouseEvent	event) {}
		public final void mouseExited(MouseEvent	event) {}
		
		public final void mouseDragged(MouseEvent	event) {
	
			if (dragObject==null) return;
			component.requestFocus();
			
			Point point= event.getPoint();
			Component root= dropRoot;
	
			SwingUtilities.convertPointToScreen(point, component);
			SwingUtilities.convertPointFromScreen(point, dropRoot);
	
			Component	dropTarget= SwingUtilities.getDeepestComponentAt(root, point.x, point.y);
	
			// dragState is cleared on every drag event. Only a hit on a suitable tree row sets it
			// to modeSelect again, so mouseReleased acts on the last position only.
			dragState= 0;
	
			if (dragObject instanceof BeanEntry) {
				BeanEntry	bean= (BeanEntry)	dragObject;
				// Non-Swing beans can never be dropped. This includes beans that buildTree created
				// for classes not found in the classpath scan.
				if (bean.isNonSwing()) {
					dragging= false;
					dragSource= null;
					setTargetCursor(dropTarget, noDropCursor);
					return;
				}
			}
	
			if (dropTarget instanceof JTree)	{
				JTree	tree= (JTree)	dropTarget;
				Point	pointNew= event.getPoint();
				SwingUtilities.convertPointToScreen(pointNew, component);
				SwingUtilities.convertPointFromScreen(pointNew, dropTarget);
	
				int	rowFound= -1;
				TreePath pathFound= null;
	
				for (int row= 0 ; row<tree.getRowCount() ; row++) {
					Rectangle rect= tree.getRowBounds(row);
					// The row bounds are widened to the full tree width, so the pointer counts
					// anywhere across the row, not only over the label.
					rect.x= 0;
					rect.width= tree.getWidth();
	
					if (rect.contains(pointNew)) {
						rowFound= row;
						pathFound= tree.getPathForRow(row);
						break;
					}
				}
	
				if (rowFound!= -1) {
					DefaultMutableTreeNode	node= (DefaultMutableTreeNode) pathFound.getLastPathComponent();
					Object	object= node.getUserObject();
	
					boolean special= false;
	
					if (object instanceof BeanEntry || object instanceof SeparatorEntry) {
						special= true;
					}
	
					// A bean or separator may be dropped on any row except its own node. A folder
					// may only be dropped on another folder node. Both comparisons are by
					// identity.
					if (!(dragObject instanceof String)) {
						if (object!=dragObject) {
							dragState= modeSelect;
							dragSource= node;
							dragging= true;
							setTargetCursor(dropTarget, cursorFor(dragObject));
						} else {
							dragging= false;
							dragSource= null;
							setTargetCursor(dropTarget, noDropCursor);
						}
					} else
					if (object instanceof String && dragObject instanceof String) {
						if (object!=dragObject) {
							dragState= modeSelect;
							dragSource= node;
							dragging= true;
							setTargetCursor(dropTarget, cursorFor(dragObject));
						} else {
							dragging= false;
							dragSource= null;
							setTargetCursor(dropTarget, noDropCursor);
						}
					} else {
						dragging= false;
						dragSource= null;
						setTargetCursor(dropTarget, noDropCursor);
					}
	
					tree.setSelectionPath(pathFound);
						
					// The rectangle is extended by one row above and below. For example, a 20 px
					// row at y=100 becomes y=80 with height 60, so neighbouring rows scroll into
					// view while dragging near an edge.
					Rectangle	r= tree.getRowBounds(rowFound);
					r.y-= r.height;
					r.height+=	r.height*2;
	
					if (tree.getParent() instanceof JViewport) {
						Rectangle	result= ((JViewport)tree.getParent()).getViewRect();
						// Sleeping 333 ms on each drag event, whenever the target area is not
						// fully visible, paces the auto-scrolling.
						if (!result.contains(r))
						try {
							Thread.currentThread().sleep(333);
						}
						catch(InterruptedException e) {}
					}
					tree.scrollRectToVisible(r);
					
					return;
				}
			}
	
			dragging= false;
			dragSource= null;
			setTargetCursor(dropTarget, noDropCursor);
		}
	
		public final void mouseMoved(MouseEvent	event) {}
	};
	
	private void clearGuestBeanPages() {
	
			String	groups= properties.getString("GuestBeanGroups");
			if (groups==null) return;
			
			int	folders= new StringTokenizer(groups, ";").countTokens();
	
			// The page numbers follow buildTree's numbering. Page k belongs to the k-th group in
			// "GuestBeanGroups", e.g. "Basic;Forms;" gives GuestBeanPage.1 and GuestBeanPage.2.
			for (int k= 1 ; k<=folders ; k++) {
				properties.remove("GuestBeanPage." + k);
			}
	
	};
	
	private void saveGuestBeans() {
		
		// Pages 1..n are removed first, where n is the number of stored groups. Otherwise pages of
		// deleted folders would linger, and the appends below would extend old content.
		clearGuestBeanPages();
		String	groupsEntry= "";
		String	text;
		
		int	folderCounter= 0;
		DefaultTreeModel model= (DefaultTreeModel) this.getActiveTree().getModel();
		DefaultMutableTreeNode node= (DefaultMutableTreeNode) model.getRoot();
	
		int	folders= node.getChildCount();
		for (int i= 0 ; i<folders ; i++) {
			DefaultMutableTreeNode folder= (DefaultMutableTreeNode) model.getChild(node, i);
			text= folder.getUserObject().toString();
			text= text.replace(';', ' ');
			groupsEntry= groupsEntry + text + ";";
				
			String groupEntry= "";
	
			folderCounter++;
			// Folders without beans or separators get no page property, and buildTree then leaves
			// them empty.
			int	beans= folder.getChildCount();
			for (int j= 0 ; j<beans ; j++) {
				DefaultMutableTreeNode bean= (DefaultMutableTreeNode) model.getChild(folder, j);
	
				Object userObject= bean.getUserObject();
				if (userObject instanceof BeanEntry) {
					// Each page is built by appending to its stored value. This works only because
					// clearGuestBeanPages emptied all pages first. folderCounter starts at 1,
					// matching the page numbers that buildTree reads.
					groupEntry= properties.getString("GuestBeanPage." + folderCounter);
					if (groupEntry== null) groupEntry= "";
					groupEntry= groupEntry + ((BeanEntry)userObject).getClassName() + ";";
					properties.put("GuestBeanPage." + folderCounter, groupEntry);
					continue;
				}
				
				if (userObject instanceof SeparatorEntry) {
					groupEntry= properties.getString("GuestBeanPage." + folderCounter);
					if (groupEntry== null) groupEntry= "";
					groupEntry= groupEntry + "*;";
					properties.put("GuestBeanPage." + folderCounter, groupEntry);
					continue;
				}
			}
		}
	
		// An empty tree leaves the stored group list unchanged.
		if (groupsEntry.length()!= 0) {
			// Put a different value first so that the following put always
			// changes the stored value.
			properties.put("GuestBeanGroups","_" + groupsEntry);
			
			properties.put("GuestBeanGroups",groupsEntry);
		}
	
	};
	
	protected final Cursor createCursor(ImageIcon image) {
		
		Cursor result= null;
		Image scaledImage= image.getImage();
		int	srcW= scaledImage.getWidth(null);
		int	srcH= scaledImage.getHeight(null);
	
		Dimension d= toolkit.getBestCursorSize(srcW, srcH);
	
		int	dstW= d.width;
		int	dstH= d.height;
		
		//Create a blank, transparent buffered image for the custom cursor.
		
		BufferedImage	cursor= new BufferedImage(dstW, dstH,	BufferedImage.TYPE_INT_ARGB);
	
		// The image is drawn unscaled; larger images are clipped.
	
		Graphics2D g2d= cursor.createGraphics();
	
		g2d.setComposite(AlphaComposite.SrcOver);
	
		// Images that fit are drawn at their natural size in the top-left corner. Larger images
		// are drawn unscaled and are clipped by the buffer.
		if (dstW>=srcW && dstH>=srcH) {
			g2d.drawImage(scaledImage, 0, 0, srcW , srcH , null);
		} else {
			g2d.drawImage(scaledImage, 0, 0, null);
		}
	
		//Create a custom cursor out of the buffered image.
	
		ImageIcon icon= new ImageIcon();
		icon.setImage(cursor);
		Image image2= icon.getImage();
	
		Method createCustomCursor= null;
		try {
			Class[] parms= new Class[]{
				Image.class,
				Point.class,
				String.class
			};
			// createCustomCursor is looked up by reflection. Any failure, here or in the call,
			// yields the crosshair cursor.
			createCustomCursor= toolkit.getClass().getMethod("createCustomCursor", parms);
			// The hotspot is at (17,17). On a 32x32 cursor that is near the centre.
			Object[] values= new Object[]{image2, new Point(17, 17), image.toString()};
			result= (Cursor) createCustomCursor.invoke(toolkit, values);
		}
		catch(Throwable t) {
			result= Cursor.getPredefinedCursor(Cursor.CROSSHAIR_CURSOR);
		}
		
		return result;
	};
	
	private Frame findParentFrame(Component component) {
	
		Component frame;
		
		// This walks up the parents until it finds a Frame. It returns null when there is none.
		for (frame= component ; !(frame instanceof Frame) && frame!= null ; frame= frame.getParent());
	
		return	(Frame)	frame;
	};
	
	protected void onCreate(ActionEvent event){
		
		JTree	tree= getActiveTree();
		if	(tree.isEditing())	tree.stopEditing(); 
		
		TreePath path= tree.getSelectionPath();
	
		if (path != null) {
			DefaultMutableTreeNode	selected= (DefaultMutableTreeNode) path.getLastPathComponent();
			DefaultMutableTreeNode	node= selected;
			
			DefaultMutableTreeNode	selectionParent= (DefaultMutableTreeNode)selected.getParent();
			
			// The new node becomes the next sibling of the selected node.
			int	insertionIndex= selectionParent.getIndex(selected)+	1;
			
			DefaultMutableTreeNode	newNode= new DefaultMutableTreeNode("New Folder");
	
			DefaultTreeModel model= (DefaultTreeModel)	tree.getModel();
			model.insertNodeInto(newNode, selectionParent, insertionIndex);
			TreePath folderPath= new TreePath(newNode.getPath());
			tree.setSelectionPath(folderPath);
			tree.scrollPathToVisible(folderPath);
	
			saveGuestBeans();
		}
	} 
	
	protected void onRename(ActionEvent event){
		
		JTree	tree= getActiveTree();
		if	(tree.isEditing())	tree.stopEditing(); 
		
		TreePath path= tree.getSelectionPath();
		if (path != null) tree.startEditingAtPath(path);
	}
	
	protected void onRemove(ActionEvent event) {
		JTree	tree= getActiveTree();
		if	(tree.isEditing())	tree.stopEditing(); 
		
		TreePath path= tree.getSelectionPath();
		if (path != null) {
			DefaultMutableTreeNode node= (DefaultMutableTreeNode) path.getLastPathComponent();
			
			for (Enumeration nodes= node.preorderEnumeration() ; nodes.hasMoreElements() ; ) {
				Object	userObject= ((DefaultMutableTreeNode) nodes.nextElement()).getUserObject();
				if (userObject instanceof BeanEntry) {
					((BeanEntry)userObject).addUsage(-1);
				}
			}
			
			DefaultTreeModel model= (DefaultTreeModel)	tree.getModel();
			model.removeNodeFromParent(node);
			saveGuestBeans();
		}
	} 
	
	protected void onTreeSelectionChanged(TreeSelectionEvent event) {
	
		JTree	tree= getActiveTree();
		if	(tree.isEditing())	tree.stopEditing(); 
		
		if (event.getNewLeadSelectionPath()== null) {
			getCreateButton().setEnabled(false);
			getRenameButton().setEnabled(false);
			getRemoveButton().setEnabled(false);
			getSeparatorButton().setEnabled(false);
		} else
		{
			DefaultMutableTreeNode selected= (DefaultMutableTreeNode) event.getPath().getLastPathComponent();
			Object userObject= selected.getUserObject();
			// Create and Rename apply to folders only. The separator button is enabled only for
			// beans and separators. Remove is always allowed.
			boolean allowFolderOperations= !(userObject instanceof BeanEntry);
			// Folder operations apply to group nodes only, not to beans or separators.
			if (userObject instanceof SeparatorEntry) {
				allowFolderOperations= false;
			}
	
			getCreateButton().setEnabled(allowFolderOperations);
			getRenameButton().setEnabled(allowFolderOperations);
			getRemoveButton().setEnabled(true);
			getSeparatorButton().setEnabled(!allowFolderOperations);
		}
	}
	
	protected void onSplitPaneChange(PropertyChangeEvent	event) {
		
		Object obj= event.getSource();
		
		if (event.getPropertyName().equals("lastDividerLocation")) {
			// Both divider positions are saved together whenever the last divider location
			// changes.
			IdeOptions.ToolBarCustomizerPanelLastDiviserLocation= ((Integer)event.getNewValue()).intValue();
			IdeOptions.ToolBarCustomizerPanelDiviserLocation= getSplitPane().getDividerLocation(); 
		}
	}
	
	protected void onComponentHidden(ComponentEvent event) {
	
		// The frame leaves the maximized state before hiding, so that the next show restores its
		// normal bounds.
		if (this.isMaximum()) {
			try {
				this.setMaximum(false);
			}
			catch(Exception e) {}
		}
		IdeOptions.ToolBarCustomizerPanelIsVisible= false;
	
		// Zero bounds do not overwrite the saved bounds, because onComponentMoved and
		// onComponentResized ignore invisible frames.
		getFrame().setBounds(0, 0, 0, 0);
	
		IdeBootstrap.startupProgress.fireBooleanChange("ToolBarCustomizerIFrame", true, false);
	}
	
	protected void onComponentMoved(ComponentEvent event) {
		
		JInternalFrame frame= (JInternalFrame) event.getSource();
		// Only a visible, normal frame updates the saved bounds, so minimized or maximized
		// geometry never replaces it.
		if (!frame.isVisible() || frame.isIcon() || frame.isMaximum()) return;
		
		IdeOptions.ToolBarCustomizerPanelBounds= getFrame().getBounds();
	}
	
	protected void onComponentResized(ComponentEvent event) {
		
		JInternalFrame frame= (JInternalFrame) event.getSource();
		if (!frame.isVisible() || frame.isIcon() || frame.isMaximum()) return;
		
		IdeOptions.ToolBarCustomizerPanelBounds= getFrame().getBounds();
	}
	
	protected void onComponentShown(ComponentEvent event) {
	
		IdeOptions.ToolBarCustomizerPanelIsVisible= true;
		getFrame().setBounds(IdeOptions.ToolBarCustomizerPanelBounds);
	
		IdeBootstrap.startupProgress.fireBooleanChange("ToolBarCustomizerIFrame", false, true);
	}
	
	protected void onSeparator(ActionEvent event) {
		
		JTree	tree= getActiveTree();
		if	(tree.isEditing())	tree.stopEditing(); 
		
		TreePath path= tree.getSelectionPath();
	
		if (path != null) {
			DefaultMutableTreeNode	selected= (DefaultMutableTreeNode) path.getLastPathComponent();
			DefaultMutableTreeNode	node= selected;
			
			DefaultMutableTreeNode	selectionParent= (DefaultMutableTreeNode)selected.getParent();
			
			int	insertionIndex= selectionParent.getIndex(selected)+	1;
			
			SeparatorEntry	separator= new SeparatorEntry();
			DefaultMutableTreeNode	newNode= new DefaultMutableTreeNode(separator);
	
			newNode.setUserObject(separator);
	
			DefaultTreeModel model= (DefaultTreeModel)	tree.getModel();
			model.insertNodeInto(newNode, selectionParent, insertionIndex);
			TreePath folderPath= new TreePath(newNode.getPath());
			tree.setSelectionPath(folderPath);
			tree.scrollPathToVisible(folderPath);
	
			saveGuestBeans();
		}
	}
	
	protected void onSearch(ActionEvent	event) {
		SwingUtilities.invokeLater(new Runnable() {	
			public void run(){
				// ScanThread starts itself in its constructor.
				new ScanThread(ToolBarCustomizer.this);
			}
		});
	}
	
	protected void onPrevious(ActionEvent	event) {
		getTotalProgressBar().setValue(0);
		getItemProgressBar().setValue(0);
		getPageLabel().setText("1/2");
		getPreviousButton().setEnabled(false);
		getNextButton().setEnabled(true);
	
		JPanel	material= getCenterPanel();
		JComponent	component= getSelectionPane();
		material.removeAll();
		material.add(component, BorderLayout.CENTER);
	
		material.setVisible(false);
		SwingUtilities.updateComponentTreeUI(material);
	
		material.invalidate();
	
		material.validate();
		material.updateUI();
	
		material.repaint();
	
		material.setVisible(true);
		component.setVisible(true);
	}
	
	protected void onNext(ActionEvent	event) {
	
		getPageLabel().setText("2/2");
		getPreviousButton().setEnabled(true);
		getNextButton().setEnabled(false);
	
		JPanel	material= getCenterPanel();
		JComponent	component= getSplitPane();
		material.removeAll();
		material.add(component, BorderLayout.CENTER);
	
		material.setVisible(false);
		SwingUtilities.updateComponentTreeUI(material);
	
		material.invalidate();
	
		material.validate();
		material.updateUI();
	
		material.repaint();
	
		material.setVisible(true);
		component.setVisible(true);
	}
}
