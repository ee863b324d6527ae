// Stand-in for the host's Jupyter plug-in (not rebuilt): a notebook read from and written to .ipynb (nbformat 4) with the registered converters.
package com.intellij.jupyter.core.jupyter.nbformat;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.node.ArrayNode;
import com.fasterxml.jackson.databind.node.ObjectNode;
import com.intellij.jupyter.core.JacksonKt;
import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;
import org.jetbrains.plugins.notebooks.psi.jupyter.nbformat.JupyterCellType;
import org.jetbrains.plugins.notebooks.psi.jupyter.nbformat.JupyterCellTypeProvider;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;

public class JupyterNotebook {
  private final List<JupyterCell> myCells = new ArrayList<>();
  private final ObjectNode myRoot;

  public JupyterNotebook(@NotNull ObjectNode root) {
    myRoot = root;
    JsonNode cells = root.get("cells");
    if (cells != null) {
      for (JsonNode c : cells) {
        String type = c.path("cell_type").asText("code");
        JupyterCellType t = type.equals("markdown") ? JupyterCellType.MARKDOWN : type.equals("raw") ? JupyterCellType.RAW : JupyterCellType.CODE;
        JsonNode src = c.path("source");
        StringBuilder text = new StringBuilder();
        if (src.isArray()) src.forEach(l -> text.append(l.asText())); else text.append(src.asText(""));
        JupyterCell cell = new JupyterCell(JupyterCellTypeProvider.providerByType(t), text.toString(), c.get("metadata") instanceof ObjectNode m ? m.deepCopy() : null);
        for (JsonNode o : c.path("outputs")) {
          // Only stream and error outputs are read here, so execute_result and display_data
          // outputs are dropped and are lost on the next save, unlike the Jupyter plug-in, which
          // keeps and shows them.
          if (o.path("output_type").asText().equals("stream")) cell.getOutputs().add(new JupyterStreamOutput(o.path("name").asText(), List.of(o.path("text").asText().split("\n", -1))));
          else if (o.path("output_type").asText().equals("error")) cell.getOutputs().add(new JupyterErrorOutput(o.path("evalue").asText()));
        }
        myCells.add(cell);
      }
    }
  }

  /** Reads a notebook file and lets the registered converters turn cells into their own types. */
  public static @NotNull JupyterNotebook load(@NotNull Path path) throws IOException {
    JupyterNotebook notebook = new JupyterNotebook((ObjectNode)JacksonKt.getJackson().readTree(Files.readString(path)));
    for (JupyterNotebookConverter converter : JupyterNotebookConverter.EP.getExtensionList()) converter.convertAfterLoading(notebook);
    return notebook;
  }

  /** Writes the notebook; the converters work on a copy, so the cells in memory keep their types. */
  public void save(@NotNull Path path) throws IOException {
    JupyterNotebook copy = new JupyterNotebook(toJson());
    for (int i = 0; i < myCells.size(); i++) copy.myCells.get(i).setCellTypeProvider(myCells.get(i).getCellTypeProvider());
    for (JupyterNotebookConverter converter : JupyterNotebookConverter.EP.getExtensionList()) converter.convertBeforeSave(copy);
    Files.writeString(path, JacksonKt.getJackson().writerWithDefaultPrettyPrinter().writeValueAsString(copy.toJson()));
  }

  public @NotNull ObjectNode toJson() {
    ObjectNode root = myRoot.deepCopy();
    ArrayNode cells = root.putArray("cells");
    for (JupyterCell cell : myCells) {
      ObjectNode c = cells.addObject();
      JupyterCellType t = cell.getCellTypeProvider().getJupyterCellType();
      c.put("cell_type", t.equals(JupyterCellType.MARKDOWN) ? "markdown" : t.equals(JupyterCellType.RAW) ? "raw" : "code");
      c.set("metadata", cell.getMetadata().deepCopy());
      c.put("source", cell.getSource());
      if (!t.equals(JupyterCellType.MARKDOWN) && !t.equals(JupyterCellType.RAW)) {
        ArrayNode outputs = c.putArray("outputs");
        for (JupyterOutputsBase o : cell.getOutputs()) {
          if (o instanceof JupyterStreamOutput s) outputs.addObject().put("output_type", "stream").put("name", s.getName()).put("text", String.join("\n", s.getText()));
          else if (o instanceof JupyterErrorOutput e) outputs.addObject().put("output_type", "error").put("ename", "Error").put("evalue", e.getTraceback());
        }
        // Each code cell's execution_count is written as null here, so saved run counts are lost,
        // unlike the Jupyter plug-in, which writes each cell's count from its last run.
        c.putNull("execution_count");
      }
    }
    return root;
  }

  private final JupyterNotebookListeners myListeners = new JupyterNotebookListeners();

  public @NotNull JupyterNotebookListeners getListeners() { return myListeners; }

  /** The language of the notebook's kernel (Python, the only kind the stand-in kernel runs). */
  public @NotNull com.intellij.lang.Language getLanguage() {
    com.intellij.lang.Language python = com.intellij.lang.Language.findLanguageByID("Python");
    return python != null ? python : com.intellij.lang.Language.ANY;
  }

  public @NotNull List<JupyterCell> computeCells() { return myCells; }
  public @NotNull JupyterCell getCell(int ordinal) { return myCells.get(ordinal); }
  public @Nullable JupyterCell getCellOrNull(int ordinal) { return ordinal >= 0 && ordinal < myCells.size() ? myCells.get(ordinal) : null; }
}
