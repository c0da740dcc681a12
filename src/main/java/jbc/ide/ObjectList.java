/*
 * Keeps objects in a growable array with an explicit size, supporting shifting insertion,
 * compacting removal and direct setting past the end; insert, set and removeAt treat index -1 as
 * the end of the list.
 */
package jbc.ide;

import java.lang.reflect.Array;

class ObjectList 
{
protected int size;
protected int growStep = 1;
protected Object items[];
ObjectList()
{
  items = new Object[growStep];
  size = 0;
}
protected int indexOf(Object item)
{
  int len = Array.getLength(items);
  for (int i=0; i<len; i++)
    if (items[i] == item) 
      return i;
  return -1;
}
private void ensureCapacity(int count)
{
  int len = Array.getLength(items);
  // Grows to count plus growStep and copies the old items over; for example, count 1 with growStep
  // 1 gives length 2.
  Object[] array = new Object[count + growStep];
  for (int i=0; i<len;)
    array[i] = items[i++];
  items = array;
}
protected int getSize()
{
  return size;
}
protected void removeAt(int index)
{
  // An index past the end, or -1, is clamped to size, so the shift loop does not run and only the
  // last item is cleared.
  if (index > size) 
    index = size;
  if (index == -1) 
    index = size;
  if (size == 0) 
    return;
  --size;
  while (index < size)
    items[index] = items[++index];
  items[size] = null;
}
protected void insert(Object object, int index)
{
  if (index == -1) 
    index = size;
  int len = Array.getLength(items);
  if (++size >= len) 
    ensureCapacity(size);
  if (index < size)
  {
    int i=size;
    while (i > index)
      items[i] = items[--i];
    Array.set(items, index, object);
  }
  else
    set(object, index);
}
protected void set(Object object, int index)
{
  if (index == -1) 
    index = size;
  // Setting past the end grows the array and moves size to index + 1, leaving null gaps; for
  // example, size 2 and set at 5 give size 6 with slots 2 to 4 null.
  if (index >= Array.getLength(items)) 
    ensureCapacity(index);
  Array.set(items, index, object);
  if (index >= size) 
    size = index + 1;
}
protected Object get(int index)
{
  if (index >= size || index == -1) 
    return null;
  return Array.get(items, index);
}
}
