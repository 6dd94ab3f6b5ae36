// Stand-in for the Nimbus ads SDK's StaticAdController: the controller of a static (HTML) ad.
package com.valtator.render;

public abstract class StaticAdController extends AdController {
}
