// Stand-in for the agent platform.
package swim.structure;

public final class Num extends Value {

  private final Number value;

  Num(Number value) {
    this.value = value;
  }

  public Number numberValue(Number orElse) {
    return value;
  }

  public String toString() {
    return String.valueOf(value);
  }
}
