/*
 * Carries a search spell-check result: the query as typed, the corrected query, and whether a
 * correction happened, kept as a string. It travels as a Parcelable, with the three strings
 * written and read in the same order.
 */
package ir.obverio.models;

import android.os.Parcel;
import android.os.Parcelable;

public class SpellCheck implements Parcelable {

    public static final Creator<SpellCheck> CREATOR = new Creator<SpellCheck>() {
        @Override
        public SpellCheck createFromParcel(Parcel in) {
            return new SpellCheck(in);
        }

        @Override
        public SpellCheck[] newArray(int size) {
            return new SpellCheck[size];
        }
    };
    /**
     * Kept as text rather than a boolean; getIs_spellchecked converts it on each call.
     */
    private final String is_spellchecked;
    private final String initial_query;
    private final String corrected_query;

    public SpellCheck(Parcel in){
        is_spellchecked = in.readString();
        initial_query = in.readString();
        corrected_query = in.readString();
    }

    /**
     * True only when the stored text is exactly "true"; "True", "1" or any other text gives false.
     */
    public boolean getIs_spellchecked(){
        return is_spellchecked.equals("true");
    }

    public String getInitial_query(){
        return initial_query;
    }

    public String getCorrected_query(){
        return corrected_query;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(is_spellchecked);
        dest.writeString(initial_query);
        dest.writeString(corrected_query);
    }
}
