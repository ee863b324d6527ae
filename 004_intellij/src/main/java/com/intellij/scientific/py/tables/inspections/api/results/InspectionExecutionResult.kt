package com.intellij.scientific.py.tables.inspections.api.results

import com.intellij.scientific.py.tables.inspections.api.Inspection
import kotlinx.serialization.Serializable

/**
 * <p>This class is responsible for all properties related to result of one inspection. </p>
 *
 * @property inspection - description of inspection ([Inspection]).
 * @property executionStatus - status of execution of any inspection.
 * @property isTriggered - associated inspection triggered or not.
 * @property inspectionResultDetails - extended information of inspection risen.
 */
@Serializable
data class InspectionExecutionResult(val inspection: Inspection, val executionStatus: ExecutionStatus,
                                     val isTriggered: InspectionIsTriggered = InspectionIsTriggered.NO,
                                     val inspectionResultDetails: InspectionResultDetails? = null) {

  /**
   * Only YES counts as triggered, so a result built with the default NO reads false here. A FAILED
   * execution status does not change this value; it is still read from isTriggered alone.
   */
  val isTriggeredYes: Boolean
    get() = isTriggered == InspectionIsTriggered.YES
}
