// Stand-in for the agent platform.
package swim.structure;

public abstract class Item {

  public Value key() {
    return Value.absent();
  }

  public abstract Value toValue();
}
