// Stand-in for the rd framework's generated models (not rebuilt): drag-and-drop kinds of a client's tree.
package com.jetbrains.rd.ide.model

enum class RdDndActionType { Move, Copy, Link }
/** Where the drop goes relative to the node: into it, before or after it. */
enum class RdDndOrderType { Into, Before, After }
/** Which drops a node takes: into only (Default), also before/after it (Reorder), or none. */
enum class RdDndTargetType { Default, Reorder, None }
