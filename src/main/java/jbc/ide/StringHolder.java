package jbc.ide;

/**
 * Mutable container for a single string, so that the container can be passed around and its text changed.
 */
class StringHolder {

    StringHolder(String base) {
        text = base;
    }

    /**
     * Read and replaced directly by callers; null when constructed with null.
     */
    String text;
}
