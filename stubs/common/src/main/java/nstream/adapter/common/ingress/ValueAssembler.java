// Stand-in for the adapters' common module.
package nstream.adapter.common.ingress;

import swim.structure.Value;

public abstract class ValueAssembler<R> {

  protected ValueAssembler(Value settings) {
  }

  public abstract Value assemble(R raw);
}
