package com.intellij.python.endpoints

import com.intellij.psi.PsiElement
import com.intellij.psi.SmartPsiElementPointer

import org.jetbrains.annotations.ApiStatus

/**
Example:
Ref:
    ```
    kind: "var"
    name: "routes"
    ```
Path elements:
    ```
    RoutingTableRecord(
      path: "/my/url/"
      nextRouter:
        kind: "function"
        name: "function1"
    )
    RoutingTableRecord(
      path: "/my/url/"
      nextRouter:
        kind: "function"
        name: "function2"
    )
    ```
 */
@ApiStatus.Internal
data class RoutingTableRecord(override val pointer: SmartPsiElementPointer<PsiElement>?, 
                              override val path: String,
                              val nextRouter: HttpRoutingNode) : PathElement
