package parcel;

import android.os.Bundle;
import android.os.IBinder;
import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

/**
 * Utilities for writing data in a binary packed format using {@link Parcel}.
 */
@SuppressWarnings("WeakerAccess")
public abstract class ParcelWriter {

  /** Starts writing a header for a top-level object. Must be paired with {@link #finishObjectHeader}. */
  public static int beginObjectHeader(Parcel parcel) {
    // Object headers use the variable form, so their length slot is patched by finishObjectHeader.
    return ParcelWriter.beginVariableHeader(parcel, 20293);
  }

  /** Finishes writing a header for a top-level object. Must be paired with {@link #beginObjectHeader}. */
  public static void finishObjectHeader(Parcel parcel, int header) {
    ParcelWriter.finishVariableHeader(parcel, header);
  }

  /** Writes an integer field. */
  public static void writeInt(Parcel parcel, int type, int value) {
    // Fixed-size fields carry their byte length (4 or 8) in the header and no separate length int.
    ParcelWriter.writeHeader(parcel, type, 4);
    parcel.writeInt(value);
  }

  /** Writes an integer array field. */
  public static void writeIntArray(Parcel parcel, int type, int[] value, boolean keepNull) {
    // keepNull false omits the field entirely. true writes a header with length 0 so the reader
    // sees an explicit null.
    if (value == null) {
      if (keepNull) {
        ParcelWriter.writeHeader(parcel, type, 0);
      }
      return;
    }
    int position = ParcelWriter.beginVariableHeader(parcel, type);
    parcel.writeIntArray(value);
    ParcelWriter.finishVariableHeader(parcel, position);
  }

  /** Writes a long integer field. */
  public static void writeLong(Parcel parcel, int type, long value) {
    ParcelWriter.writeHeader(parcel, type, 8);
    parcel.writeLong(value);
  }

  /** Writes a boolean field. */
  public static void writeBoolean(Parcel parcel, int type, boolean value) {
    ParcelWriter.writeHeader(parcel, type, 4);
    parcel.writeInt(value ? 1 : 0);
  }

  /** Writes a float field. */
  public static void writeFloat(Parcel parcel, int type, float value) {
    ParcelWriter.writeHeader(parcel, type, 4);
    parcel.writeFloat(value);
  }

  /** Writes a string field. */
  public static void writeString(Parcel parcel, int type, String value, boolean keepNull) {
    if (value == null) {
      if (keepNull) {
        ParcelWriter.writeHeader(parcel, type, 0);
      }
      return;
    }
    int position = ParcelWriter.beginVariableHeader(parcel, type);
    parcel.writeString(value);
    ParcelWriter.finishVariableHeader(parcel, position);
  }

  /** Writes a string array field. */
  public static void writeStringArray(Parcel parcel, int type, String[] value, boolean keepNull) {
    if (value == null) {
      if (keepNull) {
        ParcelWriter.writeHeader(parcel, type, 0);
      }
      return;
    }
    int position = ParcelWriter.beginVariableHeader(parcel, type);
    parcel.writeStringArray(value);
    ParcelWriter.finishVariableHeader(parcel, position);
  }

  /** Writes a string list field. */
  public static void writeStringList(Parcel parcel, int type, List value, boolean keepNull) {
    if (value == null) {
      if (keepNull) {
        ParcelWriter.writeHeader(parcel, type, 0);
      }
      return;
    }
    int position = ParcelWriter.beginVariableHeader(parcel, type);
    parcel.writeStringList(value);
    ParcelWriter.finishVariableHeader(parcel, position);
  }

  /** Writes a bundle field. */
  public static void writeBundle(Parcel parcel, int type, Bundle value, boolean keepNull) {
    if (value == null) {
      if (keepNull) {
        ParcelWriter.writeHeader(parcel, type, 0);
      }
      return;
    }
    int position = ParcelWriter.beginVariableHeader(parcel, type);
    parcel.writeBundle(value);
    ParcelWriter.finishVariableHeader(parcel, position);
  }

  /** Writes a parcel field. */
  public static void writeParcel(Parcel parcel, int type, Parcel value, boolean keepNull) {
    if (value == null) {
      if (keepNull) {
        ParcelWriter.writeHeader(parcel, type, 0);
      }
      return;
    }
    int position = ParcelWriter.beginVariableHeader(parcel, type);
    // Copies all of value's bytes from offset 0, whatever its current position.
    parcel.appendFrom(value, 0, value.dataSize());
    ParcelWriter.finishVariableHeader(parcel, position);
  }

  /** Writes a parcelable field. */
  public static void writeParcelable(Parcel parcel, int type, Parcelable value, int parcelableFlags, boolean keepNull) {
    if (value == null) {
      if (keepNull) {
        ParcelWriter.writeHeader(parcel, type, 0);
      }
      return;
    }
    int position = ParcelWriter.beginVariableHeader(parcel, type);
    value.writeToParcel(parcel, parcelableFlags);
    ParcelWriter.finishVariableHeader(parcel, position);
  }

  /** Writes a Parcelable list field. */
  public static void writeParcelableList(Parcel parcel, int type, List value, boolean keepNull) {
    if (value == null) {
      if (keepNull) {
        ParcelWriter.writeHeader(parcel, type, 0);
      }
      return;
    }
    // Layout: count, then per item either 0 for null or a size int followed by the item's bytes.
    int position = ParcelWriter.beginVariableHeader(parcel, type);
    int length = value.size();
    parcel.writeInt(length);
    for (int i = 0; i < length; i++) {
      Parcelable item = (Parcelable) value.get(i);
      if (item == null) {
        parcel.writeInt(0);
      } else {
        // Items are written with flags 0 here, unlike writeParcelableArray.
        ParcelWriter.writeNestedParcelable(parcel, item, 0);
      }
    }
    ParcelWriter.finishVariableHeader(parcel, position);
  }

  /**
   * 手动写一个 StrongBinder 进 parcel
   * Writes a strong binder field.
   */
  public static void writeStrongBinder(Parcel parcel, int type, IBinder value, boolean keepNull) {
    if (value == null) {
      if (keepNull) {
        ParcelWriter.writeHeader(parcel, type, 0);
      }
      return;
    }
    int position = ParcelWriter.beginVariableHeader(parcel, type);
    parcel.writeStrongBinder(value);
    ParcelWriter.finishVariableHeader(parcel, position);
  }

  /**
   * Writes a parcelable array field.
   */
  public static void writeParcelableArray(Parcel parcel, int type, Parcelable[] value, int parcelableFlags, boolean keepNull) {
    if (value == null) {
      if (keepNull) {
        ParcelWriter.writeHeader(parcel, type, 0);
      }
      return;
    }
    int position = ParcelWriter.beginVariableHeader(parcel, type);
    int length = value.length;
    // The count lets the reader loop without knowing the byte length.
    parcel.writeInt(length); // 先写入 array 的长度
    for (int i = 0; i < length; i++) {
      // 空元素只写入 0
      Parcelable item = value[i];
      if (item == null) {
        parcel.writeInt(0);
      } else {
        ParcelWriter.writeNestedParcelable(parcel, item, parcelableFlags);
      }
    }
    ParcelWriter.finishVariableHeader(parcel, position);
  }

  /**
   * 写入一个由类型和长度组成的整型头
   */
  private static void writeHeader(Parcel parcel, int type, int length) {
    // The length goes into the upper 16 bits.
    int code = type | (length << 16);

    // Only safe for lengths below 65536. For example, type 3 with length 4 gives 0x00040003.
    parcel.writeInt(code);
  }

  private static int beginVariableHeader(Parcel parcel, int type) {
    // Marks the upper 16 bits so the length follows as a separate int.
    int code = (type | 0xFFFF0000);
    parcel.writeInt(code);

    // Save a slot for the length of this item. It is later patched with the number of bytes appended.
    parcel.writeInt(0);

    // Return the position from which appending data begins.
    return parcel.dataPosition();
  }

  /**
   * positionFlag must come from beginVariableHeader on the same parcel, with no rewinding in
   * between.
   */
  private static void finishVariableHeader(Parcel parcel, int positionFlag) {
    int endPosition = parcel.dataPosition();
    // Patch the length slot to contain the actual number of bytes appended to the parcel.
    parcel.setDataPosition(positionFlag - 4);
    parcel.writeInt(endPosition - positionFlag);
    // Restores the end position so later writes append instead of overwriting.
    parcel.setDataPosition(endPosition);
  }

  private static void writeNestedParcelable(Parcel parcel, Parcelable item, int parcelableFlags) {
    // Null items write a bare 0, so this size int tells the reader where each present item ends.
    int sizePosition = parcel.dataPosition();
    parcel.writeInt(1); // placeholder, replaced by the size below
    int startPosition = parcel.dataPosition();
    item.writeToParcel(parcel, parcelableFlags);
    int currentPosition = parcel.dataPosition();
    parcel.setDataPosition(sizePosition);
    // 在占位处写入实际的数据长度
    parcel.writeInt(currentPosition - startPosition);
    // Moves back to the end so the next item follows this one.
    parcel.setDataPosition(currentPosition);
  }
}
