// Stand-in for the agent platform.
package swim.structure;

public abstract class Field extends Item {

  private final Value key;
  private final Value value;

  Field(String key, Object value) {
    this.key = Text.from(key);
    this.value = Value.fromObject(value);
  }

  public Value key() {
    return key;
  }

  public Value toValue() {
    return value;
  }
}
