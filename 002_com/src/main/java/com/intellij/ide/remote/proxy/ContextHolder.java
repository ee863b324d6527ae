/*
 * Describes a keyed value model. Values are read with resolveValue and pushed with
 * notifyListeners, callers subscribe with addListener, and the bind methods link a target key to
 * one or two other keys. Each subscription returns a Deferred2, and every method takes a long
 * token passed along by the caller.
 */
package com.intellij.ide.remote.proxy;

import com.intellij.ide.dialog.ClientSession2;
import com.intellij.ide.remote.session.SessionKind;

import java.util.function.BiFunction;
import java.util.function.Consumer;
import java.util.function.Function;

/** The model of a part of a remote session: values under keys, their listeners and bindings, and the session it belongs to. */
public interface ContextHolder {
  /** The key of the sharing session this part belongs to. */
  ActionSettings<Object> SESSION = new ActionSettings<>("session");

  ClientSession2 getSession(long token);

  /** The side of the session this part runs for; a part that doesn't say runs for the host. */
  default SessionKind dispatch(long key) {
    // Only a default: a part running for a guest or controller must override this. BasePanel picks
    // SHARE_PROJECT or GIVE_ACCESS_TO_COMPUTER from the value returned here.
    return SessionKind.HOST;
  }

  Deferred2 addListener(ActionSettings key, long token, Consumer callback);

  Deferred2 bindListeners(ActionSettings a, ActionSettings b, long token, Consumer callback);

  void notifyListeners(ActionSettings key, Object value, long token);

  Object resolveValue(ActionSettings actionRef, long token);

  /**
   * The transformer's raw Function type means its input and output types are not checked against
   * the keys' type parameters.
   */
  Deferred2 bindMapped(ActionSettings target, ActionSettings source, long token, Function transformer);

  Deferred2 bindCombined(ActionSettings target, ActionSettings left, ActionSettings right, BiFunction combiner, long token);
}
