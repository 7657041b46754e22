/*
 * Packs many small closures into one class: the constructor stores a receiver, a case number and
 * an argument, and invoke() switches on caseId, casts both values to the types that case expects
 * and computes one result. Several branches pick a view-model factory for a screen, others resolve
 * qualifiers, members, classes and function descriptors through a ComponentGraph or related
 * holders, and one formats a class name with map entries. Calls share no state beyond the three
 * fields, which are set once, so each call recomputes its result. A receiver or argument of the
 * wrong type for the chosen case fails with ClassCastException at its cast.
 */
package unnamed

import io.selvimex.android.devmenuchangelanguage.presentation.view.fragment.DevMenuChangeLanguageFragment
import io.selvimex.android.devmenuinfo.presentation.view.fragment.DevMenuInfoFragment
import io.selvimex.android.moreapps.presentation.view.fragment.MoreAppsFragment
import io.selvimex.ton.video.photo.filters.devmenu.presentation.view.fragment.DevMenuFragment
import io.selvimex.ton.video.photo.filters.discardchanges.presentation.view.dialog.DiscardChangesDialog
import io.selvimex.ton.video.photo.filters.gallery.presentation.view.fragment.GalleryFragment
import io.selvimex.ton.video.photo.filters.myfilters.presentation.view.fragment.MyFiltersFragment
import io.selvimex.ton.video.photo.filters.paywallmain.presentation.view.fragment.PaywallMainFragment
import io.selvimex.ton.video.photo.filters.saveshare.presentation.view.dialog.SaveShareDialog
import io.selvimex.ton.video.photo.filters.savevideo.presentation.view.fragment.SaveVideoFragment

// Several small closures sharing one class; caseId selects which body invoke() runs.
class DelegateLambda : LambdaBase, ThunkFunction {
    /**
     * Set once by the constructor. Any value without its own branch in invoke(), such as 1, 24 or
     * 27, runs the else branch, which loads a member through a FunctionResolverOwner receiver.
     */
    @JvmField
    val caseId: Int
    /**
     * Untyped so one field can serve every case. A null receiver throws wherever a branch casts it
     * to a non-null type.
     */
    @JvmField
    val receiver: Any?
    @JvmField
    val argument: Any?

    constructor(receiver: Any?, caseId: Int, argument: Any?) : super(0) {
        // The fields are assigned only here. invoke() reads them and never writes them, so
        // repeated calls see the same inputs.
        this.caseId = caseId
        this.receiver = receiver
        this.argument = argument
    }

    /**
     * Runs the branch for caseId on every call, and nothing is cached here. The cases are
     * independent of each other.
     */
    override operator fun invoke(): Any? = when (caseId) {
        0 -> {
            // Builds '@', then the class's canonical name, then the map entries in parentheses
            // separated by ", ", each rendered by FormatLambda.entryToString. For class a.B and an
            // empty map the result is "@a.B()".
            val toString = StringBuilder()
            toString.append('@')
            toString.append((receiver as Class<*>).canonicalName)
            (argument as Map<*, *>).entries.joinTo(toString, ", ", "(", ")", transform = FormatLambda.entryToString)
            toString.toString()
        }
        2 -> {
            // Resolves qualifiers for the holder's type key against a declaration's annotations.
            // Case 3 does the same with an annotation set passed in directly.
            val holder = receiver as ComponentHolder
            val anns = (argument as AnnotatedDeclaration).annotations
            val exps = (holder.graph as ComponentGraph).qualifierResolver
            // Reading value forces the lazy type key on the first call, and later reads return the
            // same value.
            exps.resolveQualifiers((holder.typeKey as Lazy<*>).value as TypeKey, anns)
        }
        3 -> {
            val holder = receiver as ComponentHolder
            val anns = argument as AnnotationSet
            (holder.graph as ComponentGraph).qualifierResolver.resolveQualifiers((holder.typeKey as Lazy<*>).value as TypeKey, anns)
        }
        4 -> {
            // Loads the members of the context's owner for the given source element. toList turns
            // the returned iterable into a List.
            val em = (receiver as ResolutionContext).resolverRef.holder
            val targ = (argument as SourceElement)
            val classFinders = ((em as ResolverHolder).resolver).loadMembers((receiver as ResolutionContext).owner, targ)
            classFinders.toList()
        }
        // Forces the lazy owner on every call. Its own default factory wins when it is a
        // ViewModelFactoryOwner; otherwise the fragment's factory is used. Cases 6 to 9, 20, 21
        // and 23 to 27 follow the same rule with a different receiver type.
        5 -> {
            val value = (argument as Lazy<*>).value as ViewModelOwner
            // This is a safe cast, so an owner that is not a ViewModelFactoryOwner gives null, and
            // the elvis falls back to the receiver's own factory instead of throwing.
            val fa = value as? ViewModelFactoryOwner
            fa?.defaultViewModelProviderFactory ?: (receiver as DevMenuChangeLanguageFragment).defaultViewModelProviderFactory
        }
        6 -> {
            val value = (argument as Lazy<*>).value as ViewModelOwner
            val fa = value as? ViewModelFactoryOwner
            fa?.defaultViewModelProviderFactory ?: (receiver as DevMenuFragment).defaultViewModelProviderFactory
        }
        7 -> {
            val value = (argument as Lazy<*>).value as ViewModelOwner
            val fa = value as? ViewModelFactoryOwner
            fa?.defaultViewModelProviderFactory ?: (receiver as DevMenuInfoFragment).defaultViewModelProviderFactory
        }
        8 -> {
            val value = (argument as Lazy<*>).value as ViewModelOwner
            val fa = value as? ViewModelFactoryOwner
            fa?.defaultViewModelProviderFactory ?: (receiver as DiscardChangesDialog).defaultViewModelProviderFactory
        }
        9 -> {
            val value = (argument as Lazy<*>).value as ViewModelOwner
            val fa = value as? ViewModelFactoryOwner
            fa?.defaultViewModelProviderFactory ?: (receiver as GalleryFragment).defaultViewModelProviderFactory
        }
        10 -> {
            // Looks up the referenced key in the module of the graph's context and returns the
            // resolved result as it is.
            val exps = (receiver as ComponentHolder).graph as ComponentGraph
            val resul = exps.context.module().lookup((argument as ReferenceKey).reference)
            val divr = resul.resolve()
            divr
        }
        11 -> {
            (receiver as DescriptorFactory).let { o ->
                val matchingClass = o.paramProvider.invoke(o.classId) as Container
                val storage = argument as Storage
                // Builds an abstract interface descriptor named DescriptorFactory.CLASS_NAME
                // inside the container that paramProvider returns for the class id. Its one
                // supertype comes from the class id's package name. initialize runs inside apply
                // before the descriptor is returned, with a deferred initializer bound to the same
                // storage and descriptor and an empty member set.
                ClassDescriptorImpl(
                    matchingClass,
                    DescriptorFactory.CLASS_NAME,
                    Modality.ABSTRACT,
                    ClassKind.INTERFACE,
                    listOf(o.classId.packageFqName.toType()),
                    storage
                ).apply { initialize(DeferredInit(storage, this), EmptyMemberSet.INSTANCE, null) }
            }
        }
        12 -> {
            val provider = receiver as ClassTypeProvider
            // Wraps the provider's module and the given storage in a LazyType whose computation is
            // a DescriptorLambda with case 25 and this provider.
            LazyType(provider.moduleRef(), argument as Storage, DescriptorLambda(25, provider))
        }
        13 -> {
            val lazyType = receiver as LazyType
            val module = lazyType.components().module
            val classReference = DescriptorFactory.CLASS_REFERENCE
            val storage = argument as Storage
            // Finds the class for DescriptorFactory.CLASS_REFERENCE in the lazy type's module. The
            // lookup scope is built from the given storage and that same module, and the result is
            // then resolved.
            ClassResolution.findClass(module, classReference, ClassLookupScope(storage, lazyType.components().module))
                .resolve()
        }
        14 -> {
            val outerClassBuilder = receiver as ClassBuilder
            val classInfo = argument as ContextHolder
            val owner = outerClassBuilder.componentHolder
            val current = owner.graph as ComponentGraph

            // Passes the current graph's components one by one into a new ComponentGraph. The
            // arguments are positional, so their order must match the constructor's parameters.
            val graph = ComponentGraph(
                current.storage,
                current.finder,
                current.secondFinder,
                current.deserializer,
                current.reporter,
                current.cache,
                current.handler,
                current.secondHandler,
                current.sourceProvider,
                current.lookupTracker,
                current.thirdHandler,
                current.checker,
                current.secondReporter,
                current.context,
                current.provider,
                current.qualifierResolver,
                current.settings,
                current.extension,
                current.resolveContext,
                current.overrideChecker,
                current.enhancer,
                current.secondChecker
            )
            // The new holder keeps the owner's source and lazy value but points to the new graph.
            // The nested builder gets this holder, the outer builder's container and lookup, and
            // the class info.
            val holder = ComponentHolder(graph, owner.source as ParameterSource, owner.lazyValue as Lazy<*>)
            val container = outerClassBuilder.container()
            ClassBuilder(holder, container, outerClassBuilder.lookup, classInfo)
        }
        15 -> {
            // Finds the single constructor or function in scope whose mapped JVM signature equals
            // the resolver's signature.
            val resolver = receiver as FunctionResolver
            val f = resolver.scope
            val argument = argument as String
            val outerSignature = resolver.signature
            // The name "<init>" selects constructors. Any other string is looked up as a function
            // with that identifier.
            val members = if (argument == "<init>") f.constructors().toList() else f.functions(Name.identifier(argument))
            val afterSum = members.filter { template -> SignatureMapper.mapSignature(template).asString() == outerSignature }

            // Zero matches and several matches both throw. The message lists every candidate, one
            // per line, or says no members were found. For two overloads of foo where only one
            // signature matches, the check passes.
            if (afterSum.size != 1) {
                val txt = members.joinToString("\n", transform = FormatLambda.memberToString)
                throw ReflectionInternalError(
                    "Function '" + argument + "' (JVM signature: " + outerSignature + ") not resolved in " + f + ':' +
                        (if (txt.isEmpty()) " no members found" else ("\n" + txt)),
                    0
                )
            }
            // After the size check, afterSum holds exactly one element.
            afterSum.single()
        }
        16 -> {
            // Maps each type argument of the resolver's type to a projection, keeping index order.
            // A type without arguments returns an empty list before the lazy parameters are
            // created.
            val fwthis = receiver as TypeParamResolver
            val selected = fwthis.type.argumentList()
            if (selected.isEmpty()) {
                emptyList<ProjectionWrapper>()
            } else {
                // PUBLICATION mode lets concurrent first reads each compute the value, but all of
                // them see one published result. Every argument's lambda shares this instance.
                val parameters = lazy(LazyThreadSafetyMode.PUBLICATION, ParametersLambda(fwthis, 0))
                // A null argument builds argument types without a computation lambda. A non-null
                // value only switches the lambda on and is never invoked here.
                val computeType = argument as ThunkFunction?
                selected.mapIndexed { index, box ->
                    // A star argument has no type of its own.
                    if (box.isStar()) {
                        ProjectionWrapper.STAR
                    } else {
                        val argumentType = TypeParamResolver(
                            box.type(),
                            if (computeType == null) null else ArgumentTypeLambda(fwthis, index, parameters)
                        )
                        // Each projection kind maps to the variance of the same name. For example,
                        // an out argument gives VarianceKind.OUT with its wrapped type.
                        when (box.projectionKind()) {
                            ProjectionKind.INVARIANT -> ProjectionWrapper(VarianceKind.INVARIANT, argumentType)
                            ProjectionKind.IN_VARIANCE -> ProjectionWrapper(VarianceKind.IN, argumentType)
                            ProjectionKind.OUT_VARIANCE -> ProjectionWrapper(VarianceKind.OUT, argumentType)
                        }
                    }
                }
            }
        }
        // Creates a loader from the holder's context and the given origin.
        17 -> {
            (receiver as SupertypeHolder).let { t ->
                SupertypeLoader(t.context, argument as Origin2)
            }
        }
        18 -> {
            val finder = ((receiver as ComponentHolder).graph as ComponentGraph).finder
            val element = (argument as ModuleContext).owner.element
            null
        }
        // Runs the computation's stored function. Its result must be a CompositeResolvedType that
        // is also a ResolvedType, or the casts throw.
        19 -> {
            val resolver = receiver as Resolver
            val resolved = (argument as TypeComputation).compute.invoke() as CompositeResolvedType
            resolved as ResolvedType
        }
        20 -> {
            val value = (argument as Lazy<*>).value as ViewModelOwner
            val fa = value as? ViewModelFactoryOwner
            fa?.defaultViewModelProviderFactory ?: (receiver as MoreAppsFragment).defaultViewModelProviderFactory
        }
        21 -> {
            val value = (argument as Lazy<*>).value as ViewModelOwner
            val fa = value as? ViewModelFactoryOwner
            fa?.defaultViewModelProviderFactory ?: (receiver as MyFiltersFragment).defaultViewModelProviderFactory
        }
        22 -> {
            // A null parameter value counts as an empty list, which gives an empty result.
            // Otherwise each parameter is substituted with the given resolver, in order.
            val params = (receiver as ParamsHolder).params
            val pl = params.value as List<ValueParam>? ?: emptyList()
            val cont = argument as Resolver
            pl.map { it.substitute(cont) }
        }
        23 -> {
            val value = (argument as Lazy<*>).value as ViewModelOwner
            val fa = value as? ViewModelFactoryOwner
            fa?.defaultViewModelProviderFactory ?: (receiver as PaywallMainFragment).defaultViewModelProviderFactory
        }
        // Makes the same factory choice as case 5, written as a single expression. Case 26 does
        // the same through let.
        25 -> {
            ((argument as Lazy<*>).value as ViewModelOwner as? ViewModelFactoryOwner)?.defaultViewModelProviderFactory
                ?: (receiver as SaveShareDialog).defaultViewModelProviderFactory
        }
        26 -> {
            ((argument as Lazy<*>).value as ViewModelOwner).let { vmFactoryOwner ->
                (vmFactoryOwner as? ViewModelFactoryOwner)?.defaultViewModelProviderFactory
                    ?: (receiver as SaveVideoFragment).defaultViewModelProviderFactory
            }
        }

        // Builds a function descriptor that places the given function on the receiver's type
        // alias. It returns null when the alias has no target, so callers must handle a null
        // result.
        28 -> {
            val x = receiver as FunctionDescriptorImpl
            val storage = x.storage
            val alias = x.alias
            val function = argument as FunctionLike
            val annotations = function.annotations
            val kind = function.kind()
            val source = (x.alias as DeclarationWithSource).source()
            val descriptor = FunctionDescriptorImpl(storage, alias, function, x, annotations, kind, source)
            // target() is called only after targetOrNull has returned non-null, and TypeAlias.of
            // builds the substitution from it.
            val tid = if (x.alias.targetOrNull() == null) null else TypeAlias.of(x.alias.target())

            if (tid != null) {
                // A function without a receiver parameter gives a null substituted receiver. The
                // other receiver parameters are each substituted through the alias, and the
                // remaining initialize arguments come from the alias and the receiver descriptor,
                // with FINAL modality.
                val substitutedReceiver = function.receiverParameter?.substitute(tid)
                val g = function.receiverParameters().map { k -> k.substitute(tid) }
                descriptor.initialize(
                    null,
                    substitutedReceiver,
                    g,
                    x.alias.declaredParameters(),
                    x.valueParameterList(),
                    x.returnType,
                    Modality.FINAL,
                    x.alias.visibility
                )
                descriptor
            } else {
                null
            }
        }
        else -> ((receiver as FunctionResolverOwner).resolverRef.holder as ResolverHolder).resolver.loadMember(
            argument as CallKey,
            (receiver as FunctionResolverOwner).resolverRef.arguments as CallArgs
        )
    }
}
