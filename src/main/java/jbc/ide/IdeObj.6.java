package jbc.ide;

import java.awt.Component;
import java.awt.Insets;
import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.util.Hashtable;
import java.util.StringTokenizer;
import java.util.Vector;

/**
 * Design-time node in a tree of IdeObj objects. It holds event bindings and writes Java source for
 * child layout, listener registration, adapter classes and event methods into a caller-supplied
 * StringBuffer.
 */
public class IdeObj implements PropertyChangeListener {

	// * Stores the data model
	private DesignDocument model;

	// * References the parent
	private IdeObj parent;

	private ObjectList attributes;

	// * List of event bindings (StringHolders)
	private ObjectList eventBindings;

	// * Change support
	private PropertyChangeSupport changeSupport;

	// * Tree hierarchy
	private Vector children;

	private static Hashtable editors;

	// * Static handle for AWT/Swing
	private static Component sharedComponent;

	// * Last emitted Grid Bag Constraints (-2 when none emitted yet)
	private int constraintGridX = -2;
	private int constraintGridY = -2;
	private int constraintGridWidth = -2;
	private int constraintGridHeight = -2;
	private int constraintWeightX = -2;
	private int cachedLayoutValue = -2;
	private int cachedValue = -2;
	private int constraintFill = -2;
	/**
	 * True while the last insets statement written was "defaultInsets". A run of children with
	 * zero insets then shares one statement.
	 */
	private boolean constraintsPending = false;

	/** Redoes the removal of an event */
	public final void removeEventRedo(String inMethod, String inLabel) {
		// Disable recording
		boolean recorderIsEnabled = isRcvEnable();
		// Replaying must not record a new undo unit. The previous flag is saved and restored
		// rather than forced back on.
		setRcvEnable(false);

		// Remove event
		removeEventAndRecord(RcvReadString());

		// Re-enable recording
		setRcvEnable(recorderIsEnabled);
	}

	/**
	 * Looks up the MethodInfo for a descriptor of the form
	 * eventSetName_methodName.
	 */
	public final MethodInfo getEventMethodDescriptor(String eventDescriptor) {
		// The descriptor splits on "_" into event set name and method name. nextToken throws
		// NoSuchElementException when there are fewer than two tokens, and any token after the
		// second is ignored.
		StringTokenizer tokenizer = new StringTokenizer(eventDescriptor, "_");
		String eventSetName = tokenizer.nextToken();
		String methodName = tokenizer.nextToken();

		EventSetInfo[] eventSetInfoList = getEventDescriptors();
		for (int i = 0; i < eventSetInfoList.length; i++) {
			// Find event set / adapter
			if (eventSetName.equals(eventSetInfoList[i].getName2())) {
				MethodInfo[] methodInfoList = (MethodInfo[]) eventSetInfoList[i]
						.getListenerMethods();

				// Find the method being invoked
				for (int k = 0; k < methodInfoList.length; k++) {
					if (methodName.equals(methodInfoList[k].getName2())) {
						return methodInfoList[k];
					}
				}
			}
		}
		// Returns null when no event set or listener method matches.
		return null;
	}

	/**
	 * Records a method body with an event descriptor
	 * 
	 * @param aMethod
	 *            The event method
	 * @param aMethodBody
	 *            The method body
	 */
	public final void setEvent(MethodInfo aMethod, String aMethodBody) {
		// The full name is the key under which bindings are stored and looked up by indexOfEvent.
		setEvent(aMethod.getFullName(), aMethodBody);
	}

	/**
	 * Records a method body with an event descriptor
	 * 
	 * @param aName
	 *            The MethodInfo name
	 * @param methodBody
	 *            The method body
	 */
	public final void setEvent(String aName, String methodBody) {

		// Find if already exists
		int offset = indexOfEvent(aName);
		StringHolder holder;
		// An offset of -1 means a new binding. An existing entry is reused and keeps its position.
		if (offset == -1) {
			holder = new StringHolder(aName);
		} else {
			holder = getEventEntry(offset);
		}

		// default the method body
		if (methodBody == null || methodBody.length() == 0) {
			// An empty or null body stays "" unless a source root exists. With a root, it becomes
			// the existing method's text or a freshly generated method.
			methodBody = "";
			Segment2 segment = Segment2.getCurrentRoot();
			if (segment != null) {
				String method = getEventMethodName(holder.text);
				Segment2 classSegment = segment.findClass(model.getClassName());
				// The method is searched from the root segment, not from within classSegment.
				Segment2 methodSegment = segment.findMethod(method);
				if (methodSegment == null) {
					StringBuffer buffer = new StringBuffer(1024);
					buffer.ensureCapacity(1024);
					// Resets the indent, then adds one level per class nesting depth, so the
					// generated method lines up inside its class.
					openCodeBlock();
					for (int i = 0; i < classSegment.depth; i++) {
						addIndentation();
					}
					// Starts the generated method on a fresh line at that indentation.
					newLine(buffer);
					// Generates with a body, unlike generateEventMethods, which emits abstract or
					// placeholder methods.
					generateEventMethodByName(aName, buffer, true);
					methodBody = buffer.substring(0);
				} else {
					methodBody = methodSegment.getText();
				}
			}
		}

		// Extract and remove the old method
		String method = getEventMethodName(holder.text);
		// Any existing method text is removed and the chosen body is reinserted into the class
		// segment. Rebinding therefore moves the method to the position given by
		// IdeOptions.AddMethodAtBottom.
		if (method != null) {
			Segment2 segment = Segment2.getCurrentRoot();
			if (segment != null) {
				Segment2 classSegment = segment.findClass(model.getClassName());
				Segment2 methodSegment = segment.findMethod(method);
				if (methodSegment != null) {
					methodSegment.remove();
				}

				// Place in the root manager
				if (classSegment != null) {
					classSegment.insertSegment(methodBody,
							IdeOptions.AddMethodAtBottom);
				}
			}
		}

		// Assign to the variable
		eventBindings.set(holder, offset);

		// Only a new binding records an undo unit. The name is written before the body, and
		// setEventRedo reads them back in that same order.
		if (offset == -1) {
			RcvStartUnitOfWork("Set event", "setEvent", aName, false);
			RcvWriteString(aName);
			RcvWriteLongString(methodBody);
			RcvEndUnitOfWork();
		}

		// Listeners are notified even when no undo unit was recorded.
		model.fireChange("ChangeEvent", null, this);
	}

	/** The principle method, which undoes adding a new event to a key */
	public final void setEventUndo(String inMethod, String inLabel) {
		// Disable recording
		boolean recorderIsEnabled = isRcvEnable();
		// Undo reads only the name written first by setEvent.
		setRcvEnable(false);

		// Set event undo
		removeEventAndRecord(RcvReadString());

		// Re-enable recording
		setRcvEnable(recorderIsEnabled);
	}

	/** The principle method, which redoes adding a new event to a key */
	public final void setEventRedo(String inMethod, String inLabel) {
		// Disable recording
		boolean recorderIsEnabled = isRcvEnable();
		setRcvEnable(false);

		// Set event redo
		setEvent(RcvReadString(), RcvReadLongString());

		// Re-enable recording
		setRcvEnable(recorderIsEnabled);
	}

	/** Resets the indentation level for the code synthesis */
	protected final void openCodeBlock() {
		model.resetIndent();
	}

	/** Adds one level of indentation for the code synthesis */
	public final void addIndentation() {
		model.increaseIndent();
	}

	/** Removes one level of indentation for the code synthesis */
	public final void subIndentation() {
		model.decreaseIndent();
	}

	/** Inserts a newline at the current indentation level. */
	public final StringBuffer newLine(StringBuffer buffer) {
		return model.appendNewLine(buffer);
	}

	/**
	 * Inserts a newline for a defined number of lines with the current
	 * indentation level
	 */
	public final StringBuffer newLine(StringBuffer buffer, int lines) {
		return model.appendLines(buffer, lines);
	}

	/**
	 * Starts a bracket block, assumes the string is already accounted for the
	 * indentation level and issues a carriage return
	 */
	public final StringBuffer startBracket(StringBuffer buffer) {
		return model.openBlock(buffer);
	}

	/**
	 * Starts a bracket block, assumes the string has indentation, issues a
	 * carriage return (and optionally inserts a string beside the bracket)
	 */
	public final StringBuffer startBracket(StringBuffer buffer, String suffix) {
		return model.openBlockText(buffer, suffix);
	}

	/**
	 * Starts a bracket block, assumes the string is already accounted for the
	 * indentation level and issues a defined number of carriage return's
	 */
	public final StringBuffer startBracket(StringBuffer buffer, int lines) {
		return model.openBlockLines(buffer, lines);
	}

	/**
	 * Starts a bracket block, assumes the string is already accounted for the
	 * indentation level and issues a defined number of carriage return's (and
	 * optionally inserts a string beside the bracket)
	 */
	public final StringBuffer startBracket(StringBuffer buffer, int lines,
			String suffix) {
		return model.openBlockFull(buffer, lines, suffix);
	}

	/**
	 * Closes a bracket block, assumes a carriage return and indentation before
	 * the block is finally closed
	 */
	public final StringBuffer endBracket(StringBuffer buffer) {
		return model.closeBlock(buffer);
	}

	/**
	 * Closes a bracket block, assumes the end bracket is indented given the
	 * block contents and a defined number of carriage returns
	 */
	public final StringBuffer endBracket(StringBuffer buffer, int lines) {
		return model.closeBlockLines(buffer, lines);
	}

	/**
	 * Closes a bracket block, assumes a carriage return and indentation before
	 * the block is finally closed (and optionally inserts a string beside the
	 * bracket)
	 */
	public final StringBuffer endBracket(StringBuffer buffer, String suffix) {
		return model.closeBlockText(buffer, suffix);
	}

	/**
	 * Closes a bracket block, assumes the end bracket is indented given the
	 * block contents and a defined number of carriage returns and indentation
	 * before the block is finally closed (and optionally inserts a string beside
	 * the bracket)
	 */
	public final StringBuffer endBracket(StringBuffer buffer, int lines,
			String suffix) {
		return model.closeBlockFull(buffer, lines, suffix);
	}

	/** Hook for code generated after this object was added; empty by default */
	public void generateChildrenAdded(StringBuffer buffer, IdeObj added,
			boolean addThis) {
	}

	public void generateAddChildLayout(StringBuffer buffer, IdeObj added,
			boolean addThis) {
		Object constraints = null;
		Insets insets = null;

		// Specialize proportions for the gridbag layout
		if (getLayout() == 6) {
			// Default layout properties
			insets = added.getGridInsets();

			// Manage space constraints
			if (insets.bottom == 0 && insets.right == 0 && insets.left == 0
					&& insets.top == 0) {
				// Match defaults
				if (!constraintsPending) {
					// Written at most once per run of zero-inset children. A non-zero insets
					// statement resets the flag.
					buffer.append("constraints.insets = defaultInsets;");
					newLine(buffer);
					constraintsPending = true;
				}
			} else {
				Insets pInsets = getLayoutInsets();
				// Child insets are added to this parent's layout insets side by side. For example,
				// parent top 2 plus child top 3 gives 5. Zero child insets use defaultInsets
				// instead.
				buffer.append("constraints.insets = new java.awt.Insets("
						+ (pInsets.top + insets.top) + ","
						+ (pInsets.left + insets.left) + ","
						+ (pInsets.bottom + insets.bottom) + ","
						+ (pInsets.right + insets.right) + ");");
				newLine(buffer);
				constraintsPending = false;
			}

			// Extract internal values from the data object
			int gridWidth = added.getGridWidth();
			String widthText = added.getPropertyValueString("Ide-GridWidth",
					true);

			// Create and assign the grid width value
			if (constraintGridWidth != gridWidth) {
				constraintGridWidth = gridWidth;
				buffer.append("constraints.gridwidth = " + widthText + ";");
				newLine(buffer);
			}

			// Extract internal values from the data object
			int gridHeight = added.getGridHeight();
			String heightText = added.getPropertyValueString("Ide-GridHeight",
					true);

			// Create and assign the grid height value
			if (constraintGridHeight != gridHeight) {
				constraintGridHeight = gridHeight;
				buffer.append("constraints.gridheight = " + heightText + ";");
				newLine(buffer);
			}

			// Extract internal values from the data object
			int gridx = added.getGridX();
			String gridxText = added.getPropertyValueString("Ide-GridX", true);

			// Create and assign the grid x value
			if (constraintGridX != gridx) {
				constraintGridX = gridx;
				buffer.append("constraints.gridx = " + gridxText + ";");
				newLine(buffer);
			}

			// Extract internal values from the data object
			int gridy = added.getGridY();
			String gridyText = added.getPropertyValueString("Ide-GridY", true);

			// Create and assign the grid y value
			if (constraintGridY != gridy) {
				constraintGridY = gridy;
				buffer.append("constraints.gridy = " + gridyText + ";");
				newLine(buffer);
			}

			// Create and assign the grid weight x value
			if (constraintWeightX != added.getGridWeightX()) {
				constraintWeightX = added.getGridWeightX();
				// Weights are held as integers in hundredths. For example, 50 is written as 0.5
				// and 100 as 1.0.
				buffer.append("constraints.weightx = "
						+ (added.getGridWeightX() / 100.0) + ";");
				newLine(buffer);
			}

			// Create and assign the grid weight y value
			if (cachedLayoutValue != added.getGridWeightY()) {
				cachedLayoutValue = added.getGridWeightY();
				buffer.append("constraints.weighty = "
						+ (added.getGridWeightY() / 100.0) + ";");
				newLine(buffer);
			}

			String anchor = added.getPropertyValueString("Ide-GridAnchor", true);

			// Create and assign the anchor value
			if (cachedValue != added.getGridAnchor()) {
				cachedValue = added.getGridAnchor();
				buffer.append("constraints.anchor = " + anchor + ";");
				newLine(buffer);
			}

			// Extract internal values from the data object
			String fillText = added
					.getPropertyValueString("Ide-GridFill", true);

			// Create and assign the grid fill value
			if (constraintFill != added.getGridFill()) {
				constraintFill = added.getGridFill();
				String[] constants = { "None", "Both", "Horizontal", "Vertical" };
				buffer.append("constraints.fill = " + fillText + ";");
				newLine(buffer);
			}

			// Assign Constraints
			buffer.append("gridBagLayout.setConstraints(get_"
					+ added.getScrollPaneComponentName()
					+ "(), constraints);");
			// The component is referenced through its generated get_<name>() accessor.
			newLine(buffer);

			// Add the component
			buffer.append("self.add(get_" + added.getScrollPaneComponentName()
					+ "());");

		} else if (getLayout() == 1) {
			// Extract internal values from the data object
			String region = added.getPropertyValueString("Ide-Region", true);

			// Add the component
			buffer.append("self.add(get_" + added.getScrollPaneComponentName()
					+ "()," + region + ");");
		} else {
			// Add the component
			buffer.append("self.add(get_" + added.getScrollPaneComponentName()
					+ "());");
		}
		// Every branch ends its add statement with a newline.
		newLine(buffer);
	}

	/** Method that passes the layout to the parent */
	public void generateAddChild(StringBuffer buffer, IdeObj added,
			boolean addThis) {
		// Create add code with layout
		if (isLayoutSupported()) {
			// The layout path is taken only when the layout is supported. Otherwise a plain add is
			// written.
			generateAddChildLayout(buffer, added, addThis);
		} else {
			// Add the component
			buffer.append("self.add(get_" + added.getScrollPaneComponentName()
					+ "());");
			newLine(buffer);
		}

		// Handle children
		added.generateChildrenAdded(buffer, this, addThis);
	}

	public void generateBorder(StringBuffer buffer, IdeObj border,
			boolean addThis) {
		// Wraps the current border, so each call nests one more CompoundBorder, with the existing
		// border outside and the new one inside.
		buffer.append("self.setBorder(new javax.swing.border.CompoundBorder(self.getBorder(),"
				+ "get_" + border.getScrollPaneComponentName() + "()));");
		newLine(buffer);
	}

	/**
	 * Get a list of supported event descriptors for this object type
	 */
	protected final EventSetInfo[] getEventDescriptors() {
		return guiBeanData().getActionArray();
	}

	/**
	 * Gets a list of EventSetInfo objects who have been marked as used.
	 */
	protected final EventSetInfo[] markUsedEvents() {
		// Gets the event data optimized for the GUI
		EventSetInfo[] events = getEventDescriptors();

		// Inspect each event to determine use
		for (int i = 0; i < events.length; i++) {
			// Initialize the callbacks to be unused
			events[i].setUsed(false);

			// Get the callback methods
			MethodInfo[] methods = (MethodInfo[]) events[i].getListenerMethods();

			// Marks each of the needed methods in the listeners
			for (int k = 0; k < methods.length; k++) {
				// Init as not constrained
				methods[k].setConstrained(false);

				// find if used
				if (findEvent(methods[k].getFullName()) != null) {
					// Constrained marks a method with a bound event. generateAdapterMethods and
					// generateEventMethods read these flags, so this must run before them.
					methods[k].setConstrained(true);

					// Mark the listener as used
					events[i].setUsed(true);
				}
			}
		}

		// Return the data
		return events;
	}

	/**
	 * Generates the statements which add the used listeners (if any) to the
	 * object in question.
	 */
	protected final void generateAddListeners(EventSetInfo[] events,
			StringBuffer buffer) {

		// Do not create anything, if nothing to add
		if (getEventCount() == 0) {
			// Checks the binding count, not the used flags. With no bindings nothing is written,
			// even for a stale array.
			return;
		}

		// Header comment
		newLine(buffer);
		buffer.append("/* Adds Listener(s) */");
		newLine(buffer);
		for (int i = 0; i < events.length; i++) {
			// Ensure the listener is used
			if (events[i].isUsed()) {
				// Append the 'add' method
				buffer.append("self.");
				buffer.append(events[i].getAddMethodName());
				buffer.append("(new ");
				buffer.append(getName() + "_");
				// Adapter names uppercase the first letter of the event set name, so "action"
				// gives "<name>_ActionAdapter". An empty event set name throws
				// StringIndexOutOfBoundsException.
				String header = events[i].getName2().substring(0, 1)
						.toUpperCase();
				buffer.append(header + events[i].getName2().substring(1));
				buffer.append("Adapter());");
				newLine(buffer);
			}
		}
	}

	/**
	 * Generates adapter classes based upon the events bound to the class
	 */
	protected final void generateAdapterClasses(EventSetInfo[] events,
			StringBuffer buffer) {

		// Do not create adapter class, if nothing to add
		if (getEventCount() == 0) {
			return;
		}

		// Processes each entry and records the adapter class
		for (int i = 0; i < events.length; i++) {
			// Ensure the listener is used
			if (events[i].isUsed()) {
				// Adapter Class Header
				buffer.append("/**");
				newLine(buffer);
				buffer.append(" * Class:   ");
				buffer.append(getName() + "_");
				String header = events[i].getName2().substring(0, 1)
						.toUpperCase();
				String adapterName = header
						+ events[i].getName2().substring(1) + "Adapter";
				buffer.append(adapterName);
				buffer.append(" <br>");
				newLine(buffer);
				buffer.append(" * Adapter: ");
				// Event adapter
				buffer.append(adapterName);
				buffer.append(" <br>");
				newLine(buffer);
				buffer.append(" * Interface: ");
				buffer.append(events[i].getListenerType().getName());
				buffer.append(" <br>");
				newLine(buffer);
				generateNote(events[i].getName2(), events[i]
						.getShortDescription(), buffer);
				buffer.append(" */");
				newLine(buffer);

				// Adapter Class Declaration
				buffer.append("protected class ");
				buffer.append(getName() + "_");
				buffer.append(adapterName);

				// Extends an adapter class from the listener's package if one
				// exists, else implements the listener interface.
				boolean isBase = false;

				// Probes for an adapter class beside the listener, e.g. a listener in
				// java.awt.event with event set "mouse" tries java.awt.event.MouseAdapter. If it
				// loads, the class extends it and only bound methods need overriding. Any
				// Throwable, and a listener name without a package, fall back to implementing the
				// interface.
				try {
					// Get the event listener name
					String listenerName = events[i].getListenerType().getName();

					// Get the package of the listener
					int index = listenerName.lastIndexOf(".");

					// Ensure a valid package exists
					if (index != -1) {
						// Extract the package
						String listenerPackage = listenerName.substring(0,
								index + 1);

						// Build the adapter class name
						String comparisonName = listenerPackage + adapterName;

						// Test if the adapter class exists
						Class.forName(comparisonName);

						// Class exists, then inherit from it
						isBase = true;
						buffer.append(" extends ");
						buffer.append(comparisonName);
					}
				} catch (Throwable exception) {
					// No adapter class found
				}

				// Appends the interface if no base class found
				if (!isBase) {
					// Adapter Class Declaration
					buffer.append(" implements ");
					buffer.append(events[i].getListenerType().getName());
				}

				// Starts the body and assigns tabbing
				startBracket(buffer);

				// Generates the methods
				generateAdapterMethods(events[i], isBase, buffer);

				// Generates the end body and reduces tabbing
				endBracket(buffer, 2, " /* End of Class: " + getName() + "_"
						+ adapterName + " */");

				// Adds two lines
				newLine(buffer, 2);

			}
		}
	}

	/**
	 * Generates the methods for the adapter classes
	 */
	protected final void generateAdapterMethods(EventSetInfo events,
			boolean isBase, StringBuffer buffer) {

		// Set the event
		MethodInfo[] methods = (MethodInfo[]) events.getListenerMethods();

		// Get the number of methods
		for (int i = 0; i < methods.length; i++) {

			// Only emit constrained methods (all of them for an interface)
			if (methods[i].isConstrained() || !isBase) {
				// Generates the method header
				buffer.append("/**");
				newLine(buffer);
				buffer.append(" * Method: ");
				buffer.append(methods[i].getName2());
				buffer.append(" <br>");
				newLine(buffer);
				generateNote(methods[i].getName2(), methods[i]
						.getShortDescription(), buffer);
				buffer.append(" * @param ");
				// Only the first parameter type is written, and a method with no parameters throws
				// ArrayIndexOutOfBoundsException.
				buffer.append(methods[i].getParameterTypes2()[0].getName());
				buffer.append(" " + IdeOptions.EventAbbreviation);
				newLine(buffer);
				buffer.append(" * @return " + methods[i].getReturnType2()
						.getName());
				newLine(buffer);
				if (methods[i].isConstrained()) {
					buffer.append(" * @see #");
					buffer.append(getName() + "_");
					buffer.append(methods[i].getFullName());
					newLine(buffer);
				}
				buffer.append(" */");
				newLine(buffer);

				// Prototype
				buffer.append("public " + methods[i].getReturnType2().getName()
						+ " ");
				buffer.append(methods[i].getName2());
				buffer.append("(");
				buffer.append(methods[i].getParameterTypes2()[0].getName());
				buffer.append(" " + IdeOptions.EventAbbreviation + ")");

				// Empty the method contents for convenience
				if (methods[i].isConstrained()) {
					// Bracket the method
					startBracket(buffer);

					// Callback to abstracted implementation (in base class)
					buffer.append(getName() + "_");
					buffer.append(methods[i].getFullName());
					buffer.append("(" + IdeOptions.EventAbbreviation + ");");
				} else {
					// Bracket the method
					String note = " /* This empty method is required by "
							+ events.getListenerType().getName();
					startBracket(buffer, note + " implementation */");
				}

				// Close the method
				endBracket(buffer, " /* End of Method: " + methods[i].getName2()
						+ " */");

				// Additional spacing
				newLine(buffer, 2);
			}
		}

	}

	/**
	 * Attempts to generate a short comment based on the string definition found
	 * in the shortNote.
	 * 
	 * @param key
	 *            The related key for the resource bundle
	 * @param shortNote
	 *            The string (which may be a key or a user-defined
	 *            note/description)
	 * @param buffer
	 *            The target buffer to append the output
	 */
	protected final void generateNote(String key, String shortNote,
			StringBuffer buffer) {
		// The result string (if set as a properties key)
		String result = shortNote;
		// The bundle is consulted only when the note equals the key. Lookup tries key+"Event"
		// first and then the plain key. A null note throws inside both tries, leaves result null
		// and returns below without output.
		try {
			// Attempt to get the value from the resource bundle
			if (result.equals(key)) {
				result = model.getResourceBundle().getString(key + "Event");
			}
		} catch (Throwable exception) {
			try {
				// Attempt to get the value from the resource bundle
				if (result.equals(key)) {
					result = model.getResourceBundle().getString(key);
				}
			} catch (Throwable exception2) {
				// Nonfatal error
			}
		}

		// No string
		if (result == null || result.length() == 0) {
			return;
		}

		// Don't add event default description (which is actually missing)
		if (result.equals(key)) {
			return;
		}

		// Tokenizes the word via spaces
		StringTokenizer reader = new StringTokenizer(result, " ");

		// Start each line
		String line = "Note  : ";

		// Create each line
		while (reader.hasMoreTokens()) {
			// Add the current token
			line += reader.nextToken() + " ";

			// Force carriage return
			if (line.length() > 60) {
				buffer.append(" * " + line);
				line = "";
				line = "        ";
				newLine(buffer);
			}
		}

		// Adds the last line, if required
		if (line.length() > 0) {
			buffer.append(" * " + line);
		}

		// Ensure a break
		buffer.append(" <br>");
		newLine(buffer);
	}

	/**
	 * Generates the method based on the event.
	 */
	protected final void generateEventMethodByName(String eventName,
			StringBuffer buffer, boolean addBody) {
		// Acquire the method signature
		MethodInfo methodInfo = getEventMethodDescriptor(eventName);
		generateEventMethod(methodInfo, buffer, addBody);
	}

	/**
	 * Generates the method based on the MethodInfo. Without a method body
	 * generates an abstract or an empty placeholder method.
	 */
	protected final void generateEventMethod(MethodInfo methodInfo,
			StringBuffer buffer, boolean addBody) {
		// Acquire the event set of the method
		EventSetInfo eventSetInfo = methodInfo.getParent();

		// Generates the method header
		buffer.append("/**");
		newLine(buffer);
		buffer.append(" * Method: ");
		buffer.append(getName());
		buffer.append("_");
		buffer.append(methodInfo.getFullName());
		buffer.append(" <br>");
		newLine(buffer);
		buffer.append(" * Adapter: ");
		String header = eventSetInfo.getName2().substring(0, 1).toUpperCase();
		String adapterMethod = header + eventSetInfo.getName2().substring(1);
		buffer.append(adapterMethod);
		buffer.append("Adapter");
		buffer.append(" <br>");
		newLine(buffer);
		buffer.append(" * Interface: ");
		buffer.append(eventSetInfo.getListenerType().getName());
		buffer.append(" <br>");
		newLine(buffer);
		generateNote(methodInfo.getName2(), methodInfo.getShortDescription(),
				buffer);
		// Adds a blank line between the note and the tags.
		newLine(buffer);
		if (!addBody) {
			buffer.append(" * {@link " + model.getClassName());
			buffer.append("#");
			buffer.append(getName());
			buffer.append("_");
			buffer.append(methodInfo.getFullName());
			newLine(buffer);
			buffer.append(" * This abstract method is overloaded by the \"");
			buffer.append(model.getClassName());
			buffer.append(".java\" source code.}");
			buffer.append(" <br>");
			newLine(buffer);
		}
		buffer.append(" * @param ");
		buffer.append(methodInfo.getParameterTypes2()[0].getName());
		buffer.append(" " + IdeOptions.EventAbbreviation);
		newLine(buffer);
		buffer.append(" * @return " + methodInfo.getReturnType2().getName());
		newLine(buffer);
		if (!addBody) {
			buffer.append(" * @see ");
			buffer.append(model.getClassName());
			buffer.append("#");
			buffer.append(getName());
			buffer.append("_");
			buffer.append(methodInfo.getFullName());
			newLine(buffer);
			buffer.append(" * @see ");
			buffer.append(model.getClassName());
			buffer.append("_Abstract.");
			buffer.append(getName() + "_");
			buffer.append(adapterMethod);
			buffer.append("Adapter");
			newLine(buffer);
		}
		buffer.append(" */");
		newLine(buffer);

		// Prototype
		buffer.append("protected ");
		// Abstract only when there is no body and IdeOptions.AbstractAttribute is set. Such a
		// prototype ends with ";" and is followed only by a comment line.
		if (!addBody && IdeOptions.AbstractAttribute) {
			buffer.append("abstract ");
		}
		buffer.append(methodInfo.getReturnType2().getName() + " ");
		buffer.append(getName());
		buffer.append("_");
		buffer.append(methodInfo.getFullName());
		buffer.append("(");
		buffer.append(methodInfo.getParameterTypes2()[0].getName());
		buffer.append(" " + IdeOptions.EventAbbreviation + ")");

		// Abstract methods end with a semicolon
		if (!addBody && IdeOptions.AbstractAttribute) {
			buffer.append(";");
		}

		// Use the default code block if required
		if (addBody) {
			// Starts the bracket
			startBracket(buffer);

			// Start try block, if desired
			if (IdeOptions.TryCatch) {
				// The try/catch wrapper is written only when IdeOptions.TryCatch is set, and the
				// catch calls generalHandleException.
				buffer.append("try");
				startBracket(buffer);
			}

			buffer.append("/* Remove this comment and specialize processing here. */");
			newLine(buffer);

			// End try block, if desired
			if (IdeOptions.TryCatch) {
				endBracket(buffer, " /* End try */");
				buffer.append("catch (java.lang.Throwable "
						+ IdeOptions.ExceptionAbbreviation + ")");
				startBracket(buffer);

				// Body
				buffer.append("/* Remove this comment and specialize processing here. */");
				newLine(buffer);
				buffer.append("generalHandleException("
						+ IdeOptions.ExceptionAbbreviation + ");");

				// End catch block
				endBracket(buffer, " /* End catch */");
			}

			// Ends the body
			endBracket(buffer, " /* End of Method: " + getName() + "_"
					+ methodInfo.getFullName() + " */");
		}
		// Virtual implementation
		else if (!IdeOptions.AbstractAttribute) {
			// Bracket the method
			String note = " /* This primitive method is overloaded by the \""
					+ model.getClassName();
			startBracket(buffer, note + ".java\" source code. */");

			// Close the method
			endBracket(buffer, " /* End of Method: " + getName() + "_"
					+ methodInfo.getFullName() + " */");
		}
		// Abstract implementation
		else {
			// Bracket the method
			newLine(buffer);
			String note = "/* This abstract method is overloaded by the \""
					+ model.getClassName();
			buffer.append(note + ".java\" source code. */");
			newLine(buffer);
		}

		// Strips out any trailing space from the buffer
		if (addBody) {
			// The buffer already holds the header here, so this loop never reaches length zero.
			while (buffer.charAt(buffer.length() - 1) == ' ') {
				buffer.setLength(buffer.length() - 1);
			}
		}

	}

	/**
	 * Generates the methods associated with the actions: for each used event
	 * method, the method that the adapter classes call back.
	 */
	protected final void generateEventMethods(EventSetInfo[] events,
			StringBuffer buffer) {

		// Do not create method, if nothing to add
		if (getEventCount() == 0) {
			return;
		}

		// Set the event listener class name
		for (int i = 0; i < events.length; i++) {
			if (events[i].isUsed()) {
				// Set the event
				MethodInfo[] methods = (MethodInfo[]) events[i]
						.getListenerMethods();

				// Get the number of methods
				for (int k = 0; k < methods.length; k++) {
					// Only emit constrained methods
					if (methods[k].isConstrained()) {
						// Generates the method
						generateEventMethod(methods[k], buffer, false);

						// Provide spacing
						newLine(buffer, 2);
					}
				}
			}
		}
	}

	/** Creates the instance method */
	public void generateCreateInstanceCode(StringBuffer buffer) {
		// Default implementation
		buffer.append("return new " + getGuiClassName() + "();");
		newLine(buffer);
	}

}
