/*
 * Turns raw response frames from the device into PumpState snapshots, plus readable log text. The
 * companion's isFrameComplete decides when buffered bytes make a whole frame or an AT command.
 * payloadExtractor then cuts the payload out using the frame's length byte. interpreter reads the
 * payload's first byte as an opcode and fills the matching PumpState fields. Each interpreter call
 * starts from a default PumpState, so fields an opcode does not carry keep their defaults. Both
 * lambdas pass the same StringBuilder along, and only interpreter appends to it.
 */
package com.weldetra.android.ble.dearbaby

import com.weldetra.android.ble.base.ResponseParser
import com.weldetra.android.ble.base.toReadString
import java.util.TimeZone

class DearBabyParser(val index: Int) : ResponseParser() {
    /**
     * Every BCD date in a payload is decoded in UTC, so the labels show no local offset.
     */
    private val timeZone = TimeZone.getTimeZone("UTC")
    /**
     * All date labels, whether logged, stored in PumpState or put in a HistoryRecord, use this one
     * pattern.
     */
    private val timeLabelPattern = "yyyy-MM-dd HH:mm:ss"
    var pendingPackets: List<ByteArray> = listOf()

    // Byte 2 of a frame holds its length; the payload starts at byte 3.
    override val payloadExtractor: (ByteArray, StringBuilder) -> Pair<ByteArray, StringBuilder> =
        { chunk: ByteArray, log: StringBuilder ->
            val packetLength = chunk[2].toUByte().toInt()
            if (packetLength > chunk.size) {
                // A declared length larger than the chunk gives an empty payload. interpreter
                // turns that into a default PumpState without logging anything.
                byteArrayOf() to log
            } else {
                // The end index is exclusive, so the length byte counts the whole frame from byte
                // 0. For example, a length of 6 in an 8-byte chunk gives payload bytes 3–5, and
                // the last two bytes are dropped. A length of 3 gives an empty payload, and a
                // length below 3 makes copyOfRange throw.
                chunk.copyOfRange(3, packetLength) to log
            }
        }

    /**
     * Starts from a fresh PumpState and dispatches on the opcode byte. Each branch appends a log
     * line and copies in only the fields that opcode carries. An empty payload skips the dispatch
     * and returns the default state.
     */
    override val interpreter: (ByteArray, StringBuilder) -> PumpState =
        { trimmedBytes: ByteArray, message: StringBuilder ->
            var updatedState = PumpState()
            if (trimmedBytes.isNotEmpty()) {
                // Reading the byte as unsigned keeps 0x80–0xFF as 128–255 instead of negatives,
                // for example 0xFF becomes 255, not -1.
                val op = trimmedBytes[0].toUByte().toInt()
                when (op) {
                    0 -> {
                        // The three bytes after the opcode are only logged through toReadString;
                        // the state is left unchanged.
                        message.append("\n 1.MCU上传版本信息 ${trimmedBytes.slice(1..3).toByteArray().toReadString()}")
                    }

                    1 -> {
                        message.append("\n 2.MCU上传开关状态 ")
                        // A payload holding only the opcode makes this index throw, as in every
                        // branch that reads past byte 0. Unrecognised values only log and leave
                        // isPowerOn at its default.
                        when (trimmedBytes[1].toUByte().toInt()) {
                            0 -> {
                                message.append("关机")
                                updatedState = updatedState.copy(isPowerOn = false)
                            }

                            1 -> {
                                message.append("开机")
                                updatedState = updatedState.copy(isPowerOn = true)
                            }

                            else -> {
                                message.append("？？")
                            }
                        }
                    }

                    2 -> {
                        message.append("\n 3.MCU上传当前模式状态 ")
                        // Only 1–4 map to a PumpMode. A value of 0 or anything above 4 only logs,
                        // and mode keeps its default.
                        when (trimmedBytes[1].toUByte().toInt()) {
                            1 -> {
                                message.append("刺激")
                                updatedState = updatedState.copy(mode = PumpMode.STIMULATE)
                            }

                            2 -> {
                                message.append("吸乳")
                                updatedState = updatedState.copy(mode = PumpMode.EXPRESS)
                            }

                            3 -> {
                                message.append("按摩")
                                updatedState = updatedState.copy(mode = PumpMode.MASSAGE)
                            }

                            4 -> {
                                message.append("自动")
                                updatedState = updatedState.copy(mode = PumpMode.AUTO)
                            }

                            else -> {
                                message.append("？？")
                            }
                        }
                    }

                    3 -> {
                        // The level byte is stored as is, with no range check; for example 0x05
                        // gives stimulateLevel 5.
                        message.append("\n 4.MCU上传刺激档位 ").append(trimmedBytes[1].toUByte().toInt())
                        updatedState =
                            updatedState.copy(stimulateLevel = trimmedBytes[1].toUByte().toInt())
                    }

                    4 -> {
                        message.append("\n 5.MCU上传按摩档位 ").append(trimmedBytes[1].toUByte().toInt())
                        updatedState =
                            updatedState.copy(massageLevel = trimmedBytes[1].toUByte().toInt())
                    }

                    5 -> {
                        message.append("\n 6.MCU上传吸乳档位 ").append(trimmedBytes[1].toUByte().toInt())
                        updatedState =
                            updatedState.copy(expressLevel = trimmedBytes[1].toUByte().toInt())
                    }

                    6 -> {
                        message.append("\n 7.MCU上传自动档位 ").append(trimmedBytes[1].toUByte().toInt())
                        updatedState =
                            updatedState.copy(autoLevel = trimmedBytes[1].toUByte().toInt())
                    }

                    9 -> {
                        // Byte 1 is the current working time and byte 2 the maximum, both
                        // unsigned, so each can only be 0–255.
                        message.append("\n 8.MCU上传工作时间 ")
                            .append("当前工作时间：${trimmedBytes[1].toUByte().toInt()}")
                            .append(" 最大工作时间：${trimmedBytes[2].toUByte().toInt()}")
                        updatedState = updatedState
                            .copy(runTime = trimmedBytes[1].toUByte().toInt())
                            .copy(maxRuntime = trimmedBytes[2].toUByte().toInt())
                    }

                    10 -> {
                        // The byte is taken as a percentage without clamping, so 0xC8 would be
                        // stored as 200.
                        message.append("\n 9.MCU上传电量 ").append(trimmedBytes[1].toUByte().toInt())
                            .append("%")
                        updatedState =
                            updatedState.copy(batteryPercent = trimmedBytes[1].toUByte().toInt())
                    }

                    13 -> {
                        message.append("\n 10.MCU上传暂停状态 ")
                        // Here 0 means running (isPaused false) and 1 means paused. Any other
                        // value leaves isPaused at its default.
                        when (trimmedBytes[1].toUByte().toInt()) {
                            0 -> {
                                message.append("启动")
                                updatedState = updatedState.copy(isPaused = false)
                            }

                            1 -> {
                                message.append("暂停")
                                updatedState = updatedState.copy(isPaused = true)
                            }

                            else -> {
                                message.append("？？")
                            }
                        }
                    }

                    14 -> {
                        message.append("\n 11.MCU上传充电状态 ")
                        // The raw code 0–3 is stored in chargingState as an Int. Any other code
                        // leaves the default in place.
                        when (trimmedBytes[1].toUByte().toInt()) {
                            0 -> {
                                message.append("无充电")
                                updatedState = updatedState.copy(chargingState = 0)
                            }

                            1 -> {
                                message.append("充电中")
                                updatedState = updatedState.copy(chargingState = 1)
                            }

                            2 -> {
                                message.append("充满")
                                updatedState = updatedState.copy(chargingState = 2)
                            }

                            3 -> {
                                message.append("外部电压过高")
                                updatedState = updatedState.copy(chargingState = 3)
                            }

                            else -> {
                                message.append("？？")
                            }
                        }
                    }

                    15 -> {
                        // The seven BCD bytes after the opcode hold the date and time. They are
                        // decoded twice, once for the log and once for dateTimeLabel. A payload
                        // shorter than 8 bytes makes slice throw.
                        message.append("\n 22.主机回复时间日期设置 ")
                            .append(
                                trimmedBytes.slice(1..7).toByteArray().fromBcdCalendar(timeZone).format(timeLabelPattern)
                            )
                        updatedState = updatedState.copy(
                            dateTimeLabel = trimmedBytes.slice(1..7).toByteArray().fromBcdCalendar(timeZone).format(timeLabelPattern)
                        )
                    }

                    95 -> {
                        message.append("\n 28.主机回复清除 ")
                        // Only 1 is logged as success. No PumpState field changes for this opcode.
                        when (trimmedBytes[1].toUByte().toInt()) {
                            1 -> {
                                message.append("成功")
                            }

                            else -> {
                                message.append("？？")
                            }
                        }
                    }

                    // Three opcodes share one record layout and differ only in the history slot
                    // they fill. The payload needs at least 18 bytes, since the shutdown date is
                    // read up to index 17.
                    31, 47, 63 -> {
                        // Slicing 0..0 logs the opcode byte itself, so the three slots can be told
                        // apart in the log.
                        message.append("\n 22.主机回复日志" + trimmedBytes.slice(0..0).toByteArray()
                            .toReadString() + " \n")
                        val todayDate = trimmedBytes.slice(1..7).toByteArray().fromBcdCalendar(timeZone)
                        message.append(
                            "开机日期时间 " + todayDate.format(timeLabelPattern) + " \n"
                        )
                            .append("刺激模式工作时间 ${trimmedBytes[7].toUByte().toInt()} min\n")
                            .append("吸乳模式工作时间 ${trimmedBytes[8].toUByte().toInt()} min\n")
                            .append("按摩模式工作时间 ${trimmedBytes[9].toUByte().toInt()} min\n")
                            .append("自动模式工作时间 ${trimmedBytes[10].toUByte().toInt()} min\n")
                        val lastDate =
                            trimmedBytes.slice(11..17).toByteArray().fromBcdCalendar(timeZone)
                        message.append(
                            "关机日期时间 " + lastDate.format(timeLabelPattern) + " \n"
                        )
                        // Both labels are formatted with the same pattern, which is also passed
                        // positionally as the third argument.
                        val history = HistoryRecord(
                            beginDateTime = todayDate.format(timeLabelPattern),
                            endDateTime = lastDate.format(timeLabelPattern),
                            timeLabelPattern,
                            durationStimulate = trimmedBytes[7].toUByte().toInt(),
                            durationExpress = trimmedBytes[8].toUByte().toInt(),
                            durationMassage = trimmedBytes[9].toUByte().toInt(),
                            durationAuto = trimmedBytes[10].toUByte().toInt()
                        )

                        // The outer branch admits only 31, 47 and 63, so this inner when needs no
                        // else. It maps them to history1, history2 and history3.
                        when (op) {
                            31 -> updatedState =
                                updatedState.copy(history1 = history)

                            47 -> updatedState =
                                updatedState.copy(history2 = history)

                            63 -> updatedState =
                                updatedState.copy(history3 = history)
                        }
                    }

                    else -> {
                        // Unknown opcodes only log and return the default state.
                        message.append("\n undefined resp")
                    }
                }
            }

            updatedState
        }

    /**
     * These helpers read only the byte array passed in, so they can check a buffer before any
     * parser instance exists.
     */
    companion object {
        fun isAtCommand(bytes: ByteArray): Boolean {
            // With exactly 2 bytes, take(3) yields two bytes, which cannot equal the 3-byte "AT+"
            // array. In practice at least 3 bytes are needed for a true result.
            if (bytes.size < 2) {
                return false
            }

            return bytes.take(3).toByteArray() contentEquals "AT+".toByteArray()
        }

        // A frame starts at the last 0xAA header byte; byte 2 after it holds the frame length.
        fun isFrameComplete(bytes: ByteArray): Boolean {
            // AT command text counts as complete at once, without any frame checks.
            if (isAtCommand(bytes)) {
                return true
            }
            // Searching from the end makes the most recent 0xAA the header. Any bytes before it
            // are ignored by the checks that follow.
            val headIndex = bytes.indexOfLast { it == 0xAA.toByte() }
            // The length byte at headIndex + 2 must exist. For example, a 3-byte buffer with the
            // header at 0 passes, while a 2-byte one does not.
            if (headIndex < 0 || headIndex + 2 > bytes.size - 1) {
                return false
            }
            val frameLength = bytes[headIndex + 2].toUByte().toInt()
            // The frame's last byte must be exactly the buffer's last byte. For a header at 0 with
            // length 6, only a 6-byte buffer passes; a 5-byte buffer is still short and a 7-byte
            // one has extra bytes, so both return false.
            if (headIndex + frameLength - 1 != bytes.size - 1) {
                return false
            }
            return true
        }
    }
}
