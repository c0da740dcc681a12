package jbc.ide.debugger.ui;

/**
 * Callback interface: each implementer receives a SimpleEvent through onEvent.
 */
public interface StepListener {
    public void onEvent(SimpleEvent e);

}
