package com.weldetra.android.freeway.pubsub.event

/**
 * Posted sticky when React Native asks for the community red dot; carries no fields.
 */
class CommunityRedDotEvent
