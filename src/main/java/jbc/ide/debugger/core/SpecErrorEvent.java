package jbc.ide.debugger.core;

/**
 * A spec that could not be resolved (no code at the line, no such field); it has been dropped.
 */
public class SpecErrorEvent extends SpecEvent {

    public SpecErrorEvent(Object source, RequestSpec spec) {
        super(source, spec);
    }
}
