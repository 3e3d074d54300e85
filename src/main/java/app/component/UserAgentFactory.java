package app.component;

import inject.ComponentContainer;
import inject.ComponentFactory;
import inject.ComponentRuntime;

import java.util.Set;

public final class UserAgentFactory implements ComponentFactory {
    public static final UserAgentFactory INSTANCE = new UserAgentFactory();

    @Override
    public final Object create(ComponentContainer componentContainer) {
      Set<LibraryVersion> componentsOfType =
          ((ComponentRuntime) componentContainer).setOf(LibraryVersion.class);
      // Lazily creates the shared proxy that collects globally registered library versions.
      Delegate publisherProxy = Delegate.instance;
      // Double-checked locking on the volatile field: the second read under the lock keeps two
      // threads from each creating a proxy, so all publishers share one set.
      if (publisherProxy == null) {
        synchronized (Delegate.class) {
          publisherProxy = Delegate.instance;
          if (publisherProxy == null) {
            publisherProxy = new Delegate(0);
            Delegate.instance = publisherProxy;
          }
        }
      }
      return new UserAgentPublisher(componentsOfType, publisherProxy);
    }
  }
