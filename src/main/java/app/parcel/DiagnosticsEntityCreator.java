/*
 * Rebuilds a FavaDiagnosticsEntity from a safe-parcel encoded Parcel. The object header gives the
 * end offset, each field header inside it is read and dispatched by field id, and the collected
 * values go to the constructor in field order.
 */
package app.parcel;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;
import com.google.android.gms.common.server.FavaDiagnosticsEntity;

public final class DiagnosticsEntityCreator implements Parcelable.Creator<FavaDiagnosticsEntity> {
    @Override
    public final FavaDiagnosticsEntity createFromParcel(Parcel parcel) {
        // Fields absent from the parcel keep these defaults: 0 for both ints and null for the
        // text.
        int lastInt = 0;
        String text = null;
        // Returns the offset where this object's data ends, which bounds the loop below.
        int end = SafeParcelReader.validateObjectHeader(parcel);
        int firstInt = 0;
        // reads fields 1 to 3 and skips any other field
        while (parcel.dataPosition() < end) {
            int header = SafeParcelReader.readHeader(parcel);
            switch (SafeParcelReader.getFieldId(header)) {
                case 1:
                    firstInt = SafeParcelReader.readInt(parcel, header);
                    break;
                case 2:
                    text = SafeParcelReader.createString(parcel, header);
                    break;
                case 3:
                    lastInt = SafeParcelReader.readInt(parcel, header);
                    break;
                default:
                    // Unrecognised ids are skipped by their encoded size, so extra fields do not
                    // stop parsing.
                    SafeParcelReader.skipUnknownField(parcel, header);
                    break;
            }
        }
        // Throws if the position did not land exactly on end, so a field that overruns the
        // object's length fails here instead of yielding a half-read entity.
        SafeParcelReader.ensureAtEnd(parcel, end);
        return new FavaDiagnosticsEntity(firstInt, text, lastInt);
    }

    @Override
    public final FavaDiagnosticsEntity[] newArray(int size) {
        return new FavaDiagnosticsEntity[size];
    }
}
