// Stand-in: the adapters' common DeferrableException, a failure that skips one run only.
package nstream.adapter.common.schedule;

public class DeferrableException extends Exception {

  public DeferrableException(String message, Throwable cause) {
    super(message, cause);
  }
}
