/*
 * Supplies SQLAlchemy-aware types to the Python type evaluator by overriding type-provider hooks.
 * getReferenceType types class attributes assigned from column or relationship calls, targets
 * assigned from declarative_base(), and hybrid-property functions. getReferenceExpressionType
 * builds a keyword constructor signature for declarative model classes that lack their own
 * __init__/__new__, and types column attributes read from the model class object as
 * InstrumentedAttribute. getCallType makes _generative methods return their own class and types
 * create_engine results by strategy. Most checks resolve a callee's name in the file's scope and
 * compare the result against fixed qualified names through resolvesToQualifiedNameOwner, with
 * isDeclarativeModelClass as the shared model test.
 */
package com.intellij.python.pro.sqlalchemy;

import com.google.common.collect.ImmutableMap;
import com.google.common.collect.Sets;
import com.intellij.openapi.module.Module;
import com.intellij.openapi.module.ModuleUtilCore;
import com.intellij.openapi.util.Ref;
import com.intellij.psi.PsiElement;
import com.intellij.psi.PsiFile;
import com.intellij.psi.PsiPolyVariantReference;
import com.intellij.psi.util.QualifiedName;
import com.intellij.util.ArrayUtil;
import com.intellij.util.ObjectUtils;
import com.intellij.util.containers.ContainerUtil;
import com.jetbrains.python.ast.PyAstDecorator;
import com.jetbrains.python.codeInsight.dataflow.scope.ScopeUtil;
import com.jetbrains.python.codeInsight.typing.PyTypingTypeProvider;
import com.jetbrains.python.psi.LanguageLevel;
import com.jetbrains.python.psi.Property;
import com.jetbrains.python.psi.PyCallExpression;
import com.jetbrains.python.psi.PyCallSiteExpression;
import com.jetbrains.python.psi.PyCallable;
import com.jetbrains.python.psi.PyClass;
import com.jetbrains.python.psi.PyDecorator;
import com.jetbrains.python.psi.PyDecoratorList;
import com.jetbrains.python.psi.PyElementGenerator;
import com.jetbrains.python.psi.PyExpression;
import com.jetbrains.python.psi.PyFile;
import com.jetbrains.python.psi.PyFunction;
import com.jetbrains.python.psi.PyKeywordArgument;
import com.jetbrains.python.psi.PyPsiFacade;
import com.jetbrains.python.psi.PyQualifiedNameOwner;
import com.jetbrains.python.psi.PyReferenceExpression;
import com.jetbrains.python.psi.PyStringLiteralExpression;
import com.jetbrains.python.psi.PyTargetExpression;
import com.jetbrains.python.psi.PyTypedElement;
import com.jetbrains.python.psi.PyUtil;
import com.jetbrains.python.psi.impl.PyBuiltinCache;
import com.jetbrains.python.psi.resolve.PyQualifiedNameResolveContext;
import com.jetbrains.python.psi.resolve.PyResolveContext;
import com.jetbrains.python.psi.resolve.PyResolveImportUtil;
import com.jetbrains.python.psi.resolve.PyResolveUtil;
import com.jetbrains.python.psi.resolve.RatedResolveResult;
import com.jetbrains.python.psi.types.PyCallableParameter;
import com.jetbrains.python.psi.types.PyCallableParameterImpl;
import com.jetbrains.python.psi.types.PyCallableTypeImpl;
import com.jetbrains.python.psi.types.PyClassLikeType;
import com.jetbrains.python.psi.types.PyClassType;
import com.jetbrains.python.psi.types.PyClassTypeImpl;
import com.jetbrains.python.psi.types.PyCollectionType;
import com.jetbrains.python.psi.types.PyCollectionTypeImpl;
import com.jetbrains.python.psi.types.PyInstantiableType;
import com.jetbrains.python.psi.types.PyType;
import com.jetbrains.python.psi.types.PyTypeProviderBase;
import com.jetbrains.python.psi.types.PyTypeUtil;
import com.jetbrains.python.psi.types.PyUnionType;
import com.jetbrains.python.psi.types.PyUnsafeUnionType;
import com.jetbrains.python.psi.types.TypeEvalContext;
import com.jetbrains.python.pyi.PyiFile;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.Set;

import one.util.streamex.StreamEx;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import static com.jetbrains.python.psi.PyUtil.as;

public final class SQLAlchemyTypeProvider extends PyTypeProviderBase {
  /**
   * Keyed by the simple name of the class that defines a column type's python_type getter, e.g.
   * "DateTime" gives datetime.datetime. "Numeric" is also in ourQNameToBuiltin, so getColumnType
   * returns the union of Decimal and float for it.
   */
  private static final Map<String, String> ourQNameToClass = ImmutableMap.<String,String>builder()
    .put("Interval", "datetime.timedelta")
    .put("DateTime", "datetime.datetime")
    .put("Date", "datetime.date")
    .put("Time", "datetime.time")
    .put("Numeric", "decimal.Decimal")
    .build();

  /**
   * Keyed by the string passed as strategy= to create_engine. getEngineType uses "plain" when the
   * argument is absent or not a string literal, and any other string gives no type.
   */
  private static final Map<String,String> ourEngineToClass = ImmutableMap.<String,String>builder()
    .put("plain", "sqlalchemy.engine.base.Engine")
    .put("threadlocal", "sqlalchemy.engine.threadlocal.TLEngine")
    .put("mock", "sqlalchemy.engine.strategies.MockEngineStrategy.MockConnection")
    .build();

  /**
   * Builtin counterparts looked up by the same simple class name; their results are added to those
   * from ourQNameToClass.
   */
  private static final Map<String, String> ourQNameToBuiltin = ImmutableMap.<String,String>builder()
    .put("Integer", "int")
    .put("Numeric", "float")
    .put("Boolean", "bool")
    .build();

  /**
   * A returned Ref means this provider answers, and null leaves the decision to others. The column
   * branch wraps getColumnType's result even when that result is null, so a matched column skips
   * every later check in this method.
   */
  @Override
  public @Nullable Ref<PyType> getReferenceType(@NotNull PsiElement referenceTarget, @NotNull TypeEvalContext context,
                                                @Nullable PsiElement anchor) {
    PyResolveContext resolveContext = PyResolveContext.defaultContext(context);
    // Only targets inside Python source files go through the column, relationship and
    // declarative_base checks; function targets go to the hybrid-property check instead.
    if (referenceTarget instanceof PyTargetExpression target && referenceTarget.getContainingFile() instanceof PyFile) {
      QualifiedName calleeName = target.getCalleeName();
      PyFile pyFile = (PyFile)target.getContainingFile();
      if (isColumnDefinition(target, context)) {
        // Try to extract Python type of the column from the actual type arguments of the call
        PyCallExpression call = as(target.findAssignedValue(), PyCallExpression.class);
        if (call != null) {
          // An explicit type_ keyword wins over any positional type argument.
          PyExpression typeArgument = call.getKeywordArgument("type_");
          if (typeArgument != null) {
            return Ref.create(getColumnType(typeArgument, context));
          }
          else {
            PyExpression[] args = call.getArguments();
            // Column's first positional argument may be the column name, e.g. Column("user_id",
            // Integer) gives index 1 and picks Integer, while Column(Integer) gives index 0.
            int index = (args.length > 0 && args[0] instanceof PyStringLiteralExpression) ? 1 : 0;
            if (args.length > index) {
              return Ref.create(getColumnType(args[index], context));
            }
          }
        }
      }
      else if (isRelationshipDefinition(target, context)) {
        PyCallExpression call = as(target.findAssignedValue(), PyCallExpression.class);
        if (call != null) {
          PyBuiltinCache instance = PyBuiltinCache.getInstance(call);
          final PyClass list = instance.getClass("list");
          // The list class is needed to build the many-to-many collection type; without it no type
          // is given.
          if (list == null) {
            return null;
          }
          PyExpression modelReference = call.getArgument(0, PyExpression.class);
          // A secondary= keyword marks a many-to-many relationship, so the attribute becomes a
          // list of the target model rather than a single instance.
          boolean isManyToMany = call.getKeywordArgument("secondary") != null;
          StreamEx<PyType> modelReferenceTypes;
          if (modelReference instanceof PyReferenceExpression) {
            modelReferenceTypes = PyTypeUtil.toStream(context.getType(modelReference));
          }
          else if (modelReference instanceof PyStringLiteralExpression) {
            // String targets such as relationship("Address") are parsed as dotted names and
            // resolved in the file's scope, then typed through each resolved element.
            String stringValue = ((PyStringLiteralExpression)modelReference).getStringValue();
            QualifiedName referencedName = QualifiedName.fromDottedString(stringValue);
            modelReferenceTypes = StreamEx.of(PyResolveUtil.resolveQualifiedNameInScope(referencedName, pyFile, context))
              .select(PyTypedElement.class)
              .map(context::getType);
          }
          else {
            return null;
          }
          // Keeps only class types that are declarative models, turns each into its instance type,
          // wraps it in list when many-to-many, and unions the results. E.g.
          // relationship("Address", secondary=t) gives list[Address]; an empty stream gives null.
          return modelReferenceTypes
            .select(PyClassType.class)
            .filter(x -> isDeclarativeModelClass(x.getPyClass(), context))
            .map(PyInstantiableType::toInstance)
            .map(x -> isManyToMany ? new PyCollectionTypeImpl(list, false, Collections.singletonList(x)) : x)
            .select(PyType.class)
            .foldLeft(PyUnionType::union)
            .map(Ref::create)
            .orElse(null);
        }
      }
      // Also reached when a column or relationship call gives no argument to type. A target
      // assigned from declarative_base() gets the DeclarativeBase class type as a definition, i.e.
      // the class object itself.
      if (calleeName != null && resolvesToQualifiedNameOwner(calleeName, pyFile, context, PyFunction.class,
                                                             "sqlalchemy.orm.decl_api.declarative_base",
                                                             "sqlalchemy.ext.declarative.declarative_base")) {
        return PyTypeUtil.notNullToRef(getDeclarativeBaseStubType(target));
      }
    }
    else if (referenceTarget instanceof PyFunction) {
      // Functions decorated as hybrid properties are typed as a hybrid_property instance.
      return PyTypeUtil.notNullToRef(getHybridPropertyType((PyFunction)referenceTarget, resolveContext));
    }
    return null;
  }

  /**
   * A column is a class-body attribute whose callee resolves to the Column class, or to a function
   * named mapped_column or MappedColumn under the listed qualified names.
   */
  private static boolean isColumnDefinition(@NotNull PyTargetExpression target, @NotNull TypeEvalContext context) {
    if (!(ScopeUtil.getScopeOwner(target) instanceof PyClass)) {
      return false;
    }
    QualifiedName calleeName = target.getCalleeName();
    return calleeName != null &&
           target.getContainingFile() instanceof PyFile pyFile &&
           (resolvesToQualifiedNameOwner(calleeName, pyFile, context, PyClass.class, "sqlalchemy.sql.schema.Column")
            || resolvesToQualifiedNameOwner(calleeName, pyFile, context, PyFunction.class,
                                            "sqlalchemy.orm._orm_constructors.mapped_column",
                                            "sqlalchemy.orm.properties.MappedColumn"));
  }

  private static @Nullable PyCollectionType getMappedTypeFromAnnotation(@NotNull PyTargetExpression target,
                                                                        @NotNull TypeEvalContext context) {
    // Reads the declared annotation through the typing provider; only a Mapped[...] generic is
    // returned, e.g. "id: Mapped[int]" gives Mapped[int], and anything else gives null.
    PyType annotatedType = Ref.deref(new PyTypingTypeProvider().getReferenceType(target, context, target));
    if (annotatedType instanceof PyCollectionType && "sqlalchemy.orm.base.Mapped".equals(((PyCollectionType)annotatedType).getClassQName())) {
      return (PyCollectionType)annotatedType;
    }
    return null;
  }

  /**
   * A relationship is a class-body attribute whose callee resolves to any qualified-name owner
   * named sqlalchemy.orm.relation or sqlalchemy.orm.relationship.
   */
  private static boolean isRelationshipDefinition(@NotNull PyTargetExpression target, @NotNull TypeEvalContext context) {
    if (!(ScopeUtil.getScopeOwner(target) instanceof PyClass)) {
      return false;
    }
    QualifiedName calleeName = target.getCalleeName();
    PyFile pyFile = as(target.getContainingFile(), PyFile.class);
    return calleeName != null &&
           pyFile != null &&
           resolvesToQualifiedNameOwner(calleeName, pyFile, context, PyQualifiedNameOwner.class,
                                        "sqlalchemy.orm.relation", "sqlalchemy.orm.relationship");
  }

  /**
   * Parameter type for the synthetic constructor: the T of a Mapped[T] annotation when present,
   * e.g. int for Mapped[int], else the attribute's own evaluated type.
   */
  private @Nullable PyType createTypeForArgument(@NotNull PyTargetExpression attr, @NotNull TypeEvalContext context) {
    PyCollectionType mappedColumnType = getMappedTypeFromAnnotation(attr, context);
    if (mappedColumnType != null) {
      return mappedColumnType.getIteratedItemType();
    }
    return context.getType(attr);
  }

  /**
   * Handles two shapes: a model class used as a callee, given a synthetic constructor, and an
   * attribute read through the model class object, given InstrumentedAttribute for unannotated
   * columns.
   */
  @Override
  public @Nullable PyType getReferenceExpressionType(@NotNull PyReferenceExpression referenceExpression,
                                                     @NotNull TypeEvalContext context) {
    PyResolveContext resolveContext = PyResolveContext.defaultContext(context);

    // The parent is a call only when this reference is the callee, e.g. "User" in User(name="x").
    PyCallExpression call = as(referenceExpression.getParent(), PyCallExpression.class);
    if (call != null) {
      PyClass modelClass = findDeclarativeModelClass(referenceExpression.getReference(resolveContext), context);
      if (modelClass != null) {
        // A model with its own __init__ or __new__ keeps its declared signature, so null is
        // returned.
        if (modelClass.findInitOrNew(false, context) != null) {
          return null;
        }
        // Inherited attributes are included, so columns declared on base classes also become
        // parameters; each parameter takes the attribute's name, a type from createTypeForArgument
        // and a default from getColumnDefaultValue.
        List<PyTargetExpression> allClassAttributes = modelClass.getClassAttributesInherited(context);
        List<PyCallableParameter> parameters = StreamEx
          .of(allClassAttributes)
          .filter(target -> isColumnDefinition(target, context) || isRelationshipDefinition(target, context) ||
                            getMappedTypeFromAnnotation(target, context) != null)
          .map(attr -> PyCallableParameterImpl
            .nonPsi(attr.getName(), createTypeForArgument(attr, context), getColumnDefaultValue(attr, context)))
          .toList();
        // The callable's return type is an instance of the model class.
        return new PyCallableTypeImpl(parameters, new PyClassTypeImpl(modelClass, false));
      }
    }
    PyExpression qualifier = referenceExpression.getQualifier();
    if (qualifier != null) {
      PyClassType qualifierType = as(context.getType(qualifier), PyClassType.class);
      if (qualifierType != null) {
        // isDefinition holds only when the qualifier is the class object, e.g. User.name, not an
        // instance such as user.name.
        if (qualifierType.isDefinition() && isDeclarativeModelClass(qualifierType.getPyClass(), context)) {
          List<PsiElement> resolved = PyUtil.multiResolveTopPriority(referenceExpression, resolveContext);
          // Applies only when some resolved target is a column without a Mapped annotation;
          // annotated columns are left to the normal typing path.
          if (StreamEx.of(resolved)
                .select(PyTargetExpression.class)
                .anyMatch(e -> isColumnDefinition(e, context) && getMappedTypeFromAnnotation(e, context) == null)) {
            return StreamEx.of(resolved)
              .select(PyTypedElement.class)
              .map(elem -> {
                // Resolved elements that are not columns keep their own types inside the union.
                if (elem instanceof PyTargetExpression target && isColumnDefinition(target, context)) {
                  // Replace the type of the mapped attribute in the model class with InstrumentedAttribute.
                  return getClassType(elem, "sqlalchemy.orm.attributes.InstrumentedAttribute", false);
                }
                return context.getType(elem);
              }).collect(PyTypeUtil.toUnion());
          }
        }
      }
    }
    return null;
  }

  /**
   * Returns the first top-priority resolve result that is a declarative model class, or null.
   */
  private static @Nullable PyClass findDeclarativeModelClass(@NotNull PsiPolyVariantReference reference, @NotNull TypeEvalContext context) {
    return StreamEx
      .of(PyUtil.multiResolveTopPriority(reference))
      .select(PyClass.class)
      .findFirst(cls -> isDeclarativeModelClass(cls, context))
      .orElse(null);
  }

  /**
   * A model is either a class whose metaclass is DeclarativeMeta, or one with an ancestor that is
   * decorated with as_declarative or is the DeclarativeBase stub class, provided no ancestor is
   * MappedAsDataclass.
   */
  public static boolean isDeclarativeModelClass(@NotNull PyClass pyClass, @NotNull TypeEvalContext context) {
    PyClassLikeType metaClass = pyClass.getMetaClassType(true, context);
    if (metaClass instanceof PyClassType && ((PyClassType)metaClass).getPyClass() == getDeclarativeMetaClass(pyClass)) {
      return true; // Model class defined via SQLAlchemy's metaclass
    }

    List<PyClass> ancestors = pyClass.getAncestorClasses(context);

    PyClass declarativeModelStub = ObjectUtils.doIfNotNull(getDeclarativeBaseStubType(pyClass), type -> type.getPyClass());
    boolean isDeclarativeModel = ContainerUtil.exists(ancestors, cls -> isDecoratedWithAsDeclarative(cls, context) || cls.equals(declarativeModelStub));
    // An ancestor named sqlalchemy.orm.decl_api.MappedAsDataclass excludes the class even when it
    // otherwise qualifies, so neither the constructor nor the InstrumentedAttribute typing applies
    // to it.
    boolean isMappedAsDataclass = ContainerUtil.exists(ancestors, cls -> cls.getQualifiedName() != null && cls.getQualifiedName().equals("sqlalchemy.orm.decl_api.MappedAsDataclass"));
    return isDeclarativeModel && !isMappedAsDataclass;
  }

  /**
   * Each decorator's written qualified name is resolved in the class's file; decorators with no
   * qualified name are skipped.
   */
  private static boolean isDecoratedWithAsDeclarative(@NotNull PyClass pyClass, @NotNull TypeEvalContext context) {
    PyDecoratorList decoratorList = pyClass.getDecoratorList();
    PsiFile file = pyClass.getContainingFile();
    if (decoratorList == null || !(file instanceof PyFile)) return false;
    return StreamEx
      .of(decoratorList.getDecorators())
      .map(PyAstDecorator::getQualifiedName)
      .nonNull()
      .anyMatch(qn -> resolvesToQualifiedNameOwner(qn, (PyFile)file, context, PyFunction.class,
                                                   "sqlalchemy.orm.decl_api.as_declarative"));
  }

  /**
   * Cheap textual check first: the written name must end with the last component of some expected
   * name, so e.g. a name bound as "rel" never reaches resolution for "relationship". Only then is
   * it resolved in scope, filtered to expectedClass, and matched against the expected qualified
   * names.
   */
  private static boolean resolvesToQualifiedNameOwner(@NotNull QualifiedName actual,
                                                      @NotNull PyFile anchor,
                                                      @NotNull TypeEvalContext context,
                                                      @NotNull Class<? extends PyQualifiedNameOwner> expectedClass,
                                                      String @NotNull ... expected) {
    List<QualifiedName> expectedQualified = ContainerUtil.map(expected, name -> QualifiedName.fromDottedString(name));
    Set<String> expectedUnique = Sets.newHashSet(expected);
    if (ContainerUtil.exists(expectedQualified, qn -> actual.endsWith(qn.getLastComponent()))) {
      return StreamEx.of(PyResolveUtil.resolveQualifiedNameInScope(actual, anchor, context))
        .select(expectedClass)
        .map(PyQualifiedNameOwner::getQualifiedName)
        .anyMatch(expectedUnique::contains);
    }
    return false;
  }

  /**
   * Prefers the DeclarativeBase class when it resolves from the anchor; otherwise looks for a
   * class named _DeclarativeBase in a .pyi file for module sqlalchemy.orm.decl_api. Either result
   * is returned as a definition type.
   */
  public static @Nullable PyClassType getDeclarativeBaseStubType(@NotNull PsiElement anchor) {
    PyPsiFacade facade = PyPsiFacade.getInstance(anchor.getProject());
    PyClass declApiClass = facade.createClassByQName("sqlalchemy.orm.decl_api.DeclarativeBase", anchor);
    if (declApiClass != null) return facade.createClassType(declApiClass, true); // Prefer real class if it's installed
    // Removing the last component leaves the module name sqlalchemy.orm.decl_api.
    QualifiedName declApiFqn = QualifiedName.fromDottedString("sqlalchemy.orm.decl_api._DeclarativeBase").removeLastComponent();
    // The module is looked up from the containing file, falling back to the anchor itself; outside
    // any module there is no stub type.
    Module module = ModuleUtilCore.findModuleForPsiElement(ObjectUtils.notNull(anchor.getContainingFile(), anchor));
    if (module == null) return null;
    PyQualifiedNameResolveContext resolveContext = PyResolveImportUtil.fromModule(module).copyWithMembers();
    // Only .pyi stub files among the resolve results count, and the first one is used.
    PyiFile declApiStub = StreamEx
      .of(PyResolveImportUtil.resolveQualifiedName(declApiFqn, resolveContext))
      .select(PyiFile.class)
      .findFirst()
      .orElse(null);
    if (declApiStub == null) return null;
    PyClass declarativeBaseStub = StreamEx
      .of(declApiStub.multiResolveName("_DeclarativeBase", false))
      .map(RatedResolveResult::getElement)
      .select(PyClass.class)
      .findFirst()
      .orElse(null);
    if (declarativeBaseStub == null) return null;
    return facade.createClassType(declarativeBaseStub, true);
  }

  /**
   * Null when sqlalchemy.orm.decl_api.DeclarativeMeta does not resolve from the anchor.
   */
  private static @Nullable PyClass getDeclarativeMetaClass(@NotNull PsiElement anchor) {
    PyPsiFacade facade = PyPsiFacade.getInstance(anchor.getProject());
    return facade.createClassByQName("sqlalchemy.orm.decl_api.DeclarativeMeta", anchor);
  }

  /**
   * Null when the qualified name does not resolve from the anchor; isDefinition selects the
   * class-object type rather than the instance type.
   */
  private static @Nullable PyClassType getClassType(@NotNull PsiElement anchor, @NotNull String qualifiedName, boolean isDefinition) {
    PyPsiFacade facade = PyPsiFacade.getInstance(anchor.getProject());
    PyClass pyClass = facade.createClassByQName(qualifiedName, anchor);
    return pyClass != null ? facade.createClassType(pyClass, isDefinition) : null;
  }

  /**
   * Needs a decorator list and a resolvable hybrid_property class; otherwise returns null.
   */
  private static @Nullable PyType getHybridPropertyType(@NotNull PyFunction target, @NotNull PyResolveContext resolveContext) {
    PyDecoratorList decoratorList = target.getDecoratorList();
    if (decoratorList != null) {
      PyPsiFacade pyPsiFacade = PyPsiFacade.getInstance(target.getProject());
      PyClass hybridPropertyClass = pyPsiFacade.createClassByQName("sqlalchemy.ext.hybrid.hybrid_property", target);
      if (hybridPropertyClass == null) return null;

      // The plain @hybrid_property form is matched by decorator name alone, without resolving it.
      if (decoratorList.findDecorator("hybrid_property") != null) {
        return new PyClassTypeImpl(hybridPropertyClass, false);
      }
      else {
        // Accessor forms such as @total.setter or @total.expression are matched by last name
        // component, then resolved; any callee whose qualified name starts with the
        // hybrid_property name qualifies.
        boolean resolvesToHybridProperty = Arrays
          .stream(decoratorList.getDecorators())
          .filter(decorator -> {
            QualifiedName qualifiedName = decorator.getQualifiedName();
            return qualifiedName != null &&
                   ArrayUtil.contains(qualifiedName.getLastComponent(), "setter", "deleter", "getter",
                                      "expression", "comparator");
          })
          .flatMap(decorator -> decorator.multiResolveCalleeFunction(resolveContext).stream())
          .map(PyQualifiedNameOwner::getQualifiedName)
          .anyMatch(callableQName -> callableQName != null && callableQName.startsWith("sqlalchemy.ext.hybrid.hybrid_property"));
        if (resolvesToHybridProperty) {
          return new PyClassTypeImpl(hybridPropertyClass, false);
        }
      }
    }
    return null;
  }

  /**
   * E.g. create_engine(url, strategy="mock") gives MockConnection, create_engine(url) gives
   * Engine, and strategy="other" gives null.
   */
  private static @Nullable Ref<PyType> getEngineType(@NotNull PyCallExpression callExpr) {
    PyExpression argument = callExpr.getKeywordArgument("strategy");
    String strategy = argument instanceof PyStringLiteralExpression
                      ? ((PyStringLiteralExpression)argument).getStringValue()
                      : "plain";
    return Optional
      .ofNullable(ourEngineToClass.get(strategy))
      .map(className -> PyClassTypeImpl.createTypeByQName(callExpr, className, false))
      .map(Ref::create)
      .orElse(null);
  }

  /**
   * A decorated function with no containing class returns null here, so the create_engine check
   * below is reached only for undecorated functions or methods.
   */
  @Override
  public @Nullable Ref<PyType> getCallType(@NotNull PyFunction function, @NotNull PyCallSiteExpression callSite,
                                           @NotNull TypeEvalContext context) {
    PyDecoratorList decoratorList = function.getDecoratorList();
    if (decoratorList != null) {
      PyClass containingClass = function.getContainingClass();
      if (containingClass == null) return null;

      for (PyDecorator decorator : decoratorList.getDecorators()) {
        // Decorators are first filtered by the simple name _generative and then resolved, so only
        // the two listed qualified names make the method return an instance of its own class.
        if ("_generative".equals(decorator.getName())) {
          PyResolveContext resolveContext = PyResolveContext.defaultContext(context);
          boolean resolvesToGenerative = decorator.multiResolveCalleeFunction(resolveContext).stream()
            .map(PyQualifiedNameOwner::getQualifiedName)
            .anyMatch(qName -> "sqlalchemy.sql.expression._generative".equals(qName) ||
                               "sqlalchemy.orm.query._generative".equals(qName));
          if (resolvesToGenerative) {
            return Ref.create(new PyClassTypeImpl(containingClass, false));
          }
        }
      }
    }
    // create_engine is matched by exact qualified name and only at real call expressions, since
    // getEngineType reads keyword arguments.
    if (callSite instanceof PyCallExpression && "sqlalchemy.engine.create_engine".equals(function.getQualifiedName())) {
      return getEngineType((PyCallExpression)callSite);
    }
    return null;
  }

  /**
   * Resolves a column type argument to its class and reads that class's python_type property,
   * inherited ones included. The class that defines the getter, not the argument's class, picks
   * the type, so a subclass inheriting python_type from a class named String gives str.
   */
  private static @Nullable PyType getColumnType(@Nullable PyExpression expression, @NotNull TypeEvalContext context) {
    if (expression instanceof PyCallExpression) {
      // Expression "Column(String(50), ForeignKey("mytable.id"))" should be treated the same way as "Column(String(50))"
      expression = ((PyCallExpression)expression).getCallee();
    }
    if (!(expression instanceof PyReferenceExpression)) {
      return null;
    }
    PyResolveContext resolveContext = PyResolveContext.defaultContext(context);
    PsiElement result = ((PyReferenceExpression)expression).getReference(resolveContext).resolve();
    if (result instanceof PyFunction) {
      // A resolved constructor is turned into its class, so String(50) and String are handled
      // alike.
      result = PyUtil.turnConstructorIntoClass((PyFunction)result);
    }
    if (!(result instanceof PyClass)) {
      return null;
    }
    Property pythonType = ((PyClass)result).findProperty("python_type", true, null);
    // Without a defined getter, or when the getter is not a function inside a class, no type is
    // given.
    if (pythonType != null && pythonType.getGetter().isDefined()) {
      PyCallable value = pythonType.getGetter().value();
      if (!(value instanceof PyFunction)) {
        return null;
      }
      PyClass containingClass = ((PyFunction)value).getContainingClass();
      if (containingClass == null) {
        return null;
      }
      return getColumnType(containingClass);
    }
    return null;
  }

  /**
   * Maps a class by simple name: "String" gives str, "_Binary" gives bytes, other names go through
   * both lookup maps, and unknown names give null.
   */
  private static @Nullable PyType getColumnType(@NotNull PyClass columnClass) {
    PyBuiltinCache cache = PyBuiltinCache.getInstance(columnClass);
    //noinspection DataFlowIssue
    String text = columnClass.getName();
    // Named classes are assumed here, since the name drives every lookup below.
    assert text != null;

    if (text.equals("String")) {
      return cache.getStringType(LanguageLevel.forElement(columnClass));
    }
    else if (text.equals("_Binary")) {
      return cache.getBytesType(LanguageLevel.forElement(columnClass));
    }

    List<PyClassType> classTypes = new ArrayList<>();

    String className = ourQNameToClass.get(text);
    if (className != null) {
      PyClass aClass = PyPsiFacade.getInstance(columnClass.getProject()).createClassByQName(className, columnClass);
      if (aClass != null) {
        classTypes.add(new PyClassTypeImpl(aClass, false));
      }
    }
    String builtinName = ourQNameToBuiltin.get(text);
    if (builtinName != null) {
      PyClassType classType = cache.getObjectType(builtinName);
      if (classType != null) {
        classTypes.add(classType);
      }
    }

    if (!classTypes.isEmpty()) {
      // One or two entries: e.g. "Integer" gives int alone, while "Numeric" gives Decimal together
      // with float.
      return PyUnsafeUnionType.unsafeUnion(classTypes);
    }
    return null;
  }

  /**
   * Default value for a synthetic constructor parameter: the expression of the first default=
   * keyword in the assigned call, otherwise a generated None expression.
   */
  private static @NotNull PyExpression getColumnDefaultValue(@NotNull PyTargetExpression target, @NotNull TypeEvalContext context) {
    PyElementGenerator generator = PyElementGenerator.getInstance(target.getProject());
    PyExpression defaultExpression = generator.createExpressionFromText(LanguageLevel.forElement(target), "None");
    // When the evaluation context does not allow reading the syntax tree of the target's file, the
    // None default is returned unchanged.
    if (context.maySwitchToAST(target)) {
      PyCallExpression callExpression = as(target.findAssignedValue(), PyCallExpression.class);
      if (callExpression != null) {
        for (PyExpression arg : callExpression.getArguments()) {
          if (arg.getName() != null && arg.getName().equals("default") && arg instanceof PyKeywordArgument keywordArgument) {
            PyExpression defaultValueExpr = keywordArgument.getValueExpression();
            if (defaultValueExpr != null) {
              defaultExpression = defaultValueExpr;
            }
            // The scan stops at the first default keyword even when its value expression is
            // missing, which leaves the None default in place.
            break;
          }
        }
      }
    }
    return defaultExpression;
  }
}
