// Messages between the IDE and the profiler agent in the profiled Python process (Thrift binary protocol; on the socket each
// message is preceded by its length as a 4-byte big-endian int). The Java classes in com.intellij.python.profiler follow it.
namespace java com.intellij.python.profiler

struct FuncStat {
  1: required string file,
  2: required string func_name,
  3: required i32 line,
  4: required i32 calls_count,
  5: required double total_time,  // seconds, with the calls it makes
  6: required double own_time,    // seconds, without them
  7: optional string threadName,
  8: optional string threadId
}

struct FuncStatEntry {
  1: required FuncStat func_stat,
  2: optional list<FuncStat> callers
}

struct Stats {
  1: required list<FuncStatEntry> func_stats,
  2: optional string profiler  // "cprofile" or "yappi"
}

// A node of a sampled call tree, named "<kind>:<function>:<line>:<file>"; count is the samples through it.
struct CallTreeStat {
  1: required string name,
  2: required i32 count,
  3: optional map<i32, i32> line_count,  // line -> samples
  4: optional list<CallTreeStat> children
}

struct TreeStats {
  1: required double sampling_interval,  // seconds
  2: optional CallTreeStat call_tree
}

struct SaveSnapshot_Req {
  1: required string filepath  // folder for the snapshot file
}

struct ProfilerRequest {
  1: required i32 id,
  2: optional SaveSnapshot_Req save_snapshot
}

// A reply carries the request's id; id 0 is the profile that the agent sends when the program ends.
struct ProfilerResponse {
  1: required i32 id,
  2: optional Stats ystats,
  3: optional TreeStats tree_stats,
  4: optional string snapshot_filepath
}
