package jbc.ide.debugger.ui;

/**
 * Implemented by components that refresh their display on debugger events.
 */
public interface RefreshListener
{
    /**
     * Called when a refresh of all necessary data is desired.
     * 
     * @param event
     *            the data the refresh was called with
     */
    public void onRefresh(DebugEvent event);
}
