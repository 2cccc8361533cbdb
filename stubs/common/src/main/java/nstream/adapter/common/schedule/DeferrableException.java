// Stand-in for the adapters' common module.
package nstream.adapter.common.schedule;

public class DeferrableException extends Exception {

  public DeferrableException(String message, Throwable cause) {
    super(message, cause);
  }
}
