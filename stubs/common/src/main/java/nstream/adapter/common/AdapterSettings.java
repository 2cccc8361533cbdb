// Stand-in for the adapters' common module.
package nstream.adapter.common;

import swim.codec.Debug;

public interface AdapterSettings extends Debug {
}
