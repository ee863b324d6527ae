/*
 * Presents a Python expression as a class-shaped PSI element that carries only a name and a
 * location. It implements PyClass by passing name, presentation, navigation, text range, language,
 * manager, reference, use scope, writability and equivalence through to the wrapped expression.
 * Parent and containing file come from the file given at construction. Queries about supers,
 * methods, nested classes, attributes, slots, metaclass and type parameters answer with empty
 * arrays, empty lists, null or true, so a caller walking a hierarchy finds nothing to follow. Most
 * text, tree, editing and property operations throw DummyUmlNodeAccessException, while deletion
 * and user-data writes are silently ignored.
 */
package com.intellij.python.uml.python;

import com.intellij.lang.ASTNode;
import com.intellij.lang.Language;
import com.intellij.navigation.ItemPresentation;
import com.intellij.openapi.project.Project;
import com.intellij.openapi.util.Iconable;
import com.intellij.openapi.util.Key;
import com.intellij.openapi.util.TextRange;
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
import com.intellij.ui.IconManager;
import com.intellij.ui.PlatformIcons;
import com.intellij.util.IncorrectOperationException;
import com.intellij.util.Processor;
import com.jetbrains.python.psi.Property;
import com.jetbrains.python.psi.PyArgumentList;
import com.jetbrains.python.psi.PyCallable;
import com.jetbrains.python.psi.PyClass;
import com.jetbrains.python.psi.PyDecoratorList;
import com.jetbrains.python.psi.PyExpression;
import com.jetbrains.python.psi.PyFile;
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

import java.util.Collections;
import java.util.List;
import java.util.Map;

import javax.swing.Icon;

import org.jetbrains.annotations.NonNls;
import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public class PythonDummyClass implements PyClass {
  /**
   * Thrown by each member that this node cannot answer. Because it extends
   * IncorrectOperationException, a caller that already catches that exception for failed PSI
   * operations also catches this one.
   */
  public static class DummyUmlNodeAccessException extends IncorrectOperationException {
    DummyUmlNodeAccessException() {
      super("This method of a Dummy node is can't be accessed");
    }
  }


  /**
   * Each delegating method dereferences this without a check, so a node built with a null
   * expression can answer only the members that do not delegate.
   */
  private final PyExpression myExpression;
  /**
   * getProject returns this directly instead of asking the expression, so the project is known
   * apart from the wrapped element.
   */
  private final @NotNull Project myProject;
  /**
   * Reported both as the parent and as the containing file; when it is null, getParent and
   * getContainingFile both return null.
   */
  private final PyFile myFile;

  /**
   * Stores the three references as given; the constructor checks nothing.
   */
  public PythonDummyClass(@Nullable final PyExpression expression, @NotNull final Project project, @Nullable final PyFile file) {
    myExpression = expression;
    myProject = project;
    myFile = file;
  }

  /**
   * Throws rather than returning an empty list. Of the method queries, only findMethodByName and
   * getMethods answer without an exception.
   */
  @NotNull
  public List<PyFunction> multiFindMethodByName(@NotNull String name, boolean inherited, @Nullable TypeEvalContext context) {
    throw new DummyUmlNodeAccessException();
  }

  @Override
  public String getName() {
    return myExpression.getName();
  }

  public ASTNode getNameNode() {
    throw new DummyUmlNodeAccessException();
  }

  @Override
  @NotNull
  public PyStatementList getStatementList() {
    throw new DummyUmlNodeAccessException();
  }


  @Override
  public PyArgumentList getSuperClassExpressionList() {
    throw new DummyUmlNodeAccessException();
  }

  /**
   * No superclass expressions, so a hierarchy walk that starts at this node finds nothing above
   * it; getSuperClassTypes and getSuperClasses agree by returning empty results.
   */
  @Override
  public PyExpression @NotNull [] getSuperClassExpressions() {
    return  PyExpression.EMPTY_ARRAY;
  }

  @NotNull
  public List<PyClassLikeType> getSuperClassTypes(@NotNull TypeEvalContext context) {
    return Collections.emptyList();
  }

  @Override
  public PyClass @NotNull [] getSuperClasses(final TypeEvalContext context) {
    return PyClass.EMPTY_ARRAY;
  }

  @Override
  public PyFunction @NotNull [] getMethodsInherited(@Nullable TypeEvalContext context) {
    return PyFunction.EMPTY_ARRAY;
  }

  @Override
  public PyFunction @NotNull [] getMethods() {
    return PyFunction.EMPTY_ARRAY;
  }

  /**
   * Returns null for every name, even with inherited set, which is consistent with the empty
   * getMethods and getMethodsInherited.
   */
  @Override
  public PyFunction findMethodByName(@Nullable @NonNls String name, boolean inherited, TypeEvalContext context) {
    return null;
  }

  /**
   * Unlike findMethodByName, a constructor lookup here fails with an exception instead of
   * returning null.
   */
  @Override
  public PyFunction findInitOrNew(boolean inherited, TypeEvalContext context) {
    throw new DummyUmlNodeAccessException();
  }

  @NotNull
  public List<PyFunction> multiFindInitOrNew(boolean inherited, @Nullable TypeEvalContext context) {
    throw new DummyUmlNodeAccessException();
  }

  @Override
  public Property findProperty(@NotNull final String name, boolean inherited, final TypeEvalContext context) {
    throw new DummyUmlNodeAccessException();
  }

  @NotNull
  public Map<String, Property> getProperties() {
    throw new DummyUmlNodeAccessException();
  }

  @Override
  @NotNull
  public Map<String, Property> getPropertiesInherited(@Nullable TypeEvalContext context) {
    throw new DummyUmlNodeAccessException();
  }

  /**
   * Visiting throws even though getMethods returns an empty array, so callers must use the array
   * getters to stay exception-free.
   */
  public boolean visitMethods(Processor<? super PyFunction> processor, boolean inherited, TypeEvalContext context) {
    throw new DummyUmlNodeAccessException();
  }

  public boolean visitClassAttributes(Processor<? super PyTargetExpression> processor, boolean inherited, TypeEvalContext context) {
    throw new DummyUmlNodeAccessException();
  }

  /**
   * The list getters for class and instance attributes return empty lists, while
   * visitClassAttributes and findInstanceAttribute throw.
   */
  @Override
  public List<PyTargetExpression> getClassAttributes() {
    return Collections.emptyList();
  }

  @Override
  @NotNull
  public List<PyTargetExpression> getClassAttributesInherited(@NotNull TypeEvalContext context) {
    return Collections.emptyList();
  }

  /**
   * Returns null for any name, whereas findInstanceAttribute throws for the same kind of query.
   */
  @Override
  public PyTargetExpression findClassAttribute(@NotNull String name, boolean inherited, TypeEvalContext context) {
    return null;
  }

  @Override
  @NotNull
  public List<PyTargetExpression> getInstanceAttributes() {
    return Collections.emptyList();
  }

  @Override
  public PyTargetExpression findInstanceAttribute(String name, boolean inherited) {
    throw new DummyUmlNodeAccessException();
  }

  @Override
  public PyClass[] getNestedClasses() {
    return PyClass.EMPTY_ARRAY;
  }

  public PyClass findNestedClass(String name, boolean inherited) {
    throw new DummyUmlNodeAccessException();
  }

  /**
   * Throws instead of guessing a class style, because the node has no bases or metaclass to judge
   * from.
   */
  public boolean isNewStyleClass(TypeEvalContext context) {
    throw new DummyUmlNodeAccessException();
  }

  @Override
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

  public Property findPropertyByCallable(PyCallable callable) {
    throw new DummyUmlNodeAccessException();
  }

  @Override
  public String getQualifiedName() {
    // the plain expression name serves as the qualified name
    return myExpression.getName();
  }

  public List<String> getSlots(TypeEvalContext context) {
    throw new DummyUmlNodeAccessException();
  }

  /**
   * getOwnSlots answers null, but getSlots with a context throws, so only this form is
   * non-throwing.
   */
  @Nullable
  public List<String> getOwnSlots() {
    return null;
  }

  public String getDocStringValue() {
    throw new DummyUmlNodeAccessException();
  }

  @Nullable
  public StructuredDocString getStructuredDocString() {
    return null;
  }

  /**
   * Returning true tells the processor to continue, and since nothing is fed to it, no declaration
   * is ever found at class level; the instance-level variant below behaves the same.
   */
  public boolean processClassLevelDeclarations(@NotNull PsiScopeProcessor processor) {
    return true;
  }

  public boolean processInstanceLevelDeclarations(@NotNull PsiScopeProcessor processor, @Nullable PsiElement location) {
    return true;
  }

  /**
   * Both metaclass queries return null, so no metaclass is ever reported for this node.
   */
  @Nullable
  public PyType getMetaClassType(@NotNull TypeEvalContext context) {
    return null;
  }

  @Nullable
  public PyExpression getMetaClassExpression() {
    return null;
  }

  @Override
  public PyStringLiteralExpression getDocStringExpression() {
    throw new DummyUmlNodeAccessException();
  }

  /**
   * The overload taking a key throws, while the one-argument getType further down returns null.
   */
  public PyType getType(@NotNull TypeEvalContext context, @NotNull TypeEvalContext.Key key) {
    throw new DummyUmlNodeAccessException();
  }

  /**
   * Presentation comes from the expression, so any list or popup shows this node as the expression
   * presents itself.
   */
  public ItemPresentation getPresentation() {
    return myExpression.getPresentation();
  }

  /**
   * Navigation goes wherever the wrapped expression navigates; canNavigate asks the expression as
   * well, so both answers stay consistent.
   */
  public void navigate(boolean requestFocus) {
    myExpression.navigate(requestFocus);
  }

  public boolean canNavigate() {
    return myExpression.canNavigate();
  }



  public PsiElement getNameIdentifier() {
    throw new DummyUmlNodeAccessException();
  }

  @Override
  public PsiElement setName(@NonNls @NotNull String name) throws IncorrectOperationException {
    throw new DummyUmlNodeAccessException();
  }

  public IStubElementType getElementType() {
    throw new DummyUmlNodeAccessException();
  }

  /**
   * Without a stub, stub-based code has nothing to read and would have to use PSI members, many of
   * which throw here.
   */
  @Override
  public PyClassStub getStub() {
    return null;
  }

  @Override
  public @NotNull
  Project getProject() throws PsiInvalidElementAccessException {
    return myProject;
  }

  @Override
  public @NotNull
  Language getLanguage() {
    return myExpression.getLanguage();
  }

  @Override
  public PsiManager getManager() {
    return myExpression.getManager();
  }

  @Override
  public PsiElement @NotNull [] getChildren() {
    throw new DummyUmlNodeAccessException();
  }

  /**
   * The parent is the file itself rather than a statement list, since getStatementList throws.
   */
  @Override
  public PsiElement getParent() {
    return myFile;
  }

  @Override
  public PsiElement getFirstChild() {
    throw new DummyUmlNodeAccessException();
  }

  @Override
  public PsiElement getLastChild() {
    throw new DummyUmlNodeAccessException();
  }

  @Override
  public PsiElement getNextSibling() {
    throw new DummyUmlNodeAccessException();
  }

  @Override
  public PsiElement getPrevSibling() {
    throw new DummyUmlNodeAccessException();
  }

  @Override
  public PsiFile getContainingFile() throws PsiInvalidElementAccessException {
    return myFile;
  }

  // file offsets -----------------------
  @Override
  public TextRange getTextRange() {
    return myExpression.getTextRange();
  }

  public int getStartOffsetInParent() {
    throw new DummyUmlNodeAccessException();
  }

  @Override
  public int getTextLength() {
    throw new DummyUmlNodeAccessException();
  }

  @Override
  public PsiElement findElementAt(int offset) {
    throw new DummyUmlNodeAccessException();
  }

  public PsiReference findReferenceAt(int offset) {
    throw new DummyUmlNodeAccessException();
  }

  @Override
  public int getTextOffset() {
    throw new DummyUmlNodeAccessException();
  }

  @Override
  public String getText() {
    throw new DummyUmlNodeAccessException();
  }

  public char @NotNull [] textToCharArray() {
    throw new DummyUmlNodeAccessException();
  }

  @Override
  public PsiElement getNavigationElement() {
    // Returns the expression's navigation element, not this node, so code that follows navigation
    // elements lands on the expression.
    return myExpression.getNavigationElement();
  }

  @Override
  public PsiElement getOriginalElement() {
    throw new DummyUmlNodeAccessException();
  }

  //-------------------- text matching ----
  public boolean textMatches(@NotNull @NonNls CharSequence text) {
    throw new DummyUmlNodeAccessException();
  }

  public boolean textMatches(@NotNull PsiElement element) {
    throw new DummyUmlNodeAccessException();
  }

  public boolean textContains(char c) {
    throw new DummyUmlNodeAccessException();
  }

  @Override
  public void accept(@NotNull PsiElementVisitor visitor) {
  }

  @Override
  public boolean isSubclass(PyClass parent, @Nullable TypeEvalContext context) {
    throw new DummyUmlNodeAccessException();
  }

  @Override
  public boolean isSubclass(@NotNull String superClassQName, @Nullable TypeEvalContext context) {
    throw new DummyUmlNodeAccessException();
  }

  @Override
  public void acceptChildren(@NotNull PsiElementVisitor visitor) {
  }

  public PsiElement copy() {
    throw new DummyUmlNodeAccessException();
  }

  public PsiElement add(@NotNull PsiElement element) throws IncorrectOperationException {
    throw new DummyUmlNodeAccessException();
  }

  public PsiElement addBefore(@NotNull PsiElement element, @Nullable PsiElement anchor) throws IncorrectOperationException {
    throw new DummyUmlNodeAccessException();
  }

  public PsiElement addAfter(@NotNull PsiElement element, @Nullable PsiElement anchor) throws IncorrectOperationException {
    throw new DummyUmlNodeAccessException();
  }

  /**
   * The check passes silently, yet add, addBefore and addAfter throw, so passing this check does
   * not mean an add will succeed.
   */
  public void checkAdd(@NotNull PsiElement element) throws IncorrectOperationException {
  }

  public PsiElement addRange(PsiElement first, PsiElement last) throws IncorrectOperationException {
    throw new DummyUmlNodeAccessException();
  }

  public PsiElement addRangeBefore(@NotNull PsiElement first, @NotNull PsiElement last, PsiElement anchor)
    throws IncorrectOperationException {
    throw new DummyUmlNodeAccessException();
  }

  public PsiElement addRangeAfter(PsiElement first, PsiElement last, PsiElement anchor) throws IncorrectOperationException {
    throw new DummyUmlNodeAccessException();
  }

  /**
   * Deletion completes without effect: the node and the expression stay where they are, and
   * checkDelete and deleteChildRange likewise do nothing.
   */
  @Override
  public void delete() throws IncorrectOperationException {
  }

  public void checkDelete() throws IncorrectOperationException {

  }

  public void deleteChildRange(PsiElement first, PsiElement last) throws IncorrectOperationException {

  }

  @Override
  public PsiElement replace(@NotNull PsiElement newElement) throws IncorrectOperationException {
    throw new DummyUmlNodeAccessException();
  }

  @Override
  public boolean isValid() {
    // Reports valid without consulting the expression, so this answer holds even when the
    // expression itself is no longer valid.
    return true;
  }

  public boolean isWritable() {
    // Writability follows the expression, although every editing method on this node throws or
    // does nothing.
    return myExpression.isWritable();
  }

  @Override
  public PsiReference getReference() {
    // The single reference is the expression's own, while getReferences returns an empty array, so
    // the two methods can disagree about whether a reference exists.
    return myExpression.getReference();
  }

  @Override
  public PsiReference @NotNull [] getReferences() {
    return PsiReference.EMPTY_ARRAY;
  }

  /**
   * Reading copyable user data throws, while putCopyableUserData below accepts a value and drops
   * it.
   */
  public <T> T getCopyableUserData(@NotNull Key<T> key) {
    throw new DummyUmlNodeAccessException();
  }

  public <T> void putCopyableUserData(@NotNull Key<T> key, @Nullable T value) {
  }

  public boolean processDeclarations(@NotNull PsiScopeProcessor processor,
                                     @NotNull ResolveState state,
                                     @Nullable PsiElement lastParent,
                                     @NotNull PsiElement place) {
    throw new DummyUmlNodeAccessException();
  }

  public PsiElement getContext() {
    throw new DummyUmlNodeAccessException();
  }

  public boolean isPhysical() {
    // Not physical, which sets it apart from elements that stand for real text in a file, even
    // though its range and file are real.
    return false;
  }

  @NotNull
  public GlobalSearchScope getResolveScope() {
    throw new DummyUmlNodeAccessException();
  }

  @NotNull
  public SearchScope getUseScope() {
    return myExpression.getUseScope();
  }

  @Override
  public ASTNode getNode() {
    throw new DummyUmlNodeAccessException();
  }

  public boolean isEquivalentTo(PsiElement another) {
    return myExpression.isEquivalentTo(another);
  }

  @Override
  public Icon getIcon(@Iconable.IconFlags int flags) {
    // Always the platform's class icon, whatever flags are passed and whatever the expression is.
    return IconManager.getInstance().getPlatformIcon(PlatformIcons.Class);
  }

  @Override
  public PyDecoratorList getDecoratorList() {
    throw new DummyUmlNodeAccessException();
  }

  public <T> T getUserData(@NotNull Key<T> key) {
    // Always null, because putUserData below stores nothing; a value put under any key cannot be
    // read back.
    return null;
  }

  @Nullable
  public PyClassLikeType getType(@NotNull TypeEvalContext context) {
    // Returns null, so type evaluation finds no class type for this node.
    return null;
  }

  @Override
  public @Nullable PyTypeParameterList getTypeParameterList() {
    return null;
  }

  public <T> void putUserData(@NotNull Key<T> key, @Nullable T value) {
  }
}
