package jbc.ide;

import java.awt.AlphaComposite;
import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Graphics2D;
import java.awt.Image;
import java.awt.Insets;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.image.BufferedImage;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.net.URL;

import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingUtilities;
import javax.swing.border.CompoundBorder;
import javax.swing.border.EmptyBorder;
import javax.swing.border.EtchedBorder;

/**
 * A configuration panel for an image.
 * It uses a specific file chooser ImageFileChooser.
 */
class IdePropertyEditorImageComponent  extends JPanel implements PropertyChangeListener {
	/**
	 * Shared by every instance; it keeps the chooser window bounds between openings.
	 */
	static IdeProperties properties = new IdeProperties();
	
	private IdePropertyEditorSupport editor;
	private IdePropertyInformation propertyInfo;
	private JLabel titleLabel;
	private JLabel typeLabel;
	private JButton chooseButton;
	private IdePropertyEditorImageComponentURL urlField;
	private ImageIcon settingsIcon;
	/**
	 * Initial values only; the constructor replaces both with the settings icon size.
	 */
	private int imageWidth = 56;
	private int imageHeight = 56;

	public IdePropertyEditorImageComponent(IdePropertyEditorSupport editor) {
		this.editor = editor;

		setLayout(new BorderLayout());
		// An empty label takes the center, so the framed panel keeps its preferred height at the
		// top.
		add(new JLabel(), "Center");
		JPanel n = new JPanel();
		add(n, "North");
		n.setLayout(new BorderLayout(4, 4));
		
		// create a frame borders
		n.setBorder(new CompoundBorder(n.getBorder(), createOuterBorder()));
		// Each call wraps the previous border, giving from outside in: outer padding, etched line,
		// field padding.
		n.setBorder(new CompoundBorder(n.getBorder(), createEtchedBorder()));
		n.setBorder(new CompoundBorder(n.getBorder(), createFieldBorder()));
	
		// Must run before the buttons are created and before any thumbnail, which read
		// settingsIcon and the image size.
		settingsIcon = IdeDiaporama.drawPlaceholder("Settings");
		imageWidth = settingsIcon.getIconWidth();
		imageHeight = settingsIcon.getIconHeight();
		
		JPanel p = new JPanel();
		// No layout manager: the title and type labels rely on the fixed bounds set in their
		// factory methods.
		p.setLayout(null);
		titleLabel = createTitleLabel();
		chooseButton = createChooseButton();
		typeLabel = createTypeLabel();
		urlField = createUrlField();
		
		p.add(titleLabel);
		p.add(typeLabel);
		n.add(new JLabel(), "North");
		n.add(p, "Center");
		n.add(chooseButton, "East");
		n.add(urlField, "South");
		
		// Placeholder texts stay until the editor fires its first change.
		editor.addPropertyChangeListener(this);
	}
	
	/**
	 * On property change, redefine all objects.
	 */
	public void propertyChange(PropertyChangeEvent event) {
		if(event.getSource() == editor) {
			titleLabel.setText(editor.propertyDescriptor.getDisplayName());
			
			// if URL name changed
			if(!editor.getAsText().equals(urlField.getRealText())) {
				// Reached only when the shown path differs, so repeated events with the same text
				// skip reloading the icon.
				urlField.setText(editor.getAsText());
				urlField.setForeground(Color.black);
				ResourceImageIcon resourceImageIcon = new ResourceImageIcon("" + editor.getValue());
				// source kinds: 0 null, 1 file, 2 jar, 3 classpath, 4 URL
				switch(resourceImageIcon.getSourceKind()){
				// File, URL and unknown kinds are shown in red; null, jar and classpath keep
				// black.
				case 0:
					typeLabel.setText("Type: Null");
					break;
				case 1:
					typeLabel.setText("Type: File");
					urlField.setForeground(Color.red);
					break;
				case 2:
					typeLabel.setText("Type: Jar");
					break;
				case 3:
					typeLabel.setText("Type: Classpath");
					break;
				case 4:
					typeLabel.setText("Type: URL");
					urlField.setForeground(Color.red);
					break;
				default:
					typeLabel.setText("Type: Undefined");
					urlField.setForeground(Color.red);
					break;
				}
				// A path that can't be loaded shows the settings icon instead of a preview.
				chooseButton.setIcon
					(loadIcon(resourceImageIcon.getResourcePath()));
				}
		}
	}
	
	/**
	 * Load the button's icon. If the image can't be loaded, the default icon is used.
	 * @param urlString the resource or url to load.
	 * @return an image icon image read on the url resource. If unable to read the image, 
	 * return the default settings icon. 
	 */
	protected ImageIcon loadIcon(String urlString){
		// Null means no preview; the shared settings icon itself is returned.
		ImageIcon icon = loadIconFromUrl(urlString);
		if(icon != null) return createThumbnail(icon);
		return settingsIcon;
	}

	/**
	 * Resize an icon to make it adapt to the containing button. 
	 * Only reduce the image. If it is smaller the image is unchanged.
	 * The image is drawn centered over the settings icon.
	 * @param icon the icon to resize.
	 * @return the resized icon.
	 */
	protected ImageIcon createThumbnail(ImageIcon icon){
		// The result always has the settings icon's size, whatever the source size.
		BufferedImage img = new BufferedImage(imageWidth, imageHeight, BufferedImage.TYPE_INT_ARGB);
	    Graphics2D g2d = img.createGraphics();
	    int maxWidth = 56, maxHeight = 56;
	    // draw settings image onto the new image
	    g2d.drawImage(settingsIcon.getImage(), 0, 0, null);

	    // blend the thumbnail over the settings image (alpha composite) 
	    g2d.setComposite(AlphaComposite.SrcOver);

	    Image thumnailImage = icon.getImage();
	    int width = thumnailImage.getWidth(null), height = thumnailImage.getHeight(null);
	    int x = imageWidth/2, y = imageHeight/2;
	    // Scaling by the smaller factor keeps the aspect ratio. A 112x56 image gives factors 0.5
	    // and 1.0 and is drawn 56x28; a 40x30 image stays 40x30.
	    if(maxWidth < width || maxHeight < height) {
		    float widthScaleFactor = (float) maxWidth / (float) width;
		    float heightScaleFactor = (float) maxHeight / (float) height;
		    float scaleFactor = (widthScaleFactor > heightScaleFactor) ? heightScaleFactor : widthScaleFactor;
		    width =  (int) (width * scaleFactor);
		    height =  (int) (height * scaleFactor);
	    }
	    // Centered on the canvas; anything past its edges is clipped.
	    g2d.drawImage(thumnailImage, x-width/2, y-height/2, width, height, null);
	    ImageIcon i = new ImageIcon();
	    i.setImage(img);
	    return i;
	}

	/**
    * Load the button's icon from an Url or a resource.
    * @param urlString a system resource name or an url.
    * @return the icon, or null if it can't be located.
    */
	protected ImageIcon loadIconFromUrl(String urlString) {
		if(urlString == null) return null;
		// The system class path is searched first; only when that fails is the string parsed as a
		// URL.
		URL url = ClassLoader.getSystemResource(urlString);
		if(url == null) {
			try
			{
				// replace the windows separator according to Java default.
				urlString = urlString.replace('\\','/');
				url = new URL(urlString);
			}
			catch(Exception ignore) {
				// A string that is neither a resource nor a valid URL gives null, so the caller
				// falls back to the settings icon.
				return null;
			}
		}
		return new ImageIcon(url);
	}

	/**
	 * Create a label with preferred values.
	 * @return the created label.
	 */
	protected JLabel createTitleLabel(){
		JLabel label = new JLabel();
		// Fixed bounds are required because the parent panel has no layout manager.
		Rectangle c = new Rectangle(4,60,158,22);
		label.setBounds(c);
		Dimension d = new Dimension(c.width,c.height);
		label.setPreferredSize(d);
		
		return label;
	}

	/**
	 * Create a button with preferred values.
	 * @return the created button.
	 */
	protected JButton createChooseButton(){
		JButton button = new JButton();
		// A 120x120 square; preferred, minimum and maximum sizes are all pinned to it.
		Rectangle c = new Rectangle(164, 12, 120, 120);
		button.setBounds(c);
		button.setPreferredSize(button.getSize());
		button.setMinimumSize(button.getSize());
		button.setMaximumSize(button.getSize());
		button.setText("");
		button.setToolTipText("Settings");
		button.setIcon(settingsIcon);
		// Not default-capable, so pressing Enter does not trigger it.
		button.setDefaultCapable(false);
		button.addActionListener(new ChooseButtonListener());

		return button;
	}
	/**
	 * Create a default label.
	 * @return the created label.
	 */
	protected JLabel createTypeLabel(){
			JLabel label = new JLabel();
			Rectangle c = new Rectangle(4,96,148,22);
			label.setBounds(c);
			Dimension d = new Dimension(c.width,c.height);
			label.setPreferredSize(d);
			label.setText("Type: Null");
			return label;
	}

	/**
	 * Create an url field.
	 * @return the created field.
	 */
	protected IdePropertyEditorImageComponentURL createUrlField(){
		IdePropertyEditorImageComponentURL url = new IdePropertyEditorImageComponentURL();
		Rectangle c = new Rectangle(8,138,276,22);
		url.setBounds(c);
		Dimension d = new Dimension(c.width,c.height);
		url.setPreferredSize(d);
		// realText starts as one space, so the first editor text, even an empty one, differs and
		// is shown.
		url.setText(" ");
		url.setToolTipText(" ");
		// Same wrapping order as the panel: etched line outside, inner padding inside.
		url.setBorder(new CompoundBorder(url.getBorder(), createEtchedBorder()));
		url.setBorder(new CompoundBorder(url.getBorder(), createInnerBorder()));
		return url;
	}
	
    /**
    * Create a default external border.
    * @return the border.
    */
	protected EmptyBorder createOuterBorder() {
		Insets insets = new Insets(2, 2, 2, 2);
		return new EmptyBorder(insets);
	}

    /**
    * Create the inner border of the panel.
    * @return the border.
    */
	protected EmptyBorder createFieldBorder() {
		Insets insets = new Insets(0, 4, 4, 4);
		return new EmptyBorder(insets);
	}

    /**
    * Create a default border for the field.
    * @return the border.
    */
	protected EmptyBorder createInnerBorder() {
		Insets insets = new Insets(0, 5, 0, 5);
		return new EmptyBorder(insets);
	}

    /**
     * Create a lowered etched border.
     * @return the border.
     */
	protected EtchedBorder createEtchedBorder() {
		return new EtchedBorder(EtchedBorder.LOWERED);
	}

    /**
     * Open the image chooser and assign the chosen image to the property.
     */
	 protected class ChooseButtonListener implements ActionListener{
		public void actionPerformed(final ActionEvent e) {
			final Component owner = (Component) e.getSource();
			// Deferred so the chooser opens after the click event has finished processing.
			SwingUtilities.invokeLater(new Runnable() {
				public void run(){
					ImageFileChooser chooser = new ImageFileChooser();
					String windowBounds = "ImageChooserBounds";
					// Restores the last saved bounds; they are stored again once the chooser
					// returns.
					chooser.setBounds(properties.getRectangle(windowBounds));
					String imagePath = chooser.chooseFile(owner, "" + editor.getValue());
					// Assigning the value fires propertyChange, which refreshes this panel.
					editor.setValue(imagePath);
					Rectangle r = chooser.getBounds();
					properties.put(windowBounds, (Rectangle) r);
				}
			});
		}
	}

}
