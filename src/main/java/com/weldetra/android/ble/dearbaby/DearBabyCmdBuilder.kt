/*
 * Gives subclasses the service and write-characteristic UUIDs that they place in each CmdBean.
 */
package com.weldetra.android.ble.dearbaby

import com.weldetra.android.ble.model.CmdBeanBuilder

abstract class DearBabyCmdBuilder : CmdBeanBuilder() {
  val serviceUuid = DearBabyServiceUUID
  val charUuid = DearBabyWriteCharacteristicUUID
}
