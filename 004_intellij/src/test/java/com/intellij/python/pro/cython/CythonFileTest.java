/*
 * Runs Launcher.launch in "file" mode on Cython sources written to a temp directory and inspects
 * the printed report, which is divided into sections headed "== name". Helpers write a file,
 * capture System.out around the launch, cut one section out of the output, and filter the errors
 * section down to Cython's own parse errors. Each test asserts substrings of sections such as
 * tokens, psi, structure, references, completion and breakpoints. Any change to the report's
 * wording or indentation therefore breaks these tests.
 */
package com.intellij.python.pro.cython;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;
import standin.Launcher;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;

import static org.junit.jupiter.api.Assertions.*;

/** Y12: Cython files opened through the registered file type, as `./run -p DIR file FILE` starts it. */
class CythonFileTest {
  @TempDir
  Path dir;

  /**
   * Extra args such as --caret=LINE:COLUMN are passed straight through to the launch.
   */
  private String open(String name, String text, String... args) throws Exception {
    Files.writeString(dir.resolve(name), text);
    return launch(name, args);
  }

  private String launch(String name, String... args) throws Exception {
    // The old stream is kept so it can be restored; the capture decodes as UTF-8 with autoflush
    // on, so printed text reaches the buffer before it is read.
    PrintStream old = System.out;
    ByteArrayOutputStream bytes = new ByteArrayOutputStream();
    System.setOut(new PrintStream(bytes, true, StandardCharsets.UTF_8));
    try {
      // The launch must return 0. The check sits inside try, so System.out is restored before an
      // assertion failure propagates.
      assertEquals(0, Launcher.launch(dir, "file", name, List.of(args)));
    }
    finally {
      System.setOut(old);
    }
    return bytes.toString(StandardCharsets.UTF_8);
  }

  private static String section(String output, String name) {
    // Finds the first header starting with "== " plus the name; a name that is a prefix of another
    // section's name matches whichever header comes first.
    int start = output.indexOf("== " + name);
    assertTrue(start >= 0, "no section " + name + " in\n" + output);
    // The section runs up to and including the newline before the next header, or to the end of
    // the output. For example, "== a\nx\n== b" with name "a" gives "== a\nx\n".
    int end = output.indexOf("\n== ", start + 1);
    return output.substring(start, end < 0 ? output.length() : end + 1);
  }

  /** The error lines that Cython's own parsing reports (Python syntax is the host's: the stand-in leaves it as error elements). */
  private static String cythonErrors(String output) {
    // Keeps the error lines, which are indented by two spaces, and drops the host's Python syntax
    // lines and the unindented header. It returns "" when Cython reports nothing.
    return section(output, "errors").lines().filter(l -> l.startsWith("  ") && !l.endsWith("Python syntax is parsed by the host")).map(l -> l + "\n").reduce("", String::concat);
  }

  @Test
  void exampleFileThroughEveryRegisteredPiece() throws Exception {
    for (String f : List.of("example.pyx", "constants.pxi", "geometry.pxd")) {
      // The three files are copied together so that the include and cimport in example.pyx can
      // resolve to them.
      Files.copy(Path.of(getClass().getResource("/cython/" + f).toURI()), dir.resolve(f));
    }
    String out = launch("example.pyx", "--caret=32:5");
    assertTrue(out.startsWith("file example.pyx: type Cython"), out);
    assertTrue(section(out, "tokens").contains("CDEF_KEYWORD 'cdef'"));
    assertTrue(section(out, "tokens").contains("CIMPORT_KEYWORD 'cimport'"));
    // cdef is highlighted with the Python keyword attribute key.
    assertTrue(section(out, "highlighting").contains("CDEF_KEYWORD 'cdef' [PY.KEYWORD]"));
    String psi = section(out, "psi");
    assertTrue(psi.contains("CythonCImportStatement(CYTHON_CIMPORT_STATEMENT)"));
    assertTrue(psi.contains("CythonIncludeStatement(CYTHON_INCLUDE_STATEMENT)"));
    assertTrue(psi.contains("CythonStructOrUnion(CYTHON_STRUCT_OR_UNION_DECLARATION)('Point')"));
    assertTrue(psi.contains("CythonTypedefStatement(CYTHON_TYPEDEF_STATEMENT)"));
    // the Python lines (from-imports, def, return, for) are the host's to parse
    assertTrue(section(out, "errors").contains("  44:1 Python syntax is parsed by the host\n"), section(out, "errors"));
    // The example is valid Cython, so no Cython error may remain after filtering.
    assertEquals("", cythonErrors(out));
    // Folding placeholder and folded text are printed with the newline escaped as \n.
    assertTrue(section(out, "folding").contains("':...' '\\n    double x\\n    double y'"), section(out, "folding"));
    String structure = section(out, "structure");
    // Top-level declarations are indented four spaces in the structure view, and their members
    // six.
    assertTrue(structure.contains("    Point\n      x (field)\n      y (field)\n"), structure);
    assertTrue(structure.contains("    Buffer\n      data (field)\n      size (field)\n      total(self)\n"), structure);
    assertTrue(structure.contains("    distance(a, b)\n"), structure);
    String references = section(out, "references");
    assertTrue(references.contains("5:1 'include \"constants.pxi\"' -> CythonFile: constants.pxi"), references);
    // The use of Point at 21:22 resolves to the struct declared at 9:1.
    assertTrue(references.contains("21:22 'Point' -> CythonStructOrUnion(CYTHON_STRUCT_OR_UNION_DECLARATION)('Point') at 9:1 : Point"), references);
    assertTrue(section(out, "annotations").contains("21:40 INFORMATION 'nogil' PY.BUILTIN_NAME"));
    assertTrue(section(out, "formatted").contains("|cpdef int clamp(int value, int low=0, int high=255):"));
    assertTrue(section(out, "breakpoints").contains("cython-line: lines ["));
    String completion = section(out, "completion");
    // Each completion shows the tail it inserts: a space after cdef and cpdef, a colon after ELSE.
    assertTrue(completion.contains("cdef tail ' '") && completion.contains("cpdef tail ' '") && completion.contains("ELSE tail ':'"), completion);
  }

  @Test
  void syntaxErrorsBecomeErrorElementsAndParsingGoesOn() throws Exception {
    String out = open("broken.pyx", "cdef int twice(int x):\n    return x *\n\ncdef struct\n\ncdef int ok():\n    pass\n");
    assertEquals("  4:12 Identifier expected\n", cythonErrors(out));
    assertTrue(section(out, "psi").contains("PsiErrorElement:Identifier expected"));
    assertTrue(section(out, "errors").contains("  2:5 Python syntax is parsed by the host\n"), section(out, "errors"));
    assertTrue(section(out, "structure").contains("    ok()\n"), section(out, "structure"));
  }

  @Test
  void cDeclarationsAndExpressionsParseWithoutErrors() throws Exception {
    // Covers extern blocks with a namespace and nogil, cppclass templates, except clauses, a bare
    // star parameter, fused types, a property, a memoryview, new, sizeof, a cast, address-of, and
    // IF/ELSE macros.
    String out = open("c.pyx", String.join("\n",
      "cdef extern from \"vec.h\" namespace \"geo\" nogil:",
      "    cdef cppclass Vector[T]:",
      "        Vector() except +",
      "    int spam() except -1",
      "    int scale(int a, *, int b)",
      "ctypedef fused number:",
      "    int",
      "    double",
      "cdef class Box:",
      "    property width:",
      "        def __get__(self):",
      "            return 1",
      "cdef int f(double[:, ::1] view, int* p = NULL) noexcept:",
      "    cdef Vector[int]* v = new Vector[int]()",
      "    cdef int n = sizeof(int)",
      "    cdef int* q = <int*>&n",
      "IF UNAME_SYSNAME == \"Linux\":",
      "    DEF OS = 1",
      "ELSE:",
      "    DEF OS = 2", ""));
    assertEquals("", cythonErrors(out));
    String psi = section(out, "psi");
    for (String node : List.of("CythonCdefBlock(CYTHON_CDEF_BLOCK)", "CythonExceptionDecl(CYTHON_EXCEPTION_DECL)", "CythonFusedType(CYTHON_FUSED_STATEMENT)",
                               "CythonProperty(CYTHON_PROPERTY_DECL)", "CythonNewExpression(CYTHON_NEW_EXPRESSION)", "CythonSizeOfExpression(CYTHON_SIZEOF_EXPRESSION)",
                               "CythonTypeCastExpression(CYTHON_TYPECAST_EXPRESSION)", "CythonAddressExpression(CYTHON_ADDRESS_EXPRESSION)",
                               "CythonMacroIfStatement(CYTHON_MACRO_IF_STATEMENT)", "SUBSCRIPTION_EXPRESSION", "PyElement(SINGLE_STAR_PARAMETER)")) {
      // Each node is checked by substring in the psi dump, and the whole dump is shown on failure.
      assertTrue(psi.contains(node), node + " in\n" + psi);
    }
  }

  @Test
  void cythonKeywordsAreExactTexts() throws Exception {
    // DEF and IF are told from def and if by case alone, and "by" is lexed as a keyword even where
    // it is assigned to.
    String tokens = section(open("kw.pyx", "DEF N = 1\ndef f(): pass\nIF N:\n    by = 2\n"), "tokens");
    assertTrue(tokens.contains("UPPER_DEF_KEYWORD 'DEF'"));
    assertTrue(tokens.contains("Py:DEF_KEYWORD 'def'"));
    assertTrue(tokens.contains("UPPER_IF_KEYWORD 'IF'"));
    assertTrue(tokens.contains("BY_KEYWORD 'by'"), tokens);
  }

  @Test
  void completionDependsOnThePlace() throws Exception {
    // Columns count from 1, so 1:6 is the caret right after "cdef ".
    String afterCdef = section(open("c1.pyx", "cdef ", "--caret=1:6"), "completion");
    assertTrue(afterCdef.contains("public tail ' '") && afterCdef.contains("struct tail ' '"), afterCdef);
    assertFalse(afterCdef.contains("cimport"), afterCdef);
    // Inside a function body, DEF and cdef are offered but not the top-level cimport or ctypedef.
    String inFunction = section(open("c2.pyx", "cdef int f():\n    \n", "--caret=2:5"), "completion");
    assertTrue(inFunction.contains("DEF tail ' '") && inFunction.contains("cdef tail ' '"), inFunction);
    assertFalse(inFunction.contains("cimport") || inFunction.contains("ctypedef"), inFunction);
    String topLevel = section(open("c3.pyx", "x = 1\n\n", "--caret=2:1"), "completion");
    assertTrue(topLevel.contains("cimport tail ' '") && topLevel.contains("include tail ' '") && topLevel.contains("ctypedef tail ' '"), topLevel);
  }

  @Test
  void formatterKeepsTheSpaceAfterAPointerType() throws Exception {
    // The input already has "Basket* b", and the formatted output must keep that line as written.
    String formatted = section(open("f.pyx", "cdef struct Basket:\n    int n\n\ncdef int f(Basket* b):\n    pass\n"), "formatted");
    assertTrue(formatted.contains("|cdef int f(Basket* b):"), formatted);
  }

  @Test
  void lineBreakpointsSkipCommentsAndCDeclarations() throws Exception {
    String out = open("b.pyx", "# comment\ncdef int n = 1\n\ndef f():\n    cdef double d\n    return n\n");
    assertTrue(section(out, "breakpoints").contains("cython-line: lines [4, 6]"), section(out, "breakpoints"));
  }

  @Test
  void usageBeforeDeclarationIsReportedOnlyBeforeIt() throws Exception {
    // Cython's own parsing builds references only in C declarations (a type name); those in Python expressions are the host's
    Files.copy(Path.of(getClass().getResource("/cython/geometry.pxd").toURI()), dir.resolve("geometry.pxd"));
    String out = open("u.pyx", "cimport geometry\ncdef n m\ncdef int n = 1\ncdef n k\n");
    String problems = section(out, "inspections");
    assertTrue(problems.contains("CythonUsageBeforeDeclaration 2:6 Cython variable 'n' is used before its declaration"), problems);
    assertFalse(problems.contains(" 4:6 "), problems);
    assertTrue(section(out, "references").contains("1:9 'geometry' -> CythonFile: geometry.pxd"), section(out, "references"));
  }
}
