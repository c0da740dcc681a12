/*
 * Abstract internal frame on the modal layer that asks how to start: three mutually exclusive
 * radio choices, a history combo box, and OK and Cancel buttons. Each widget comes from a lazy
 * get/create/configure triple, so a subclass can replace the instance in create* or adjust it in
 * configure*. The whole tree is built from the initializer of the frame field, which calls
 * configureFrame and, through getMainPanel, every getter. Each listener forwards its event to an
 * abstract on* hook, and a component listener calls onFrameShown each time the frame is shown.
 */
package jbc.ide;

import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;
import java.net.URL;

import javax.swing.ButtonGroup;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JLayeredPane;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.SwingConstants;
import javax.swing.border.CompoundBorder;
import javax.swing.border.EmptyBorder;
import javax.swing.border.TitledBorder;

abstract class StartupDialog extends IdeInternalFrame
    {
        /**
         * Runs as a field initializer, after the superclass constructor but before the constructor
         * body and before any subclass field initializers, so overridden create* and configure*
         * hooks must not rely on subclass fields. The ivj fields below have no initializers;
         * giving one even = null would run after this line and discard the widget just built.
         */
        private IdeInternalFrame frame = configureFrame(this);

        private javax.swing.JPanel ivjMainPanel;
        private javax.swing.JPanel ivjBorderPanel;
        private javax.swing.JRadioButton ivjNewDesignButton;
        private javax.swing.JRadioButton ivjFileChooserButton;
        private javax.swing.JRadioButton ivjContinueButton;
        private IdeJComboBox ivjHistoryBox;
        private javax.swing.JButton ivjOkButton;
        private javax.swing.JButton ivjCancelButton;
        private EmptyBorder ivjButtonBorder;

        /**
         * Nothing to do: all building already happened in the initializer of frame.
         */
        protected StartupDialog()
            {
            }

        /**
         * Returns this dialog, the same object the frame field holds.
         */
        protected IdeInternalFrame getFrame()
            {
                return this;
            }

        /**
         * Called once, with this dialog as frame. Adding the main panel creates every child
         * widget, and the adapter added last routes each componentShown of this dialog to
         * onFrameShown.
         */
        protected IdeInternalFrame configureFrame(IdeInternalFrame frame)
            {
                frame.setLayer(JLayeredPane.MODAL_LAYER);
	                frame.setName("FrameToDo");
	                frame.setResizable(true);
	                frame.setTitle("Visual Must - What would you like to do?");
	                frame.setBounds(48,172,504,294);
	                frame.getContentPane().add(getMainPanel(),"Center");
                frame.addComponentListener(new FrameShownAdapter(this));

	                return(frame);
            }
            
            /**
             * Runs on every show of the frame, not only the first.
             */
            protected abstract void onFrameShown(ComponentEvent ce);

        /**
         * Return the MainPanel property value.
         */
        protected javax.swing.JPanel getMainPanel()
            {
                // Same pattern in every getter below: the first call creates through the
                // overridable create* method and then configures; later calls return the cached
                // instance.
                if(ivjMainPanel==null)
                    {
                        ivjMainPanel=createMainPanel();
                        layoutMainPanel(ivjMainPanel);
                    }

                return(ivjMainPanel);
            }

        protected JPanel layoutMainPanel(JPanel panel)
            {
                panel.setName("Panel");
                panel.setOpaque(false);

                // Border panel spans both columns of row 1 and stretches horizontally; OK sits
                // centred in column 0 and Cancel east in column 1 of row 2. One constraints object
                // is reused, and setConstraints copies it, so each field changed before a call
                // also applies to later components unless reset.
                GridBagLayout        gl=new GridBagLayout();
                GridBagConstraints   gc=new GridBagConstraints();
                Insets               in=new java.awt.Insets(5,5,5,5);

	            panel.setLayout(gl);

	                // Wraps whatever border the panel already has with the 15-pixel empty margin
	                // from getButtonBorder.
	                panel.setBorder(new CompoundBorder(panel.getBorder(), getButtonBorder()));
	                gc.insets=in;
	                gc.gridwidth=2;
	                gc.gridheight=1;
	                gc.gridx=0;
	                gc.gridy=1;
	                gc.weightx=0.01;
	                gc.weighty=0.0;
	                gc.anchor=GridBagConstraints.CENTER;
	                gc.fill=GridBagConstraints.HORIZONTAL;

                gl.setConstraints(getBorderPanel(),gc);
                panel.add(getBorderPanel());

	                gc.gridwidth=1;

	                gc.gridy=2;
	                gc.weightx=0;
	                gc.fill=GridBagConstraints.NONE;

	                gl.setConstraints(getOkButton(),gc);
	                panel.add(getOkButton());
	                gc.gridx=1;
	                gc.anchor=GridBagConstraints.EAST;

	                gl.setConstraints(getCancelButton(),gc);
	                panel.add(getCancelButton());
	            
                return(panel);
            }

        protected JPanel createMainPanel()
            {
                return(new JPanel());
            }

        /**
         * Return the BorderPanel property value.
         */
        protected javax.swing.JPanel getBorderPanel()
            {
                if(ivjBorderPanel==null)
                    {
                        ivjBorderPanel=createBorderPanel();
                        configureBorderPanel(ivjBorderPanel);
                    }

                return(ivjBorderPanel);
            }

        protected JPanel configureBorderPanel(JPanel panel)
            {
                panel.setName("TitledBorder");
                panel.setBorder(new TitledBorder("What would you like to do?"));
                // These setBounds values, here and in the configure methods below, are replaced
                // when GridBagLayout lays the panel out; the layout uses the preferred and minimum
                // sizes.
                panel.setBounds(16,23,364,164);

                Dimension d=new Dimension(364,164);
                panel.setPreferredSize(d);
                panel.setMinimumSize(panel.getPreferredSize());

                GridBagLayout        gl=new GridBagLayout();
                GridBagConstraints   gc=new GridBagConstraints();
                panel.setLayout(gl);

	                gc.insets=new java.awt.Insets(5,5,5,5);
	                gc.gridwidth=1;
	                gc.gridheight=1;
	                gc.gridx=0;
	                gc.gridy=0;
	                gc.weightx=0;
	                gc.weighty=0;
	                gc.anchor=GridBagConstraints.WEST;
	                gc.fill=GridBagConstraints.NONE;

                gl.setConstraints(getNewDesignButton(),gc);
                panel.add(getNewDesignButton());

                // The group makes the three radio buttons mutually exclusive; the history box is
                // outside it, and no button is selected here.
                ButtonGroup bg=new ButtonGroup();
                bg.add(getNewDesignButton());
	                
	                gc.gridy=1;

                gl.setConstraints(getFileChooserButton(),gc);
                panel.add(getFileChooserButton());
                bg.add(getFileChooserButton());
	                
	                gc.gridy=2;

	                gl.setConstraints(getContinueButton(),gc);
                panel.add(getContinueButton());

                bg.add(getContinueButton());
 

                // The history box takes row 3 and stretches across; its weightx is the only
                // non-zero one in this panel, so column 0 takes all spare width.
                gc.gridy=3;
                gc.weightx=0.01;
                gc.anchor=GridBagConstraints.CENTER;
                gc.fill=GridBagConstraints.HORIZONTAL;
	
	                gl.setConstraints(getHistoryBox(),gc);
	                panel.add(getHistoryBox());
                
                return(panel);
            }

        protected JPanel createBorderPanel()
            {
                return(new JPanel());
            }

        /**
         * Return the NewDesignButton property value.
         */
        protected javax.swing.JRadioButton getNewDesignButton()
            {
                if(ivjNewDesignButton==null)
                    {
                        ivjNewDesignButton=createNewDesignButton();
                        configureNewDesignButton(ivjNewDesignButton);
                    }

                return(ivjNewDesignButton);
            }

        /**
         * A radio button fires an action on every click, even when already selected, so
         * onNewDesignSelected can run repeatedly for the same choice.
         */
        protected JRadioButton configureNewDesignButton(JRadioButton rb)
            {
                rb.setDoubleBuffered(true);
                rb.setHorizontalTextPosition(SwingConstants.RIGHT);
                rb.setName("RadioButtonNewDesign");
                rb.setOpaque(false);
                rb.setText("Create a new Design");
                rb.setBounds(20,30,199,22);
                rb.setPreferredSize(new Dimension(199,22));
                rb.setMinimumSize(rb.getPreferredSize());
                rb.addActionListener(new NewDesignListener());
                
                return(rb);
            }

        protected JRadioButton createNewDesignButton()
            {
                return(new JRadioButton());
            }
    
            protected abstract void onNewDesignSelected(ActionEvent ae);
        
        /**
         * Return the FileChooserButton property value.
         */
        protected javax.swing.JRadioButton getFileChooserButton()
            {
                if(ivjFileChooserButton==null)
                    {
                        ivjFileChooserButton=createFileChooserButton();
                        configureFileChooserButton(ivjFileChooserButton);
                    }

                return(ivjFileChooserButton);
            }

        protected JRadioButton configureFileChooserButton(JRadioButton rb)
            {
                rb.setHorizontalTextPosition(SwingConstants.RIGHT);
                rb.setName("RadioButtonFileChooser");
                rb.setOpaque(false);
                rb.setText("Open File Chooser");
                rb.setBounds(34,145,199,22);
                rb.setPreferredSize(new Dimension(199,22));
                rb.setMinimumSize(rb.getPreferredSize());
	            rb.addActionListener(new FileChooserListener());
                return(rb);
            }

        protected JRadioButton createFileChooserButton()
            {
                return(new JRadioButton());
            }

            protected abstract void onFileChooserSelected(ActionEvent ae);
        
        protected JRadioButton getContinueButton()
            {
                if(ivjContinueButton==null)
                    {
                        ivjContinueButton=createContinueButton();
                        configureContinueButton(ivjContinueButton);
                    }

                return(ivjContinueButton);
            }

        protected JRadioButton configureContinueButton(JRadioButton rb)
            {
                rb.setDoubleBuffered(true);
                rb.setHorizontalTextPosition(SwingConstants.RIGHT);
                rb.setName("RadioButtonContinue");
                rb.setOpaque(false);
                rb.setText("Continue working with :");
                rb.setBounds(20,90,199,22);
                rb.setPreferredSize(new Dimension(199,22));
                rb.setMinimumSize(rb.getPreferredSize());
	            rb.addActionListener(new ContinueListener());
                return(rb);
            }

        protected JRadioButton createContinueButton()
            {
                return(new JRadioButton());
            }

            protected abstract void onContinueSelected(ActionEvent ae);
        
        protected IdeJComboBox getHistoryBox()
            {
                if(ivjHistoryBox==null)
                    {
                        ivjHistoryBox=createHistoryBox();
                        configureHistoryBox(ivjHistoryBox);
                    }

                return(ivjHistoryBox);
            }

        /**
         * No listener is attached here, so a choice in the history box reaches a subclass only if
         * it reads getHistoryBox or adds its own listener.
         */
        protected IdeJComboBox configureHistoryBox(IdeJComboBox cb)
            {
                cb.setName("ComboBoxHistory");
                cb.setOpaque(false);
                cb.setBounds(203,120,199,22);
                cb.setPreferredSize(new Dimension(199,22));
                cb.setMinimumSize(cb.getPreferredSize());
                return(cb);
            }

        protected IdeJComboBox createHistoryBox()
            {
                return(new IdeJComboBox());
            }

        /**
         * Return the OkButton property value.
         */
        protected javax.swing.JButton getOkButton()
            {
                if(ivjOkButton==null)
                    {
                        ivjOkButton=createOkButton();
                        configureOkButton(ivjOkButton);
                    }

                return(ivjOkButton);
            }

        protected JButton configureOkButton(JButton b)
            {
                b.setDoubleBuffered(true);
                b.setHorizontalTextPosition(SwingConstants.RIGHT);
                b.setName("ButtonOk");
                b.setText("Ok");
                b.setBounds(177,238,100,39);
                b.setPreferredSize(new Dimension(100,39));
                b.setMinimumSize(b.getPreferredSize());
                b.addActionListener(new OkListener());
                return(b);
            }

        protected JButton createOkButton()
            {
                return(new JButton());
            }

            /**
             * Invoked from the OK listener on the event dispatch thread; nothing in this class
             * hides the frame afterwards, so that is up to the implementation.
             */
            protected abstract void onOkPressed(ActionEvent ae);
        
        /**
         * Return the CancelButton property value.
         */
        protected javax.swing.JButton getCancelButton()
            {
                if(ivjCancelButton==null)
                    {
                        ivjCancelButton=createCancelButton();
                        configureCancelButton(ivjCancelButton);
                    }

                return(ivjCancelButton);
            }

        protected JButton configureCancelButton(JButton b)
            {
                // Cancel explicitly refuses to become the default button, so pressing Enter never
                // triggers it through the root pane.
                b.setDefaultCapable(false);
                b.setDoubleBuffered(true);
                b.setHorizontalTextPosition(SwingConstants.RIGHT);
                b.setName("ButtonCancel");
                b.setText("Cancel");
                b.setBounds(319,225,100,39);
                b.setPreferredSize(new Dimension(100,39));
                b.setMinimumSize(b.getPreferredSize());
                b.addActionListener(new CancelListener());
                return(b);
            }

        protected JButton createCancelButton()
            {
                return(new JButton());
            }
    
            /**
             * Like OK, hiding or disposing the frame is left to the implementation.
             */
            protected abstract void onCancelPressed(ActionEvent ae);
        
        /**
         * Created once and shared; layoutMainPanel uses it as the inner margin of the main panel.
         */
        protected EmptyBorder getButtonBorder()
            {
                if(ivjButtonBorder==null)
                    {
	                    ivjButtonBorder=createButtonBorder();
                    }

                return(ivjButtonBorder);
            }

        protected EmptyBorder createButtonBorder()
            {
	            return(new EmptyBorder(new java.awt.Insets(15,15,15,15)));
            }

	        /**
	         * Tries three sources in turn: relative to the runtime class, so a relative name
	         * resolves in the subclass's package; then the system class loader; then the name
	         * parsed as a URL. A missing resource makes new ImageIcon(null) throw, which the first
	         * catch absorbs. Only a name that is neither a resource nor a parsable URL reaches
	         * handleError and yields null; a parsable but unreachable URL still returns an icon
	         * whose image fails to load.
	         */
	        protected ImageIcon loadIcon(String name)
	{
	    URL  iconUrl=null;
	        
	        try
		    {
	            ImageIcon icon=new ImageIcon(getClass().getResource(name));

	                if(icon!=null)
	                    return(icon);
		    }
	            catch(Throwable e)
	        {
	    	        // NOP
	        }
	        
	        try
		    {
	            iconUrl=ClassLoader.getSystemResource(name);
		    }
	            catch(Throwable e)
	        {
	    	        // NOP
	        }

	        if(iconUrl==null)
	        {
	    	        try
	    		    {
	                    iconUrl=new URL(name);
	    		    }
	                catch(Throwable e)
	    	        {
	    	    		handleError(e);
	                    return(null);
	    	        }
	        }
	    
	    return(new ImageIcon(iconUrl));
	}

	    /**
	     * Default ignores the error; a subclass overrides it to report failures from loadIcon.
	     */
	    protected void handleError(Throwable t)
	    {
	        // NOP
	    }
	    
	    /**
	     * Each listener class forwards its event unchanged to the matching abstract hook, so
	     * subclasses add behaviour without touching the wiring.
	     */
	    protected class CancelListener implements ActionListener
	        {
	            public void actionPerformed(ActionEvent ae)
	                {
	                    onCancelPressed(ae);
	                }
	        }
	
	    protected class OkListener implements ActionListener
	        {
	            public void actionPerformed(ActionEvent ae)
	                {
	                    onOkPressed(ae);
	                }
	        }
	
	    protected class ContinueListener implements ActionListener
	        {
	            public void actionPerformed(ActionEvent ae)
	                {
	                    onContinueSelected(ae);
	                }
	        }
	
	    protected class FileChooserListener implements ActionListener
	        {
	            public void actionPerformed(ActionEvent ae)
	                {
	                    onFileChooserSelected(ae);
	                }
	        }
	
	    protected class NewDesignListener implements ActionListener
	        {
	            public void actionPerformed(ActionEvent ae)
	                {
	                    onNewDesignSelected(ae);
	                }
	        }

	    /**
	     * Holds an explicit dialog reference instead of being an inner class; componentShown fires
	     * each time the frame turns visible.
	     */
	    protected static class FrameShownAdapter extends ComponentAdapter
	    {
	    	private final StartupDialog dialog;
	    	
	    	protected FrameShownAdapter(StartupDialog dialog)
	    	{
	    		this.dialog=dialog;
	    	}

	        public void componentShown(ComponentEvent ce)
	        {
	            dialog.onFrameShown(ce);
	        }
	    }
	}
