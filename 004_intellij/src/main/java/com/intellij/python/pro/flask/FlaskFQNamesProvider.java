/*
 * Each constant gives a Flask symbol, whether it is a class, and every qualified name it may
 * resolve to. getNames returns a copy, so the constant's own array stays unchanged.
 */
package com.intellij.python.pro.flask;

import com.jetbrains.python.nameResolver.FQNamesProvider;
import org.jetbrains.annotations.NotNull;

/**
 * Flask symbols and the qualified names they are found under (the defining module first).
 */
public enum FlaskFQNamesProvider implements FQNamesProvider {
  FLASK_CLASS(true, "flask.app.Flask", "flask.Flask"),
  BLUEPRINT(true, "flask.blueprints.Blueprint", "flask.Blueprint"),
  /**
   * The decorator methods list both the flask.sansio.scaffold and the flask.scaffold owners, plus
   * the Flask and Blueprint classes, so a call resolved through any of them matches.
   */
  ROUTE(false, "flask.sansio.scaffold.Scaffold.route", "flask.scaffold.Scaffold.route", "flask.app.Flask.route", "flask.blueprints.Blueprint.route"),
  ADD_URL_RULE(false, "flask.sansio.scaffold.Scaffold.add_url_rule", "flask.sansio.app.App.add_url_rule", "flask.app.Flask.add_url_rule",
               "flask.blueprints.Blueprint.add_url_rule"),
  ENDPOINT(false, "flask.sansio.scaffold.Scaffold.endpoint", "flask.scaffold.Scaffold.endpoint", "flask.app.Flask.endpoint",
           "flask.blueprints.Blueprint.endpoint"),
  REGISTER_BLUEPRINT(false, "flask.sansio.app.App.register_blueprint", "flask.app.Flask.register_blueprint",
                     "flask.sansio.blueprints.Blueprint.register_blueprint", "flask.blueprints.Blueprint.register_blueprint"),
  FLASK_APP_CONTEXT_GLOBALS(true, "flask.ctx._AppCtxGlobals"),
  FLASK_REQUEST_CLASS(true, "flask.wrappers.Request", "flask.Request"),
  FLASK_SESSION_MIXIN_CLASS(true, "flask.sessions.SessionMixin"),
  /**
   * FLASS_SESSION_MODULE is not a class: it names the session object under both flask.globals and
   * the flask package.
   */
  FLASS_SESSION_MODULE(false, "flask.globals.session", "flask.session");

  private final boolean myIsClass;
  private final String[] myNames;

  FlaskFQNamesProvider(boolean isClass, String... names) {
    myIsClass = isClass;
    myNames = names;
  }

  @Override
  public String @NotNull [] getNames() { return myNames.clone(); }

  @Override
  public boolean isClass() { return myIsClass; }
}
