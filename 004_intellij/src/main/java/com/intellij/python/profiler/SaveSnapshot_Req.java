/*
 * Holds one string field, filepath, with Thrift id 1, set either directly or through the second
 * constructor.
 */
package com.intellij.python.profiler;

/** Message SaveSnapshot_Req of profiler.thrift. */
public class SaveSnapshot_Req extends ThriftStruct<SaveSnapshot_Req> {
  private static final Field[] FIELDS = {
    new Field(1, "filepath", Type.STRING)
  };

  public String filepath;

  public SaveSnapshot_Req() {
  }

  public SaveSnapshot_Req(String filepath) {
    this.filepath = filepath;
  }

  @Override
  protected Field[] fields() { return FIELDS; }
}
