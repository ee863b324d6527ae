/*
 * The answer as a Thrift struct: request id, function stats, sampled call tree stats and a
 * snapshot path; openProfile hands ystats and tree_stats to ProfileStatData, and either stays null
 * when the data lacks it.
 */
package com.intellij.python.profiler;

/** Message ProfilerResponse of profiler.thrift. */
public class ProfilerResponse extends ThriftStruct<ProfilerResponse> {
  private static final Field[] FIELDS = {
    new Field(1, "id", Type.I32), new Field(2, "ystats", Type.struct(Stats.class)), new Field(3, "tree_stats", Type.struct(TreeStats.class)),
    new Field(4, "snapshot_filepath", Type.STRING)
  };

  public int id;
  public Stats ystats;
  public TreeStats tree_stats;
  public String snapshot_filepath;

  public ProfilerResponse() {
  }

  @Override
  protected Field[] fields() { return FIELDS; }
}
