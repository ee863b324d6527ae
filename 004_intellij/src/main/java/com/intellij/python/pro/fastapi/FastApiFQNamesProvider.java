/*
 * Each constant gives a FastAPI or Starlette symbol, whether it is a class, and every qualified
 * name it may be reached by. getNames returns a copy of the array, so the constant's names cannot
 * be changed from outside.
 */
package com.intellij.python.pro.fastapi;

import com.jetbrains.python.nameResolver.FQNamesProvider;
import org.jetbrains.annotations.NotNull;

/**
 * FastAPI symbols and the qualified names they are found under (the defining module first).
 * API_ROUTE also lists its short name: decorators are matched by the name they are called by.
 */
public enum FastApiFQNamesProvider implements FQNamesProvider {
  FASTAPI(true, "fastapi.applications.FastAPI", "fastapi.FastAPI"),
  API_ROUTER(true, "fastapi.routing.APIRouter", "fastapi.APIRouter"),
  API_ROUTE(false, "fastapi.routing.APIRouter.api_route", "fastapi.applications.FastAPI.api_route", "api_route"),
  INCLUDE_ROUTER(false, "fastapi.applications.FastAPI.include_router", "fastapi.routing.APIRouter.include_router"),
  /**
   * MOUNT is matched under the Starlette application and router names as well as under
   * APIRouter's.
   */
  MOUNT(false, "starlette.applications.Starlette.mount", "fastapi.routing.APIRouter.mount", "starlette.routing.Router.mount");

  private final boolean myIsClass;
  private final String[] myNames;

  FastApiFQNamesProvider(boolean isClass, String... names) {
    myIsClass = isClass;
    myNames = names;
  }

  @Override
  public String @NotNull [] getNames() { return myNames.clone(); }

  @Override
  public boolean isClass() { return myIsClass; }
}
