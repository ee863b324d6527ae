/*
 * Defines the Jinja2 exception breakpoint kind shown in the breakpoints dialog, with its icons,
 * labels and default properties. New and default breakpoints both start with TemplateError as the
 * exception. The default breakpoint is created disabled, so it stops nothing until the user
 * enables it.
 */
package com.intellij.python.pro.debugger.jinja2;

import com.intellij.icons.AllIcons;
import com.intellij.jinja.Jinja2Bundle;
import com.intellij.xdebugger.breakpoints.XBreakpoint;
import com.intellij.xdebugger.breakpoints.XBreakpointType;

import javax.swing.Icon;

import org.jetbrains.annotations.NotNull;

public final class Jinja2ExceptionBreakpointType
  extends XBreakpointType<XBreakpoint<Jinja2ExceptionBreakpointProperties>, Jinja2ExceptionBreakpointProperties> {

  /**
   * Name used for every newly created breakpoint, and the only one that gets a display text.
   */
  private static final String BASE_EXCEPTION = "TemplateError";

  public Jinja2ExceptionBreakpointType() {
    super("jinja2-exception", Jinja2Bundle.message("jinja2.exception.breakpoint"));
  }

  @Override
  public @NotNull Icon getEnabledIcon() {
    return AllIcons.Debugger.Db_exception_breakpoint;
  }

  @Override
  public @NotNull Icon getDisabledIcon() {
    return AllIcons.Debugger.Db_disabled_exception_breakpoint;
  }

  @Override
  public Jinja2ExceptionBreakpointProperties createProperties() {
    return new Jinja2ExceptionBreakpointProperties(BASE_EXCEPTION);
  }

  @Override
  public String getBreakpointsDialogHelpTopic() {
    return "reference.dialogs.breakpoints";
  }

  /**
   * Only breakpoints on TemplateError get the short label; any other exception name, or missing
   * properties, yields an empty string.
   */
  @Override
  public String getDisplayText(XBreakpoint<Jinja2ExceptionBreakpointProperties> breakpoint) {
    final Jinja2ExceptionBreakpointProperties properties = breakpoint.getProperties();
    if (properties != null) {
      final String exception = properties.getException();
      if (BASE_EXCEPTION.equals(exception)) {
        return Jinja2Bundle.message("jinja2.exception.breakpoint.type.short.text");
      }
    }
    return "";
  }

  /**
   * Unlike getDisplayText, this returns the same label whatever exception the breakpoint holds.
   */
  @Override
  public String getShortText(XBreakpoint<Jinja2ExceptionBreakpointProperties> jinja2ExceptionBreakpointPropertiesXBreakpoint) {
    return Jinja2Bundle.message("jinja2.exception.breakpoint.type.short.text");
  }

  @Override
  public XBreakpoint<Jinja2ExceptionBreakpointProperties> createDefaultBreakpoint(final @NotNull XBreakpointCreator<Jinja2ExceptionBreakpointProperties> creator) {
    final XBreakpoint<Jinja2ExceptionBreakpointProperties> breakpoint =
      creator.createBreakpoint(createDefaultBreakpointProperties());
    breakpoint.setEnabled(false);
    return breakpoint;
  }

  private static Jinja2ExceptionBreakpointProperties createDefaultBreakpointProperties() {
    return new Jinja2ExceptionBreakpointProperties(BASE_EXCEPTION);
  }
}
