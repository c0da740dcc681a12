/*
 * Repaints a docs editor pane; DocsEditorPane queues it with invokeLater after each page change.
 */
package jbc.ide;

class RepaintRunnable implements Runnable
{
   private final DocsFrame.DocsEditorPane docsEditorPane;
   
   RepaintRunnable(DocsFrame.DocsEditorPane docsEditorPane)
   {
      this.docsEditorPane = docsEditorPane;
   }
   
   public void run()
      {docsEditorPane.repaint();}
}
