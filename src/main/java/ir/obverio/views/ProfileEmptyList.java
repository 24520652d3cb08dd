/*
 * Empty-state panel with an optional image and two lines of text, filled by passing an
 * EmptyListInfo to setInfos. EmptyListInfo holds those four values and can be written to and read
 * back from a Parcel.
 */
package ir.obverio.views;

import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import ir.obverio.R;

public class ProfileEmptyList extends RelativeLayout {


    @BindView(R.id.image)
    ImageView mImageView;
    @BindView(R.id.text1)
    TextView mText1;
    @BindView(R.id.text2)
    TextView mText2;

    public ProfileEmptyList(Context context) {
        super(context, null, 0);
        inflate(context, R.layout.activity_notification_empty, this);
        ButterKnife.bind(this);
    }

    public void setInfos(EmptyListInfo info) {
        // A null info falls back to a fixed default message with no image and an empty second
        // line.
        if (info == null)
            info = new EmptyListInfo(false, 0, "محصولی برای نمایش موجود نیست", "");

        if (info.hasImage) {
            mImageView.setImageResource(info.imageResId);
            mImageView.setVisibility(VISIBLE);
        } else {
            // INVISIBLE rather than GONE keeps the image's space in the layout.
            mImageView.setVisibility(INVISIBLE);
        }
        mText1.setText(info.primaryText);
        mText2.setText(info.secondaryText);
    }

    public static final class EmptyListInfo implements Parcelable {
        boolean hasImage;
        /**
         * Only read when hasImage is true.
         */
        int imageResId;
        String primaryText;
        String secondaryText;

        public EmptyListInfo(boolean hasImage, int imageResId, String primaryText, String secondaryText) {
            this.hasImage = hasImage;
            this.imageResId = imageResId;
            this.primaryText = primaryText;
            this.secondaryText = secondaryText;
        }

        /**
         * Must read fields in the same order writeToParcel writes them: flag byte, image id,
         * primary text, then secondary text.
         */
        protected EmptyListInfo(Parcel in) {
            // Any nonzero byte reads as true; writeToParcel only ever writes 1 or 0.
            hasImage = in.readByte() != 0;
            imageResId = in.readInt();
            primaryText = in.readString();
            secondaryText = in.readString();
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeByte((byte) (hasImage ? 1 : 0));
            dest.writeInt(imageResId);
            dest.writeString(primaryText);
            dest.writeString(secondaryText);
        }

        @Override
        public int describeContents() {
            return 0;
        }

        /**
         * Lets the platform rebuild instances, and arrays of them, from a Parcel through the
         * protected constructor.
         */
        public static final Creator<EmptyListInfo> CREATOR = new Creator<EmptyListInfo>() {
            @Override
            public EmptyListInfo createFromParcel(Parcel in) {
                return new EmptyListInfo(in);
            }

            @Override
            public EmptyListInfo[] newArray(int size) {
                return new EmptyListInfo[size];
            }
        };
    }
}
