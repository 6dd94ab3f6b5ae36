// Stand-in for Layer Atlas's ParticipantProvider: looks participants up by id.
package com.layer.atlas.provider;

import java.util.Map;

public interface ParticipantProvider {
  Map<String, Participant> getMatchingParticipants(String filter, Map<String, Participant> result);

  Participant getParticipant(String userId);
}
