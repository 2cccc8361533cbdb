// Stand-in for the adapters' common module.
package nstream.adapter.common.provision;

import java.util.Properties;

import swim.util.Log;

public abstract class AbstractProvision<V> {

  protected V value;

  public V value() {
    return value;
  }

  protected abstract void loadValue(Log log, Properties properties);

  protected abstract void unloadValue(Log log);
}
