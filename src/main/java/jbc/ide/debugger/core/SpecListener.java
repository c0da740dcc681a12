package jbc.ide.debugger.core;

/**
 * Told about the request specs: set (resolved at once), deferred until their class is prepared,
 * resolved later, deleted, or failed to resolve.
 */
public interface SpecListener {

    public void breakpointSet(SpecEvent e);

    public void breakpointDeferred(SpecEvent e);

    public void breakpointDeleted(SpecEvent e);

    public void breakpointResolved(SpecEvent e);

    public void breakpointError(SpecErrorEvent e);

    public void watchpointSet(SpecEvent e);

    public void watchpointDeferred(SpecEvent e);

    public void watchpointDeleted(SpecEvent e);

    public void watchpointResolved(SpecEvent e);

    public void watchpointError(SpecErrorEvent e);

    public void exceptionInterceptSet(SpecEvent e);

    public void exceptionInterceptDeferred(SpecEvent e);

    public void exceptionInterceptDeleted(SpecEvent e);

    public void exceptionInterceptResolved(SpecEvent e);

    public void exceptionInterceptError(SpecErrorEvent e);
}
