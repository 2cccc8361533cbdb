/*
 * Ingesting agent whose results are swim Values. After the base setup, stageReception builds a
 * ResultSetAssembler from molderSchema. translateResultSet maps rows through that assembler, and
 * ingest relays each Value using relaySchema.
 */
package nstream.adapter.druid;

import java.sql.ResultSet;

import nstream.adapter.common.AdapterUtils;
import nstream.adapter.common.schedule.DeferrableException;

import swim.structure.Value;

public class DruidIngestingPatch extends DruidIngestingAgent<Value> {

  protected ResultSetAssembler assembler;

  @Override
  protected void ingest(Value resultStructure) throws DeferrableException {
    // Fails when ingest runs before stageReception has built the assembler.
    if (assembler == null) {
      throw new IllegalStateException("No assembler found");
    }

    AdapterUtils.ingressDslRelay(ingressSettings.relaySchema(), agentContext(), resultStructure);
  }

  @Override
  protected Value translateResultSet(ResultSet rs) {
    return assembler.assemble(rs);
  }

  @Override
  protected void stageReception() {
    super.stageReception();
    assembler = new ResultSetAssembler(ingressSettings.molderSchema());
  }
}
