/*
 * Holds one user comment about a shop: its text, masked phone, date, scores and statuses, kept as
 * strings as they arrive in JSON. Status strings become enums only when read. The confirmation
 * text maps to ConfirmationStatus, and the current user's vote maps to VoteStatus, which both vote
 * checks reuse. Instances pass between Android components in a Parcel, so the Parcel constructor
 * and writeToParcel must handle all eleven fields in the same order. The nested deserializer
 * unwraps a paged response by parsing only its "results" member.
 */
package ir.obverio.models;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonParseException;

import enums.ConfirmationStatus;
import enums.VoteStatus;

import ir.obverio.network.GsonProvider;

import java.lang.reflect.Type;
import java.util.List;

public class Comment implements Parcelable {

    /**
     * Every field except shop is a String, so counts and scores stay unparsed text and callers
     * must convert them themselves.
     */
    private String id;
    private String text;
    private String is_up;
    private String user_masked_phone_number;
    private String creation_date;
    private Shop shop;
    private String total_score_cache;
    private String user_vote_status;
    private String confirmation_status;
    private String upvotes;
    private String downvotes;

    public Comment() {

    }

    /**
     * Reads fields in exactly the order writeToParcel writes them. If a field is added or moved,
     * change both methods together, or later fields will be read from the wrong slots.
     */
    public Comment(Parcel in) {
        id = in.readString();
        text = in.readString();
        is_up = in.readString();
        user_masked_phone_number = in.readString();
        creation_date = in.readString();
        // The Shop class loader is passed so the nested Parcelable can be rebuilt as a Shop.
        shop = in.readParcelable(Shop.class.getClassLoader());
        total_score_cache = in.readString();
        user_vote_status = in.readString();
        confirmation_status = in.readString();
        upvotes = in.readString();
        downvotes = in.readString();
    }

    public static final Creator<Comment> CREATOR = new Creator<Comment>() {
        @Override
        public Comment createFromParcel(Parcel in) {
            return new Comment(in);
        }

        @Override
        public Comment[] newArray(int size) {
            return new Comment[size];
        }
    };

    /**
     * The server's "CONFIRMED" maps to ACCEPTED, and any unmatched text falls back to PENDING.
     * confirmation_status must be non-null here, because a switch on a null String throws
     * NullPointerException.
     */
    public ConfirmationStatus getConfirmationStatus() {
        switch (confirmation_status) {
            case "INAPPROPRIATE":
                return ConfirmationStatus.INAPPROPRIATE;
            case "FAKE":
                return ConfirmationStatus.FAKE;
            case "PENDING":
                return ConfirmationStatus.PENDING;
            case "CONFIRMED":
                return ConfirmationStatus.ACCEPTED;
            default:
                return ConfirmationStatus.PENDING;
        }
    }

    public String getCreation_date() {
        return creation_date;
    }

    public String getId() {
        return id;
    }

    public String getIs_up() {
        return is_up;
    }

    public String getPhone() {
        return user_masked_phone_number;
    }

    public Shop getShop() {
        return shop;
    }

    /**
     * Requires shop to be set, since it is dereferenced directly.
     */
    public int getShopId() {
        return shop.getId();
    }

    public String getText() {
        return text;
    }

    public String getTotal_score_cache() {
        return total_score_cache;
    }

    public String getUpVotes() {
        return upvotes;
    }

    public String getDownVotes() {
        return downvotes;
    }

    /**
     * A null status and any text other than "up" or "down" both give VoteStatus.NULL. The match is
     * case-sensitive, so "UP" also gives NULL.
     */
    public VoteStatus getUserVoteStatus() {
        if (user_vote_status == null) {return VoteStatus.NULL;}
        switch (user_vote_status) {
            case "up":
                return VoteStatus.UP;
            case "down":
                return VoteStatus.DOWN;
            default:
                return VoteStatus.NULL;
        }
    }

    /**
     * Both checks go through getUserVoteStatus and share its mapping, so at most one of them is
     * true.
     */
    public boolean isCommentDownVoted() {
        return getUserVoteStatus() == VoteStatus.DOWN;
    }

    public boolean isCommentUpVoted() {
        return getUserVoteStatus() == VoteStatus.UP;
    }

    public void setConfirmation_status(String confirmation_status) {
        this.confirmation_status = confirmation_status;
    }

    public void setCreation_date(String creation_date) {
        this.creation_date = creation_date;
    }

    public void setDownVotes(String downVotes) {
        downvotes = downVotes;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setIs_up(String is_up) {
        this.is_up = is_up;
    }

    public void setText(String text) {
        this.text = text;
    }

    public void setUpvotes(String upvotes) {
        this.upvotes = upvotes;
    }

    @Override
    public String toString() {
        return "Category{" +
                "id=" + id +
                ", text='" + text + '\'' +
                ", is_up='" + is_up + '\'' +
                ", phone_masker=" + user_masked_phone_number +
                ", creation_Date=" + creation_date +
                '}';
    }

    /**
     * Takes the raw text form ("up", "down" or anything else), the same form getUserVoteStatus
     * parses.
     */
    public void updateUserVoteStatus(String userVoteStatus) {
        user_vote_status = userVoteStatus;
    }

    /**
     * Replaces only the cached total score; upvotes and downvotes are untouched and have their own
     * setters.
     */
    public void updateVoteScore(String total_score_cache) {
        this.total_score_cache = total_score_cache;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
        dest.writeString(text);
        dest.writeString(is_up);
        dest.writeString(user_masked_phone_number);
        dest.writeString(creation_date);
        // writeParcelable records a null shop so that readParcelable in the constructor returns
        // null again.
        dest.writeParcelable(shop, flags);
        dest.writeString(total_score_cache);
        dest.writeString(user_vote_status);
        dest.writeString(confirmation_status);
        dest.writeString(upvotes);
        dest.writeString(downvotes);
    }

    public static class ListDeserializer implements JsonDeserializer<List<Comment>> {

        @Override
        public List<Comment> deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) throws JsonParseException {
            // Expects a JSON object root with the list under "results". That member is parsed as
            // typeOfT by the shared Gson, so any paging fields beside it are dropped.
            JsonElement result = json.getAsJsonObject().get("results");
            return GsonProvider.gson.fromJson(result, typeOfT);
        }
    }
}
