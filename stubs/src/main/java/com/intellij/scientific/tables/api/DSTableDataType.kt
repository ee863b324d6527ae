// Stand-in for the host IDE's data-science tables plug-in (not rebuilt): the kinds of table a provider shows.
package com.intellij.scientific.tables.api

/** A table kind; [typeDataWithDocumentation] names the Python type it stands for. */
enum class DSTableDataType(shortName: String) {
  PANDAS_DATA_FRAME("DataFrame"), PANDAS_SERIES("Series"), NUMPY_ARRAY("ndarray"), NUMPY_RECARRAY("recarray"),
  POLARS_DATA_FRAME("DataFrame"), POLARS_SERIES("Series"), PYSPARK_TABLE("DataFrame"), TORCH_TENSOR("Tensor"),
  EAGER_TENSOR("EagerTensor"), SPARSE_TENSOR("SparseTensor"), RESOURCE_VARIABLE("ResourceVariable"), HF_DATASET("Dataset"),
  GENERIC_TABLE("table");

  class TypeData(val shortName: String)

  val typeDataWithDocumentation: TypeData = TypeData(shortName)
}
