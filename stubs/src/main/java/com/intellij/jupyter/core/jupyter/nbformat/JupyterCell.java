// Stand-in for the host's Jupyter plug-in (not rebuilt): a notebook cell (type, source, metadata, outputs).
package com.intellij.jupyter.core.jupyter.nbformat;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.node.JsonNodeFactory;
import com.fasterxml.jackson.databind.node.ObjectNode;
import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;
import org.jetbrains.plugins.notebooks.psi.jupyter.nbformat.JupyterCellTypeProvider;

import java.util.ArrayList;
import java.util.List;

public class JupyterCell {
  private JupyterCellTypeProvider myCellTypeProvider;
  private String mySource;
  private final ObjectNode myMetadata;
  private final List<JupyterOutputsBase> myOutputs = new ArrayList<>();

  public JupyterCell(@NotNull JupyterCellTypeProvider provider, @NotNull String source, @Nullable ObjectNode metadata) {
    myCellTypeProvider = provider;
    mySource = source;
    myMetadata = metadata != null ? metadata : JsonNodeFactory.instance.objectNode();
  }

  public @NotNull JupyterCellTypeProvider getCellTypeProvider() { return myCellTypeProvider; }
  public void setCellTypeProvider(@NotNull JupyterCellTypeProvider provider) { myCellTypeProvider = provider; }
  public @NotNull String getSource() { return mySource; }
  public void setSource(@NotNull String source) { mySource = source; }
  public @NotNull ObjectNode getMetadata() { return myMetadata; }
  public @Nullable JsonNode getMetadata(@NotNull String key) { return myMetadata.get(key); }
  public void setMetadata(@NotNull String key, @NotNull JsonNode value) { myMetadata.set(key, value); }
  public void removeMetadata(@NotNull String key) { myMetadata.remove(key); }
  public @NotNull List<JupyterOutputsBase> getOutputs() { return myOutputs; }
}
