package jbc.ide;
import java.awt.Component;
import java.awt.Cursor;
import java.beans.PropertyChangeListener;
import java.beans.PropertyDescriptor;
import java.lang.reflect.Method;
import javax.swing.ImageIcon;

/**
 * Besides listening for property changes, this class builds one PropertyDescriptor per design-time
 * property. Each descriptor ties an "Ide-" prefixed name to an explicit getter and setter on this
 * class, and each builder returns null if those accessors cannot be found.
 */
public class IdeObj implements PropertyChangeListener {
   private static final short DEFAULT_MODE = 2;
   protected ImageIcon disabledIcon = null;
   private DesignDocument model;
   private ObjectList attributes;
   private Component component;
   private Class objectClass;
   private long timestamp;
   private static Component firstSharedComponent;
   private static Component secondSharedComponent;
   private static Component thirdSharedComponent;
   private static Component fourthSharedComponent;
   private static Component fifthSharedComponent;
   private static Component sixthSharedComponent;
   private static Component seventhSharedComponent;
   private int currentState = -2;
   private Cursor defaultCursor;
   private Cursor activeCursor;
   private Cursor savedCursor;

   // cached class lookups
   static Class insetsClass;
   /**
    * Both caches are filled on first use and shared by all instances. Access is unsynchronized, so
    * two threads building descriptors at once may each do the lookup; whichever store lands last
    * is kept.
    */
   static Class ideObjClass;

   // Bean Properties
   // Create the x descriptor 
   private PropertyDescriptor createXDescriptor() {
      // Stays null unless both accessors are found and the descriptor is built.
      PropertyDescriptor pd = null;

      try {
         // Integer.TYPE is the primitive int class, so setX must take int; a setX(Integer) would
         // not match and getMethod would throw NoSuchMethodException.
         Class[] params = {
            Integer.TYPE
         };
         // getMethod finds only public methods, inherited ones included, so a non-public setter
         // fails here. The ternary resolves IdeObj by name once and keeps it in ideObjClass for
         // every later lookup.
         Method s = (ideObjClass==null? ideObjClass = classForName("jbc.ide.IdeObj") : ideObjClass).getMethod("setX", params);
         // A null parameter array is treated as empty, so this finds only the no-argument getX.
         Method g = (ideObjClass==null? ideObjClass = classForName("jbc.ide.IdeObj") : ideObjClass).getMethod("getX", null);
         // The Method-based constructor is needed because "Ide-X" is not a Java identifier, so the
         // name-based constructors could not derive getX/setX from it. It throws
         // IntrospectionException if the getter's return type and the setter's parameter type
         // disagree.
         pd = new PropertyDescriptor("Ide-X", g, s);
         pd.setDisplayName("Location X");
      }
      catch (Throwable t) {
         t.printStackTrace();
      }
      return pd;
   }

   // Create the y descriptor 
   private PropertyDescriptor createYDescriptor() {
      PropertyDescriptor pd = null;

      try {
         Class[] params = {
            Integer.TYPE
         };
         Method s = (ideObjClass==null? ideObjClass = classForName("jbc.ide.IdeObj") : ideObjClass).getMethod("setY", params);
         Method g = (ideObjClass==null? ideObjClass = classForName("jbc.ide.IdeObj") : ideObjClass).getMethod("getY", null);
         pd = new PropertyDescriptor("Ide-Y", g, s);
         pd.setDisplayName("Location Y");
      }
      catch (Throwable t) {
         t.printStackTrace();
      }
      return pd;
   }

   
   // Create the width descriptor 
   private PropertyDescriptor createWidthDescriptor() {
      PropertyDescriptor pd = null;

      try {
         Class[] params = {
            Integer.TYPE
         };
         Method s = (ideObjClass==null? ideObjClass = classForName("jbc.ide.IdeObj") : ideObjClass).getMethod("setWidth", params);
         Method g = (ideObjClass==null? ideObjClass = classForName("jbc.ide.IdeObj") : ideObjClass).getMethod("getWidth", null);
         // The property name "Ide-CX" is not derived from setWidth/getWidth; only the Method
         // objects link it to them. Anything matching on property name must use "Ide-CX".
         pd = new PropertyDescriptor("Ide-CX", g, s);
         pd.setDisplayName("Size Width");
      }
      catch (Throwable t) {
         t.printStackTrace();
      }
      return pd;
   }

   // Create the filled descriptor 
   private PropertyDescriptor createFilledDescriptor() {
      PropertyDescriptor pd = null;

      try {
         Class[] params = {
            Boolean.TYPE
         };
         Method s = (ideObjClass==null? ideObjClass = classForName("jbc.ide.IdeObj") : ideObjClass).getMethod("setFilled", params);
         // The getter must return primitive boolean to agree with the Boolean.TYPE setter, or the
         // constructor throws and null is returned.
         Method g = (ideObjClass==null? ideObjClass = classForName("jbc.ide.IdeObj") : ideObjClass).getMethod("isFilled", null);
         pd = new PropertyDescriptor("Ide-Filled", g, s);
         pd.setDisplayName("Filled");
      }
      catch (Throwable t) {
         t.printStackTrace();
      }
      return pd;
   }

   // Create the embeddedWithinScrollpane descriptor 
   private PropertyDescriptor createEmbeddedWithinScrollPaneDescriptor() {
      PropertyDescriptor pd = null;

      try {
         Class[] params = {
            Boolean.TYPE
         };
         Method s = (ideObjClass==null? ideObjClass = classForName("jbc.ide.IdeObj") : ideObjClass).getMethod("setEmbeddedWithinScrollPane", params);
         // This boolean getter uses the get prefix while isFilled uses is; both work because the
         // accessors are passed explicitly and no naming convention is checked.
         Method g = (ideObjClass==null? ideObjClass = classForName("jbc.ide.IdeObj") : ideObjClass).getMethod("getEmbeddedWithinScrollPane", null);
         pd = new PropertyDescriptor("Ide-EmbeddedWithinScrollPane", g, s);
         pd.setDisplayName("Embedded Within ScrollPane");
      }
      catch (Throwable t) {
         t.printStackTrace();
      }
      return pd;
   }

   // Create the columnResizingAllowed descriptor 
   private PropertyDescriptor createColumnResizingAllowedDescriptor() {
      PropertyDescriptor pd = null;

      try {
         Class[] params = {
            Boolean.TYPE
         };
         Method s = (ideObjClass==null? ideObjClass = classForName("jbc.ide.IdeObj") : ideObjClass).getMethod("setColumnResizingAllowed", params);
         Method g = (ideObjClass==null? ideObjClass = classForName("jbc.ide.IdeObj") : ideObjClass).getMethod("getColumnResizingAllowed", null);
         pd = new PropertyDescriptor("Ide-ColumnResizingAllowed", g, s);
         pd.setDisplayName("Column Resizing Allowed");
      }
      catch (Throwable t) {
         t.printStackTrace();
      }
      return pd;
   }
   
   // Create the columnReorderingAllowed descriptor 
   private PropertyDescriptor createColumnReorderingAllowedDescriptor() {
      PropertyDescriptor pd = null;

      try {
         Class[] params = {
            Boolean.TYPE
         };
         Method s = (ideObjClass==null? ideObjClass = classForName("jbc.ide.IdeObj") : ideObjClass).getMethod("setColumnReorderingAllowed", params);
         Method g = (ideObjClass==null? ideObjClass = classForName("jbc.ide.IdeObj") : ideObjClass).getMethod("getColumnReorderingAllowed", null);
         pd = new PropertyDescriptor("Ide-ColumnReorderingAllowed", g, s);
         pd.setDisplayName("Column Reordering Allowed");
      }
      catch (Throwable t) {
         t.printStackTrace();
      }
      return pd;
   }

   // Create the scrollMode descriptor 
   private PropertyDescriptor createScrollModeDescriptor() {
      PropertyDescriptor pd = null;

      try {
         Class[] params = {
            Integer.TYPE
         };
         // Like the other int properties, setScrollMode must take a primitive int for this lookup
         // to succeed.
         Method s = (ideObjClass==null? ideObjClass = classForName("jbc.ide.IdeObj") : ideObjClass).getMethod("setScrollMode", params);
         Method g = (ideObjClass==null? ideObjClass = classForName("jbc.ide.IdeObj") : ideObjClass).getMethod("getScrollMode", null);
         pd = new PropertyDescriptor("Ide-ScrollMode", g, s);
         pd.setDisplayName("Scroll Mode");
      }
      catch (Throwable t) {
         t.printStackTrace();
      }
      return pd;
   }

   // Create the verticalScrollBarPolicy descriptor 
   private PropertyDescriptor createVerticalScrollBarPolicyDescriptor() {
      PropertyDescriptor pd = null;

      try {
         Class[] params = {
            Integer.TYPE
         };
         Method s = (ideObjClass==null? ideObjClass = classForName("jbc.ide.IdeObj") : ideObjClass).getMethod("setVerticalScrollBarPolicy", params);
         Method g = (ideObjClass==null? ideObjClass = classForName("jbc.ide.IdeObj") : ideObjClass).getMethod("getVerticalScrollBarPolicy", null);
         pd = new PropertyDescriptor("Ide-VerticalScrollBarPolicy", g, s);
         pd.setDisplayName("Vertical ScrollBar Policy");
      }
      catch (Throwable t) {
         t.printStackTrace();
      }
      return pd;
   }

   // Create the horizontalScrollBarPolicy descriptor 
   private PropertyDescriptor createHorizontalScrollBarPolicyDescriptor() {
      PropertyDescriptor pd = null;

      try {
         Class[] params = {
            Integer.TYPE
         };
         Method s = (ideObjClass==null? ideObjClass = classForName("jbc.ide.IdeObj") : ideObjClass).getMethod("setHorizontalScrollBarPolicy", params);
         Method g = (ideObjClass==null? ideObjClass = classForName("jbc.ide.IdeObj") : ideObjClass).getMethod("getHorizontalScrollBarPolicy", null);
         pd = new PropertyDescriptor("Ide-HorizontalScrollBarPolicy", g, s);
         pd.setDisplayName("Horizontal ScrollBar Policy");
      }
      catch (Throwable t) {
         t.printStackTrace();
      }
      return pd;
   }

   // Create the height descriptor 
   private PropertyDescriptor createHeightDescriptor() {
      PropertyDescriptor pd = null;

      try {
         Class[] params = {
            Integer.TYPE
         };
         Method s = (ideObjClass==null? ideObjClass = classForName("jbc.ide.IdeObj") : ideObjClass).getMethod("setHeight", params);
         Method g = (ideObjClass==null? ideObjClass = classForName("jbc.ide.IdeObj") : ideObjClass).getMethod("getHeight", null);
         // Named "Ide-CY" rather than after getHeight, the same way width uses "Ide-CX".
         pd = new PropertyDescriptor("Ide-CY", g, s);
         pd.setDisplayName("Size Height");
      }
      catch (Throwable t) {
         t.printStackTrace();
      }
      return pd;
   }

   // Create the startGroup descriptor 
   private PropertyDescriptor createStartGroupDescriptor() {
      PropertyDescriptor pd = null;

      try {
         Class[] params = {
            Boolean.TYPE
         };
         Method s = (ideObjClass==null? ideObjClass = classForName("jbc.ide.IdeObj") : ideObjClass).getMethod("setStartGroup", params);
         // isStartGroup must return primitive boolean to match setStartGroup(boolean).
         Method g = (ideObjClass==null? ideObjClass = classForName("jbc.ide.IdeObj") : ideObjClass).getMethod("isStartGroup", null);
         pd = new PropertyDescriptor("Ide-StartGroup", g, s);
         pd.setDisplayName("Start Group");
      }
      catch (Throwable t) {
         t.printStackTrace();
      }
      return pd;
   }

   // Create the layout descriptor 
   private PropertyDescriptor createLayoutDescriptor() {
      PropertyDescriptor pd = null;

      try {
         Class[] params = {
            Integer.TYPE
         };
         Method s = (ideObjClass==null? ideObjClass = classForName("jbc.ide.IdeObj") : ideObjClass).getMethod("setLayout", params);
         Method g = (ideObjClass==null? ideObjClass = classForName("jbc.ide.IdeObj") : ideObjClass).getMethod("getLayout", null);
         pd = new PropertyDescriptor("Ide-Layout", g, s);
         pd.setDisplayName("Layout");
      }
      catch (Throwable t) {
         t.printStackTrace();
      }
      return pd;
   }

   // Create the layoutAxis descriptor 
   private PropertyDescriptor createLayoutAxisDescriptor() {
      PropertyDescriptor pd = null;

      try {
         Class[] params = {
            Integer.TYPE
         };
         Method s = (ideObjClass==null? ideObjClass = classForName("jbc.ide.IdeObj") : ideObjClass).getMethod("setLayoutAxis", params);
         Method g = (ideObjClass==null? ideObjClass = classForName("jbc.ide.IdeObj") : ideObjClass).getMethod("getLayoutAxis", null);
         pd = new PropertyDescriptor("Ide-LayoutAxis", g, s);
         pd.setDisplayName("Axis");
      }
      catch (Throwable t) {
         t.printStackTrace();
      }
      return pd;
   }

   // Create the layoutInsets descriptor 
   private PropertyDescriptor createLayoutInsetsDescriptor() {
      PropertyDescriptor pd = null;

      try {
         Class[] params = {
            insetsClass==null? insetsClass = classForName("java.awt.Insets") : insetsClass
         };
         Method s = (ideObjClass==null? ideObjClass = classForName("jbc.ide.IdeObj") : ideObjClass).getMethod("setLayoutInsets", params);
         Method g = (ideObjClass==null? ideObjClass = classForName("jbc.ide.IdeObj") : ideObjClass).getMethod("getLayoutInsets", null);
         pd = new PropertyDescriptor("Ide-LayoutInsets", g, s);
         // Only the display name says "Global"; the property name "Ide-LayoutInsets" is what
         // separates it from "Ide-GridInsets".
         pd.setDisplayName("Global External Padding");
      }
      catch (Throwable t) {
         t.printStackTrace();
      }
      return pd;
   }

   // Create the layoutColumns descriptor 
   private PropertyDescriptor createLayoutColumnsDescriptor() {
      PropertyDescriptor pd = null;

      try {
         Class[] params = {
            Integer.TYPE
         };
         Method s = (ideObjClass==null? ideObjClass = classForName("jbc.ide.IdeObj") : ideObjClass).getMethod("setLayoutColumns", params);
         Method g = (ideObjClass==null? ideObjClass = classForName("jbc.ide.IdeObj") : ideObjClass).getMethod("getLayoutColumns", null);
         pd = new PropertyDescriptor("Ide-LayoutColumns", g, s);
         pd.setDisplayName("Columns");
      }
      catch (Throwable t) {
         t.printStackTrace();
      }
      return pd;
   }

   // Create the layoutRows descriptor 
   private PropertyDescriptor createLayoutRowsDescriptor() {
      PropertyDescriptor pd = null;

      try {
         Class[] params = {
            Integer.TYPE
         };
         Method s = (ideObjClass==null? ideObjClass = classForName("jbc.ide.IdeObj") : ideObjClass).getMethod("setLayoutRows", params);
         Method g = (ideObjClass==null? ideObjClass = classForName("jbc.ide.IdeObj") : ideObjClass).getMethod("getLayoutRows", null);
         pd = new PropertyDescriptor("Ide-LayoutRows", g, s);
         pd.setDisplayName("Rows");
      }
      catch (Throwable t) {
         t.printStackTrace();
      }
      return pd;
   }

   // Create the layoutAlignment descriptor 
   private PropertyDescriptor createLayoutAlignmentDescriptor() {
      PropertyDescriptor pd = null;

      try {
         Class[] params = {
            Integer.TYPE
         };
         Method s = (ideObjClass==null? ideObjClass = classForName("jbc.ide.IdeObj") : ideObjClass).getMethod("setLayoutAlignment", params);
         Method g = (ideObjClass==null? ideObjClass = classForName("jbc.ide.IdeObj") : ideObjClass).getMethod("getLayoutAlignment", null);
         pd = new PropertyDescriptor("Ide-LayoutAlignment", g, s);
         pd.setDisplayName("Alignment");
      }
      catch (Throwable t) {
         t.printStackTrace();
      }
      return pd;
   }

   // Create the layoutHorizontalGap descriptor 
   private PropertyDescriptor createLayoutHorizontalGapDescriptor() {
      PropertyDescriptor pd = null;

      try {
         Class[] params = {
            Integer.TYPE
         };
         Method s = (ideObjClass==null? ideObjClass = classForName("jbc.ide.IdeObj") : ideObjClass).getMethod("setLayoutHorizontalGap", params);
         Method g = (ideObjClass==null? ideObjClass = classForName("jbc.ide.IdeObj") : ideObjClass).getMethod("getLayoutHorizontalGap", null);
         pd = new PropertyDescriptor("Ide-LayoutHorizontalGap", g, s);
         pd.setDisplayName("Horizontal Gap");
      }
      catch (Throwable t) {
         t.printStackTrace();
      }
      return pd;
   }

   // Create the layoutVerticalGap descriptor 
   private PropertyDescriptor createLayoutVerticalGapDescriptor() {
      PropertyDescriptor pd = null;

      try {
         Class[] params = {
            Integer.TYPE
         };
         Method s = (ideObjClass==null? ideObjClass = classForName("jbc.ide.IdeObj") : ideObjClass).getMethod("setLayoutVerticalGap", params);
         Method g = (ideObjClass==null? ideObjClass = classForName("jbc.ide.IdeObj") : ideObjClass).getMethod("getLayoutVerticalGap", null);
         pd = new PropertyDescriptor("Ide-LayoutVerticalGap", g, s);
         pd.setDisplayName("Vertical Gap");
      }
      catch (Throwable t) {
         t.printStackTrace();
      }
      return pd;
   }

   // Create the multipleExclusion descriptor 
   private PropertyDescriptor createMultipleExclusionDescriptor() {
      PropertyDescriptor pd = null;

      try {
         Class[] params = {
            Boolean.TYPE
         };
         Method s = (ideObjClass==null? ideObjClass = classForName("jbc.ide.IdeObj") : ideObjClass).getMethod("setMultipleExclusion", params);
         // isMultipleExclusion must return primitive boolean to match
         // setMultipleExclusion(boolean).
         Method g = (ideObjClass==null? ideObjClass = classForName("jbc.ide.IdeObj") : ideObjClass).getMethod("isMultipleExclusion", null);
         pd = new PropertyDescriptor("Ide-MultipleExclusion", g, s);
         pd.setDisplayName("Multiple Exclusion");
      }
      catch (Throwable t) {
         t.printStackTrace();
      }
      return pd;
   }

   // Create the gridAnchor descriptor 
   private PropertyDescriptor createGridAnchorDescriptor() {
      PropertyDescriptor pd = null;

      try {
         Class[] params = {
            Integer.TYPE
         };
         Method s = (ideObjClass==null? ideObjClass = classForName("jbc.ide.IdeObj") : ideObjClass).getMethod("setGridAnchor", params);
         Method g = (ideObjClass==null? ideObjClass = classForName("jbc.ide.IdeObj") : ideObjClass).getMethod("getGridAnchor", null);
         pd = new PropertyDescriptor("Ide-GridAnchor", g, s);
         pd.setDisplayName("Anchor");
      }
      catch (Throwable t) {
         t.printStackTrace();
      }
      return pd;
   }

   // Create the gridInsets descriptor 
   private PropertyDescriptor createGridInsetsDescriptor() {
      PropertyDescriptor pd = null;

      try {
         Class[] params = {
            insetsClass==null? insetsClass = classForName("java.awt.Insets") : insetsClass
         };
         Method s = (ideObjClass==null? ideObjClass = classForName("jbc.ide.IdeObj") : ideObjClass).getMethod("setGridInsets", params);
         Method g = (ideObjClass==null? ideObjClass = classForName("jbc.ide.IdeObj") : ideObjClass).getMethod("getGridInsets", null);
         pd = new PropertyDescriptor("Ide-GridInsets", g, s);
         pd.setDisplayName("External Padding");
      }
      catch (Throwable t) {
         t.printStackTrace();
      }
      return pd;
   }

   // Create the gridFill descriptor 
   private PropertyDescriptor createGridFillDescriptor() {
      PropertyDescriptor pd = null;

      try {
         Class[] params = {
            Integer.TYPE
         };
         Method s = (ideObjClass==null? ideObjClass = classForName("jbc.ide.IdeObj") : ideObjClass).getMethod("setGridFill", params);
         Method g = (ideObjClass==null? ideObjClass = classForName("jbc.ide.IdeObj") : ideObjClass).getMethod("getGridFill", null);
         pd = new PropertyDescriptor("Ide-GridFill", g, s);
         pd.setDisplayName("Fill");
      }
      catch (Throwable t) {
         t.printStackTrace();
      }
      return pd;
   }

   // Create the gridWidth descriptor 
   private PropertyDescriptor createGridWidthDescriptor() {
      PropertyDescriptor pd = null;

      try {
         Class[] params = {
            Integer.TYPE
         };
         Method s = (ideObjClass==null? ideObjClass = classForName("jbc.ide.IdeObj") : ideObjClass).getMethod("setGridWidth", params);
         Method g = (ideObjClass==null? ideObjClass = classForName("jbc.ide.IdeObj") : ideObjClass).getMethod("getGridWidth", null);
         pd = new PropertyDescriptor("Ide-GridWidth", g, s);
         // The display name states the unit as cells, unlike width and height, which come from
         // setWidth/setHeight.
         pd.setDisplayName("Grid Width - Cell(s)");
      }
      catch (Throwable t) {
         t.printStackTrace();
      }
      return pd;
   }

   // Create the gridHeight descriptor 
   private PropertyDescriptor createGridHeightDescriptor() {
      PropertyDescriptor pd = null;

      try {
         Class[] params = {
            Integer.TYPE
         };
         Method s = (ideObjClass==null? ideObjClass = classForName("jbc.ide.IdeObj") : ideObjClass).getMethod("setGridHeight", params);
         Method g = (ideObjClass==null? ideObjClass = classForName("jbc.ide.IdeObj") : ideObjClass).getMethod("getGridHeight", null);
         pd = new PropertyDescriptor("Ide-GridHeight", g, s);
         pd.setDisplayName("Grid Height - Cell(s)");
      }
      catch (Throwable t) {
         t.printStackTrace();
      }
      return pd;
   }

}
