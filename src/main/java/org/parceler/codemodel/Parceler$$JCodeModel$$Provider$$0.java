/*
 * Supplies the JCodeModel held in the code-generation scope. get looks up the scope registered for
 * CodeGenerationScope and asks it for the object under the JCodeModel key, passing an unscoped
 * provider as the locator.
 */
package org.parceler.codemodel;

import org.parceler.javaxinject.Provider;
import org.parceler.transfuse.CodeGenerationScope;
import org.parceler.transfuse.scope.Scope;
import org.parceler.transfuse.scope.ScopeKey;
import org.parceler.transfuse.scope.Scopes;

public class Parceler$$JCodeModel$$Provider$$0 implements Provider<JCodeModel>{
  private Scopes scopes;

  public Parceler$$JCodeModel$$Provider$$0(Scopes scopes){
    this.scopes =scopes;
  }

  public JCodeModel get(){
    // A new locator is created on every call; get only hands it to the scope and never calls it
    // directly.
    Parceler$$JCodeModel$$UnscopedProvider$$0 locator = new Parceler$$JCodeModel$$UnscopedProvider$$0(scopes);
    Scope scope = scopes.getScope(CodeGenerationScope.class);
    JCodeModel nested = ((JCodeModel)scope.getScopedObject(ScopeKey.get(JCodeModel.class, "org.parceler.codemodel.JCodeModel"), locator));
    return nested;
  }
};
