/*
 * Home top-bar targets that NavContent reports when a control is tapped.
 */
package com.weldetra.android.baby.ui.newhome

enum class HomeNavMenu {
    Drawer,
    AddBaby,
    BabyInfo,
    Search,
    Premium
}
