/*
 * Pins keyboard focus on the given panel: it becomes a focus cycle root whose traversal policy
 * answers every query with the panel itself.
 */
package jbc.ide;

import java.awt.Component;
import java.awt.Container;

import javax.swing.LayoutFocusTraversalPolicy;

class FocusRootBinder {

	FocusRootBinder(final IdeObjPanel host) {
		// Being a cycle root makes traversal inside the panel consult the policy below instead of
		// the parent's.
		host.setFocusCycleRoot(true);
		// keep the focus on the host whatever the traversal direction
		host.setFocusTraversalPolicy(
		new LayoutFocusTraversalPolicy() {
			public Component getDefaultComponent(Container container) { return host;
			}
			public Component getComponentAfter(Container container,
				Component component) {
				return host;
			}
			public Component getComponentBefore(Container container,
				Component component) { return host;
			}
			public Component getFirstComponent(Container container) { return host;
			}
			public Component getLastComponent(Container container) { return host;
			}
		}
		);
	}
}
