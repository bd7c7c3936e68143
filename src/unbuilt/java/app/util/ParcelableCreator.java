/*
 * Serves two parcelable types from one Parcelable.Creator, choosing by the kind fixed at
 * construction, so createFromParcel and newArray branch on the same value and agree on the element
 * type.
 */
package app.util;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.exoplayer2.metadata.id3.PrivFrame;
import com.monetization.ads.video.parser.vmap.configurator.AdBreakParameters;

public final class ParcelableCreator implements Parcelable.Creator {
    // 0 creates AdBreakParameters, any other value PrivFrame.
    public final int kind;

    public ParcelableCreator(int kind) {
        this.kind = kind;
    }

    @Override // android.os.Parcelable.Creator
    public final Object createFromParcel(Parcel parcel) {
        switch (this.kind) {
            case 0:
                return new AdBreakParameters(parcel);
            default:
                return new PrivFrame(parcel);
        }
    }

    @Override // android.os.Parcelable.Creator
    public final Object[] newArray(int i) {
        // With kind 0 and size 3, this gives an AdBreakParameters array of three nulls.
        switch (this.kind) {
            case 0:
                return new AdBreakParameters[i];
            default:
                return new PrivFrame[i];
        }
    }
}
