/*
 * Builds the user-agent publisher from two sources: every LibraryVersion registered in the
 * container's set, and one process-wide GlobalLibraryVersionRegistrar that is created on first use
 * and shared by later calls. INSTANCE is a single reusable factory with no state.
 */
package app.component;

import com.google.firebase.components.ComponentContainer;
import com.google.firebase.components.ComponentFactory;
import com.google.firebase.components.ComponentRuntime;

import java.util.Set;

public final class UserAgentFactory implements ComponentFactory {
    public static final UserAgentFactory INSTANCE = new UserAgentFactory();

    @Override
    public final Object create(ComponentContainer componentContainer) {
      Set<LibraryVersion> componentsOfType =
          ((ComponentRuntime) componentContainer).setOf(LibraryVersion.class);
      // Lazily creates the shared proxy that collects globally registered library versions.
      GlobalLibraryVersionRegistrar publisherProxy = GlobalLibraryVersionRegistrar.instance;
      if (publisherProxy == null) {
        synchronized (GlobalLibraryVersionRegistrar.class) {
          // The field is read again under the class lock because another thread may have created
          // the registrar after the first check; without this second check two registrars could be
          // made and one overwritten.
          publisherProxy = GlobalLibraryVersionRegistrar.instance;
          if (publisherProxy == null) {
            publisherProxy = new GlobalLibraryVersionRegistrar();
            GlobalLibraryVersionRegistrar.instance = publisherProxy;
          }
        }
      }
      return new UserAgentPublisher(componentsOfType, publisherProxy);
    }
  }
