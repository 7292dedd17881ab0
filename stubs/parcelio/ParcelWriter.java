// Stand-in for GMS SafeParcelWriter (play-services-basement): headers of 0xFFFF0000|id plus a back-patched size.
package parcelio;

import android.os.Parcel;

import java.util.List;

public final class ParcelWriter {

    public static int beginHeader(Parcel p, int id) {
        p.writeInt(0xFFFF0000 | id);
        p.writeInt(0);
        return p.dataPosition();
    }

    public static void finishHeader(Parcel p, int start) {
        int end = p.dataPosition();
        p.setDataPosition(start - 4);
        p.writeInt(end - start);
        p.setDataPosition(end);
    }

    public static void writeIntegerList(Parcel p, int id, List list) {
        // A null list is always skipped; SafeParcelWriter can instead write an empty header when
        // asked.
        if (list == null) {
            return;
        }
        int start = beginHeader(p, id);
        p.writeInt(list.size());
        for (Object v : list) {
            p.writeInt((Integer) v);
        }
        finishHeader(p, start);
    }
}
