package jbc.ide.debugger.ui;

/**
 *
 * The ValueHolder class contains a ClassPath object.
 *
 * @see jbc.ide.debugger.ui.DebugManager
 *
*/
public class ValueHolder {

    private ClassPath value;

    /**
     * Construct a value holder with an empty ClassPath.
     * @param context DebugManager
     */
    public ValueHolder(DebugManager context) {
        // The context argument is not used. The holder always starts from a ClassPath built from
        // an empty string.
        value = new ClassPath("");
    }

    /**
     * Construct a value holder.
     * @param cp ClassPath
     */
    public ValueHolder(ClassPath cp) {
        // Null is stored as given.
        value = cp;
    }

    /**
     * Update holder with a new ClassPath.
     * @param s new ClassPath
     */
    public void setValue(ClassPath s) {
        value = s;
    }

    /**
     * Get the current ClassPath in the holder.
     * @return ClassPath
     */
    public ClassPath getValue() {
        return value;
    }
}
