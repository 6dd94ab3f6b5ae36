// Stand-in for the Layer SDK's LayerException: an error reported by the Layer client.
package com.layer.sdk.exceptions;

public class LayerException extends Exception {
}
