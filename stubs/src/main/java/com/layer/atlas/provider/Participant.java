// Stand-in for Layer Atlas's Participant: a chat participant shown in the UI.
package com.layer.atlas.provider;

public interface Participant {
}
