/*
 * A ContentObserver that, on any change, clears the cache's stored values while holding the cache
 * lock. It then notifies each registered listener while holding the cache's own monitor.
 */
package app.measurement;

import android.database.ContentObserver;

import com.google.android.gms.internal.measurement.f_2;

import java.util.Iterator;

public final class SettingsObserver extends ContentObserver {
  public final SettingsCache cache;

  public SettingsObserver(SettingsCache cache) {
    super(null);
    this.cache = cache;
  }

  @Override
  public final void onChange(boolean selfChange) {
    // Clearing under cache.lock keeps this write in step with other code that uses that lock.
    synchronized (this.cache.lock) {
      this.cache.cachedValues = null;
      f_2.h.incrementAndGet();
    }
    // Listeners run inside synchronized(cache), so a slow listener holds up any other user of that
    // monitor.
    synchronized (this.cache) {
      Iterator it = this.cache.listeners.iterator();
      while (it.hasNext()) {
        ((SettingsChangeListener) it.next()).onSettingsChanged();
      }
    }
  }
}
