/*
 * Presents a project module as a PyClass object that has no Python source behind it. The
 * constructor captures the module and its project. getName builds a label from the module name,
 * getProject returns the captured project, and getElement/setElement hold a PsiDirectory that no
 * other method here reads. Nearly every other PyClass and PsiElement query throws
 * DummyUmlNodeAccessException. Callers may rely only on the handful of members that return a fixed
 * value (null, true or an empty reference array) or that do nothing, such as the visitor, delete
 * and user-data writes.
 */
package com.intellij.python.uml;

import com.intellij.lang.ASTNode;
import com.intellij.lang.Language;
import com.intellij.navigation.ItemPresentation;
import com.intellij.openapi.module.Module;
import com.intellij.openapi.project.Project;
import com.intellij.openapi.util.Iconable;
import com.intellij.openapi.util.Key;
import com.intellij.openapi.util.TextRange;
import com.intellij.psi.PsiDirectory;
import com.intellij.psi.PsiElement;
import com.intellij.psi.PsiElementVisitor;
import com.intellij.psi.PsiFile;
import com.intellij.psi.PsiInvalidElementAccessException;
import com.intellij.psi.PsiManager;
import com.intellij.psi.PsiReference;
import com.intellij.psi.ResolveState;
import com.intellij.psi.scope.PsiScopeProcessor;
import com.intellij.psi.search.GlobalSearchScope;
import com.intellij.psi.search.SearchScope;
import com.intellij.psi.stubs.IStubElementType;
import com.intellij.util.IncorrectOperationException;
import com.intellij.util.Processor;
import com.jetbrains.python.psi.Property;
import com.jetbrains.python.psi.PyArgumentList;
import com.jetbrains.python.psi.PyCallable;
import com.jetbrains.python.psi.PyClass;
import com.jetbrains.python.psi.PyDecoratorList;
import com.jetbrains.python.psi.PyExpression;
import com.jetbrains.python.psi.PyFunction;
import com.jetbrains.python.psi.PyStatementList;
import com.jetbrains.python.psi.PyStringLiteralExpression;
import com.jetbrains.python.psi.PyTargetExpression;
import com.jetbrains.python.psi.PyTypeParameterList;
import com.jetbrains.python.psi.StructuredDocString;
import com.jetbrains.python.psi.stubs.PyClassStub;
import com.jetbrains.python.psi.types.PyClassLikeType;
import com.jetbrains.python.psi.types.PyType;
import com.jetbrains.python.psi.types.TypeEvalContext;

import java.util.List;
import java.util.Map;

import javax.swing.Icon;

import org.jetbrains.annotations.NonNls;
import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public class ERDummyModelInit implements PyClass {
	/**
	 * The module this object represents, fixed at construction; it is the source of both the
	 * displayed name and the project.
	 */
	private final Module myModule;
	/**
	 * A directory attached from outside through setElement. No other member of this class reads
	 * it, and it stays null until set.
	 */
	private PsiDirectory myElement;

	public PsiDirectory getElement() {
		return myElement;
	}

	/**
	 * Stores whatever is passed, null included, replacing any earlier directory.
	 */
	public void setElement(PsiDirectory element) {
		myElement = element;
	}

	/**
	 * Cached from the module in the constructor, so getProject answers from this field instead of
	 * throwing like most members do.
	 */
	private final Project myProject;

	/**
	 * The module must be non-null: its getProject is called here, so a null would fail with
	 * NullPointerException before the object exists.
	 */
	public ERDummyModelInit(@NotNull Module module) {
		myModule = module;
		myProject = module.getProject();
	}

	/**
	 * Throws instead of returning an empty list, so any caller that looks up methods on this
	 * object must catch DummyUmlNodeAccessException or avoid the call.
	 */
	@NotNull
	public List<PyFunction> multiFindMethodByName(@NotNull String name, boolean inherited, @Nullable TypeEvalContext typeEvalContext) {
		throw new DummyUmlNodeAccessException();
	}

	/*
	This class is an incorrect operation that will be thrown when a method that doesn't have a reasonable dummy option is accessed
	 */
	public static class DummyUmlNodeAccessException extends IncorrectOperationException {
		/**
		 * Package-private, so only code in this package can raise it. The fixed message names no
		 * member, so the stack trace is the only clue to which method was called.
		 */
		DummyUmlNodeAccessException() {
			super("This method of a Dummy node is can't be accessed");
		}
	}

	public Module getModule() {
		return myModule;
	}

	/**
	 * Prefixes the module name with "#", so a module named core yields "#core". This is the only
	 * String-returning member of the class that does not throw.
	 */
	@NotNull
	public String getName() {
		return "#" + myModule.getName();
	}

	/**
	 * Throws even though getName works, so code that reads the name through the AST node instead
	 * of getName fails on this object.
	 */
	public ASTNode getNameNode() {
		throw new DummyUmlNodeAccessException();
	}

	@NotNull
	public PyStatementList getStatementList() {
		throw new DummyUmlNodeAccessException();
	}

	public PyArgumentList getSuperClassExpressionList() {
		throw new DummyUmlNodeAccessException();
	}

	/**
	 * Declared nullable, yet it throws instead of returning null; callers that only check for null
	 * still have to handle the exception.
	 */
	@Nullable
	public PyClassLikeType getType(@NotNull TypeEvalContext typeEvalContext) {
		throw new DummyUmlNodeAccessException();
	}

	@Nullable
	public PyTypeParameterList getTypeParameterList() {
		throw new DummyUmlNodeAccessException();
	}

	public PyExpression @NotNull [] getSuperClassExpressions() {
		throw new DummyUmlNodeAccessException();
	}

	@NotNull
	public List<PyClassLikeType> getSuperClassTypes(@NotNull TypeEvalContext typeEvalContext) {
		throw new DummyUmlNodeAccessException();
	}

	/**
	 * The object stores no superclasses, so this and the neighbouring hierarchy queries throw
	 * instead of reporting an empty hierarchy.
	 */
	public PyClass @NotNull [] getSuperClasses(TypeEvalContext typeEvalContext) {
		throw new DummyUmlNodeAccessException();
	}

	public PyFunction @NotNull [] getMethodsInherited(@Nullable TypeEvalContext typeEvalContext) {
		throw new DummyUmlNodeAccessException();
	}

	public PyFunction @NotNull [] getMethods() {
		throw new DummyUmlNodeAccessException();
	}

	@NotNull
	public Map<String, Property> getProperties() {
		throw new DummyUmlNodeAccessException();
	}

	@NotNull
	public Map<String, Property> getPropertiesInherited(@Nullable TypeEvalContext typeEvalContext) {
		throw new DummyUmlNodeAccessException();
	}

	/**
	 * Both isSubclass overloads throw instead of answering false. A subclass check that runs over
	 * a mix of real classes and this object must therefore guard against the exception.
	 */
	@Override
	public boolean isSubclass(PyClass pyClass, @Nullable TypeEvalContext typeEvalContext) {
		throw new DummyUmlNodeAccessException();
	}

	@Override
	public boolean isSubclass(@NotNull String superClassQName, @Nullable TypeEvalContext typeEvalContext) {
		throw new DummyUmlNodeAccessException();
	}

	@Override
	public PyFunction findMethodByName(@Nullable @NonNls String name, boolean inherited, TypeEvalContext context) {
		throw new DummyUmlNodeAccessException();
	}

	@Override
	public PyFunction findInitOrNew(boolean inherited, TypeEvalContext context) {
		throw new DummyUmlNodeAccessException();
	}

	@NotNull
	public List<PyFunction> multiFindInitOrNew(boolean inherited, @Nullable TypeEvalContext typeEvalContext) {
		throw new DummyUmlNodeAccessException();
	}

	@Override
	public Property findProperty(@NotNull String name, boolean inherited, TypeEvalContext context) {
		throw new DummyUmlNodeAccessException();
	}

	public boolean visitMethods(Processor<? super PyFunction> processor, boolean inherited, TypeEvalContext context) {
		throw new DummyUmlNodeAccessException();
	}

	public boolean visitClassAttributes(Processor<? super PyTargetExpression> processor, boolean inherited, TypeEvalContext context) {
		throw new DummyUmlNodeAccessException();
	}

	public List<PyTargetExpression> getClassAttributes() {
		throw new DummyUmlNodeAccessException();
	}

	@NotNull
	public List<PyTargetExpression> getClassAttributesInherited(@NotNull TypeEvalContext context) {
		throw new DummyUmlNodeAccessException();
	}

	@Override
	public PyTargetExpression findClassAttribute(@NotNull String name, boolean inherited, TypeEvalContext context) {
		throw new DummyUmlNodeAccessException();
	}

	@NotNull
	public List<PyTargetExpression> getInstanceAttributes() {
		throw new DummyUmlNodeAccessException();
	}

	public PyTargetExpression findInstanceAttribute(String name, boolean inherited) {
		throw new DummyUmlNodeAccessException();
	}

	public PyClass[] getNestedClasses() {
		throw new DummyUmlNodeAccessException();
	}

	public PyClass findNestedClass(String name, boolean inherited) {
		throw new DummyUmlNodeAccessException();
	}

	public boolean isNewStyleClass(TypeEvalContext typeEvalContext) {
		throw new DummyUmlNodeAccessException();
	}

	@NotNull
	public List<PyClass> getAncestorClasses(TypeEvalContext context) {
		throw new DummyUmlNodeAccessException();
	}

	@NotNull
	public List<PyClassLikeType> getAncestorTypes(@NotNull TypeEvalContext context) {
		throw new DummyUmlNodeAccessException();
	}

	public Property scanProperties(Processor<? super Property> processor, boolean inherited) {
		throw new DummyUmlNodeAccessException();
	}

	public Property findPropertyByCallable(PyCallable pyCallable) {
		throw new DummyUmlNodeAccessException();
	}

	public String getQualifiedName() {
		throw new DummyUmlNodeAccessException();
	}

	public List<String> getSlots(TypeEvalContext context) {
		throw new DummyUmlNodeAccessException();
	}

	/**
	 * Returns null while getSlots throws, so a caller that only asks for the class's own slots
	 * gets null instead of an exception.
	 */
	@Nullable
	public List<String> getOwnSlots() {
		return null;
	}

	public String getDocStringValue() {
		throw new DummyUmlNodeAccessException();
	}

	/**
	 * Returns null, unlike getDocStringValue and getDocStringExpression, which throw; only this
	 * structured form of the doc string is safe to request.
	 */
	@Nullable
	public StructuredDocString getStructuredDocString() {
		return null;
	}

	/**
	 * Returns true without passing any declaration to the processor, which tells the resolver to
	 * keep going. Scope resolution therefore passes over this object as if it declared nothing at
	 * class level.
	 */
	public boolean processClassLevelDeclarations(@NotNull PsiScopeProcessor processor) {
		return true;
	}

	/**
	 * Same as the class-level variant: nothing is offered to the processor and resolution
	 * continues. The place argument is ignored.
	 */
	public boolean processInstanceLevelDeclarations(@NotNull PsiScopeProcessor processor, @Nullable final PsiElement place) {
		return true;
	}

	/**
	 * Both metaclass queries answer null instead of throwing, so metaclass lookups see a class
	 * without one.
	 */
	@Nullable
	public PyType getMetaClassType(@NotNull TypeEvalContext context) {
		return null;
	}

	@Nullable
	public PyExpression getMetaClassExpression() {
		return null;
	}

	public PyStringLiteralExpression getDocStringExpression() {
		throw new DummyUmlNodeAccessException();
	}

	/**
	 * Unlike the metaclass queries above, this type lookup with a cache key throws, as does the
	 * single-argument getType.
	 */
	public PyType getType(@NotNull final TypeEvalContext context, @NotNull final TypeEvalContext.Key key) {
		throw new DummyUmlNodeAccessException();
	}


	public ItemPresentation getPresentation() {
		throw new DummyUmlNodeAccessException();
	}

	public void navigate(boolean requestFocus) {
		throw new DummyUmlNodeAccessException();
	}

	public boolean canNavigate() {
		throw new DummyUmlNodeAccessException();
	}

	public boolean canNavigateToSource() {
		throw new DummyUmlNodeAccessException();
	}

	public PsiElement getNameIdentifier() {
		throw new DummyUmlNodeAccessException();
	}

	public PsiElement setName(@NonNls @NotNull String name) throws IncorrectOperationException {
		throw new DummyUmlNodeAccessException();
	}

	public IStubElementType getElementType() {
		throw new DummyUmlNodeAccessException();
	}

	public PyClassStub getStub() {
		throw new DummyUmlNodeAccessException();
	}

	/**
	 * Declares PsiInvalidElementAccessException but never throws it, because the value is the one
	 * captured in the constructor.
	 */
	@NotNull
	public Project getProject() throws PsiInvalidElementAccessException {
		return myProject;
	}

	@NotNull
	public Language getLanguage() {
		throw new DummyUmlNodeAccessException();
	}

	public PsiManager getManager() {
		throw new DummyUmlNodeAccessException();
	}

	public PsiElement @NotNull [] getChildren() {
		throw new DummyUmlNodeAccessException();
	}

	public PsiElement getParent() {
		throw new DummyUmlNodeAccessException();
	}

	public PsiElement getFirstChild() {
		throw new DummyUmlNodeAccessException();
	}

	public PsiElement getLastChild() {
		throw new DummyUmlNodeAccessException();
	}

	public PsiElement getNextSibling() {
		throw new DummyUmlNodeAccessException();
	}

	public PsiElement getPrevSibling() {
		throw new DummyUmlNodeAccessException();
	}

	/**
	 * Returns null instead of throwing, so code that asks for this element's file gets no file.
	 * Anything that dereferences the result must allow for null.
	 */
	public PsiFile getContainingFile() throws PsiInvalidElementAccessException {
		return null;
	}

	public TextRange getTextRange() {
		throw new DummyUmlNodeAccessException();
	}

	public int getStartOffsetInParent() {
		throw new DummyUmlNodeAccessException();
	}

	public int getTextLength() {
		throw new DummyUmlNodeAccessException();
	}

	public PsiElement findElementAt(int offset) {
		throw new DummyUmlNodeAccessException();
	}

	public PsiReference findReferenceAt(int offset) {
		throw new DummyUmlNodeAccessException();
	}

	public int getTextOffset() {
		throw new DummyUmlNodeAccessException();
	}

	public String getText() {
		throw new DummyUmlNodeAccessException();
	}

	public char @NotNull [] textToCharArray() {
		throw new DummyUmlNodeAccessException();
	}

	public PsiElement getNavigationElement() {
		throw new DummyUmlNodeAccessException();
	}

	public PsiElement getOriginalElement() {
		throw new DummyUmlNodeAccessException();
	}

	public boolean textMatches(@NotNull @NonNls CharSequence charSequence) {
		throw new DummyUmlNodeAccessException();
	}

	public boolean textMatches(@NotNull PsiElement psiElement) {
		throw new DummyUmlNodeAccessException();
	}

	public boolean textContains(char c) {
		throw new DummyUmlNodeAccessException();
	}

	/**
	 * No visit method is dispatched, so a visitor walking a tree that contains this object skips
	 * it without error.
	 */
	public void accept(@NotNull PsiElementVisitor psiElementVisitor) {
	}

	/**
	 * getChildren throws, so this empty body is the only way a visitor can pass through this
	 * object's children.
	 */
	public void acceptChildren(@NotNull PsiElementVisitor psiElementVisitor) {
	}

	public PsiElement copy() {
		throw new DummyUmlNodeAccessException();
	}

	public PsiElement add(@NotNull PsiElement psiElement) throws IncorrectOperationException {
		throw new DummyUmlNodeAccessException();
	}

	public PsiElement addBefore(@NotNull PsiElement psiElement, @Nullable PsiElement anchor) throws IncorrectOperationException {
		throw new DummyUmlNodeAccessException();
	}

	public PsiElement addAfter(@NotNull PsiElement psiElement, @Nullable PsiElement anchor) throws IncorrectOperationException {
		throw new DummyUmlNodeAccessException();
	}

	/**
	 * Passes silently, yet add itself throws, so a check-then-add sequence fails at the add step.
	 */
	public void checkAdd(@NotNull PsiElement psiElement) throws IncorrectOperationException {
	}

	public PsiElement addRange(PsiElement first, PsiElement last) throws IncorrectOperationException {
		throw new DummyUmlNodeAccessException();
	}

	public PsiElement addRangeBefore(@NotNull PsiElement first, @NotNull PsiElement last, PsiElement anchor) throws IncorrectOperationException {
		throw new DummyUmlNodeAccessException();
	}

	public PsiElement addRangeAfter(PsiElement first, PsiElement last, PsiElement anchor) throws IncorrectOperationException {
		throw new DummyUmlNodeAccessException();
	}

	/**
	 * Does nothing, so after a delete the object is unchanged and isValid keeps returning true.
	 */
	public void delete() throws IncorrectOperationException {
	}

	/**
	 * Permits deletion by not throwing, which matches the no-op delete above.
	 */
	public void checkDelete() throws IncorrectOperationException {
	}

	/**
	 * Ignores the range, since the object has no children to remove.
	 */
	public void deleteChildRange(PsiElement first, PsiElement last) throws IncorrectOperationException {
	}

	public PsiElement replace(@NotNull PsiElement psiElement) throws IncorrectOperationException {
		throw new DummyUmlNodeAccessException();
	}

	/**
	 * Always true because no state is consulted, so validity checks never filter this object out.
	 */
	public boolean isValid() {
		return true;
	}

	/**
	 * Throws, so write-access checks must come after the validity check, which succeeds.
	 */
	public boolean isWritable() {
		throw new DummyUmlNodeAccessException();
	}

	public PsiReference getReference() {
		throw new DummyUmlNodeAccessException();
	}

	/**
	 * Returns the shared empty array while getReference throws. Code that collects references by
	 * iterating this array simply finds none.
	 */
	public PsiReference @NotNull [] getReferences() {
		return PsiReference.EMPTY_ARRAY;
	}

	public <T> T getCopyableUserData(@NotNull Key<T> key) {
		throw new DummyUmlNodeAccessException();
	}

	/**
	 * Discards the value, and getCopyableUserData throws, so copyable data can never be stored and
	 * read back.
	 */
	public <T> void putCopyableUserData(@NotNull Key<T> key, @Nullable T value) {
	}

	/**
	 * Throws, unlike processClassLevelDeclarations and processInstanceLevelDeclarations, which
	 * quietly report nothing.
	 */
	public boolean processDeclarations(@NotNull PsiScopeProcessor psiScopeProcessor, @NotNull ResolveState resolveState, @Nullable PsiElement lastParent, @NotNull PsiElement place) {
		throw new DummyUmlNodeAccessException();
	}

	public PsiElement getContext() {
		throw new DummyUmlNodeAccessException();
	}

	public boolean isPhysical() {
		throw new DummyUmlNodeAccessException();
	}

	@NotNull
	public GlobalSearchScope getResolveScope() {
		throw new DummyUmlNodeAccessException();
	}

	@NotNull
	public SearchScope getUseScope() {
		throw new DummyUmlNodeAccessException();
	}

	public ASTNode getNode() {
		throw new DummyUmlNodeAccessException();
	}

	public boolean isEquivalentTo(PsiElement psiElement) {
		throw new DummyUmlNodeAccessException();
	}

	/**
	 * Throws, so any renderer that asks this object for its icon needs its own fallback.
	 */
	public Icon getIcon(@Iconable.IconFlags int flags) {
		throw new DummyUmlNodeAccessException();
	}

	public PyDecoratorList getDecoratorList() {
		throw new DummyUmlNodeAccessException();
	}

	/**
	 * Always null, because putUserData below keeps nothing. Any value cached through user data on
	 * this object is missing on every later read.
	 */
	public <T> T getUserData(@NotNull Key<T> key) {
		return null;
	}

	/**
	 * Drops the value, which is why getUserData cannot return it.
	 */
	public <T> void putUserData(@NotNull Key<T> key, @Nullable T value) {
	}
}
