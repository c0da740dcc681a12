/*
 * A date and time picker: a text label shows the shared Calendar, formatted by locale and
 * DateFormat style, beside an arrow button that opens a popup of spinners, a clock panel and a
 * grid of day labels. All parts read and write the one calendar field. Spinner and day-label
 * listeners change it, then call onCalendarChanged or refreshPopup, which push the value back to
 * the label, spinners, clock panel and registered ChangeListeners. buildPopup makes a new popup
 * and re-parents the shared spinners, so it runs again on each mode or title change. Layout is
 * manual: setSize and setBounds call layoutChildren.
 */
package jbc.ide;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.GridLayout;
import java.awt.Insets;
import java.awt.Rectangle;
import java.awt.RenderingHints;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.image.BufferedImage;
import java.net.URL;
import java.text.DateFormat;
import java.text.DateFormatSymbols;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.Vector;

import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.Icon;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.JSeparator;
import javax.swing.JTabbedPane;
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;
import javax.swing.UIManager;
import javax.swing.border.Border;
import javax.swing.border.CompoundBorder;
import javax.swing.border.EmptyBorder;
import javax.swing.border.SoftBevelBorder;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

/**
 * Implementing SwingConstants lets CENTER be used unqualified; the MODE, ALIGN and STYLE constants
 * are public option values, and the STYLE values are DateFormat styles passed straight to the
 * formatters.
 */
class SpinPanelBase extends JComponent implements SwingConstants
{
	/**
	 * Read by buildPopup and formatDateText to choose date, time or both.
	 */
	int mode = MODE_DATE_TIME;
	JLabel textLabel;
	JButton arrowButton;
	JPopupMenu popup;
	/**
	 * Shared mutable calendar; every spinner, day label and setter writes into this one instance.
	 */
	Calendar calendar;
	IdeSpinButton hourSpinner;
	IdeSpinButton minuteSpinner;
	IdeSpinButton secondSpinner;
	ClockPanel controlPanel;
	IdeSpinButton yearSpinner;
	/**
	 * Its value is a month index 0 to 11, the same numbering as Calendar.MONTH, filled with names
	 * by rebuildCalendarGrid.
	 */
	IdeStringSpinButton monthSpinner;
	/**
	 * Seven-column grid of weekday headers; dayPanel below uses the same column count so headers
	 * line up with days.
	 */
	JPanel weekdayPanel;
	JPanel dayPanel;
	/**
	 * Tab titles, used only when the popup is built in date-time mode.
	 */
	String dateTitle = "Date";
	String timeTitle = "Time";
	public static final int MODE_DATE = 0;
	public static final int MODE_TIME = 1;
	public static final int MODE_DATE_TIME = 2;
	public static final int ALIGN_LEFT = 0;
	public static final int ALIGN_CENTER = 1;
	public static final int ALIGN_RIGHT = 2;
	public static final int STYLE_FULL = DateFormat.FULL;
	public static final int STYLE_LONG = DateFormat.LONG;
	public static final int STYLE_MEDIUM = DateFormat.MEDIUM;
	public static final int STYLE_SHORT = DateFormat.SHORT;
	public static final int PANEL_DEFAULT = 0;
	/**
	 * Order matters: spinners and grid panels must exist before setLocale rebuilds the grid,
	 * before setCalendar pushes values and before buildPopup places them. textLabel comes later,
	 * which is why those methods null-check it. Change listeners are attached last, so the
	 * setValue calls made during construction reach none of them.
	 */
	public SpinPanelBase()
	{
		super();
		setLayout(null);
		
		// Initial calendar object
		calendar = Calendar.getInstance();
		
		// Create time (clock) spinners
		hourSpinner = new IdeSpinButton(2);
		// Hours 0 to 23, minutes and seconds 0 to 59, each set linear and wrapped.
		hourSpinner.setLinear(true);
		hourSpinner.setWrapped(true);
		hourSpinner.setMinimum(0);
		hourSpinner.setMaximum(23);
		
		minuteSpinner = new IdeSpinButton(2);
		minuteSpinner.setLinear(true);
		minuteSpinner.setWrapped(true);
		minuteSpinner.setMinimum(0);
		minuteSpinner.setMaximum(59);
		
		secondSpinner = new IdeSpinButton(2);
		secondSpinner.setLinear(true);
		secondSpinner.setWrapped(true);
		secondSpinner.setMinimum(0);
		secondSpinner.setMaximum(59);
		
		// Create virtual clock panel
		controlPanel = new ClockPanel();
		
		// Create date spinners
		yearSpinner = new IdeSpinButton(4);
		yearSpinner.setLinear(true);
		// Year range comes from the calendar's own minimum and maximum for YEAR.
		yearSpinner.setMinimum(calendar.getMinimum(Calendar.YEAR));
		yearSpinner.setMaximum(calendar.getMaximum(Calendar.YEAR));
		
		monthSpinner = new IdeStringSpinButton();
		// Fixes the preferred width at 100 so month names of different length do not resize the
		// row.
		monthSpinner.setPreferredSize(new Dimension(100, 0));
		monthSpinner.setLinear(true);
		monthSpinner.setEditable(false);
		monthSpinner.setHorizontalAlignment(CENTER);
		monthSpinner.setWrapped(true);
		
		// Format weekday panel
		weekdayPanel = new JPanel();
		weekdayPanel.setLayout(new GridLayout(0, 7, 0, 0));
		weekdayPanel.setBorder(new EmptyBorder(new Insets(2, 2, 2, 2)));
		
		// Format day panel
		dayPanel = new JPanel();
		dayPanel.setLayout(new GridLayout(0, 7, 0, 0));
		dayPanel.setBorder(new EmptyBorder(new Insets(2, 2, 2, 2)));
		
		// Assign locale
		setLocale(Locale.getDefault());
		
		// Refresh interface
		setCalendar(calendar);
		
		// Create pop-up window
		buildPopup();
		
		// Create primary display
		textLabel = new NonFocusableLabel(this, formatDateText());
		textLabel.addMouseListener(new PopupMouseHandler(this));
		textLabel.addKeyListener(new PopupKeyHandler(this));
		Border border = UIManager.getBorder("TextField.border");
		if(border == null)
			border = new SoftBevelBorder(SoftBevelBorder.LOWERED);
		CompoundBorder compound = new CompoundBorder(border, new EmptyBorder(new Insets(0, 3, 0, 3)));
		textLabel.setBorder(compound);
		Color color = UIManager.getColor("TextField.foreground");
		if(color == null)
			color = Color.black;
		textLabel.setForeground(color);
		textLabel.setOpaque(false);
		add(textLabel);
		
		// Create arrow button
		arrowButton = new JButton();
		arrowButton.addMouseListener(new PopupMouseHandler(this));
		arrowButton.addKeyListener(new PopupKeyHandler(this));
		add(arrowButton);
		
		// Resize control
		Dimension preferredSize = textLabel.getPreferredSize();
		// Height is forced to 21 whatever the font gives, plus insets.
		preferredSize.height = 21;
		Insets insets = getInsets();
		preferredSize.width += insets.right + insets.left;
		preferredSize.height += insets.bottom + insets.top;
		preferredSize.height += 0;
		// Adds 1 plus the height to leave room for a square arrow button; e.g. a 150-wide label
		// with no insets gives 150 + 1 + 21 = 172, raised to the 224 minimum.
		preferredSize.width = preferredSize.width + 1 + preferredSize.height;
		if(preferredSize.width < 224) preferredSize.width = 224;
		// setSize goes through the override, so layoutChildren runs; height changes from 0 to 21,
		// which forces the arrow button to be sized and styled.
		setSize(preferredSize);
		setPreferredSize(getSize());
		setVisible(true);
		setOpaque(false);
		
		// Assign display style
		setStyle(style);
		
		// Connect event listeners
		hourSpinner.addChangeListener(new HourListener());
		minuteSpinner.addChangeListener(new MinuteListener());
		secondSpinner.addChangeListener(new SecondListener());
		yearSpinner.addChangeListener(new YearListener());
		monthSpinner.addChangeListener(new MonthListener());
	}
	/**
	 * Applies the drawn ArrowIcon first, then, once the button has a size, tries to copy the look
	 * of a combo box's own arrow button. Only a child JButton whose class name ends with the
	 * tested suffix is used; if none is found, the plain ArrowIcon stays.
	 */
	private void styleArrowButton()
	{
		arrowButton.setIcon(new ArrowIcon());
		arrowButton.setDisabledIcon(null);
		arrowButton.setRolloverIcon(null);
		arrowButton.setPressedIcon(null);
		arrowButton.setContentAreaFilled(false);
		arrowButton.setDefaultCapable(false);
		arrowButton.setMargin(new Insets(0, 0, 0, 0));
		arrowButton.setFocusPainted(false);
		// Not available yet
		if(arrowButton.getWidth() == 0 || arrowButton.getHeight() == 0) return;
		// Create a dropdown component to capture the button
		JComboBox box = new JComboBox();
		for(int i = 0;i<box.getComponentCount();i++)
		{
			Component component = box.getComponent(i);
			String name = component.getClass().getName();
			if(component instanceof JButton && name.endsWith("XPComboBoxButton"))
			{
				// Sizes the throwaway combo to the arrow button's height and lays it out, so the
				// captured images match that height.
				box.setSize(box.getPreferredSize().width, arrowButton.getHeight());
				box.doLayout();
				// The arrow button takes the captured button's width and drops its border, since
				// the images include the combo button's own drawing.
				arrowButton.setSize(component.getSize().width, arrowButton.getHeight());
				arrowButton.setBorder(null);
				arrowButton.setIcon(captureComponentIcon(component));
				// Disables the component only to capture its disabled look, then re-enables it.
				component.setEnabled(false);
				arrowButton.setDisabledIcon(captureComponentIcon(component));
				component.setEnabled(true);
				// Entered and then pressed events are dispatched before the rollover and pressed
				// images are captured.
				MouseEvent mouseEvent = new MouseEvent(component, MouseEvent.MOUSE_ENTERED, 0, 0, 1, 1, 1, false);
				arrowButton.dispatchEvent(mouseEvent);
				arrowButton.setRolloverIcon(captureComponentIcon(component));
				mouseEvent = new MouseEvent(component, MouseEvent.MOUSE_PRESSED, 0, MouseEvent.MOUSE_PRESSED, 1, 1, 1, false);
				arrowButton.dispatchEvent(mouseEvent);
				arrowButton.setPressedIcon(captureComponentIcon(component));
				break;
			}
		}
	}
	/**
	 * Paints the component into an ARGB image pre-filled with white and wraps it in an icon; the
	 * result has the component's current width and height.
	 */
	private ImageIcon captureComponentIcon(Component component)
	{
		int width = component.getWidth();
		int height = component.getHeight();
		BufferedImage image = new BufferedImage(width, height, BufferedImage.TYPE_INT_ARGB);
		Graphics2D buffer = image.createGraphics();
		buffer.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
		buffer.setColor(Color.white);
		buffer.fillRect(0, 0, width, height);
		component.paint(buffer);
		BufferedImage subimage = image.getSubimage(0, 0, width, height);
		ImageIcon icon = new ImageIcon();
		icon.setImage(subimage);
		return icon;
	}
	private void buildPopup()
	{
		// Date mode: month and year spinners in one row, then weekday headers and the day grid,
		// split by separators.
		if(getMode() == MODE_DATE)
		{
			JPanel panel = new JPanel();
			panel.setLayout(new BorderLayout());
			panel.add(yearSpinner, BorderLayout.EAST);
			panel.add(monthSpinner, BorderLayout.CENTER);
			popup = new JPopupMenu();
			popup.add(panel);
			popup.add(new JSeparator());
			popup.add(weekdayPanel);
			popup.add(new JSeparator());
			popup.add(dayPanel);
		}
		else if(mode == MODE_TIME)
		{
			// Time mode: hour, minute and second spinners in a centred row above the clock panel.
			JPanel panel = new JPanel();
			panel.setLayout(new FlowLayout(FlowLayout.CENTER));
			panel.add(hourSpinner);
			panel.add(minuteSpinner);
			panel.add(secondSpinner);
			popup = new JPopupMenu();
			popup.add(panel);
			popup.add(new JSeparator());
			JPanel panel1 = new JPanel();
			panel1.add(controlPanel);
			popup.add(panel1);
		}
		else
		{
			// Date-time mode: a tabbed pane with the date layout at index 0 and the time layout at
			// index 1.
			popup = new JPopupMenu();
			JTabbedPane tabbedPane = new JTabbedPane();
			popup.add(tabbedPane);
			
			JPanel panel = new JPanel();
			panel.setLayout(new BoxLayout(panel, BoxLayout.Y_AXIS));
			
			JPanel panel1 = new JPanel();
			panel1.setLayout(new BorderLayout());
			panel1.add(yearSpinner, BorderLayout.EAST);
			panel1.add(monthSpinner, BorderLayout.CENTER);
			// The month-year row is held to the year spinner's preferred size.
			panel1.setPreferredSize(yearSpinner.getPreferredSize());
			panel1.setMaximumSize(yearSpinner.getPreferredSize());
			
			JPanel panel2 = new JPanel();
			panel2.setLayout(new BorderLayout());
			panel2.add(panel1, BorderLayout.NORTH);
			
			panel.add(new JSeparator());
			panel.add(weekdayPanel);
			panel.add(new JSeparator());
			panel.add(dayPanel);
			panel.add(Box.createVerticalGlue());
			panel2.add(panel, BorderLayout.CENTER);
			panel2.add(Box.createVerticalGlue(), BorderLayout.SOUTH);
			
			tabbedPane.insertTab(getDateTitle(), null, panel2, null, 0);
			
			JPanel panel3 = new JPanel();
			panel3.setLayout(new BoxLayout(panel3, BoxLayout.Y_AXIS));
			
			JPanel panel4 = new JPanel();
			panel4.setLayout(new FlowLayout(FlowLayout.CENTER));
			panel4.add(hourSpinner);
			panel4.add(minuteSpinner);
			panel4.add(secondSpinner);
			
			panel3.add(panel4);
			panel3.add(new JSeparator());
			panel3.add(controlPanel);
			panel3.add(Box.createVerticalGlue());
			
			tabbedPane.insertTab(getTimeTitle(), null, panel3, null, 1);
			
			// Moves focus to the first spinner of whichever tab was selected, so keys go straight
			// to it.
			tabbedPane.addChangeListener(new ChangeListener(){
				public void stateChanged(ChangeEvent event)
				{
					if(tabbedPane.getSelectedIndex() == 0)
						monthSpinner.requestFocus();
					else
						hourSpinner.requestFocus();
				}
			});
		}
		// Reapplied in each branch's result, because every call creates a new popup.
		popup.setBackground(UIManager.getColor("control"));
	}
	/**
	 * Joins the date part and time part with " - " in date-time mode; both formatters use the same
	 * style value and the component locale.
	 */
	private String formatDateText()
	{
		String s = "";
		if(getMode() == MODE_DATE || getMode() == MODE_DATE_TIME)
		{
			Date time = calendar.getTime();
			s = DateFormat.getDateInstance(style, getLocale()).format(time);
		}
		if(getMode() == MODE_DATE_TIME)
			s += " - ";
		if(getMode() == MODE_TIME || getMode() == MODE_DATE_TIME)
		{
			Date time = calendar.getTime();
			DateFormat timeInstance = DateFormat.getTimeInstance(style, getLocale());
			s += timeInstance.format(time);
		}
		return s;
	}
	/**
	 * Used after a date field changes. setCalendar updates the label and spinners. The grid is
	 * rebuilt only while the popup shows, and relaid out on a later event so the new labels have
	 * been added first.
	 */
	private void refreshPopup()
	{
		setCalendar(calendar);
		if(popup.isVisible())
		{
			rebuildCalendarGrid();
			SwingUtilities.invokeLater(new Runnable(){
				public void run()
				{
					popup.doLayout();
				};
			});
		}
	}
	/**
	 * Used after time fields change. It updates the label, clock panel and listeners but leaves
	 * the day grid alone, since the day of month is unchanged.
	 */
	private void onCalendarChanged()
	{
		if(textLabel != null) textLabel.setText(formatDateText());
		controlPanel.setCalendar(calendar);
		fireStateChanged();
		if(popup.isVisible())
		{
			SwingUtilities.invokeLater(new Runnable(){
				public void run()
				{
					popup.doLayout();
				};
			});
		}
	}
	/**
	 * Rebuilds month names, weekday headers and all 42 day labels from the current locale. It
	 * returns early until the spinners exist.
	 */
	private void rebuildCalendarGrid()
	{
		// Not available yet
		if(monthSpinner == null) return;
		// This local calendar only supplies the locale's first day of week; the shown date comes
		// from the field.
		Calendar calendar = Calendar.getInstance(getLocale());
		
		// Refresh months
		DateFormatSymbols dateFormat = new DateFormatSymbols(getLocale());
		Vector vector = new Vector(Arrays.asList(dateFormat.getMonths()));
		// getMonths can return a thirteenth entry; trimming to 12 keeps spinner indexes equal to
		// Calendar.MONTH values.
		vector.setSize(12);
		monthSpinner.setStrings(vector);
		
		// WeekdayAbrNames array (ABR = Abbreviations)
		String[] weekdays = dateFormat.getShortWeekdays();
		int firstDay = calendar.getFirstDayOfWeek();
		
		// Clear weekday list
		weekdayPanel.removeAll();
		
		// Find the best size for day labels
		int maxWidth = 0;
		int maxHeight = 0;
		// Measures all seven abbreviations, each with a trailing space, plus 2 pixels, so every
		// header and day cell gets the same fixed size.
		for(int i = 1;i<=7;i++)
		{
			JLabel label = new JLabel(weekdays[i].trim() + " ");
			int width = label.getPreferredSize().width;
			if(maxWidth < width) maxWidth = width;
			int height = label.getPreferredSize().height;
			if(maxHeight < height) maxHeight = height;
		}
		maxWidth += 2;
		maxHeight += 2;
		
		// Add weekday labels to weekday panel
		for(int i = 0;i<7;i++)
		{
			// Get weekday specific abbreviation name
			JLabel label = new JLabel(weekdays[firstDay].trim());
			label.setSize(maxWidth, maxHeight);
			label.setPreferredSize(label.getSize());
			label.setMinimumSize(label.getSize());
			label.setHorizontalAlignment(JLabel.CENTER);
			// Columns start at the locale's first weekday and firstDay wraps from 7 back to 1.
			// Starting at Monday (2) gives Monday through Saturday, then Sunday, which is drawn
			// red.
			weekdayPanel.add(label);
			// Highlight Sunday with red text
			if(firstDay == Calendar.SUNDAY)
				label.setForeground(Color.red);
			// Increment the Weekday and roll-around
			if(firstDay < 7)
				firstDay++;
			else
				firstDay -= 6;
		}
		
		// Redraw panel
		weekdayPanel.setPreferredSize(null);
		// With the preferred size cleared, the panel sizes itself from the new labels.
		weekdayPanel.doLayout();
		
		// Clear day panel
		dayPanel.removeAll();
		
		// Add 42 day labels (6 rows of 7)
		for(int i = 0;i<42;i++)
		{
			// 42 cells hold any month: the largest offset is 6, and 6 + 31 = 37.
			JLabel label = new DayLabel(this);
			label.setSize(maxWidth, maxHeight);
			label.setPreferredSize(label.getSize());
			label.setMinimumSize(label.getSize());
			label.setHorizontalAlignment(JLabel.CENTER);
			dayPanel.add(label);
		}
		dayPanel.setPreferredSize(null);
		dayPanel.doLayout();
		fillDayNumbers();
	}
	/**
	 * Writes day numbers into the existing 42 labels for the month of the field calendar, working
	 * on a clone so the field is untouched. Cells before the offset and after the last day get
	 * empty text.
	 */
	private void fillDayNumbers()
	{
		// Weekday iterator
		int firstDay = Calendar.getInstance(getLocale()).getFirstDayOfWeek();
		// Create an iterator
		Calendar calendar = (Calendar)this.calendar.clone();
		// Save original date
		Date date = calendar.getTime();
		// Get day1 index
		calendar.set(Calendar.DATE, 1);
		// Moving the clone to day 1, with its time of day kept, makes each later date comparison
		// line up with whole days.
		int day1 = calendar.get(Calendar.DAY_OF_WEEK);
		// Get array index offset
		int offset = day1 - firstDay;
		// Offset is how many cells precede day 1. If the month starts on Wednesday (4) and weeks
		// start Monday (2), offset is 2, so "1" lands in cell 2. Sunday (1) with a Monday start
		// gives -1, which becomes 6.
		if(offset < 0) offset += 7;
		// next is day 1 of the following month; once the iterator reaches it, the rest of the
		// cells are blanked.
		calendar.add(Calendar.MONTH, 1);
		// Iterate to next month
		Date next = calendar.getTime();
		// Back to this month
		calendar.add(Calendar.MONTH, -1);
		// Get first calendar date
		Date calendarDate = calendar.getTime();
		// Now write the montly days
		for(int i = 0;i<42;i++)
		{
			// Grab the label
			DayLabel label = (DayLabel)dayPanel.getComponent(i);
			// Clear our old text
			if(i < offset || calendarDate.equals(next))
				label.setText("");
			else
			{
				// Write the text (and a border if we're today)
				label.setText("" + (i - offset + 1));
				// Marks the selected day, whose date equals the saved original because the
				// iterator kept its time of day.
				if(calendarDate.equals(date))
					label.setBorder(new SoftBevelBorder(SoftBevelBorder.LOWERED));
				// Increment the calendar iterator and write a new date
				calendar.add(Calendar.DATE, 1);
				calendarDate = calendar.getTime();
			}
		}
	}
	public String getDateTitle()
	{
		return dateTitle;
	}
	/**
	 * Rebuilds the popup so the tab picks up the new title; the same holds for setTimeTitle.
	 */
	public void setDateTitle(String dateTitle)
	{
		this.dateTitle = dateTitle;
		buildPopup();
	}
	public String getTimeTitle()
	{
		return timeTitle;
	}
	public void setTimeTitle(String timeTitle)
	{
		this.timeTitle = timeTitle;
		buildPopup();
	}
	
	public int getPanelValue()
	{
		// Delegates to the clock panel's face style; the next three accessors likewise map to the
		// clock panel's face and ring styles.
		return controlPanel.getFaceStyle();
	}
	public void setPanelValue(int style)
	{
		controlPanel.setFaceStyle(style);
	}
	public int getPanelStyle()
	{
		return controlPanel.getRingStyle();
	}
	public void setPanelMode(int style)
	{
		controlPanel.setRingStyle(style);
	}
	/**
	* Get Calendar Object
	*/
	public Calendar getCalendar()
	{
		// Returns the live instance; changing it directly does not refresh the label or spinners
		// until a setter runs.
		return calendar;
	}
	/**
	* Assign Calendar Object
	*/
	public void setCalendar(Calendar calendar)
	{
		// Stores the given object itself, so later changes to it by the caller affect this
		// component.
		this.calendar = calendar;
		// Listeners are notified before the label and spinners are updated from the new value.
		fireStateChanged();
		
		if(textLabel != null)
			textLabel.setText(formatDateText());
		// Each push is null-guarded because the constructor calls this before the label exists.
		if(hourSpinner != null)
			hourSpinner.setValue(this.calendar.get(Calendar.HOUR_OF_DAY));
		if(minuteSpinner != null)
			minuteSpinner.setValue(this.calendar.get(Calendar.MINUTE));
		if(secondSpinner != null)
			secondSpinner.setValue(this.calendar.get(Calendar.SECOND));
		if(monthSpinner != null)
			monthSpinner.setValue(this.calendar.get(Calendar.MONTH));
		if(yearSpinner != null)
			yearSpinner.setValue(this.calendar.get(Calendar.YEAR));
	}
	/**
	* Get Date Object
	*/
	public Date getDate()
	{
		return this.calendar.getTime();
	}
	/**
	* Assign Date Object
	*/
	public void setDate(Date date)
	{
		// Changes the existing calendar in place, then refreshes through setCalendar.
		calendar.setTime(date);
		this.setCalendar(calendar);
	}
	public long getTimeMillis()
	{
		return this.calendar.getTime().getTime();
	}
	public void setTimeMillis(long time)
	{
		// Unlike setDate, also pushes the calendar to the clock panel.
		calendar.setTime(new Date(time));
		this.setCalendar(calendar);
		controlPanel.setCalendar(calendar);
	}
	public void setHour(int hour)
	{
		// The value is reduced first, e.g. 25 becomes 1; minutes and seconds use 60 the same way.
		calendar.set(Calendar.HOUR_OF_DAY, hour % 24);
		this.setCalendar(calendar);
		controlPanel.setCalendar(calendar);
	}
	public int getHour()
	{
		return calendar.get(Calendar.HOUR_OF_DAY);
	}
	public void setMinute(int minute)
	{
		calendar.set(Calendar.MINUTE, minute % 60);
		this.setCalendar(calendar);
		controlPanel.setCalendar(calendar);
	}
	public int getMinute()
	{
		return calendar.get(Calendar.MINUTE);
	}
	public void setSecond(int second)
	{
		calendar.set(Calendar.SECOND, second % 60);
		this.setCalendar(calendar);
		controlPanel.setCalendar(calendar);
	}
	public int getSecond()
	{
		return calendar.get(Calendar.SECOND);
	}
	/**
	* Text Style Assignment
	*/
	int style = STYLE_FULL;
	/**
	 * style holds a DateFormat style constant, STYLE_FULL by default, and is used for both date
	 * and time text.
	 */
	public int getStyle()
	{
		return style;
	}
	public void setStyle(int mode)
	{
		// The parameter named mode is a style value, not an operation mode; textLabel must already
		// exist.
		this.style = mode;
		textLabel.setText(formatDateText());
	}
	/**
	* Operation Mode (Use MODE_Xxx constants)
	*/
	public int getMode()
	{
		return mode;
	}
	public void setMode(int mode)
	{
		// Rebuilds the popup for the new mode, which re-parents the spinners into a new layout.
		this.mode = mode;
		buildPopup();
		if(textLabel != null) textLabel.setText(formatDateText());
	}
	public boolean isPanelShown()
	{
		// Reports whether the clock panel shows seconds.
		return controlPanel.isSecondsVisible();
	}
	public void setSecondsShown(boolean secondsShown)
	{
		controlPanel.setSecondsVisible(secondsShown);
		// Hides or shows the seconds spinner together with the clock panel's seconds.
		secondSpinner.setVisible(secondsShown);
	}
	/**
	* Overridden locale properties
	*/
	public Locale getLocale()
	{
		return super.getLocale();
	}
	public void setLocale(Locale locale)
	{
		// A locale change refreshes the label text and rebuilds the month names, weekday headers
		// and day grid.
		super.setLocale(locale);
		if(textLabel != null) textLabel.setText(formatDateText());
		rebuildCalendarGrid();
	}
	/**
	* Public functions related to the popup panel
	*/
	public void showPopup()
	{
		setPopupVisible(true);
	}
	public void hidePopup()
	{
		setPopupVisible(false);
	}
	public void setPopupVisible(boolean visible)
	{
		// Hiding is immediate. Showing happens only if not already visible, and is deferred to a
		// later event.
		if(!visible)
		{
			popup.setVisible(false);
		}
		else
		{
			if(!popup.isVisible())
			{
				// Get preferred size
				popup.setPreferredSize(null);
				// With the preferred size cleared, the popup's own computed size is read, then
				// widened to at least the component's width.
				Dimension dimension = popup.getPreferredSize();
				int width = getWidth();
				if(dimension.width < width) dimension.width = width;
				// Fill numbers and resize popup
				fillDayNumbers();
				popup.setPreferredSize(dimension);
				// Right-aligns the popup with the component: a 224-wide field and a 260-wide popup
				// give x = -36. It is shown 2 pixels below the bottom edge.
				final int x = getWidth()-dimension.width;
				SwingUtilities.invokeLater(new Runnable(){
					public void run()
					{
						try
						{
							// Focus is requested on a later event so the popup is on screen first.
							// Any exception from showing is swallowed and the popup stays hidden.
							popup.show(SpinPanelBase.this, x, getHeight()+2);
							SwingUtilities.invokeLater(new Runnable(){
								public void run()
								{
									if(getMode() == MODE_TIME)
										hourSpinner.requestFocus();
									else
										yearSpinner.requestFocus();
								};
							});
						}
						catch(Exception e)
						{
							// Ignored
						}
					};
				});
			}
		}
	}
	public boolean isPopupVisible()
	{
		return popup.isVisible();
	}
	private ImageIcon loadIcon(String file)
	{
		// Looks up a classpath resource first, then treats the string as a URL; returns null if
		// neither works.
		URL resource = ClassLoader.getSystemResource(file);
		if(resource == null)
		{
			try
			{
				resource = new URL(file);
			}
			catch(Throwable e)
			{
				return null;
			}
		}
		ImageIcon image = new ImageIcon(resource);
		return image;
	}
	static class PopupKeyHandler extends KeyAdapter
	{
		private final SpinPanelBase spinPanel;
		PopupKeyHandler(SpinPanelBase thisBase)
		{
			this.spinPanel = thisBase;
		}
		/**
		 * Enter or Space, on release and only while enabled, toggles the popup; closing it returns
		 * focus to the arrow button.
		 */
		public void keyReleased(KeyEvent keyEvent)
		{
			if(!spinPanel.isEnabled()) return;
			int keyCode = keyEvent.getKeyCode();
			if(keyCode == KeyEvent.VK_ENTER || keyCode == KeyEvent.VK_SPACE)
			{
				if(!spinPanel.popup.isVisible())
					spinPanel.setPopupVisible(true);
				else
				{
					spinPanel.setPopupVisible(false);
					spinPanel.arrowButton.requestFocus();
				}
			}
		}
	}
	protected static class PopupMouseHandler extends MouseAdapter
	{
		private final SpinPanelBase spinPanel;
		protected PopupMouseHandler(SpinPanelBase base)
		{
			this.spinPanel = base;
		}
		public void mousePressed(MouseEvent mouseEvent)
		{
			// Only left presses on the arrow button or label act, and only while enabled. A press
			// while the popup shows just moves focus to the arrow button.
			if(!(mouseEvent.getSource() == spinPanel.arrowButton || mouseEvent.getSource() == spinPanel.textLabel))
				return;
			if(!SwingUtilities.isLeftMouseButton(mouseEvent)) return;
			if(!spinPanel.isEnabled()) return;
			if(!spinPanel.popup.isVisible())
			{
				spinPanel.setPopupVisible(true);
			}
			else
			{
				spinPanel.arrowButton.requestFocus();
			}
		}
	}
	class SecondListener implements ChangeListener
	{
		public void stateChanged(ChangeEvent changeEvent)
		{
			// Copies the spinner value into the calendar and refreshes without rebuilding the day
			// grid; the minute and hour listeners below work the same way.
			calendar.set(Calendar.SECOND, secondSpinner.getValue());
			onCalendarChanged();
		}
	}
	class MinuteListener implements ChangeListener
	{
		public void stateChanged(ChangeEvent changeEvent)
		{
			calendar.set(Calendar.MINUTE, minuteSpinner.getValue());
			onCalendarChanged();
		}
	}
	class HourListener implements ChangeListener
	{
		public void stateChanged(ChangeEvent changeEvent)
		{
			calendar.set(Calendar.HOUR_OF_DAY, hourSpinner.getValue());
			onCalendarChanged();
		}
	}
	/**
	 * Day cell in the grid. Empty text marks an unused cell, which ignores hover, clicks and
	 * border painting.
	 */
	static class DayLabel extends JLabel implements MouseListener
	{
		boolean hovered;
		private final SpinPanelBase spinPanel;
		DayLabel(SpinPanelBase thisBase)
		{
			this.spinPanel = thisBase;
			hovered = false;
			addMouseListener(this);
		}
		protected void paintBorder(Graphics graphics)
		{
			if(getText().length() == 0) return;
			graphics.setColor(UIManager.getColor("control"));
			// Draws its own frame instead of the set border: lowered when its number equals the
			// calendar's day of month, raised while hovered.
			if(spinPanel.calendar.get(Calendar.DATE) == new Integer(getText()).intValue())
				graphics.draw3DRect(0, 0, getWidth() - 1, getHeight() - 1, false);
			else if(hovered)
				graphics.draw3DRect(0, 0, getWidth() - 1, getHeight() - 1, hovered);
		}
		public void mouseClicked(MouseEvent mouseEvent) { }
		public void mousePressed(MouseEvent mouseEvent)
		{
			if(getText().length() == 0) return;
			Integer integer = new Integer(getText());
			// Selects the clicked day in the shared calendar and rebuilds the grid so the frame
			// moves.
			spinPanel.calendar.set(Calendar.DATE, integer.intValue());
			spinPanel.refreshPopup();
		}
		public void mouseReleased(MouseEvent mouseEvent) { }
		public void mouseEntered(MouseEvent mouseEvent)
		{
			if(getText().length() == 0) return;
			hovered = true;
			repaint();
		}
		public void mouseExited(MouseEvent mouseEvent)
		{
			if(getText().length() == 0) return;
			hovered = false;
			repaint();
		}
	}
	class MonthListener implements ChangeListener
	{
		public void stateChanged(ChangeEvent changeEvent)
		{
			int month = monthSpinner.getValue();
			int day = calendar.get(Calendar.DATE);
			calendar.set(Calendar.MONTH, month);
			// Lowers the day until the month sticks. Jan 31 set to February rolls into March. Days
			// 30 and 29 also roll over in a non-leap year, and 28 gives Feb 28.
			while(calendar.get(Calendar.MONTH) != month)
			{
				day--;
				calendar.set(Calendar.DATE, day);
				calendar.set(Calendar.MONTH, month);
			}
			refreshPopup();
		}
	}
	class YearListener implements ChangeListener
	{
		public void stateChanged(ChangeEvent changeEvent)
		{
			int month = calendar.get(Calendar.MONTH);
			int day = calendar.get(Calendar.DATE);
			calendar.set(Calendar.YEAR, yearSpinner.getValue());
			// Same clamp for years: Feb 29 2024 set to 2023 rolls to Mar 1, so day drops to 28 and
			// the month is restored, giving Feb 28 2023.
			while(calendar.get(Calendar.MONTH) != month)
			{
				day--;
				calendar.set(Calendar.DATE, day);
				calendar.set(Calendar.MONTH, month);
			}
			refreshPopup();
		}
	}
	/**
	 * Fills with the "control" colour only when opaque; the constructor makes the component
	 * non-opaque.
	 */
	public void paint(Graphics graphics)
	{
		if(isOpaque())
		{
			graphics.setColor(UIManager.getColor("control"));
			graphics.fillRect(0, 0, getWidth(), getHeight());
		}
		super.paint(graphics);
	}
	
	/**
	 * Reapplies the text-field border and colour after a look-and-feel change. Null checks let
	 * this run before the children exist.
	 */
	public void updateUI()
	{
		super.updateUI();
		if(textLabel != null)
		{
			textLabel.updateUI();
			Border border = UIManager.getBorder("TextField.border");
			if(border == null)
				border = new SoftBevelBorder(SoftBevelBorder.LOWERED);
			CompoundBorder compound = new CompoundBorder(border, new EmptyBorder(new Insets(0, 3, 0, 3)));
			textLabel.setBorder(compound);
			Color color = UIManager.getColor("TextField.foreground");
			if(color == null) color = Color.black;
			textLabel.setForeground(color);
		}
		if(arrowButton != null)
		{
			arrowButton.updateUI();
			// The captured icons belong to the old look and feel; clearing them and forcing
			// layoutChildren restyles the button.
			arrowButton.setIcon(null);
			layoutChildren(true);
		}
		if(popup != null)
		{
			// Reapplying the locale rebuilds the day and weekday labels so they are recreated
			// under the new look and feel.
			setLocale(getLocale());
			popup.setPreferredSize(null);
			// The popup is not a child of this component, so it must be updated on its own.
			SwingUtilities.updateComponentTreeUI(popup);
			popup.setBackground(UIManager.getColor("control"));
		}
	}
	public void setToolTipText(String text)
	{
		super.setToolTipText(text);
		if(textLabel != null) textLabel.setToolTipText(text);
		if(arrowButton != null) arrowButton.setToolTipText(text);
	}
	public void setBackground(Color background)
	{
		super.setBackground(background);
		if(textLabel != null) textLabel.setBackground(background);
	}
	public void setForeground(Color foreground)
	{
		super.setForeground(foreground);
		if(textLabel != null) textLabel.setForeground(foreground);
	}
	/**
	 * Colours are read from the label; both getters return null until the label exists.
	 */
	public Color getBackground()
	{
		if(textLabel != null) return textLabel.getBackground();
		return null;
	}
	public Color getForeground()
	{
		if(textLabel != null) return textLabel.getForeground();
		return null;
	}
	public void setFont(Font font)
	{
		super.setFont(font);
		if(textLabel != null) textLabel.setFont(font);
	}
	public void setEnabled(boolean enabled)
	{
		super.setEnabled(enabled);
		if(textLabel != null) textLabel.setEnabled(enabled);
		if(arrowButton != null) arrowButton.setEnabled(enabled);
	}
	/**
	 * Sizes the arrow button as a square as tall as the inner height and gives the label the rest
	 * minus 1. E.g. a 224 by 21 field with no insets gives a 21 by 21 button at x = 203 and a
	 * 202-wide label. The order flips for right-to-left orientation.
	 */
	private void layoutChildren(boolean forceStyling)
	{
		int width = getWidth();
		int height = getHeight();
		Insets insets = getInsets();
		// Arrow button
		if(forceStyling || arrowButton.getWidth() == 0 || arrowButton.getHeight() == 0)
		{
			// The button is restyled only when forced or not yet sized, since capturing combo
			// images is costly.
			arrowButton.setSize(height - insets.top - insets.bottom, height - insets.top - insets.bottom);
			arrowButton.setPreferredSize(arrowButton.getSize());
			styleArrowButton();
		}
		// Text width
		textLabel.setSize(width - arrowButton.getWidth() - 1, height);
		// RIGHT or LEFT?
		if(getComponentOrientation().isLeftToRight())
		{
			textLabel.setLocation(0, 0);
			arrowButton.setLocation(width - arrowButton.getWidth(), 0);
		}
		else
		{
			arrowButton.setLocation(0, 0);
			textLabel.setLocation(arrowButton.getWidth(), 0);
		}
	}
	public void setBounds(int newX, int newY, int newWidth, int newHeight)
	{
		int oldHeight = getHeight();
		super.setBounds(newX, newY, newWidth, newHeight);
		// Restyling is forced only when the height changed, because the button's size depends on
		// the height alone.
		layoutChildren(oldHeight != newHeight);
	}
	public void setBounds(Rectangle bounds)
	{
		setBounds(bounds.x, bounds.y, bounds.width, bounds.height);
	}
	public void setSize(int newWidth, int newHeight)
	{
		int oldHeight = getHeight();
		super.setSize(newWidth, newHeight);
		layoutChildren(oldHeight != newHeight);
	}
	public void setSize(Dimension dimension)
	{
		setSize(dimension.width, dimension.height);
	}
	/**
	 * ChangeListener class, looked up once and cached for the listener-list calls.
	 */
	static Class changeListenerClass;
	public void addChangeListener(ChangeListener changeListener)
	{
		listenerList.add(changeListenerClass == null ? (changeListenerClass = classForName("javax.swing.event.ChangeListener")) : changeListenerClass, changeListener);
	}
	public void removeChangeListener(ChangeListener changeListener)
	{
		listenerList.remove(changeListenerClass == null ? (changeListenerClass = classForName("javax.swing.event.ChangeListener")) : changeListenerClass, changeListener);
	}
	protected void fireStateChanged()
	{
		ChangeEvent changeEvent = null;
		Object[] listeners = listenerList.getListenerList();
		// The listener list stores class and listener pairs, so it steps by 2 from the end. One
		// event is created lazily and shared by all ChangeListeners.
		for(int i = listeners.length - 2;i>=0;i -= 2)
		{
			if(listeners[i] == (changeListenerClass == null ? (changeListenerClass = classForName("javax.swing.event.ChangeListener")) : changeListenerClass))
			{
				if(changeEvent == null)
					changeEvent = new ChangeEvent(this);
				((ChangeListener)listeners[i + 1]).stateChanged(changeEvent);
			}
		}
	}
	public void setTextAlignment(int alignment)
	{
		textLabel.setHorizontalAlignment(alignment);
	}
	public int getTextAlignment()
	{
		return textLabel.getHorizontalAlignment();
	}
	/**
	 * Turns the checked ClassNotFoundException into an error, so callers need no try block.
	 */
	static Class classForName(String name)
	{
		try
		{
			return Class.forName(name);
		}
		catch(ClassNotFoundException e)
		{
			throw new NoClassDefFoundError(e.getMessage());
		}
	}
	/**
	 * 11 by 11 drop-down arrow, drawn in the CDE/Motif style under that look and feel and as a
	 * plain triangle otherwise.
	 */
	private class ArrowIcon implements Icon
	{
		public void paintIcon(Component component, Graphics graphics, int x, int y)
		{
			if(UIManager.getLookAndFeel().getName().equals("CDE/Motif"))
				paintCdeIcon(component, graphics, x, y);
			else
				paintDefaultIcon(component, graphics, x, y);
		}
		private void paintCdeIcon(Component component, Graphics graphics, int x, int y)
		{
			Color controlHighlight = UIManager.getColor("controlHighlight");
			Color controlShadow = UIManager.getColor("controlShadow");
			Color control = UIManager.getColor("control");
			int width = getIconWidth();
			int height = getIconHeight();
			graphics.setColor(controlHighlight);
			graphics.drawLine(x, y, x + width - 1, y);
			graphics.drawLine(x, y + 1, x + width - 3, y + 1);
			graphics.setColor(controlShadow);
			graphics.drawLine(x + width - 2, y + 1, x + width - 1, y + 1);
			int ptr = x + 1;
			int spanSize = width - 6;
			// Draws the arrow in two-pixel rows that shrink by 2. With width 11, spanSize runs 5,
			// 3, 1, -1 over rows at y+2, 4, 6 and 8; the last row skips the fill.
			for(int i = y + 2;i + 1 < y + height;i += 2)
			{
				graphics.setColor(controlHighlight);
				graphics.drawLine(ptr, i, ptr + 1, i);
				graphics.drawLine(ptr, i + 1, ptr + 1, i + 1);
				if(spanSize > 0)
				{
					graphics.setColor(control);
					graphics.drawLine(ptr + 2, i, (ptr + 1 + spanSize), i);
					graphics.drawLine(ptr + 2, i + 1, (ptr + 1 + spanSize), i + 1);
				}
				graphics.setColor(controlShadow);
				graphics.drawLine((ptr + spanSize) + 2, i, (ptr + spanSize) + 3, i);
				graphics.drawLine((ptr + spanSize) + 2, i + 1, (ptr + spanSize) + 3, i + 1);
				ptr++;
				spanSize -= 2;
			}
			graphics.setColor(controlShadow);
			// A single shadow pixel closes the point at the bottom centre.
			graphics.drawLine(x + width / 2, (y + height) - 1, x + width / 2, (y + height) - 1);
		}
		public int getIconWidth()
		{
			return 11;
		}
		public int getIconHeight()
		{
			return 11;
		}
		private void paintDefaultIcon(Component component, Graphics graphics, int x, int y)
		{
			JComponent jComponent = (JComponent)component;
			Color vShadow = UIManager.getColor("control");
			Color color;
			// isEnabled here is the outer component's, so the arrow dims when the picker is
			// disabled.
			if(isEnabled())
				color = UIManager.getColor("controlDkShadow");
			else
				color = UIManager.getColor("controlShadow");
			graphics.translate(x, y);
			graphics.setColor(color);
			// Five rows from y = 3 to 7 shrink by one pixel on each side, from x 0 to 9 down to 4
			// to 5, forming a downward triangle.
			int height = 10;
			int _x = 0;
			int _y = 3;
			graphics.drawLine(_x + 0, _y + 0, height - 1, _y + 0);
			graphics.drawLine(_x + 1, _y + 1, _x + 1 + (height - 3), _y + 1);
			graphics.drawLine(_x + 2, _y + 2, _x + 2 + (height - 5), _y + 2);
			graphics.drawLine(_x + 3, _y + 3, _x + 3 + (height - 7), _y + 3);
			graphics.drawLine(_x + 4, _y + 4, _x + 4 + (height - 9), _y + 4);
			graphics.translate(-x, -y);
		}
	}
}
