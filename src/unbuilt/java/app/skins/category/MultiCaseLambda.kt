package app.skins.category

import actions.ActionHandler
import android.graphics.Bitmap
import android.os.Bundle
import android.os.Parcelable
import android.view.View
import androidx.lifecycle.x0_2
import annotations.AnnotationList
import app.ads.MainInterstitialListener
import app.directions.ModDirections
import app.ui.dispatch.IndexedLambda
import builders.DescriptorBuilders
import builtins.BuiltInsCustomizer
import builtins.BuiltInsSettings
import builtins.MockMemberScope
import builtins.ReflectBuiltIns
import callbacks.ActionItem
import callbacks.PredicateHolder
import callbacks.Renderers
import com.garretra.playground.skins.MelonModsApp
import com.garretra.playground.skins.models.FullModModel
import com.garretra.playground.skins.ui.activities.MainActivity
import com.garretra.playground.skins.ui.fragments.category.CategoryFragment
import descriptorimpl.MockClassDescriptor
import descriptors.AnnotatedDeclaration
import descriptors.ClassDeclaration
import descriptors.ContainingDeclaration
import descriptors.FunctionDeclaration
import descriptors.ModalityKind
import deserialization.DeserializationComponents
import deserialization.MemberDeserializerContext
import deserialized.DeserializedTypeParameter
import enumserial.EnumDescriptor
import enumserial.EnumSerializer
import events.Event
import factories.SingletonFactory
import holders.SharedHolder
import injection.InjectionScope
import java.io.Serializable
import javanames.TypeNameHolder
import javaresolve.PackageResolver
import javaresolve.ResolverComponents
import javaresolve.TypeParameterResolver
import javasource.JavaPackage
import kotlin.jvm.internal.Lambda
import kotlin.jvm.internal.Ref
import kotlin.reflect.KClass
import kotlin.reflect.KTypeProjection
import lazyjava.LazyJavaClass
import lazyjava.LazyPackage
import lazyjava.LazyPackageScope
import lookup.ClassLookup
import markers.TypeMarker
import names.SimpleName
import navigation.NavigationLookup
import parsing.ParseCursor
import parsing.Parser
import proto.ProtoTable
import proto.ProtoType
import protonames.NameResolver
import qualifiers.DefaultQualifiers
import qualifiers.IndexedAction
import reflectimpl.ArgumentJavaTypeLambda
import reflectimpl.ReflectFunction
import reflectimpl.ReflectType
import reflectimpl.ReflectTypeLambda
import reflectimpl.SignatureMapper
import reflectionerrors.ReflectionResolutionError
import refinement.RefinedConstructor
import refinement.TypeRefiner
import resolution.ResolutionContext
import sections.Section
import sections.SectionContainer
import serialdescriptors.KindConstants
import serialdescriptors.SerialDescriptor
import shared.ResolverContext
import storage.StorageProvider
import targets.ActionTarget
import types.DeferredType
import types.RefinableType
import types.SupertypeHolder
import types.TypeArgument
import types.TypeCheckState

// One zero-argument lambda class shared by many call sites; typeId picks the body.
class MultiCaseLambda(
    val typeId: Int,
    val first: Any?,
    val second: Any?
) : Lambda<Any?>(0), Function0<Any?> {

    /**
     * Each case casts first and second to the types its branch expects, so a pair that does not
     * fit the typeId fails with ClassCastException. Any typeId not listed, including 15, falls to
     * the last branch.
     */
    override fun invoke(): Any? = when (typeId) {
        // Case 0 hands the clicked model to the adapter's onModClick callback and returns Unit.
        0 -> {
            (first as ModListAdapter).onModClick.invoke(second as FullModModel)
            Unit
        }

        1 -> {
            val fragment = first as CategoryFragment
            // Navigation happens only while the fragment is attached. The interstitial step below
            // runs either way.
            if (fragment.isAdded) {
                val navController = NavigationLookup.findController(fragment)
                val model = second as FullModModel
                // A model with a null title throws NullPointerException here, before any
                // navigation.
                val title = model.title!!
                val arguments = HashMap<String, Any>()
                arguments["title"] = title
                arguments["model"] = model
                val directions = ModDirections(arguments)
                val bundle = Bundle()
                val directionArguments = directions.arguments
                // Only keys present in the directions map are copied into the bundle.
                if (directionArguments.containsKey("title")) {
                    bundle.putString("title", directionArguments["title"] as String?)
                }
                if (directionArguments.containsKey("model")) {
                    val modelArgument = directionArguments["model"] as FullModModel?
                    if (!Parcelable::class.java.isAssignableFrom(FullModModel::class.java) && modelArgument != null) {
                        if (!Serializable::class.java.isAssignableFrom(FullModModel::class.java)) {
                            // A model type that is neither Parcelable nor Serializable fails here
                            // rather than silently dropping the argument.
                            throw UnsupportedOperationException(
                                FullModModel::class.java.name + " must implement Parcelable or Serializable or must be an Enum."
                            )
                        }
                        bundle.putSerializable("model", Serializable::class.java.cast(modelArgument))
                    } else {
                        bundle.putParcelable("model", Parcelable::class.java.cast(modelArgument))
                    }
                }
                navController.navigate(2131362548, bundle, null)
            }
            val activity = fragment.activity as? MainActivity
            if (activity != null) {
                activity.pendingAction = null
                val interstitialManager = MelonModsApp.interstitialManager
                // With no interstitial manager nothing further happens. The ad is shown only if it
                // is already loaded.
                if (interstitialManager != null) {
                    if (interstitialManager.isLoaded()) {
                        MelonModsApp.interstitialManager!!.show(activity, MainInterstitialListener(activity))
                    } else {
                        activity.pendingAction?.invoke()
                    }
                }
            }
            Unit
        }

        2 -> {
            // The cast is unchecked, so a stored function that expects another argument type fails
            // only when it is called.
            @Suppress("UNCHECKED_CAST")
            ((first as x0_2).f as Function1<Bitmap, Any?>).invoke(second as Bitmap)
            Unit
        }

        3 -> {
            // The index is shared state. It skips non-Section items and stays on the Section it
            // finds, so repeated calls return the same value until the caller moves it. For items
            // [A, S1, B] and index 0, the index becomes 1 and S1's value is returned. If no
            // Section remains, the result is null.
            val index = first as Ref.IntRef
            val container = second as SectionContainer
            while (index.element < container.items().size && container.items()[index.element] !is Section) {
                index.element++
            }
            (container.items().getOrNull(index.element) as? Section)?.value
        }

        4 -> {
            (first as View.OnClickListener).onClick(second as View)
            Unit
        }

        // The predicate's result is the return value of this case.
        5 -> (first as PredicateHolder).predicate.test(second as Event) as Boolean

        6 -> {
            val holder = second as SharedHolder
            // Every item goes to the same handler and target, in list order. An empty list does
            // nothing.
            for (item in first as List<*>) {
                (holder.handler as ActionHandler).handle(holder.target as ActionTarget, item as ActionItem, null)
            }
            Unit
        }

        7 -> {
            // Parses ahead, then rewinds the cursor to where it was.
            val parser = first as Parser
            val cursor = second as ParseCursor
            val result = parser.parse(cursor.state)
            cursor.restore(cursor.state.position)
            result
        }

        8 -> {
            val function = first as ReflectFunction
            val container = function.container
            val name = second as String
            val signature = function.signature
            // "<init>" selects constructors. Any other name is looked up as an ordinary function.
            val members: Iterable<*> = if (name == "<init>") {
                container.constructorDescriptors().toList()
            } else {
                container.functionsNamed(SimpleName.identifier(name))
            }
            val matching = members.filter { SignatureMapper.mapSignature(it as FunctionDeclaration).asString() == signature }
            // Exactly one member must match the JVM signature. Zero or several matches both throw,
            // listing every candidate one per line, or "no members found" when there are none.
            if (matching.size != 1) {
                val allMembers = members.joinToString("\n", transform = Renderers.memberRenderer)
                throw ReflectionResolutionError(
                    "Function '$name' (JVM signature: $signature) not resolved in $container:" +
                        if (allMembers.length == 0) " no members found" else "\n" + allMembers
                )
            }
            matching.single() as FunctionDeclaration
        }

        9 -> {
            val reflectType = first as ReflectType
            val typeArguments = reflectType.type.typeArguments()
            // A type without arguments yields an empty list and never creates the lazy value
            // below.
            if (typeArguments.isEmpty()) {
                emptyList<KTypeProjection>()
            } else {
                // One lazy value is shared by all arguments. With PUBLICATION, several threads may
                // run the initializer, but all of them see the first value stored.
                val parameterizedArguments = lazy(LazyThreadSafetyMode.PUBLICATION, ReflectTypeLambda(reflectType, 0))
                // Arguments get a Java type computation only when the outer type has one.
                // Otherwise each argument type gets null.
                val computeJavaType = second as Function0<*>?
                typeArguments.mapIndexed { index, argument ->
                    val projection = argument as TypeArgument
                    if (projection.isStarProjection()) {
                        KTypeProjection.STAR
                    } else {
                        val argumentType = ReflectType(
                            projection.type,
                            if (computeJavaType == null) null else ArgumentJavaTypeLambda(reflectType, index, parameterizedArguments)
                        )
                        // Ordinals 0, 1 and 2 map to invariant, contravariant and covariant in
                        // that order. Any other ordinal throws.
                        when (projection.projectionKind().ordinal) {
                            0 -> KTypeProjection.invariant(argumentType)
                            1 -> KTypeProjection.contravariant(argumentType)
                            2 -> KTypeProjection.covariant(argumentType)
                            else -> throw NoWhenBranchMatchedException()
                        }
                    }
                }
            }
        }

        10 -> {
            val annotationClass = first as Class<*>
            val values = second as Map<*, *>
            // Renders as "@" plus the canonical name plus the entries in parentheses, separated by
            // ", ". An empty map still yields "()", for example "@a.B()".
            buildString {
                append('@')
                append(annotationClass.canonicalName)
                values.entries.joinTo(this, ", ", "(", ")", transform = Renderers.entryRenderer)
            }
        }

        11 -> {
            val customizer = first as BuiltInsCustomizer
            val module = customizer.module
            val container = customizer.moduleToContainer.invoke(module) as ContainingDeclaration
            val storageManager = second as StorageProvider
            // An abstract mock class whose only supertype is Any. It shares the storage manager
            // with its member scope.
            val mockClass = MockClassDescriptor(
                container,
                BuiltInsCustomizer.mockClassName,
                ModalityKind.ABSTRACT,
                2,
                listOf(module.builtIns().anyType()),
                storageManager
            )
            // initialize must run before the descriptor is handed out.
            mockClass.initialize(MockMemberScope(storageManager, mockClass), emptySet(), null)
            mockClass
        }

        12 -> {
            val builtIns = first as ReflectBuiltIns
            val builtInsModule = builtIns.builtInsModule()
            val storageManager = second as StorageProvider
            BuiltInsSettings(builtInsModule, storageManager, IndexedLambda(builtIns, 25))
        }

        13 -> {
            val settings = first as BuiltInsSettings
            val module = settings.settings().ownerModule
            ClassLookup.findClass(
                module,
                BuiltInsCustomizer.cloneableClassId,
                SharedHolder(second as StorageProvider, settings.settings().ownerModule)
            ).defaultType()
        }

        14 -> {
            val lazyClass = first as LazyJavaClass
            val supertypeClass = second as ClassDeclaration
            val context = lazyClass.context
            val components = context.components as ResolverComponents
            // A new component set is built field by field from the current one, so the child
            // context gets its own instance holding the same values.
            val copiedComponents = ResolverComponents(
                components.storageManager,
                components.classFinder,
                components.binaryClassFinder,
                components.deserializedResolver,
                components.signaturePropagator,
                components.errorReporter,
                components.resolverCache,
                components.propertyInitializerEvaluator,
                components.samConversionResolver,
                components.sourceElementFactory,
                components.moduleClassResolver,
                components.packagePartProvider,
                components.supertypeLoopChecker,
                components.module,
                components.reflectionTypes,
                components.qualifierResolver,
                components.signatureEnhancement,
                components.classesTracker,
                components.settings,
                components.typeChecker,
                components.enhancementState,
                components.moduleResolver
            )
            val childContext = ResolverContext(
                copiedComponents,
                context.typeParameterResolver as TypeParameterResolver,
                context.qualifiersProvider as Lazy<*>
            )
            // A new lazy class for the same source class and container, with supertypeClass as the
            // extra argument.
            LazyJavaClass(childContext, lazyClass.containingDeclaration(), lazyClass.sourceClass, supertypeClass)
        }

        16 -> (first as ResolverContext).module().builtIns()
            .classByFqName((second as TypeNameHolder).qualifiedName).defaultType()

        // Cases 17 and 18 differ only in where the annotations come from. Both read the default
        // qualifiers through a lazy value.
        17 -> {
            val context = first as ResolverContext
            val annotations = (second as AnnotatedDeclaration).annotations
            (context.components as ResolverComponents).qualifierResolver
                .extractQualifiers((context.defaultQualifiers as Lazy<*>).value as DefaultQualifiers, annotations)
        }

        18 -> {
            val context = first as ResolverContext
            val annotations = second as AnnotationList
            (context.components as ResolverComponents).qualifierResolver
                .extractQualifiers((context.defaultQualifiers as Lazy<*>).value as DefaultQualifiers, annotations)
        }

        19 -> LazyPackageScope((first as PackageResolver).context, second as JavaPackage)

        20 -> {
            val classFinder = ((first as ResolverContext).components as ResolverComponents).classFinder
            val packageFqName = (second as LazyPackage).fragment.fqName
            // The class finder lists no known class names for any package.
            null
        }

        21 -> {
            val context = (first as MemberDeserializerContext).context
            (context.components as DeserializationComponents).annotationLoader
                .loadTypeAnnotations(second as ProtoType, context.nameResolver as NameResolver)
        }

        22 -> {
            val typeParameter = first as DeserializedTypeParameter
            (typeParameter.context.components as DeserializationComponents).annotationLoader
                .loadTypeParameterAnnotations(typeParameter.proto, second as ProtoTable).toList()
        }

        23 -> {
            // The casts still run first, so a wrong argument type raises ClassCastException
            // instead.
            first as TypeCheckState
            (second as SupertypeHolder).supertypes() as Iterable<*>
            // The receiver handed on here is always null, so this branch always fails.
            throw NullPointerException()
        }

        // The deferred type is computed on every call before it is refined.
        24 -> (first as TypeRefiner).refineType((second as DeferredType).computation.invoke() as TypeMarker)

        25 -> {
            // A null supertype list refines to an empty list.
            val supertypes = (first as RefinedConstructor).supertypes.value as List<*>?
            val refiner = second as TypeRefiner
            (supertypes ?: emptyList<Any>()).map { (it as RefinableType).refine(refiner) }
        }

        26 -> {
            val serializer = first as EnumSerializer
            // An overridden descriptor always wins. Otherwise a new one is built on each call and
            // is not stored back. For constants [A, B] it has size 2 and elements "A", "B", in
            // declaration order.
            var descriptor = serializer.overriddenDescriptor as SerialDescriptor?
            if (descriptor == null) {
                val serialName = second as String
                @Suppress("UNCHECKED_CAST")
                val values = serializer.values as Array<Enum<*>>
                val enumDescriptor = EnumDescriptor(serialName, values.size)
                descriptor = enumDescriptor
                for (value in values) {
                    enumDescriptor.addElement(value.name, false)
                }
            }
            descriptor
        }

        // An enum-kind descriptor named by first, with an empty descriptor array.
        27 -> DescriptorBuilders.buildDescriptor(
            first as String,
            KindConstants.enumKind,
            arrayOf<SerialDescriptor>(),
            IndexedAction(second as EnumSerializer, 25)
        )

        28 -> InjectionScope.resolveInstance(first as InjectionScope, second as KClass<*>)

        else -> {
            // create runs only while instance is null. Later calls keep the first instance and
            // return Unit.
            val factory = first as SingletonFactory
            if (factory.instance == null) {
                factory.instance = factory.create(second as ResolutionContext)
            }
            Unit
        }
    }
}
