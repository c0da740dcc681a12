/*
 * Extends Hashtable so that keys() and elements() enumerate cached vectors built by
 * VectorSorter.sortObjects, keys in their toString() forms. Each cache is built on first request
 * and reused until a change makes it stale: put drops the value cache, and the key cache too when
 * the key is new; remove edits both caches in place; clear drops both. A clone starts with no
 * caches.
 */
package jbc.ide;

import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Map;
import java.util.Vector;

class OrderedHashtable extends Hashtable {
  Vector cachedValues = null;
  Vector cachedKeys = null;

  public OrderedHashtable(int initialCapacity, float loadFactor) {
    super(initialCapacity, loadFactor);
  }

  public OrderedHashtable(int initialCapacity) {
    super(initialCapacity);
  }

  public OrderedHashtable() {
  }

  public OrderedHashtable(Map map) {
    super(map);
  }

  /**
   * Callers get strings back rather than the original key objects.
   */
  public synchronized Enumeration keys() {
    if (cachedKeys == null) {
      String[] strings = new String[size()];
      int index = 0;
      for (Enumeration enumeration = super.keys(); enumeration.hasMoreElements();)
        strings[index++] = enumeration.nextElement().toString();
      cachedKeys = new VectorSorter().sortObjects(strings);
    }
    return cachedKeys.elements();
  }

  public synchronized Enumeration elements() {
    if (cachedValues == null) {
      Object[] objects = new Object[size()];
      int index = 0;
      // Values are collected through the keys and sorted among themselves, so their order need not
      // match that of keys().
      for (Enumeration enumeration = super.keys(); enumeration.hasMoreElements();)
        objects[index++] = get(enumeration.nextElement());
      cachedValues = new VectorSorter().sortObjects(objects);
    }
    return cachedValues.elements();
  }

  public synchronized Object put(Object key, Object value) {
    Object previous = super.put(key, value);
    // A newly added key drops both caches. Putting over an existing key drops only the cached
    // values.
    cachedValues = null;
    // Hashtable refuses null values, so a null previous means the key was new.
    if (previous == null) {
      cachedKeys = null;
    }
    return previous;
  }

  public synchronized Object remove(Object key) {
    Object removed = super.remove(key);
    // Vector.remove drops the first equal element; the key cache holds strings, hence
    // key.toString().
    if (removed != null) {
      if (cachedValues != null)
        cachedValues.remove(removed);
      if (cachedKeys != null)
        cachedKeys.remove(key.toString());
    }
    return removed;
  }

  public synchronized void clear() {
    super.clear();
    cachedValues = null;
    cachedKeys = null;
  }

  public synchronized Object clone() {
    // Hashtable.clone copies fields shallowly, so without this the copy would share cache vectors
    // with the original.
    OrderedHashtable orderedhashtable = (OrderedHashtable) super.clone();
    orderedhashtable.cachedValues = null;
    orderedhashtable.cachedKeys = null;
    return orderedhashtable;
  }
}
