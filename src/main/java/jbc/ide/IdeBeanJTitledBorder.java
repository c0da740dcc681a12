package jbc.ide;

/**
 * A JPanel that starts with a TitledBorder: dropped from the palette, it gets a titled border
 * child, which IdeObj composes into the panel's border.
 */
public class IdeBeanJTitledBorder extends IdeBeanJPanel {

	/**
	 * called when dropped into the tree
	 *
	 * @param inTree[in] - attaching to a parent
	 */
	public void dropped(boolean inTree) {
		// Only a panel dropped from the palette gets its starting border.
		if (inTree) {
			IdeObj child = new IdeBorderTitledBorder();
			attachChild(getOwner().copyObject(child, this, 0, 0));
		}
	}

}
