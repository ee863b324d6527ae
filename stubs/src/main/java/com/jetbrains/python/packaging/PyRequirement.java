// Stand-in for the Python plug-in (host, not rebuilt): a package requirement (name and optional version spec).
package com.jetbrains.python.packaging;

public record PyRequirement(String name, String versionSpec) {
  public String presentableText() { return versionSpec == null ? name : name + versionSpec; }

  /** Whether the package is this requirement's (names compared as PyPI normalizes them) and its version meets each clause of the spec. */
  public boolean match(PyPackage pkg) {
    if (pkg == null || !normalize(pkg.name()).equals(normalize(name))) return false;
    if (versionSpec == null || versionSpec.isBlank()) return true;
    for (String clause : versionSpec.split(",")) {
      var m = java.util.regex.Pattern.compile("\\s*(~=|==|!=|<=|>=|<|>)\\s*(\\S+)\\s*").matcher(clause);
      if (!m.matches()) return false;
      int c = compareVersions(pkg.version(), m.group(2));
      // This stub checks ~= only as >=, so 2.0 meets ~=1.4. The compatible-release rule would also
      // require a 1.x version.
      boolean ok = switch (m.group(1)) {
        case "<" -> c < 0; case "<=" -> c <= 0; case ">" -> c > 0; case ">=", "~=" -> c >= 0; case "==" -> c == 0; default -> c != 0;
      };
      if (!ok) return false;
    }
    return true;
  }

  private static String normalize(String n) { return n.toLowerCase(java.util.Locale.ROOT).replaceAll("[-_.]+", "-"); }

  private static int compareVersions(String a, String b) {
    String[] x = a.split("[.]"), y = b.split("[.]");
    for (int i = 0; i < Math.max(x.length, y.length); i++) {
      int p = i < x.length ? leadingNumber(x[i]) : 0, q = i < y.length ? leadingNumber(y[i]) : 0;
      if (p != q) return Integer.compare(p, q);
    }
    return 0;
  }

  private static int leadingNumber(String s) {
    var m = java.util.regex.Pattern.compile("^(\\d+)").matcher(s);
    return m.find() ? Integer.parseInt(m.group(1)) : 0;
  }
}
