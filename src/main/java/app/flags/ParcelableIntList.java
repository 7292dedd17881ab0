/*
 * Carries a list of integers through a Parcel: it is built from a list or by wrap(), and
 * writeToParcel writes that list as field 1 inside a header opened and closed by ParcelWriter.
 */
package app.flags;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

/** A parcelable {@link List} of integers. */
public final class ParcelableIntList extends safeparcel.BaseSafeParcelable {

  public static final Parcelable.Creator<ParcelableIntList> CREATOR = new ParcelCreator(4);

  public final List values;

  public ParcelableIntList(ArrayList<Integer> arrayList) {
    // Keeps the caller's list itself, so later changes to it show up in what is written.
    values = arrayList;
  }

  /** Wraps the value of the first {@link ValueHolder} in a single-element list. */
  public static ParcelableIntList wrap(ValueHolder... valueHolders) {
    ArrayList<Integer> values = new ArrayList<>(1);
    // Reads only the first holder, so extra arguments are ignored and an empty call throws
    // ArrayIndexOutOfBoundsException.
    values.add(valueHolders[0].value);
    return new ParcelableIntList(values);
  }

  @Override
  public final void writeToParcel(Parcel parcel, int flags) {
    int start = parcelio.ParcelWriter.beginHeader(parcel, 20293);
    parcelio.ParcelWriter.writeIntegerList(parcel, 1, values);
    parcelio.ParcelWriter.finishHeader(parcel, start);
  }
}
