/*
 * Shows the threads of a debugged VM as a JTree nested by thread group, and sends a "thread"
 * command when a thread leaf is clicked. ThreadTreeListener is the only writer of the tree. Thread
 * start and death events add or remove one node through the root, sessionInterrupted loads every
 * current thread, and sessionEnded and onClassPrepare replace the root, the model and threadPaths
 * together. threadPaths links adding to removal: removal follows the name path stored when the
 * thread was added.
 */
package jbc.ide.debugger.ui;

import com.sun.jdi.ThreadGroupReference;
import com.sun.jdi.ThreadReference;
import com.sun.jdi.VMDisconnectedException;

import java.awt.BorderLayout;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.util.ArrayList;
import java.util.EventObject;
import java.util.HashMap;
import java.util.List;

import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTabbedPane;
import javax.swing.JTree;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeModel;
import javax.swing.tree.TreePath;

import jbc.ide.debugger.event.ClassPrepareEvent;
import jbc.ide.debugger.event.ThreadDiedEvent;
import jbc.ide.debugger.event.ThreadStartedEvent;
import jbc.ide.debugger.event.VmEventAdapter;
import jbc.ide.debugger.event.VmEventListener;
import jbc.ide.debugger.core.DebugContext;
import jbc.ide.debugger.core.VmStateException;
import jbc.ide.debugger.core.SessionListener;

// : ThreadTreePanel

public class ThreadTreePanel extends JPanel
	implements MouseListener
{

	private DebugManager  context;
	private	DebugContext  vmSession;
	private	FrameStack  eventHub;
	private	ValueHolder  stepController;
	private	DebugController  debugWindow;

	private JTree tree;
	private DefaultTreeModel model;
	private ThreadNode root;

	private ClassPath detailPanel;
	private CommandDispatcher statusBar;

	private static String ROOT_LABEL = "THREADS";
	/**
	 * Maps each added ThreadReference to its list of names, from the top-level group down to the
	 * thread name. A non-null entry marks a thread as already in the tree, and removeThread walks
	 * the stored list rather than querying the VM again.
	 */
	HashMap threadPaths = new HashMap();

	public ThreadTreePanel(DebugManager ctx)
	{
		super(new BorderLayout());

		context = ctx;
		vmSession = context.getSession();
		eventHub = context.getFrameTracker();
		debugWindow = context.getStepper();

		statusBar = new CommandDispatcher(context);

		root = createRootNode(ROOT_LABEL);
		model = new DefaultTreeModel(root);
		// Setting the line style after super.updateUI makes it apply again each time the UI
		// delegate is reinstalled, for example after a look-and-feel change.
		tree = new JTree(model) { public final void updateUI()
			{
				super.updateUI();
				putClientProperty("JTree.lineStyle", "Angled");
			}
		};
		tree.setSelectionModel(new RowSelectionModel());

		tree.addMouseListener(this);
		add((new JScrollPane(tree)));

		// One listener object takes VM events, session events and refresh events, so all tree
		// updates go through the same root, model and map fields.
		ThreadTreeListener listener = new ThreadTreeListener();
		vmSession.addVmEventListener(listener);
		vmSession.addSessionListener(listener);
		debugWindow.addRefreshListener(listener);
	} // end method

	public void mouseClicked(MouseEvent e)
	{
	}
	public void mouseEntered(MouseEvent e)
	{
	}
	public void mouseExited(MouseEvent e)
	{
	}
	public final void mousePressed(MouseEvent e)
	{
	}

	public void mouseReleased(MouseEvent e)
	{
		int row = tree.getRowForLocation(e.getX(), e.getY());
		TreePath path = tree.getPathForLocation(
			e.getX(),
			e.getY());
		// A row of -1 means the release was not over any row, and path would then be null, so
		// returning here keeps the cast below from failing.
		if (row == -1)
			return;

		if (e.getClickCount() == 1)
		{
			// mouse was clicked (released) once

			ThreadNode selection = (ThreadNode)path.getLastPathComponent();
			// Only thread nodes are leaves (see isLeaf), so releases on group nodes change neither
			// the selection nor the debugger.
			if (selection.isLeaf())
			{
				tree.setSelectionPath(path);

				// The controller component's parent is cast to JTabbedPane, and its tab is brought
				// forward before the command runs.
				JTabbedPane stackTabs = (JTabbedPane)(context.getController()).getParent();
				stackTabs.setSelectedComponent(context.getController());

				// For a thread named main with uniqueID 26, the command sent is: thread 1a
				// ("main").
				statusBar.execute("thread " + selection.getIdString()
					+"  (\"" + selection.getName() + "\")");

			} // entd if selection.isLeaf()
		} // end if clickCount  = 1;
	} // end method


	/**
	 * Names are prepended, so the result reads outermost first. A thread worker in group pool,
	 * under main, under system, gives [system, main, pool, worker]. The loop stops when parent()
	 * returns null above the top-level group.
	 */
	private List pathOf(ThreadReference thread)
	{ 
		ArrayList list =  new ArrayList();
		list.add(0, thread.name());
		ThreadGroupReference ownerGroup = thread.threadGroup();
		for (ThreadGroupReference group = ownerGroup ;
				  true;
				  group = group.parent()) {
			if (group == null) {
				break;
			}
			list.add(0,  group.name());
		} // end for
		return list;
		}

	ThreadNode createRootNode(String label)
	{ 
		return new ThreadNode(this, label, null);
	}

	static class ThreadNode extends DefaultMutableTreeNode
	{
		String name; // thread or thread group name
		ThreadReference thread; // provided by constructors
		long uniqueId;
		String label;
		private final ThreadTreePanel panel;

		ThreadNode(ThreadTreePanel panel, String name, ThreadReference thread)
		{
			this.panel = panel;
			if (name == null)
				name = "<unnamed>";
			this.name = name;
			this.thread = thread; 

			if (thread == null) {
				// Group nodes and the root have no thread, so -1 is their id and their label is
				// the bare name.
				uniqueId = -1; // assume threadID is never -1;
				label = name;
			}
			else {
				uniqueId = thread.uniqueID();
				// uniqueID 26 on a thread named main gives the label "main (1a)".
				label = name + " (" +  Long.toHexString(uniqueId) + ")" ;
			} // end if
		} 

		public String toString()
		{
			return label;
		}

		// : getter  methods ******************************************************
		public String getName()
		{
			return name;
		}

		public ThreadReference getThread()
		{
			return thread;
		}

		public String getIdString()
		{
			return ("") + Long.toHexString(uniqueId); 
		}

		private boolean isThreadGroup()
		{
			return thread == null;
		}

		public boolean isLeaf()
		{
			return !isThreadGroup();
		}

		// : thread/threadGroup adders and deleters ******************************
		public void addThread(ThreadReference thread)
		{
			if (panel.threadPaths.get(thread) == null) { // not in tree already
				try {
					List path = panel.pathOf(thread);
					// The map entry is written before the nodes are inserted. Any failure while
					// inserting is rethrown as a RuntimeException. A VM disconnect while pathOf
					// reads names is caught by the outer handler and skips the thread.
					try {
						panel.threadPaths.put(thread, path);
						insertPath(path, thread);
						} catch (Throwable t) {
						throw new RuntimeException("ThreadTree corrupted");
						}
					}
				catch(VMDisconnectedException exc) {
					// ignore rather than checking validity of thread
				}
			} // end if
		}


		/**
		 * Each element except the last names a group node, found or created under this node, and
		 * the call recurses with the rest of the list. The last element becomes the thread leaf.
		 */
		private void insertPath(List theList, ThreadReference thread)
		{
			int len = theList.size();
			if (len == 0)
				return; // it cannot be empty

			if (len == 1) {
				String leafName =  (String)theList.get(0);
				ThreadNode leaf= findOrAddChild(leafName,  thread);
			}
			else {
				String childName =  (String)theList.get(0);
				List rest = theList.subList(1, len);
				ThreadNode child = findOrAddChild(childName, null);
				child.insertPath(rest, thread);
			} // end if
		}


		/**
		 * Children stay sorted by String.compareTo. The scan inserts before the first child with a
		 * greater name. A group lookup (thread null) reuses a child with the same name. A thread
		 * never matches, so two threads with the same name both get nodes, the newer one after its
		 * equals. Inserting through the model fires the events the JTree needs to redraw.
		 */
		private ThreadNode findOrAddChild(String childName, ThreadReference thread)
		{
			int i = 0, direction = 0;
			ThreadNode child;

			final int childCount = getChildCount();

			for (i = 0; i < childCount; i++) {
				child = (ThreadNode)getChildAt(i);
				direction = childName.compareTo(child.getName());

				if (direction == 0 && thread == null)
					return child;
				if (direction < 0) {
					// wanted node sorts before this child.  Insert new one before it
					child = new ThreadNode(panel, childName, thread);
					panel.model.insertNodeInto(child, this, i);
					return child;
				} // end if
			} //  end for

			child = new ThreadNode(panel, childName, thread);

			// insert into end since it was greater than all others
			panel.model.insertNodeInto(child, this, getChildCount());
			return child;
		}

		public void removeThread(ThreadReference thread)
		{
				// Threads never added have no stored path and are ignored.
				List path = (List)panel.threadPaths.get(thread);
				if (path != null) {
				  removePath(path, thread);
				  }
				}

		private void removePath(List theList, ThreadReference thread)
		{
			int len = theList.size();
			if (len == 0)
				return; // it cannot be empty

			if (len == 1) {
				String leafName =  (String)theList.get(0);
				ThreadNode leaf= findThreadChild(thread, leafName);
				panel.model.removeNodeFromParent(leaf);
			}
			else {
				String childName =  (String)theList.get(0);
				List rest = theList.subList(1, len);
				ThreadNode child = findChildByName(childName);
				child.removePath(rest, thread);
				// Once the recursive call has removed the thread, a group left without children is
				// removed too, so empty groups disappear from the bottom up.
				if (child.isThreadGroup() && child.getChildCount() < 1) {
					panel.model.removeNodeFromParent(child);
				}
			} // end if
		}

		/**
		 * The match is by reference identity. The name check fails loudly if the stored path
		 * disagrees with the node that holds the thread.
		 */
		private ThreadNode findThreadChild(ThreadReference thread, String name)
		{
			int i = 0;
			ThreadNode child;

			final int childCount = getChildCount();
			
			for (i = 0; i < childCount; i++) {
				child = (ThreadNode)getChildAt(i);
				if (child.getThread() == thread) {
					if (name.equals(child.getName()))
						return child;
					throw new RuntimeException("name mismatch");
				} // end if
			} //  end for
			throw new RuntimeException("not found");
		}


		private ThreadNode findChildByName(String childName)
		{
			int i = 0;
			ThreadNode child;

			final int childCount = getChildCount();
			
			for (i = 0; i < childCount; i++) {
				child = (ThreadNode) getChildAt(i);
				if (childName.equals(child.getName())) { return child; }
			} //  end for

			throw new RuntimeException("not found");
		}
	}


	// : ThreadTreeListener
	private class ThreadTreeListener extends VmEventAdapter
			implements VmEventListener, SessionListener,  RefreshListener
	{

		public void onRefresh(DebugEvent e) 
		{
			e.getIndex();
			e.getInfo();
			if (e.isEnabled())
			{
			
			}
		} // end method
		
		/**
		 * Calling this again adds no duplicates because addThread skips threads already in
		 * threadPaths. On disconnect or a state error the tree is left as it is.
		 */
		public void sessionInterrupted(EventObject e) { try {
			List<ThreadReference> l = vmSession.getThreads();
			for (ThreadReference thread : l) {
			  root.addThread(thread);
			  }
			} catch (VMDisconnectedException exc) {
			} catch (VmStateException exc) {
			}
			}

		public void sessionEnded(EventObject e) 
		{
			// The root, the model and the map are replaced together. The JTree gets the new model
			// so the old nodes vanish. Resetting the map lets threads from the old tree be added
			// again, since addThread skips any thread still present as a key.
			root = createRootNode(ROOT_LABEL);
			model = new DefaultTreeModel(root);
			tree.setModel(model);
			threadPaths = new HashMap();
		} // end method

		public void onResume(EventObject e)
		{
		} 

		
		public void onStep(EventObject e) { }

		public void onThreadStart(ThreadStartedEvent e) {
			root.addThread(e.getThread());
			}

		public void onThreadDeath(ThreadDiedEvent e) {
			root.removeThread(e.getThread());
			}

		public void onClassPrepare(ClassPrepareEvent e)
		{
			// Same full reset as sessionEnded.
			root = createRootNode(ROOT_LABEL);
			model = new DefaultTreeModel(root);
			tree.setModel(model);
			threadPaths = new HashMap();
		} // end method

	} // end class ThreadTreeListener

} // class ThreadTreePanel
