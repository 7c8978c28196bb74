/*
 * Registry that maps three factory interfaces to builders for their generated implementations. The
 * constructor fills a HashMap once, with entries for ASTFactory, VariableExpressionBuilderFactory
 * and InjectionBuilderContextFactory. get returns that same map. Each nested builder has two
 * routes: get() calls the implementation's no-argument constructor, and get(Scopes) passes the
 * caller's scopes to its scoped constructor.
 */
package org.parceler.transfuse;

import java.util.HashMap;
import java.util.Map;

import org.parceler.transfuse.adapter.ASTFactory;
import org.parceler.transfuse.adapter.ASTFactory$$Factory;
import org.parceler.transfuse.gen.InjectionBuilderContextFactory;
import org.parceler.transfuse.gen.InjectionBuilderContextFactory$$Factory;
import org.parceler.transfuse.gen.variableDecorator.VariableExpressionBuilderFactory;
import org.parceler.transfuse.gen.variableDecorator.VariableExpressionBuilderFactory$$Factory;
import org.parceler.transfuse.scope.Scopes;
import org.parceler.transfuse.util.Repository;

public class Transfuse$$Factories implements Repository<Factories.FactoryBuilder> {
   /**
    * Keyed by the interface class, so a lookup with ASTFactory.class yields the builder that
    * creates ASTFactory$$Factory.
    */
   private final Map<Class, Factories.FactoryBuilder> map = new HashMap<Class, Factories.FactoryBuilder>();

   public Transfuse$$Factories() {
       map.put(org.parceler.transfuse.adapter.ASTFactory.class, new ASTFactory$$0());
       map.put(org.parceler.transfuse.gen.variableDecorator.VariableExpressionBuilderFactory.class, new VariableExpressionBuilderFactory$$0());
       map.put(org.parceler.transfuse.gen.InjectionBuilderContextFactory.class, new InjectionBuilderContextFactory$$0());
   }

   @Override
   public Map<Class, Factories.FactoryBuilder> get() {
       // Returns the live field rather than a copy, so any entry a caller puts or removes is seen
       // by every later caller of this instance.
       return map;
   }

   /**
    * The other two nested builders have the same shape: one no-argument get and one get taking
    * Scopes, each returning a new implementation instance on every call.
    */
   private static final class VariableExpressionBuilderFactory$$0 implements Factories.FactoryBuilder<VariableExpressionBuilderFactory> {

       @Override
       public VariableExpressionBuilderFactory get() {
           return new VariableExpressionBuilderFactory$$Factory();
       }

       @Override
       public VariableExpressionBuilderFactory get(Scopes scopes) {
           return new VariableExpressionBuilderFactory$$Factory(scopes);
       }
   }
   private static final class InjectionBuilderContextFactory$$0 implements Factories.FactoryBuilder<InjectionBuilderContextFactory> {

       @Override
       public InjectionBuilderContextFactory get() {
           return new InjectionBuilderContextFactory$$Factory();
       }

       @Override
       public InjectionBuilderContextFactory get(Scopes scopes) {
           return new InjectionBuilderContextFactory$$Factory(scopes);
       }
   }
   private static final class ASTFactory$$0 implements Factories.FactoryBuilder<ASTFactory> {

       @Override
       public ASTFactory get() {
           return new ASTFactory$$Factory();
       }

       @Override
       public ASTFactory get(Scopes scopes) {
           return new ASTFactory$$Factory(scopes);
       }
   }
}
