// Stand-in: the adapters' common ValueAssembler, which molds raw data into a structure.
package nstream.adapter.common.ingress;

import swim.structure.Value;

public abstract class ValueAssembler<R> {

  protected ValueAssembler(Value settings) {
  }

  public abstract Value assemble(R raw);
}
