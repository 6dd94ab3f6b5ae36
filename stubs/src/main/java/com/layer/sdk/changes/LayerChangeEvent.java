// Stand-in for the Layer SDK's LayerChangeEvent: a batch of changes to Layer data (none arrive here).
package com.layer.sdk.changes;

public class LayerChangeEvent {
}
