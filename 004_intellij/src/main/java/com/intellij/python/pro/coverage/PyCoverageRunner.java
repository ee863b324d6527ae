/*
 * Loads Python coverage results into the IDE's ProjectData model. A .coverage session path has its
 * extension stripped, and the result names the other files used: search roots come from a sibling
 * .syspath.txt file and the suite's project roots. If no sibling XML report exists, the bundled
 * coverage helper is run under a local CPython first. The XML is then read with a SAX handler that
 * appends each source element's text to the same root list and resolves each class's filename
 * against it, through the optional path mapper, before storing its lines. Missing, malformed or
 * unreadable reports yield a failed loading result, some also showing an error dialog.
 */
package com.intellij.python.pro.coverage;

import com.intellij.coverage.CoverageEngine;
import com.intellij.coverage.CoverageLoadErrorReporter;
import com.intellij.coverage.CoverageLoadingResult;
import com.intellij.coverage.CoverageRunner;
import com.intellij.coverage.CoverageSuite;
import com.intellij.coverage.FailedCoverageLoadingResult;
import com.intellij.coverage.SimpleCoverageAnnotator;
import com.intellij.coverage.SuccessCoverageLoadingResult;
import com.intellij.execution.ExecutionException;
import com.intellij.execution.configurations.GeneralCommandLine;
import com.intellij.execution.configurations.ParamsGroup;
import com.intellij.execution.process.CapturingProcessHandler;
import com.intellij.execution.process.ProcessOutput;
import com.intellij.openapi.diagnostic.ControlFlowException;
import com.intellij.openapi.diagnostic.Logger;
import com.intellij.openapi.project.Project;
import com.intellij.openapi.projectRoots.Sdk;
import com.intellij.openapi.ui.Messages;
import com.intellij.openapi.util.io.FileUtil;
import com.intellij.openapi.vfs.VirtualFile;
import com.intellij.rt.coverage.data.ClassData;
import com.intellij.rt.coverage.data.JumpData;
import com.intellij.rt.coverage.data.LineData;
import com.intellij.rt.coverage.data.ProjectData;
import com.intellij.util.PathMapper;
import com.intellij.util.ui.UIUtil;
import com.jetbrains.python.PythonHelper;
import com.jetbrains.python.PythonProBundle;
import com.jetbrains.python.psi.resolve.RootVisitor;
import com.jetbrains.python.psi.resolve.RootVisitorHost;
import com.jetbrains.python.sdk.PythonSdkType;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.StringReader;
import java.util.ArrayList;
import java.util.List;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;
import org.xml.sax.Attributes;
import org.xml.sax.EntityResolver;
import org.xml.sax.InputSource;
import org.xml.sax.SAXParseException;
import org.xml.sax.XMLReader;
import org.xml.sax.helpers.DefaultHandler;
import org.xml.sax.helpers.XMLReaderFactory;

public final class PyCoverageRunner extends CoverageRunner {
  private static final Logger LOG = Logger.getInstance(PyCoverageRunner.class);
  /**
   * Optional; when set, report file names are converted to local paths before existence checks.
   * The parser copies this reference when it is created, so it must be set before loadCoverageData
   * runs.
   */
  private PathMapper myPathMapper = null;

  public void setPathMapper(PathMapper pathMapper) {
    myPathMapper = pathMapper;
  }

  @Override
  public @NotNull CoverageLoadingResult loadCoverageData(@NotNull File sessionDataFile,
                                                         @Nullable CoverageSuite baseCoverageSuite,
                                                         @NotNull CoverageLoadErrorReporter reporter) {

    // Shared with the parser: filled here from the syspath file and project roots, then extended
    // during parsing with the text of each source element.
    final List<String> sysPath = new ArrayList<>();

    // Ensure that we parse data in the xml and not in the .coverage file

    String fileName = sessionDataFile.getAbsolutePath();
    if (sessionDataFile.getAbsolutePath().endsWith(".coverage")) {
      // Example: /tmp/run.coverage becomes /tmp/run, so the report read is /tmp/run.xml and the
      // roots come from /tmp/run.syspath.txt.
      fileName = getBaseFileName(sessionDataFile.getAbsolutePath());
      try {
        sysPath.addAll(loadSysPath(fileName));
      }
      catch (Exception e) {
        // Control-flow exceptions must propagate instead of being turned into a warning.
        if (e instanceof ControlFlowException) throw e;

        LOG.warn("Error reading syspath", e);
        reporter.reportWarning("Error reading syspath: " + e.getMessage(), e);
      }
      Project project;
      if (baseCoverageSuite != null && (project = baseCoverageSuite.getProject()) != null) {
        sysPath.addAll(projectPaths(project));
      }
      // An existing report is reused as is; generation happens only when no XML sits beside the
      // data file.
      if (!new File(fileName + ".xml").exists()) {
        // Generation failures are only reported; loading continues, and a still-missing report is
        // then handled by the FileNotFoundException branch.
        generateCoverageXml(sessionDataFile, reporter);
      }
    }
    PyCoverageXmlOutputParser out = new PyCoverageXmlOutputParser(sysPath, myPathMapper);

    // Input that already ends in .xml is read directly; otherwise, for example, /tmp/run becomes
    // /tmp/run.xml.
    if (!fileName.endsWith(".xml")) {
      fileName += ".xml";
    }

    LOG.info("Loading coverage data from " + fileName);

    try (FileInputStream input = new FileInputStream(fileName)) {
      XMLReader xr = XMLReaderFactory.createXMLReader();
      // Every external entity, such as a DTD reference, resolves to empty input, so parsing
      // neither fetches nor fails on it.
      xr.setEntityResolver(new EntityResolver() {
        @Override
        public InputSource resolveEntity(String publicId, String systemId) {
          // we don't have a DTD for this xml
          return new InputSource(new StringReader(""));
        }
      });
      xr.setContentHandler(out);
      xr.parse(new InputSource(input));

      final ProjectData projectData = out.getProjectInfo();
      return new SuccessCoverageLoadingResult(projectData);
    }
    catch (FileNotFoundException e) {
      UIUtil.invokeLaterIfNeeded(() ->
                                   Messages.showErrorDialog(PythonProBundle.message("python.coverage.results.not.found"),
                                                            PythonProBundle.message("python.coverage.error")));

      return new FailedCoverageLoadingResult(e, true);

    }
    catch (SAXParseException e) {
      LOG.warn("Exception during parsing coverage results", e);
      // Returns the partial data built before the malformed point together with the error.
      return new FailedCoverageLoadingResult(e, true, out.getProjectInfo());
    }
    catch (Exception e) {
      LOG.warn("Can't process coverage data output" + e.getMessage(), e);
      UIUtil.invokeLaterIfNeeded(() ->
                                   Messages.showErrorDialog(PythonProBundle.message("python.coverage.cant.read.data"),
                                                            PythonProBundle.message("python.coverage.error")));
      return new FailedCoverageLoadingResult(e, true);
    }
  }

  /**
   * Runs the coverage helper with the data file passed through the environment and
   * PYCHARM_RUN_COVERAGE_XML set, working in the data file's directory, and blocks until the
   * process ends.
   */
  private static void generateCoverageXml(@NotNull File sessionDataFile,
                                   @NotNull CoverageLoadErrorReporter reporter) {
    final Sdk sdk = PythonSdkType.findLocalCPython(null);
    if (sdk != null) {
      final GeneralCommandLine cmdLine = new GeneralCommandLine(sdk.getHomePath());
      final ParamsGroup helperGroup = cmdLine.getParametersList().addParamsGroup("Coverage");
      PyCoverageUtil.addCoverageFileEnv(cmdLine, sessionDataFile.getAbsolutePath());
      PyCoverageUtil.addBundledCoverageToPythonPath(sdk, cmdLine.getEnvironment());
      PythonHelper.COVERAGE.addToGroup(helperGroup, cmdLine);
      cmdLine.getEnvironment().put("PYCHARM_RUN_COVERAGE_XML", "1");
      cmdLine.setWorkDirectory(sessionDataFile.getParent());
      try {
        final CapturingProcessHandler handler = new CapturingProcessHandler(cmdLine);
        final ProcessOutput out = handler.runProcess();
        // The process output is checked for success, with LOG used for any problem it finds.
        out.checkSuccess(LOG);
      }
      catch (ExecutionException e) {
        LOG.error("Can't generate coverage xml", e);
        reporter.reportError(e);
      }
    }
    else {
      // Without a local CPython nothing is run, so the later read usually finds no report.
      final String message = "Can't find Python interpreter";
      LOG.warn(message);
      reporter.reportWarning(message, null);
    }
  }

  private static String getBaseFileName(String path) {
    // Precondition: the path ends in .coverage; otherwise the assertion is logged and the
    // substring still cuts nine characters.
    LOG.assertTrue(path.endsWith(".coverage"));
    return path.substring(0, path.length() - ".coverage".length());
  }

  /**
   * Collects the path of every root the visitor reports across all modules; returning true keeps
   * the visit going.
   */
  private static List<String> projectPaths(@NotNull Project project) {
    List<String> result = new ArrayList<>();
    RootVisitorHost.visitRootsInAllModules(
      project,
      new RootVisitor() {
        @Override
        public boolean visitRoot(VirtualFile root,
                                 @Nullable com.intellij.openapi.module.Module module,
                                 @Nullable Sdk sdk,
                                 boolean isModuleSource) {
          result.add(root.getPath());
          return true;
        }
      }
    );
    return result;
  }

  /**
   * Reads one search root per line; a missing or unreadable file is logged and yields an empty
   * list.
   */
  private static List<String> loadSysPath(@NotNull String baseFileName) {
    try {
      return FileUtil.loadLines(new File(baseFileName + ".syspath.txt"));
    }
    catch (Exception e) {
      LOG.warn("Can't load syspath file", e);
    }
    return new ArrayList<>();
  }

  @Override
  public @NotNull String getPresentableName() {
    return "Python";
  }

  @Override
  public @NotNull String getId() {
    return "coverage.py";
  }

  @Override
  public @NotNull String getDataFileExtension() {
    // Matches the .coverage check in loadCoverageData, which triggers root loading and XML
    // generation.
    return "coverage";
  }

  @Override
  public String @NotNull [] getDataFileExtensions() {
    // XML reports are accepted directly and skip both root loading and generation.
    return new String[]{"xml", "coverage"};
  }

  @Override
  public boolean acceptsCoverageEngine(@NotNull CoverageEngine engine) {
    return engine instanceof PyCoverageEngine;
  }

  /**
   * Keeps state across SAX callbacks: a class start resets the line list, line elements fill it,
   * and the class end resolves the file and stores the lines. Line elements must appear inside a
   * class element, since myLines is created only at class start.
   */
  private static final class PyCoverageXmlOutputParser extends DefaultHandler {
    final ProjectData myProjectInfo = new ProjectData();
    private String myCurrentClassFileName;
    private List<LineData> myLines;
    private final List<String> mySysPath;
    private final PathMapper myPathMapper;

    /**
     * True between the start and end of a source element, so that characters() records its text.
     */
    boolean myIsSource = false;

    PyCoverageXmlOutputParser(List<String> sysPath, PathMapper pathMapper) {
      mySysPath = sysPath;
      myPathMapper = pathMapper;
    }

    @Override
    public void startElement(String uri, String localName, String qName, Attributes attributes) {
      if ("source".equals(localName)) {
        myIsSource = true;
      }
      else if ("class".equals(localName)) {
        myCurrentClassFileName = attributes.getValue("filename");
        myLines = new ArrayList<>();
      }
      else if ("line".equals(localName)) {
        // A missing or non-numeric number or hits attribute throws NumberFormatException, which
        // ends the parse in the generic handler.
        final LineData data = new LineData(Integer.parseInt(attributes.getValue("number")), "");
        final int hits = Integer.parseInt(attributes.getValue("hits"));
        data.setHits(hits);

        if (attributes.getValue("missing-branches") != null) {
          // Each comma-separated target becomes a jump whose false hits equal the line's hits. For
          // example, hits 3 and missing-branches "5,7" give jumps to 5 and 7, each with 3 false
          // hits; a non-numeric target is recorded as a jump to 0.
          final String[] lines = attributes.getValue("missing-branches").split(",");
          for (String line : lines) {
            JumpData jd;
            try {
              jd = data.addJump(Integer.parseInt(line));
            }
            catch (NumberFormatException e) {
              jd = data.addJump(0);
            }
            jd.setFalseHits(hits);
          }
          // Called only when jumps were added.
          data.fillArrays();
        }
        myLines.add(data);
      }
    }

    @Override
    public void characters(char[] ch, int start, int length) {
      if (myIsSource) {
        // Each chunk the parser delivers is added as its own search-root entry.
        mySysPath.add(new String(ch, start, length));
      }
    }

    @Override
    public void endElement(String uri, String localName, String qName) {
      if ("source".equals(localName)) {
        myIsSource = false;
      }

      if ("class".equals(localName)) {
        // Tries the raw or mapped name first, then each search root joined with the name and
        // mapped, stopping at the first existing file; if none exists, the last candidate tried is
        // kept. Example: pkg/mod.py with roots [/src] checks pkg/mod.py, then /src/pkg/mod.py.
        File classFile = new File(myCurrentClassFileName);
        if (myPathMapper != null) {
          classFile = new File(myPathMapper.convertToLocal(myCurrentClassFileName));
        }
        if (!classFile.exists()) {
          for (String path : mySysPath) {
            classFile = new File(path, myCurrentClassFileName);
            if (myPathMapper != null) {
              classFile = new File(myPathMapper.convertToLocal(classFile.getPath()));
            }
            if (classFile.exists()) {
              break;
            }
          }
        }
        // Classes that resolve to the same path share one ClassData, and the later setLines
        // replaces the earlier lines.
        final ClassData data = myProjectInfo.getOrCreateClassData(SimpleCoverageAnnotator.getFilePath(classFile.getAbsolutePath()));
        int max = 0;
        for (LineData line : myLines) {
          if (line.getLineNumber() > max) {
            max = line.getLineNumber();
          }
        }
        final LineData[] lines = new LineData[max + 1];
        for (LineData line : myLines) {
          lines[line.getLineNumber()] = line;
        }
        data.setLines(lines);
      }
    }

    public ProjectData getProjectInfo() {
      return myProjectInfo;
    }
  }
}
