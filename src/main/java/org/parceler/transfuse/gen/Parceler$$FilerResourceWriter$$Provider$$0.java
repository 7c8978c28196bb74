/*
 * Supplies a new FilerResourceWriter on every get. The writer wraps the Filer held in the
 * Singleton scope under the Filer key, with the unscoped Filer provider passed as locator. Only
 * that Filer lookup goes through a scope; the writer itself is not scoped.
 */
package org.parceler.transfuse.gen;

import javax.annotation.processing.Filer;

import org.parceler.javaxannotation.processing.Parceler$$Filer$$UnscopedProvider$$0;
import org.parceler.javaxinject.Provider;
import org.parceler.javaxinject.Singleton;
import org.parceler.transfuse.scope.Scope;
import org.parceler.transfuse.scope.ScopeKey;
import org.parceler.transfuse.scope.Scopes;

public class Parceler$$FilerResourceWriter$$Provider$$0 implements Provider<FilerResourceWriter>{
  private Scopes scopes;

  public Parceler$$FilerResourceWriter$$Provider$$0(Scopes scopes){
    this.scopes =scopes;
  }

  public FilerResourceWriter get(){
    Parceler$$Filer$$UnscopedProvider$$0 locator = new Parceler$$Filer$$UnscopedProvider$$0(scopes);
    Scope scope = scopes.getScope(Singleton.class);
    Filer nested = ((Filer)scope.getScopedObject(ScopeKey.get(Filer.class, "javax.annotation.processing.Filer"), locator));
    return new FilerResourceWriter(nested);
  }
};
