// Stand-in: the agent platform's Num, a number value.
package swim.structure;

public final class Num extends Value {

  private final Number value;

  Num(Number value) {
    this.value = value;
  }

  public String stringValue(String orElse) {
    return toString();
  }

  public Number numberValue(Number orElse) {
    return value;
  }

  public String toString() {
    return String.valueOf(value);
  }
}
