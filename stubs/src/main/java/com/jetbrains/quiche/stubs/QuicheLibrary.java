// Stand-in for the quiche native library's bindings (the native library is not to be had here): the called functions.
package com.jetbrains.quiche.stubs;

import com.ochafik.lang.jnaerator.runtime.NativeSize;
import com.sun.jna.Library;
import com.sun.jna.Pointer;
import com.sun.jna.ptr.LongByReference;
import com.sun.jna.ptr.PointerByReference;

import java.nio.ByteBuffer;

public interface QuicheLibrary extends Library {
  int QUICHE_PROTOCOL_VERSION = 1;

  Pointer quiche_config_new(int version);
  int quiche_config_set_application_protos(Pointer config, byte[] protos, NativeSize protosLen);
  void quiche_config_set_max_idle_timeout(Pointer config, long millis);
  void quiche_config_set_initial_max_data(Pointer config, long value);
  void quiche_config_set_initial_max_stream_data_bidi_local(Pointer config, long value);
  void quiche_config_set_initial_max_stream_data_bidi_remote(Pointer config, long value);
  void quiche_config_set_initial_max_streams_bidi(Pointer config, long value);
  void quiche_config_verify_peer(Pointer config, byte verify);

  PointerByReference quiche_connect(String serverName, byte[] scid, NativeSize scidLen, Pointer local, NativeSize localLen,
                                    Pointer peer, NativeSize peerLen, Pointer config);
  long quiche_conn_timeout_as_millis(PointerByReference conn);
  long quiche_conn_timeout_as_nanos(PointerByReference conn);
  void quiche_conn_on_timeout(PointerByReference conn);
  NativeSize quiche_conn_recv(PointerByReference conn, ByteBuffer buf, NativeSize bufLen, quiche_recv_info info);
  NativeSize quiche_conn_send(PointerByReference conn, ByteBuffer out, NativeSize outLen, quiche_send_info info);
  byte quiche_conn_is_established(PointerByReference conn);
  byte quiche_conn_is_in_early_data(PointerByReference conn);
  byte quiche_conn_is_closed(PointerByReference conn);
  Pointer quiche_conn_readable(PointerByReference conn);
  byte quiche_stream_iter_next(Pointer iter, LongByReference streamId);
  void quiche_stream_iter_free(Pointer iter);
  NativeSize quiche_conn_stream_recv(PointerByReference conn, long streamId, ByteBuffer out, NativeSize bufLen, ByteBuffer fin);
  NativeSize quiche_conn_stream_send(PointerByReference conn, long streamId, byte[] buf, NativeSize bufLen, byte fin);
  int quiche_conn_close(PointerByReference conn, byte app, long err, Pointer reason, NativeSize reasonLen);
  void quiche_conn_free(PointerByReference conn);
}
