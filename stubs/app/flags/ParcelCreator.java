// Stand-in for the GMS SafeParcelable creators R8 merged into one class; kind 4 (ParcelableIntList) is the only one built.
package app.flags;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

public final class ParcelCreator implements Parcelable.Creator<ParcelableIntList> {

    public ParcelCreator(int kind) {
    }

    // Reads the size that follows a header word (0xFFFF0000 | id) and returns where the part ends.
    private static int end(Parcel p) {
        int size = p.readInt();
        return p.dataPosition() + size;
    }

    @Override
    public ParcelableIntList createFromParcel(Parcel p) {
        p.readInt();
        int end = end(p);
        ArrayList<Integer> list = null;
        while (p.dataPosition() < end) {
            int id = p.readInt() & 0xFFFF;
            int fieldEnd = end(p);
            if (id == 1) {
                list = new ArrayList<>();
                for (int n = p.readInt(); n > 0; n--) {
                    list.add(p.readInt());
                }
            }
            p.setDataPosition(fieldEnd);
        }
        p.setDataPosition(end);
        return new ParcelableIntList(list);
    }

    @Override
    public ParcelableIntList[] newArray(int size) {
        return new ParcelableIntList[size];
    }
}
