/*
 * Holds a fixed catalogue of Flask configuration keys, pairing each key with a value type and a
 * human-readable description. The catalogue is built once as a Kotlin object and handed out
 * read-only. Callers reach it through all(), which returns the builtins list directly, so both
 * entry points give the same list instance in the same order. Nothing is loaded at runtime or
 * merged from other sources, so supporting a new key means appending another FlaskConfigKey to the
 * listOf call. There is no lookup by name here, so a caller needing one must search the list
 * itself, and a duplicate name would not be rejected.
 */
package com.intellij.python.pro.flask

/**
 * The supported [FlaskConfigKey] entries: Flask's built-in `app.config` keys.
 */
object FlaskConfigRegistry {

  /**
   * Returns the builtins list itself, not a copy or a filtered view, so all() and builtins are the
   * same object, in declaration order, holding 33 entries. The result is never empty. Although
   * all() is declared above builtins, it reads the property through its getter at call time. The
   * object's initializer has already filled builtins before any caller can reach all(), so the
   * textual order of the two declarations does not matter. Callers that mutate nothing and only
   * iterate can treat repeated calls as cheap, since no list is rebuilt per call.
   */
  fun all(): List<FlaskConfigKey> = builtins


  /**
   * Built eagerly when the object is first accessed, through listOf, which yields a read-only
   * List, so callers cannot add or remove entries through this reference. Each FlaskConfigKey
   * takes the key name as Flask spells it in app.config, a FlaskValueType and a description passed
   * by name. A few entries also pass a third positional string between type and description, and
   * the others leave that parameter at its constructor default. The comment banners only group
   * entries for readers and the list carries no grouping, so order is its only structure. The
   * value types used are BOOLEAN, STRING, PATH, TIMEDELTA, URL_SCHEME, INT and CLASS.
   */
  val builtins: List<FlaskConfigKey> = listOf(
    // --- Core / debugging -------------------------------------------------------------
    FlaskConfigKey("DEBUG", FlaskValueType.BOOLEAN,
                   description = "Enable the interactive debugger and automatic reloader. Never enable in production."),
    FlaskConfigKey("TESTING", FlaskValueType.BOOLEAN,
                   description = "Enable testing mode. Exceptions propagate rather than being handled by error handlers."),
    FlaskConfigKey("PROPAGATE_EXCEPTIONS", FlaskValueType.BOOLEAN,
                   description = "If true, re-raise exceptions instead of handling them with error handlers. If unset, enabled implicitly in DEBUG or TESTING."),
    FlaskConfigKey("TRAP_HTTP_EXCEPTIONS", FlaskValueType.BOOLEAN,
                   description = "If an HTTPException has no handler, re-raise it for the debugger instead of returning it as a response."),
    FlaskConfigKey("TRAP_BAD_REQUEST_ERRORS", FlaskValueType.BOOLEAN,
                   description = "Treat BadRequest-style parsing errors as unhandled exceptions (more specific than TRAP_HTTP_EXCEPTIONS). If unset, enabled in debug mode."),

    // --- Security ---------------------------------------------------------------------
    FlaskConfigKey("SECRET_KEY", FlaskValueType.STRING,
                   description = "Secret key used to sign session cookies and other security-related values. Use a long, random value; never share it."),
    FlaskConfigKey("SECRET_KEY_FALLBACKS", FlaskValueType.STRING, "3.1",
                   description = "List of previous secret keys accepted for unsigning to support key rotation. Remove old keys when no longer needed."),

    // --- Session cookie ---------------------------------------------------------------
    FlaskConfigKey("SESSION_COOKIE_NAME", FlaskValueType.STRING,
                   description = "Name of the session cookie."),
    FlaskConfigKey("SESSION_COOKIE_DOMAIN", FlaskValueType.STRING,
                   description = "Domain for the session cookie. If unset, only sent to the exact domain it was set from."),
    FlaskConfigKey("SESSION_COOKIE_PATH", FlaskValueType.PATH,
                   description = "Path attribute for the session cookie. Defaults to APPLICATION_ROOT or '/'."),
    FlaskConfigKey("SESSION_COOKIE_HTTPONLY", FlaskValueType.BOOLEAN,
                   description = "Mark the session cookie as HttpOnly to prevent JavaScript access."),
    FlaskConfigKey("SESSION_COOKIE_SECURE", FlaskValueType.BOOLEAN,
                   description = "Mark the session cookie as Secure to send it only over HTTPS."),
    FlaskConfigKey("SESSION_COOKIE_PARTITIONED", FlaskValueType.BOOLEAN, "3.1",
                   description = "Mark the session cookie as Partitioned to scope it by top-level site (required for embedded/third\u2011party use). Implies SESSION_COOKIE_SECURE."),
    FlaskConfigKey("SESSION_COOKIE_SAMESITE", FlaskValueType.STRING,
                   description = "SameSite attribute for the session cookie ('Lax', 'Strict', or 'None')."),
    FlaskConfigKey("PERMANENT_SESSION_LIFETIME", FlaskValueType.TIMEDELTA,
                   description = "Lifetime of permanent sessions as seconds or timedelta. Default is 31 days."),
    FlaskConfigKey("SESSION_REFRESH_EACH_REQUEST", FlaskValueType.BOOLEAN,
                   description = "If true, resend the permanent session cookie on every response; if false, only when modified."),

    // --- Files / caching --------------------------------------------------------------
    FlaskConfigKey("USE_X_SENDFILE", FlaskValueType.BOOLEAN,
                   description = "Set the X-Sendfile header so the web server serves files directly, when supported."),
    FlaskConfigKey("SEND_FILE_MAX_AGE_DEFAULT", FlaskValueType.TIMEDELTA,
                   description = "Default cache timeout for send_file() and static files (seconds or timedelta). None uses conditional requests."),

    // --- Routing / request ------------------------------------------------------------
    FlaskConfigKey("TRUSTED_HOSTS", FlaskValueType.STRING, "3.1",
                   description = "List of allowed hosts for Request.host validation. Use exact values or prefix with '.' to allow subdomains. None allows any host."),
    FlaskConfigKey("SERVER_NAME", FlaskValueType.STRING,
                   description = "Canonical host:port of the server, used for subdomain matching and URL generation."),
    FlaskConfigKey("APPLICATION_ROOT", FlaskValueType.PATH,
                   description = "Application root path (mount point) used for URL generation outside a request."),
    FlaskConfigKey("PREFERRED_URL_SCHEME", FlaskValueType.URL_SCHEME,
                   description = "Default URL scheme for external URL generation ('http' or 'https')."),
    FlaskConfigKey("MAX_CONTENT_LENGTH", FlaskValueType.INT,
                   description = "Max allowed request payload size in bytes. 413 is raised if exceeded. None disables the Flask-level limit."),
    FlaskConfigKey("MAX_FORM_MEMORY_SIZE", FlaskValueType.INT, "3.1",
                   description = "Max size in bytes for any single non-file form field in multipart/form-data. 413 if exceeded. None disables. Default 500_000."),
    FlaskConfigKey("MAX_FORM_PARTS", FlaskValueType.INT, "3.1",
                   description = "Max number of fields allowed in a multipart/form-data body. 413 if exceeded. None disables. Default 1_000."),
    FlaskConfigKey("MAX_COOKIE_SIZE", FlaskValueType.INT, "2.3",
                   description = "Warn if Set-Cookie headers exceed this many bytes (default 4093). Set 0 to disable; oversized cookies may be ignored by browsers."),

    // --- Templates / static / JSON / misc --------------------------------------------
    FlaskConfigKey("STATIC_FOLDER", FlaskValueType.PATH,
                   description = "Filesystem path of the static files directory."),
    FlaskConfigKey("STATIC_URL_PATH", FlaskValueType.STRING,
                   description = "URL path where static files are served. Joined with APPLICATION_ROOT if set."),
    FlaskConfigKey("TEMPLATES_AUTO_RELOAD", FlaskValueType.BOOLEAN,
                   description = "Reload templates when they change. If unset, enabled when DEBUG is on."),
    FlaskConfigKey("EXPLAIN_TEMPLATE_LOADING", FlaskValueType.BOOLEAN,
                   description = "Log details about how templates are located and loaded. Useful for diagnosing template resolution."),
    FlaskConfigKey("JSON_PROVIDER_CLASS", FlaskValueType.CLASS, "2.2",
                   description = "Import path to the JSON provider class used by the application."),
    FlaskConfigKey("STRICT_SLASHES", FlaskValueType.BOOLEAN, "2.2",
                   description = "Whether routes should treat '/path' and '/path/' as distinct. Sets the default strict_slashes behavior."),
    FlaskConfigKey("PROVIDE_AUTOMATIC_OPTIONS", FlaskValueType.BOOLEAN,
                   description = "Automatically add an OPTIONS handler for routes. Set to false to disable; can be overridden per route."),
  )
}
