// Stand-in: the agent platform's Item, a member of a record.
package swim.structure;

public abstract class Item {

  public Value key() {
    return Value.absent();
  }

  public abstract Value toValue();
}
