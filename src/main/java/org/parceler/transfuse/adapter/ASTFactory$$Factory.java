/*
 * Builds AST adapter objects and wires their collaborators by hand. Each build method creates
 * fresh proxies and constructs the objects that hold them. Only afterwards does it load the
 * proxies with an ASTElementFactory provider, so the proxies are still empty while those objects
 * are built. The no-argument constructor takes its Scopes from
 * Transfuse$$ScopesUtil.getInstance(). The two providers are created once per factory instance
 * from the same scopes.
 */
package org.parceler.transfuse.adapter;

import javax.lang.model.element.AnnotationMirror;
import javax.lang.model.type.DeclaredType;

import javax_.inject.Parceler$$Provider$$VProxy$$0;

import org.parceler.transfuse.Transfuse$$ScopesUtil;
import org.parceler.transfuse.adapter.element.ASTElementAnnotation;
import org.parceler.transfuse.adapter.element.ASTTypeBuilderVisitor;
import org.parceler.transfuse.adapter.element.ElementConverterFactory;
import org.parceler.transfuse.adapter.element.LazyElementParameterBuilder;
import org.parceler.transfuse.adapter.element.Parceler$$ASTElementFactory$$Provider$$0;
import org.parceler.transfuse.scope.Scopes;

public class ASTFactory$$Factory implements ASTFactory {
  private Scopes scopes;
  /**
   * Two providers built from the same scopes: the first serves buildASTElementAnnotation and the
   * second serves buildParameterBuilder.
   */
  private Parceler$$ASTElementFactory$$Provider$$0 astElementFactoryProvider1;
  private Parceler$$ASTElementFactory$$Provider$$0 astElementFactoryProvider2;

  public ASTFactory$$Factory(Scopes scopes){
    this.scopes =scopes;
    this.astElementFactoryProvider1 = new Parceler$$ASTElementFactory$$Provider$$0(this.scopes);
    this.astElementFactoryProvider2 = new Parceler$$ASTElementFactory$$Provider$$0(this.scopes);
  }

  public ASTFactory$$Factory() {
    this(Transfuse$$ScopesUtil.getInstance());
  }

  public ASTElementAnnotation buildASTElementAnnotation(AnnotationMirror as, ASTType astType){
    Parceler$$Provider$$VProxy$$0 visitorProviderProxy1 = new Parceler$$Provider$$VProxy$$0();
    ASTTypeBuilderVisitor visitor = new ASTTypeBuilderVisitor(visitorProviderProxy1);
    Parceler$$Provider$$VProxy$$0 astElementFactoryProviderProxy1 = new Parceler$$Provider$$VProxy$$0();
    // The converter factory gets a new ASTFactory$$Factory that shares this.scopes, so every
    // annotation build also creates another factory with its own two providers.
    ElementConverterFactory elementConverterFactory = new ElementConverterFactory(visitor, astElementFactoryProviderProxy1, new ASTFactory$$Factory(this.scopes));
    ASTElementAnnotation astElementAnnotation = new ASTElementAnnotation(as, astType, elementConverterFactory);
    // Both proxies are loaded with astElementFactoryProvider1, and only after the visitor and
    // converter factory already hold references to them.
    visitorProviderProxy1.load(astElementFactoryProvider1);
    astElementFactoryProviderProxy1.load(astElementFactoryProvider1);
    return astElementAnnotation;
  }

  public LazyElementParameterBuilder buildParameterBuilder(DeclaredType declaredType) {
    Parceler$$Provider$$VProxy$$0 visitorProviderProxy2 = new Parceler$$Provider$$VProxy$$0();
    ASTTypeBuilderVisitor visitor = new ASTTypeBuilderVisitor(visitorProviderProxy2);
    LazyElementParameterBuilder lazyElementParameterBuilder = new LazyElementParameterBuilder(declaredType, visitor);
    // As in the annotation path, the proxy is loaded after the visitor and builder that reference
    // it have been constructed; this path uses astElementFactoryProvider2.
    visitorProviderProxy2.load(astElementFactoryProvider2);
    return lazyElementParameterBuilder;
  }

  public ASTGenericTypeWrapper buildGenericTypeWrapper(ASTType type, LazyTypeParameterBuilder lazyTypeParameterBuilder){
    return new ASTGenericTypeWrapper(type, lazyTypeParameterBuilder);
  }

}
