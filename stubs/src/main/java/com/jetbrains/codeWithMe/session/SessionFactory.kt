// Stand-in for the rd platform (not rebuilt): creates the protocol session over a connected transport.
package com.jetbrains.codeWithMe.session

interface SessionFactory
