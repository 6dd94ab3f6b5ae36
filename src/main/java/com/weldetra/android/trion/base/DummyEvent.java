package com.weldetra.android.trion.base;

/** Event type of the no-op onEvent handler that lets every BaseActivity/BaseFragment register on the bus. */
public class DummyEvent {
}
