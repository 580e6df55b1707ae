/*
 * Defines a Ktor pipeline with five phases that run in the order listed: receive, parse,
 * transform, state, after.
 */
package unnamed

import io.ktor.util.pipeline.Pipeline
import io.ktor.util.pipeline.PipelinePhase

public class ReceivePipeline(override val developmentMode: Boolean = false) : Pipeline<ResponseContainer, ResourceRequest>(
    RECEIVE_PHASE, PARSE_PHASE, TRANSFORM_PHASE, STATE_PHASE, AFTER_PHASE) {
    public companion object {

        public val RECEIVE_PHASE: PipelinePhase = PipelinePhase("Receive")

        public val PARSE_PHASE: PipelinePhase = PipelinePhase("Parse")

        public val TRANSFORM_PHASE: PipelinePhase = PipelinePhase("Transform")

        /**
         * These last two phases are private, so outside code can refer by name only to the first
         * three.
         */
        private val STATE_PHASE: PipelinePhase = PipelinePhase("State")

        private val AFTER_PHASE: PipelinePhase = PipelinePhase("After")
    }
}
