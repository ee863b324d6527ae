/*
 * A request as a Thrift struct: an id and an optional SaveSnapshot_Req; a null save_snapshot is
 * left out when the request is written.
 */
package com.intellij.python.profiler;

/** Message ProfilerRequest of profiler.thrift. */
public class ProfilerRequest extends ThriftStruct<ProfilerRequest> {
  private static final Field[] FIELDS = {
    new Field(1, "id", Type.I32), new Field(2, "save_snapshot", Type.struct(SaveSnapshot_Req.class))
  };

  public int id;
  public SaveSnapshot_Req save_snapshot;

  public ProfilerRequest() {
  }

  public ProfilerRequest(int id) {
    this.id = id;
  }

  @Override
  protected Field[] fields() { return FIELDS; }
}
