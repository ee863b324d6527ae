package com.intellij.scientific.py.tables.api

import kotlinx.serialization.Serializable

//DO NOT CHANGE TYPES ID
@Serializable
enum class PyDevdID(val fileName: String) {
  //numpy
  NUMPY("numpy"),
  /**
   * Each fileName and entry name is part of the serialized form and must stay stable.
   */
  NUMPY_BASED("numpy_based"),
  //pandas
  PANDAS("pandas"),
  //polars
  POLARS("polars"),
  //dataset
  DATASET("dataset");
}
