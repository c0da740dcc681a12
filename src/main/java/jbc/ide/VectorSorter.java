/*
 * Sorts hashtable keys, vectors and arrays, bean descriptors included, and returns the result as a
 * new Vector. Every public method ends in one bubble sort driven by a comparator: toString order,
 * ascending or descending, by default, or display name for descriptors. Array arguments are sorted
 * in place before being copied out.
 */
package jbc.ide;

import java.beans.FeatureDescriptor;
import java.beans.PropertyDescriptor;
import java.util.Comparator;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

class VectorSorter {

	private Vector toVector(Object[] items) {
		Vector v = new Vector();
		int i = 0;
		while(i < items.length) {
			v.addElement(items[i]);
			i += 1;
		}
		return v;
	}

	public Vector sortedKeys(Hashtable keys) {
		return sortedKeys(keys, new ToStringAscComparator());
	}

	/**
	 * Keys are copied into an array sized by keys.size() first, so the table itself is left
	 * untouched.
	 */
	public Vector sortedKeys(Hashtable keys, Comparator comparator) {
		Object[] items = new Object[keys.size()];
		int i = 0;
		Enumeration e = keys.keys();
		while (e.hasMoreElements()) {
			items[i++] = e.nextElement();
		}
		return(bubbleSort(items, comparator));
	}

	public Vector sorted(Vector v) {
		return sorted(v, new ToStringAscComparator());
	}

	public Vector sorted(Vector v, boolean ascending) {
		if (ascending)
			return sorted(v, new ToStringAscComparator());
		else
			return sorted(v, new ToStringDescComparator());
	}

	/**
	 * Works on a copy of the elements, so v keeps its original order.
	 */
	public Vector sorted(Vector v, Comparator comparator) {
		Object[] objects = new Object[v.size()];
		int i = 0;
		Enumeration e = v.elements();
		while (e.hasMoreElements()) {
			objects[i++] = e.nextElement();
		}
		return(bubbleSort(objects, comparator));
	}

	public Vector sortFeatures(FeatureDescriptor[] fd) {
		return sortFeatures(fd, new FeatureNameComparator());
	}

	public Vector sortFeatures(FeatureDescriptor[] fd, Comparator comparator) {
		return(bubbleSort(fd, comparator));
	}

	public Vector sortProperties(PropertyDescriptor[] pd) {
		return sortProperties(pd, new PropertyNameComparator());
	}

	/**
	 * The pd array itself is reordered, since the sort swaps its entries in place.
	 */
	public Vector sortProperties(PropertyDescriptor[] pd, Comparator comparator) {
		return(bubbleSort(pd, comparator));
	}

	public Vector sortObjects(Object[] objects) {
		return sortObjects(objects, new ToStringAscComparator());
	}

	public Vector sortObjects(Object[] objects, Comparator comparator) {
		return(bubbleSort(objects, comparator));
	}

	/**
	 * Each pass moves the largest remaining item up to index k and stops early after a pass with
	 * no swap; equal items are never swapped, so ties keep their input order. Example: [c, a, b]
	 * becomes [a, b, c] on the k=2 pass, and the swap-free k=1 pass returns.
	 */
	private Vector bubbleSort(Object[] a, Comparator cp) {
		int k;
		boolean sorted = true;
		if (a == null || a.length < 1)
			return new Vector(); // empty vector
		else if (a.length < 2)
			return toVector(a);

		k = a.length;
		while (--k >= 0) {
			sorted = true;
			for (int j = 0; j < k; j++) {
				if (cp.compare(a[j], a[j + 1]) > 0) {
					// swap the values at j and j+1
					Object temp = a[j];
					a[j] = a[j + 1];
					a[j + 1] = temp;
					sorted = false;
				}
			}
			if (sorted)
				return toVector(a);
		}
		return toVector(a);
	}

	private class ToStringAscComparator implements Comparator {
		public int compare(Object o1, Object o2) {
			return( o1.toString().compareTo(o2.toString()));
		}
	}

	private class ToStringDescComparator implements Comparator {
		public int compare(Object o1, Object o2) {
			// Negating the ascending result reverses the order, while equal strings still compare
			// as 0.
			return( -(o1.toString().compareTo(o2.toString())));
		}
	}

	private class FeatureNameComparator implements Comparator {
		public int compare(Object o1, Object o2) {
			// Both arguments are cast, so every item sorted with this comparator must be a
			// FeatureDescriptor.
			FeatureDescriptor fd1 = (FeatureDescriptor)o1;
			FeatureDescriptor fd2 = (FeatureDescriptor)o2;
			return( fd1.getDisplayName().compareTo(fd2.getDisplayName()));
		}
	}

	private class PropertyNameComparator implements Comparator {
		public int compare(Object o1, Object o2) {
			PropertyDescriptor pd1 = (PropertyDescriptor)o1;
			PropertyDescriptor pd2 = (PropertyDescriptor)o2;
			return( pd1.getDisplayName().compareTo(pd2.getDisplayName()));
		}
	}

}
