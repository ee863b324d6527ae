/*
 * Lists the icons that represent web applications, one neutral icon and one for each framework.
 */
package com.intellij.python.endpoints

import org.jetbrains.annotations.ApiStatus
import java.util.Objects
import javax.swing.Icon

/**
 * Icons used to present web applications.
 */
@ApiStatus.Internal
enum class WebApplicationLogo(val icon: Icon) {
  /**
   * If any icon field is null, requireNonNull throws a NullPointerException with this message when
   * the enum is first initialised.
   */
  APP_NEUTRAL(Objects.requireNonNull(PythonEndpointsIcons.AppNeutral, "AppNeutral must not be null")),
  APP_DJANGO(Objects.requireNonNull(PythonEndpointsIcons.Frameworks.AppDjango, "AppDjango must not be null")),
  APP_DJANGO_NINJA(Objects.requireNonNull(PythonEndpointsIcons.Frameworks.AppDjangoNinja, "AppDjangoNinja must not be null")),
  APP_FAST_API(Objects.requireNonNull(PythonEndpointsIcons.Frameworks.AppFastApi, "AppFastApi must not be null")),
  APP_FLASK(Objects.requireNonNull(PythonEndpointsIcons.Frameworks.AppFlask, "AppFlask must not be null")),
}
