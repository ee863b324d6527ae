/*
 * Wraps a navigatable PSI element so it can carry a URL path and an optional module web
 * application, while acting for the platform like the element it wraps. Every overridden member
 * forwards straight to the wrapped element, covering navigation, tree queries, text access, edits,
 * user data and presentation. The wrapper itself adds no behaviour. The companion factory resolves
 * a path element's pointer and creates a wrapper only when the pointer yields a navigatable
 * element.
 */
package com.intellij.python.endpoints.webStructure

import com.intellij.lang.ASTNode
import com.intellij.lang.Language
import com.intellij.microservices.url.UrlPath
import com.intellij.navigation.ItemPresentation
import com.intellij.openapi.project.Project
import com.intellij.openapi.util.Iconable
import com.intellij.openapi.util.Key
import com.intellij.openapi.util.NlsSafe
import com.intellij.openapi.util.TextRange
import com.intellij.platform.backend.navigation.NavigationRequest
import com.intellij.psi.NavigatablePsiElement
import com.intellij.psi.PsiElement
import com.intellij.psi.PsiElementVisitor
import com.intellij.psi.PsiFile
import com.intellij.psi.PsiManager
import com.intellij.psi.PsiReference
import com.intellij.psi.ResolveState
import com.intellij.psi.scope.PsiScopeProcessor
import com.intellij.psi.search.GlobalSearchScope
import com.intellij.psi.search.SearchScope
import com.intellij.python.endpoints.ModuleWebApplication
import com.intellij.python.endpoints.PathElement

/**
 * The extra data is held in moduleWebApplication, which may be null, and in urlPath. psiElement is
 * the delegate that answers every PSI call.
 */
class WebStructureNavigatablePsiElement(
  val moduleWebApplication: ModuleWebApplication?,
  val urlPath: UrlPath,
  val psiElement: NavigatablePsiElement,
) : NavigatablePsiElement {
  /**
   * Navigation checks and requests go to the wrapped element, so activating this wrapper opens the
   * same source location.
   */
  override fun canNavigate(): Boolean = psiElement.canNavigate()

  override fun canNavigateToSource(): Boolean = psiElement.canNavigateToSource()

  override fun navigate(requestFocus: Boolean) {
    psiElement.navigate(requestFocus)
  }

  override fun navigationRequest(): NavigationRequest? = psiElement.navigationRequest()

  override fun getProject(): Project = psiElement.project

  override fun getLanguage(): Language = psiElement.language

  override fun getManager(): PsiManager? = psiElement.manager

  /**
   * Tree queries return the wrapped element's own neighbours, and those are not wrapped, so
   * walking up or down from here leaves the wrapper behind.
   */
  override fun getChildren(): Array<PsiElement?> = psiElement.children

  override fun getParent(): PsiElement? = psiElement.parent

  override fun getFirstChild(): PsiElement? = psiElement.firstChild

  override fun getLastChild(): PsiElement? = psiElement.lastChild

  override fun getNextSibling(): PsiElement? = psiElement.nextSibling

  override fun getPrevSibling(): PsiElement? = psiElement.prevSibling

  override fun getContainingFile(): PsiFile? = psiElement.containingFile

  override fun getTextRange(): TextRange? = psiElement.textRange

  override fun getStartOffsetInParent(): Int = psiElement.startOffsetInParent

  override fun getTextLength(): Int = psiElement.textLength

  override fun findElementAt(offset: Int): PsiElement? = psiElement.findElementAt(offset)

  override fun findReferenceAt(offset: Int): PsiReference? = psiElement.findReferenceAt(offset)

  override fun getTextOffset(): Int = psiElement.textOffset

  override fun getText(): @NlsSafe String? = psiElement.text

  override fun textToCharArray(): CharArray = psiElement.textToCharArray()

  override fun getNavigationElement(): PsiElement? = psiElement.navigationElement

  override fun getOriginalElement(): PsiElement? = psiElement.originalElement

  override fun textMatches(text: CharSequence): Boolean = psiElement.textMatches(text)

  override fun textMatches(element: PsiElement): Boolean = psiElement.textMatches(element)

  override fun textContains(c: Char): Boolean = psiElement.textContains(c)

  override fun accept(visitor: PsiElementVisitor) {
    psiElement.accept(visitor)
  }

  override fun acceptChildren(visitor: PsiElementVisitor) {
    psiElement.acceptChildren(visitor)
  }

  /**
   * copy returns a copy of the wrapped element rather than a new wrapper, so the URL path and web
   * application are not carried over.
   */
  override fun copy(): PsiElement = psiElement.copy()

  /**
   * Edits change the wrapped element's tree directly, and the elements they return come from that
   * tree and are not wrapped.
   */
  override fun add(element: PsiElement): PsiElement = psiElement.add(element)

  override fun addBefore(element: PsiElement, anchor: PsiElement?): PsiElement = psiElement.addBefore(element, anchor)

  override fun addAfter(element: PsiElement, anchor: PsiElement?): PsiElement = psiElement.addAfter(element, anchor)

  @Deprecated("Deprecated in Java")
  override fun checkAdd(element: PsiElement) {
    psiElement.checkAdd(element)
  }

  override fun addRange(first: PsiElement?, last: PsiElement?): PsiElement? = psiElement.addRange(first, last)

  override fun addRangeBefore(
    first: PsiElement,
    last: PsiElement,
    anchor: PsiElement?,
  ): PsiElement? = psiElement.addRangeBefore(first, last, anchor)

  override fun addRangeAfter(
    first: PsiElement?,
    last: PsiElement?,
    anchor: PsiElement?,
  ): PsiElement? = psiElement.addRangeAfter(first, last, anchor)

  /**
   * Deleting the wrapper deletes the underlying source element.
   */
  override fun delete() {
    psiElement.delete()
  }

  @Deprecated("Deprecated in Java")
  override fun checkDelete() {
    psiElement.checkDelete()
  }

  override fun deleteChildRange(first: PsiElement?, last: PsiElement?) {
    psiElement.deleteChildRange(first, last)
  }

  override fun replace(element: PsiElement): PsiElement = psiElement.replace(element)

  /**
   * Validity follows the wrapped element, so the wrapper becomes invalid as soon as that element
   * does.
   */
  override fun isValid(): Boolean = psiElement.isValid

  override fun isWritable(): Boolean = psiElement.isWritable

  override fun getReference(): PsiReference? = psiElement.reference

  override fun getReferences(): Array<PsiReference> = psiElement.references

  /**
   * Copyable and plain user data are stored on the wrapped element, so values put through the
   * wrapper are visible to anyone holding that element, and the reverse is also true.
   */
  override fun <T : Any> getCopyableUserData(key: Key<T?>): T? = psiElement.getCopyableUserData(key)

  override fun <T : Any> putCopyableUserData(key: Key<T?>, value: T?) {
    psiElement.putCopyableUserData(key, value)
  }

  override fun processDeclarations(
    processor: PsiScopeProcessor,
    state: ResolveState,
    lastParent: PsiElement?,
    place: PsiElement,
  ): Boolean = psiElement.processDeclarations(processor, state, lastParent, place)

  override fun getContext(): PsiElement? = psiElement.getContext()

  override fun isPhysical(): Boolean = psiElement.isPhysical

  override fun getResolveScope(): GlobalSearchScope = psiElement.resolveScope

  override fun getUseScope(): SearchScope = psiElement.useScope

  override fun getNode(): ASTNode? = psiElement.node

  /**
   * Equivalence is decided by the wrapped element, which receives the other element exactly as
   * passed.
   */
  override fun isEquivalentTo(another: PsiElement?): Boolean = psiElement.isEquivalentTo(another)

  override fun <T : Any> getUserData(key: Key<T?>): T? = psiElement.getUserData(key)

  override fun <T : Any> putUserData(key: Key<T?>, value: T?) {
    psiElement.putUserData(key, value)
  }

  /**
   * Icon, name and presentation come from the wrapped element, so lists show the source element's
   * look rather than the URL path.
   */
  override fun getIcon(@Iconable.IconFlags flags: Int): javax.swing.Icon? = psiElement.getIcon(flags)

  override fun getName(): @NlsSafe String? = psiElement.name

  override fun getPresentation(): ItemPresentation? = psiElement.presentation

  companion object {
    /**
     * Returns null when pathElement is null, when its pointer is null, when the pointer resolves
     * to null, or when the resolved element is not navigatable. Otherwise it wraps the resolved
     * element together with the given urlPath and application.
     */
    fun build(
      moduleWebApplication: ModuleWebApplication?,
      pathElement: PathElement?,
      urlPath: UrlPath,
    ) = (pathElement?.pointer?.element as? NavigatablePsiElement)?.let {
        WebStructureNavigatablePsiElement(moduleWebApplication, urlPath, it) }
  }
}
