/*
 * Carries a CategoriaProduto across an Android Parcel. write puts an identity hash first, then a
 * null marker, then urlFoto, nome and id with a presence flag. read consumes the same values in
 * the same order, so the two must stay aligned. Fields are read and set by name through
 * InjectionUtil, so renaming a CategoriaProduto field breaks both directions. Identities already
 * seen are written once, and on reading they are resolved to the same instance.
 */
package com.jalbevo.fdv.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import org.parceler.InjectionUtil;
import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

public class CategoriaProduto$$Parcelable
    implements Parcelable, ParcelWrapper<CategoriaProduto> {

  private CategoriaProduto categoriaProduto$$0;

    public CategoriaProduto$$Parcelable(CategoriaProduto categoriaProduto$$1) {
      categoriaProduto$$0 = categoriaProduto$$1;
    }

  @Override
  public void writeToParcel(Parcel parcel$$0, int flags) {
    // Each top-level write starts with an empty identity set.
    write(categoriaProduto$$0, parcel$$0, flags, new HashSet<Integer>());
  }

  public static void write(CategoriaProduto categoriaProduto$$1, Parcel parcel$$0, int flags$$0, Set<Integer> identitySet$$0) {
    int identity$$0 = System.identityHashCode(categoriaProduto$$1);
    parcel$$0.writeInt(identity$$0);
    // A repeated identity writes only its hash, and the reader takes the instance from its map.
    if (!identitySet$$0.contains(identity$$0)) {
      identitySet$$0.add(identity$$0);
      if (categoriaProduto$$1 == null) {
        parcel$$0.writeInt(-1);
      } else {
        parcel$$0.writeInt(1);
        parcel$$0.writeString(InjectionUtil.getField(java.lang.String.class, CategoriaProduto.class, categoriaProduto$$1, "urlFoto"));
        parcel$$0.writeString(InjectionUtil.getField(java.lang.String.class, CategoriaProduto.class, categoriaProduto$$1, "nome"));
                // writeLong cannot carry null, so a flag comes first: -1 for a null id, 1 followed
                // by the value otherwise.
                if (InjectionUtil.getField(java.lang.Long.class, CategoriaProduto.class, categoriaProduto$$1, "id") == null) {
          parcel$$0.writeInt(-1);
        } else {
          parcel$$0.writeInt(1);
          parcel$$0.writeLong(InjectionUtil.getField(java.lang.Long.class, CategoriaProduto.class, categoriaProduto$$1, "id"));
        }
      }
    }
  }

  @Override
  public int describeContents() {
    return 0;
  }

  @Override
  public CategoriaProduto getParcel() {
    return categoriaProduto$$0;
  }

  public static final Creator$$0 CREATOR = new Creator$$0();

  public static final class Creator$$0 implements Parcelable.Creator<CategoriaProduto$$Parcelable> {

        @Override
        public CategoriaProduto$$Parcelable createFromParcel(Parcel parcel$$1) {
          return new CategoriaProduto$$Parcelable(read(parcel$$1, new HashMap<Integer, Object>()));
        }

        @Override
        public CategoriaProduto$$Parcelable[] newArray(int size) {
          return new CategoriaProduto$$Parcelable[size];
        }
  }

    @SuppressWarnings("unchecked")
  public static CategoriaProduto read(Parcel parcel$$1, Map<Integer, Object> identityMap$$0) {
    CategoriaProduto categoriaProduto$$3;
    int identity$$1 = parcel$$1.readInt();
    if (identityMap$$0.containsKey(identity$$1)) {
      categoriaProduto$$3 = (CategoriaProduto) identityMap$$0.get(identity$$1);
      // A null entry under a non-zero identity is the placeholder of an object still being built,
      // which means a cycle. Identity 0 is identityHashCode(null), a legitimate null.
      if (categoriaProduto$$3 == null && identity$$1 != 0) {
        throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
      }
    } else if (parcel$$1.readInt() == -1) {
      categoriaProduto$$3 = null;
      identityMap$$0.put(identity$$1, null);
    } else {
      // The placeholder is registered before construction so that a self-reference hits the check
      // above.
      identityMap$$0.put(identity$$1, null);
      CategoriaProduto categoriaProduto$$2 = new CategoriaProduto();
      identityMap$$0.put(identity$$1, categoriaProduto$$2);
      InjectionUtil.setField(CategoriaProduto.class, categoriaProduto$$2, "urlFoto", parcel$$1.readString());
      InjectionUtil.setField(CategoriaProduto.class, categoriaProduto$$2, "nome", parcel$$1.readString());
            java.lang.Long long$FC;
      // A negative flag (-1 from write) restores a null id.
      if (parcel$$1.readInt() < 0) {
        long$FC = null;
      } else {
        long$FC = parcel$$1.readLong();
      }
      InjectionUtil.setField(CategoriaProduto.class, categoriaProduto$$2, "id", long$FC);
      categoriaProduto$$3 = categoriaProduto$$2;
    }
    return categoriaProduto$$3;
  }

}
