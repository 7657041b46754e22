/*
 * Builds a ComponentGraph from the Context set on the builder, creating providers and storing them
 * in the graph's fields. Later providers receive earlier ones through their constructors, so the
 * order of steps follows their dependencies. The context provider comes first, and the repository
 * provider is made before the factories that use it. The view-model provider is made last from
 * three factories.
 */
package unnamed;

import android.content.Context;

public final class ComponentGraphBuilder {

    public Context context;

    public ComponentGraph build() {
        final Context context = this.context;
        // build fails with IllegalStateException naming Context when no context has been assigned.
        if (context == null) {
            throw new IllegalStateException(Context.class.getCanonicalName() + " must be set");
        }

        ComponentGraph componentGraph = new ComponentGraph();

        componentGraph.flowsProvider = CachedProviders.provide(Flows.flowsFactory);
        final ContextProvider contextProvider = new ContextProvider(1, context);
        componentGraph.contextProvider = contextProvider;
        // This second provider wraps the first provider rather than the Context itself, and both
        // feed the data provider.
        final ContextProvider wrappedContextProvider = new ContextProvider(0, contextProvider);
        componentGraph.dataProvider = CachedProviders.provide(new ProviderFactory(contextProvider, wrappedContextProvider, 0));

        final ContextProvider graphContextProvider = componentGraph.contextProvider;
        componentGraph.listProvider = new ModuleProvider(graphContextProvider, 1);
        // The list provider is stored plain while this sibling module provider goes through
        // CachedProviders.provide; the two are combined into the repository provider.
        InstanceProvider provide = CachedProviders.provide(new ModuleProvider(graphContextProvider, 0));
        ModuleProvider listProvider = componentGraph.listProvider;
        final InstanceProvider repositoryProvider = CachedProviders.provide(new ProviderFactory(listProvider, provide, 1));
        componentGraph.repositoryProvider = repositoryProvider;

        final IdProvider idProvider = new IdProvider(1);
        final ContextProvider currentContextProvider = componentGraph.contextProvider;
        final CompositeProvider compositeProvider = new CompositeProvider(currentContextProvider, repositoryProvider, idProvider, 0);
        final InstanceProvider flowsProvider = componentGraph.flowsProvider;
        final InstanceProvider dataProvider = componentGraph.dataProvider;
        // The same repository provider object fills several constructor slots of each factory, so
        // all three factories share one instance.
        final ClassFactory classFactory = new ClassFactory(flowsProvider, dataProvider, compositeProvider, repositoryProvider, repositoryProvider);
        final SecondFactory secondFactory = new SecondFactory(currentContextProvider, dataProvider, repositoryProvider, compositeProvider, flowsProvider, repositoryProvider, repositoryProvider);
        final ThirdFactory thirdFactory = new ThirdFactory(flowsProvider, repositoryProvider, compositeProvider, repositoryProvider);
        componentGraph.viewModelProvider = CachedProviders.provide(new CompositeProvider(classFactory, secondFactory, thirdFactory, 1));
        return componentGraph;
    }

}
