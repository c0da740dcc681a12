package jbc.ide;

/**
 * Implements handling of <code>javax.swing.JOptionPane</code> component.<br>
 * <br>
 * <code>Message</code> property containts option pane text.<br>
 */
public class IdeBeanJOptionPane extends IdeBean {

    static Class jOptionPaneClass;

    /**
     * Creates and intialize new class instance.
     */
    public IdeBeanJOptionPane() {
        setGuiClass(jOptionPaneClass == null ? (jOptionPaneClass = classForName("javax.swing.JOptionPane")) : jOptionPaneClass);
    }

    /** 
     * Generates text for localization file.
     */
    public void generateLocalize(StringBuffer sb) {
        // The message must be a String. It is written as a line "<name>_message=<text>". Nothing
        // is written when it is null.
        String message = (String) getPropertyValue("message");
        if (message != null) {
            // escape the text so it stays on one line: no carriage returns, as in the generated code
            message = message.replace("\\", "\\\\").replace("\r", "").replace("\n", "\\n");
            sb.append(getName() + "_message");
            sb.append("=");
            sb.append(message);
            newLine(sb);
        }
        
    }

    public boolean generatePropertyCode(PropertyValue prop, StringBuffer sb, boolean local) {
        String propName = prop.getPropertyName();
        // The message is written here. All other properties use the default generation.
        if (propName.equals("message")) {
            
            String message = getPropertyValue("message").toString();
            // escape the message for the generated string literal: one line, no carriage returns
            message = message.replace("\\", "\\\\").replace("\"", "\\\"").replace("\r", "").replace("\n", "\\n");
            String prefix = "";
            String postfix = "";

            // The key "<name>_message" matches the one written by generateLocalize, and the stored
            // text is passed as the second argument. Example: name pane1 and message Hi give
            // self.setMessage(getLocalizeString("pane1_message","Hi"));
            if (local) {
                // Localizable string.
                prefix = "getLocalizeString(";
                postfix = ")";
                prefix = prefix + "\"" + getName() + "_message" + "\"" + ",";
                sb.append("self.setMessage(" + prefix + "\"" + message + "\"" + postfix + ");");
            } else {
                sb.append("self.setMessage(\"" + message + "\");");
            }
            newLine(sb);
            
            return false;
        } else {
            return super.generatePropertyCode(prop, sb, local);
        }
    }

    static Class classForName(String name) {
        try {
            return Class.forName(name);
        } catch (ClassNotFoundException e) {
            throw new NoClassDefFoundError(e.getMessage());
        }
    }

}
