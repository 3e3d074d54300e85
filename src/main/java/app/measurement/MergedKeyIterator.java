/*
 * Walks two key iterators in turn and wraps each key as a StringValue: first every integer key,
 * converted to text, then every string key.
 */
package app.measurement;

import java.util.Iterator;
import java.util.NoSuchElementException;

public final class MergedKeyIterator implements Iterator {
  public final Iterator intKeys;
  public final Iterator stringKeys;

  public MergedKeyIterator(Iterator intKeys, Iterator stringKeys) {
    this.intKeys = intKeys;
    this.stringKeys = stringKeys;
  }

  @Override
  public final boolean hasNext() {
    return this.intKeys.hasNext() || this.stringKeys.hasNext();
  }

  @Override
  public final Object next() {
    // intKeys is drained before stringKeys is read, so an integer key 7 comes out as StringValue
    // "7" ahead of any string key.
    if (this.intKeys.hasNext()) {
      return new StringValue(((Integer) this.intKeys.next()).toString());
    } else {
      if (this.stringKeys.hasNext()) {
        return new StringValue((String) this.stringKeys.next());
      } else {
        // When both iterators are exhausted, this throws as the Iterator contract requires.
        throw new NoSuchElementException();
      }
    }
  }
}
