/*
 * Holds one baby's profile as a mutable record that can be filled in three ways: by Gson from JSON
 * using the snake_case annotation names, from a database row through fromCursor, or from a Parcel
 * through Creator. A Parcel is read back by position, so writeToParcel and
 * Creator.createFromParcel must keep the same field order. equals and hashCode cover all thirteen
 * stored fields, so two instances are equal only when every one of them matches.
 */
package com.weldetra.android.baby.storage.db

import android.database.Cursor
import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

/**
 * The no-argument primary constructor leaves every field at its default of zero, empty string or
 * null, and fromCursor then overwrites those defaults column by column.
 */
class Baby() : Parcelable {
  @SerializedName("baby_id")       var babyId: Long = 0
  @SerializedName("owner_user_id") var ownerUserId: Long = 0
  @SerializedName("first_name")    var firstName = ""
  @SerializedName("last_name")     var lastName: String?  = ""
  @SerializedName("gender")        var gender = ""
  @SerializedName("birthday")      var birthday: String?  = null
  @SerializedName("birth_due_date") var birthDueDate: String?  = null
  @SerializedName("birth_weight")  var birthWeight = 0.0f
  @SerializedName("birth_height")  var birthHeight = 0.0f
  @SerializedName("birth_head")    var birthHead = 0.0f
  @SerializedName("ethnicity")     var ethnicity: String? = null
  @SerializedName("baby_image")    var babyImage: String? = null
  @SerializedName("birth_timezone") var birthTimezone: String? = null
  /**
   * These aliases have no backing field, so each one reads the stored property at call time and is
   * never seen by Gson, the Parcel methods or equals.
   */
  val avatarUrl: String? get() = babyImage
  val name: String get() = firstName
  /** The names the home timeline tab reads. */
  val id: Long get() = babyId
  val birthDate: String? get() = birthday
  val expectedDate: String? get() = birthDueDate

  /**
   * Returns false at the first field that differs. The three floats use compareTo rather than ==,
   * so NaN equals NaN while 0.0f and -0.0f count as different, which matches how Float.hashCode
   * treats them.
   */
  override fun equals(o: Any?): Boolean {
    if (this === o) return true
    if (o !is Baby) return false

    val baby = o

    if (babyId != baby.babyId) return false
    if (ownerUserId != baby.ownerUserId) return false
    if (firstName != baby.firstName) return false
    if (lastName != baby.lastName) return false
    if (gender != baby.gender) return false
    if (birthday != baby.birthday) return false
    if (birthDueDate != baby.birthDueDate) return false
    if (birthWeight.compareTo(baby.birthWeight) != 0) return false
    if (birthHeight.compareTo(baby.birthHeight) != 0) return false
    if (birthHead.compareTo(baby.birthHead) != 0) return false
    if (ethnicity != baby.ethnicity) return false
    if (babyImage != baby.babyImage) return false
    if (birthTimezone != baby.birthTimezone) return false

    return true
  }

  override fun hashCode(): Int {
    // Each Long is folded into an Int by xoring its high half into its low half. For example,
    // babyId 0x100000002 becomes 0x100000003 and then 3 after toInt. A null string adds 0, and the
    // running total is multiplied by 31 before each field, so field order matters.
    var result = (babyId xor (babyId ushr 32)).toInt()
    result = 31 * result + (ownerUserId xor (ownerUserId ushr 32)).toInt()
    result = 31 * result + firstName.hashCode()
    result = 31 * result + if (lastName != null) lastName!!.hashCode() else 0
    result = 31 * result + gender.hashCode()
    result = 31 * result + if (birthday != null) birthday!!.hashCode() else 0
    result = 31 * result + if (birthDueDate != null) birthDueDate!!.hashCode() else 0
    result = 31 * result + birthWeight.hashCode()
    result = 31 * result + birthHeight.hashCode()
    result = 31 * result + birthHead.hashCode()
    result = 31 * result + if (ethnicity != null) ethnicity!!.hashCode() else 0
    result = 31 * result + if (babyImage != null) babyImage!!.hashCode() else 0
    result = 31 * result + if (birthTimezone != null) birthTimezone!!.hashCode() else 0
    return result
  }

  override fun toString() =
      "Baby(" +
          "babyId=$babyId" +
          ", ownerUserId=$ownerUserId" +
          ", firstName=$firstName" +
          ", lastName=$lastName" +
          ", gender=$gender" +
          ", birthday=$birthday" +
          ", birthDueDate=$birthDueDate" +
          ", birthWeight=$birthWeight" +
          ", birthHeight=$birthHeight" +
          ", birthHead=$birthHead" +
          ", ethnicity=$ethnicity" +
          ", babyImage=$babyImage" +
          ", birthTimezone=$birthTimezone" +
          ")"

  /**
   * Calls the empty constructor first so the defaults exist, then assigns every field; Creator
   * depends on this parameter order when it rebuilds an instance from a Parcel.
   */
  constructor(
      babyId: Long,
      ownerUserId: Long,
      firstName: String,
      lastName: String?,
      gender: String,
      birthday: String?,
      birthDueDate: String?,
      birthWeight: Float,
      birthHeight: Float,
      birthHead: Float,
      ethnicity: String?,
      babyImage: String?,
      birthTimezone: String?
  ) : this() {
    this.babyId = babyId
    this.ownerUserId = ownerUserId
    this.firstName = firstName
    this.lastName = lastName
    this.gender = gender
    this.birthday = birthday
    this.birthDueDate = birthDueDate
    this.birthWeight = birthWeight
    this.birthHeight = birthHeight
    this.birthHead = birthHead
    this.ethnicity = ethnicity
    this.babyImage = babyImage
    this.birthTimezone = birthTimezone
  }

  // PARCELABLE -----------------------------------------------------------------------------------
  override fun describeContents() = 0

  /**
   * Writes the fields in declaration order. Changing this order or a type without the same change
   * in Creator.createFromParcel would shift every later value on read.
   */
  override fun writeToParcel(out: Parcel,    flags: Int) {
    out.writeLong(babyId)
    out.writeLong(ownerUserId)
    out.writeString(firstName)
    out.writeString(lastName)
    out.writeString(gender)
    out.writeString(birthday)
    out.writeString(birthDueDate)
    out.writeFloat(birthWeight)
    out.writeFloat(birthHeight)
    out.writeFloat(birthHead)
    out.writeString(ethnicity)
    out.writeString(babyImage)
    out.writeString(birthTimezone)
  }

  class Creator : Parcelable.Creator<Baby> {
    /**
     * Reads in exactly the writeToParcel order. firstName and gender are asserted with !!, so a
     * Parcel holding null in either slot throws NullPointerException.
     */
    override fun createFromParcel(source: Parcel): Baby =
        Baby(
            source.readLong(),
            source.readLong(),
            source.readString()!!,
            source.readString(),
            source.readString()!!,
            source.readString(),
            source.readString(),
            source.readFloat(),
            source.readFloat(),
            source.readFloat(),
            source.readString(),
            source.readString(),
            source.readString()
        )

    override fun newArray(size: Int): Array<Baby?> = arrayOfNulls(size)
  }

  companion object {
    @JvmField
    val CREATOR: Parcelable.Creator<Baby> = Baby.Creator()

    /**
     * Reads only the cursor's current row and never moves the cursor. getColumnIndex returns -1
     * for a column the query did not select, and takeIf skips it. For example, a projection of
     * just baby_id and first_name yields a Baby with every other field at its default.
     */
    @JvmStatic
    fun fromCursor(cursor: Cursor): Baby =
        Baby().apply {
          cursor.getColumnIndex("baby_id").takeIf { it >= 0 }?.let {
            babyId = cursor.getLong(it)
          }
          cursor.getColumnIndex("owner_user_id").takeIf { it >= 0 }?.let {
            ownerUserId = cursor.getLong(it)
          }
          cursor.getColumnIndex("first_name").takeIf { it >= 0 }?.let {
            firstName = cursor.getString(it)
          }
          cursor.getColumnIndex("last_name").takeIf { it >= 0 }?.let {
            lastName = cursor.getString(it)
          }
          cursor.getColumnIndex("gender").takeIf { it >= 0 }?.let {
            gender = cursor.getString(it)
          }
          cursor.getColumnIndex("birthday").takeIf { it >= 0 }?.let {
            birthday = cursor.getString(it)
          }

          cursor.getColumnIndex("birth_due_date").takeIf { it >= 0 }?.let {
            birthDueDate = cursor.getString(it)
          }

          cursor.getColumnIndex("birth_weight").takeIf { it >= 0 }?.let {
            birthWeight = cursor.getFloat(it)
          }
          cursor.getColumnIndex("birth_height").takeIf { it >= 0 }?.let {
            birthHeight = cursor.getFloat(it)
          }
          cursor.getColumnIndex("birth_head").takeIf { it >= 0 }?.let {
            birthHead = cursor.getFloat(it)
          }
          cursor.getColumnIndex("ethnicity").takeIf { it >= 0 }?.let {
            ethnicity = cursor.getString(it)
          }
          cursor.getColumnIndex("baby_image").takeIf { it >= 0 }?.let {
            babyImage = cursor.getString(it)
          }
          cursor.getColumnIndex("birth_timezone").takeIf { it >= 0 }?.let {
            birthTimezone = cursor.getString(it)
          }
        }

    /**
     * Starts from the cursor's current position, so a fresh cursor at -1 yields every row and an
     * empty cursor gives an empty list. use closes the cursor afterwards, even if fromCursor
     * throws, so callers must not read it again.
     */
    @JvmStatic
    fun listFromCursor(cursor: Cursor): ArrayList<Baby> =
        arrayListOf<Baby>().also { list ->
          cursor.use {
            while (it.moveToNext()) {
              list.add(fromCursor(it))
            }
          }
        }
  }
}
