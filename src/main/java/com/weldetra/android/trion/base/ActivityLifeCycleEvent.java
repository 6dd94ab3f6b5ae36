package com.weldetra.android.trion.base;

/** The lifecycle steps BaseActivity emits on its lifecycle subject. */
public enum ActivityLifeCycleEvent {
  CREATE,
  START,
  RESUME,
  RESUME_FRAGMENTS,
  POST_RESUME,
  PAUSE,
  STOP,
  DESTROY
}
