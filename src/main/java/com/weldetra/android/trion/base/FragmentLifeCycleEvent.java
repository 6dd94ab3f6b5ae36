package com.weldetra.android.trion.base;

/** The lifecycle steps the base fragments emit on their lifecycle subject. */
public enum FragmentLifeCycleEvent {
  INFLATE,
  ATTACH,
  CREATE,
  VIEW_CREATED,
  ACTIVITY_CREATED,
  START,
  RESUME,
  PAUSE,
  STOP,
  LOW_MEMORY,
  DESTORY_VIEW,
  DESTORY,
  DETACH
}
