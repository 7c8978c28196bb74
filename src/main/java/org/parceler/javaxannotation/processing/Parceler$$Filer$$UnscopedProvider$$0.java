/*
 * Produces the annotation-processing Filer by asking a ParcelerModule for it. get fetches the
 * module and then the ProcessingEnvironment from the Singleton scope. Each is looked up under a
 * key built from its class and fully qualified name, with its own unscoped provider as locator.
 * The environment is then passed to the module's getFiler. This class keeps nothing but the
 * scopes, so each call repeats both lookups.
 */
package org.parceler.javaxannotation.processing;

import javax.annotation.processing.Filer;
import javax.annotation.processing.ProcessingEnvironment;

import org.parceler.internal.Parceler$$ParcelerModule$$UnscopedProvider$$0;
import org.parceler.internal.ParcelerModule;
import org.parceler.javaxinject.Provider;
import org.parceler.javaxinject.Singleton;
import org.parceler.transfuse.scope.Scope;
import org.parceler.transfuse.scope.ScopeKey;
import org.parceler.transfuse.scope.Scopes;

public class Parceler$$Filer$$UnscopedProvider$$0 implements  Provider<Filer> {
  private Scopes scopes;

  public Parceler$$Filer$$UnscopedProvider$$0(Scopes scopes) {
      this.scopes = scopes;
  }

  public Filer get() {
      Parceler$$ParcelerModule$$UnscopedProvider$$0 locator = new Parceler$$ParcelerModule$$UnscopedProvider$$0(scopes);
      Scope scope = scopes.getScope(Singleton.class);
      ParcelerModule nested = ((ParcelerModule) scope.getScopedObject(ScopeKey.get(ParcelerModule.class, "org.parceler.internal.ParcelerModule"), locator));

      Parceler$$ProcessingEnvironment$$UnscopedProvider$$0 environmentLocator = new Parceler$$ProcessingEnvironment$$UnscopedProvider$$0(scopes);
      // This lookup reuses the Singleton scope fetched above; only the key and locator differ from
      // the module lookup.
      ProcessingEnvironment arg1 = ((ProcessingEnvironment) scope.getScopedObject(ScopeKey.get(ProcessingEnvironment.class, "javax.annotation.processing.ProcessingEnvironment"), environmentLocator));
      Filer provided = (Filer) nested.getFiler(arg1);

      return provided;
  }
}
